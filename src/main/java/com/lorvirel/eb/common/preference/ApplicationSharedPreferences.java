/*
 * Stores the app's settings, flags, counters and server URLs in Android's default
 * SharedPreferences, and reads them back with fixed fallback values. Each setting is a key
 * constant, a default constant and a static getter/setter pair. Every call opens the preferences
 * again, so the class keeps no state of its own beyond those constants. Methods that take a
 * Context and methods that use MainApplication.context both open the default preferences, so a
 * value written through one can be read through the other. Some keys get an agent code, user id or
 * date string appended, which keeps one value per owner or per day. Every write goes through
 * commit(), which saves to disk before returning.
 */
package com.lorvirel.eb.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.http.HttpPostOp;

public class ApplicationSharedPreferences {
	/**
	 * Captured when this class initializes, so every default URL built from it below is fixed from
	 * then on and does not change for the rest of the process.
	 */
	private static final String HTTP_SERVER = HttpPostOp.PROXY_IP_HEAD;

	/**
	 * Read by getAeIsReport; it stays false until setAeIsReport stores true.
	 */
	private static final String PREF_AE_IS_REPORT = "ae_is_report";
	private static final boolean PREF_AE_IS_REPORT_DEFAULT_VALUE = false;

	/**
	 * The database version lives under "database_version_3", while the last app version (below)
	 * lives under "database_version". Changing either string makes existing installs read the
	 * default again.
	 */
	private static final String PREF_DATABASE_VERSION = "database_version_3";
	/**
	 * Returned by getDatabaseVersion until setDatabaseVersion has written a value, so a fresh
	 * install reports 10.
	 */
	private static final int PREF_DATEBASE_VERSION_DEFAULT_VALUE = 10;

	/**
	 * Read by getSystemFirstRun through getLastVersion. An install that never called
	 * setLastVersion reads 1 here.
	 */
	private static final String PREF_LAST_VERSION = "database_version";
	private static final int PREF_LAST_VERSION_DEFAULT_VALUE = 1;

	/**
	 * Plays two roles: it is the legacy key with no agent code, and it is the prefix of every
	 * per-agent key. Example: agent code "A1" gives the key "locker_password_numsA1".
	 */
	private static final String PREF_LOCKER_PASSWORD = "locker_password_nums";
	/**
	 * Despite its name this is not a key. It is the empty-string default used when neither the
	 * per-agent nor the legacy password exists.
	 */
	private static final String PREF_LOCKER_PASSWORD_NUM = "";

	private static final String PREF_SETTINGS_MSG_RECEIVE_STATUS = "msg_receive_status";
	private static final int PREF_SETTINGS_MSG_RECEIVE_STATUS_DEFAULT_VALUE = 0;

	/**
	 * Suffixed with the agent code; an agent with no stored status reads 1.
	 */
	private static final String PREF_SETTINGS_LOCKER_STATUS = "locker_status";
	private static final int PREF_SETTINGS_LOCKER_STATUS_DEFAULT_VALUE = 1;

	/**
	 * Suffixed with the agent code like the locker status; an agent with no stored type reads 0.
	 */
	private static final String PREF_SETTINGS_POLICY_QUERY_TYPE = "policy_query_type";
	private static final int PREF_SETTINGS_POLICY_QUERY_TYPE_DEFAULT_VALUE = 0;

	/**
	 * Not agent-specific, unlike the locker and policy settings; an unset channel id reads as "".
	 */
	private static final String PREF_CHANNEL_ID = "channel_id";
	private static final String PREF_CHANNEL_ID_DEFAULT_VALUE = "";

	private static final String PREF_MODULES_PIC_URL = "modules_pic_url";
	/**
	 * A null default means getModulesPicUrl returns null, not an empty string, until a non-empty
	 * URL has been saved. Callers must handle null.
	 */
	private static final String PREF_MODULES_PIC_URL_DEFAULT_VALUE = null;

	private static final String PREF_MODULES_ZIP_URL = "modules_zip_url";
	private static final String PREF_MODULES_ZIP_URL_DEFAULT_VALUE = null;

	private static final String PREF_SERVER_URL_LOGIN = "server_url_login";
	/**
	 * Built once at class initialization from the "lorvirel.server" system property, or the
	 * fallback host when the property is absent. Setting the property later changes nothing. The
	 * query text is returned as written; this class never fills anything into it.
	 */
	private static final String PREF_SERVER_URL_LOGIN_DEFAULT_VALUE = System.getProperty("lorvirel.server", "https://gateway.example") + "/SL_ESSO/Login.sso?loginId=###loginSign=";

	private static final String PREF_SERVER_URL_POLICY_CHANGE = "server_url_policy_change";
	/**
	 * The default is HTTP_SERVER plus a fixed path. getServerUrlPolicyChange returns it until
	 * setServerUrlPolicyChange saves a non-empty override.
	 */
	private static final String PREF_SERVER_URL_POLICY_CHANGE_DEFAULT_VALUE = HTTP_SERVER
			+ "/SL_LES/mweb/mweb_html/pos/posmenu.shtml?version=1.0";

