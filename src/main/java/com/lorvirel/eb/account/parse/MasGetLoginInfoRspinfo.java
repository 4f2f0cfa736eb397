/*
 * Parses the getLoginInfo reply and, when flag is "Y", builds a User holding identity, binding,
 * point and state data. parseJson checks the envelope, reads error, and on 0 reads flag; message
 * is read for every success whatever flag holds. Optional fields are guarded with isNull, which is
 * true for absent keys as well as JSON null, so such fields are skipped. The literal text "null"
 * is mapped per field to null, "N" or 0. Any exception sets error to 3 and is logged through
 * android Log, and the response body itself is never logged.
 */
package com.lorvirel.eb.account.parse;

import android.util.Log;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.util.JSONUtil;

import org.json.JSONObject;

/**
 * 登录信息解析
 */
public class MasGetLoginInfoRspinfo extends JsonRspInfo {

	/**
	 * Stays null unless error is 0 and flag is "Y". If an exception hits during the build, it may
	 * hold a partly filled User.
	 */
	public User user;

	public final static int TYPE_VALUE = 2;
	public final static String METHOD_VALUE = "getLoginInfo";
	public final static String PARAM_USERID = "userId";
	public final static String PARAM_NAME_SIGNINFLAG = "signInFlag";
	public final static String PARAM_NAME_BALANCE_POINT = "balancePoint";
	public final static String PARAM_NAME_POLICYFLAG = "polcyFlag";
	public final static String PARAM_NAME_NEXTPOINT = "nextPoint";
	public final static String PARAM_NAME_USERTYPE = "userType";
	public final static String PARAM_NAME_ISBINDED = "isBinded";
	public final static String PARAM_NAME_EMPNAME = "empName";
	public final static String PARAM_NAME_EMPNO = "empNo";
	public final static String PARAM_NAME_BIRTHDAY = "birthday";
	public final static String PARAM_NAME_CLIENTNAME = "clientName";
	public final static String PARAM_NAME_EMAIL = "email";
	public final static String PARAM_NAME_IDNO = "idNo";
	public final static String PARAM_NAME_IDTYPE = "idType";
	public final static String PARAM_NAME_MOBILENO = "mobileNo";
	public final static String PARAM_NAME_SEXCODE = "sexCode";

	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";
	public final static String PARAM_LOGINSIGN = "loginSign";

	public String userId;
	public String flag;
	public String message;
	public String loginSign;

