/*
 * Gathers data for the tracking SDK: it builds the device, app and crash maps that SensorsDataAPI
 * reports, and records foreground and background state through the app's content provider.
 * Lifecycle callbacks are registered once. For tracked activities they walk the view tree on
 * resume and after each layout pass, swapping in wrapper listeners. A wrapped click resolves its
 * activity and view id name, matches them against mConfigList and sends the first matching event.
 * Shared static state is mConfigList, which callers assign, the set of tracked names and the count
 * of started activities.
 */
package com.lorvirel.trackdatalibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.lorvirel.trackdatalibrary.network.GetConfigListBean;
import com.lorvirel.trackdatalibrary.utils.SALog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 埋点 SDK 的内部实现：设备和 app 信息、崩溃信息、Activity 生命周期和点击事件的自动采集。
 * 点击事件按服务端配置（mConfigList）采集：页面的 pageClass 与 Activity 类名相同，
 * 且事件的 elementName 与控件 id 名相同时，以 logType 2 上报。
 */
public class SensorsDataPrivate {
    private static final String TAG = "SensorsDataPrivate";

    /**
     * 服务端配置的页面，键为 pageId
     */
    public static Map<String, GetConfigListBean.PageInfoBean> mConfigList;

    /**
     * 崩溃日志目录（log*.txt）
     */
    public static String APP_LOG_PATH;

    /**
     * Names are matched against each activity's full and simple class name.
     */
    private static final Set<String> mAutoTrackActivities = new HashSet<>();
    /**
     * Weak keys mean an entry alone does not keep an Activity alive.
     */
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> mLayoutListeners = new WeakHashMap<>();
    /**
     * Activities started but not yet stopped. The step from 0 to 1 marks the app entering the
     * foreground and the step from 1 to 0 marks it leaving. Example: A starts (1), B starts (2), A
     * stops (1), so no state is written.
     */
    private static int mStartedActivityCount;
    private static boolean mLifecycleRegistered;

    static {
        // Runs once, when the class is first loaded; if the application is not set by then,
        // APP_LOG_PATH stays null.
        Application application = SensorsDataAPI.aapplication;
        if (application != null) {
            APP_LOG_PATH = new File(application.getFilesDir(), "trackdata_log").getPath();
        }
    }

    /**
     * 需要自动采集的页面（pageId、Activity 简单类名或完整类名）
     */
    public static void addAutoTrackActivity(String activity) {
        if (activity != null) {
            mAutoTrackActivities.add(activity);
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            SALog.d(TAG, "getAndroidID: " + e);
            // Failures give an empty string, so reports still carry a deviceId key.
            return "";
        }
    }

