/*
 * Result event for a finished feedback submission, tagged with the send-finish type and carrying
 * the hasPresent string.
 */
package com.lorvirel.app.main.account.event;

public class FeedBackSendEvent extends FeedBackEvent {
    private String hasPresent;

    public FeedBackSendEvent(String hasPresent) {
        super(FeedBackEvent.CLIENT_EVENT_FEEDBACK_SEND_FINISH);
        this.hasPresent = hasPresent;
    }

    public String getHasPresent() {
        return hasPresent;
    }
}
