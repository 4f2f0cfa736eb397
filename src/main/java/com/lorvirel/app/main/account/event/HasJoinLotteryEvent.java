/*
 * Result event for the lottery check, carrying the hasJoinLottery string and a history message
 * besides the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class HasJoinLotteryEvent extends AccountEvent {
	public String hasJoinLottery;
	public String historyMsg;

	public HasJoinLotteryEvent(String HasJoinLottery, String HistoryMsg,
			boolean isOk, String message) {
		super(AccountEvent.ACCOUNT_EVENT_hasJoinLottery);
		this.isOk = isOk;
		this.message = message;
		this.historyMsg = HistoryMsg;
		this.hasJoinLottery = HasJoinLottery;
	}

}
