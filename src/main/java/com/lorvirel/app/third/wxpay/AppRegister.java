/*
 * When any broadcast arrives, an IWXAPI is created and the app is registered with WeChat under a
 * fixed app id.
 */
package com.lorvirel.app.third.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		 // No app id is given here; the id is supplied afterwards through registerApp.
		 final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		 // 将该app注册到微信
		 msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
