package com.lorvirel.eb.common.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.lorvirel.eb.common.log.LorviRelLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckInputUtil {

	/**
	 * 判断输入的字符串是否为数字
	 *
	 * @param str 待判断的字符串
	 * @return true/false
	 */
	public static boolean isNum(String str) {
		// 判断是否全部为数字
		Pattern pattern = Pattern.compile("\\d+?");
		// matches() requires the whole string to be digits. Empty input gives false; null throws
		// NullPointerException.
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 判断是否为正确的邮箱格式
	 *
	 * @param str 待判断的字符串
	 * @return true/false
	 */
	public static boolean isEmail(String str) {
	    String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	    Pattern p = Pattern.compile(strPattern);
	    Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断是否为正确的手机格式
	 *
	 * @param str 待判断的字符串
	 * @return true/false
	 */
	public static boolean isCellphone(String str) {
		// Exactly 11 digits, the first being 1.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();

	}
	
	/**
	 * 判断 具体某个控件输入的值是否为空
	 *
	 * @param str 需要判断的字符串
	 * @return str   为null 或者为空
	 */
	public static boolean isNull(String str) {
		if (str == null || "".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断 验证码是否为正确的验证码
	 *
	 * @param vlcode 需要判断的验证码
	 * @return true  验证码  是正确的 false验证码不正确
	 */
	public static boolean isValcode(String vlcode) {
		// Exactly six digits. Null gives false.
		if (vlcode != null && vlcode.matches("^\\d{6}$")) {
			return true;
		}

		return false;
	}

	/**
	 * 判断 用户输入的的验证 是否一 致
	 *
	 * @param writevalcode
	 * @param sendedValcode
	 * @return true 代表一致
	 */
	public static boolean checkValcode(String writevalcode, String sendedValcode) {
		// Null on either side gives false.
		if (sendedValcode != null) {
			if (sendedValcode.equals(writevalcode) && writevalcode != null) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 判断 点击验证码的时间 大于10分钟
	 *
	 * @param seconds
	 * @return true 大于十分钟
	 */
	public static boolean isValcodeTimeout(long seconds) {
		// Strictly more than 600 seconds. Exactly 600 is not timed out.
		return seconds > 600L ? true : false;
	}

	/**
	 * 判断用户输入的密码 是否是8到16位 由字母和数字组成
	 *
	 * @param pass
	 * @return true
	 */
	public static boolean isPassword(String pass) {
		// 8 to 16 letters or digits, rejected when all letters or all digits. For example,
		// "abc12345" passes and "abcdefgh" fails. Null gives false.
		String reg1 = "^[\\d[a-z][A-Z]]{8,16}$";
		String reg2 = "^[[a-z][A-Z]]{8,16}$";
		String reg3 = "^\\d{8,16}$";
		if(pass != null && pass.matches(reg1)){
			if(pass.matches(reg2) || pass.matches(reg3)){
				return false;
			}else{
				return true;
			}
		}
		return false;
	}

	/**
	 * 验证两次输入的字符串是否相等
	 *
	 * @param pass1
	 * @param pass2
	 * @return true/false
	 */
	public static boolean comparePassword(String pass1, String pass2) {
		// Two nulls count as equal.
		if (pass1 == null && pass2 == null) {
			return true;
		} else if (pass1 == null && pass2 != null) {
			return false;
		} else if (pass2 == null && pass1 != null) {
			return false;
		} else {
			if (pass1.equals(pass2))
				return true;
		}
		return false;
	}


	/**
	 * 鉴别身份证号码 是否正确
	 *
	 * @param IDStr 身份证号码
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isIdCard(String IDStr) {

		try {
			// A null ID throws inside the try and yields false.
			return IdCardUtil.checkIdNo(IDStr.toUpperCase());

		} catch (Exception e) {
			LorviRelLog.logErrorByClass("IdCardUtil", e.getMessage(), e);
			return false;
		}
	}
	
	  /** 转换日期*/  
    public static  String getBirthdayFromId(String idStr)
    {
    	// Year from chars 6-9, month from 10-11, day from 12-13, each dropping a leading zero. For
    	// a 15-char ID, year is "19" plus chars 6-7, month 8-9, day 10-11.
    	// For example, chars "19900305" give "1990-3-5". Input shorter than 15 gives null.
    	String birthday = null;
    	 if(idStr.length()>=15){
             boolean old = idStr.length()==15;
             String year = old ? "19"+idStr.substring(6, 8) : idStr.substring(6, 10);
             int m = old ? 8 : 10;
             String mouth = null;
             mouth = idStr.substring(m, m+1).equals("0")?idStr.substring(m+1, m+2):idStr.substring(m, m+2);
             
             String day = null;
             day = idStr.substring(m+2, m+3).equals("0")?idStr.substring(m+3, m+4):idStr.substring(m+2, m+4);
             
             birthday = year+"-"+mouth+"-"+day;
      	   Log.i("sino", "birthday="+birthday);
      	  
         }
    	
       return birthday;
    }
    
    public  static boolean checkBirthdayIsValid(String birthday,String idStr){
       String fact = getBirthdayFromId(idStr);
     
       // birthday must be non-null and in the unpadded form above.
       return birthday.equals(fact);
    }
    
	/**
	 * 单个字符串 有效性验证
	 * @param s
	 * @return
	 */
	public static boolean isValidTagAndAlias(String s) {
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
	    Matcher m = p.matcher(s);
	    return m.matches();
	}

}