	private int type;
	private String method;
	private String userType;
	private String isBinded;
	private String empName;
	private String empNo;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public static MasGetLoginInfoRspinfo parseJson(String content) {
		MasGetLoginInfoRspinfo rspInfo = new MasGetLoginInfoRspinfo();
		try {
			JSONObject forEnvelope = new JSONObject(content);
			JSONObject msg_obj = forEnvelope.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if (rspInfo.error == 0) {
					// flag is required on success: a missing flag throws, and the catch replaces
					// error 0 with 3.
					rspInfo.flag = param_obj.getString("flag");
					if ("Y".equals(rspInfo.flag)) {
						// userId and loginSign are required once flag is "Y". If either is
						// missing, the parse aborts before the User is created.
						rspInfo.userId = param_obj.getString("userId");
						rspInfo.loginSign = param_obj.getString("loginSign");

						rspInfo.user = new User();
						rspInfo.user.setUserId(rspInfo.userId);// 用户编号
						rspInfo.user.setLoginSign(rspInfo.loginSign);// 登录标识

						// clientName, userType, idType, idNo, sexCode, birthday, email and
						// mobileNo all follow one pattern. An absent or JSON-null key leaves the
						// field unset, the text "null" sets null, and any other value is copied.
						if (!param_obj.isNull(PARAM_NAME_CLIENTNAME))
							if (param_obj.getString(PARAM_NAME_CLIENTNAME).equals("null")) {
								rspInfo.user.setClientName(null);// 用户名
							} else {
								rspInfo.user.setClientName(param_obj.getString(PARAM_NAME_CLIENTNAME));// 用户名
							}
						if (!param_obj.isNull(PARAM_NAME_USERTYPE))
							if (param_obj.getString(PARAM_NAME_USERTYPE).equals("null")) {
								rspInfo.user.setUserType(null);// 用户类型
							} else {
								rspInfo.user.setUserType(param_obj.getString(PARAM_NAME_USERTYPE));// 用户类型
							}
						// An absent or JSON-null isBinded leaves the User's value unset, while the
						// text "null" becomes "N".
						if (!param_obj.isNull(PARAM_NAME_ISBINDED))
							// Y 已绑定 N未绑定
							if (param_obj.getString(PARAM_NAME_ISBINDED).equals("null")) {
								rspInfo.user.setIsBinded("N");
							} else {
								rspInfo.user.setIsBinded(param_obj.getString(PARAM_NAME_ISBINDED));
							}
						// This test reads the raw param value again, so only an exact "Y"
						// qualifies. empName and empNo are then required, and a missing one aborts
						// the parse with error 3.
						if ("Y".equals(param_obj.optString(PARAM_NAME_ISBINDED))) {
							rspInfo.user.setEmpName(param_obj.getString(PARAM_NAME_EMPNAME));// 绑定的员工姓名
							rspInfo.user.setEmpNo(param_obj.getString(PARAM_NAME_EMPNO));// 绑定的员工编号
						}
						if (!param_obj.isNull(PARAM_NAME_IDTYPE))
							if (param_obj.getString(PARAM_NAME_IDTYPE).equals("null")) {
								rspInfo.user.setIdType(null);// 证件类型
							} else {
								rspInfo.user.setIdType(param_obj.getString(PARAM_NAME_IDTYPE));// 证件类型
							}
						if (!param_obj.isNull(PARAM_NAME_IDNO))
							if (param_obj.getString(PARAM_NAME_IDNO).equals("null")) {
								rspInfo.user.setIdNo(null);// 证件号
							} else {
								rspInfo.user.setIdNo(param_obj.getString(PARAM_NAME_IDNO));// 证件号
							}
						if (!param_obj.isNull(PARAM_NAME_SEXCODE))
							if (param_obj.getString(PARAM_NAME_SEXCODE).equals("null")) {
								rspInfo.user.setSexCode(null);// 性别
							} else {
								rspInfo.user.setSexCode(param_obj.getString(PARAM_NAME_SEXCODE));// 性别
							}
						if (!param_obj.isNull(PARAM_NAME_BIRTHDAY))
							if (param_obj.getString(PARAM_NAME_BIRTHDAY).equals("null")) {
								rspInfo.user.setBirthday(null);// 生日
							} else {
								rspInfo.user.setBirthday(param_obj.getString(PARAM_NAME_BIRTHDAY));// 生日
							}
						if (!param_obj.isNull(PARAM_NAME_EMAIL))
							if (param_obj.getString(PARAM_NAME_EMAIL).equals("null")) {
								rspInfo.user.setEmail(null);// 邮箱
							} else {
								rspInfo.user.setEmail(param_obj.getString(PARAM_NAME_EMAIL));// 邮箱
							}
						// JSONUtil.isEmpty decides here instead of isNull. Whenever it reports
						// balancePoint empty, the balance is set to "" rather than left unset.
						if (!JSONUtil.isEmpty(param_obj, "balancePoint")) {
							rspInfo.user.setBalancePoint(param_obj.getString(PARAM_NAME_BALANCE_POINT));// 积分

						} else {
							rspInfo.user.setBalancePoint("");
						}
						if (!param_obj.isNull(PARAM_NAME_MOBILENO))
							if (param_obj.getString(PARAM_NAME_MOBILENO).equals("null")) {
								rspInfo.user.setMobileNo(null);// 手机号
							} else {
								rspInfo.user.setMobileNo(param_obj.getString(PARAM_NAME_MOBILENO));// 手机号
							}
						// Only the exact text "Y" yields true. "N", "y", any other text or an
						// absent key all yield false, so this state is always set on this path.
						if (!param_obj.isNull(PARAM_NAME_POLICYFLAG)) {
							if ("Y".equals(param_obj.getString(PARAM_NAME_POLICYFLAG)))
								rspInfo.user.setUserPolicyOnloadState(true);// Y是
							else
								rspInfo.user.setUserPolicyOnloadState(false);// N否
						} else {
							rspInfo.user.setUserPolicyOnloadState(false);// N否
						}
						if (!param_obj.isNull(PARAM_NAME_SIGNINFLAG)) {
							if ("Y".equals(param_obj.getString(PARAM_NAME_SIGNINFLAG)))
								rspInfo.user.setSignInState(true);// Y是
							else
								rspInfo.user.setSignInState(false);// N不是
						} else {
							rspInfo.user.setSignInState(false);// N不是
						}
						// nextPoint defaults to 0 when it is absent, JSON null, the text "null" or
						// not an integer. For example "150" gives 150, while "15.5" or "abc" makes
						// Integer.valueOf throw and the inner catch stores 0 without failing the
						// parse.
						if (!param_obj.isNull(PARAM_NAME_NEXTPOINT))
							if (param_obj.getString(PARAM_NAME_NEXTPOINT).equals("null")) {
								rspInfo.user.setNextPoint(0);
							} else {
								try {
									rspInfo.user.setNextPoint(Integer.valueOf((param_obj.getString(PARAM_NAME_NEXTPOINT))));
								} catch (Exception e) {
									rspInfo.user.setNextPoint(0);
								}

							}
						else
							rspInfo.user.setNextPoint(0);
					}
					// message is read for every success reply, whether or not flag was "Y".
					if (param_obj.isNull(PARAM_MESSAGE)) {
						rspInfo.message = null;
					} else {
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
					}
				} else {
					// On a nonzero error only errorMsg is read, and user stays null.
					if (param_obj.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}
		} catch (Exception e) {
			rspInfo.error = 3;
			Log.e("LoginRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}
}
