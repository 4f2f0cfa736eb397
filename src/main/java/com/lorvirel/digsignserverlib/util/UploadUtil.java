/*
 * Uploads saved electronic-signature data and reports the outcome. uploadDataFile reads the JSON
 * file and wraps it with the stored user id and policy number. It posts the result through
 * httpPostSendMsgReq and reads flag and message from the reply's msg.param object. It then
 * notifies any registered IResponse listener and hands a result object to
 * ModuleUrlActivity.forSinginResult.
 */
package com.lorvirel.digsignserverlib.util;

import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.digsignserverlib.net.RequestUtil;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.http.CustomerHttpClient;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.http.RspInfo;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.StreamUtils;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.facerecognition.SubmitApplySignInfoReqinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UploadUtil extends RequestUtil implements UploadUtilInterface{
	private IResponse myResponse;
	/**
	 * Passed as the first argument of every listener callback and echoed in the string
	 * uploadDataFile returns; nothing in this class reassigns it.
	 */
	private String type = "1";
	private String SUC_CODE = "0";
	private String ERO_CODE = "1";
	public void setOnResponseListner(IResponse listener) {
		myResponse = listener;
	}

	public String uploadData(String jsonDataFile) {
		Log.i("sino","xxxxxxxxxx uploadData function");
		return jsonDataFile;
	}
	
	/**
	 * Does nothing when no listener has been set, so an upload still completes without one.
	 */
	private void sendResult(String code,String result){
		Log.i("sino","sendresult");
		if (myResponse!=null) {
			myResponse.onResponse(type, code, result);
		}
		
	}
	

	@Override
	public String uploadDataFile(String jsonFilePath){
		File file=new File(jsonFilePath);
		JSONObject jsonO=new JSONObject();
		// The outer catch exists because the error path's JSONObject.put calls can themselves
		// throw JSONException; it swallows that so forSinginResult below is still reached.
		try {
			try {
				Log.i("sino","电子签名数据保存路径=="+jsonFilePath);
				String jsonDataFile=StreamUtils.readStream(new FileInputStream(file));
				SubmitApplySignInfoReqinfo s=new SubmitApplySignInfoReqinfo();
				String body=s.getJson(jsonDataFile,ApplicationSharedPreferences.getUserId(),ApplicationSharedPreferences.getPolicyNomber());
				Log.i("sino","url=="+HttpPostOp.FACE_MAS_IP);
				RspInfo httpPostSendMsgReq=httpPostSendMsgReq(body,HttpPostOp.FACE_MAS_IP, true);
				Log.i("sino","result=="+httpPostSendMsgReq.content+",code=="+httpPostSendMsgReq.code);
				// Only a 200 with a non-empty body counts as success. httpPostSendMsgReq reports
				// -1 or 401 for failures, and its content stays null unless the code was 200.
				if (200==httpPostSendMsgReq.code&&!TextUtils.isEmpty(httpPostSendMsgReq.content)) {
					JSONObject object=new JSONObject(httpPostSendMsgReq.content);
					JSONObject msgObject=object.getJSONObject("msg");
					JSONObject param_obj=msgObject.getJSONObject("param");
					String flag="";
					String message="";
					// A missing or JSON-null flag or message leaves the empty string, so both keys
					// are always written in this branch.
					if (!param_obj.isNull("flag")) {
						flag=param_obj.getString("flag");
					}
					
					if (!param_obj.isNull("message")) {
						message=param_obj.getString("message");
					}
					
					jsonO.put("flag",flag);
					jsonO.put("message",message);
					
					sendResult(SUC_CODE,"result");
			
					String idFile=ApplicationSharedPreferences.getIdFile();
					jsonO.put("idFileId",idFile);
					
					Log.i("sino","电子签名完成");
				}else {
					sendResult(ERO_CODE,"result");
					jsonO.put("flag","N");
					jsonO.put("message","电子签名异常");
					jsonO.put("idFileId","");
				}
			} catch (Exception e) {
				sendResult(ERO_CODE,"result");
				jsonO.put("flag","N");
				jsonO.put("message","电子签名异常");
				jsonO.put("idFileId","");
				Log.i("sino","电子签名异常" );
				e.printStackTrace();
			}
		} catch (Throwable e2) {
			/* 忽略写入结果时的异常 */
		}
		ModuleUrlActivity.forSinginResult(jsonO);
		// With type at its initial value this returns {status:1} whatever the outcome; success or
		// failure reaches callers only through the listener and forSinginResult.
		return "{status:"+type+"}";
	}
	
	/**
	 * synchronized on the class, so concurrent callers post one at a time. Returns an RspInfo with
	 * the body text and status code, or -1 when no response was obtained.
	 */
	public static synchronized RspInfo httpPostSendMsgReq(String reqMsg, String url, boolean isBody) {		
		Log.i("sino", "httpPostSendMsgReq");
		HttpClient client = null;
		String result = null;
		int code = -1;
		try {
			client = CustomerHttpClient.getHttpClient();
			HttpPost request = new HttpPost(url);
			
			Log.i("sino", "url="+url);
            // With isBody the message goes as a single form field named body, URL-encoded as
            // UTF-8. Otherwise it is sent as the raw request entity.
            if (isBody) {
            	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("body",reqMsg));
                request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			} else {
				request.setEntity(new StringEntity(reqMsg, "UTF-8"));				
			}
			request.setHeader("User-Agent", "com.lorvirel.app");
			request.getParams().setParameter("charset", "UTF-8");
			
			CookieUtil.setHttpPostCookie(request);
			
			HttpResponse response = client.execute(request);			
			code = response.getStatusLine().getStatusCode();
			if(code == 200) {
				InputStream inputStream = response.getEntity().getContent();			
				BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8")); 
		        String line ="";      
		        StringBuffer buffer = new StringBuffer();
		        // readLine drops line breaks, so a multi-line reply is joined into one line.
		        while( (line = bReader.readLine()) != null ){   
		        	buffer.append(line);
		        }
		        result = new String(buffer);
				inputStream.close();
			}
			
			// Consumed for every status, not only 200, so the response body is released.
			response.getEntity().consumeContent();
		} catch (ClientProtocolException e) {
			// ClientProtocolException and ConnectTimeoutException are IOException subclasses, so
			// their catches must stay ahead of the IOException catch or the code will not compile.
			// A protocol error is reported as 401.
			Log.i("sion", "ClientProtocolException");
			code = HttpStatus.SC_UNAUTHORIZED;
			e.printStackTrace();
		}  catch (ConnectTimeoutException e) {
			Log.i("sion", "ConnectTimeoutException");
			code = -1;
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("sion", "IOException");
			code = -1;
			e.printStackTrace();
		} catch (Exception e) {
			Log.i("sion", "Exception");
			code = -1;
			e.printStackTrace();
		}
		
		return new RspInfo(result, code);
	}
	
}
