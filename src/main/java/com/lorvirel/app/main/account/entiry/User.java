/*
 * Serializable holder of a user's profile, with a getter and setter per field and no checks or
 * conversions. Codes and yes/no flags such as userType, isBinded and isManager are raw Strings.
 * The static getUserInfoState decides logged-in status from userId alone.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 用户信息
public class User implements Serializable {

	/**
	 * A declared serialVersionUID keeps Java serialization from computing one from the class
	 * shape, so adding a field does not by itself break reading older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;	//用户ID
	/**
	 * Stored as a String, so the type codes are compared as text, for example "2", not as numbers.
	 */
	private String userType;	//用户类型 1客户 2业务员
	private String isBinded;	//是否绑定业务员
	/**
	 * empName and empNo sit beside isBinded, but nothing here clears them or checks them against
	 * it.
	 */
	private String empName;	//业务员姓名
	private String empNo;	//业务员工号
	/**
	 * mobile and mobileNo are separate fields; setting one leaves the other as it was.
	 */
	private String mobile;	//手机
	private String mobileNo;	//手机号
	private String clientName;	//客户姓名
	private String idType;	//证件类型
	private String idNo;	//证件号码
	private String sexCode;	//性别代码
	private String birthday;	//生日
	private String email;	//邮箱
	/**
	 * balancePoint is a String while nextPoint is an int, so arithmetic between them needs a parse
	 * by the caller.
	 */
	private String balancePoint;	//积分
	/**
	 * branchCode, authBranchCode and outsiderBranchCode are independent Strings; nothing here
	 * keeps them consistent.
	 */
	private String branchCode;	//机构代码
	private String authBranchCode;	//授权机构代码
	private String deptId;	//部门ID
	private String deptName;	//部门名称
	private String emailInside;	//内部邮箱
	private String emblemLevel;	//勋章等级
	private String emplId;	//员工ID
	private String insiderClientName;	//内勤姓名
	private String isAuthentication;	//是否认证
	private String isManager;	//是否主管
	private String isValidRecruit;	//是否有效增员
	private String loginSign;	//登录签名
	private String outsiderBranchCode;	//外勤机构代码
	private String phoenixLevel;	//凤凰等级
	private String rankCode;	//职级代码
	private String source;	//来源(埋点)
	private String userPicture;	//头像文件ID
	/**
	 * The int fields start at 0 and the boolean fields at false, so an unset value can't be told
	 * from zero or no; the Strings, by contrast, stay null.
	 */
	private int instdpremSum;	//保费合计
	private int nextPoint;	//下一级所需积分
	private boolean signInState;	//是否已签到
	private boolean userPolicyOnloadState;	//是否已加载保单

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getIsBinded() {
		return isBinded;
	}

	public void setIsBinded(String isBinded) {
		this.isBinded = isBinded;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBalancePoint() {
		return balancePoint;
	}

	public void setBalancePoint(String balancePoint) {
		this.balancePoint = balancePoint;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getAuthBranchCode() {
		return authBranchCode;
	}

	public void setAuthBranchCode(String authBranchCode) {
		this.authBranchCode = authBranchCode;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getEmailInside() {
		return emailInside;
	}

	public void setEmailInside(String emailInside) {
		this.emailInside = emailInside;
	}

	public String getEmblemLevel() {
		return emblemLevel;
	}

	public void setEmblemLevel(String emblemLevel) {
		this.emblemLevel = emblemLevel;
	}

	public String getEmplId() {
		return emplId;
	}

	public void setEmplId(String emplId) {
		this.emplId = emplId;
	}

	public String getInsiderClientName() {
		return insiderClientName;
	}

	public void setInsiderClientName(String insiderClientName) {
		this.insiderClientName = insiderClientName;
	}

	public String getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(String isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public String getIsManager() {
		return isManager;
	}

	public void setIsManager(String isManager) {
		this.isManager = isManager;
	}

	public String getIsValidRecruit() {
		return isValidRecruit;
	}

	public void setIsValidRecruit(String isValidRecruit) {
		this.isValidRecruit = isValidRecruit;
	}

	public String getLoginSign() {
		return loginSign;
	}

	public void setLoginSign(String loginSign) {
		this.loginSign = loginSign;
	}

	public String getOutsiderBranchCode() {
		return outsiderBranchCode;
	}

	public void setOutsiderBranchCode(String outsiderBranchCode) {
		this.outsiderBranchCode = outsiderBranchCode;
	}

	public String getPhoenixLevel() {
		return phoenixLevel;
	}

	public void setPhoenixLevel(String phoenixLevel) {
		this.phoenixLevel = phoenixLevel;
	}

	public String getRankCode() {
		return rankCode;
	}

	public void setRankCode(String rankCode) {
		this.rankCode = rankCode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUserPicture() {
		return userPicture;
	}

	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}

	public int getInstdpremSum() {
		return instdpremSum;
	}

	public void setInstdpremSum(int instdpremSum) {
		this.instdpremSum = instdpremSum;
	}

	public int getNextPoint() {
		return nextPoint;
	}

	public void setNextPoint(int nextPoint) {
		this.nextPoint = nextPoint;
	}

	/**
	 * Boolean properties use is-prefixed getters, the JavaBeans form, while String flags such as
	 * isManager get get-prefixed ones like getIsManager.
	 */
	public boolean isSignInState() {
		return signInState;
	}

	public void setSignInState(boolean signInState) {
		this.signInState = signInState;
	}

	public boolean isUserPolicyOnloadState() {
		return userPolicyOnloadState;
	}

	public void setUserPolicyOnloadState(boolean userPolicyOnloadState) {
		this.userPolicyOnloadState = userPolicyOnloadState;
	}

	/**
	 * 登录状态: 0 未登录(用户为空或没有用户ID), 1 已登录
	 */
	public static int getUserInfoState(User user) {
		// The user == null test comes first, and getUserId() is checked for null before trim(), so
		// a missing user or ID returns 0 without throwing. trim() makes a spaces-only ID such as "
		// " count as logged out, while "u1" gives 1.
		if (user == null || user.getUserId() == null || user.getUserId().trim().length() == 0) {
			return 0;
		}
		// No other field is consulted, so a user with an ID but no loginSign still counts as
		// logged in.
		return 1;
	}

}