	private static final String PREF_SERVER_URL_POLICY_QUERY = "server_url_policy_query";
	private static final String PREF_SERVER_URL_POLICY_QUERY_DEFAULT_VALUE = HTTP_SERVER
			+ "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1";

	private static final String PREF_SERVER_URL_TUIJIAN_REGISTER = "server_url_tuijian_register";
	private static final String PREF_SERVER_URL_TUIJIAN_REGISTER_DEFAULT_VALUE = HTTP_SERVER
			+ "/SL_EFS/mweb/member/recommend/recommend.shtml?version=1.0";

	private static final String PREF_SERVER_URL_JIFEN = "server_url_jifen";
	private static final String PREF_SERVER_URL_JIFEN_DEFAULT_VALUE = HTTP_SERVER
			+ "/point/index/newIndex.shtml?version=1.0";

	private static final String PREF_SERVER_URL_MY_JIFEN = "server_url_my_jifen";
	private static final String PREF_SERVER_URL_MY_JIFEN_DEFAULT_VALUE = HTTP_SERVER
			+ "/SL_EFS/mweb/member/point/myPoint.shtml?version=1.0";

	private static final String PREF_SERVER_URL_HONGBAO = "server_url_hongbao";
	private static final String PREF_SERVER_URL_HONGBAO_DEFAULT_VALUE = HTTP_SERVER
			+ "/SL_EFS/mweb/member/redPackage/redbag.shtml?version=1.0";

	private static final String PREF_SERVER_URL_YOUHUIJUAN = "server_url_youhuijuan";
	private static final String PREF_SERVER_URL_YOUHUIJUAN_DEFAULT_VALUE = HTTP_SERVER
			+ "/SL_EFS/mweb/member/coupon/coupon.shtml?version=1.0";

	private static final String PREF_SERVER_URL_PRODUCTSLIST = "server_url_productslist";
	/**
	 * Unlike the other page URLs, this default follows the same system property as the login URL
	 * rather than HTTP_SERVER. The two can therefore point at different hosts.
	 */
	private static final String PREF_SERVER_URL_PRODUCTSLIST_DEFAULT_VALUE = System.getProperty("lorvirel.server", "http://products.example") + "/product/index.shtml";

	private static final String PREF_SERVER_URL_REGISTER = "server_url_register";
	private static final String PREF_SERVER_URL_REGISTER_DEFAULT_VALUE = HTTP_SERVER
			+ "/SL_EFS/mweb/member/mRegister/regist.html?";

	/**
	 * A complete URL, not a preference key. No getter or setter reads it from storage, so it
	 * cannot be overridden at runtime the way the other URLs can.
	 */
	public static final String PREF_SERVER_URL_SSOTEST = HTTP_SERVER
			+ "/SL_EFS/ssoTest";

	/**
	 * The stored keys use the spelling "loction_", so renaming them would orphan saved values.
	 * City and address share the same literal default.
	 */
	private static final String PREF_LOCATION_CITY = "loction_city";
	private static final String PREF_LOCATION_CITY_DEFAULT_VALUE = "深圳市";
	private static final String PREF_LOCATION_ADDR = "loction_addr";
	private static final String PREF_LOCATION_ADDR_DEFAULT_VALUE = "深圳市";

	/**
	 * Each table flag reads false until its setter stores true. Changing one of these key strings
	 * makes the flag read false again on existing installs.
	 */
	private static final String PREF_TABLE_PROVINFO_IS_CREATE = "table_provinfo3_is_create";
	private static final boolean PREF_TABLE_PROVINFO_IS_CREATE_DEFAULT_VALUE = false;
	private static final String PREF_TABLE_CITYINFO_IS_CREATE = "table_cityinfo3_is_create";
	private static final boolean PREF_TABLE_CITYINFO_IS_CREATE_DEFAULT_VALUE = false;
	private static final String PREF_TABLE_PULLMESSAGE_IS_CREATE = "table_pullMessage3_is_create";
	private static final boolean PREF_TABLE_PULLMESSAGE_IS_CREATE_DEFAULT_VALUE = false;
	private static final String PREF_USEED_CITYS_NAME = "useed_citys_name";
	/**
	 * Empty by default; setUseedCitysName ignores null and empty input, so once a name is stored
	 * this class cannot reset it to "".
	 */
	private static final String PREF_USEED_CITYS_NAME_DEFAULT_VALUE = "";

	private static final String PREF_DEVICE_TOKEN = "device_token";
	/**
	 * getDeviceToken returns this fixed ten-character string whenever no token is stored, so the
	 * getter never yields null or "" for a missing key.
	 */
	private static final String PREF_DEVICE_TOKEN_DEFAULT_VALUE = "0000000000";

	private static final String PREF_LAST_LOGIN_USER_NAME = "last_login_user_name";
	private static final String PREF_LAST_LOGIN_USER_NAME_DEFAULT_VALUE = "";

	private static final String PREF_LAST_LOGIN_USER_PASSWORD = "last_login_user_password";
	private static final String PREF_LAST_LOGIN_USER_PASSWORD_DEFAULT_VALUE = "";

