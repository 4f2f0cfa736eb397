/*
 * Static helpers that keep app settings, version markers, login values, location text, feature
 * flags and per-user counters in the package's default SharedPreferences file. Most settings are a
 * get/set pair around one key constant and its default, and many keys append a caller-supplied
 * suffix (key, resideName, phone number or user id) so one setting holds a separate value per
 * suffix. Each setter opens an editor, puts one value and commits it; each preference getter
 * returns the declared default when the key was never written. Some pairs take a Context while
 * others use the static MainApplication.context, and both reach the same file. The locker
 * password, last login name and last login password pass through ExclusiveUtil when written and
 * again when read, so they must be written and read only through their paired methods.
 */
package com.lorvirel.app.common.save;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.utils.ExclusiveUtil;
import com.lorvirel.app.common.utils.LorviRelLog;

/**
 *应用配置数据（SharedPreferences）读写类
 */
public class ApplicationSharedPreferences {
	
	// 数据库升级
	
	private static final String PREF_LAST_VERSION = "database_version";
	
	/**
	 * Default for the last-run version. A fresh install with nothing stored compares as version 1
	 * in getSystemFirstRun.
	 */
	private static final int PREF_LAST_VERSION_DEFAULT_VALUE = 1;
	
	/**
	 * A separate key from PREF_LAST_VERSION, so the database version counter and the last-run
	 * version never overwrite each other.
	 */
	private static final String PREF_DATABASE_VERSION = "database_version_3";
	
	/**
	 * Returned by getDatabaseVersion until setDatabaseVersion has written a value.
	 */
	private static final int PREF_DATEBASE_VERSION_DEFAULT_VALUE = 10;
	

	
	/**
	 * @Method getSystemFirstRun 
	 * @param @param context
	 * @return boolean
	 * @return -true 代表第一次运行
	 */
	public static boolean getSystemFirstRun(Context context){
		// Compares the stored last-run version with the installed versionCode. For example, with
		// nothing stored (default 1) and versionCode 5 the result is true; after
		// setLastVersion(context, 5) the same call gives false. Only setLastVersion changes the
		// stored side, so callers must write it to stop this returning true.
		int last_version = getLastVersion(context);
		int latest_version = getLocalVersion(context);
		// Strictly greater: equal versions count as not first run. If getLocalVersion failed and
		// returned 0, the result is false unless a negative version was stored.
		if(latest_version > last_version){
			return true;
		}else{
			return false;
		}		
	}
	
	
	/**
	 * @Method getLocalVersion 
	 * @param @param context
	 * @return int
	 */
	public static int getLocalVersion(Context context) {
	    // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
	    int localVersion = 0;
	    try {
	        // Flags of 0 ask the PackageManager for no optional package details; only versionCode
	        // is read from the result.
	        PackageInfo packageInfo = context.getApplicationContext()
	                .getPackageManager()
	                .getPackageInfo(context.getPackageName(), 0);
	        // versionCode is the integer build number declared for the installed package.
	        localVersion = packageInfo.versionCode;     
	    } catch (PackageManager.NameNotFoundException e) {
	        // The exception is only printed; the method still returns the initial 0.
	        e.printStackTrace();
	    }
	    return localVersion;
	}

	/**
	 * @Method getLastVersion 
	 * @param @param context
	 * @param @return
	 * @return int
	 */
	public static int getLastVersion(Context context){
		
		// Returns PREF_LAST_VERSION_DEFAULT_VALUE (1) when setLastVersion has never run.
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getInt(PREF_LAST_VERSION, PREF_LAST_VERSION_DEFAULT_VALUE);
	}
	 
	/**
	 * @Method setLastVersion 
	 * @param @param context
	 * @param @param values
	 * @return void
	 */
	public static void setLastVersion(Context context,int values){
		Log.i("test", "value="+values);
		// Each setter in this class takes the same steps: get an editor on the default
		// preferences, put one value, then commit, which writes to disk synchronously on the
		// calling thread. The boolean that commit returns is not checked anywhere here.
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		// Overwrites any earlier last-run version; getSystemFirstRun reads this value back.
		settings.putInt(PREF_LAST_VERSION, values);
		
		settings.commit();
	}
	
	
	/**
	 * @Method getDatabaseVersion 
	 * @param @param context
	 * @param @return
	 * @return int
	 */
	public static int getDatabaseVersion(Context context){
		// Returns 10 until setDatabaseVersion has stored a value.
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getInt(PREF_DATABASE_VERSION, PREF_DATEBASE_VERSION_DEFAULT_VALUE);
	}
	 
	/**
	 * @Method setDatabaseVersion 
	 * @param @param context
	 * @param @param values
	 * @return void
	 */
	public static void setDatabaseVersion(Context context,int values){
		
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		// Stored under database_version_3, not the last-run version key.
		settings.putInt(PREF_DATABASE_VERSION, values);
		
		settings.commit();
	}
	
	/** 
	 * 锁屏密码，存储的是加密后的密码 
	 */
	private static final String PREF_LOCKER_PASSWORD = "locker_password_nums";
	
	/**
	 * Final fallback when neither the keyed entry nor the unkeyed entry exists; it still passes
	 * through getExclusive before being returned.
	 */
	private static final String PREF_LOCKER_PASSWORD_NUM = "";
	
	/**
	 * -get 加密之后的数据,需要解密 
	 * @Method getLockerPasswordNum 
	 * @param @param context
	 * @param @return
	 * @return String
	 */
	public static String getLockerPasswordNum(Context context, String key) {
		
		// Two-level lookup: first the key suffixed by the caller's key, then the plain key. For
		// key "u1" the first read is "locker_password_numsu1"; if absent, "locker_password_nums"
		// is read; if that is absent too, PREF_LOCKER_PASSWORD_NUM is used.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// 未按 key 保存过时, 读旧版本不带 key 保存的密码
		String value = prefs.getString(PREF_LOCKER_PASSWORD + key,
				prefs.getString(PREF_LOCKER_PASSWORD, PREF_LOCKER_PASSWORD_NUM));
		// 对密码进行解密
		value = ExclusiveUtil.getExclusive(value);
		// Returns the result of ExclusiveUtil.getExclusive, not the raw stored text.
		return value;
	}

