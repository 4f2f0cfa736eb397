/*
 * Runs the check-login request in the background: each start command reads the stored device id
 * and sends it through CheckLoginHttpPostOp, and actionPerformed turns a CheckLoginEvent into a
 * toast. The context field holds the service itself from onCreate to onDestroy for those toasts;
 * binding is not supported.
 */
package com.lorvirel.eb.checklogin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.ToastUtil;

//检测该设备是否被禁止登录的后台service
public class CheckLoginService extends Service implements ActionEventListener {

	CheckLoginService context;
	CheckLoginHttpPostOp checkLoginOp;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;	
		checkLoginOp = new CheckLoginHttpPostOp(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String deviceId = ApplicationSharedPreferences.getDeviceId();
		checkLoginOp.checkLogin(deviceId);
		
		Log.i("sino", "开启检测服务onStartCommand");
		
		// START_REDELIVER_INTENT asks the system to restart the service and redeliver the intent
		// if it is killed, which sends the check again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context = null;
	}
	
	public static void startCheckLoginService(Context context){
        Intent intent = new Intent(context,CheckLoginService.class);
        context.startService(intent);
    }
	
    public static void stopCheckLoginService(Context context){
    	Log.i("sino", "stopCheckLoginService="+context);
    	if(context != null){
    		((Service) context).stopSelf();
    	}
    	
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		int eventtype = e.getEventType();
		switch (eventtype) {
		case ActionEvent.SERVICE_EVENT_START_CLIENT_EVENT_CHECK_LOGIN:
			CheckLoginEvent checkLoginEvent = (CheckLoginEvent)e;
			String error = checkLoginEvent.error;
			String flag = checkLoginEvent.flag;
			// 该设备是否被禁止登录
			if ("0".equals(error)) {
				if ("Y".equals(flag)) {
					ToastUtil.toast(context, "恭喜登录成功");
				} else{
					ToastUtil.toast(context, "您的账号在异地登录");
				}
			} else {
				ToastUtil.toast(context, "传输数据有误！！！");
			}
			Log.i("sino", "ActionEvent.CLIENT_EVENT_CHECK_LOGIN========");
			break;

		default:
			break;
		}
	}
	
}
