package com.lorvirel.app.main.service.op;

/**
 * Customer and staff requests. Every method returns at once, and results arrive through the
 * handler each implementation creates.
 */
public interface CustomerMgOpInterface {

	public void getStaffInfoByEmpNo(String empNo,String orgCode);
	
	public void bindStaffInfo(String staffNo,String certNo,String staffMobile);
	
	public void policyDetailQuery(String policyNo);
	
	public void getCertInfo();
	/**
	 * 绑定代理人
	 */
	public void bindAgent(String agentNo, String certNo, String phoneNo);
	
	/**
	 * 根据业务员工号查询员工信息
	 */
	public void queryStaffInfo(String staffNo);
}
