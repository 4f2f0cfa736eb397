/*
 * Holds one named content module, its version string and the sub-modules it groups, and can be
 * serialized as a whole. ModuleUpdateService keys its version lookups and completion flags by
 * mainModuleName.
 */
package com.lorvirel.eb.module.entity;

import java.io.Serializable;
import java.util.Vector;

//mainModuleName   version         子模块
//homeTopBanner    A2342334234    ModuleList
public class MainModule implements Serializable{
	private static final long serialVersionUID = 1L;
	private String mainModuleName;
	/**
	 * Sent back to the server with each query; a reply is stored only when its version is
	 * non-empty.
	 */
	private String version;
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
	public String toString(){
		return "mainModuleName=="+mainModuleName+"  version=="+version
				+"   subModuleList=="+(subModuleList == null ? "null":subModuleList.toString());
	}
	
}
