/*
 * Builds request JSON for the server and supplies the client details it embeds. The five-argument
 * putJson nests version, app name, platform, message type, method and params under a msg object in
 * the caller's body. The four-argument putJson writes a different app name and platform directly
 * into the body, with no msg wrapper. getJson assembles an exceptionReport request whose error log
 * combines nowTime, the last login user name and getMobileInfo.
 */
package com.lorvirel.app.common.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReqInfo {

	
	public static final String MSG = "msg";
	public static final String VERSION = "version";
	public static final String APPNAME = "appName";
	public static final String PLATFORM = "platform";
	public static final String TYPE   = "type";
	public static final String METHOD = "method";
	public static final String PARAM  = "param"; 
	public static final String PARAM_ERROR  = "error";
	public static final String PARAM_flag  = "flag";
	
	public static final int MSG_TYPE_BASE   = 1;
	public static final int MSG_TYPE_USER   = 2;
	public static final int MSG_TYPE_SERVER = 3;
	public static final int MSG_TYPE_TOOL   = 4;
	public static final int MSG_TYPE_ACCOUNT = 4;
	
	//服务返回码
	public static final String PARAM_resultCode = "resultCode";
	public static final String PARAM_resultMsg  = "resultMsg";
	/**
	 * Result codes are single letters, Y for success and N for failure, matching JsonRspInfo.
	 */
	public static final String RESULT_ERROR     = "N";
	public static final String RESULT_OK        = "Y";
	
	
	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails.
	 */
	public static int getVersion(Context ctx){
        int versionCode = 0;
        try {
        	versionCode = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return versionCode;		
	}
	
	public static void putJson(Context ctx,
			  				   JSONObject body,
			  				   int type, 
			  				   String method,
			  				   JSONObject param )
	throws JSONException{
		JSONObject m = new JSONObject();
				
		m.put(JsonReqInfo.VERSION, JsonReqInfo.getVersion(ctx));//版本号
		m.put(JsonReqInfo.APPNAME, "android.bbc");           //项目名称
		m.put(JsonReqInfo.PLATFORM, "android");         //平台类型
		m.put(JsonReqInfo.TYPE, type);
		m.put(JsonReqInfo.METHOD, method);
		m.put(JsonReqInfo.PARAM, param);
		
		// Replaces any msg entry already present in the body the caller supplied.
		body.put(JsonReqInfo.MSG, m);
	}


	private static String getJson(String data) {
		String userName = ApplicationSharedPreferences.getLastLoginUserName();
		try {
			JSONObject root = new JSONObject();
			JSONObject message = new JSONObject();
			JSONObject params = new JSONObject();
			String errLog = "\nnowTime:" + nowTime() 
					+ "\nuserName:" + userName
					+ "\nmobileInfo:" + getMobileInfo() 
					+ "\nData:" + data;
			params.put("errLog", errLog);
			params.put("appRsc", "elife");
			params.put("sysType", "2");
			message.put("version", "5.2.5");
			message.put("type", "1");
			message.put("method", "exceptionReport");
			message.put("param", params);
			root.put("msg", message);
			return root.toString();
		} catch (JSONException e) {
			// A JSONException is rethrown unchecked, so this method declares no checked exception.
			RuntimeException runtimeException = new RuntimeException(e);
			throw runtimeException;
		}
	}

	public static void putJson(Context ctx,
			  				   JSONObject body,
			  				   String method,
			  				   JSONObject param )
	throws JSONException{

		
		body.put(JsonReqInfo.VERSION, JsonReqInfo.getVersion(ctx)); //版本号
		body.put(JsonReqInfo.METHOD, method);
		body.put("appName", "android.exampleapp");
		body.put("platform", "01");
		body.put(JsonReqInfo.PARAM, param);
	}

	@SuppressLint("SimpleDateFormat")
	public static String nowTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(new Date().getTime());
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads; the output is local time to the second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	private static String getMobileInfo() {
		StringBuffer sb = new StringBuffer();
		try{
			// Reflects over every field declared on Build and writes one NAME=value line for each.
			// The first exception, such as one from a null field value, ends the loop and returns
			// the lines gathered so far.
			Field[] fields=Build.class.getDeclaredFields();
			for(Field field : fields){
				field.setAccessible(true);
				sb.append(field.getName()+"="+field.get(null).toString());
				sb.append("\n");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sb.toString();
	}

}
