/*
 * Groups a list of Module entries under a titled heading, with a title picture given both by URL
 * and by a separately stored value; MainModule holds a list of these. It is serializable and has
 * plain accessors with no checks.
 */
package com.lorvirel.eb.module.entity;

import java.io.Serializable;
import java.util.Vector;

//subModuleName  titleName   titlePicUrl     moduleList
//healthTopBaner int1        urlAdress       module
public class SubModule implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String subModuleName;
	private String titleName;
	private String titlePicUrl;
	private String titlePicByte;
	private Vector<Module> moduleList;

	public String getSubModuleName() {
		return subModuleName;
	}
	public void setSubModuleName(String subModuleName) {
		this.subModuleName = subModuleName;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getTitlePicUrl() {
		return titlePicUrl;
	}
	public void setTitlePicUrl(String titlePicUrl) {
		this.titlePicUrl = titlePicUrl;
	}
	public String getTitlePicByte() {
		return titlePicByte;
	}
	public void setTitlePicByte(String titlePicByte) {
		this.titlePicByte = titlePicByte;
	}
	public Vector<Module> getModuleList() {
		return moduleList;
	}
	public void setModuleList(Vector<Module> moduleList) {
		this.moduleList = moduleList;
	}
	
	/**
	 * Prints "null" for a missing moduleList instead of failing; titlePicByte is not included.
	 */
	public String toString(){
		return "  subModuleName=="+subModuleName+"  titleName=="+titleName+"  titlePicUrl=="+titlePicUrl
				+"  moduleList=="+(moduleList == null ? "null":moduleList.toString());
	}
}
