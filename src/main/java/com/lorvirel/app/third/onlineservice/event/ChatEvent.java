/*
 * Defines the chat event type codes 9501 to 9508 and a base event that stores one of them through
 * setEventType. Subclasses such as ApiChatEvent and GetTokenEvent add a payload and fill the
 * inherited errorCode and message.
 */
package com.lorvirel.app.third.onlineservice.event;

import com.lorvirel.app.common.event.ActionEvent;

public class ChatEvent extends ActionEvent
{

	/**
	 * 获取token请求返回结果事件类型
	 */
	public final static int getToken_FINISH_EVENT=9501;
	/**
	 * 智能机器人请求返回结果事件类型
	 */
	public final static int apiChat_FINISH_EVENT=9502;
	/**
	 * 初始化客服的返回结果事件类型
	 */
	public final static int chatInit_FINISH_EVENT=9503;
	/**
	 * 发送消息请求返回结果事件类型
	 */
	public final static int send_FINISH_EVENT=9504;
	/**
	 * 断开会话返回结果事件类型
	 */
	public final static int dislink_FINISH_EVENT=9505;
	/**
	 * 获取消息事件类型
	 */
	public final static int getMsg_FINISH_EVENT=9506;
	/**
	 * 留言返回结果事件类型
	 */
	public final static int leaveMsg_FINISH_EVENT=9507;
	/**
	 * 图片上传返回结果事件类型
	 */
	public final static int imageUpload_FINISH_EVENT=9508;

	/**
	 * Accepts any int; nothing here checks that it is one of the codes above.
	 */
	public ChatEvent(int eventType)
	{
		setEventType(eventType);
	}
}
