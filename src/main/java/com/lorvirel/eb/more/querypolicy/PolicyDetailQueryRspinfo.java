/*
 * Parses the policy detail reply into a PolicyDetail. The msg envelope must carry type 3 and
 * method policyDetailQuery. The param error then selects one of two paths: fill the policy, its
 * insured and its applicant, or copy errorMsg. effectDate and message are optional. All other
 * fields, the insureds and applicant objects and the eight keys inside each are read with
 * getString or getJSONObject, which throw when a key is absent. One missing key therefore turns
 * the whole reply into error 3 with a null policyDetail. PolicyDetailQueryHandler reads
 * policyDetail only when error is 0.
 */
package com.lorvirel.eb.more.querypolicy;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 
 * 该接口可根据保单编号，返回保单信息
 */
public class PolicyDetailQueryRspinfo extends JsonRspInfo {
	
	/**
	 * The reply's msg.type must equal this value. PolicyDetailQueryReqinfo also sends it as the
	 * request type.
	 */
	public static final int TYPE_VALUE=3;
	public static final String METHOD_VALUE = "policyDetailQuery";
	
	
	public static final String PARAM_NAME_EFFECTDATE = "effectDate";//生效日期
    
    public static final String PARAM_FLAG = "flag"; // flag --标识位
    public static final String PARAM_MESSAGE = "message"; //--提示信息
    public static final String PARAM_NAME_POLICYNO = "policyNo";//保单号
    public static final String PARAM_NAME_POLICYSTATUS = "policyStatus"; //--保单状态
    public static final String APPLICANT="applicant";//--投保人信息
    public static final String PARAM_NAME_APPLICANT_CLIENTNAME = "clientName";//投保人姓名
    public static final String PARAM_NAME_APPLICANT_IDTYPE = "idType";//投保人证件类型
    public static final String PARAM_NAME_APPLICANT_IDNO = "idNo"; //--投保人证件号码
    public static final String PARAM_NAME_APPLICANT_BIRTHDAY = "birthday";//投保人生日
    public static final String PARAM_NAME_APPLICANT_SEXCODE = "sexCode";//投保人性别
    public static final String PARAM_NAME_APPLICANT_EMAIL = "email";//--投保人email地址
    public static final String PARAM_NAME_APPLICANT_MOBILENO = "mobileNo";//移动电话;投保人电话号码
    public static final String PARAM_NAME_APPLICANT_CONTACTADDRESS = "contactAddress";//投保人详细地址
    public static final String PARAM_NAME_PRODOPRIMARYNAME = "prodPrimaryName";//--保险产品名称
    public static final String INSUREDS = "insureds"; //--被保人信息
    public static final String PARAM_NAME_INSUREDS_CLIENTNAME = "clientName";//被保人姓名
    public static final String PARAM_NAME_INSUREDS_IDTYPE = "idType";//被保人证件类型
    public static final String PARAM_NAME_INSUREDS_IDNO = "idNo";//--被保人证件号码
    public static final String PARAM_NAME_INSUREDS_BIRTHDAY = "birthday";//被保人生日
    public static final String PARAM_NAME_INSUREDS_SEXCODE = "sexCode";//被保人性别
    public static final String PARAM_NAME_INSUREDS_EMAIL = "email";//--被保人email地址
    public static final String PARAM_NAME_INSUREDS_MOBILENO = "mobileNo";//移动电话;被保人电话号码
    public static final String PARAM_NAME_INSUREDS_CONTACTADDRESS = "contactAddress";//--被保人详细地址
    public static final String PARAM_NAME_INSURANCEDATEFROM = "insuranceDateFrom";//--生效日期
    public static final String PARAM_NAME_INSURANCEDATETO = "insuranceDateTo"; //--终了日
    public static final String PARAM_NAME_POLICYPREM = "policyPrem";// --保单保费
    public static final String PARAM_NAME_BENEFICIARY = "beneficiary";//受益人
    public static final String PARAM_NAME_RELATIONSHIP = "relationship";//投被关系

    

    
    /**
     * parseJson assigns effectDate and message here; the other policy values are stored in
     * policyDetail.
     */
    public String effectDate;
	public String message;
	public String policyNo;
	public String policyStatus;
	public String policyPrem;
	public String prodPrimaryName;
	public String beneficiary;
	public String insuranceDateFrom;
	public String insuranceDateTo;
	public String relationship;
	
	/**
	 * Assigned only after every required field has been read. It is null on any error, including a
	 * failure partway through a reply whose error was 0.
	 */
	public PolicyDetail policyDetail;
	
