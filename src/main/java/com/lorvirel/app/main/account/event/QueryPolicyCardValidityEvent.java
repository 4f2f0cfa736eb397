/*
 * Result event for the policy-card validity check, carrying a showType and a gotoUrl string, plus
 * the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class QueryPolicyCardValidityEvent extends AccountEvent {
    public String showType;
    public String gotoUrl;
    public QueryPolicyCardValidityEvent(String showType,String gotoUrl,
			boolean isOk, String message) {
    	
		super(AccountEvent.CLIENT_EVENT_QUERY_POLICY_CARD_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.showType = showType;
		this.gotoUrl = gotoUrl ;
		
	}

}
