/*
 * Null-tolerant empty checks for org.json values: a key counts as empty when the object is null,
 * lacks the key or holds JSON null, and an array when it is null or has length 0.
 */
package com.lorvirel.eb.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {

	/**
	 * true 对象为空
	 * @param jsonObject
	 * @param key
	 * @return
	 */
	public static boolean isEmpty(JSONObject jsonObject, String key){
		if(jsonObject == null || 
				!jsonObject.has(key) || 
				jsonObject.isNull(key)){
			
			return true;
		}
		
		return false;
	}
	
	//判断json数组是否为空
	public static boolean isEmpty(JSONArray jsonArray){
		if(jsonArray == null || 
				jsonArray.length() == 0){
			
			return true;
		}
		
		return false;
	}
	
}
