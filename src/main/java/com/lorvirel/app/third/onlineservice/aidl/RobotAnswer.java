/*
 * Plain serializable holder for one robot answer, set and read only through its accessors. It can
 * be serialized as a whole because gusList is an ArrayList of SeedQuestion, which is also
 * Serializable; a null list is allowed.
 */
package com.lorvirel.app.third.onlineservice.aidl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 机器人的一条回答：答案编号、内容、消息类型，以及“猜你关注”/相关问题列表。
 */
public class RobotAnswer implements Serializable {

	private int aId;
	private String ansCon;
	private String msgType;
	private ArrayList<SeedQuestion> gusList;

	public int getaId() {
		return aId;
	}

	public void setaId(int aId) {
		this.aId = aId;
	}

	public String getAnsCon() {
		return ansCon;
	}

	public void setAnsCon(String ansCon) {
		this.ansCon = ansCon;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public ArrayList<SeedQuestion> getGusList() {
		return gusList;
	}

	public void setGusList(ArrayList<SeedQuestion> gusList) {
		this.gusList = gusList;
	}

}