	public static PolicyDetailQueryRspinfo parseJson(String content){
		PolicyDetailQueryRspinfo rspInfo = new PolicyDetailQueryRspinfo();
		try {
			// Logs only the length, 0 when content is null, rather than the body, which holds
			// names, id numbers and contact details.
			LorviRelLog.logInfo("响应长度："+(content == null ? 0 : content.length()));
			JSONObject response = new JSONObject (content);
			JSONObject msg_obj = response.getJSONObject("msg");//msg
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			
			// A reply for another type or method is rejected as error 3 without reading param.
			if(checkType(rspInfo.type,TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)){//找到消息类型
				JSONObject param_obj = msg_obj.getJSONObject("param");
				// A missing error key throws here and is caught as error 3.
				rspInfo.error= param_obj.getInt("error");//判断error，如果error=0，查询成功，否则，查询失败。
				if(rspInfo.error == 0){//error=0，查询成功；
					PolicyDetail policyDetail = new PolicyDetail();

					// Optional values: isNull covers both a missing key and JSON null, leaving the
					// field null instead of throwing.
					if(param_obj.isNull("effectDate"))
					{
						rspInfo.effectDate = null;
					}
					else
					{
						rspInfo.effectDate = param_obj.getString("effectDate");
					}
					if(param_obj.isNull("message"))
					{
						rspInfo.message = null;
					}
					else
					{
						rspInfo.message = param_obj.getString("message");
					}

					// From here on each key is mandatory. The first missing one throws, skips the
					// rest, and the catch turns the reply into error 3.
					policyDetail.setRelationship(param_obj.getString("relationship"));;//投被关系
					policyDetail.setBeneficiary(param_obj.getString("beneficiary"));//受益人
					// Reuses the optional value handled above, so a missing effectDate gives a
					// null field rather than a failure.
					policyDetail.setEffectDate(rspInfo.effectDate);//生效日期

					policyDetail.setInsuranceDateFrom(param_obj.getString("insuranceDateFrom"));//生效日期
					policyDetail.setInsuranceDateTo(param_obj.getString("insuranceDateTo"));//终了日
					policyDetail.setPolicyNo(param_obj.getString("policyNo"));//保单号
					policyDetail.setPolicyPrem(param_obj.getString("policyPrem"));//保单保费
					policyDetail.setPolicyStatus(param_obj.getString("policyStatus"));//保单状态
					policyDetail.setProdPrimaryName(param_obj.getString("prodPrimaryName"));//产品名称
					/**
					 * 被保人
					 */

					
					JSONObject param_insureds = param_obj.getJSONObject("insureds");//被保人

					// insureds must be an object containing all eight keys. A missing object or
					// key aborts the parse, so the partly filled detail is discarded.
					policyDetail.insureds.setBrithday(param_insureds.getString("birthday"));//	投保人|被保人生日
					policyDetail.insureds.setClientName(param_insureds.getString("clientName"));//	投保人|被保人姓名
					policyDetail.insureds.setContactAddress(param_insureds.getString("contactAddress"));//	投保人|被保人详细地址
					policyDetail.insureds.setEmail(param_insureds.getString("email"));//	投保人|被保人email
					policyDetail.insureds.setIdNo(param_insureds.getString("idNo"));//	投保人|被保人证件号码
					policyDetail.insureds.setIdType(param_insureds.getString("idType"));//	投保人|被保人证件类型
					policyDetail.insureds.setMobileNo(param_insureds.getString("mobileNo"));//	投保人|被保人电话
					policyDetail.insureds.setSexCode(param_insureds.getString("sexCode"));//	投保人|被保人性别代码
		
					/**
					 * 投保人
					 */

					JSONObject param_applicant = param_obj.getJSONObject("applicant");//次级节点投保人

					// The applicant block reads the same eight keys as insureds. Failing here,
					// after the insured was filled, is harmless because policyDetail is not yet
					// attached.
					policyDetail.applicant.setBrithday(param_applicant.getString("birthday"));//	投保人|被保人生日
					policyDetail.applicant.setClientName(param_applicant.getString("clientName"));//	投保人|被保人姓名
					policyDetail.applicant.setContactAddress(param_applicant.getString("contactAddress"));//	投保人|被保人详细地址
					policyDetail.applicant.setEmail(param_applicant.getString("email"));//	投保人|被保人email
					policyDetail.applicant.setIdNo(param_applicant.getString("idNo"));//	投保人|被保人证件号码
					policyDetail.applicant.setIdType(param_applicant.getString("idType"));//	投保人|被保人证件类型
					policyDetail.applicant.setMobileNo(param_applicant.getString("mobileNo"));//	投保人|被保人电话
					policyDetail.applicant.setSexCode(param_applicant.getString("sexCode"));//	投保人|被保人性别代码
					
					// Attached last so that callers never see a partly filled detail.
					rspInfo.policyDetail = policyDetail;
					
					
					
				}else{//非0表示错误
					// For a failure code, a missing key or JSON null errorMsg gives a null
					// errorMsg.
					if(param_obj.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else{
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}			
				
			}else{
				// Envelope mismatch: error 3 with both policyDetail and errorMsg left null.
				rspInfo.error =3;
			}
			
		} catch (Exception e) {
			
			// Catches every Exception, runtime ones included, so any failure becomes error 3 and
			// only its message is logged.
			rspInfo.error =3;
			LorviRelLog.logInfoByClass("GetUserInfoRspinfo", e.getMessage());
		}
		
		return rspInfo;
		
	}

}
