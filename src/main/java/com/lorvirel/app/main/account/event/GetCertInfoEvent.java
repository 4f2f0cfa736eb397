/*
 * Result event carrying a certification lookup's status, department, branch and user name,
 * together with the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class GetCertInfoEvent extends AccountEvent {
	public String userName;
	public String deptName;
	public String branchName;
	public String status;

	/**
	 * Parameters run in a different order from the fields: Status comes first and UserName last.
	 */
	public GetCertInfoEvent(boolean isOk, String message, String Status,
			String DeptName, String BranchName, String UserName) {
		super(AccountEvent.CLIENT_EVENT_NEI_QING_INFO_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.status = Status;
		this.deptName = DeptName;
		this.branchName = BranchName;
		this.userName = UserName;
	}

}
