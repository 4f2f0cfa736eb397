/*
 * Carries a like request's result to listeners: the AccountEvent code with the ok flag, the
 * message, the list position and the returned points.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 点赞结果，事件码3069。position 为发起点赞时列表中的位置。
 */
public class LikeTraineeEvent extends AccountEvent {
	public int position;
	public String points;

	public LikeTraineeEvent(boolean isOk, String message, int position, String points) {
		super(CLIENT_EVENT_likeTrainee);
		this.isOk = isOk;
		this.message = message;
		this.position = position;
		this.points = points;
	}

}
