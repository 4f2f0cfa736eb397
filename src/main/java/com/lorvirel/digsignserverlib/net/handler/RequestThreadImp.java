/*
 * Runs one network request on a worker thread and reports the outcome to an Android Handler. run
 * sends the request through the Connector singleton and lets the API enum's response-info object
 * parse the reply. It then packs a ResponseResult into a Message whose what is the API enum's
 * ordinal and whose arg1 carries an error code, or 0 on success.
 */
package com.lorvirel.digsignserverlib.net.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.digsignserverlib.exception.StopException;
import com.lorvirel.digsignserverlib.net.Connector;
import com.lorvirel.digsignserverlib.net.Request;
import com.lorvirel.digsignserverlib.net.result.ResponseResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class RequestThreadImp extends RequestThreadAbstract {
	
	protected RequestThreadImp(Request request, Handler handler) {
		super(request, handler);
	}

	@Override
	public void run() {
		Message message = new Message();
		ResponseResult result = new ResponseResult();
		message.what = request.getmApiEnum().ordinal();
		result.apiUrl = request.getmApiEnum().getUrl();
		String baseResult = "成功";
		try {
			String res = Connector.getInstance().executeRequest(request);
			request.getmApiEnum().getResponseInfo().parse(res);
			result.object = request.getmApiEnum().getResponseInfo();
		}catch(StopException e) {
			// The StopException's own error code is mapped to the shorter code the handler reads
			// from arg1.
			message.arg1 = StopException.converStopExceptionCodeToSimpleCode(e.getErrorCode());
		}catch (Exception e) {
			/* 网络错误码 */
			message.arg1 = -20485;
		}
		result.baseResultString = baseResult;
		message.obj = result;
		handler.sendMessage(message);
	}
		
	public static InputStream StringTOInputStream(String in) throws Exception{
		ByteArrayInputStream is = new ByteArrayInputStream(in.getBytes("ISO-8859-1"));
		return is;
	}	
}
