package com.lorvirel.stubserver;

/**
 * A user account as held in seed.json. Field names follow the keys of the replies that carry
 * them (getLoginInfo, outsiderCheck, insiderCheck).
 */
public final class User {
	public String userId;
	/** Extra sign-in name (employees sign in with their I/H number); mobileNo and userId also work. */
	public String loginName;
	public String mobileNo;
	/** Plain password (seed only); kept as passwordMd5 in memory. */
	public String password;
	/** Lower-case 32-hex MD5 of the password, the form the app sends. */
	public String passwordMd5;
	/** "1" customer, "2" agent. */
	public String userType = "1";
	public String clientName;
	public String idType;
	public String idNo;
	public String sexCode;
	public String birthday;
	public String email;
	public String balancePoint;
	public Integer nextPoint;
	public String isBinded = "N";
	public String empNo;
	public String empName;
	public String emblemLevel;
	public String phoenixLevel;
	public Integer instdpremSum;
	public String isValidRecruit;
	public String outsiderBranchCode;
	/** BRANCHCODE of getLoginInfo (app). */
	public String branchCode;
	/** Employee (insider) data; null for customers and agents. */
	public Insider insider;
	/** Expiry date of the ID card (yyyy-MM-dd), for queryPolicyCardValidity. */
	public String idValidDate;
	/** What OCR reads off the user's cards: address (ID card), bank card and HK/Macau pass numbers. */
	public String address;
	public String bankCardNo;
	public String passNo;
	/** The avatar: a fileId of the server's file store. */
	public String userPicture;
	/** Medals awarded (getUserMadels); a sign-in streak of 7 days adds one. */
	public int medals;
	/** Last daily sign-in (yyyy-MM-dd) and the streak it belongs to. */
	public String lastSignDate;
	public int signDays;
	/** Channel and device of the registration. */
	public String adSrc;
	public String deviceId;
	/** Last device seen by cacheUserDevice / loginInfoReport. */
	public String deviceName;
	public String deviceToken;

	public static final class Insider {
		public String isManager;
		public String branchCode;
		public String clientName;
		public String isAuthentication;
		public String email;
		public String deptName;
		public String deptId;
		public String authBranchCode;
		public String emplId;
		public String rankCode;
	}

	/** Employees: sign-in names starting with I or H, whose password the app sends Base64/RSA. */
	public static boolean isEmployeeName(String name) {
		return name != null && (name.startsWith("I") || name.startsWith("H"));
	}
}
