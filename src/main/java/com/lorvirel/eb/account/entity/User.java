package com.lorvirel.eb.account.entity;

import java.io.Serializable;

/**
 * 登录用户的信息(可通过 Intent 传递)
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	// getUserInfoState 的返回值
	public static final int USER_STATE_UN_LOGIN = 0;
	public static final int USER_STATE_LOGIN = 1;
	public static final int USER_STATE_INFO_COMPLETE = 2;

	private String userId; // 用户编号
	private String loginSign; // 登录标识
	private String mobileNo; // 手机号
	private String clientName; // 姓名
	private String userType; // 用户类型 1 客户 2 员工
	private String isBinded; // 是否绑定员工 Y/N
	private String empName; // 绑定的员工姓名
	private String empNo; // 绑定的员工编号
	private String idType; // 证件类型
	private String idNo; // 证件号码
	private String sexCode; // 性别
	private String birthday; // 生日
	private String email; // 邮箱
	private String balancePoint; // 积分
	private int nextPoint; // 下次签到可得积分
	private boolean signInState; // 今天是否已签到
	private boolean userPolicyOnloadState; // 是否已添加保单

	/**
	 * 用户状态: 0 未登录(没有用户或没有用户编号), 1 已登录, 2 已登录且有姓名和证件号码
	 */
	public static int getUserInfoState(User user) {
		if (user == null || user.getUserId() == null || "".equals(user.getUserId())) {
			return USER_STATE_UN_LOGIN;
		}
		if (user.getClientName() == null || "".equals(user.getClientName())
				|| user.getIdNo() == null || "".equals(user.getIdNo())) {
			return USER_STATE_LOGIN;
		}
		return USER_STATE_INFO_COMPLETE;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginSign() {
		return loginSign;
	}

	public void setLoginSign(String loginSign) {
		this.loginSign = loginSign;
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

	public int getNextPoint() {
		return nextPoint;
	}

	public void setNextPoint(int nextPoint) {
		this.nextPoint = nextPoint;
	}

	public boolean isSignInState() {
		return signInState;
	}

	public void setSignInState(boolean signInState) {
		this.signInState = signInState;
	}

	public boolean getUserPolicyOnloadState() {
		return userPolicyOnloadState;
	}

	public void setUserPolicyOnloadState(boolean userPolicyOnloadState) {
		this.userPolicyOnloadState = userPolicyOnloadState;
	}
}
