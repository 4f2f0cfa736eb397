/*
 * Serializable entity for one push message kept in the local database; method and parame1, parame2
 * and parame3 tell the app what to do when the message is opened, and content holds text fetched
 * later by getNews.
 */
package com.lorvirel.eb.common.pullmessage;

import java.io.Serializable;

/** 推送消息实体，保存于本地数据库 */
public class PullMessage  implements Serializable {
	
	/**
	 * Key names matching the same-named fields parame1, parame2, parame3, method, show and
	 * msgType.
	 */
	public static final String KEY_PARAME1 = "parame1";
	public static final String KEY_PARAME2 = "parame2";
	public static final String KEY_PARAME3 = "parame3";
	public static final String KEY_METHOD = "method";
	public static final String KEY_SHOW= "show";
	public static final String KEY_MSGTYPE= "msgType";

	/**
	 * Possible values of show and method; PullMessageInfoActivity acts only on goUrl, opening the
	 * address held in parame1.
	 */
	public static final String VALUE_SHOW_Y = "Y";
	public static final String VALUE_SHOW_N = "N";
	
	public static final String VALUE_METHOD_OPENAPP = "openApp";
	public static final String VALUE_METHOD_GOURL = "goUrl";
	public static final String VALUE_METHOD_GOACTIVITY = "goActivity";
	public static final String VALUE_METHOD_GETNEWS= "getNews";
	

	private static final long serialVersionUID = 1L;
	
	public String msgId;
	public String alias;
	
	public String title;
	public String text;
	public String method;
	public String show;
	public String msgType;
	
	public String parame1;
	public String parame2;
	public String parame3;
	
	public String content;
	public boolean playVibrate;
	public boolean playSound;
	public boolean playLights;
	/**
	 * time is passed to android.text.format.Time.set, so it is in milliseconds since the epoch.
	 */
	public long time;

	@Override
	public String toString() {
		return "PullMessage [msgId=" + msgId + ", alias=" + alias + ", title="
				+ title + ", text=" + text + ", method=" + method + ", show="
				+ show + ",msgType=" + msgType + ", parame1=" + parame1
				+ ", parame2=" + parame2 + ", parame3=" + parame3
				+ ", content=" + content + ", playVibrate=" + playVibrate
				+ ", playSound=" + playSound + ", playLights=" + playLights
				+ ", time=" + time + "]";
	}
}
