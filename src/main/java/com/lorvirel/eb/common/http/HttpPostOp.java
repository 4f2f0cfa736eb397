/*
 * Sends request messages as HTTP POSTs and turns the replies into RspInfo. httpPostSendMsgReq does
 * the blocking work. It builds the POST as a form "body" field or a raw string, adds headers and
 * stored cookies, and runs it on ThreadSafeHttpClient. It reads the reply body only on status 200
 * and maps exceptions to status codes. The httpPostSendMsg overloads run that work on an
 * HttpPostThread. The thread hands the body to the caller's Handler and sends any non-200 code to
 * a CommonEventHandler, which shows a toast. getFileStreamToHttpPost is a separate path that
 * returns the raw reply stream.
 */
package com.lorvirel.eb.common.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpPostOp {
    /**
     * The URLs below are concatenated once at class initialisation. Reassigning this field later
     * does not change them. Each host reads the system property lorvirel.server, with the literal
     * host kept as the default.
     */
    public static String PROXY_IP_HEAD = System.getProperty("lorvirel.server", "https://gw-m.insurer.example");
    public static String FACE_MAS_IP = System.getProperty("lorvirel.server", "https://www.insurer.example") + "/SL_MAS/mas/appPost.do";
    public static String IMPORT_URL = System.getProperty("lorvirel.server", "http://service.guahao.cn") + "/crm/rest/order/packageOrderService";
    public static String HEALTH_URL = System.getProperty("lorvirel.server", "http://fude.wy.guahao.com") + "/business/entry";
    public static String UMENG_H5_COUNT = "H5OnClickCount";
    public static String MAS_NEED_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/SL_MAS/mas/lg/appPost.do";
    public static String MAS_NOT_NEED_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/SL_MAS/mas/appPost.do";
    public static String EFS_NEED_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/SL_EFS/visit/fileUploadInterface.do";
    public static String PROXY_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/login";
    public static String PROXY_LOGINOUT_SERVER_IP = PROXY_IP_HEAD + "/logout";
    public static String PROXY_LOGINSTATUS_SERVER_IP = PROXY_IP_HEAD + "/loginStatus";

    /**
     * Used whenever a caller passes a null url.
     */
    public static String getDefaultUrl() {
        return MAS_NEED_LOGIN_SERVER_IP;
    }

    /**
     * Blocks until the call finishes, so it must run off the main thread. content is null unless
     * the status is 200. For example, a 500 reply gives RspInfo(null, 500), and a connect timeout
     * gives RspInfo(null, -1).
     */
    public static RspInfo httpPostSendMsgReq(String reqMsg, String url, boolean isBody) {
        String content = null;
        int code;
        if (url == null) {
            url = HttpPostOp.getDefaultUrl();
        }
        Log.i("sino", "httpPostSendMsgReq:reqMsg=" + reqMsg);
        try {
            HttpClient httpClient = ThreadSafeHttpClient.getHttpClient();
            HttpPost request = new HttpPost(url);
            Log.i("sino", "url=" + url);
            // When isBody is true, the message is sent URL-encoded as body=<reqMsg> in a form
            // entity. Otherwise the message itself is the UTF-8 request entity.
            if (isBody) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("body", reqMsg));
                request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            } else {
                request.setEntity(new StringEntity(reqMsg, "UTF-8"));
            }

            request.setHeader("User-Agent", ApplicationSharedPreferences.getSystemInfo() + "com.lorvirel.app");

            request.setHeader("SF-CHANNEL", "com.sino-life.app.e2e");

            request.getParams().setParameter("charset", "UTF-8");

            CookieUtil.setHttpPostCookie(request);

            HttpResponse response = httpClient.execute(request);
            code = response.getStatusLine().getStatusCode();
            Log.i("sino", "httpPostSendMsgReq:code=" + code);
            if (code == RspInfo.HTTP_REQ_OK) {
                //check whether login report succ or not
                if (reqMsg.contains("loginInfoReport") && code == RspInfo.HTTP_REQ_OK) {
                    ApplicationSharedPreferences.setHasStartServer("Y");
                }
                InputStream in = response.getEntity().getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer buf = new StringBuffer();
                String str;
                try {
                    // readLine drops line breaks, so a multi-line reply comes back joined into a
                    // single line.
                    while ((str = br.readLine()) != null) {
                        buf.append(str);
                    }
                    content = new String(buf);
                } finally {
                    in.close();
                }
            }
            // Drains any unread entity so the shared client can reuse the connection. This matters
            // most for non-200 replies, whose body is never read.
            response.getEntity().consumeContent();
        } catch (ClientProtocolException e) {
            Log.i("sion", "ClientProtocolException");
            code = RspInfo.HTTP_REQ_LOGIN_DISABLE;
            e.printStackTrace();
        } catch (ConnectTimeoutException ee) {
            Log.i("sion", "ConnectTimeoutException");
            code = RspInfo.HTTP_REQ_NETWORK_ERROR;
            ee.printStackTrace();
        } catch (IOException e) {
            Log.i("sion", "IOException");
            code = RspInfo.HTTP_REQ_NETWORK_ERROR;
            e.printStackTrace();
        } catch (Exception e) {
            Log.i("sion", "Exception");
            code = RspInfo.HTTP_REQ_NETWORK_ERROR;
            e.printStackTrace();
        }
        JsonReqInfo.getResultCode(reqMsg, content);
        return new RspInfo(content, code);
    }

    /**
     * Unlike httpPostSendMsgReq, this uses a new client per call and sends no cookies or custom
     * headers. It returns the open reply stream only on status 200, and the caller must close it;
     * on any other status or an IO error it returns null.
     */
    public static InputStream getFileStreamToHttpPost(String req_msg) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("body", req_msg));
        Log.i("sino", "body=" + req_msg);
        InputStream in = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost request = new HttpPost(getDefaultUrl());
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == RspInfo.HTTP_REQ_OK) {
                in = response.getEntity().getContent();
            } else {
                Log.i("sino", "code=" + response.getStatusLine().getStatusCode());
                response.getEntity().consumeContent();
            }
        } catch (ClientProtocolException e) {
            in = null;
            e.printStackTrace();
        } catch (IOException e) {
            in = null;
            e.printStackTrace();
        }
        return in;
    }

    /**
     * The CommonEventHandler is built on the calling thread, so these methods must be called from
     * a thread that has a Looper. These two overloads send the message as a form "body" field, and
     * a null url means getDefaultUrl().
     */
    public void httpPostSendMsg(String reqMsg, Handler handler) {
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        HttpPostThread thread = new HttpPostThread(handler, commonEventHandler, reqMsg, null);
        thread.start();
    }

    public void httpPostSendMsg(String reqMsg, Handler handler, String url) {
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        HttpPostThread thread = new HttpPostThread(handler, commonEventHandler, reqMsg, url);
        thread.start();
    }

    public void httpPostSendMsg(String reqMsg, Handler handler, String url, boolean isBody) {
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        HttpPostThread thread = new HttpPostThread(handler, commonEventHandler, reqMsg, url, isBody);
        thread.start();
    }

    class HttpPostThread extends Thread {
        private Handler handler;
        private CommonEventHandler commonEventHandler;

        private String reqMsg;
        private String url;
        private boolean isBody;

        public HttpPostThread(Handler handler, CommonEventHandler commonEventHandler, String reqMsg, String url) {
            this.handler = handler;
            this.reqMsg = reqMsg;
            this.url = url;
            this.commonEventHandler = commonEventHandler;
            // When no flag is given, the message is sent as a form "body" field.
            this.isBody = true;
        }

        public HttpPostThread(Handler handler, CommonEventHandler commonEventHandler, String reqMsg, String url, boolean isBody) {
            this.handler = handler;
            this.reqMsg = reqMsg;
            this.url = url;
            this.commonEventHandler = commonEventHandler;
            this.isBody = isBody;
        }

        public void run() {
            RspInfo rspInfo = HttpPostOp.httpPostSendMsgReq(reqMsg, url, isBody);

            Log.i("sino", "rspInfo.code=" + rspInfo.code);
            Log.i("sino", "rspInfo.content=" + rspInfo.content);
            // The caller's Handler always receives the content, even when it is null after a
            // failure, with what left at 0. Failure codes go separately to commonEventHandler.
            Message msg = new Message();
            msg.obj = rspInfo.content;
            if (null != handler) {
                handler.sendMessage(msg);
            }

            if (rspInfo.code != RspInfo.HTTP_REQ_OK) {
                commonEventHandler.sendEmptyMessage(rspInfo.code);
            }
        }
    }
}
