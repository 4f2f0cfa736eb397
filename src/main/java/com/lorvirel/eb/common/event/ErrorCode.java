/*
 * Defines the app's error codes and their user-facing texts, paired as CODE and CODE_DES
 * constants. getErrorCodeDes maps a code to its text through a switch and falls back to
 * ERROR_CODE_NOT_FIND_DES. Network and server codes are small (0 to 3 and -3), user-field codes
 * run from 1001 to 1015, and query parameter codes use 4001, 8001, 12001 and 12002.
 */
package com.lorvirel.eb.common.event;

public class ErrorCode {
	/**
	 * Zero means success and has its own text, so getErrorCodeDes(0) does not fall through to the
	 * unknown text.
	 */
	public final static int ERROR_CODE_SUCESS = 0;	
	public final static String ERROR_CODE_SUCESS_DES = "成功";
	
	// 没有网络连接
	public final static int ERROR_CODE_NOT_NETWORK = 1;
	public final static String ERROR_CODE_NOT_NETWORK_DES = "没有网络";
	
	// 无法访问的服务器
	public final static int ERROR_CODE_NOT_FIND_HOST = 2;
	/**
	 * Same text as ERROR_CODE_NOT_NETWORK_DES, so codes 1 and 2 read the same to the user.
	 */
	public final static String ERROR_CODE_NOT_FIND_HOST_DES = "没有网络";;
	
	//服务器数据错误
	public final static int ERROR_CODE_SERVER_DATA_ERROR = 3;
	public final static String ERROR_CODE_SERVER_DATA_ERROR_DES = "服务器数据错误";
	
	//服务器出错
	public final static int ERROR_CODE_SERVER_ERROR = -3;
	/**
	 * The only negative code in this class.
	 */
	public final static String ERROR_CODE_SERVER_ERROR_DES = "访问的服务器繁忙";
	
	/**
	 * 当通过手机号，生日，证件类型，证件号码等信息没有找到用户信息时
	 */
	public final static int ERROR_CODE_USER_INFO_NOT_EXISIT = 1001;
	public final static String ERROR_CODE_USER_INFO_NOT_EXISIT_DES = "用户五项信息不存在";
	
	/**
	 * 用户二维码生成错误
	 */
	public final static int ERROR_CODE_QRCODE_ERROR = 1002;
	/**
	 * This text has no case in getErrorCodeDes, so code 1002 gets the unknown text there.
	 */
	public final static String ERROR_CODE_QRCODE_ERROR_DES = "用户二维码生成错误";
	
		/**
	 * 用户ID为空
	 */
	public final static int ERROR_CODE_USER_ID_NULL_ERROR = 1003;
	public final static String ERROR_CODE_USER_ID_NULL_ERROR_DES = "用户ID为空";
	
	
	
	
	/**
	 * 生日为空
	 */
	public final static int ERROR_CODE_BIRTHDAY_NULL_ERROR = 1004;
	public final static String ERROR_CODE_BIRTHDAY_NULL_ERROR_DES = "生日为空";
	
	/**
	 * 密码为空
	 */
	public final static int ERROR_CODE_PASS_NULL_ERROR = 1005;
	public final static String ERROR_CODE_PASS_NULL_ERROR_DES = "密码为空";
	
	/**
	 * 手机号码为空,与1007是一个意思
	 */
	public final static int ERROR_CODE_MOBILE_NULL_ERROR = 1006;
	public final static String ERROR_CODE_MOBILE_NULL_ERROR_DES = "手机号码为空";
	
	/**
	 * 手机号码为空，此项与1006一致
	 */
	public final static int ERROR_CODE_MOBILE_NULL_ERROR2 = 1007;
	/**
	 * Same text as 1006; each code still has its own case below.
	 */
	public final static String ERROR_CODE_MOBILE_NULL_ERROR2_DES = "手机号码为空";
	/**
	 * 手机号码已经被使用
	 */
	public final static int ERROR_CODE_MOBILE_USED = 1008;
	public final static String ERROR_CODE_MOBILE_USED_DES = "手机号码已经被使用";
	
	/**
	 * 用户五项信息验证不通过
	 */
	public final static int ERROR_CODE_USER_INFO_INCORRECT_ERROR = 1009;
	public final static String ERROR_CODE_USER_INFO_INCORRECT_ERROR_DES = "用户五项信息验证不通过";
	
	
	/**
	 * 姓名为空
	 */
	public final static int ERROR_CODE_CLIENT_NAME_NULL_ERROR = 1010;
	public final static String ERROR_CODE_CLIENT_NAME_NULL_ERROR_DES = "姓名为空";
	
	/**
	 *证件类型为空
	 */
	public final static int ERROR_CODE_IDTYPE_NULL_ERROR = 1011;
	public final static String ERROR_CODE_IDTYPE_NULL_ERROR_DES = "证件类型为空";
	
	
	/**
	 *证件号码为空
	 */
	public final static int ERROR_CODE_IDNO_NULL_ERROR = 1012;
	public final static String ERROR_CODE_IDNO_NULL_ERROR_DES = "证件号码为空";
	
