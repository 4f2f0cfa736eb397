/*
 * Sends a request body as signed XML in an HTTP POST to BaseConstant.IMPORT_URL and wraps the
 * response text and status in an RspInfo. applyServiceRequest builds the entity, then signHeader
 * adds a partner header and a sign header from signature(). signature() hashes DES_KEY together
 * with either the body text or the sorted name+value form parameters, using getMD5Format and
 * byteHEX. httpPostSendMsg runs applyServiceRequest on a new thread. It sends the result to the
 * caller's Handler and, on any non-200 status, passes the original request text to a
 * CommonEventHandler.
 */
package com.lorvirel.app.main.healthy.op;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.RspInfo;
import com.lorvirel.app.common.http.CommonEventHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.healthy.json.XmlConverter;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class PackageOrderHttpPost {

	/**
	 * Header names that signHeader sends; the server side reads the partner id and signature under
	 * these keys.
	 */
	private static final String HEAD_NAME_PARTNER_ID = "partner";
	private static final String HEAD_NAME_SIGNATURE = "sign";
	// DES key 秘钥
    private static final String DES_KEY = "YOUR_SIGN_KEY";

	
	//跨网段调用携带报文头信息访问示范程序
	public static RspInfo applyServiceRequest(String reqMeg) {
		HttpClient client = new HttpClient();
		PostMethod post = null;
		String requestUrl = BaseConstant.IMPORT_URL;

        // responseString stays null unless the status is 200, and httpStatus stays -1 if an
        // exception is thrown before executeMethod returns.
        String responseString = null;
		int httpStatus = -1;
		try {
			post = new PostMethod(requestUrl);

            LorviRelLog.logInfo("发送时间："+System.currentTimeMillis());
            LorviRelLog.logInfo("requestUrl="+ requestUrl);

            // The conversion happens before the entity is built, so the signature hashes the
            // converted XML that is actually sent.
            reqMeg = XmlConverter.toXML(reqMeg);
            LorviRelLog.logInfo("body="+ reqMeg);

            StringRequestEntity entity = new StringRequestEntity(reqMeg,"text/xml", "utf-8");
            post.setRequestEntity(entity);
            post.getParams().setContentCharset("UTF-8");
            // Must come after setRequestEntity, because signature() writes the entity out to
            // compute the hash.
            signHeader(post);

			httpStatus = client.executeMethod(post);

            LorviRelLog.logInfo("返回时间："+System.currentTimeMillis());
            LorviRelLog.logInfo("Response status code: " + httpStatus);
            LorviRelLog.logInfo("Response content: " );
            LorviRelLog.logInfo(post.getResponseBodyAsString());

            if (httpStatus == 200) {
				responseString =  post.getResponseBodyAsString();
			}
		} catch (Exception e) {
            // The exception is only logged; the caller gets RspInfo(null, -1), or null with the
            // real status if the failure came after executeMethod.
            LorviRelLog.logInfo("applyServiceRequest exception: " + e);
		} finally {
			// Releasing in finally returns the connection on success and failure alike.
			if (post != null) {
				post.releaseConnection();
			}
		}
		
		return new RspInfo(responseString, httpStatus);
	}

    public static void signHeader(PostMethod post) {
        post.addRequestHeader(HEAD_NAME_PARTNER_ID, "YOUR_PARTNER_ID");
        post.addRequestHeader(HEAD_NAME_SIGNATURE, signature(post));
    }

    /**
     * Returns the hex MD5 of DES_KEY followed by the signed content, or "" if writing the body
     * fails.
     */
    public static String signature(PostMethod post) {
        String content = "";
        String headStr="";
        headStr = DES_KEY;
        ByteArrayOutputStream os=new ByteArrayOutputStream();

        LorviRelLog.logInfo("post.getParameters().length ==="+post.getParameters().length);
        // With no form parameters, the signed content is the raw request body decoded as UTF-8.
        if(post.getParameters().length==0) {
            try {
                post.getRequestEntity().writeRequest(os);
                content = os.toString("UTF-8");
                String md5HexString = getMD5Format(new String[]{headStr, content});
                System.out.println("content==" + content);
                return md5HexString;
            } catch (IOException e) {
                return "";
            }
        } else {
            // Each parameter becomes name+value, and sorting makes the hash independent of
            // insertion order; b=2, a=1 gives the hash input key, "a1", "b2".
            List<String> list =  new ArrayList<String>();
            for (NameValuePair par: post.getParameters()) {
                list.add(par.getName()+par.getValue());
            }

            LorviRelLog.logInfo("post.getParameters()=="+post.getParameters());

            Collections.sort(list);
            for(int i=0;i<list.size();i++){
                System.out.print(",list="+list.get(i));

            }

            // One slot longer than the parameter count, so the key sits at index 0 and the sorted
            // pairs follow.
            String[] datas=new String[post.getParameters().length+1];
            datas[0]=headStr;
            for (int j = 0; j < list.size(); j++) {
                datas[j+1] = list.get(j);
            }
            for(int k=0;k<datas.length;k++){
                System.out.print("datas"+datas[k]);
            }
            return getMD5Format(datas);
        }
    }

    /**
     * Feeding each string's UTF-8 bytes in turn equals hashing their concatenation; any exception,
     * including a null element, is swallowed and yields null.
     */
    public static String getMD5Format(String[] strArray) {
        MessageDigest message = null;
        String digestHexStr = null;
        try {
            message = MessageDigest.getInstance("MD5");
            if(message==null){
                message = MessageDigest.getInstance("MD5");
            }

            for (int i = 0; i < strArray.length; i++) {
                // 对给定的字节数组更新摘要
                message.update(strArray[i].getBytes("UTF-8"));
            }
            // 计算后获得字节数组,这就是那128位了
            byte[] b = message.digest();

            LorviRelLog.logInfo("message.digest()=="+new String(b)+"b.length="+b.length);
            digestHexStr = "";
            // MD5 always gives 16 bytes, so the result is 32 lowercase hex characters.
            for (int i = 0; i < 16; i++) {
                digestHexStr += byteHEX(b[i]);
            }

            LorviRelLog.logInfo("digestHexStr="+digestHexStr);
        } catch (Exception ex) {
        }
        return digestHexStr;
    }

    /* 返回形式为数字跟字符串 */
    static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static String byteHEX(byte ib) {
        char[] ob = new char[2];
        // The mask drops sign-extension bits from the byte's promotion to int; byte 0xA5 gives
        // high nibble 10 ('a') and low nibble 5, so the output is "a5".
        ob[0] = hexDigits[(ib >>> 4) & 0X0F];
        ob[1] = hexDigits[ib & 0X0F];

        LorviRelLog.logInfo("ib >>> 4) & 0X0F="+((ib >>> 4) & 0X0F)+",ib & 0X0F="+(ib & 0X0F));

        return new String(ob);
    }

    /**
     * A fresh CommonEventHandler is made per call, so failure reports never share state between
     * requests.
     */
    public void httpPostSendMsg(final String reqMsg, Handler handler) {
        CommonEventHandler eventHandler = new CommonEventHandler();
        new HttpPostThread(handler, eventHandler, reqMsg).start();
    }

    /**
     * http post访问线程
     *
     */
    class HttpPostThread extends Thread {
        private Handler handler;
        private CommonEventHandler commonEventHandler;
        private String reqMsg;

        public HttpPostThread(Handler handler, CommonEventHandler commonEventHandler, String reqMeg){
            this.handler = handler;
            this.reqMsg = reqMeg;
            this.commonEventHandler = commonEventHandler;
        }

        @Override
        public void run() {
            // applyServiceRequest reassigns only its own parameter, so reqMsg keeps the pre-XML
            // text used for the failure report below.
            RspInfo rspInfo = applyServiceRequest(reqMsg);


            // obj carries the body (null unless 200) and arg1 the status (-1 when the request
            // threw).
            Message msg = new Message();
            msg.obj = rspInfo.content;
            msg.arg1 = rspInfo.code;
            if (handler != null) handler.sendMessage(msg);

            // Covers both non-200 replies and the -1 exception case.
            if ( rspInfo.code != 200 ) {
                Message reslutMessage = new Message();
                reslutMessage.obj = reqMsg;
                commonEventHandler.sendMessage(reslutMessage);
            }
        }

    }
}
