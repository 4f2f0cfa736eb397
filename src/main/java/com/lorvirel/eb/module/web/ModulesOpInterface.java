/*
 * Declares the single module query operation that ModulesHttpPostOp implements.
 */
package com.lorvirel.eb.module.web;

public interface ModulesOpInterface {

	public void queryResourceModule(String moduleType, String moduleVers, String userId) ;
	
}
