package com.lorvirel.app.main.service.op;

import java.util.HashMap;

/** 
 * 保全回访接口
 */
public interface VisitCallbackInface {

	public void visitImageUpload(String userId, String idBase64);//保全回访上传图片
	public void getPdfFile(String policyNo,String productName, String premDueDate, String alreadyPrem, String questionnaire);//获取回访pdf
	public void submitDataToSave(String policyNo, String productName ,String premDueDate, String alreadyPrem, String questionnaire, String policyNos, String photo, String nameImg);//保全回访提交数
	public void innovationVisitPolicy();//保全回访列表下载
	public void getVisitType(String policyNo);
	/**
	 * Unlike submitDataToSave, this takes the answers as a map of string keys to integers.
	 */
	public void submitPaperVisit(String idFileId, String userId ,String issuingStatus, String paperId, HashMap<String, Integer> questionAnswer, String policyNos, String isCanVisit, String verifyType);
	public void getPolicyCanVisitStatus(String policyNo,String isCanVisit);
	
	/**
	 * 查询业务员问题
	 */
	public void queryProblemVisit(String policyNos);
}
