/*
 * Sends JSON chat requests by HTTP POST through the shared OkHttp client, either blocking in a
 * static method or in the background on a worker thread. Each URL constant is built once by
 * prefixing the shared head from BaseConstant. The worker thread runs the blocking request and
 * hands the response body to the caller's Handler. On any status other than 200, it also posts
 * that code to a CommonEventHandler. The static method is synchronized on the class, so requests
 * from all threads run one at a time.
 */
package com.lorvirel.app.third.onlineservice.http;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.RspInfo;
import com.lorvirel.app.common.http.CommonEventHandler;
import com.lorvirel.app.common.http.OkhttpUtil;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.onlineservice.java.FileInfo;
import com.lorvirel.app.third.onlineservice.java.UploadListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpPostChatOp {
	/**
	 * This field is not final, but the URL constants below are computed once when the class
	 * initialises, so reassigning it later does not change them.
	 */
	public static String PROXY_IP_PERSON_HEAD = BaseConstant.PROXY_IP_PERSON_HEAD;
	
	public static final String URL_chatInit = PROXY_IP_PERSON_HEAD+"/SL_MCCGW/lorvirel/piggyBank/index.html";//初始化
	public static final String URL_sendMsg = PROXY_IP_PERSON_HEAD+"/SL_MCCGW/lorvirel/piggyBank/send.html";//发送消息
	
	public static final String URL_dislink = PROXY_IP_PERSON_HEAD+"/SL_MCCGW/lorvirel/piggyBank/dislink.html";		
	public static final String URL_getMsg = PROXY_IP_PERSON_HEAD+"/SL_MCCGW/lorvirel/piggyBank/getmsg.html";
	public static final String URL_leaveMsg = PROXY_IP_PERSON_HEAD+"/SL_MCCGW/lorvirel/piggyBank/leavemag.html";
	
	/**
	 * Returns an RspInfo that pairs the body with a status. A success gives 200 and the body, an
	 * HTTP error gives the server's code and null content, and a network IOException gives -1 and
	 * null content.
	 */
	public static synchronized RspInfo httpPostSendMsgReq(String reqMsg, String url,
			boolean isBody,boolean isUpload,UploadListener ul,FileInfo chatUploadImageReq) {
 		int httpCode = 200;  
 		LorviRelLog.logInfo("httpPostSendMsgReq:reqMsg="+reqMsg);
 		LorviRelLog.logInfo("url="+url);
 		OkHttpClient client  =  OkhttpUtil.getInstance().getOkHttpClient();
        // The reqMsg text is sent unchanged as the request body, with a JSON UTF-8 content type.
        RequestBody body  =  FormBody.create(MediaType.parse( "application/json; charset=utf-8" ), reqMsg);   
         
        Request.Builder  sendReq = new  Request.Builder()
			 .addHeader("User-Agent", ApplicationSharedPreferences.getSystemInfo()+"com.lorvirel.app")
			 .addHeader("SF-CHANNEL", "com.sino-life.app.e2e");
        Request request  =  sendReq.url(url).post(body).build();
        final Call call = client.newCall(request);		
		String response =  null ;  
		try  {  
			// execute() blocks the calling thread until the server answers, so this method has to
			// run off the Android main thread, as it does inside HttpPostThread.
			Response resp  = call.execute();  
			if (!resp.isSuccessful()) {
				httpCode = resp.code();  
				LorviRelLog.logInfo("response.code=" +httpCode);  
				// The error body is closed so the connection is released, since it is not read.
				resp.body().close();
			} else {
				// 读取响应体失败时保留 200 状态码，内容为空
				try {
					response = resp.body().string();  
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}  
		catch (IOException e)  {   
			e.printStackTrace();                                      
			// -1 marks a transport failure, so callers can tell it apart from any real HTTP status
			// code.
			httpCode = -1;  
		}		
		return new RspInfo(response,httpCode);
 	}
	
	/**
	 * Returns at once. A new CommonEventHandler is created for each call, and the result reaches
	 * the handler later, on that Handler's own thread.
	 */
	public void httpPostSendMsg(String reqMsg, Handler handler, String url,
			boolean isBody,boolean isUpload,UploadListener ul,FileInfo chatUploadImageReq){
		CommonEventHandler uiHandler = new CommonEventHandler();
	 	new HttpPostThread(handler, uiHandler, reqMsg, url,isBody,isUpload,ul,chatUploadImageReq).start(); 
	}

	/**
	 * As an inner (non-static) class, each thread holds a reference to the HttpPostChatOp that
	 * started it.
	 */
	class HttpPostThread extends Thread{
		private CommonEventHandler commonEventHandler;
		private Handler handler;
		private String msg;
		private String url;
		private boolean isBody;
		private int time;
		private boolean isUpload;
		private UploadListener ul;
		private FileInfo info;
		
 		public HttpPostThread(Handler handler,CommonEventHandler commonEventHandler, String msg,String url,
				boolean isBody,boolean isUpload,UploadListener ul,FileInfo info) {			
			this.handler = handler;
			this.msg = msg;
			this.url = url;
			this.commonEventHandler = commonEventHandler;
			this.isBody = isBody;	
			this.time = 0;
			this.isUpload = isUpload;
			this.ul = ul;
			this.info =info;
		}
 		
		@Override
		public void run() {			
			// Optional delay in milliseconds before the request is sent.
			if(time>0){
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			RspInfo rspInfo = httpPostSendMsgReq(msg, url,isBody,isUpload,ul,info);
			
			// This local msg hides the msg field, which was already passed to the request above.
			// The Message is sent even on failure, so the handler must accept a null obj.
			Message msg = new Message();
			msg.obj = rspInfo.content;
			if(handler!=null){
				handler.sendMessage(msg);
			}
			
			// For example, a 500 reply gives the handler a null obj, and commonEventHandler then
			// receives what=500. A network error sends what=-1 the same way.
			if (rspInfo.code  !=  200 ){
				commonEventHandler.sendEmptyMessage(rspInfo.code);
			}
		}
		
	}
   
}
