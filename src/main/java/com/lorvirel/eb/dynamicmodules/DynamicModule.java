/*
 * Serializable data holder for one dynamic module: its name, icon and icon URL, code, description,
 * version, download and pay URLs, type and sub-type, run type, status, show flag and login
 * requirement. Most fields are public and are also exposed through getters and setters. The TYPE_
 * constants define string codes for module types and member sub-types, and the RUN_TYPE_ constants
 * define string codes for how a module is launched.
 */
package com.lorvirel.eb.dynamicmodules;

import java.io.Serializable;

public class DynamicModule implements Serializable {

	/**
	 * Keeping this at 1 lets previously serialized instances deserialize after compatible field
	 * changes; changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The value is "HOME_SERVICE" while the constant's name says SERVER, so any comparison has to
	 * use the value, not the name.
	 */
	public static final String TYPE_HOME_SERVER = "HOME_SERVICE";
	public static final String TYPE_BANNER = "BANNER";
	public static final String TYPE_PRODUCT = "PRODUCT";
	public static final String TYPE_AD = "AD";
	public static final String TYPE_TOOL = "TOOL";
	public static final String TYPE_COMMODITY = "COMMODITY"; // 商品
	public static final String TYPE_SERVER = "SERVER";
	public static final String TYPE_MEMBER = "MEMBER";
	/**
	 * These member sub-type codes are lowercase, unlike the uppercase codes above.
	 */
	public static final String TYPE_MEMBER_TYPE_1 = "type_1"; 
	public static final String TYPE_MEMBER_TYPE_2 = "type_2"; 
	public static final String TYPE_MEMBER_TYPE_3 = "type_3";

	public static final String RUN_TYPE_LOCAL = "RUN_LOCAL"; // 运行本地程序
	public static final String RUN_TYPE_ZIP = "RUN_ZIP"; // 运行下载好的压缩包
	public static final String RUN_TYPE_APP = "RUN_APP"; // 运行外部程序
	public static final String RUN_TYPE_URL = "RUN_URL"; // 显示URL

	public String moduleName;
	public String moduleIcon;
	public String moduleIconUrl;
	public String moduleCode;
	public String moduleRunType;
	public String moduleDesc;
	public int moduleVersion;
	public String moduleDownloadUrl;
	public String moduleType;
	/**
	 * moduleIconResid and moduleSubType have no getter or setter, so they can only be read or
	 * written through the public fields.
	 */
	public int moduleIconResid;
	public int moduleStatus;
	public int moduleShow;
	public String moduleSubType;
	public int needLogin;
	public String modulePayUrl;

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setModuleIcon(String moduleIcon) {
		this.moduleIcon = moduleIcon;
	}

	public void setModuleIconUrl(String moduleIconUrl) {
		this.moduleIconUrl = moduleIconUrl;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setModuleRunType(String moduleRunType) {
		this.moduleRunType = moduleRunType;
	}

	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

	public void setModuleVersion(int moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	public void setModuleDownloadUrl(String moduleDownloadUrl) {
		this.moduleDownloadUrl = moduleDownloadUrl;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public void setModuleStatus(int moduleStatus) {
		this.moduleStatus = moduleStatus;
	}

	public void setModuleShow(int moduleShow) {
		this.moduleShow = moduleShow;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getModuleIcon() {
		return moduleIcon;
	}

	public String getModuleIconUrl() {
		return moduleIconUrl;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public String getModuleRunType() {
		return moduleRunType;
	}

	public String getModuleDesc() {
		return moduleDesc;
	}

	public int getModuleVersion() {
		return moduleVersion;
	}

	public String getModuleDownloadUrl() {
		return moduleDownloadUrl;
	}

	public String getModuleType() {
		return moduleType;
	}

	public int getModuleStatus() {
		return moduleStatus;
	}

	public int getModuleShow() {
		return moduleShow;
	}

	/**
	 * All int fields start at 0 and all String fields start at null.
	 */
	public DynamicModule() {
		super();
	}

	public String getModulePayUrl() {
		return modulePayUrl;
	}

	public void setModulePayUrl(String modulePayUrl) {
		this.modulePayUrl = modulePayUrl;
	}

	public int getNeedLogin() {
		return needLogin;
	}
	public void setNeedLogin(int needLogin) {
		this.needLogin = needLogin;
	}
	/**
	 * Sets only needLogin; every other field keeps its default value.
	 */
	public DynamicModule(int needLogin) {
		this.needLogin = needLogin;
	}
}
