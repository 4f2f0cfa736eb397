// Stand-in for com.umeng.message.entity.UMessage of the Umeng push SDK: one push message read from
// its JSON form. Every field is a top-level key of the same name; "extra" is an object of strings.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

	public String msg_id;
	public String alias;
	public String title;
	public String ticker;
	public String text;
	public String custom;
	public boolean play_sound;
	public boolean play_vibrate;
	public boolean play_lights;
	/** null when the message has no "extra" object. */
	public Map<String, String> extra;

	public UMessage(JSONObject json) {
		msg_id = json.optString("msg_id", null);
		alias = json.optString("alias", null);
		title = json.optString("title", null);
		ticker = json.optString("ticker", null);
		text = json.optString("text", null);
		custom = json.optString("custom", null);
		play_sound = json.optBoolean("play_sound");
		play_vibrate = json.optBoolean("play_vibrate");
		play_lights = json.optBoolean("play_lights");
		JSONObject extraJson = json.optJSONObject("extra");
		if (extraJson != null) {
			extra = new HashMap<String, String>();
			Iterator<String> keys = extraJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extra.put(key, extraJson.optString(key));
			}
		}
	}
}
