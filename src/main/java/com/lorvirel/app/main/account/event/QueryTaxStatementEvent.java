/*
 * Result event for the tax-statement query, carrying a showType and a gotoUrl string, plus the
 * inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class QueryTaxStatementEvent extends AccountEvent {
    public String showType;
    public String gotoUrl;
    public QueryTaxStatementEvent(String showType,String gotoUrl,
			boolean isOk, String message) {
    	
		super(AccountEvent.CLIENT_EVENT_QUERY_TAX_STATEMENT_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.showType = showType;
		this.gotoUrl = gotoUrl ;
		
	}

}
