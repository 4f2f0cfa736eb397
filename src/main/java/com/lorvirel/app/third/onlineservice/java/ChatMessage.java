/*
 * Serializable chat packet that carries ids, receiver kind, timing, send status and a raw byte
 * payload. The payload's meaning is given by contentType, and getBitmap decodes it as an image.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvirel.app.common.utils.BitmapUtil;

import java.io.Serializable;

/**
 *    客户端接口的数据包类
 */
public class ChatMessage implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or transferred instances readable as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 4457001333705492973L;
	public long messageId;
	public long sessionId;
	public String senderId;
	public String receiverId;
	public int receiverType;
	public static final int RECEIVERTYPE_ROBOT = 1;//客服机器人
	public static final int RECEIVERTYPE_PERSON = 2;//在线客服
	
	public String appKey;
	
	public long time;//本次的时间
	public boolean isSend = false;//是否是发送者
	
	public long rcvSeq;
	public int messageType;
	public int contentType;
	
	public static final int STATUS_SENDING = 0;
	public static final int STATUS_SENDED = 1;
	public static final int STATUS_SEND_FAIL = 2;
	public static final int STATUS_RECV = 3;
	public int status;//消息状态
	public byte[] textContent;
	
	public String localAddr = "";
	public String additionalData = "";
	
	/**
	 * The payload is decoded again on every call. OutOfMemoryError is declared so callers are
	 * reminded to handle large images.
	 */
	public Bitmap getBitmap() throws OutOfMemoryError
	{		
		return BitmapUtil.Bytes2Bimap(textContent);
	}
	
	/**
	 * Sets the payload and its type together so the two stay consistent.
	 */
	public void setTextContent(int type, byte[] content)
	{
		contentType = type;
		textContent = content;
	}
	
	public int getContentType()
	{
		return contentType;
	}
	
	public byte[] getTextContent()
	{
		return textContent;
	}
	
	public String getSenderName(final Context context)
	{
		return "111";
	}
	
	public String getTitleName(final Context context)
	{
		return "222";
	}
}
