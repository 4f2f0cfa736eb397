package com.lorvirel.app.third.facerecognition.op;

/**
 * 人脸识别相关接口。调用立即返回，结果稍后以 FaceEvent 送到注册的监听者。
 */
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
