package com.lorvirel.app.main.service.op;

import java.util.HashMap;

/** 
 * 保全回访接口
 */
public interface VisitCallbackInface {

	public void visitImageUpload(String file_name, String content);//保全回访上传图片
	public void getPdfFile(String visitId,String policyNo, String file_name, String content, String imageNo);//获取回访pdf
	public void submitDataToSave(String accessaryName, String pictureId ,String policyNo, String staffName, String staffId, String staffPos, String staffMobile, String customerContent);//保全回访提交数
	public void innovationVisitPolicy();//保全回访列表下载
	public void getVisitType(String policyNo);
	/**
	 * Unlike submitDataToSave, this takes a map of string keys to integers and a group property
	 * instead of staff id, mobile and customer content.
	 */
	public void submitPaperVisit(String accessaryName, String pictureId ,String policyNo, String staffName, HashMap<String, Integer> toYesMap, String staffCode, String staffPos, String groupProperty);
	public void getPolicyCanVisitStatus(String policyNo,String agentCode);
	
	/**
	 * 查询业务员问题
	 */
	public void queryProblemVisit(String agentCode);
}
