/*
 * Keeps per-user chat state on the device. The constructor opens the private preferences file and
 * reads the current user's id once. That id is put in front of the session-id and first-visit
 * keys, so each user keeps separate values. Objects are written with Java serialization and Base64
 * and stored as strings under keys the caller chooses. getObjectWithByte reverses both steps.
 */
package com.lorvirel.app.third.onlineservice.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.main.account.entiry.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Local storage for chat state: the session id and first-visit flag go to the default shared
 * preferences, serialized objects to the private "chat_lorvirel" file.
 */
public class ChatFileOp {

	private String LOCAL_CACHE_FILL_NAME = "chat_lorvirel";
	private String LOCAL_CACHE_sessionId = "sessionId";
	private String LOCAL_CACHE_isFirst = "isFirst";
	/**
	 * This is read only in the constructor and stays null when getUser_2 returns null. In that
	 * case the keys begin with "null", for example "nullsessionId".
	 */
	private String userId;
	
	/**
	 * This holds the "chat_lorvirel" file. It is used only by the object save and load methods,
	 * while the session id and flag go to the default preferences.
	 */
	public SharedPreferences sharesPreferences;

	
	public ChatFileOp() {
		sharesPreferences = MainApplication.context.getSharedPreferences(LOCAL_CACHE_FILL_NAME, Context.MODE_PRIVATE);
		User user = MainApplication.context.getUser_2();
		if (user != null) {
			userId = user.getUserId();
		}
	}

	public void saveSessionId(String sessionId){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = preferences.edit();
    	// The key is the user id followed by "sessionId", so user "42" stores under "42sessionId".
    	// commit writes synchronously and blocks the calling thread.
    	editor.putString(userId+LOCAL_CACHE_sessionId,sessionId);
    	editor.commit();
	}
	
	public String getSessionId(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		// Returns an empty string when nothing has been saved for this user.
		return preferences.getString(userId+LOCAL_CACHE_sessionId, "");
	}
	
	public void saveIsFirst(boolean isFirst){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		SharedPreferences.Editor editor = preferences.edit();
    	editor.putBoolean(userId+LOCAL_CACHE_isFirst,isFirst);
    	editor.commit();
	}
	
	public boolean getIsFirst(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		// Defaults to true, so a user with no saved flag counts as a first visit until
		// saveIsFirst(false) is called.
		return preferences.getBoolean(userId+LOCAL_CACHE_isFirst,true);
	}
	
	
	 /**
	  * object must be Serializable. Otherwise writeObject throws NotSerializableException, which
	  * is an IOException caught below, and nothing is stored.
	  */
	 public void saveObjectWithByte(Object object,String key) {
		  try {
			  ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	          ObjectOutputStream oos = new ObjectOutputStream(baos);
	          oos.writeObject(object);
	          oos.flush();
	          // Base64.DEFAULT adds line breaks to the encoded text. Decoding with the same flag
	          // below accepts them.
	          String chatData = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
	          SharedPreferences.Editor sharedPreferencesEditor = sharesPreferences.edit();
	          sharedPreferencesEditor.putString(key, chatData);
	          sharedPreferencesEditor.commit();
	          oos.close();
		  } catch (IOException e) {
			  e.printStackTrace();
		  }
	}
	 
	 public Object getObjectWithByte(String key) {
		 String productBase64 = sharesPreferences.getString(key, "");
		 // A missing key reads as "" and returns null before any decoding.
		 if (productBase64.length() <= 0 || productBase64.equals("")) {
			 return null;
		 }
		 
		 byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		 Object object = null;
		 ObjectInputStream ois = null;
		 try {
			 ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			 ois = new ObjectInputStream(bais);
			 object = ois.readObject();
		 } catch (Exception e) {
			 return null;
		 }
		 try {
			 ois.close();
		 } catch (Exception e) {
		 }
		 return object;
	 }
}
