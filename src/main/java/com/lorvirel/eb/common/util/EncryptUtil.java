/*
 * Masks personal data for display by replacing parts with asterisks or "XX". A null input is
 * returned as is, and so is a too-short mobile number or ID.
 */
package com.lorvirel.eb.common.util;

public class EncryptUtil {
	
	/**
	 *  加密 手机号码
	 *  123******345
	 */
	public static String encryptMobile(String mobileNo){
		String encryptMobileNo = mobileNo;
		if(mobileNo!= null && mobileNo.length()>=11){
			// For example, "13812345678" gives "138******678". Input shorter than 11 characters is
			// returned unchanged.
			encryptMobileNo = mobileNo.substring(0, 3)+"******"+mobileNo.substring(mobileNo.length()-3, mobileNo.length());
		} 
		return encryptMobileNo; 
	}
	
	/**
	 * 加密证件号码
	 * 542******6789
	 */
	public static String encryptIdcard(String idcard){
		String encryptIdcard = idcard;
		if(idcard!= null && idcard.length()>=18){
			// For example, "110101199003051234" gives "110******1234". Input shorter than 18
			// characters, such as a 15-character ID, is returned unchanged.
			encryptIdcard = idcard.substring(0, 3)+"******"+idcard.substring(idcard.length()-4, idcard.length());
		}  
		return encryptIdcard;
	}
	
	/**
	 * 加密邮箱
	 * ******
	 * @param email
	 * @return
	 */
	public static String encryptEmail(String email){
		if(email!= null && email.length()>0){
			int i = email.indexOf("@");
			if(i != -1){
				email = "******"+email.substring(i, email.length());
			}
		}
		return email;
	}
	
	/**
	 * 加密姓名
	 * 只保留姓
	 * @param name
	 * @return
	 */
	public static String encryptName(String name){
		if(name!= null && name.length()>0){
			name = name.substring(0, 1)+"XX";
		}
		return name;
	}
	
	/**
	 * 加密地址
	 * 只保留前一半
	 * @param address
	 * @return
	 */
	public static String encryptAddress(String address){
		if(address!= null && address.length()>0){
			// Integer division keeps the shorter half: 5 characters keep 2.
			int i= address.length()/2;
			address = address.substring(0, i)+"******";
		}
		return address;
	}
}