    /**
     * 设备信息
     */
    public static Map<String, Object> getDeviceInfo(Context context) {
        // A fresh map on every call, so callers may add keys freely.
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("lib", "Android");
        deviceInfo.put("libVersion", SensorsDataAPI.SDK_VERSION);
        deviceInfo.put("os", "Android");
        // Build fields can be null on some devices; "UNKNOWN" keeps the key present.
        deviceInfo.put("osVersion", Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE);
        deviceInfo.put("manufacturer", Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
        deviceInfo.put("model", Build.MODEL == null ? "UNKNOWN" : Build.MODEL.trim());
        deviceInfo.put("deviceId", getAndroidID(context));
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Left out when the package lookup fails; the other keys are still returned.
            deviceInfo.put("appVersion", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            SALog.d(TAG, "getDeviceInfo: " + e);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Current display metrics in pixels, so the values can change when the screen rotates.
        deviceInfo.put("screenHeight", displayMetrics.heightPixels);
        deviceInfo.put("screenWidth", displayMetrics.widthPixels);
        return deviceInfo;
    }

    /**
     * app 状态信息（logType 1 的 statusInfo）
     */
    public static Object getAPPInfo(Context context, String appId) {
        // baseInfo already holds the device fields plus appId; the app-specific keys are added on
        // top.
        Map<String, Object> info = baseInfo(context, appId);
        info.put("packageName", context.getPackageName());
        // The time of this call, not the time the process started.
        info.put("startTime", formatTime(System.currentTimeMillis()));
        return info;
    }

    /**
     * 崩溃日志文件的信息（logType 3 的 logInfo）
     */
    public static Object getCrashInfo(Context context, File file, String appId) {
        Map<String, Object> info = baseInfo(context, appId);
        // File.lastModified is 0 when the file does not exist, which still formats to a time.
        info.put("crashTime", formatTime(file.lastModified()));
        info.put("fileName", file.getName());
        // Holds whatever was read before an error, or an empty string.
        info.put("crashInfo", readFile(file));
        return info;
    }

    /**
     * 调用方捕获的异常信息（logType 3 的 logInfo）
     */
    public static Object getCrashInfo(Context context, String error, String result, String appId) {
        Map<String, Object> info = baseInfo(context, appId);
        info.put("crashTime", formatTime(System.currentTimeMillis()));
        info.put("error", error);
        info.put("result", result);
        return info;
    }

    private static Map<String, Object> baseInfo(Context context, String appId) {
        // A copy of the device map, so adding appId leaves the device map unchanged.
        Map<String, Object> info = new HashMap<>(getDeviceInfo(context));
        info.put("appId", appId);
        return info;
    }

    private static String formatTime(long time) {
        // A new formatter per call because SimpleDateFormat is not thread-safe. The output is
        // year-month-day then 24-hour hour:minute:second in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private static String readFile(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // The file is decoded as UTF-8.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a trailing newline, so CRLF endings come back as LF and the text
                // always ends with one.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            SALog.d(TAG, "readFile: " + e);
        } finally {
            // Closed in finally so the file handle is released on both paths.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    SALog.d(TAG, "readFile close: " + e);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 注册 Activity 生命周期监听：记录 app 启动/退出状态，app 进入前台时上报 app 信息，
     * 自动采集页面的控件点击事件。重复调用只注册一次。
     */
    public static void registerActivityLifecycleCallbacks(final Application application) {
        // A null application is ignored without setting the flag, so a later call with a real
        // application still registers. A second call after success returns here.
        if (application == null || mLifecycleRegistered) {
            return;
        }
        mLifecycleRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                // Checked only at creation, so an activity created before mConfigList lists it
                // gets no layout listener, though onActivityResumed still checks again.
                if (!isAutoTrackActivity(activity)) {
                    return;
                }
                // 布局变化后再次代理点击事件，覆盖后加入的控件
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The whole tree is walked on every layout pass; wrapped listeners are
                        // skipped, so each listener is wrapped once.
                        delegateViewsOnClickListener(activity, activity.getWindow().getDecorView());
                    }
                };
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
                // Stored so onActivityDestroyed can unregister the same listener object.
                mLayoutListeners.put(activity, listener);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivityCount++;
                if (mStartedActivityCount == 1) {
                    // State rows are written first, then the app info is reported.
                    putState(activity, SensorsDataTable.APP_STARTED, true);
                    putState(activity, SensorsDataTable.APP_END_STATE, false);
                    SensorsDataAPI api = SensorsDataAPI.getInstance();
                    // Without an SDK instance the state is still recorded, but no app info is
                    // sent.
                    if (api != null) {
                        api.trackAPPInfo(activity.getApplicationContext());
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isAutoTrackActivity(activity)) {
                    delegateViewsOnClickListener(activity, activity.getWindow().getDecorView());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Written for every activity, tracked or not.
                ContentValues values = new ContentValues();
                values.put(SensorsDataTable.APP_PAUSED_TIME.getName(), System.currentTimeMillis());
                insert(activity, SensorsDataTable.APP_PAUSED_TIME, values);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Floors at 0, so a stop without a counted start, such as one for an activity
                // started before registration, cannot push the count negative.
                if (mStartedActivityCount > 0) {
                    mStartedActivityCount--;
                }
                if (mStartedActivityCount == 0) {
                    putState(activity, SensorsDataTable.APP_STARTED, false);
                    putState(activity, SensorsDataTable.APP_END_STATE, true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the entry first means a second destroy callback finds nothing to
                // unregister.
                ViewTreeObserver.OnGlobalLayoutListener listener = mLayoutListeners.remove(activity);
                if (listener != null) {
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }
        });
    }

    private static void putState(Context context, SensorsDataTable table, boolean value) {
        ContentValues values = new ContentValues();
        // The column is named after the table, and the boolean is stored under it.
        values.put(table.getName(), value);
        insert(context, table, values);
    }

    private static void insert(Context context, SensorsDataTable table, ContentValues values) {
        try {
            // The authority is the app package plus ".SensorsDataContentProvider" and the path is
            // the table name, so each table has its own URI.
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".SensorsDataContentProvider/" + table.getName());
            context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            // Failures are only logged; that state update is lost.
            SALog.d(TAG, "insert " + table.getName() + ": " + e);
        }
    }

    private static boolean isAutoTrackActivity(Activity activity) {
        Class<?> cls = activity.getClass();
        // Explicitly added names win without a config lookup.
        if (mAutoTrackActivities.contains(cls.getName()) || mAutoTrackActivities.contains(cls.getSimpleName())) {
            return true;
        }
        return getPageInfo(activity) != null;
    }

    private static GetConfigListBean.PageInfoBean getPageInfo(Activity activity) {
        Map<String, GetConfigListBean.PageInfoBean> configList = mConfigList;
        if (activity == null || configList == null) {
            return null;
        }
        String name = activity.getClass().getName();
        // Linear scan; the first page in the map's iteration order whose pageClass equals the
        // activity's full class name is used.
        for (GetConfigListBean.PageInfoBean page : configList.values()) {
            if (page != null && name.equals(page.pageClass)) {
                return page;
            }
        }
        return null;
    }

    /**
     * 遍历控件树，把控件已有的点击（或选择、拖动）监听换成先调原监听、再采集事件的包装监听
     */
    public static void delegateViewsOnClickListener(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // AdapterView refuses setOnClickListener with an exception, so only its item click and
        // item selection listeners are wrapped here.
        if (view instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) view;
            AdapterView.OnItemClickListener itemClickListener = adapterView.getOnItemClickListener();
            if (itemClickListener != null && !(itemClickListener instanceof WrapperOnItemClickListener)) {
                adapterView.setOnItemClickListener(new WrapperOnItemClickListener(itemClickListener));
            }
            AdapterView.OnItemSelectedListener selectedListener = adapterView.getOnItemSelectedListener();
            if (selectedListener != null && !(selectedListener instanceof WrapperAdapterViewOnItemSelectedListener)) {
                adapterView.setOnItemSelectedListener(new WrapperAdapterViewOnItemSelectedListener(selectedListener));
            }
        } else {
            if (view instanceof SeekBar) {
                SeekBar seekBar = (SeekBar) view;
                // SeekBar has no getter for its listener, so the private field is read by
                // reflection; if it cannot be read, the result is null and the bar is left alone.
                Object seekBarListener = getField(SeekBar.class, seekBar, "mOnSeekBarChangeListener");
                if (seekBarListener instanceof SeekBar.OnSeekBarChangeListener
                        && !(seekBarListener instanceof WrapperOnSeekBarChangeListener)) {
                    seekBar.setOnSeekBarChangeListener(new WrapperOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) seekBarListener));
                }
            }
            View.OnClickListener clickListener = getOnClickListener(view);
            // The wrapper check stops repeated walks from nesting wrappers, which keeps it to one
            // report per click.
            if (clickListener != null && !(clickListener instanceof WrapperOnClickListener)) {
                view.setOnClickListener(new WrapperOnClickListener(clickListener));
            }
        }
        // Depth-first over every child, including the item views inside an AdapterView.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                delegateViewsOnClickListener(activity, group.getChildAt(i));
            }
        }
    }

    private static View.OnClickListener getOnClickListener(View view) {
        // mListenerInfo is null until the view has had any listener set, so such views yield null.
        Object listenerInfo = getField(View.class, view, "mListenerInfo");
        if (listenerInfo == null) {
            return null;
        }
        // The holder's runtime class is used because the field lives on View's hidden inner class.
        Object listener = getField(listenerInfo.getClass(), listenerInfo, "mOnClickListener");
        return listener instanceof View.OnClickListener ? (View.OnClickListener) listener : null;
    }

    private static Object getField(Class<?> cls, Object target, String name) {
        try {
            // getDeclaredField looks only at the given class, not its superclasses, which is why
            // callers pass View.class and SeekBar.class. Any failure, such as a blocked
            // setAccessible, returns null.
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 采集控件点击
     */
    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        // A view whose context does not lead to an Activity passes null, and getPageInfo then
        // finds nothing.
        trackElement(getActivityFromView(view), getViewIdName(view), null);
    }

    /**
     * 采集列表项点击或选择，element 为列表的 id 名
     */
    public static void trackAdapterView(AdapterView<?> adapterView, View view, int position) {
        if (adapterView == null) {
            return;
        }
        // The element is the list's own id name, and the item position is sent as text.
        trackElement(getActivityFromView(adapterView), getViewIdName(adapterView), String.valueOf(position));
    }

    private static void trackElement(Activity activity, String elementName, String position) {
        GetConfigListBean.PageInfoBean page = getPageInfo(activity);
        // Nothing is sent for an untracked page, a page without events or a view without a
        // resource id name.
        if (page == null || page.events == null || elementName == null) {
            return;
        }
        for (GetConfigListBean.EventBean event : page.events) {
            // Only the first event whose elementName equals the view's id name is reported; any
            // later duplicates are ignored.
            if (event != null && elementName.equals(event.elementName)) {
                SensorsDataAPI api = SensorsDataAPI.getInstance();
                if (api == null) {
                    // Without an SDK instance the click is dropped.
                    return;
                }
                Map<String, Object> eventInfo = new HashMap<>();
                eventInfo.put("appId", api.getmAppId());
                eventInfo.put("deviceId", getAndroidID(activity));
                eventInfo.put("pageId", page.pageId);
                eventInfo.put("pageName", page.pageName);
                eventInfo.put("modelId", page.modelId);
                eventInfo.put("eventId", event.eventId);
                eventInfo.put("eventCode", event.eventCode);
                eventInfo.put("eventName", event.eventName);
                eventInfo.put("elementId", event.elementId);
                eventInfo.put("elementName", event.elementName);
                // Present only for adapter-view events.
                if (position != null) {
                    eventInfo.put("position", position);
                }
                eventInfo.put("time", formatTime(System.currentTimeMillis()));
                Map<String, String> jsonParam = new HashMap<>();
                jsonParam.put("logType", "2");
                // eventInfo is nested as a JSON string built by fastjson, so every value in
                // jsonParam is a string.
                jsonParam.put("eventInfo", JSON.toJSONString(eventInfo));
                api.track(jsonParam);
                return;
            }
        }
    }

    private static String getViewIdName(View view) {
        // Views without an id can never match a configured event.
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            // Returns only the entry part of the resource name; for example, R.id.btn_buy gives
            // "btn_buy", without package or type.
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Follows the wrapper chain, so a view inflated with a themed wrapper still finds its
        // Activity, while an application context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 先调原点击监听，再采集点击事件
     */
    private static class WrapperOnClickListener implements View.OnClickListener {
        private final View.OnClickListener source;

        WrapperOnClickListener(View.OnClickListener source) {
            this.source = source;
        }

        @Override
        public void onClick(View view) {
            // The original handler runs first; if it throws, the click is not tracked.
            source.onClick(view);
            trackViewOnClick(view);
        }
    }

    /**
     * 先调原列表项点击监听，再采集事件
     */
    private static class WrapperOnItemClickListener implements AdapterView.OnItemClickListener {
        private final AdapterView.OnItemClickListener source;

        WrapperOnItemClickListener(AdapterView.OnItemClickListener source) {
            this.source = source;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            source.onItemClick(parent, view, position, id);
            // Tracked after the original handler, the same order as for plain clicks.
            trackAdapterView(parent, view, position);
        }
    }
}
