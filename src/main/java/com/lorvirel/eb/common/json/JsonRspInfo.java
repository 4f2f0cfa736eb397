/*
 * Base for parsed server responses: holds the JSON key names and the type, method, error and
 * errorMsg fields that subclasses fill in parseJson, plus helpers that match the expected type and
 * method.
 */
package com.lorvirel.eb.common.json;

public class JsonRspInfo {

	public static final String TYPE = "type";
	public static final String METHOD = "method";
	public static final String MSG = "msg";
	public static final String PARAM = "param";

	public static final String PARAM_ERROR = "error";
	public static final String PARAM_ERROR_MSG = "errorMsg";

	public int type;
	public String method;
	public int error;
	public String errorMsg;

	public static boolean checkType(int read_type, int type) {
		if (read_type == type) 
			return true;
		else
			return false;
	}

	public static boolean checkMethod(String read_method, String method) {
		// The expected name is the receiver, so it must be non-null; a null read value just yields
		// false.
		if (method.equals(read_method))
			return true;
		else
			return false;
	}
}
