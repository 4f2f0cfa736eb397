/*
 * Overrides uploadData to report success at once without sending anything, and returns the input
 * unchanged.
 */
package com.lorvirel.digsignserverlib.util;

/**
 * 多人签名的中间提交：还有人没签时，本次的签名已盖到本地的签名 PDF 里，不上传，
 * 只回报成功，界面据此返回剩下的签名列表。所有人签完后由 uploadDataFile 上传整个数据文件。
 */
public class UploadUtil2 extends UploadUtil {

	private static final String TYPE = "1";
	private static final String SUC_CODE = "0";
	private IResponse myResponse;

	@Override
	public void setOnResponseListner(IResponse listener) {
		super.setOnResponseListner(listener);
		// This subclass keeps its own reference to the listener so uploadData can report through
		// it. With no listener set, nothing is reported.
		myResponse = listener;
	}

	@Override
	public String uploadData(String jsonData) {
		if (myResponse != null) {
			myResponse.onResponse(TYPE, SUC_CODE, "result");
		}
		return jsonData;
	}
}
