/*
 * Process-wide handler for uncaught exceptions, kept as a lazily created singleton. If init has
 * not run, the context is null and the report is not saved. setUser can be called at any time to
 * tag later reports. On a crash, the handler formats the stack trace with time, user id, device
 * model and thread name, stores it through ApplicationSharedPreferences, and then forwards the
 * exception to the handler that init captured.
 */
package com.lorvirel.eb.application;

import android.content.Context;
import android.os.Build;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理: 把异常堆栈(带时间、当前用户、机型)存入偏好设置的 exception_info,
 * 下次进入主界面时由 MainActivity 上报; 然后交给系统原来的处理器结束进程
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	private static MyCrashHandler instance = null;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private User user;

	private MyCrashHandler() {
	}

	public static synchronized MyCrashHandler getInstance() {
		if (instance == null) {
			instance = new MyCrashHandler();
		}
		return instance;
	}

	/**
	 * 记下上下文和系统原来的处理器(在 setDefaultUncaughtExceptionHandler 之前调用)
	 */
	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself means that a second init call, made after this handler is installed,
		// cannot point defaultHandler back here, which would make forwarding call itself
		// endlessly.
		if (current != this) {
			this.defaultHandler = current;
		}
	}

	/**
	 * 当前登录用户, 写入异常信息
	 */
	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			if (context != null) {
				ApplicationSharedPreferences.setExceptionInfo(context, getExceptionInfo(thread, ex));
			}
		} catch (Throwable t) {
			LorviRelLog.logErrorByClass("MyCrashHandler", "save exception info failed", t);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private String getExceptionInfo(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.flush();
		String userId = user == null ? "" : user.getUserId();
		return "time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
				+ "\nuserId:" + userId
				+ "\nmodel:" + Build.MODEL + " sdk:" + Build.VERSION.SDK_INT
				+ "\nthread:" + thread.getName()
				+ "\n" + sw.toString();
	}
}