	/**
	 *性别为空
	 */
	public final static int ERROR_CODE_SEX_NULL_ERROR = 1013;
	public final static String ERROR_CODE_SEX_NULL_ERROR_DES = "性别为空";
	
	
	/**
	 *用户五项信息验证通过
	 */
	public final static int ERROR_CODE_USER_INFO_CHECK_SUCCESS = 1014;
	/**
	 * Like 1002, code 1014 has no case below and maps to the unknown text.
	 */
	public final static String ERROR_CODE_USER_INFO_CHECK_SUCCESS_DES = "用户五项信息验证通过";
	
	
	/**
	 *原密码为空
	 */
	public final static int ERROR_CODE_OLD_PASSWORD_NULL_ERROR = 1015;
	public final static String ERROR_CODE_OLD_PASSWORD_NULL_ERROR_DES = "原密码为空";
	

	
	/**
	 *Product Check更新，请求参数不对
	 */
	public final static int ERROR_CODE_NOT_PRODUCT_UPDATE_PARAM_ERROR = 4001;



	
	/**
	 *订单列表查询，参数不对（查询所有订单）
	 */
	public final static int ERROR_CODE_NOT_ORDER_QUERY_ALL_PARAM_ERROR = 8001;
	/**
	 *保单列表查询，参数不对（查询所有保单）
	 */
	public final static int ERROR_CODE_NOT_POLICY_QUERY_ALL_PARAM_ERROR = 12001;
	/**
	 *保单列表查询，参数不对（按年查询保单）
	 */
	public final static int ERROR_CODE_NOT_POLICY_QUERY_YEAR_PARAM_ERROR = 12002;
	
	
	/**
	 * Each listed code returns its own _DES constant and any other keeps the default. Example:
	 * getErrorCodeDes(1008) gives ERROR_CODE_MOBILE_USED_DES, while getErrorCodeDes(12002) gives
	 * ERROR_CODE_NOT_FIND_DES.
	 */
	public static String getErrorCodeDes(int errorCode){
		// Uses a field declared at the end of the class, which is legal inside a method body.
		String des = ERROR_CODE_NOT_FIND_DES;
		switch (errorCode) {
		case ERROR_CODE_SUCESS:
			des = ERROR_CODE_SUCESS_DES;
			break;
		case ERROR_CODE_NOT_NETWORK:
			des = ERROR_CODE_NOT_NETWORK_DES;
			break;
		case ERROR_CODE_NOT_FIND_HOST:	
			des = ERROR_CODE_NOT_FIND_HOST_DES;
			break;
		case ERROR_CODE_SERVER_DATA_ERROR:
			des = ERROR_CODE_SERVER_DATA_ERROR_DES;
			break;
		case ERROR_CODE_SERVER_ERROR:
			des = ERROR_CODE_SERVER_ERROR_DES;
			break;	
		case ERROR_CODE_USER_INFO_NOT_EXISIT:
			des = ERROR_CODE_USER_INFO_NOT_EXISIT_DES;
			break;
		case ERROR_CODE_USER_ID_NULL_ERROR:
			des = ERROR_CODE_USER_ID_NULL_ERROR_DES;
			break;	
		case ERROR_CODE_BIRTHDAY_NULL_ERROR:
			des = ERROR_CODE_BIRTHDAY_NULL_ERROR_DES;
			break;	
		case ERROR_CODE_PASS_NULL_ERROR:
			des = ERROR_CODE_PASS_NULL_ERROR_DES;
			break;	
		case ERROR_CODE_MOBILE_NULL_ERROR:
			des = ERROR_CODE_MOBILE_NULL_ERROR_DES;
			break;
		case ERROR_CODE_MOBILE_NULL_ERROR2:
			des = ERROR_CODE_MOBILE_NULL_ERROR2_DES;
			break;	
		case ERROR_CODE_MOBILE_USED:
			des = ERROR_CODE_MOBILE_USED_DES;
			break;
		case ERROR_CODE_USER_INFO_INCORRECT_ERROR:
			des = ERROR_CODE_USER_INFO_INCORRECT_ERROR_DES;
			break;
		case ERROR_CODE_CLIENT_NAME_NULL_ERROR:
			des = ERROR_CODE_CLIENT_NAME_NULL_ERROR_DES;
			break;	
		case ERROR_CODE_IDTYPE_NULL_ERROR:
			des = ERROR_CODE_IDTYPE_NULL_ERROR_DES;
			break;	
		case ERROR_CODE_IDNO_NULL_ERROR:
			des = ERROR_CODE_IDNO_NULL_ERROR_DES;
			break;	
		case ERROR_CODE_SEX_NULL_ERROR:
			des = ERROR_CODE_SEX_NULL_ERROR_DES;
			break;	
		case ERROR_CODE_OLD_PASSWORD_NULL_ERROR:
			des = ERROR_CODE_OLD_PASSWORD_NULL_ERROR_DES;
			break;		
		// Unlisted codes, including 1002, 1014, 4001, 8001, 12001 and 12002, keep the fallback
		// text.
		default:
			break;
		}
		// Never null, since the default and every case assign a non-null constant.
		return des;
	}
	
	
	//错误信息
	public final static String ERROR_CODE_NOT_FIND_DES = "未知错误";
}
