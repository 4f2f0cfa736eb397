/*
 * Keeps mien state per user in one private SharedPreferences file, behind a lazily created
 * singleton. getInstance opens the preferences once and, on every call, refreshes the static
 * userId from the application's current user. Every save and get prefixes its key with that id.
 * The start date and both flags are also keyed by the stored PK serial, so savePkSerial must run
 * before them. Once a different serial is saved, values stored under the old one read back as
 * empty or false.
 */
package com.lorvirel.app.main.mien.op;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;

public class MienLocalManager {


	private static MienLocalManager mienLocalManager;

	public static SharedPreferences sharesPreferences;
	private static User user;
	public static String userId;

	public final static String TAG = "MienLocalManager";
	public final static String LOCAL_CACHE_FILL_NAME = "LorvirelHome";//sharedpreferences保存的文件名

	public final static String LOCAL_CACHE_mien_pkSerial = "mien_pkSerial";//PK排号
	public final static String LOCAL_CACHE_mien_trainNo = "mien_trainNo";
	public final static String LOCAL_CACHE_mien_trainStartDate = "mien_trainStartDate";
	public final static String LOCAL_CACHE_mien_isMeinStarting = "mien_isMeinStarting";
	public final static String LOCAL_CACHE_mien_isAddMein = "mien_isAddMein";


	private MienLocalManager() {

	}

	/**
	 * 通过该方法获取该管理类的单例
	 */
	public static MienLocalManager getInstance(Context context) {
		// Double-checked creation: the preferences file is opened only along with the first
		// instance, using whichever context arrives first.
		if (mienLocalManager == null) {
			synchronized (MainSharedPrefrerencesOP.class) {
				if (mienLocalManager == null) {
					mienLocalManager = new MienLocalManager();
					sharesPreferences =  context.getSharedPreferences(LOCAL_CACHE_FILL_NAME, Context.MODE_PRIVATE);
				}
			}
		}

		// Runs on every call, outside the lock. When no user is set, userId keeps its previous
		// value; before any user has been seen it is null, so keys then begin with the text
		// "null".
		user = ((MainApplication)context.getApplicationContext()).getUser_2();
		if (user != null){
			userId = user.getUserId();
		}
		return mienLocalManager;

	}
	public void savePkSerial(String PK_SERIAL_SHOW){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString(userId + LOCAL_CACHE_mien_pkSerial, PK_SERIAL_SHOW);
		// commit writes synchronously, and its success result is ignored.
		editor.commit();
	}

	//获取pk排号
	public  String getPkSerial(){

		return sharesPreferences.getString(userId + LOCAL_CACHE_mien_pkSerial, "");
	}


	public void saveTrainNo(String trainNo){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString(userId + LOCAL_CACHE_mien_trainNo, trainNo);
		editor.commit();
	}

	public  String getTrainNo(){

		return sharesPreferences.getString(userId + LOCAL_CACHE_mien_trainNo, "");
	}
	//本地缓存的开始日期
	public String getTrainStartDate(){

		// Example: userId "u1" with PK serial "3" gives the key "u13mien_trainStartDate"; with no
		// serial saved, the key is "u1mien_trainStartDate".
		return sharesPreferences.getString(userId + getPkSerial() + LOCAL_CACHE_mien_trainStartDate, "");
	}
	//本地缓存的开始日期
	public void saveTrainStartDate(String trainStartDate){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString(userId + getPkSerial() + LOCAL_CACHE_mien_trainStartDate, trainStartDate);
		editor.commit();
	}
	public boolean isMeinStarting(){

		return sharesPreferences.getBoolean(userId + getPkSerial() + LOCAL_CACHE_mien_isMeinStarting, false);
	}


	public void saveIsMeinStarting(boolean isStarting){

		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean(userId + getPkSerial() + LOCAL_CACHE_mien_isMeinStarting, isStarting);
		editor.commit();
	}
	public boolean isAddMein(){

		return sharesPreferences.getBoolean(userId + getPkSerial() + LOCAL_CACHE_mien_isAddMein, false);
	}


	public void saveIsAddMein(boolean  isAddMein){

		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean(userId + getPkSerial() + LOCAL_CACHE_mien_isAddMein, isAddMein);
		editor.commit();
	}
}
