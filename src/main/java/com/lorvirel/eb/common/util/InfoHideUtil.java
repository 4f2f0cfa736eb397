/*
 * Masks an 11-character mobile number as its first three characters, four asterisks and the last
 * four; any other length, or null, gives null.
 */
package com.lorvirel.eb.common.util;

public class InfoHideUtil {
	
	public static String mobileNoHide(String mobileNo){
		String hideNo = null;
		if(mobileNo!=null && mobileNo.length()==11){
			hideNo = mobileNo.substring(0,3)+"****"+mobileNo.substring(7,11);
		}
		return hideNo ;
	}

}
