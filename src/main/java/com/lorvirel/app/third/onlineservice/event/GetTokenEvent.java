/*
 * Carries an access token with its error code and message as a chat event of type
 * getToken_FINISH_EVENT.
 */
package com.lorvirel.app.third.onlineservice.event;

public class GetTokenEvent extends ChatEvent{

	public String accessToken;
	
	public GetTokenEvent(String accessToken, int errorCode, String message) {
		super(ChatEvent.getToken_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.accessToken = accessToken;
	}
}
