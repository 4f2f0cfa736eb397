/*
 * Started service that owns one BehaviorReceiver. It registers the receiver for screen on and
 * screen off in onCreate and unregisters it in onDestroy. Screen broadcasts reach only receivers
 * registered in code, which is why the receiver lives as long as this service. The static instance
 * lets stopUserBehaviorService stop the service without a Context; before the first onCreate that
 * call does nothing.
 */
package com.lorvirel.app.common.userbehavior;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class UserBehaviorService extends Service {

	/**
	 * Assigned in onCreate and read by stopUserBehaviorService.
	 */
	private static UserBehaviorService service;

	private BehaviorReceiver behaviorReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
		behaviorReceiver = new BehaviorReceiver(this);
		registerBordCast();
	}

	private void registerBordCast() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(behaviorReceiver, intentFilter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service runs only through startService.
		return null;
	}

	@Override
	public void onDestroy() {
		if (behaviorReceiver != null) {
			unregisterReceiver(behaviorReceiver);
		}
		super.onDestroy();
	}

	public static void startUserBehaviorService(Context context) {
		context.startService(new Intent(context, UserBehaviorService.class));
	}

	public static void stopUserBehaviorService() {
		if (service != null) {
			service.stopSelf();
		}
	}

}