	private static final String PREF_COOKIES = "cookies";
	private static final String PREF_COOKIES_DEFAULT_VALUE = "";

	/**
	 * Holds an accumulated block of text, grown by setExceptionInfo and reset by
	 * clearExceptionInfo.
	 */
	private static final String PREF_EXCEPTION_INFO = "exception_info";
	private static final String PREF_EXCEPTION_INFO_DEFAULT_VALUE = "";

	/**
	 * Compares AppEnvironment's app_version with the stored last version and reports true only
	 * when the current one is strictly greater. Example: nothing stored (reads 1) and app_version
	 * 2 gives true; equal or lower values give false. It does not record the new version itself,
	 * so it keeps returning true until setLastVersion is called.
	 */
	public static boolean getSystemFirstRun(Context context) {
		int last_ver = getLastVersion(context);
		AppEnvironment appEnv = AppEnvironment.getIntance(context);
		int curr_ver = appEnv.app_version;
		if (curr_ver > last_ver) 
			return true;
		return false;
	}

	/**
	 * Returns 1 when no version has been saved yet.
	 */
	public static int getLastVersion(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int last_version = sharedPreferences.getInt(PREF_LAST_VERSION,
				PREF_LAST_VERSION_DEFAULT_VALUE);
		return last_version;
	}

