/*
 * Turns a login-info JSON response into a result object with a populated User. parseJson reads the
 * msg header and opens msg.param only when its type is 2 and its method is getLoginInfo. An error
 * code of 0 with flag Y builds a User from the param fields, and userId and loginSign are copied
 * onto both this object and the User. A nonzero error code fills errorMsg instead, and any
 * exception thrown while parsing sets error to 3.
 */
package com.lorvirel.app.main.account.parse;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONObject;

public class MasGetLoginInfoRspinfo extends JsonRspInfo{
	/**
	 * Stays null unless the response has error 0 and flag Y, so callers must check it before use.
	 */
	public User user;
	private String userType;
	private String method, isBinded, empName, empNo;
	public String flag;
	public String message;
	public String userId;
	public String loginSign;
	private int type;
	/**
	 * Expected values for msg.type and msg.method; a response with either value different is not
	 * read past the header.
	 */
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "getLoginInfo";
	public static final String PARAM_USERID = "userId";
	public static final String PARAM_LOGINSIGN = "loginSign";
	public static final String  PARAM_FLAG= "flag";
	public static final String  PARAM_MESSAGE= "message";
	
	public static final String PARAM_NAME_CLIENTNAME = "clientName";
	public static final String PARAM_NAME_USERTYPE = "userType";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_ISBINDED = "isBinded";
	public static final String PARAM_NAME_EMPNAME = "empName";
	public static final String PARAM_NAME_EMPNO = "empNo";
	public static final String PARAM_NAME_IDTYPE = "idType";
	public static final String PARAM_NAME_IDNO = "idNo";
	public static final String PARAM_NAME_SEXCODE = "sexCode";
	public static final String PARAM_NAME_POLICYFLAG = "polcyFlag";
	public static final String PARAM_NAME_BIRTHDAY = "birthday";
	public static final String PARAM_NAME_EMAIL = "email";
	public static final String PARAM_NAME_BALANCE_POINT="balancePoint";
	public static final String PARAM_NAME_BRANCHCODE="BRANCHCODE";
	public static final String PARAM_NAME_SIGNINFLAG = "signInFlag";
	public static final String  PARAM_NAME_NEXTPOINT= "nextPoint";
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Failures inside the try block are recorded on the returned object rather than thrown, so
	 * callers inspect error, flag and user instead of catching.
	 */
	public static MasGetLoginInfoRspinfo parseJson(String jsonRspInfo){
		MasGetLoginInfoRspinfo rspinfo = new MasGetLoginInfoRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonRspInfo);
			JSONObject jsonObjMsg = jsonObject.getJSONObject("msg");
			rspinfo.type = jsonObjMsg.getInt("type");
			rspinfo.method = jsonObjMsg.getString("method");
			
