package com.lorvirel.digsignserverlib.util;

/**
 * 签名数据上传：签名界面按类名加载实现类，结果经 IResponse 回报
 */
public interface UploadUtilInterface {

	void setOnResponseListner(IResponse listener);

	/**
	 * 上传数据，返回结果说明
	 */
	String uploadData(String jsonData);

	/**
	 * 上传数据文件(文件内容即签名数据)，返回结果说明
	 */
	String uploadDataFile(String jsonFilePath);

	interface IResponse {
		/**
		 * code 为 "0" 成功，"1" 失败
		 */
		void onResponse(String datatype, String code, String result);
	}
}
