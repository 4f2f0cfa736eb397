/*
 * Extends the app's User with a state check based on user id, client name and id number.
 */
package com.lorvirel.eb.account.entity;

/**
 * 登录用户的信息(可通过 Intent 传递), 字段同 app 的 User
 */
public class User extends com.lorvirel.app.main.account.entiry.User {

	private static final long serialVersionUID = 1L;

	// getUserInfoState 的返回值
	public static final int USER_STATE_UN_LOGIN = 0;
	public static final int USER_STATE_LOGIN = 1;
	public static final int USER_STATE_INFO_COMPLETE = 2;

	/**
	 * 用户状态: 0 未登录(没有用户或没有用户编号), 1 已登录, 2 已登录且有姓名和证件号码
	 */
	public static int getUserInfoState(User user) {
		// Null and empty strings count the same here. For example, a user with an id but an empty
		// clientName gives 1.
		if (user == null || user.getUserId() == null || "".equals(user.getUserId())) {
			return USER_STATE_UN_LOGIN;
		}
		if (user.getClientName() == null || "".equals(user.getClientName())
				|| user.getIdNo() == null || "".equals(user.getIdNo())) {
			return USER_STATE_LOGIN;
		}
		return USER_STATE_INFO_COMPLETE;
	}

	/**
	 * Returns the same value as isUserPolicyOnloadState under a get-prefixed name.
	 */
	public boolean getUserPolicyOnloadState() {
		return isUserPolicyOnloadState();
	}
}
