/*
 * Result event for the sales-first query, carrying a url, three branch names, empName, totalPrem
 * and userType as strings, plus the isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class QuerySalesFirstEvent extends AccountEvent{
	public String url;
	public String branchName;
	public String empName;
	public String totalPrem;
	public String branchNameTwo;
	public String branchNameFour;
	public String prepremDay;
	public String userType;

	public QuerySalesFirstEvent(boolean isOk, String message, String url,
			String branchName, String empName,String totalPrem,String branchNameTwo,
			String branchNameFour,String perpremDay,String userType) {
		super(AccountEvent.CLIENT_EVENT_QUERY_SALES_FIRST_FINISH);

		this.isOk = isOk;
		this.message = message;
		this.url = url;
		this.branchName = branchName;
		this.empName = empName;
		this.totalPrem = totalPrem;
		this.branchNameTwo = branchNameTwo;
		this.branchNameFour = branchNameFour;
		// The parameter is spelled perpremDay but is stored in the field prepremDay.
		this.prepremDay = perpremDay;
		this.userType = userType;

	}

}
