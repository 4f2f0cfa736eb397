/*
 * Pairs integer result codes with Chinese description strings and maps a code to its text through
 * getErrorCodeDes, which returns the unknown-error text for any code without a case. Zero is
 * success, the small positive and negative codes cover network and server state, 1001 to 1015
 * cover user-information checks, and the larger codes name query parameter errors with no text of
 * their own.
 */
package com.lorvirel.app.common.http;

public class ErrorCode {
	/**
	 * These ints are switch labels below, so each must stay a compile-time constant: static final
	 * with a constant value.
	 */
	public static final int ERROR_CODE_SUCESS = 0;
	public static final String ERROR_CODE_SUCESS_DES = "成功";

	public static final int ERROR_CODE_NOT_NETWORK = 1;
	public static final String ERROR_CODE_NOT_NETWORK_DES = "没有网络";
	
	/**
	 * Code 2 has the same text as code 1, so the two cannot be told apart from the description
	 * alone.
	 */
	public static final int ERROR_CODE_NOT_FIND_HOST = 2;
	public static final String ERROR_CODE_NOT_FIND_HOST_DES = "没有网络";
	
	public static final int ERROR_CODE_SERVER_DATA_ERROR = 3;
	public static final String ERROR_CODE_SERVER_DATA_ERROR_DES = "服务器数据错误";
	
	/**
	 * The only negative code; getErrorCodeDes(-3) returns the server-busy text.
	 */
	public static final int ERROR_CODE_SERVER_ERROR = -3;
	public static final String ERROR_CODE_SERVER_ERROR_DES = "访问的服务器繁忙";
	
	public static final int ERROR_CODE_USER_INFO_NOT_EXISIT = 1001;
	public static final String ERROR_CODE_USER_INFO_NOT_EXISIT_DES = "用户五项信息不存在";
	
	/**
	 * 1002 has no case in getErrorCodeDes, so the lookup gives the unknown-error text rather than
	 * this one.
	 */
	public static final int ERROR_CODE_QRCODE_ERROR = 1002;
	public static final String ERROR_CODE_QRCODE_ERROR_DES = "用户二维码生成错误";
	
	public static final int ERROR_CODE_USER_ID_NULL_ERROR = 1003;
	public static final String ERROR_CODE_USER_ID_NULL_ERROR_DES = "用户ID为空";
	
	public static final int ERROR_CODE_BIRTHDAY_NULL_ERROR = 1004;
	public static final String ERROR_CODE_BIRTHDAY_NULL_ERROR_DES = "生日为空";
	
	public static final int ERROR_CODE_PASS_NULL_ERROR = 1005;
	public static final String ERROR_CODE_PASS_NULL_ERROR_DES = "密码为空";
	
	public static final int ERROR_CODE_MOBILE_NULL_ERROR = 1006;
	/**
	 * 1006 and 1007 carry identical text, and each has its own case below.
	 */
	public static final int ERROR_CODE_MOBILE_NULL_ERROR2 = 1007;
	public static final String ERROR_CODE_MOBILE_NULL_ERROR_DES = "手机号码为空";
	public static final String ERROR_CODE_MOBILE_NULL_ERROR2_DES = "手机号码为空";
	
	public static final int ERROR_CODE_MOBILE_USED = 1008;
	public static final String ERROR_CODE_MOBILE_USED_DES = "手机号码已经被使用";
	
	public static final int ERROR_CODE_USER_INFO_INCORRECT_ERROR = 1009;
	public static final String ERROR_CODE_USER_INFO_INCORRECT_ERROR_DES = "用户五项信息验证不通过";
	
	public static final int ERROR_CODE_CLIENT_NAME_NULL_ERROR = 1010;
	public static final String ERROR_CODE_CLIENT_NAME_NULL_ERROR_DES = "姓名为空";
	
	public static final int ERROR_CODE_IDTYPE_NULL_ERROR = 1011;
	public static final String ERROR_CODE_IDTYPE_NULL_ERROR_DES = "证件类型为空";
	
	public static final int ERROR_CODE_IDNO_NULL_ERROR = 1012;
	public static final String ERROR_CODE_IDNO_NULL_ERROR_DES = "证件号码为空";
	
