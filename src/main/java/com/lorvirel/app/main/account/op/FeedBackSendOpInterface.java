/*
 * Declares the single feedback-sending operation that FeedBackSendOp implements.
 */
package com.lorvirel.app.main.account.op;

import com.lorvirel.app.main.account.entiry.FeedBackInfo;

public interface FeedBackSendOpInterface {
    public void sendFeedBackInfo(FeedBackInfo feedBackInfo);
}
