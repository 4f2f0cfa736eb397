// Stand-in for com.umeng.message.PushAgent of the Umeng push SDK. There is no push service here: the
// agent records what the app asks (enabled or not, aliases, message channel, the service that would
// handle messages) in the shared preferences "umeng_push_agent", and no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.proguard.C;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {

	/** Preferences file that holds the agent's state. */
	public static final String PREFS = "umeng_push_agent";
	/** boolean: push enabled. */
	public static final String KEY_ENABLED = "enabled";
	/** String: JSON object of alias type to alias. */
	public static final String KEY_ALIASES = "aliases";
	/** String: the message channel. */
	public static final String KEY_CHANNEL = "channel";
	/** String: class name of the service that would handle messages. */
	public static final String KEY_INTENT_SERVICE = "intent_service";
	/** long: time of the last onAppStart, in ms. */
	public static final String KEY_APP_START = "app_start";

	private static PushAgent instance;

	private final SharedPreferences prefs;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void enable() {
		prefs.edit().putBoolean(KEY_ENABLED, true).commit();
	}

	public void disable() {
		prefs.edit().putBoolean(KEY_ENABLED, false).commit();
	}

	public void onAppStart() {
		prefs.edit().putLong(KEY_APP_START, System.currentTimeMillis()).commit();
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		prefs.edit().putString(KEY_INTENT_SERVICE, serviceClass == null ? null : serviceClass.getName()).commit();
	}

	public void setMessageChannel(String channel) {
		prefs.edit().putString(KEY_CHANNEL, channel).commit();
	}

	/**
	 * Binds alias under aliasType (one alias per type; a new one replaces the old). Returns true when
	 * it was recorded.
	 */
	public synchronized boolean addAlias(String alias, String aliasType) throws C.e, JSONException {
		if (alias == null || alias.length() == 0 || aliasType == null || aliasType.length() == 0) {
			throw new C.e("alias and alias type must not be empty");
		}
		JSONObject aliases = new JSONObject(prefs.getString(KEY_ALIASES, "{}"));
		aliases.put(aliasType, alias);
		return prefs.edit().putString(KEY_ALIASES, aliases.toString()).commit();
	}
}
