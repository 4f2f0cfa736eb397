/*
 * Serializable bean for one sub-screen: a title, title-picture attributes and a Vector of Module
 * objects. Picture width, height and byte size are kept as text, so any code that uses them as
 * numbers must parse them first. toString logs only the name, title, picture URL and module list.
 */
package com.lorvirel.app.module.entity;

import java.io.Serializable;
import java.util.Vector;

/**
 * 解析功能模块(首页) xml 一级界面
 */
public class SubModule  implements Serializable{

	private static final long serialVersionUID = 1L;
	

	private String subModuleName; //表示二级界面的标题
	
	 //用于表示二级界面的标题图片
	private String titleName;
	/**
	 * The picture fields are Strings, so a value like "120" has to be parsed before it is used as
	 * a size. If it is null or not numeric, the parse fails in the caller.
	 */
	private String titlePicUrl;
	private String titlePicByte;
	private String titlePicWidth;
	private String titlePicHeight;

	//用于表示二级界面中的模块对象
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
	 * Leaves out titlePicByte, width and height. The explicit null check prints "null" for a
	 * missing list instead of calling toString on a null reference, and a present list prints each
	 * Module through its own toString.
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("  subModuleName==").append(subModuleName);
		sb.append("  titleName==").append(titleName);
		sb.append("  titlePicUrl==").append(titlePicUrl);
		sb.append("  moduleList==");
        if (moduleList==null){
            sb.append("null");
        }else{
			sb.append(moduleList.toString());
		}
		return sb.toString();
	}

	public String getTitlePicWidth() {
		return titlePicWidth;
	}

	public void setTitlePicWidth(String titlePicWidth) {
		this.titlePicWidth = titlePicWidth;
	}

	public String getTitlePicHeight() {
		return titlePicHeight;
	}

	public void setTitlePicHeight(String titlePicHeight) {
		this.titlePicHeight = titlePicHeight;
	}
}
