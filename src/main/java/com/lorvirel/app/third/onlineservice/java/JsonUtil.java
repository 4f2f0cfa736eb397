/*
 * Reads typed values from a JSONObject by key without throwing: each getter catches the parse
 * error, prints its stack trace and returns a fallback, so callers must check for null or sentinel
 * numbers.
 */
package com.lorvirel.app.third.onlineservice.java;

import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {


    /**
     * Returns null for a missing or JSON-null key and also for the literal text {}.
     */
    public static String getJsonString(JSONObject json, String key) {
        String result = null;
        try {
            if (!json.isNull(key)) {
                result = json.getString(key);
            }
            if(result != null && result.equals("{}")){
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * A missing or null key gives 0, while -1 comes back only when the value exists but getInt
     * throws, e.g. {"n":"abc"} gives -1 and {} gives 0.
     */
    public static int getJsonInt(JSONObject json, String key) {
        int result = -1;
        try {
            if (!json.isNull(key)) {
                result = json.getInt(key);
            }else{
                result = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same fallbacks as getJsonInt: 0 when absent, -1 when the value cannot be read as a long.
     */
    public static long getJsonLong(JSONObject json, String key) {
        long result = -1;
        try {
            if (!json.isNull(key)) {
                result = json.getLong(key);
            }else{
                result = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same fallbacks again: 0 when absent, -1 when the value cannot be read as a double.
     */
    public static double getJsonDouble(JSONObject json, String key) {
        double result = -1;
        try {
            if (!json.isNull(key)) {
                result = json.getDouble(key);
            }else{
                result = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * An empty object is returned as null and any exception is swallowed; every call logs the key
     * and the result at error level.
     */
    public static JSONObject getJSONObject(JSONObject json, String key){
        JSONObject result = null;
        try {
            if (!json.isNull(key)) {
                result = json.getJSONObject(key);
            }
            if(result != null && result.toString().equals("{}")){
                result = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        LorviRelLog.e("getJSONObject",key+"----"+result);
        return result;
    }
    /**
     * Unlike getJSONObject, an empty array is returned as is; null means the key is missing, JSON
     * null or not an array.
     */
    public static JSONArray getJSONArray(JSONObject json, String key){
        JSONArray result = null;
        try {
            if (!json.isNull(key)) {
                result = json.getJSONArray(key);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }
}
