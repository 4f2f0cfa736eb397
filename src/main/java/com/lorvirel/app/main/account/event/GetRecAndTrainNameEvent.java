/*
 * Result event returning the branch, recruit and train names for the recruit query, plus the
 * inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class GetRecAndTrainNameEvent extends AccountEvent {

	public String branchName;
	public String recruitName;
	public String trainName;

	public GetRecAndTrainNameEvent(String BranchName, String RecruitName,
			String TrainName, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GTE_REC_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.branchName = BranchName;
		this.recruitName = RecruitName;
		this.trainName = TrainName;
	}

}
