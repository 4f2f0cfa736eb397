/*
 * Contract for sending feedback; FeedBackSendOp implements it with an HTTP post.
 */
package com.lorvirel.eb.more.feedback.op;

import com.lorvirel.eb.more.feedback.entity.FeedBackInfo;

public interface FeedBackSendOpInterface
{
	public void sendFeedBackInfo(FeedBackInfo feedbackInfo);
}