	/**
	 * -set 数据前进行加密处理 
	 * @Method setLockerPasswordNum 
	 * @param @param context
	 * @param @param values
	 * @return void
	 */
	public static void setLockerPasswordNum(Context context, String values,
			String key) {
		// 需要对密码进行加密
		String value = ExclusiveUtil.setExclusive(values);

		// Only the keyed entry is written; the unkeyed entry is left as it was. Once a key has its
		// own entry, getLockerPasswordNum for that key no longer falls back to the unkeyed value.
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();

		// For key "u1" this writes "locker_password_numsu1". A null key becomes the literal text
		// "null" in the key through Java string concatenation.
		settings.putString(PREF_LOCKER_PASSWORD + key, value);

		settings.commit();
	}
	
	
	/**
	 * Boolean flag read by getAeIsReport and written by setAeIsReport.
	 */
	private static final String PREF_AE_IS_REPORT = "ae_is_report";
	
	/**
	 * Reads false until setAeIsReport has stored a value.
	 */
	private static final boolean PREF_AE_IS_REPORT_DEFAULT_VALUE = false;

	/**
	 * @Method getAeIsReport 
	 * @param @param context
	 * @param @return
	 * @return boolean
	 */
	public static boolean getAeIsReport(Context context){
		// Plain boolean read with no suffix, so there is one value for the whole app.
		return 	PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PREF_AE_IS_REPORT, PREF_AE_IS_REPORT_DEFAULT_VALUE);
	}
	
	
	/**
	 * @Method setAeIsReport 
	 * @param @param context
	 * @param @param value
	 * @return void
	 */
	public static void setAeIsReport(Context context,boolean value){
		SharedPreferences.Editor settings = PreferenceManager
										    .getDefaultSharedPreferences(context).edit();
	
		settings.putBoolean(PREF_AE_IS_REPORT, value);
	
		settings.commit();
	}
	
	/**
	 * 通知设置
	 */
	private static final String PREF_SETTINGS_MSG_RECEIVE_STATUS = "msg_receive_status";
	/**
	 * Returned when the receive status was never set.
	 */
	private static final int PREF_SETTINGS_MSG_RECEIVE_STATUS_DEFAULT_VALUE = 0;
	
	public static int getMsgReceiveStatus(Context context){
		// Single app-wide integer under "msg_receive_status".
		return 	PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(PREF_SETTINGS_MSG_RECEIVE_STATUS, PREF_SETTINGS_MSG_RECEIVE_STATUS_DEFAULT_VALUE);
	}
	
	/**
	 * Overwrites the status with no range check, so any int is stored as given.
	 */
	public static void setMsgReceiveStatus(Context context, int value){
		SharedPreferences.Editor settings = PreferenceManager
										    .getDefaultSharedPreferences(context).edit();
	
		settings.putInt(PREF_SETTINGS_MSG_RECEIVE_STATUS, value);
	
		settings.commit();
	}
	
	/**
	 * 是否启用锁屏功能
	 */
	private static final String PREF_SETTINGS_LOCKER_STATUS = "locker_status";
	/**
	 * Defaults to 1, so every key reads status 1 until setLockerStatus writes a value for that
	 * key.
	 */
	private static final int PREF_SETTINGS_LOCKER_STATUS_DEFAULT_VALUE = 1;
	
	public static int getLockerStatus(Context context,String key){
		
		// The key is the prefix plus the caller's key; for key "u1" this reads "locker_statusu1",
		// so each key keeps its own status.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(PREF_SETTINGS_LOCKER_STATUS+key, PREF_SETTINGS_LOCKER_STATUS_DEFAULT_VALUE);
	}

	/**
	 * 设置锁屏参数 
	 * @Method setLockerStatus 
	 * @param @param context
	 * @param @param value
	 * @param @param key
	 * @return void
	 */
	public static void setLockerStatus(Context context,int value,String key){
	
		// The parameter order is (context, value, key), unlike setPolicyQueryType, which takes key
		// before value.
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();

		// Writes only the suffixed key; no unkeyed status is written.
		settings.putInt(PREF_SETTINGS_LOCKER_STATUS+key, value);

		settings.commit();
	}
	
	/**
	 * 保单查询设置
	 */
	private static final String PREF_SETTINGS_POLICY_QUERY_TYPE = "policy_query_type";
	/**
	 * Query type read for any key not yet written.
	 */
	private static final int PREF_SETTINGS_POLICY_QUERY_TYPE_DEFAULT_VALUE = 0;
	
	public static int getPolicyQueryType(Context context,String key){
		// Per-key integer, read from "policy_query_type" plus the key.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(PREF_SETTINGS_POLICY_QUERY_TYPE+key, PREF_SETTINGS_POLICY_QUERY_TYPE_DEFAULT_VALUE);
	}

	
	/**
	 *  保单查询类型
	 * @Method setPolicyQueryType 
	 * @param @param context
	 * @param @param key
	 * @param @param value
	 * @return void
	 */
	public static void setPolicyQueryType(Context context,String key,int value){
		// The parameter order here is (context, key, value); swapping them with setLockerStatus
		// still compiles only when the types line up, so check call sites when editing either
		// method.
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		settings.putInt(PREF_SETTINGS_POLICY_QUERY_TYPE+key, value);

		settings.commit();
	}
	
	/**
	 *  channel id 
	 */
	private static final String PREF_CHANNEL_ID = "channel_id";
	/**
	 * Returned by getChannelId until setChannelId runs.
	 */
	private static final String PREF_CHANNEL_ID_DEFAULT_VALUE = "";
	
	public static String getChannelId(Context context){
		// Single app-wide string under "channel_id".
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PREF_CHANNEL_ID, PREF_CHANNEL_ID_DEFAULT_VALUE);
	}
	
	public static void  setChannelId(Context context,String value){
		// The editor is built inline on one line, but the steps match every other setter.
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
		
		settings.putString(PREF_CHANNEL_ID, value);
		
		settings.commit();
	}
	
	/**
	 * Key for the single enter-time string; the constant name is used as it stands.
	 */
	private static final String PREF_BEHAVIOR_ENRTYTIME="enterTime";
	/**
	 * Fixed literal returned by getEnterTime when nothing is stored.
	 */
	private static final String PREF_BEHAVIOR_ENRTYTIME_DEFAULT="000";
	
	/**
	 * Prefix for per-key boolean flags; the caller's key is appended to it.
	 */
	private static final String PREF_BEHAVIOR_FLAG_ENRTYTIME="behaviorflag";
	
	/**
	 * Every enter-time flag reads false until set.
	 */
	private static final boolean PREF_BEHAVIOR_FLAG_DEFAULT=false;
	
	/**
	 * Uses the static MainApplication.context instead of a caller's Context, so it works without a
	 * Context parameter.
	 */
	public static String  getEnterTime(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString(PREF_BEHAVIOR_ENRTYTIME, PREF_BEHAVIOR_ENRTYTIME_DEFAULT);
	}
	
	
	/**
	 * The parameter called key is the stored value, not part of the preference key.
	 */
	public static void setEnterTime(String key){
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(MainApplication.context).edit();
		
		settings.putString(PREF_BEHAVIOR_ENRTYTIME, key);
		
		settings.commit();
		
	}
	
	/**
	 * Reads "behaviorflag" plus key; for key "home" that is "behaviorflaghome".
	 */
	public static boolean getEnterTimeFlag(String key){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
					.getBoolean(PREF_BEHAVIOR_FLAG_ENRTYTIME+key,PREF_BEHAVIOR_FLAG_DEFAULT);
	}
	/**
	 * @Method setEnterTimeFlag 
	 * @param @param key
	 * @param @param value
	 * @return void
	 */
	public static void setEnterTimeFlag(String key, boolean value){
		// Writes the same suffixed key that getEnterTimeFlag reads.
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(MainApplication.context).edit();
		
		settings.putBoolean(PREF_BEHAVIOR_FLAG_ENRTYTIME+key, value);
		
		settings.commit();
		
	}
	
	
	
	/**
	 * 当前定位城市
	 */

	private static final String PREF_LOCATION_CITY="loction_city";
	/**
	 * Fixed city-name text returned when no location city was stored.
	 */
	private static final String PREF_LOCATION_CITY_DEFAULT_VALUE = "深圳市";

	public static String getLocationCity(){
		// Returns the last non-empty city stored by setLocationCity, or the default.
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
					   .getString(PREF_LOCATION_CITY, PREF_LOCATION_CITY_DEFAULT_VALUE);
	}
	
	
	public static void setLocationCity(String locationCity){
		// Null or empty input is ignored and the previous value is kept, so the stored city can
		// never be cleared through this method.
		if(locationCity!=null && locationCity.length()>0){
			SharedPreferences.Editor settings = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context).edit();
			
			settings.putString(PREF_LOCATION_CITY,locationCity);
			
			settings.commit();
		}
	}
	
	/**
	 * 当前详细地址
	 */

	private static final String PREF_LOCATION_ADDR="loction_addr";
	/**
	 * Same fixed text as the city default, used when no address was stored.
	 */
	private static final String PREF_LOCATION_ADDR_DEFAULT_VALUE = "深圳市";

	public static String getLocationAddr(){
		// Returns the last non-empty address, or the default.
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString(PREF_LOCATION_ADDR, PREF_LOCATION_ADDR_DEFAULT_VALUE);
	}
	
	
	public static void setLocationAddr(String locationAddr){
		// Same guard as setLocationCity: null or empty input leaves the stored address unchanged.
		if(locationAddr!=null && locationAddr.length()>0){
			SharedPreferences.Editor settings = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context).edit();
			
			settings.putString(PREF_LOCATION_ADDR, locationAddr);
			
			settings.commit();
		}
	}
	
	/**
	 * 初始化省、市表（ProvinceInfo、CityInfo）
	 */
	
	private static final String PREF_TABLE_PROVINFO_IS_CREATE="table_provinfo3_is_create";
	
	/**
	 * Reads false until setTableProvInfoIsCreate stores true. The key string is fixed, so changing
	 * it makes every install read false again.
	 */
	private static final boolean PREF_TABLE_PROVINFO_IS_CREATE_DEFAULT_VALUE = false;
	
	public static boolean getTableProvInfoIsCreate(Context context){
		// One app-wide flag, not suffixed by any key.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PREF_TABLE_PROVINFO_IS_CREATE,PREF_TABLE_PROVINFO_IS_CREATE_DEFAULT_VALUE);
	}
	
	/**
	 * Stores whatever flag is passed, including false, which reverts the marker.
	 */
	public static void setTableProvInfoIsCreate(Context context,boolean flag){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		settings.putBoolean(PREF_TABLE_PROVINFO_IS_CREATE,flag);
		
		settings.commit();
	}

	
	/**
	 * Key for the city-table marker; like the province key, renaming it resets the marker on every
	 * install.
	 */
	private static final String PREF_TABLE_CITYINFO_IS_CREATE="table_cityinfo3_is_create";
	
	/**
	 * Reads false until setTableCityInfoIsCreate stores true.
	 */
	private static final boolean PREF_TABLE_CITYINFO_IS_CREATE_DEFAULT_VALUE = false;
	
	public static boolean getTableCityInfoIsCreate(Context context){
		// One app-wide flag, independent of the province marker.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PREF_TABLE_CITYINFO_IS_CREATE,PREF_TABLE_CITYINFO_IS_CREATE_DEFAULT_VALUE);
	}
	
	/**
	 * Writes the city marker only; the province marker is set separately.
	 */
	public static void setTableCityInfoIsCreate(Context context,boolean flag){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		settings.putBoolean(PREF_TABLE_CITYINFO_IS_CREATE,flag);
		
		settings.commit();
	}
	
	//消息推送表是否创建

	private static final String PREF_TABLE_PULLMESSAGE_IS_CREATE="table_pullMessage3_is_create";
	
	/**
	 * Reads false until setTablePullMessageIsCreate stores true.
	 */
	private static final boolean PREF_TABLE_PULLMESSAGE_IS_CREATE_DEFAULT_VALUE = false;
	
	/**
	 * 
	 * @Method getTablePullMessageIsCreate 
	 * @param @param context
	 * @param @return
	 * @return boolean
	 */
	public static boolean getTablePullMessageIsCreate(Context context){
		// Single app-wide boolean under the pull-message key.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PREF_TABLE_PULLMESSAGE_IS_CREATE,PREF_TABLE_PULLMESSAGE_IS_CREATE_DEFAULT_VALUE);
	}
	
	/**
	 * 
	 * @Method setTablePullMessageIsCreate 
	 * @param @param context
	 * @param @param flag
	 * @return void
	 */
	public static void setTablePullMessageIsCreate(Context context,boolean flag){
		// Writes the pull-message marker only.
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		settings.putBoolean(PREF_TABLE_PULLMESSAGE_IS_CREATE,flag);
		
		settings.commit();
	}
	
	
	/**
	 * 已使用过APP的城市
	 */

	private static final String PREF_USEED_CITYS_NAME="useed_citys_name";
	
	/**
	 * Returned when no city list was stored.
	 */
	private static final String PREF_USEED_CITYS_NAME_DEFAULT_VALUE = "";
	
	
	/**
	 * Returns the whole stored string as written; no splitting or parsing happens here.
	 */
	public static String getUseedCitysName(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
					   .getString(PREF_USEED_CITYS_NAME, PREF_USEED_CITYS_NAME_DEFAULT_VALUE);
	}
	
	
	/**
	 * The parameter name differs from the getter's name but writes the same key.
	 */
	public static void setUseedCitysName(String userCitysName){
		
		// Null or empty input is ignored, so the stored list is never cleared through this method.
		if(userCitysName!=null && userCitysName.length()>0){
			SharedPreferences.Editor settings = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.context).edit();
			
			settings.putString(PREF_USEED_CITYS_NAME, userCitysName);
			
			settings.commit();
		}

	}

	
	/**
	 * 设备号
	 */

	private static final String PREF_DEVICE_TOKEN="device_token";
	
	/**
	 * Fixed literal returned by getDeviceToken until a token is stored.
	 */
	private static final String PREF_DEVICE_TOKEN_DEFAULT_VALUE = "0000000000";
	
	public static String getDeviceToken(){
		// Single app-wide string under "device_token".
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
					   .getString(PREF_DEVICE_TOKEN, PREF_DEVICE_TOKEN_DEFAULT_VALUE);
	}
	
	
	/**
	 * No guard here: per SharedPreferences, putting a null string removes the key, so
	 * getDeviceToken then returns the default again.
	 */
	public static void  setDeviceToken(String deviceToken){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		
		// Overwrites any earlier token.
		settings.putString(PREF_DEVICE_TOKEN, deviceToken);
		
		settings.commit();
	}
	
	/**
	 * 上一次登录的用户名
	 */
	private static final String PREF_LAST_LOGIN_USER_NAME = "last_login_user_name";
	/**
	 * Fallback when no user name was stored; it still goes through getExclusive.
	 */
	private static final String PREF_LAST_LOGIN_USER_NAME_DEFAULT_VALUE = "";
	
	public static String getLastLoginUserName(){
		// Raw stored text, which setLastLoginUserName has already passed through setExclusive.
		String str= PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
					   .getString(PREF_LAST_LOGIN_USER_NAME, PREF_LAST_LOGIN_USER_NAME_DEFAULT_VALUE);
		// Reverses the transform applied in setLastLoginUserName before returning.
		str = ExclusiveUtil.getExclusive(str);
		return str;
	}
	
	public static void  setLastLoginUserName(String lastLoginUserName){
		// Transforms the name before it reaches the preferences file, so the raw text is not what
		// is stored.
		lastLoginUserName = ExclusiveUtil.setExclusive(lastLoginUserName);
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Stores the transformed name, which getLastLoginUserName reads and passes back through
		// getExclusive.
		settings.putString( PREF_LAST_LOGIN_USER_NAME, lastLoginUserName );
		settings.commit();
	}
	
	/**
	 * Key for the last login password, stored in transformed form.
	 */
	private static final String PREF_LAST_LOGIN_USER_PASSWORD = "last_login_user_password";
	/**
	 * Fallback when no password was stored; it still goes through getExclusive.
	 */
	private static final String PREF_LAST_LOGIN_USER_PASSWORD_DEFAULT_VALUE = "";
	
	public static String getLastLoginUserPassword(){
		// Raw stored text as written by setLastLoginUserPassword.
		String str = PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				   .getString(PREF_LAST_LOGIN_USER_PASSWORD, PREF_LAST_LOGIN_USER_PASSWORD_DEFAULT_VALUE);
		// Reverses the transform applied when the value was stored.
		str =ExclusiveUtil.getExclusive(str);
		return str;
	}
	
	public static void  setLastLoginUserPassword(String lastLoginUserPassword){
		// Transforms the password first, so only the transformed text is written.
		lastLoginUserPassword = ExclusiveUtil.setExclusive(lastLoginUserPassword);
		// Only the method name is logged, not the value.
		LorviRelLog.logError("setLastLoginUserPassword");
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// Stores the transformed password under the fixed key.
		settings.putString(PREF_LAST_LOGIN_USER_PASSWORD, lastLoginUserPassword);
		
		settings.commit();
	}
	
	/**
	 * Key for a boolean marker; the constant name is used as it stands.
	 */
	private static final String HAS_FIRST_CLOSE_FLOAT_SCREEN = "has_first_close_float_screen";
	/**
	 * Reads true until setHasFirstCloseFloatScreen stores a value.
	 */
	private static final boolean HAS_FIRST_CLOSE_FLOAT_SCREEN_date = true;

    public static boolean getHasFirstCloseFloatScreen(Context context) {
		// Single app-wide boolean; the default is true, unlike most flags here.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HAS_FIRST_CLOSE_FLOAT_SCREEN, HAS_FIRST_CLOSE_FLOAT_SCREEN_date);
	}

    /**
     * Stores the flag as given, true or false.
     */
    public static void setHasFirstCloseFloatScreen(Context context, boolean flag) {
        SharedPreferences.Editor settings = PreferenceManager
                .getDefaultSharedPreferences(context).edit();

        settings.putBoolean(HAS_FIRST_CLOSE_FLOAT_SCREEN, flag);

        settings.commit();
    }
	
	
	/**
	 * Key for the float-screen shown marker.
	 */
	private static final String HAS_SHOW_FLOAT_SCREEN = "has_show_float_screen";
	/**
	 * Reads false until set.
	 */
	private static final boolean HAS_SHOW_FLOAT_SCREEN_date = false;

    public static boolean getHasShowFloatScreen(Context context) {
		// Single app-wide boolean under "has_show_float_screen".
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HAS_SHOW_FLOAT_SCREEN, HAS_SHOW_FLOAT_SCREEN_date);
	}

    /**
     * Writes the marker that getHasShowFloatScreen reads.
     */
    public static void setHasShowFloatScreen(Context context, boolean flag) {
        SharedPreferences.Editor settings = PreferenceManager
                .getDefaultSharedPreferences(context).edit();

        settings.putBoolean(HAS_SHOW_FLOAT_SCREEN, flag);

        settings.commit();
    }
	
	/**
	 * 对cookie的操作
	 */
	
	private static final String PREF_COOKIES ="cookies";
	/**
	 * Returned when no cookie string was stored.
	 */
	private static final String PREF_COOKIES_DEFAULT_VALUE="";
	/**
	 * Returns the stored cookie text as one string; no parsing happens here.
	 */
	public static String getCookies(Context context ){
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PREF_COOKIES, PREF_COOKIES_DEFAULT_VALUE);
	
	}
	
	/**
	 * Replaces the whole stored cookie string rather than merging with it.
	 */
	public static void setCookies(Context context,String cookie){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		 settings.putString(PREF_COOKIES, cookie);
		 settings.commit();
	}
	
	/**
	 * 异常处理
	 */
	
	private static final String PREF_EXCEPTION_INFO ="exception_info";
	/**
	 * Starting value of the exception log.
	 */
	private static final String PREF_EXCEPTION_INFO_DEFAULT_VALUE="";
	/**
	 * Returns the whole accumulated text built by setExceptionInfo.
	 */
	public static String getExceptionInfo(Context context ){
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PREF_EXCEPTION_INFO, PREF_EXCEPTION_INFO_DEFAULT_VALUE);
	
	}

    /**
     * Appends rather than replaces, so the stored text grows with each call until
     * clearExceptionInfo runs.
     */
    public static void setExceptionInfo(Context context, String exceptionInfo) {
    	// Reads the current text first so the new entry can be added after it.
    	String preInfo = getExceptionInfo(context);
        SharedPreferences.Editor settings = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        // Each call adds a newline then the entry. Starting empty, adding "A" stores "\nA", and
        // adding "B" next stores "\nA\nB".
        settings.putString(PREF_EXCEPTION_INFO, preInfo + "\n" + exceptionInfo);
        settings.commit();
    }
	
	/**
	 * Resets the log by writing an empty string rather than removing the key.
	 */
	public static void clearExceptionInfo(Context context){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		 // After this, getExceptionInfo returns the same text as an untouched install.
		 settings.putString(PREF_EXCEPTION_INFO, "");
		 settings.commit();
	}
	
	//是否需要清缓存
	private static final String CATCH_IS_NEED_CLEAN = "catch_is_need_clean";
	/**
	 * Default stored marker for the cache-clean check.
	 */
	private static final String CATCH_IS_NEED_CLEAN_default = "";

    /**
     * Returns true until setCatchIsNeedClean has stored this appVersion under the same version
     * suffix. For example, after setCatchIsNeedClean(ctx, "v", "2.0"), getCatchIsNeedClean(ctx,
     * "v", "2.0") is false and getCatchIsNeedClean(ctx, "v", "2.1") is true. An empty appVersion
     * also matches the default, so it gives false.
     */
    public static boolean getCatchIsNeedClean(Context context, String version, String appVersion) {
		// The stored string is the receiver of equals, so a null appVersion makes equals return
		// false and the method returns true.
		return !PreferenceManager.getDefaultSharedPreferences(context).getString(CATCH_IS_NEED_CLEAN + version, CATCH_IS_NEED_CLEAN_default).equals(appVersion);
	}

    /**
     * Records appVersion under the key suffixed by version, which makes getCatchIsNeedClean return
     * false for that pair.
     */
    public static void setCatchIsNeedClean(Context context, String version, String appVersion) {
        SharedPreferences.Editor settings = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        // Each version suffix gets its own entry, so markers for different suffixes never
        // overwrite each other.
        settings.putString(CATCH_IS_NEED_CLEAN + version, appVersion);
        settings.commit();
    }
	
	private static final String HAS_USE_CACHE = "has_use_cache";
	/**
	 * Reads true until setHasUserCache stores a value.
	 */
	private static final boolean HAS_USE_CACHE_DEFAULT = true;

	/**
	 * Single app-wide boolean under "has_use_cache".
	 */
	public static boolean getHasUserCache(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(HAS_USE_CACHE, HAS_USE_CACHE_DEFAULT);
	}

    /**
     * Stores the flag as given.
     */
    public static void setHasUserCache(Context context, boolean hasCache) {
        SharedPreferences.Editor settings = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        settings.putBoolean(HAS_USE_CACHE, hasCache);
        settings.commit();
    }

    //上一次所处的步骤
	private static final String Current_Step = "currentStep";
	/**
	 * Step number read for any resideName and alia pair not yet written.
	 */
	private static final int  Current_Step_DEFAULT_VALUE = 0;


	/**
	 * The key wraps the fixed text with both arguments: resideName "r1" and alia "x" give
	 * "r1currentStepx". Distinct pairs can build the same key when their concatenations match.
	 */
	public static void  setCurrentStep(String resideName, int value , String alia){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// Stores the step exactly as passed, with no range check.
		settings.putInt(resideName+Current_Step+alia, value);

		settings.commit();
	}

	/**
	 * Must be called with the same resideName and alia as the setter to read back its value;
	 * otherwise it returns 0.
	 */
	public static int getCurrentStep(String resideName, String alia){

		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(resideName + Current_Step + alia, Current_Step_DEFAULT_VALUE);
	}


	//设备 id
	public static final String DeviceId = "deviceId";
	/**
	 * Returned by getDeviceId until setDeviceId runs.
	 */
	public static final String DeviceId_DEFAULT_VALUE = "";

	/**
	 * Writes the device id under "deviceId", which is separate from the "device_token" key.
	 */
	public static void  setDeviceId(String vlaue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// Overwrites any earlier id.
		settings.putString(DeviceId, vlaue);

		settings.commit();
	}


	/**
	 * Single app-wide string, with an empty default.
	 */
	public static String getDeviceId(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
					.getString(DeviceId, DeviceId_DEFAULT_VALUE);

	}

	/**
	 * Public key name for the face-result text.
	 */
	public static final String FaceResultInfo = "faceResultInfo";
	/**
	 * Fixed literal returned when nothing was stored; it is not empty.
	 */
	public static final String FaceResultInfo_DEFAULT_VALUE = "{message:}";

	/**
	 * Replaces the stored face-result text as a whole.
	 */
	public static void setFaceResultInfo(String value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		settings.putString(FaceResultInfo, value);

		settings.commit();
	}

	/**
	 * Returns the stored text, or the literal default.
	 */
	public static String getFaceResultInfo(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
					.getString(FaceResultInfo, FaceResultInfo_DEFAULT_VALUE);
	}

	/**
	 * Public key name for the server-start marker.
	 */
	public static final String HasStartServer = "hasStartServer";
	/**
	 * The marker is a string, not a boolean, so callers compare text; it reads "N" until set.
	 */
	public static final String HasStartServer_DEFAULT_VALUE = "N";


	/**
	 * Stores any string given; no check limits it to particular values.
	 */
	public static void  setHasStartServer(String value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		settings.putString(HasStartServer, value);

		settings.commit();
	}

	/**
	 * Returns the stored text or "N".
	 */
	public static String getHasStartServer(){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString(HasStartServer, HasStartServer_DEFAULT_VALUE);

	}

	/**
	 * Prefix for a per-resideName boolean; the constant names are used as they stand.
	 */
	public static final String HasLoadiHealthData = "hasLoadHealthData";
	/**
	 * Each resideName reads false until written.
	 */
	public static final boolean HasLoadinHealthDate_DEFAULT_VALUE = false;


	/**
	 * Writes the prefix plus resideName, for example "hasLoadHealthDatar1" for "r1".
	 */
	public static void  setHasLoadHealthData(String resideName, boolean value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// The suffix comes after the prefix here, which is the reverse of the order used by
		// setCurrentStep.
		settings.putBoolean(HasLoadiHealthData+resideName, value);

		settings.commit();
	}

	/**
	 * Reads the same suffixed key that setHasLoadHealthData writes.
	 */
	public static boolean getHasLoadHealthData(String resideName){
		return   PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getBoolean(HasLoadiHealthData+resideName, HasLoadinHealthDate_DEFAULT_VALUE);

	}

	/**
	 * Single app-wide string key.
	 */
	public static final String SystemInfo = "systemInfo";
	/**
	 * Returned until setSystemInfo runs.
	 */
	public static final String SystemInfo_DEFAULT_VALUE = "";


	/**
	 * Replaces the stored text as a whole.
	 */
	public static void  setSystemInfo(String value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		settings.putString(SystemInfo, value);

		settings.commit();
	}

	/**
	 * Returns the stored text or the empty default.
	 */
	public static String getSystemInfo(){
		return   PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString(SystemInfo, SystemInfo_DEFAULT_VALUE);

	}

	/**
	 * Prefix for a per-resideName counter.
	 */
	public static final String HasShowPopupWindowAmA = "hasshowpopupwindowAmA";
	/**
	 * Counter reads 1 for a resideName never written.
	 */
	public static final int HasShowPopupWindowAmA_DEFAULT_VALUE = 1;


	/**
	 * Stores the sum of the two ints, not value alone. For example, value 1 and currentValue 2
	 * store 3. The int sum wraps on overflow.
	 */
	public static void  setHasShowPopupWindowAmA(String resideName,int value,int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The key is the prefix plus resideName; the sum replaces the old count instead of being
		// added to it.
		settings.putInt(HasShowPopupWindowAmA+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum, or 1 when nothing was stored for this resideName.
	 */
	public static int getHasShowPopupWindowAmA(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowAmA + resideName, HasShowPopupWindowAmA_DEFAULT_VALUE);

	}

	/**
	 * Counter prefix; it follows the same sum-and-store pattern as the AmA counter.
	 */
	public static final String HasShowPopupWindowAmBCount = "hasshowpopupwindowAmBCount";
	/**
	 * Reads 1 until set.
	 */
	public static final int HasShowPopupWindowAmB_DEFAULT_VALUE = 1;


	/**
	 * Stores value plus currentValue under the prefix plus resideName.
	 */
	public static void  setHasShowPopupWindowAmBCount(String resideName, int value, int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The sum replaces the stored count.
		settings.putInt(HasShowPopupWindowAmBCount+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum or 1.
	 */
	public static int getHasShowPopupWindowAmBCount(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowAmBCount + resideName, HasShowPopupWindowAmB_DEFAULT_VALUE);

	}

	/**
	 * Counter prefix with the same sum-and-store pattern.
	 */
	public static final String HasShowPopupWindowPmA = "hasshowpopupwindowPmA";
	/**
	 * Reads 1 until set.
	 */
	public static final int HasShowPopupWindowPmA_DEFAULT_VALUE = 1;


	/**
	 * Stores value plus currentValue for this resideName.
	 */
	public static void  setHasShowPopupWindowPmA(String resideName, int value, int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The sum replaces the stored count.
		settings.putInt(HasShowPopupWindowPmA+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum or 1.
	 */
	public static int getHasShowPopupWindowPmA(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowPmA + resideName, HasShowPopupWindowPmA_DEFAULT_VALUE);

	}

	/**
	 * Counter prefix with the same sum-and-store pattern.
	 */
	public static final String HasShowPopupWindowPmBCount = "hasshowpopupwindowPmBCount";
	/**
	 * Reads 1 until set.
	 */
	public static final int HasShowPopupWindowPmB_DEFAULT_VALUE = 1;


	/**
	 * Stores value plus currentValue for this resideName.
	 */
	public static void  setHasShowPopupWindowPmBCount(String resideName,int value,int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The sum replaces the stored count.
		settings.putInt(HasShowPopupWindowPmBCount+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum or 1.
	 */
	public static int getHasShowPopupWindowPmBCount(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowPmBCount + resideName, HasShowPopupWindowPmB_DEFAULT_VALUE);

	}

	/**
	 * Prefix for a per-resideName boolean.
	 */
	public static final String isNeedShowAMbPopup = "isNeedShowAMbPopup";
	/**
	 * Reads true until set, so each new resideName starts out showing.
	 */
	public static final boolean isNeedShowAMbPopup_DEFAULT_VALUE = true;


	/**
	 * Stores the flag as given for this resideName.
	 */
	public static void  setIsNeedShowAMbPopup(String resideName,boolean value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The key is the prefix plus resideName.
		settings.putBoolean(isNeedShowAMbPopup+resideName, value);

		settings.commit();
	}

	/**
	 * Returns the stored flag or true.
	 */
	public static boolean getIsNeedShowAMbPopup(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getBoolean(isNeedShowAMbPopup + resideName, isNeedShowAMbPopup_DEFAULT_VALUE);

	}

	/**
	 * Prefix for a second per-resideName boolean.
	 */
	public static final String isNeedShowBMbPopup = "isNeedShowBMbPopup";
	/**
	 * Reads true until set.
	 */
	public static final boolean isNeedShowBMbPopup_DEFAULT_VALUE = true;

	/**
	 * Stores the flag for this resideName.
	 */
	public static void  setIsNeedShowBMbPopup(String resideName,boolean value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Same key layout as the getter, prefix then resideName.
		settings.putBoolean(isNeedShowBMbPopup + resideName, value);

		settings.commit();
	}

	/**
	 * Returns the stored flag or true.
	 */
	public static boolean getIsNeedShowBMbPopup(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getBoolean(isNeedShowBMbPopup + resideName, isNeedShowBMbPopup_DEFAULT_VALUE);

	}

	/**
	 * Per-resideName boolean prefix, kept apart from the unsuffixed-name variant by its distinct
	 * key text.
	 */
	public static final String isNeedShowAMbPopupSaleman = "isNeedShowAMbPopupSaleman";
	/**
	 * Reads true until set.
	 */
	public static final boolean isNeedShowAMbPopupSaleman_DEFAULT_VALUE = true;


	/**
	 * Stores the flag for this resideName.
	 */
	public static void  setIsNeedShowAMbPopupSaleman(String resideName,boolean value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The key is the prefix plus resideName.
		settings.putBoolean(isNeedShowAMbPopupSaleman+resideName, value);

		settings.commit();
	}

	/**
	 * Returns the stored flag or true.
	 */
	public static boolean getIsNeedShowAMbPopupSaleman(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getBoolean(isNeedShowAMbPopupSaleman + resideName, isNeedShowAMbPopupSaleman_DEFAULT_VALUE);

	}

	/**
	 * Counter prefix with the same sum-and-store pattern as the other counters.
	 */
	public static final String HasShowPopupWindowAmASaleman = "hasshowpopupwindowAmASaleman";
	/**
	 * Reads 1 until set.
	 */
	public static final int HasShowPopupWindowAmASaleman_DEFAULT_VALUE = 1;


	/**
	 * Stores value plus currentValue; the int sum wraps on overflow.
	 */
	public static void  setHasShowPopupWindowAmASaleman(String resideName,int value,int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// The sum replaces the stored count.
		settings.putInt(HasShowPopupWindowAmASaleman+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum or 1.
	 */
	public static int getHasShowPopupWindowAmASaleman(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowAmASaleman + resideName, HasShowPopupWindowAmASaleman_DEFAULT_VALUE);

	}

	/**
	 * Counter prefix with the same sum-and-store pattern.
	 */
	public static final String HasShowPopupWindowAmBCountSaleman = "hasshowpopupwindowAmBCountSaleman";
	/**
	 * Reads 1 until set.
	 */
	public static final int HasShowPopupWindowAmBSaleman_DEFAULT_VALUE = 1;


	/**
	 * Stores value plus currentValue for this resideName.
	 */
	public static void  setHasShowPopupWindowAmBCountSaleman(String resideName,int value,int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The sum replaces the stored count.
		settings.putInt(HasShowPopupWindowAmBCountSaleman+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum or 1.
	 */
	public static int getHasShowPopupWindowAmBCountSaleman(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowAmBCountSaleman + resideName, HasShowPopupWindowAmBSaleman_DEFAULT_VALUE);

	}

	/**
	 * Per-resideName boolean prefix.
	 */
	public static final String isNeedShowBMbPopupSaleman = "isNeedShowBMbPopupSaleman";
	/**
	 * Reads true until set.
	 */
	public static final boolean isNeedShowBMbPopupSaleman_DEFAULT_VALUE = true;


	/**
	 * Stores the flag for this resideName.
	 */
	public static void  setIsNeedShowBMbPopupSaleman(String resideName,boolean value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The key is the prefix plus resideName.
		settings.putBoolean(isNeedShowBMbPopupSaleman+resideName, value);

		settings.commit();
	}

	/**
	 * Returns the stored flag or true.
	 */
	public static boolean getIsNeedShowBMbPopupSaleman(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getBoolean(isNeedShowBMbPopupSaleman + resideName, isNeedShowBMbPopupSaleman_DEFAULT_VALUE);

	}

	/**
	 * Counter prefix with the same sum-and-store pattern.
	 */
	public static final String HasShowPopupWindowPmASaleman = "hasshowpopupwindowPmASaleman";
	/**
	 * Reads 1 until set.
	 */
	public static final int HasShowPopupWindowPmASaleman_DEFAULT_VALUE = 1;


	/**
	 * Stores value plus currentValue for this resideName.
	 */
	public static void  setHasShowPopupWindowPmASaleman(String resideName,int value,int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The sum replaces the stored count.
		settings.putInt(HasShowPopupWindowPmASaleman+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum or 1.
	 */
	public static int getHasShowPopupWindowPmASaleman(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowPmASaleman + resideName, HasShowPopupWindowPmASaleman_DEFAULT_VALUE);

	}

	/**
	 * Counter prefix with the same sum-and-store pattern.
	 */
	public static final String HasShowPopupWindowPmBCountSaleman = "hasshowpopupwindowPmBCountSaleman";
	/**
	 * Reads 1 until set.
	 */
	public static final int HasShowPopupWindowPmBSaleman_DEFAULT_VALUE = 1;


	/**
	 * Stores value plus currentValue for this resideName.
	 */
	public static void  setHasShowPopupWindowPmBCountSaleman(String resideName,int value,int currentValue){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		// The sum replaces the stored count.
		settings.putInt(HasShowPopupWindowPmBCountSaleman+resideName, value+currentValue);

		settings.commit();
	}

	/**
	 * Returns the stored sum or 1.
	 */
	public static int getHasShowPopupWindowPmBCountSaleman(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getInt(HasShowPopupWindowPmBCountSaleman + resideName, HasShowPopupWindowPmBSaleman_DEFAULT_VALUE);

	}

	/**
	 * Single app-wide boolean key.
	 */
	public static final String IsNeedUpdateImage = "isneedupdateimage";
	/**
	 * Reads true until setIsNeedUpdateImage stores a value.
	 */
	public static final boolean IsNeedUpdateImage_DEFAULT_VALUE = true;


	/**
	 * Stores the flag as given.
	 */
	public static void  setIsNeedUpdateImage(boolean value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		settings.putBoolean(IsNeedUpdateImage, value);

		settings.commit();
	}

	/**
	 * Returns the stored flag or true.
	 */
	public static boolean getIsNeedUpdateImage(){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getBoolean(IsNeedUpdateImage, IsNeedUpdateImage_DEFAULT_VALUE);

	}

	/**
	 * Public key name "userId"; it is separate from the user id used to build the sign-date key.
	 */
	public static final String userId = "userId";
	/**
	 * Fixed non-empty literal returned until setUserId runs.
	 */
	public static final String userId_DEFAULT_VALUE = "123456789";

	/**
	 * Overwrites the stored id.
	 */
	public static void  setUserId(String value){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		settings.putString(userId, value);

		settings.commit();
	}

	/**
	 * Returns the stored id or the literal default.
	 */
	public static String getUserId(){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString(userId, userId_DEFAULT_VALUE);

	}

	//idFile
	private static final String Visit_idFile = "idFile";
	/**
	 * Returned by getIdFile until setIdFile runs.
	 */
	private static final String Visit_idFile_DEFAULT_VALUE = "";

	/**
	 * Stores the idFile text under the single key "idFile".
	 */
	public static void  setIdFile(String idFile){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();

		settings.putString(Visit_idFile, idFile);

		settings.commit();
	}

	/**
	 * Returns the stored text or the empty default.
	 */
	public static String getIdFile(){

		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString(Visit_idFile, Visit_idFile_DEFAULT_VALUE);
	}

	/**
	 * The key is "signDate" plus the id returned by
	 * MainApplication.context.getUser_2().getUserId(), so each user keeps a separate date.
	 */
	public static void setSignDate(String date){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Because the key is built from the current user at call time, a date written for one user
		// is not visible after the user changes.
		settings.putString("signDate" + MainApplication.context.getUser_2().getUserId(), date);

		settings.commit();
	}

	/**
	 * Rebuilds the same per-user key as setSignDate; it returns "" when that user has no stored
	 * date.
	 */
	public static String getSignDate(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString("signDate" + MainApplication.context.getUser_2().getUserId(), "");
	}

	/**
	 * The key is the literal "UserType", shared with getUserType.
	 */
	public static void setUserType(String userType){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Replaces the stored type.
		settings.putString("UserType", userType);
		settings.commit();
	}

	/**
	 * Returns "" when no type was stored.
	 */
	public static String getUserType(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context).getString("UserType", "");
	}

	/**
	 * The literal key "setIsStaffCheck" appears in both this method and its getter, so both must
	 * change together.
	 */
	public static void setIsStaffCheck(String isStaffCheck){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Stores the string as given.
		settings.putString("setIsStaffCheck", isStaffCheck);
		settings.commit();
	}

	/**
	 * Returns "" until a value is stored.
	 */
	public static String getIsStaffCheck(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context).getString("setIsStaffCheck", "");
	}

	/**
	 * Maps a phone number to a user id: the key is "setIsInsiderInfo" plus phoneNumber and the
	 * value is userId.
	 */
	public static void setIsInsiderInfo(String phoneNumber, String userId){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Each phone number has its own entry; writing again for the same number overwrites it.
		settings.putString("setIsInsiderInfo" + phoneNumber, userId);
		settings.commit();
	}

	/**
	 * Returns "" for a phone number never written.
	 */
	public static String getIsInsiderInfo(String phoneNumber){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context).getString("setIsInsiderInfo" + phoneNumber, "");
	}

	/**
	 * Per-phone-number count; the key is "setOrderCount" plus phoneNumber.
	 */
	public static void setOrderCount(String phoneNumber, int orderCount){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Stores the count as given, with no accumulation.
		settings.putInt("setOrderCount" + phoneNumber, orderCount);
		settings.commit();
	}

	/**
	 * Returns 0 for a phone number never written.
	 */
	public static int getOrderCount(String phoneNumber){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context).getInt("setOrderCount" + phoneNumber, 0);
	}

	//特殊权限标识
	public static void setSpecialPermissionsFlag(String resideName,String flag){
		// The key is "SpecialPermissions" plus resideName, one flag string per resideName.
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Overwrites the earlier flag for this resideName.
		settings.putString("SpecialPermissions"+resideName, flag);
		settings.commit();
	}

	/**
	 * Returns "" for a resideName never written.
	 */
	public static String getSpecialPermissionsFlag(String resideName){
		return  PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString("SpecialPermissions"+resideName, "");
	}
	
	//是否同意隐私政策
	public static void setAgreePrivacy(boolean agree){
		// Single app-wide boolean under the literal "AgreePrivacy".
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// Stores the choice as given, so passing false reverts an earlier agreement.
		settings.putBoolean("AgreePrivacy", agree);
		settings.commit();
	}
	
	/**
	 * Reads false until setAgreePrivacy runs.
	 */
	public static boolean getAgreePrivacy(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getBoolean("AgreePrivacy", false);
	}
	
	/**
	 * Stores a long under the literal key "NeedCleanCache".
	 */
	public static void setNeedCleanCacheTime(long time){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		// putLong keeps the full 64-bit value.
		settings.putLong("NeedCleanCache", time);
		settings.commit();
	}
	
	/**
	 * Returns 0 when no time was stored.
	 */
	public static long getNeedCleanCacheTime(){
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getLong("NeedCleanCache", 0);
	}
	
	/**
	 * Key text for the face log string.
	 */
	private static final  String VISTER_LOG = "faceLog";

	/**
	 * Returned by getFaceLog until setFaceLog runs.
	 */
	private static final  String VISTER_LOG_DEFAULT_VALUE = "";


	/**
	 * Replaces the whole stored log text; it does not append, unlike setExceptionInfo.
	 */
	public static final void setFaceLog(String faceLog){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(MainApplication.context).edit();
		settings.putString(VISTER_LOG, faceLog);
		settings.commit();
	}
	
	/**
	 * Returns the stored text or the empty default.
	 */
	public static final String getFaceLog(){
		
		return PreferenceManager.getDefaultSharedPreferences(MainApplication.context)
				.getString(VISTER_LOG, VISTER_LOG_DEFAULT_VALUE);
		
	
	}

	
	/**
	 * Boolean key, paired with the separate date string below.
	 */
	private static final  String HAS_VERSION_BIG = "has_version_big";
	
	/**
	 * Reads false until setHasVersionBig runs.
	 */
	private static final  boolean HAS_VERSION_BIG_DEFAULT_VALUE = false;
	
	
	/**
	 * Separate key holding a date string, stored independently of the boolean.
	 */
	private static final  String HAS_VERSION_BIG_date = "has_version_big_date";
	
	/**
	 * Fixed literal returned when no date was stored.
	 */
	private static final  String HAS_VERSION_BIG_DEFAULT_VALUE_date = "0";
	
	/**
	 * Reads only the boolean; the date is read by getHasVersionBigDate.
	 */
	public static boolean getHasVersionBig(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(HAS_VERSION_BIG,HAS_VERSION_BIG_DEFAULT_VALUE);
	}
	
	/**
	 * Writes the boolean alone; callers that also need the date must call setHasVersionBigDate as
	 * well.
	 */
	public static void  setHasVersionBig(Context context,boolean values){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		// Overwrites the earlier flag.
		settings.putBoolean(HAS_VERSION_BIG, values);
		
		settings.commit();
	}

	/**
	 * Returns the stored date text or the default literal.
	 */
	public static String getHasVersionBigDate(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(HAS_VERSION_BIG_date, HAS_VERSION_BIG_DEFAULT_VALUE_date);
	}
	
	/**
	 * Stores the date string exactly as passed; no format is checked here.
	 */
	public static void  setHasVersionBigDate(Context context,String  date){
		SharedPreferences.Editor settings = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		
		// Writes only the date key; the boolean flag is left unchanged.
		settings.putString(HAS_VERSION_BIG_date, date);
		
		settings.commit();
	}
}