	/**
	 * Logs each value at info level, then writes it. commit() blocks until the write finishes.
	 */
	public static void setLastVersion(Context context, int value) {
		Log.i("test", "value="+value);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREF_LAST_VERSION, value);
		editor.commit();
	}

	/**
	 * Returns 10 when nothing has been saved.
	 */
	public static int getDatabaseVersion(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int last_version = sharedPreferences.getInt(PREF_DATABASE_VERSION,
				PREF_DATEBASE_VERSION_DEFAULT_VALUE);
		return last_version;
	}

	public static void setDatabaseVersion(Context context, int value) {
		Log.i("sino", "value="+value);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREF_DATABASE_VERSION, value);
		editor.commit();
	}

	/**
	 * Looks up the per-agent key first, then the legacy unsuffixed key, then "". The inner
	 * getString runs before the outer call, so the legacy value is read on every call even when
	 * the per-agent entry exists. Java string concatenation turns a null agent_code into the key
	 * "locker_password_numsnull".
	 */
	public static String getLockerPasswordNum(Context context, String agent_code) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// 未按 agent_code 保存过时, 读旧版本不带 agent_code 保存的密码
		String locker_password_num = sharedPreferences.getString(
				PREF_LOCKER_PASSWORD + (agent_code), sharedPreferences.getString(
				PREF_LOCKER_PASSWORD, PREF_LOCKER_PASSWORD_NUM));
		return locker_password_num;
	}

	/**
	 * Writes only the per-agent key and leaves the legacy key as it is. Agent codes without their
	 * own entry still fall back to the legacy password.
	 */
	public static void setLockerPasswordNum(Context context, String value,
			String agent_code) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PREF_LOCKER_PASSWORD + (agent_code), value);
		editor.commit();
	}

	/**
	 * Uses MainApplication.context, as do all methods without a Context parameter, so that field
	 * must be set before any of them runs.
	 */
	public static void setCurrServiceIp(String ip) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("curr_service_ip", ip);
		editor.commit();
	}

	/**
	 * Returns "" when no address has been stored.
	 */
	public static String getCurrServiceIp() {
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString("curr_service_ip", "");
	}

	/**
	 * The list is kept as one opaque string; this class neither splits nor checks it, so parsing
	 * is up to the caller.
	 */
	public static String getServiceIpList() {
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString("service_ip_list", "");
	}

	public static void setServiceIpList(String ip_list) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("service_ip_list", ip_list);
		editor.commit();
	}

	/**
	 * Read by getServiceIpVersion and written by setServiceIpListVersion, two differently named
	 * methods that share this one key.
	 */
	private static final String PREF_SERVICE_IP_LIST_VERSION = "service_ip_list_version";
	private static final int PREF_SERVICE_IP_LIST_VERSION_DEFAULT_VALUE = 1;

	/**
	 * Returns 1 until setServiceIpListVersion stores another number.
	 */
	public static int getServiceIpVersion() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return sharedPreferences.getInt(PREF_SERVICE_IP_LIST_VERSION,
				PREF_SERVICE_IP_LIST_VERSION_DEFAULT_VALUE);
	}

	public static void setServiceIpListVersion(int version) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREF_SERVICE_IP_LIST_VERSION, version);
		editor.commit();
	}

	/**
	 * Returns false until a report flag has been stored.
	 */
	public static boolean getAeIsReport(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean is_report = sharedPreferences.getBoolean(PREF_AE_IS_REPORT,
				PREF_AE_IS_REPORT_DEFAULT_VALUE);
		return is_report;
	}

	public static void setAeIsReport(Context context, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PREF_AE_IS_REPORT, value);
		editor.commit();
	}

	/**
	 * Returns 0 for an install that never saved a receive status.
	 */
	public static int getMsgReceiveStatus(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int msg_receive_status = sharedPreferences.getInt(
				PREF_SETTINGS_MSG_RECEIVE_STATUS,
				PREF_SETTINGS_MSG_RECEIVE_STATUS_DEFAULT_VALUE);
		return msg_receive_status;
	}

	public static void setMsgReceiveStatus(Context context, int value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREF_SETTINGS_MSG_RECEIVE_STATUS, value);
		editor.commit();
	}

	/**
	 * The key is the status key plus agent_code. Example: "A1" reads "locker_statusA1", and a null
	 * code reads "locker_statusnull". Each agent without an entry gets 1.
	 */
	public static int getLockerStatus(Context context, String agent_code) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int locker_status = sharedPreferences.getInt(
				PREF_SETTINGS_LOCKER_STATUS + (agent_code),
				PREF_SETTINGS_LOCKER_STATUS_DEFAULT_VALUE);
		return locker_status;
	}

	/**
	 * Takes value before agent_code; setPolicyQueryType uses the opposite parameter order.
	 */
	public static void setLockerStatus(Context context, int value,
			String agent_code) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREF_SETTINGS_LOCKER_STATUS + (agent_code), value);
		editor.commit();
	}

	/**
	 * Each agent code has its own key; an agent that never saved a type reads 0.
	 */
	public static int getPolicyQueryType(Context context, String agent_code) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int policy_query_type = sharedPreferences.getInt(
				PREF_SETTINGS_POLICY_QUERY_TYPE + (agent_code),
				PREF_SETTINGS_POLICY_QUERY_TYPE_DEFAULT_VALUE);
		return policy_query_type;
	}

	/**
	 * Note the parameter order: agent_code comes first and value second, the reverse of
	 * setLockerStatus.
	 */
	public static void setPolicyQueryType(Context context, String agent_code,
			int value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREF_SETTINGS_POLICY_QUERY_TYPE + (agent_code), value);
		editor.commit();
	}

	/**
	 * Returns "" when no channel id is stored.
	 */
	public static String getChannelId(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String value = prefs.getString(PREF_CHANNEL_ID,
				PREF_CHANNEL_ID_DEFAULT_VALUE);
		return value;
	}

	public static void setChannelId(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_CHANNEL_ID, value);
		editor.commit();
	}

	/**
	 * May return null, because the default for this key is null.
	 */
	public static String getModulesPicUrl() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String modules_pic_url = prefs.getString(PREF_MODULES_PIC_URL,
				PREF_MODULES_PIC_URL_DEFAULT_VALUE);
		return modules_pic_url;
	}

	/**
	 * Null or empty input is ignored and the previous URL stays. This class offers no way to clear
	 * the key back to the null default.
	 */
	public static void setModulesPicUrl(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_MODULES_PIC_URL, url);
			editor.commit();
		}
	}

	/**
	 * Like the picture URL, this returns null until a non-empty URL has been saved.
	 */
	public static String getModulesZipUrl() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String modules_zip_url = prefs.getString(PREF_MODULES_ZIP_URL,
				PREF_MODULES_ZIP_URL_DEFAULT_VALUE);
		return modules_zip_url;
	}

	/**
	 * Skips null and empty input, so an existing zip URL can only be replaced, never cleared.
	 */
	public static void setModulesZipUrl(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_MODULES_ZIP_URL, url);
			editor.commit();
		}
	}

	/**
	 * Returns the saved override if there is one, otherwise the default built at class
	 * initialization.
	 */
	public static String getServerUrlLogin() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_login = prefs.getString(PREF_SERVER_URL_LOGIN,
				PREF_SERVER_URL_LOGIN_DEFAULT_VALUE);
		return server_url_login;
	}

	/**
	 * The non-empty guard keeps the login URL from ever being blanked. A stored override can only
	 * be replaced by another non-empty URL.
	 */
	public static void setServerUrlLogin(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_LOGIN, url);
			editor.commit();
		}
	}

	/**
	 * Falls back to the HTTP_SERVER-based default when no override has been saved.
	 */
	public static String getServerUrlPolicyChange() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_policy_change = prefs.getString(
				PREF_SERVER_URL_POLICY_CHANGE,
				PREF_SERVER_URL_POLICY_CHANGE_DEFAULT_VALUE);
		return server_url_policy_change;
	}

	/**
	 * Ignores null or empty URLs, like the other URL setters.
	 */
	public static void setServerUrlPolicyChange(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_POLICY_CHANGE, url);
			editor.commit();
		}
	}

	/**
	 * Returns the override or the HTTP_SERVER-based policy query default.
	 */
	public static String getServerUrlPolicyQuery() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_policy_query = prefs.getString(
				PREF_SERVER_URL_POLICY_QUERY,
				PREF_SERVER_URL_POLICY_QUERY_DEFAULT_VALUE);
		return server_url_policy_query;
	}

	/**
	 * Same non-empty guard: a blank argument leaves the current value in place.
	 */
	public static void setServerUrlPolicyQuery(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_POLICY_QUERY, url);
			editor.commit();
		}
	}

	/**
	 * Returns the override or the HTTP_SERVER-based default.
	 */
	public static String getServerUrlTuijianRegister() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_tuijian_register = prefs.getString(
				PREF_SERVER_URL_TUIJIAN_REGISTER,
				PREF_SERVER_URL_TUIJIAN_REGISTER_DEFAULT_VALUE);
		return server_url_tuijian_register;
	}

	/**
	 * Ignores null or empty input.
	 */
	public static void setServerUrlTuijianRegister(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_TUIJIAN_REGISTER, url);
			editor.commit();
		}
	}

	/**
	 * Note that this default path has no "/SL_EFS" segment, unlike the neighbouring member pages.
	 */
	public static String getServerUrlJifen() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_jifen = prefs.getString(PREF_SERVER_URL_JIFEN,
				PREF_SERVER_URL_JIFEN_DEFAULT_VALUE);
		return server_url_jifen;
	}

	/**
	 * Ignores null or empty input.
	 */
	public static void setServerUrlJifen(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_JIFEN, url);
			editor.commit();
		}
	}

	/**
	 * Returns the override or the HTTP_SERVER-based default.
	 */
	public static String getServerUrlMyJifen() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_myjifen = prefs.getString(PREF_SERVER_URL_MY_JIFEN,
				PREF_SERVER_URL_MY_JIFEN_DEFAULT_VALUE);
		return server_url_myjifen;
	}

	/**
	 * Ignores null or empty input.
	 */
	public static void setServerUrlMyJifen(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_MY_JIFEN, url);
			editor.commit();
		}
	}

	/**
	 * Returns the override or the HTTP_SERVER-based default.
	 */
	public static String getServerUrlHongbao() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_hongbao = prefs.getString(PREF_SERVER_URL_HONGBAO,
				PREF_SERVER_URL_HONGBAO_DEFAULT_VALUE);
		return server_url_hongbao;
	}

	/**
	 * Ignores null or empty input.
	 */
	public static void setServerUrlHongbao(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_HONGBAO, url);
			editor.commit();
		}
	}

	/**
	 * Returns the override or the HTTP_SERVER-based default.
	 */
	public static String getServerUrlYouhuijuan() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_youhuijuan = prefs.getString(
				PREF_SERVER_URL_YOUHUIJUAN,
				PREF_SERVER_URL_YOUHUIJUAN_DEFAULT_VALUE);
		return server_url_youhuijuan;
	}

	/**
	 * Ignores null or empty input.
	 */
	public static void setServerUrlYouhuijuan(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_YOUHUIJUAN, url);
			editor.commit();
		}
	}

	/**
	 * Its default follows the "lorvirel.server" property, not HTTP_SERVER.
	 */
	public static String getServerUrlProductsList() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_productslist = prefs.getString(
				PREF_SERVER_URL_PRODUCTSLIST,
				PREF_SERVER_URL_PRODUCTSLIST_DEFAULT_VALUE);
		return server_url_productslist;
	}

	/**
	 * Ignores null or empty input.
	 */
	public static void setServerUrlProductsList(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_PRODUCTSLIST, url);
			editor.commit();
		}
	}

	/**
	 * The default ends in "?" with no parameters, so callers can append a query string directly.
	 */
	public static String getServerUrlRegister() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String server_url_register = prefs.getString(PREF_SERVER_URL_REGISTER,
				PREF_SERVER_URL_REGISTER_DEFAULT_VALUE);
		return server_url_register;
	}

	/**
	 * Ignores null or empty input.
	 */
	public static void setServerUrlRegister(String url) {
		if (url != null && url.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_SERVER_URL_REGISTER, url);
			editor.commit();
		}
	}

	/**
	 * Returns the literal default city when nothing is stored.
	 */
	public static String getLocationCity() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String loctioncity = prefs.getString(PREF_LOCATION_CITY,
				PREF_LOCATION_CITY_DEFAULT_VALUE);
		return loctioncity;
	}

	/**
	 * Null or empty input is dropped, so a stored city can be replaced but never cleared.
	 */
	public static void setLocationCity(String city) {
		if (city != null && city.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_LOCATION_CITY, city);
			editor.commit();
		}
	}

	/**
	 * Returns the same literal default as getLocationCity when no address has been stored.
	 */
	public static String getLocationAddr() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String location_addr = prefs.getString(PREF_LOCATION_ADDR,
				PREF_LOCATION_ADDR_DEFAULT_VALUE);
		return location_addr;
	}

	/**
	 * Null or empty input is dropped, as in setLocationCity.
	 */
	public static void setLocationAddr(String addr) {
		if (addr != null && addr.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_LOCATION_ADDR, addr);
			editor.commit();
		}
	}

	/**
	 * Returns false until setTableProvInfoIsCreate stores true.
	 */
	public static boolean getTableProvInfoIsCreate(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean table_provinfo_is_create = prefs.getBoolean(
				PREF_TABLE_PROVINFO_IS_CREATE,
				PREF_TABLE_PROVINFO_IS_CREATE_DEFAULT_VALUE);
		return table_provinfo_is_create;
	}

	/**
	 * No guard is needed; any boolean is stored as given.
	 */
	public static void setTableProvInfoIsCreate(Context context, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_TABLE_PROVINFO_IS_CREATE, value);
		editor.commit();
	}

	/**
	 * Returns false until setTableCityInfoIsCreate stores true.
	 */
	public static boolean getTableCityInfoIsCreate(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean table_cityinfo_is_create = prefs.getBoolean(
				PREF_TABLE_CITYINFO_IS_CREATE,
				PREF_TABLE_CITYINFO_IS_CREATE_DEFAULT_VALUE);
		return table_cityinfo_is_create;
	}

	public static void setTableCityInfoIsCreate(Context context, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_TABLE_CITYINFO_IS_CREATE, value);
		editor.commit();
	}

	/**
	 * Returns false until setTablePullMessageIsCreate stores true.
	 */
	public static boolean getTablePullMessageIsCreate(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean table_pullmessage_is_create = prefs.getBoolean(
				PREF_TABLE_PULLMESSAGE_IS_CREATE,
				PREF_TABLE_PULLMESSAGE_IS_CREATE_DEFAULT_VALUE);
		return table_pullmessage_is_create;
	}

	public static void setTablePullMessageIsCreate(Context context,
			boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_TABLE_PULLMESSAGE_IS_CREATE, value);
		editor.commit();
	}

	/**
	 * Returns "" when no names are stored.
	 */
	public static String getUseedCitysName() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String citysname = prefs.getString(PREF_USEED_CITYS_NAME,
				PREF_USEED_CITYS_NAME_DEFAULT_VALUE);
		return citysname;
	}

	public static void setUseedCitysName(String citysName) {
		if (citysName != null && citysName.length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_USEED_CITYS_NAME, citysName);
			editor.commit();
		}
	}

	/**
	 * Returns the ten-character default whenever no token is stored.
	 */
	public static String getDeviceToken() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String devicetoken = prefs.getString(PREF_DEVICE_TOKEN,
				PREF_DEVICE_TOKEN_DEFAULT_VALUE);
		return devicetoken;
	}

	/**
	 * Unlike the URL setters this has no guard. Per SharedPreferences.Editor, passing null removes
	 * the key, so the next read returns the default token again.
	 */
	public static void setDeviceToken(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_DEVICE_TOKEN, value);
		editor.commit();
	}

	/**
	 * Returns "" when no name is stored.
	 */
	public static String getLastLoginUserName() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String value = prefs.getString(PREF_LAST_LOGIN_USER_NAME,
				PREF_LAST_LOGIN_USER_NAME_DEFAULT_VALUE);
		return value;
	}

	/**
	 * No guard: a null value removes the key, and the getter then returns "".
	 */
	public static void setLastLoginUserName(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_LAST_LOGIN_USER_NAME, value);
		editor.commit();
	}

	/**
	 * Returns "" when nothing is stored.
	 */
	public static String getLastLoginUserPassword() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String value = prefs.getString(PREF_LAST_LOGIN_USER_PASSWORD,
				PREF_LAST_LOGIN_USER_PASSWORD_DEFAULT_VALUE);
		return value;
	}

	/**
	 * No guard: a null value removes the key, and the getter then returns "".
	 */
	public static void setLastLoginUserPassword(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_LAST_LOGIN_USER_PASSWORD, value);
		editor.commit();
	}

	/**
	 * All cookies are kept as a single string that this class neither splits nor parses; it reads
	 * "" when unset.
	 */
	public static String getCookies(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String value = prefs.getString(PREF_COOKIES, PREF_COOKIES_DEFAULT_VALUE);
		return value;
	}

	/**
	 * Replaces the whole stored string rather than merging with the earlier cookies.
	 */
	public static void setCookies(Context context, String cookies) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_COOKIES, cookies);
		editor.commit();
	}

	/**
	 * Returns the accumulated text; "" when nothing has been appended since the last clear.
	 */
	public static String getExceptionInfo(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String value = prefs.getString(PREF_EXCEPTION_INFO,
				PREF_EXCEPTION_INFO_DEFAULT_VALUE);
		return value;
	}

	/**
	 * Appends instead of replacing: it reads the current text, then stores old + "\n" + new.
	 * Example: starting from "", appending "E1" stores "\nE1", and then "E2" stores "\nE1\nE2".
	 * String concatenation turns a null argument into the text "null".
	 */
	public static void setExceptionInfo(Context context, String exception_info) {
		String local_info = getExceptionInfo(context);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_EXCEPTION_INFO, local_info + "\n"
				+ exception_info);
		editor.commit();
	}

	/**
	 * Stores "" rather than removing the key; the getter returns "" either way.
	 */
	public static void clearExceptionInfo(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_EXCEPTION_INFO, "");
		editor.commit();
	}

	/**
	 * Used as a suffix after the caller's string. Example: data "x" gives the key "xcurrentStep",
	 * and a null data gives "nullcurrentStep".
	 */
	private static final String Current_Step = "currentStep";
	private static final int Current_Step_DEFAULT_VALUE = 0;

	/**
	 * Each distinct data string keeps its own step value.
	 */
	public static void setCurrentStep(String data, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(data + Current_Step, value);
		editor.commit();
	}

	/**
	 * Returns 0 for a data string whose step was never saved.
	 */
	public static int getCurrentStep(String data) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		int size = prefs.getInt(data + Current_Step, Current_Step_DEFAULT_VALUE);
		return size;
	}

	/**
	 * Public, so other code can read this key name directly.
	 */
	public static final String DeviceId = "deviceId";
	public static final String DeviceId_DEFAULT_VALUE = "";

	public static void setDeviceId(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(DeviceId, value);
		editor.commit();
	}

	/**
	 * Returns "" when no device id has been stored.
	 */
	public static String getDeviceId() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String deviceId_value = prefs.getString(DeviceId, DeviceId_DEFAULT_VALUE);
		return deviceId_value;
	}

	public static final String FaceResultInfo = "faceResultInfo";
	/**
	 * The literal default string is returned until setFaceResultInfo stores a value. It is
	 * returned unchanged, never parsed here.
	 */
	public static final String FaceResultInfo_DEFAULT_VALUE = "{message:}";

	public static void setFaceResultInfo(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(FaceResultInfo, value);
		editor.commit();
	}

	public static String getFaceResultInfo() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String faceResultInfo_value = prefs.getString(FaceResultInfo, FaceResultInfo_DEFAULT_VALUE);
		return faceResultInfo_value;
	}

	public static final String HasStartServer = "hasStartServer";
	/**
	 * An unset value reads as "Y", so a caller cannot tell "never stored" from an explicitly
	 * stored "Y".
	 */
	public static final String HasStartServer_DEFAULT_VALUE = "Y";

	public static void setHasStartServer(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(HasStartServer, value);
		editor.commit();
	}

	public static String getHasStartServer() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String hasStartServer = prefs.getString(HasStartServer, HasStartServer_DEFAULT_VALUE);
		return hasStartServer;
	}
	
	/**
	 * Used as a prefix with the user id appended, giving one flag per user.
	 */
	public static final String HasLoadiHealthData = "hasLoadHealthData";
	public static final boolean HasLoadinHealthDate_DEFAULT_VALUE = false;
	
	/**
	 * The parameter named userId shadows the class constant userId, so the key is
	 * "hasLoadHealthData" plus the caller's id, not plus the literal "userId". Example: id "u1"
	 * gives the key "hasLoadHealthDatau1".
	 */
	public static void setHasLoadHealthData(String userId,boolean flag) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(HasLoadiHealthData+userId, flag);
		editor.commit();
	}

	/**
	 * The same shadowing applies here. Each user reads false until a flag is stored under their
	 * id.
	 */
	public static boolean getHasLoadHealthData(String userId) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		boolean flag = prefs.getBoolean(HasLoadiHealthData+userId, HasLoadinHealthDate_DEFAULT_VALUE);
		return flag;
	}
	
	public static final String HasShowMask = "hasShowMask";
	/**
	 * Reads true until setHasShowMask stores false.
	 */
	public static final boolean HasShowMask_DEFAULT_VALUE = true;
	
	public static void setHasShowMask(boolean flag) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(HasShowMask, flag);
		editor.commit();
	}

	public static boolean getHasShowMask() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		boolean flag = prefs.getBoolean(HasShowMask, HasShowMask_DEFAULT_VALUE);
		return flag;
	}

	/**
	 * Returns "" when unset.
	 */
	public static final String SystemInfo = "systemInfo";
	public static final String SystemInfo_DEFAULT_VALUE = "";

	public static void setSystemInfo(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(SystemInfo, value);
		editor.commit();
	}

	public static String getSystemInfo() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String systemInfo_value = prefs.getString(SystemInfo, SystemInfo_DEFAULT_VALUE);
		return systemInfo_value;
	}

    // 首页内容弹出的次数
	public static final String HasShowPopupWindowAmA = "hasshowpopupwindowAmA";
	/**
	 * All four counters read 1 for any date string that has no stored value yet.
	 */
	public static final int HasShowPopupWindowAmA_DEFAULT_VALUE = 1;

	public static final String HasShowPopupWindowPmA = "hasshowpopupwindowPmA";
	public static final int HasShowPopupWindowPmA_DEFAULT_VALUE = 1;

	public static final String HasShowPopupWindowAmBCount = "hasshowpopupwindowAmBCount";
	public static final int HasShowPopupWindowAmB_DEFAULT_VALUE = 1;
	
	public static final String HasShowPopupWindowPmBCount = "hasshowpopupwindowPmBCount";
	public static final int HasShowPopupWindowPmB_DEFAULT_VALUE = 1;

	/**
	 * Stores the sum maxCount + currentCount under the key plus the date, not either argument
	 * alone. Example: maxCount 3 and currentCount 2 store 5, and getHasShowPopupWindowAmA with the
	 * same date then returns 5. Keys from earlier dates are never removed here.
	 */
	public static void setHasShowPopupWindowAmA(String date,int maxCount,int currentCount){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(HasShowPopupWindowAmA+date, maxCount + currentCount);
		editor.commit();
	}

	/**
	 * Returns 1 for a date that has no stored count.
	 */
	public static int getHasShowPopupWindowAmA(String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return prefs.getInt(HasShowPopupWindowAmA+date, HasShowPopupWindowAmA_DEFAULT_VALUE);
	}

	/**
	 * Follows the same rule: the stored number is the sum of the two arguments, kept under a key
	 * ending in the date.
	 */
	public static void setHasShowPopupWindowAmBCount(String date,int maxCount,int currentCount){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(HasShowPopupWindowAmBCount+date, maxCount + currentCount);
		editor.commit();
	}

	/**
	 * Returns 1 for an unset date.
	 */
	public static int getHasShowPopupWindowAmBCount(String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return prefs.getInt(HasShowPopupWindowAmBCount+date, HasShowPopupWindowAmB_DEFAULT_VALUE);
	}

	/**
	 * Stores maxCount + currentCount under the PmA key plus the date.
	 */
	public static void setHasShowPopupWindowPmA(String date,int maxCount,int currentCount) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(HasShowPopupWindowPmA+date, maxCount + currentCount);
		editor.commit();
	}

	/**
	 * Returns 1 for an unset date.
	 */
	public static int getHasShowPopupWindowPmA(String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return prefs.getInt(HasShowPopupWindowPmA+date, HasShowPopupWindowPmA_DEFAULT_VALUE);
	}

	/**
	 * Stores maxCount + currentCount under the PmBCount key plus the date.
	 */
	public static void setHasShowPopupWindowPmBCount(String date,int maxCount,int currentCount) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(HasShowPopupWindowPmBCount+date, maxCount + currentCount);
		editor.commit();
	}

	/**
	 * Returns 1 for an unset date.
	 */
	public static int getHasShowPopupWindowPmBCount(String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return prefs.getInt(HasShowPopupWindowPmBCount+date, HasShowPopupWindowPmB_DEFAULT_VALUE);
	}

    public static final String isNeedShowAMbPopup = "isNeedShowAMbPopup";
	/**
	 * Reads true for any date string not yet written false, so each new date starts as true.
	 */
	public static final boolean isNeedShowAMbPopup_DEFAULT_VALUE = true;

	/**
	 * The key is the constant plus the date; one flag is kept per date string.
	 */
	public static void setIsNeedShowAMbPopup(String date,boolean flag){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(isNeedShowAMbPopup+date, flag);
		editor.commit();
	}

	public static boolean getIsNeedShowAMbPopup(String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return prefs.getBoolean(isNeedShowAMbPopup+date, isNeedShowAMbPopup_DEFAULT_VALUE);
	}

    /**
     * Another per-date flag, with its own key prefix. It defaults to true independently of the AMb
     * flag.
     */
    public static final String isNeedShowBMbPopup = "isNeedShowBMbPopup";
	public static final boolean isNeedShowBMbPopup_DEFAULT_VALUE = true;
	
	public static void setIsNeedShowBMbPopup(String date,boolean flag){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(isNeedShowBMbPopup+date, flag);
		editor.commit();
	}

	public static boolean getIsNeedShowBMbPopup(String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return prefs.getBoolean(isNeedShowBMbPopup+date, isNeedShowBMbPopup_DEFAULT_VALUE);
	}

	//首页内容弹出的次数结束
	
	public static final String IsNeedUpdateImage = "isneedupdateimage";
	/**
	 * Reads true until setIsNeedUpdateImage stores false.
	 */
	public static final boolean IsNeedUpdateImage_DEFAULT_VALUE = true;
	
	public static void setIsNeedUpdateImage(boolean hasneed) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(IsNeedUpdateImage, hasneed);
		editor.commit();
	}

	public static boolean getIsNeedUpdateImage() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		boolean flag = prefs.getBoolean(IsNeedUpdateImage, IsNeedUpdateImage_DEFAULT_VALUE);
		return flag;
	}
	
	public static final String userId = "userId";
	/**
	 * Returned whenever no id is stored, so an unset id and a stored "123456789" look the same to
	 * callers.
	 */
	public static final String userId_DEFAULT_VALUE = "123456789";

	public static void setUserId(String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(userId, value);
		editor.commit();
	}

	public static String getUserId() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		String userIdResult = prefs.getString(userId, userId_DEFAULT_VALUE);
		return userIdResult;
	}
	
	/**
	 * The stored key is spelled "policyNomber". An unset value reads as the string "0", not as
	 * null or "".
	 */
	private static final String Policy_Nomber = "policyNomber";
	private static final String Policy_Nomber_DEFAULT_VALUE = "0";

	public static void setPolicyNomber(String value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(Policy_Nomber, value);
		editor.commit();
	}

	public static String getPolicyNomber() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return sharedPreferences.getString(Policy_Nomber, Policy_Nomber_DEFAULT_VALUE);
	}
	
	/**
	 * The key string is "idFile"; it reads "" when unset.
	 */
	private static final String Visit_idFile = "idFile";
	private static final String Visit_idFile_DEFAULT_VALUE = "";

	/**
	 * No guard: a null value removes the key, and getIdFile then returns "".
	 */
	public static void setIdFile(String value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(Visit_idFile, value);
		editor.commit();
	}

	public static String getIdFile() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context);
		return sharedPreferences.getString(Visit_idFile, Visit_idFile_DEFAULT_VALUE);
	}

}
