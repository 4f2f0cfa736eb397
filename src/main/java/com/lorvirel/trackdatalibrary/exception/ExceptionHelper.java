/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps whichever
 * handler was installed before. When a thread dies with an uncaught throwable, handleException
 * writes the stack trace of the throwable and its chained causes, plus OS release, SDK level and
 * device model, as a Java Properties text file under SensorsDataPrivate.APP_LOG_PATH. Control then
 * passes to the previous handler or, if there was none, the process is killed. Nothing is recorded
 * until init has been called on the instance from getInstance.
 */
package com.lorvirel.trackdatalibrary.exception;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.trackdatalibrary.SensorsDataAPI;
import com.lorvirel.trackdatalibrary.SensorsDataPrivate;
import com.lorvirel.trackdatalibrary.utils.SALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/**
 * 用来收集程序crash的log信息，存储为日志文件。
 */
public class ExceptionHelper implements Thread.UncaughtExceptionHandler {

    /**
     * Keys of the Properties entries written to each crash file; these values are the key names
     * seen in the file.
     */
    private static final String EXCEPTION = "exception";
    private static final String VERSION_RELEASE = "VERSION_RELEASE";
    private static final String VERSION_SDK = "SDK";
    private static final String MODEL = "MODEL";
    private static final String VERSION_NAME = "versionName";
    

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Reused across crashes and never cleared, so each write puts the same four keys again rather
     * than adding new ones.
     */
    private Properties mDeviceCrashInfo = new Properties();
    private static ExceptionHelper INSTANCE;

    private ExceptionHelper() {
    };

    /** 获取ExceptionHandler实例 ,单例模式 */
    public static ExceptionHelper getInstance() {

        // Lazily created on first call; the outer null check skips the lock once the instance
        // exists.
        if (INSTANCE == null) {
            synchronized (ExceptionHelper.class) {
                if (INSTANCE == null) {
                    synchronized (ExceptionHelper.class) {
                        INSTANCE = new ExceptionHelper();
                    }
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init( ) {
        // The handler read here becomes the fallback called after the crash file is written.
        SALog.d("init");
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        SALog.d("uncaughtException");
        // handleException returns false only for a null throwable, so this branch runs only when
        // ex is null and a previous handler exists; every other case goes to the else branch.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            //如果处理了异常信息,但是没有设置系统默认的异常处理器,那么就kill本进程 这样就防止重启
            //如果处理了异常信息,同时也设置了系统默认的异常处理器 那么就让本进程执行系统默认的 处理器
            if (mDefaultHandler == null) {
                killProcessAndExit();
            } else {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }


    /**
     * 退出程序
     */
    private void killProcessAndExit() {
        try {
            // killProcess ends this process by its pid, System.exit(10) follows, and any exception
            // from either is ignored.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Exception e) {
        }
    }

    /**
     * 自定义错误处理,收集错误信息并写入日志文件.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // A null throwable has nothing to record; returning false lets the caller pass it to the
        // previous handler.
        if (ex == null) {
            return false;
        }
        SALog.d("handleException");
        final StringWriter s = new StringWriter();

        final PrintWriter printWriter = new PrintWriter(s);
        ex.printStackTrace(printWriter);
         // Cause name for the file name is toString cut before the first colon, e.g.
         // "java.lang.IllegalStateException: bad" becomes "java.lang.IllegalStateException"; with
         // no colon the whole string is kept.
         String causeStr = ex.toString();
         if(!TextUtils.isEmpty(causeStr) && causeStr.contains(":")){
           causeStr=causeStr.substring(0,causeStr.indexOf(":"));
         }
         Log.d("causeStr::","causeStr=="+causeStr);
        // Prints the trace of each chained cause on its own after the top-level trace, which
        // already includes Caused by sections.
        while (ex.getCause() != null) {
            ex = ex.getCause();
            ex.printStackTrace(printWriter);
        }
        String result = s.toString();
        printWriter.close();
        // 使用存储设备信息和异常信息生成一个txt文件.
        try {
            //格式化时间 时间戳 + 原因
            String time = "/log" + System.currentTimeMillis() + "_";

            // Path is APP_LOG_PATH + "/log" + millisecond timestamp + "_" + cause name + ".txt",
            // e.g. log123_java.lang.NullPointerException.txt.
            String path = SensorsDataPrivate.APP_LOG_PATH+time+causeStr+".txt";
     
            // The parent directory must exist before FileOutputStream can create the file.
            createDirIfNecessary(path);
            mDeviceCrashInfo.put(EXCEPTION, result);
            mDeviceCrashInfo.put(VERSION_RELEASE, Build.VERSION.RELEASE);
            mDeviceCrashInfo.put(VERSION_SDK, Build.VERSION.SDK);
            mDeviceCrashInfo.put(MODEL, Build.MODEL);
            FileOutputStream trace = new FileOutputStream(path);
            try {
                // Properties.store writes comment lines then key=value pairs, escaping the line
                // breaks of the stack trace.
                mDeviceCrashInfo.store(trace, "");
                trace.flush();
            } finally {
                // Closes the stream even when store throws; that exception still reaches the outer
                // catch.
                trace.close();
            }
     
            return true;
        } catch (Exception e) {
          e.printStackTrace();
        }
                
        // Returns true even when writing failed, so the caller treats the crash as handled either
        // way.
        return true;
    }
    
    /**
     * For a file path like the one built in handleException, the else branch creates its missing
     * parent directories.
     */
    public static void createDirIfNecessary(String pathString) {
        File dir = new File(pathString);
        // 创建文件夹路径
        if (dir.isDirectory() && !dir.exists()) {
            dir.mkdirs();
        }
        // 创建文件夹
        else if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
    }

    /**
     * 重启app
     */
    private void restartApp() {
        // Schedules the app's launch activity through AlarmManager 200 ms ahead, then exits the VM
        // so the alarm starts a new process; reads SensorsDataAPI.aapplication after calling
        // getInstance.
        SALog.d("restartApp");
        SensorsDataAPI.getInstance();
        Application application = SensorsDataAPI.aapplication;
        PendingIntent restartIntent = PendingIntent.getActivity(application, 0,
                application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()), 0);
        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent); // 200ms后启动App

         /**
         * 杀死该应用进程
         */
        System.exit(0);
    }
   
    

}
