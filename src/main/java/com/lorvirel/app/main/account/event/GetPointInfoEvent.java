/*
 * Result event for the point-info query, holding the get, balance and continue-state values plus a
 * flag, all as strings.
 */
package com.lorvirel.app.main.account.event;

public class GetPointInfoEvent  extends AccountEvent{
	/**
	 * This field hides the inherited message, so the constructor assigns both; code holding an
	 * AccountEvent reference reads super.message.
	 */
	public String message;
	public String flag;
	public String balancePoint;
	public String getPoint;
	public String continueState;
	public GetPointInfoEvent(String GetPoint, String ContinueState,
			String BalancePoint,String Flag, boolean isOk,String message) {
		super(AccountEvent.CLIENT_EVENT_GET_POINT_INFO_FINISH);
		this.isOk = isOk;
		this.message = message;
		super.message = message;
		this.flag = Flag;
		this.balancePoint = BalancePoint;//剩余积分
		this.getPoint = GetPoint;//接收积分
		this.continueState = ContinueState;//持续率
	}	
	
}
