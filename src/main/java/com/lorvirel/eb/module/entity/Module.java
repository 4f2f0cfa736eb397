/*
 * Describes one entry inside a sub-module: a display name and text, an icon given by remote URL
 * and by a locally held value, how it is launched (run type and run URL), whether login is needed,
 * a code, a sort order and a free extra field. It has plain serializable getters and setters with
 * no checks, so any String field may be null and the int fields default to 0.
 */
package com.lorvirel.eb.module.entity;

import java.io.Serializable;

public class Module implements Serializable {
	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String moduleName;// varchar（4000） not null,
	private String moduleDesc;// varchar（4000） ,
	private String moduleIconUrl;// varchar（4000） ,
	private String moduleIconByte;// varchar（4000） ,本地图片地址 
	private String moduleRunType;//短名称
	private String moduleRunUrl;// varchar（4000） not null,
	private int moduleNeedLogin;// int default 0 not null,
	private String moduleCode;// varchar（4000） ,
	private int moduleOrder;
	private String moduleOther;
	//moduleRunType **********************//跳转类型
	public static final String RUN_TYPE_RUN_TWO = "RUN_TWO";//app进入一个二级菜单
	public static final String RUN_TYPE_APP = "RUN_APP";//app进入一个功能
	public static final String RUN_TYPE_URL = "RUN_URL";//对应一个网页
	public static final String RUN_TYPE_RUN_OTHER = "RUN_OTHER";//app其他的跳转
	public static final String RUN_TYPE_LOCAL = "RUN_LOCAL";//appKey
	
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleDesc() {
		return moduleDesc;
	}

	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

	public String getModuleIconUrl() {
		return moduleIconUrl;
	}

	public void setModuleIconUrl(String moduleIconUrl) {
		this.moduleIconUrl = moduleIconUrl;
	}
	public String getModuleIconByte() {
		return moduleIconByte;
	}

	public void setModuleIconByte(String moduleIconByte) {
		this.moduleIconByte = moduleIconByte;
	}

	public String getModuleRunType() {
		return moduleRunType;
	}

	public void setModuleRunType(String moduleRunType) {
		this.moduleRunType = moduleRunType;
	}

	public String getModuleRunUrl() {
		return moduleRunUrl;
	}

	public void setModuleRunUrl(String moduleRunUrl) {
		this.moduleRunUrl = moduleRunUrl;
	}

	public int getModuleNeedLogin() {
		return moduleNeedLogin;
	}

	public void setModuleNeedLogin(int moduleNeedLogin) {
		this.moduleNeedLogin = moduleNeedLogin;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}
	
	public String getModuleOther() {
		return moduleOther;
	}
	
	public int getModuleOrder() {
		return moduleOrder;
	}

	public void setModuleOrder(int moduleOrder) {
		this.moduleOrder = moduleOrder;
	}

	public void setModuleOther(String moduleOther) {
		this.moduleOther = moduleOther;
	}

	/**
	 * Leaves out moduleIconByte and moduleOrder, so two entries that differ only in those print
	 * the same.
	 */
	public String toString(){
		return "moduleName=="+moduleName+"  moduleDesc=="+moduleDesc+" moduleIconUrl ==" +moduleIconUrl
				+"  moduleRunType=="+moduleRunType+"  moduleRunUrl=="+moduleRunUrl
				+"  moduleNeedLogin=="+moduleNeedLogin+"  moduleCode=="+moduleCode
				+"  moduleOther=="+moduleOther;
	}
}
