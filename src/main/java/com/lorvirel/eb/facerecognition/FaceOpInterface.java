/*
 * Declares the face service calls, which in FaceHttpPostOp post a request and deliver the result
 * later as an event to a listener.
 */
package com.lorvirel.eb.facerecognition;

public interface FaceOpInterface {
	/**
	 * 获取控制参数
	 * @param compareModel 比对模式
	 * @param terminalType 终端类型
	 */
	public void getControlParameters(String compareModel, String terminalType);
	/**
	 * 获取人脸与身份证信息
	 */
	public void checkClientInfo(String imgBase64, String clientName, String birthday, String sexCode, String idType, String idNo, String businessType, String businessNo, String branchCode);
	/**
	 * 获取服务器时间
	 */
	public void serverTime(String date);

}
