/*
 * Declares six void request methods, so callers get no return value; in CustomerMgHttpPostOp each
 * one posts a request and leaves the reply to a handler.
 */
package com.lorvirel.app.main.service.op;

public interface CustomerMgOpInterface {

	public void getStaffInfoByEmpNo(String efsUserId,String empNo);
	
	public void bindStaffInfo(String efsUserId,String empNo,String bindType);
	
	public void policyDetailQuery(String policyNo);
	
	public void getCertInfo();
	/**
	 * 绑定代理人
	 */
	public void bindAgent(String empNo, String bindType, String bindChannel);
	
	/**
	 * 根据业务员工号查询员工信息
	 */
	public void queryStaffInfo(String staffNo);
}