	public static final int ERROR_CODE_SEX_NULL_ERROR = 1013;
	public static final String ERROR_CODE_SEX_NULL_ERROR_DES = "性别为空";

	/**
	 * Reports a passed check, yet it also has no case and maps to the unknown-error text.
	 */
	public static final int ERROR_CODE_USER_INFO_CHECK_SUCCESS = 1014;
	public static final String ERROR_CODE_USER_INFO_CHECK_SUCCESS_DES = "用户五项信息验证通过";

	public static final int ERROR_CODE_OLD_PASSWORD_NULL_ERROR = 1015;
	public static final String ERROR_CODE_OLD_PASSWORD_NULL_ERROR_DES = "原密码为空";

	
	/**
	 * These parameter codes have no description constant and always reach the default branch.
	 */
	public static final int ERROR_CODE_NOT_PRODUCT_UPDATE_PARAM_ERROR = 4001;
	
	public static final int ERROR_CODE_NOT_ORDER_QUERY_ALL_PARAM_ERROR = 8001;
	
	public static final int ERROR_CODE_NOT_POLICY_QUERY_ALL_PARAM_ERROR = 12001;
	
	public static final int ERROR_CODE_NOT_POLICY_QUERY_YEAR_PARAM_ERROR = 12002;

	/**
	 * Returned for every code that has no case below.
	 */
	public static final String ERROR_CODE_NOT_FIND_DES = "未知错误";
	
	/**
	 * Adding a code needs both a constant pair above and a case here; without the case callers get
	 * ERROR_CODE_NOT_FIND_DES.
	 */
	public static String getErrorCodeDes(int errorCode) {
        switch (errorCode) {
	        case ERROR_CODE_SUCESS: {
	        	return ERROR_CODE_SUCESS_DES;
	        }
	        
	        case ERROR_CODE_NOT_NETWORK: {
	        	return ERROR_CODE_NOT_NETWORK_DES;
	        }
	        
	        case ERROR_CODE_NOT_FIND_HOST: {
	        	return ERROR_CODE_NOT_FIND_HOST_DES;
	        }
	        
	        case ERROR_CODE_SERVER_DATA_ERROR: {
	        	return ERROR_CODE_SERVER_DATA_ERROR_DES;
	        }
	        
	        case ERROR_CODE_SERVER_ERROR: {
	        	return ERROR_CODE_SERVER_ERROR_DES;
	        }
	        
	        case ERROR_CODE_USER_INFO_NOT_EXISIT: {
	        	return ERROR_CODE_USER_INFO_NOT_EXISIT_DES;
	        }
	        
	        case ERROR_CODE_USER_ID_NULL_ERROR: {
	        	return ERROR_CODE_USER_ID_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_BIRTHDAY_NULL_ERROR: {
	        	return ERROR_CODE_BIRTHDAY_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_PASS_NULL_ERROR: {
	        	return ERROR_CODE_PASS_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_MOBILE_NULL_ERROR: {
	        	return ERROR_CODE_MOBILE_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_MOBILE_NULL_ERROR2: {
	        	return ERROR_CODE_MOBILE_NULL_ERROR2_DES;
	        }
	        
	        case ERROR_CODE_MOBILE_USED: {
	        	return ERROR_CODE_MOBILE_USED_DES;
	        }
	        
	        case ERROR_CODE_USER_INFO_INCORRECT_ERROR: {
	        	return ERROR_CODE_USER_INFO_INCORRECT_ERROR_DES;
	        }
	        
	        case ERROR_CODE_CLIENT_NAME_NULL_ERROR: {
	        	return ERROR_CODE_CLIENT_NAME_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_IDTYPE_NULL_ERROR: {
	        	return ERROR_CODE_IDTYPE_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_IDNO_NULL_ERROR: {
	        	return ERROR_CODE_IDNO_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_SEX_NULL_ERROR: {
	        	return ERROR_CODE_SEX_NULL_ERROR_DES;
	        }
	        
	        case ERROR_CODE_OLD_PASSWORD_NULL_ERROR: {
	        	return ERROR_CODE_OLD_PASSWORD_NULL_ERROR_DES;
	        }
	        
	        // Reached by any unlisted int, e.g. 1002, 1014, 4001 or 99.
	        default: {
	        	return ERROR_CODE_NOT_FIND_DES;
	        }
		}
	}
}
