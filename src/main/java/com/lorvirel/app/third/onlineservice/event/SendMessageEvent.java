/*
 * Carries, as an account event of type CLIENT_EVENT_SEND_MESSAGE_ID_FINISH, a success flag and
 * message, the user id, the message type and content id, an eventCode and a list of ChatDetail
 * entries, all stored as given.
 */
package com.lorvirel.app.third.onlineservice.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.third.onlineservice.java.ChatDetail;

import java.util.ArrayList;

public class SendMessageEvent extends AccountEvent{

	public String userid;
	/**
	 * 消息的类型，0：文本消息，1：图片
	 * 消息类型messagetype=0:文字消息，messagetype=1图片
	 * 
	 * */
	public String messagetype;
	/**消息的内容（文本或者图片的 id)**/
	public String contextid;
	public String eventCode;
	
	public ArrayList<ChatDetail> arrayList; 

	public SendMessageEvent(boolean isOk, String message, String userid, String messagetype, String contextid,
			String eventCode, ArrayList<ChatDetail> arrayList) {
		super(AccountEvent.CLIENT_EVENT_SEND_MESSAGE_ID_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.userid = userid;
		this.messagetype = messagetype;
		this.contextid = contextid;
		this.eventCode = eventCode;
		this.arrayList = arrayList;
	}
}
