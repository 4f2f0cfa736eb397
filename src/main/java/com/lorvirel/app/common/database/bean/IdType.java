/*
 * Maps identity-document type codes to Chinese display labels. getIdTypeDesc turns one code into a
 * label, and getCardList builds the full list of code and label pairs, as MyCardBean objects, for
 * a picker. Both read the same code constants but keep their own label text, so a label edited in
 * one place has to be edited in the other as well.
 */
package com.lorvirel.app.common.database.bean;

import com.lorvirel.app.main.account.entiry.MyCardBean;

import java.util.ArrayList;
import java.util.List;

public class IdType {
	/**
	 * Codes are two-digit strings compared with equals, so "9" does not match "09" and no numeric
	 * conversion takes place.
	 */
	public final static String ID_TYPE_SMZ = "01";
	public final static String ID_TYPE_HKB = "02";
	public final static String ID_TYPE_JSZ = "03";
	public final static String ID_TYPE_JGZ = "04";
	public final static String ID_TYPE_SBZ = "05";
	public final static String ID_TYPE_JSNXZ = "06";
	public final static String ID_TYPE_ZGHZ = "07";
	
	public final static String ID_TYPE_GATXZ = "09";
	public final static String ID_TYPE_TWTXZ = "10";
	public final static String ID_TYPE_HXZ = "11";
	public final static String ID_TYPE_GATJMTXZ = "13";
	public final static String ID_TYPE_TWJMTXZ = "14";
	
	public final static String ID_TYPE_WGHZ = "51";
	public final static String ID_TYPE_LXZ = "52";
	public final static String ID_TYPE_JLZJ = "53";
	public final static String ID_TYPE_WJSFZ = "98";
	public final static String ID_TYPE_WGRYJJLZ = "54";	
	public final static String ID_TYPE_CSZ = "12";
	public final static String ID_TYPE_QTZJ = "99";
	
	
	/**
	 * Compares the code against each constant in turn and returns the first matching label. Any
	 * code without a match, for example "08", ends in the else branch and yields "其他证件", as "99"
	 * does. A null argument throws NullPointerException because equals is called on it. Example:
	 * "13" fails the earlier checks and returns "港澳台居民往来内地通行证".
	 */
	public static String getIdTypeDesc(String idType){
		String idTypeDesc = "其他证件";
		if(idType.equals(ID_TYPE_SMZ)){
			idTypeDesc="居民身份证";
		}else if(idType.equals(ID_TYPE_HKB)){
			idTypeDesc="居民户口簿";
		}else if(idType.equals(ID_TYPE_JSZ)){
			idTypeDesc="驾驶证";
		}else if(idType.equals(ID_TYPE_JGZ)){
			idTypeDesc="军官证";
		}else if(idType.equals(ID_TYPE_SBZ)){
			idTypeDesc="士兵证";
		}else if(idType.equals(ID_TYPE_JSNXZ)){
			idTypeDesc="军官离退休证";
		}else if(idType.equals(ID_TYPE_ZGHZ)){
			idTypeDesc="中国护照";
		}else if(idType.equals(ID_TYPE_GATXZ)){
			idTypeDesc="港澳通行证";
		}else if(idType.equals(ID_TYPE_TWTXZ)){
			idTypeDesc="台湾通行证";
		}else if(idType.equals(ID_TYPE_HXZ)){
			idTypeDesc="港澳居民来往内地通行证";
		}else if(idType.equals(ID_TYPE_WGHZ)){
			idTypeDesc="外国护照";
		}else if(idType.equals(ID_TYPE_LXZ)){
			idTypeDesc="旅行证";
		}else if(idType.equals(ID_TYPE_JLZJ)){
			idTypeDesc="居留证件";
		}else if(idType.equals(ID_TYPE_WJSFZ)){
			idTypeDesc="武警身份证";
		}else if(idType.equals(ID_TYPE_WGRYJJLZ)){
			idTypeDesc="外国人永久居留证";
		}else if(idType.equals(ID_TYPE_QTZJ)){
			idTypeDesc="其他证件";
		}else if(idType.equals(ID_TYPE_GATJMTXZ)){
			idTypeDesc="港澳台居民往来内地通行证";
		}else if(idType.equals(ID_TYPE_TWJMTXZ)){
			idTypeDesc="台湾居民来往大陆通行证";
		} else if(idType.equals(ID_TYPE_CSZ)){
			idTypeDesc="出生证";
		} else if(idType.equals(ID_TYPE_QTZJ)){
			idTypeDesc="其他证件";
		}else {
			idTypeDesc="其他证件";
		}
		
		return idTypeDesc;
	}
	
	
	/** 
     * 获取证件类型
     */  
    public  static final  List<MyCardBean>  getCardList(){  
        // A new list is built on each call, so callers may change it freely. Entries are in
        // display order, not code order: "12" comes after "54", and "99" is last.
        List<MyCardBean> mlist = new ArrayList<MyCardBean>();  
         
        mlist.add(new MyCardBean(ID_TYPE_SMZ, "居民身份证"));
        mlist.add(new MyCardBean(ID_TYPE_HKB, "居民户口薄"));
        mlist.add(new MyCardBean(ID_TYPE_JSZ, "驾驶证"));
        mlist.add(new MyCardBean(ID_TYPE_JGZ, "军官证"));
        mlist.add(new MyCardBean(ID_TYPE_SBZ, "士兵证"));
        mlist.add(new MyCardBean(ID_TYPE_JSNXZ, "军官离退休证"));
        mlist.add(new MyCardBean(ID_TYPE_ZGHZ, "中国护照"));
        
        mlist.add(new MyCardBean(ID_TYPE_GATXZ, "港澳通行证"));
        mlist.add(new MyCardBean(ID_TYPE_TWTXZ, "台湾通行证"));
        mlist.add(new MyCardBean(ID_TYPE_HXZ, "港澳居民来往内地通行证"));
        
        mlist.add(new MyCardBean(ID_TYPE_WGHZ, "外国护照"));
        mlist.add(new MyCardBean(ID_TYPE_LXZ, "旅行证"));
        mlist.add(new MyCardBean(ID_TYPE_JLZJ, "居留证件"));
        mlist.add(new MyCardBean(ID_TYPE_WJSFZ, "武警身份证"));
        mlist.add(new MyCardBean(ID_TYPE_WGRYJJLZ, "外国人永久居留证"));
        mlist.add(new MyCardBean(ID_TYPE_CSZ, "出生证"));
        mlist.add(new MyCardBean(ID_TYPE_GATJMTXZ, "港澳台居民往来内地通行证"));
        mlist.add(new MyCardBean(ID_TYPE_TWJMTXZ, "台湾居民来往大陆通行证"));
        mlist.add(new MyCardBean(ID_TYPE_QTZJ, "其他证件"));
        
        
        return mlist;  
    }  
	

}
