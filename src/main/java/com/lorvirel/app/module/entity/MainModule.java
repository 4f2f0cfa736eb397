/*
 * Describes one named module with its version string and a list of sub-modules;
 * ModuleUpdateService uses the name as the key for the local version and treats an empty version
 * in a reply as no update.
 */
package com.lorvirel.app.module.entity;

import java.io.Serializable;
import java.util.Vector;

public class MainModule implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mainModuleName;//主模块名称
	private String version;//版本id
	private Vector<SubModule> subModuleList;

	public String getMainModuleName() {
		return mainModuleName;
	}

	public void setMainModuleName(String mainModuleName) {
		this.mainModuleName = mainModuleName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Vector<SubModule> getSubModuleList() {
		return subModuleList;
	}

	public void setSubModuleList(Vector<SubModule> subModuleList) {
		this.subModuleList = subModuleList;
	}

	@Override
	public String toString() {
		// A null list is printed as null rather than causing a failure.
		return "mainModuleName=="+mainModuleName+"  version=="+version +"   subModuleList=="
				+ (subModuleList == null ? "null" : subModuleList.toString());
	}



}
