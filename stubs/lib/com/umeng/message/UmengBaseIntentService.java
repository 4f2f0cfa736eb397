// Stand-in for com.umeng.message.UmengBaseIntentService of the Umeng push SDK: the base of the service
// that handles a push message. Each intent it is started with is handed to onMessage on its worker
// thread; the stand-in push agent never starts it by itself.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	/** One message: the "body" extra holds it as JSON (see com.umeng.message.entity.UMessage). */
	protected void onMessage(Context context, Intent intent) {
	}
}
