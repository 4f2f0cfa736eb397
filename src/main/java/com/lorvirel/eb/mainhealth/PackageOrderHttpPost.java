/*
 * Sends a user id as an XML body in a Commons HttpClient POST, adds partner and sign headers, and
 * returns the status and body as an RspInfo. httpPostSendMsg runs that request on an
 * HttpPostThread. The thread hands the body and code to the caller's Handler and, for any code
 * other than 200, also notifies a new CommonEventHandler. The sign value is an MD5 of a fixed key
 * followed by one of two inputs, written as 32 lowercase hex digits. The input is the serialized
 * body when the post has no form parameters, and the sorted name+value strings otherwise.
 */
package com.lorvirel.eb.mainhealth;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.common.http.CommonEventHandler;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.http.RspInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class PackageOrderHttpPost {

	/**
	 * Runs the whole round trip on the calling thread. content stays null unless the status is
	 * 200, and code stays -1 when the request fails before any status is received.
	 */
	public static RspInfo applyServiceRequest(String userId) {

		HttpClient httpclient = new HttpClient();

		String content = null;
		int code = -1;
		PostMethod post = null;
		try {

		post = new PostMethod(HttpPostOp.IMPORT_URL);
			Log.e("sino", "发送时间："+System.currentTimeMillis());
		Log.i("sino", "requestUrl=" + HttpPostOp.IMPORT_URL);
		

		String body = "";
			body = XmlConverter.toXML(userId);
		
		Log.i("sino", "body=" + body);

		
			RequestEntity entity = new StringRequestEntity(body, "text/xml",
					"utf-8");
			// The entity must be set before signHeader, because signature reads the body back from
			// it; no form parameters are added here, so the body path is the one used.
			post.setRequestEntity(entity);

			post.getParams().setContentCharset("UTF-8");
			signHeader(post);

			code = httpclient.executeMethod(post);
			Log.e("sino", "返回时间："+System.currentTimeMillis());
			Log.i("sino", "Response status code: " + code);
			Log.i("sino", "Response content: ");
			Log.i("sino", post.getResponseBodyAsString());
			if(code==200){
			content = post.getResponseBodyAsString();
			}
			

		} catch (Exception e) {
			// Any failure is only logged; the method still returns with whatever content and code
			// were reached.
			Log.e("sino", "applyServiceRequest exception: " + e);
		} finally {
			// post is null only if the PostMethod constructor threw; otherwise the connection is
			// released on every path.
			if (post != null) {
				post.releaseConnection();
			}
		}

		return new RspInfo(content, code);

	}

	static final char[] hexDigits = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private final static String HEAD_NAME_SIGNATURE = "sign";
	private final static String HEAD_NAME_PARTNER_ID = "partner";

	/**
	 * header sign
	 * 
	 * @param post
	 */
	public static void signHeader(PostMethod post) {

		post.addRequestHeader(HEAD_NAME_PARTNER_ID, "PARTNER_ID_PLACEHOLDER");
		post.addRequestHeader(HEAD_NAME_SIGNATURE,
				PackageOrderHttpPost.signature(post));

	}

	/**
	 * 签名
	 * 
	 * sign = md5( key + 请求参数 ) sign = md5( key + post请求body值 )
	 * 
	 * @param post
	 * @return
	 */
	public static String signature(PostMethod post) {

		String datas = "";
		System.out.println("post.getParameters().length ===" + post.getParameters().length);
		// 无参数，则使用Body值进行签名
		if (post.getParameters().length == 0) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			try {
				post.getRequestEntity().writeRequest(os);
				String content = os.toString("UTF-8");
				// Successive MessageDigest updates concatenate, so this equals md5 of the key
				// followed by the UTF-8 body text. On IOException datas stays empty.
				datas = PackageOrderHttpPost.getMD5Format(new String[] { "SIGN_KEY_PLACEHOLDER",
						content});
				System.out.println("content==" + content);
			} catch (IOException e) {

			}
		}
		// 根据param同组件进行排序，然后直接拼接运算
		else {
			List<String> list = new ArrayList<String>();
			for (NameValuePair nv : post.getParameters()) {
				// Name and value are joined with no separator. For params b=2 and a=1 the sorted
				// list is a1, b2, and the digest covers key, a1, b2 in that order.
				list.add(nv.getName() + nv.getValue());
			}
			System.out.println("post.getParameters()==" + post.getParameters());
			Collections.sort(list);
			for (int i = 0; i < list.size(); i++) {
				System.out.print(",list=" + list.get(i));
			}
			String[] datass = new String[post.getParameters().length + 1];
			datass[0] = "SIGN_KEY_PLACEHOLDER";
			for (int i = 0; i < list.size(); i++) {
				datass[i + 1] = list.get(i);
			}
			// 不输出密钥
			for (int i = 1; i < datass.length; i++) {
				System.out.print("datas" + datass[i]);
			}
			datas = PackageOrderHttpPost.getMD5Format(datass);
		}
		return datas;
	}

	/**
	 * 获取数据经MD5计算后的十六进制字符串
	 * 
	 * @param data
	 *            字符串数据
	 * @return 十六进制字符串
	 */
	public static String getMD5Format(String[] data) {
		try {

			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			if (messageDigest == null) {
				messageDigest = MessageDigest.getInstance("MD5");
			}
			for (String datax : data) {
				// Bytes are fed in array order; a null element or any other exception makes the
				// method return null. MD5 always yields 16 bytes, so the loop below builds 32 hex
				// characters.
				messageDigest.update(datax.getBytes("UTF-8"));
			}
			byte b[] = messageDigest.digest();
			System.out.println("message.digest()==" + new String(b) + "b.length=" + b.length);
			String digestHexStr = "";
			for (int i = 0; i < 16; i++) {
				digestHexStr += byteHEX(b[i]);
			}
			System.out.println("digestHexStr=" + digestHexStr);
			return digestHexStr;

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Turns one byte into two hex digits, high nibble first. The mask drops the sign bits added
	 * when the byte widens to int: for -1 (0xFF), (ib >>> 4) & 0x0F is 15, giving "ff".
	 */
	private static String byteHEX(byte ib) {
		char[] ob = new char[2];
		ob[0] = hexDigits[(ib >>> 4) & 0X0F];
		ob[1] = hexDigits[ib & 0X0F];
		System.out.println("ib >>> 4) & 0X0F=" + ((ib >>> 4) & 0X0F) + ",ib & 0X0F=" + (ib & 0X0F));
		String s = new String(ob);
		return s;
	}

	/**
	 * Returns at once; reqMsg is passed to applyServiceRequest as the user id.
	 */
	public void httpPostSendMsg(String reqMsg, Handler handler) {
		CommonEventHandler commonEventHandler = new CommonEventHandler();
		HttpPostThread thread = new HttpPostThread(handler,
				commonEventHandler, reqMsg);
		thread.start();
	}

	class HttpPostThread extends Thread {
		private Handler handler;
		private CommonEventHandler commonEventHandler;
		private String reqMsg;

		public HttpPostThread(Handler handler,
				CommonEventHandler commonEventHandler, String reqMsg) {
			this.handler = handler;
			this.reqMsg = reqMsg;
			this.commonEventHandler = commonEventHandler;
		}

		public void run() {
			RspInfo rspInfo = applyServiceRequest(reqMsg);
			// obj is null for any non-200 result, and arg1 holds the status or -1.
			Message msg = new Message();
			msg.obj = rspInfo.content;
			msg.arg1 = rspInfo.code;
			if (handler != null) {
				handler.sendMessage(msg);
			}
			// Failures, including -1, also reach the CommonEventHandler as an empty message whose
			// what is the code.
			if (rspInfo.code != 200) {
				commonEventHandler.sendEmptyMessage(rspInfo.code);
			}
		}
	}
}
