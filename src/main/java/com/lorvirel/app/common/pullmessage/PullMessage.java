/*
 * Serializable value object for one pushed message. It holds identity and display text, a method
 * naming the follow-up action (getNews, openApp, goUrl or goActivity), a show flag valued Y or N,
 * up to three free-form parameters, notification switches and a time. The KEY_ constants give
 * field names as strings for lookups outside the object.
 */
package com.lorvirel.app.common.pullmessage;

import java.io.Serializable;

public class PullMessage implements Serializable {
	/**
	 * A fixed serial version lets instances serialized before a compatible field change still
	 * deserialize. An incompatible change needs a new value.
	 */
	private static final long serialVersionUID = 1L;

	public static final String VALUE_SHOW_Y = "Y";
	public static final String VALUE_SHOW_N = "N";

	public static final String KEY_SHOW = "show";

	public static final String VALUE_METHOD_GETNEWS = "getNews";
	public static final String VALUE_METHOD_OPENAPP = "openApp";
	public static final String VALUE_METHOD_GOURL = "goUrl";
	public static final String VALUE_METHOD_GOACTIVITY = "goActivity";

	public static final String KEY_METHOD = "method";

	public static final String KEY_MSGTYPE = "msgType";

	public static final String KEY_PARAME1 = "parame1";

	public static final String KEY_PARAME2 = "parame2";

	public static final String KEY_PARAME3 = "parame3";
	public String msgId;
	public String alias;
	public String title;
	public String text;
	public String msgType;
	public String method;
	public String show;
	public String parame1;
	public String parame2;
	public String parame3;
	public String content; // 消息内容，仅在method取值为getNews时有效

	public boolean playVibrate;

	public boolean playSound;

	public boolean playLights;

	public long time;

	@Override
	public String toString() {
		// Prints every field, including message text, and is meant for logs.
		return "PullMessage [msgId=" + msgId + ", alias=" + alias + ", title="
				+ title + ", text=" + text + ", method=" + method + ", show="
				+ show + ",msgType=" + msgType+", parame1=" + parame1 + ", parame2="
				+ parame2 + ", parame3=" + parame3 + ", content=" + content
				+ ", playVibrate=" + playVibrate + ", playSound=" + playSound
				+ ", playLights=" + playLights + ", time=" + time + "]";
	}

}
