/*
 * A singleton entry point for tracking. init stores the Application, initializes ExceptionHelper
 * and builds the one instance under a lock. The constructor reads the device id and device info,
 * then requests a remote config list. A successful response whose error is "0" and whose flag is
 * "Y" registers each config key as an auto-tracked activity and stores the map. After any
 * successful response, activity lifecycle callbacks are registered and crash log files are
 * uploaded on a background thread. Reports go out through track as form-encoded POSTs, one new
 * thread per call, and the Fragment methods forward to a FragmentAPI.
 */
package com.lorvirel.trackdatalibrary;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSON;
import com.lorvirel.deviceinfolibrary.okhttp.listener.DisposeDataListener;
import com.lorvirel.trackdatalibrary.exception.ExceptionHelper;
import com.lorvirel.trackdatalibrary.internal.FragmentAPI;
import com.lorvirel.trackdatalibrary.internal.IFragmentAPI;
import com.lorvirel.trackdatalibrary.network.GetConfigListBean;
import com.lorvirel.trackdatalibrary.network.RequestCenter;
import com.lorvirel.trackdatalibrary.utils.FileManager;
import com.lorvirel.trackdatalibrary.utils.SALog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SensorsDataAPI implements IFragmentAPI {

    /**
     * Key under which setCheckUpdateLoginUser stores the user id in the default SharedPreferences.
     */
    public static final String TRACK_DATA_USER_ID = "TRACK_DATA_USER_ID";
    // SDK对外的版本号
    public static final String SDK_VERSION = "1.0.0";
    // 保证对外单例
    private static SensorsDataAPI INSTANCE;

    // 保证INSTANCE初始化的锁
    private static final Object mLock = new Object();

    // 设备id
    private String mDeviceId;
    private final String TAG = getClass().getSimpleName();
    /**
     * Static, and set by every init call before the instance is built; the config callback reads
     * it to register lifecycle callbacks and to find crash files.
     */
    public static Application aapplication;
    /**
     * Static, but filled by the constructor, so it is written once per instance created.
     */
    private static Map<String, Object> mDeviceInfo;

    /**
     * Every IFragmentAPI method of this class forwards to this object.
     */
    private IFragmentAPI mFragmentAPI;
    private boolean isDebug;
    /**
     * Primary app id; every app-info and crash report is sent once with this id.
     */
    private String mAppId;
    /**
     * Passed to the config-list request made by the constructor.
     */
    private String mConfigId;
    /**
     * Optional second app id; when it is non-empty, each report is sent twice, first with this id
     * and then with mAppId.
     */
    private String mAppIdNew;

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getmAppId() {
        return mAppId;
    }
    public String getmConfigId() {
        return mConfigId;
    }

    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }
    /**
     * debug must not be null, because it is unboxed into the primitive isDebug field.
     */
    private SensorsDataAPI(Application eapplication, String appId, Boolean debug, String configId, String appIdNew) {
        mAppId = appId;
        mAppIdNew = appIdNew;
        mConfigId = configId;
        isDebug = debug;
        // Both values come from the application context, not from the Application object itself.
        mDeviceId = SensorsDataPrivate.getAndroidID(eapplication.getApplicationContext());
        mDeviceInfo = SensorsDataPrivate.getDeviceInfo(eapplication.getApplicationContext());
        mFragmentAPI = new FragmentAPI(eapplication);

        // Only starts the request; the remaining setup happens in the request's success callback.
        getConfigList(debug, configId);
    }


    /**
     * Only the first call creates the instance, and later calls return it with their ids and flags
     * ignored. Every call, however, replaces aapplication and calls ExceptionHelper init again,
     * outside the lock.
     */
    @Keep
    public static SensorsDataAPI init(Application application, String appId, Boolean debug, String configId, String appIdNew) {
        aapplication = application;
        ExceptionHelper.getInstance().init();
        synchronized (mLock) {
            if (null == INSTANCE) {
                INSTANCE = new SensorsDataAPI(application, appId, debug, configId, appIdNew);
            }
            return INSTANCE;
        }
    }

    @Keep
    public static SensorsDataAPI getInstance() {
        // SensorsDataAPI.init() 之后，INSTANCE不会为空
        return INSTANCE;
    }

    private void getConfigList(boolean debug, String configId) {
        RequestCenter.getConfigList(new DisposeDataListener() {
            @Override
            public void onSuccess(Object data) {
                GetConfigListBean bb = (GetConfigListBean) data;
                // The config list is applied only when both error is "0" and flag is "Y".
                if ("0".equals(bb.error) && "Y".equals(bb.flag)) {
                    Map<String, GetConfigListBean.PageInfoBean> ls = bb.configList;
                    // Each key of the returned map becomes an auto-tracked activity, and the whole
                    // map is kept in SensorsDataPrivate.mConfigList.
                    for (Map.Entry<String, GetConfigListBean.PageInfoBean> entry : ls.entrySet())
                        SensorsDataPrivate.addAutoTrackActivity(entry.getKey());
                    SensorsDataPrivate.mConfigList = ls;
                }
                // Runs after any successful response, even when the error/flag check above failed.
                SensorsDataPrivate.registerActivityLifecycleCallbacks(aapplication);
                trackExceptionAll(aapplication);
            }

            @Override
            public void onFailure(Object o) {

            }
        }, debug, configId);
    }

    /**
     * Works on its own thread so that file listing and report building stay off the caller's
     * thread. A null array (for example when the log directory does not exist) simply sends
     * nothing.
     */
    private void trackExceptionAll(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = getCrashReportFiles(context);
                if (files != null) {
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            trackExceptionInfo(context, files[i]);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Sends a logType "1" report whose statusInfo is the JSON of SensorsDataPrivate.getAPPInfo.
     * With mAppIdNew set this makes two posts, one per id. Ids are read through getInstance(), not
     * this, and any exception is printed and dropped.
     */
    public void trackAPPInfo(Context context) {
        try {
            if (!TextUtils.isEmpty(getInstance().mAppIdNew)) {
                Map<String, String> jsonParam2 = new HashMap<String, String>();
                Map<String, String> jsonParam = new HashMap<String, String>();
                jsonParam.put("logType", "1");
                jsonParam.put("statusInfo", JSON.toJSONString(SensorsDataPrivate.getAPPInfo(context, getInstance().mAppIdNew)));
                track(jsonParam);
            }
            Map<String, String> jsonParam2 = new HashMap<String, String>();
            Map<String, String> jsonParam = new HashMap<String, String>();
            jsonParam.put("logType", "1");
            jsonParam.put("statusInfo", JSON.toJSONString(SensorsDataPrivate.getAPPInfo(context, getInstance().mAppId)));
            track(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes synchronously; exceptions are printed and swallowed, so a failed save is not
     * reported to the caller.
     */
    public void setCheckUpdateLoginUser(Context context, String userId) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(TRACK_DATA_USER_ID, userId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a logType "3" report built from the crash file, once per app id. It then deletes the
     * file once the reports are handed to track, whose posts run on their own threads, so deletion
     * does not wait for an upload result. If building a report throws, the delete is skipped and
     * the file is picked up again on the next trackExceptionAll run.
     */
    private void trackExceptionInfo(Context context, File file) {
        try {
            if (!TextUtils.isEmpty(getInstance().mAppIdNew)) {
                Map<String, String> jsonParam2 = new HashMap<String, String>();
                Map<String, String> jsonParam = new HashMap<String, String>();
                jsonParam.put("logType", "3");
                jsonParam.put("logInfo", JSON.toJSONString(SensorsDataPrivate.getCrashInfo(context, file, getInstance().mAppIdNew)));
                track(jsonParam);
            }

            Map<String, String> jsonParam2 = new HashMap<String, String>();
            Map<String, String> jsonParam = new HashMap<String, String>();
            jsonParam.put("logType", "3");
            jsonParam.put("logInfo", JSON.toJSONString(SensorsDataPrivate.getCrashInfo(context, file, getInstance().mAppId)));
            track(jsonParam);
            FileManager.delete(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same report as the file-based overload, but built from the given error and result strings,
     * with no file to delete.
     */
    public void trackExceptionInfo(Context context, String error, String result) {
        try {
            if (!TextUtils.isEmpty(getInstance().mAppIdNew)) {
                Map<String, String> jsonParam2 = new HashMap<String, String>();
                Map<String, String> jsonParam = new HashMap<String, String>();
                jsonParam.put("logType", "3");
                jsonParam.put("logInfo", JSON.toJSONString(SensorsDataPrivate.getCrashInfo(context, error, result, getInstance().mAppIdNew)));
                track(jsonParam);
            }

            Map<String, String> jsonParam2 = new HashMap<String, String>();
            Map<String, String> jsonParam = new HashMap<String, String>();
            jsonParam.put("logType", "3");
            jsonParam.put("logInfo", JSON.toJSONString(SensorsDataPrivate.getCrashInfo(context, error, result, getInstance().mAppId)));
            track(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪Fragment的AppView方法
     */
    @Override
    public void trackFragmentAppViewScreen() {
        // Pure delegation to the FragmentAPI created in the constructor; the other IFragmentAPI
        // methods below follow the same pattern.
        mFragmentAPI.trackFragmentAppViewScreen();
    }

    /**
     * 自动追踪 Fragment 的 AppView
     *
     * @return 是否为自动追踪 Android Fragment 的 AppView
     */
    @Override
    public boolean isTrackFragmentAppViewScreenEnabled() {
        return mFragmentAPI.isTrackFragmentAppViewScreenEnabled();
    }

    /**
     * 开启自动追踪Fragment
     *
     * @param fragment 指定的 fragment
     */
    @Override
    public void enableAutoTrackFragment(Class<?> fragment) {
        mFragmentAPI.enableAutoTrackFragment(fragment);
    }

    /**
     * 开启自动追踪Fragment
     *
     * @param fragmentList 只包含Fragment类型的列表
     */
    @Override
    public void enableAutoTrackFragments(List<Class<?>> fragmentList) {
        mFragmentAPI.enableAutoTrackFragments(fragmentList);
    }

    /**
     * 要追踪的Fragment是否需要自动追踪
     *
     * @param fragment 指定要查询的fragment
     * @return 指定的Fragment是否可追踪
     */
    @Override
    public boolean isFragmentAutoTrackAppViewScreen(Class<?> fragment) {
        return mFragmentAPI.isFragmentAutoTrackAppViewScreen(fragment);
    }

    /**
     * 忽略要追踪的Fragmnet集合
     *
     * @param fragmentsList 只包含fragment类型的List
     */
    @Override
    public void ignoreAutoTrackFragments(List<Class<?>> fragmentsList) {
        mFragmentAPI.ignoreAutoTrackFragments(fragmentsList);
    }

    /**
     * 忽略指定的Fragment
     *
     * @param fragment 指定要忽略的fragment
     */
    @Override
    public void ignoreAutoTrackFragment(Class<?> fragment) {
        mFragmentAPI.ignoreAutoTrackFragment(fragment);
    }

    /**
     * 恢复部分被忽略的Fragment
     *
     * @param fragmentsList 只包含Fragment类型的List
     */
    @Override
    public void resumeIgnoredAutoTrackFragments(List<Class<?>> fragmentsList) {
        mFragmentAPI.resumeIgnoredAutoTrackFragments(fragmentsList);
    }

    /**
     * 恢复单个被忽略的Fragment
     *
     * @param fragment 指定的Fragment class
     */
    @Override
    public void resumeIgnoredAutoTrackFragment(Class<?> fragment) {
        mFragmentAPI.resumeIgnoredAutoTrackFragment(fragment);
    }

    /**
     * Does nothing when the dialog has no window. Otherwise click delegation is hooked to the
     * decor view's layout passes instead of being done once.
     */
    public void trackDialog(@NonNull final Activity activity, @NonNull final Dialog dialog) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runs on every global layout pass, so views added to the dialog after
                            // it is first shown are also delegated; the listener is never removed.
                            SensorsDataPrivate.delegateViewsOnClickListener(activity, dialog.getWindow().getDecorView());
                        }
                    });
        }
    }

    /**
     * Each call starts its own thread and discards the response.
     */
    public void track(final Map<String, String> jsonParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 服务器根地址取系统属性 lorvirel.server（调试与正式相同）
                String url = System.getProperty("lorvirel.server", "http://127.0.0.1:8086") + "/FD_BDCL/monitor/dataCollect";
                String data = SensorsDataAPI.httpPost(url, jsonParam);
            }
        }).start();
    }


    /**
     * 发送post请求，并获取返回的信息
     * url表示需要请求的网络地址
     * params表示请求网络地址所需要传入的参数
     */
    public static String httpPost(String url, Map<String, String> params) {
        //声明将要传递的数据的实体
        StringBuffer entity = getRequestData(params, "utf-8");
        //将数据转化为byte数据
        byte[] data = entity.toString().getBytes();
        // The body is a key=value&key=value string from getRequestData, sent as bytes in the
        // platform default charset; since the values are URL-encoded, the text is ASCII.
        URL urlGet = null;
        HttpURLConnection connection = null;
        try {
            //根据拼接的url字符串，创建URL对象
            urlGet = new URL(url);
            //通过URL对象创建HttpURLConnection对象
            connection = (HttpURLConnection) urlGet.openConnection();
            //设置请求的超时时间
            connection.setConnectTimeout(10 * 1000);
            //接收数据
            connection.setDoInput(true);
            //传递数据
            connection.setDoOutput(true);
            //设置请求方式
            connection.setRequestMethod("POST");
            //设置是否使用缓存
            connection.setUseCaches(false);

            // Matches the body format from getRequestData, and Content-Length is the byte count of
            // that same body.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            //设置Header的Content-Length
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            //获得输出流，向服务器输出数据
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(data);
            outputStream.close();

            //获得服务器的响应结果和状态码
            int responseCode = connection.getResponseCode();
            // Only status 200 reads a body. Any other status, or any exception, falls through to
            // return "", so callers cannot tell a failure from an empty 200 response.
            if (responseCode == 200) {
                //处理返回结果,返回结果的获取是通过输入流来实现
                InputStream inputStream = connection.getInputStream();
                try {
                    return dealResponseResult(inputStream);
                } finally {
                    // The response stream is closed even when reading throws; the connection
                    // itself is released in the outer finally.
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            // Bad URLs, connect timeouts (10 seconds) and I/O errors are printed and swallowed
            // here.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    /*
     * Function  :   封装请求体信息
     * Param     :   params请求体内容，encode编码格式
     */
    private static StringBuffer getRequestData(Map<String, String> params, String encode) {
        // Logs the raw parameter map before encoding.
        SALog.logMap("", params);
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            // Keys are appended as-is, and only values are URL-encoded. For example, logType "1"
            // with statusInfo {"a":1} becomes logType=1&statusInfo=%7B%22a%22%3A1%7D, and pair
            // order follows the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // On an empty map the length is 0, so this throws and the catch returns an empty
            // buffer. A null value throws inside the loop instead, and the partly built buffer is
            // returned.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
            SALog.d("getRequestData:" + stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /*
     * Function  :   处理服务器的响应结果（将输入流转化成字符串）
     * Param     :   inputStream服务器的响应输入流
     */
    private static String dealResponseResult(InputStream inputStream) {
        // Reads the stream in chunks of 1024 bytes until read returns -1.
        String resultData = null;      //存储处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        try {
            int len = 0;
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            // An IOException mid-read keeps the bytes already collected, so a truncated body is
            // returned instead of an error.
            e.printStackTrace();
        }
        // Decodes with the platform default charset, then logs the result both to Logcat and
        // through SALog.
        resultData = new String(byteArrayOutputStream.toByteArray());
        Log.d("resultData", "resultData::" + resultData);
        SALog.d("resultData", "resultData::" + resultData);
        return resultData;
    }

    /**
     * Lists files in SensorsDataPrivate.APP_LOG_PATH whose names start with "log" and end with
     * "txt"; "log_1.txt" matches and "crash.txt" does not. File.listFiles returns null when the
     * path is not a readable directory.
     */
    private File[] getCrashReportFiles(Context ctx) {
        File filesDir = new File(SensorsDataPrivate.APP_LOG_PATH);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith("log") && name.endsWith("txt");
            }
        };
        return filesDir.listFiles(filter);
    }
}
