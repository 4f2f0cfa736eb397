/*
 * Posts visit-related requests for policies. Each method wraps its arguments in a request object,
 * converts it to JSON with getJson and the stored context, and passes it to the inherited
 * httpPostSendMsg with a new handler that holds the shared listener and a false flag. Results come
 * back only through those handlers. Two methods also append their policy argument to the server
 * address as a query string.
 */
package com.lorvirel.app.main.service.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.service.event.VisitImageUploadHandler;
import com.lorvirel.app.main.service.json.VisitImageUploadReqinfo;
import com.lorvirel.app.main.service.view.callback.hander.GetPdfFileHandler;
import com.lorvirel.app.main.service.view.callback.hander.GetPdfFileReqinfo;
import com.lorvirel.app.main.service.view.callback.hander.GetPolicyCanVisitStatusHandler;
import com.lorvirel.app.main.service.view.callback.hander.GetVisitTypeHandler;
import com.lorvirel.app.main.service.view.callback.hander.InnovationVisitPolicyHandler;
import com.lorvirel.app.main.service.view.callback.hander.QueryProblemVisitHandler;
import com.lorvirel.app.main.service.view.callback.hander.SubmitDataToSaveHandler;
import com.lorvirel.app.main.service.view.callback.hander.SubmitDataToSaveReqinfo;
import com.lorvirel.app.main.service.view.callback.hander.SubmitPaperInfosHandler;
import com.lorvirel.app.main.service.view.callback.json.GetPolicyCanVisitStatusReqinfo;
import com.lorvirel.app.main.service.view.callback.json.GetVisitTypeReqinfo;
import com.lorvirel.app.main.service.view.callback.json.InnovationVisitPolicyReqinfo;
import com.lorvirel.app.main.service.view.callback.json.SubmitPaperInfosNewReqinfo;

import java.util.HashMap;

public class VisitCallbackPostOp extends HttpPostOp implements VisitCallbackInface {
	private Context context;
	/**
	 * Handed to every handler this class creates; set once in the constructor.
	 */
	ActionEventListener ael;

	public VisitCallbackPostOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}

	@Override
	public void visitImageUpload(String userId, String idBase64) {
		VisitImageUploadHandler handler = new VisitImageUploadHandler(ael);
		// EFS_NEED_LOGIN_SERVER_IP is named here, and in getPolicyCanVisitStatus, without the
		// BaseConstant prefix, so it resolves through the HttpPostOp type hierarchy.
		this.httpPostSendMsg(
				VisitImageUploadReqinfo.getJson(context,
						new VisitImageUploadReqinfo(userId, idBase64)),
				handler, EFS_NEED_LOGIN_SERVER_IP, false);

	}
	@Override
	public void getPdfFile(String policyNo, String productName, String premDueDate,
			String alreadyPrem, String questionnaire) {
		GetPdfFileHandler handler = new GetPdfFileHandler(ael);
		this.httpPostSendMsg(
				GetPdfFileReqinfo.getJson(context, new GetPdfFileReqinfo(policyNo,productName,
						premDueDate, alreadyPrem, questionnaire)), handler,
						BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}

	@Override
	public void submitDataToSave(String policyNo, String productName,
			String premDueDate, String alreadyPrem, String questionnaire,
			String policyNos, String photo, String nameImg) {
		SubmitDataToSaveHandler handler = new SubmitDataToSaveHandler(ael);
		this.httpPostSendMsg(
				SubmitDataToSaveReqinfo.getJson(context, 
						new SubmitDataToSaveReqinfo(policyNo, productName, premDueDate, 
								alreadyPrem, questionnaire, policyNos, photo, nameImg)), handler,
								BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}
	
	@Override
	public void submitPaperVisit(String idFileId, String userId,
			String issuingStatus, String paperId,
			HashMap<String, Integer> questionAnswer, String policyNos, String isCanVisit,
			String verifyType) {
		SubmitPaperInfosHandler handler = new SubmitPaperInfosHandler(ael);
		// The request constructor takes policyNos before questionAnswer, not in this method's
		// parameter order, so keep the arguments as written.
		this.httpPostSendMsg(
				SubmitPaperInfosNewReqinfo.getJson(context, 
						new SubmitPaperInfosNewReqinfo(idFileId, userId, issuingStatus, paperId, policyNos, questionAnswer, isCanVisit, verifyType)), handler,
								BaseConstant.EFS_NEED_LOGIN_SERVER_IP_submitPaperVisit, false);
	}

	@Override
	public void innovationVisitPolicy() {
		InnovationVisitPolicyHandler handler = new InnovationVisitPolicyHandler(ael);
		// The request object carries no arguments, and the address constant is used only by this
		// call.
		this.httpPostSendMsg(
				InnovationVisitPolicyReqinfo.getJson(context, 
						new InnovationVisitPolicyReqinfo()), handler,
								BaseConstant.EFS_NEED_LOGIN_SERVER_IP_innovationVisitPolicy, false);
		
	}

	@Override
	public void getVisitType(String policyNo) {
		GetVisitTypeHandler handler = new GetVisitTypeHandler(ael);
		// policyNo is sent twice: once in the JSON body and once appended unencoded to the
		// address. With "P1" the address becomes the getVisitType constant followed by
		// "?policyNo=P1".
		this.httpPostSendMsg(
				GetVisitTypeReqinfo.getJson(context, 
						new GetVisitTypeReqinfo(policyNo)), handler,
								BaseConstant.EFS_NEED_LOGIN_SERVER_IP_getVisitType + "?policyNo=" + policyNo, false);
	}
	
	@Override
	public void getPolicyCanVisitStatus(String policyNo,String isCanVisit) {
		GetPolicyCanVisitStatusHandler handler = new GetPolicyCanVisitStatusHandler(ael);
		// Sends both the policy number and isCanVisit in the body, to the same address as
		// visitImageUpload.
		this.httpPostSendMsg(
				GetPolicyCanVisitStatusReqinfo.getJson(context, 
						new GetPolicyCanVisitStatusReqinfo(policyNo,isCanVisit)), handler, EFS_NEED_LOGIN_SERVER_IP,false);
	}

	@Override
	public void queryProblemVisit(String policyNos) {
		QueryProblemVisitHandler handler = new QueryProblemVisitHandler(ael);
		// The body is built with GetVisitTypeReqinfo, the same type getVisitType uses, while the
		// reply goes to QueryProblemVisitHandler. policyNos is also appended unencoded after
		// "?policyNos=".
		this.httpPostSendMsg(
				GetVisitTypeReqinfo.getJson(context, new GetVisitTypeReqinfo(policyNos)), handler,
								BaseConstant.EFS_NEED_LOGIN_SERVER_IP_queryProblemVisit + "?policyNos=" + policyNos, false);
	}
	

}
