/*
 * Sends app requests to the gateway and fetches XML and file resources over HTTP.
 * httpPostSendMsgReq does a blocking OkHttp POST and returns an RspInfo whose code is 200 or -1.
 * The instance methods run it on an HttpPostThread that posts the response text to the caller's
 * Handler and, on failure, posts the request text to a CommonEventHandler for a toast. The static
 * XML helpers read a stream from HttpURLUtils, hand it to a parser and return null on any failure;
 * ModulesXmlDownloadThread runs one of them off the caller's thread.
 */
package com.lorvirel.app.common.http;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.RspInfo;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.HttpURLUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.module.entity.AppUpdateVersion;
import com.lorvirel.app.module.entity.ModuleVersion;
import com.lorvirel.app.module.entity.SubModule;
import com.lorvirel.app.module.moduleserver.DynamicModulesXmlParse;
import com.lorvirel.app.module.moduleserver.DynamicModulesXmlParseCommon;
import com.lorvirel.app.module.moduleserver.DynamicUpdateXmlParse;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Vector;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpPostOp {

    /**
     * The URL fields below are built from this value once, when the class is initialised;
     * assigning a new PROXY_IP_HEAD later does not change them.
     */
    public static String PROXY_IP_HEAD = BaseConstant.PROXY_IP_HEAD;
    public static String FACE_MAS_IP = BaseConstant.FACE_MAS_IP;

    //活动健康健康环境
    public static String HEALTH_URL = BaseConstant.HEALTH_URL;

    //MAS登录url
    public static String MAS_NEED_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/SL_MAS/mas/lg/appPost.do";
    //MAS非登录url
    public static String MAS_NOT_NEED_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/SL_MAS/mas/appPost.do";
    //EFS服务器URL
    public static String EFS_NEED_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/SL_EFS/visit/fileUploadInterface.do";

    //网关登陆
    public static String PROXY_LOGIN_SERVER_IP = PROXY_IP_HEAD + "/login";
    //EFS URL
    public static String EFS_NEED_LOGIN_SERVER_IP_efs = PROXY_IP_HEAD + "/SL_EFS/biapp/pub/appPost.do";
    //网关登出
    public static String PROXY_LOGINOUT_SERVER_IP = PROXY_IP_HEAD + "/logout";
    //网关登出状态检测
    public static String PROXY_LOGINSTATUS_SERVER_IP = PROXY_IP_HEAD + "/loginStatus";
    //passport服务器获取当前登录人URL
    public static String LOGINSTATUS_SERVER_IP_PASSPORT = BaseConstant.PASSPORT_IP + "/appLogin";

    /**
     * Used by httpPostSendMsgReq whenever url is null, which the two-argument httpPostSendMsg
     * always passes.
     */
    public static String getDefaultUrl() {
        return MAS_NEED_LOGIN_SERVER_IP;
    }

    /**
     * 发起post
     *
     * @param data 请求数据
     * @return
     */
    public static RspInfo httpPostSendMsgReq(String data, String url, boolean isbody) {
        if (null == url) {
            url = getDefaultUrl();
        }
        LorviRelLog.logInfo("httpPostSendMsgReq:reqMsg=" + data);
        LorviRelLog.logInfo("url=" + url);
        String content;
        // Stays -1 for any non-2xx status and for any exception; only a successful response sets
        // 200.
        int code = -1;
        try {
            OkHttpClient okHttpClient = OkhttpUtil.getInstance().getOkHttpClient();
            Response response;
            // Form mode sends one field named body whose value is the URL-encoded data; addEncoded
            // keeps OkHttp from encoding it again. Otherwise the raw data is sent as a JSON body.
            if (isbody) {
                RequestBody body = new FormBody.Builder()
                        .addEncoded(URLEncoder.encode("body", "UTF-8"), URLEncoder.encode(data, "UTF-8"))//application/x-www-form-urlencoded
                        .build();
                Request request = new Request.Builder()
                        .addHeader("User-Agent", ApplicationSharedPreferences.getSystemInfo()+"com.lorvirel.app")
                        .addHeader("SF-CHANNEL", "com.sino-life.app.e2e")
                        .url(url)
                        .post(body)
                        .build();
                // execute() blocks until the response arrives, so this method belongs off the main
                // thread; HttpPostThread calls it.
                response = okHttpClient.newCall(request).execute();
            } else {
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);//application/json
                Request request = new Request.Builder()
                        .addHeader("User-Agent", ApplicationSharedPreferences.getSystemInfo()+"com.lorvirel.app")
                        .addHeader("SF-CHANNEL", "com.sino-life.app.e2e")
                        .url(url)
                        .post(body)
                        .build();
                response = okHttpClient.newCall(request).execute();
            }

            if (response.isSuccessful()) {
                content = new String(response.body().bytes(), "utf-8");
                // Any 2xx status, e.g. 201, is reported as 200.
                code = 200;
            } else {
                // An error status still returns the server's body text, with code left at -1.
                content = new String(response.body().bytes(), "utf-8");
            }
        } catch (Exception e) {
            // On an exception the content is the exception's toString, so callers get that text
            // instead of server data.
            content = "" + e;
        }

        LorviRelLog.logInfo("response  code=" + code + "\n code=" + code);

        RspInfo rspInfo = new RspInfo(content, code);

        return rspInfo;
    }

    /**
     * 保存数据流到服务器接口
     *
     * @param url
     * @param source
     * @return
     */
    public static int saveFileStreamToHttpPost(String url, File source) {
        LorviRelLog.logInfo("getFileStreamToHttpPost:url=" + url);

        // Reads the stream at url and writes its bytes into the local file source; returns 1 on
        // success and -1 on any exception.
        int code = 1;
        InputStream is = null;
        OutputStream os = null;

        try {
            is = HttpURLUtils.getHttpURLConnection(url).getInputStream();
            os = new FileOutputStream(source);

            /*1K的数据缓冲*/
            byte[] bs = new byte[1024];
            /*读取到的数据长度*/
            int len;
            /*开始读取*/
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
                os.flush();
            }

            if (is != null) {
                is.close();
            }

            if (os != null) {
                os.close();
            }

        } catch (Exception e) {
            // The closes inside the try were skipped, so both streams are closed here; the file
            // may be left partly written.
            code = -1;
            closeQuietly(is);
            closeQuietly(os);
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 获取模块配置文件数据流到服务器接口的数据并解析返回ModuleVerion对象
     *
     * @param url
     * @return
     */
    public static ModuleVersion getXmlFileStreamAndParseModuleVersion(String url) {
        LorviRelLog.logInfo("getXmlFileStreamAndParseModuleVersion:url=" + url);

        ModuleVersion version = null;
        InputStream is = null;

        try {
            is = HttpURLUtils.getHttpURLConnection(url).getInputStream();

            // Parses straight from the network stream; a fetch or parse exception leaves version
            // null.
            version = new DynamicModulesXmlParse().parse(is);

            if (is != null) {
                is.close();
            }

        } catch (Exception e) {
            closeQuietly(is);
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 获取更新配置文件数据流到服务器接口的数据并解析返回AppUpdateVersion对象
     *
     * @param url
     * @return
     */
    public static AppUpdateVersion getXmlFileStreamAndParseAppUpdateVersion(String url) {
        LorviRelLog.logInfo("getXmlFileStreamAndParseModuleVersion:url=" + url);

        AppUpdateVersion version = null;
        InputStream is = null;

        try {
            is = HttpURLUtils.getHttpURLConnection(url).getInputStream();

            // Same flow as above but with the update-config parser.
            version = new DynamicUpdateXmlParse().parse(is);

            if (is != null) {
                is.close();
            }

        } catch (Exception e) {
            closeQuietly(is);
            e.printStackTrace();
        }

        return version;
    }

    public static Vector<SubModule> getXmlFileStreamAndParseModuleCommon(String url) {
        LorviRelLog.logInfo("getXmlFileStreamAndParseModuleCommon:url=" + url);

        Vector<SubModule> version = null;
        InputStream is = null;

        try {
            is = HttpURLUtils.getHttpURLConnection(url).getInputStream();

            // Returns null, not an empty vector, when the fetch or parse fails.
            version = new DynamicModulesXmlParseCommon().parse(is);

            if (is != null) {
                is.close();
            }

        } catch (Exception e) {
            closeQuietly(is);
            e.printStackTrace();
        }

        return version;
    }

    public void httpPostSendMsg(final String reqMsg, final Handler handler) {
        // Created on the calling thread, so that thread needs a Looper and the failure toast runs
        // there.
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        // A null url makes httpPostSendMsgReq fall back to getDefaultUrl, and this constructor
        // selects form mode.
        HttpPostThread httpPostThread = new HttpPostThread(handler, commonEventHandler, reqMsg, (String) null);
        httpPostThread.start();
    }

    public void httpPostSendMsg(final String reqMsg, final Handler handler, final String url) {
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        HttpPostThread httpPostThread = new HttpPostThread(handler, commonEventHandler, reqMsg, url);
        httpPostThread.start();
    }
    public void httpPostSendMsg(final String reqMsg, final Handler handler, final String url, boolean isbody) {
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        HttpPostThread httpPostThread = new HttpPostThread(handler, commonEventHandler, reqMsg, url, isbody);
        httpPostThread.start();
    }

    /**
     * Fetches the common module XML on a new thread and posts the parsed vector to handler.
     */
    public void httpPostSendRequest(final Handler handler, final String url) {
        ModulesXmlDownloadThread modulesXmlDownloadThread = new ModulesXmlDownloadThread(url, handler);
        modulesXmlDownloadThread.start();
    }

    /**
     * Close errors are swallowed so the cleanup in the catch blocks cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Worker that performs one POST and reports through the two handlers; its fields are set once
     * in a constructor and read in run.
     */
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
            // The four-argument constructor always sends the form body.
            isBody = true;
        }

        public HttpPostThread(Handler handler, CommonEventHandler commonEventHandler, String reqMsg, String url, boolean isbody) {
            this.handler = handler;
            this.reqMsg = reqMsg;
            this.url = url;
            this.commonEventHandler = commonEventHandler;
            isBody = isbody;
        }


        @Override
        public void run() {
            RspInfo rspInfo = httpPostSendMsgReq(reqMsg, url, isBody);
            LorviRelLog.logInfo("rspInfo.code=" + rspInfo.code);
            LorviRelLog.logInfo("rspInfo.content=" + rspInfo.content);
            Message msg = new Message();
            // handler gets the content string for every outcome, including error bodies and
            // exception text, but never the code, so it must judge the text itself.
            msg.obj = rspInfo.content;
            if (handler != null)
                handler.sendMessage(msg);
            //返回参数错误时弹框提示
            if (rspInfo.code != 200) {
                // A fresh Message is needed because the first one was already handed to handler's
                // queue and cannot be sent again.
                msg = new Message();
                // The failure path sends the request string, not the response, so
                // CommonEventHandler reads the method name from reqMsg.
                msg.obj = reqMsg;
                commonEventHandler.sendMessage(msg);
            }

        }
    }

    class ModulesXmlDownloadThread extends Thread {
        private Handler handler;
        private String url;

        public ModulesXmlDownloadThread(String _url, Handler handler) {
            this.url = _url;
            this.handler = handler;
        }

        @Override
        public void run() {
            Vector<SubModule> subModules = getXmlFileStreamAndParseModuleCommon(url);

            Message message = new Message();
            message.obj = subModules;
            // message.obj is null when the fetch or parse failed, so the receiver must allow for
            // that.
            handler.sendMessage(message);
        }
    }

}
