/*
 * Result event for the branch-level query, carrying the branch code and isManager as strings, plus
 * the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class QueryBranchLevelEvent extends AccountEvent{
	public String branchCode;
	public String isManager;
	public QueryBranchLevelEvent(String BranchCode,String IsManager,
			boolean isOk, String message) {
        super(AccountEvent.CLIENT_EVENT_QUERY_BANCH_LEVEL_FINISH);
        this.isOk =isOk;
        this.message =message;
        this.branchCode = BranchCode;
        this.isManager =IsManager;
        
	}

}
