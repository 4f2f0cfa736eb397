/*
 * Holds a set of dynamic modules with its version and pay and picture URLs; the no-argument
 * constructor starts with an empty list and version "0".
 */
package com.lorvirel.eb.dynamicmodules;

import java.util.Vector;

public class DynamicModules {
	
	public Vector<DynamicModule> modules;
	public String version;
	public String picByte;
	public String payUrl;
	public String picUrl;
	public String dynamicModulesName;
	
	
	public DynamicModules(Vector<DynamicModule> modules,String version ,String payUrl){
		this.modules = modules;
		this.version = version;
		this.payUrl = payUrl;
		
	}
	
	public DynamicModules(){
		this.modules = new Vector<DynamicModule>();
		this.version = "0";
	}
}
