/*
 * Converts between Chinese display text and string codes for sex and ID type; unknown input falls
 * back to "0" or to default text.
 */
package com.lorvirel.eb.common.util;

public class TransformUtil {


	public static String getSexCode(String text){
		
		// 男 gives "1", 女 gives "2", and anything else, including null, gives "0"; the reverse
		// method turns unknown codes into an empty string.
		if("男".equals(text)){
			return "1";
		}else if("女".equals(text)){
			return "2";
		}else{
			return "0";
		}
	}
	
	public static String getTextBySexCode(String sexCode){
		if("1".equals(sexCode)){
			return "男";
		}else if("2".equals(sexCode)){
			return "女";
		}else{
			return "";
		}
	}
	
	public static String getTextByIdType(String idType){
		
		if("1".equals(idType)){
			return "身份证";
		}else if("2".equals(idType)){
			return "护照";
		}else if("3".equals(idType)){
			return "军官证";
		}else if("4".equals(idType)){
			// "4" gives 其它 but unknown codes give 其他, a different character, so getIdType maps
			// that fallback text to "0", not "4".
			return "其它";
		}else{
			return "其他";
		}
	}
	
	public static String getIdType(String text){
		
		if("身份证".equals(text)){
			return "1";
		}else if("居民身份证".equals(text)){
			// Both 身份证 and 居民身份证 map to "1".
			return "1";
		}else if("护照".equals(text)){
			return "2";
		}else if("军官证".equals(text)){
			return "3";
		}else if("其它".equals(text)){
			return "4";
		}else{
			return "0";
		}
	}
	
}
