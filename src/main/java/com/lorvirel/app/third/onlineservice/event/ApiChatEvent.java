/*
 * Carries the robot answer list, error code and message of a finished robot chat request, as a
 * chat event of type apiChat_FINISH_EVENT.
 */
package com.lorvirel.app.third.onlineservice.event;

import com.lorvirel.app.third.onlineservice.aidl.RobotAnswer;

import java.util.ArrayList;

public class ApiChatEvent extends ChatEvent{

	public ArrayList<RobotAnswer> robotAnswerList;
	
	public ApiChatEvent(ArrayList<RobotAnswer> robotAnswerList, int errorCode, String message) {
		super(ChatEvent.apiChat_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.robotAnswerList = robotAnswerList;
	}
}