			// If either check fails, only type and method are set, and error is not assigned here.
			if (checkType(rspinfo.type, TYPE_VALUE) && checkMethod(rspinfo.method, METHOD_VALUE)) {
				JSONObject jsonObjParam = jsonObjMsg.getJSONObject("param");
				rspinfo.error = jsonObjParam.getInt("error");
				if(rspinfo.error == 0){
					rspinfo.flag = jsonObjParam.getString(PARAM_FLAG);

					// flag is required when error is 0, because getString throws if it is absent
					// and the catch below then sets error to 3; only the exact value Y creates a
					// User.
					if("Y".equals(rspinfo.flag)){
						rspinfo.setUser(new User());
						rspinfo.userId = jsonObjParam.getString(PARAM_USERID);
						rspinfo.loginSign = jsonObjParam.getString(PARAM_LOGINSIGN);

						rspinfo.getUser().setUserId(rspinfo.userId);
						rspinfo.getUser().setLoginSign(rspinfo.loginSign);

						// Each optional text field follows this pattern: an absent key or JSON
						// null leaves the User field untouched, while the literal text "null" is
						// stored as Java null.
						if(!jsonObjParam.isNull(PARAM_NAME_CLIENTNAME)){
							if(jsonObjParam.getString(PARAM_NAME_CLIENTNAME).equals("null")){
								rspinfo.getUser().setClientName(null);
							}else{
								rspinfo.getUser().setClientName(jsonObjParam.getString(PARAM_NAME_CLIENTNAME));
							}
						}
						if(!jsonObjParam.isNull(PARAM_NAME_USERTYPE)){
							if(jsonObjParam.getString(PARAM_NAME_USERTYPE).equals("null")){
								rspinfo.getUser().setUserType(null);
							}else{
								rspinfo.getUser().setUserType(jsonObjParam.getString(PARAM_NAME_USERTYPE));
							}
						}
						// isBinded differs from the other text fields: the literal text "null"
						// becomes "N" rather than Java null.
						if(!jsonObjParam.isNull(PARAM_NAME_ISBINDED)){
							if(jsonObjParam.getString(PARAM_NAME_ISBINDED).equals("null")){
								rspinfo.getUser().setIsBinded("N");
							}else{
								rspinfo.getUser().setIsBinded(jsonObjParam.getString(PARAM_NAME_ISBINDED));
							}
						}
						// optString gives an empty string for an absent key, so this branch runs
						// only for an explicit Y; empName and empNo are then mandatory, since
						// getString throws and the outer catch sets error 3.
						if("Y".equals(jsonObjParam.optString(PARAM_NAME_ISBINDED))) {
							rspinfo.getUser().setEmpName(jsonObjParam.getString(PARAM_NAME_EMPNAME));
							rspinfo.getUser().setEmpNo(jsonObjParam.getString(PARAM_NAME_EMPNO));
						}
						if(!jsonObjParam.isNull(PARAM_NAME_IDTYPE)){
							if(jsonObjParam.getString(PARAM_NAME_IDTYPE).equals("null")){
								rspinfo.getUser().setIdType(null);
							}else{
								rspinfo.getUser().setIdType(jsonObjParam.getString(PARAM_NAME_IDTYPE));
							}
						}
						if(!jsonObjParam.isNull(PARAM_NAME_IDNO)){
							if(jsonObjParam.getString(PARAM_NAME_IDNO).equals("null")){
								rspinfo.getUser().setIdNo(null);
							}else{
								rspinfo.getUser().setIdNo(jsonObjParam.getString(PARAM_NAME_IDNO));
							}
						}
						if(!jsonObjParam.isNull(PARAM_NAME_SEXCODE)){
							if(jsonObjParam.getString(PARAM_NAME_SEXCODE).equals("null")){
								rspinfo.getUser().setSexCode(null);
							}else{
								rspinfo.getUser().setSexCode(jsonObjParam.getString(PARAM_NAME_SEXCODE));
							}
						}
						if(!jsonObjParam.isNull(PARAM_NAME_BIRTHDAY)){
							if(jsonObjParam.getString(PARAM_NAME_BIRTHDAY).equals("null")){
								rspinfo.getUser().setBirthday(null);
							}else{
								rspinfo.getUser().setBirthday(jsonObjParam.getString(PARAM_NAME_BIRTHDAY));
							}
						}
						if(!jsonObjParam.isNull(PARAM_NAME_EMAIL)){
							if(jsonObjParam.getString(PARAM_NAME_EMAIL).equals("null")){
								rspinfo.getUser().setEmail(null);
							}else{
								rspinfo.getUser().setEmail(jsonObjParam.getString(PARAM_NAME_EMAIL));
							}
						}
						// Balance point and branch code are always assigned: when JSONUtil.isEmpty
						// reports the key as empty, an empty string is stored.
						if (!JSONUtil.isEmpty(jsonObjParam,PARAM_NAME_BALANCE_POINT)) {
							rspinfo.getUser().setBalancePoint(jsonObjParam.getString(PARAM_NAME_BALANCE_POINT));
						}else{
							rspinfo.getUser().setBalancePoint("");
						}
						if (!JSONUtil.isEmpty(jsonObjParam,PARAM_NAME_BRANCHCODE)) {
							rspinfo.getUser().setBranchCode(jsonObjParam.getString(PARAM_NAME_BRANCHCODE));
						}else{
							rspinfo.getUser().setBranchCode("");
						}
						if(!jsonObjParam.isNull(PARAM_NAME_MOBILENO)){
							if(jsonObjParam.getString(PARAM_NAME_MOBILENO).equals("null")){
								rspinfo.getUser().setMobileNo(null);
							}else{
								rspinfo.getUser().setMobileNo(jsonObjParam.getString(PARAM_NAME_MOBILENO));
							}
						}

						// The two flag fields become booleans: only the exact text Y gives true,
						// and an absent key, JSON null or any other value gives false.
						if(!jsonObjParam.isNull(PARAM_NAME_POLICYFLAG)){
							if("Y".equals(jsonObjParam.getString(PARAM_NAME_POLICYFLAG))){
								rspinfo.getUser().setUserPolicyOnloadState(true);
							}else{
								rspinfo.getUser().setUserPolicyOnloadState(false);
							}
						}else{
							rspinfo.getUser().setUserPolicyOnloadState(false);
						}
						if(!jsonObjParam.isNull(PARAM_NAME_SIGNINFLAG)){
							if("Y".equals(jsonObjParam.getString(PARAM_NAME_SIGNINFLAG))){
								rspinfo.getUser().setSignInState(true);
							}else{
								rspinfo.getUser().setSignInState(false);
							}
						}else{
							rspinfo.getUser().setSignInState(false);
						}
						// nextPoint is parsed as an integer with 0 as the fallback for an absent
						// key, JSON null, the text "null" or unparsable text; for example "15"
						// gives 15 and "15.5" gives 0.
						if(!jsonObjParam.isNull(PARAM_NAME_NEXTPOINT)){
							if(jsonObjParam.getString(PARAM_NAME_NEXTPOINT).equals("null")){
								rspinfo.getUser().setNextPoint(0);
							}else{
								try {
									rspinfo.getUser().setNextPoint(Integer.valueOf(jsonObjParam.getString(PARAM_NAME_NEXTPOINT)));
								} catch (Exception e) {
									rspinfo.getUser().setNextPoint(0);
								}

							}
						}else{
							rspinfo.getUser().setNextPoint(0);
						}
					}
					// message is read for every response with error 0, whether or not flag is Y.
					if(jsonObjParam.isNull(PARAM_MESSAGE))
						rspinfo.message = null;
					else
						rspinfo.message = jsonObjParam.getString(PARAM_MESSAGE);
				}else{
					if(jsonObjParam.isNull("errorMsg"))
						rspinfo.errorMsg = null;
					else
						rspinfo.errorMsg = jsonObjParam.getString("errorMsg");
				}
			}
		} catch (Exception e) {
			// Code 3 marks a local parse failure and overwrites any error value already read from
			// the response.
			rspinfo.error = 3;
			Log.e("LoginRspinfo", e.getMessage(),e);
		}
		return rspinfo;
	}
}
