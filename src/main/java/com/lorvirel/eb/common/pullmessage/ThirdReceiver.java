/*
 * Handles incoming push messages: it parses the "body" extra as JSON into a UMessage and acts only
 * when its extra map has a non-null method and show equal to "Y". For such a message it stores a
 * PullMessage record, publishes a PullNewMessageEvent through the shared EventsHandler so open
 * pages can update, chooses a PendingIntent from the method value, and posts a notification with
 * it. Each intent builder falls back to goAPPIntent, which opens the launch screen, when its
 * target is null or cannot be built. Any exception in onMessage is logged and swallowed, so a bad
 * body produces no notification.
 */
package com.lorvirel.eb.common.pullmessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.pullmessage.evnet.PullMessageEvent;
import com.lorvirel.eb.common.pullmessage.evnet.PullNewMessageEvent;
import com.lorvirel.eb.database.PullMessageService;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.welcome.WelcomeActivity;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方接收信息
 * 
 */
public class ThirdReceiver extends UmengBaseIntentService {

	private static final String TAG = ThirdReceiver.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);

		try {
			// A malformed body makes the JSONObject constructor throw, and the catch at the end
			// logs it.
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			Log.d(TAG, "message=" + message);
			Log.d(TAG, "custom=" + msg.custom);
			Log.e("sino", "message=" + message);
			// A message without an extra map is ignored: nothing is stored, published or shown.
			if(msg.extra!=null){
				String method = msg.extra.get("method");
				String show = msg.extra.get("show");
				String parame1 = msg.extra.get("parame1");
				String parame2 = msg.extra.get("parame2");
				String parame3 = msg.extra.get("parame3");
				
				PendingIntent pendingIntent;
				// show must be exactly "Y" (case-sensitive); anything else, or a null method,
				// drops the message without a trace.
				if(show!=null && method!=null&& show.equals("Y")){
		

					// 将最新消息插入到数据库中
					PullMessage pullMessage = insertPullMessage(context, msg, method, show, parame1, parame2, parame3);
					// 处理页面显示更新，遍历每一个在显示页面并将最新的消息更新到页面显示
					handlerPullMessageEvent(pullMessage);
					
					// Storing and publishing happen before any intent is chosen, so the record
					// exists even when a branch below falls back to the launch screen; an unknown
					// method also falls back.
					if (method.equals("openApp")) {
						pendingIntent = goAPPIntent(context);
					} else if (method.equals("goActivity")) {
						pendingIntent = goActivityIntent(context, parame1);
					} else if (method.equals("goUrl")) {
						pendingIntent = goUrlIntent(context, parame1);
					} else if(method.equals("getNews")){
						String newsId = parame1;
						// The boolean result picks the target: true opens the message info page
						// for msg_id, false opens the launch screen. parame1 is passed as the news
						// id.
						boolean state = getNewsWithInsertDatabase(newsId,msg.msg_id);
						if(state){
							Log.i("sion", "getNewsWithInsertDatabase = "+state);
							pendingIntent =getNewsIntent(context, msg.msg_id);
						}else {
							pendingIntent = goAPPIntent(context);
						}
					}else {
						pendingIntent = goAPPIntent(context);
					}
					// sound, vibrate and lights come from the message and select the notification
					// defaults.
					showNotification(context,
							msg.title, 
							msg.ticker,
							msg.text,
							msg.play_sound,
							msg.play_vibrate,
							msg.play_lights,
							pendingIntent);
				}
			}
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null".
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	/**
	 * 将推送消息的事件交由事件转发器进行传播 监听此事件的页面接收到事件时进行相关操作
	 * 
	 * @param pullMessage
	 *            最新推送的消息
	 */
	private void handlerPullMessageEvent(PullMessage pullMessage) {
		// The event is set on the shared handler before eventHandler() is called to dispatch it.
		EventsHandler eventshandler = EventsHandler.getIntance();
		PullMessageEvent pullMessageEvent = new PullNewMessageEvent(pullMessage);
		eventshandler.setActionEvent(pullMessageEvent);
		eventshandler.eventHandler();
	}

	/**
	 * 将此次推送的消息存入数据库中以备使用
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            推送到功能对象
	 * @param method
	 *            执行的方法
	 * @param show
	 *            是否在通知栏显示
	 * @param parame1
	 *            param1参数
	 * @param parame2
	 *            param2参数
	 * @param parame3
	 *            param3参数
	 * @return 推送的消息
	 */
	private PullMessage insertPullMessage(Context context, UMessage msg, String method, String show, String parame1,
			String parame2, String parame3) {
		// msgType is read from the extra map and may be null; time is the moment of receipt in
		// epoch milliseconds, not the send time.
		PullMessageService service = new PullMessageService(context);
		PullMessage pullMessage = new PullMessage();
		pullMessage.msgId = msg.msg_id;
		pullMessage.alias = msg.alias;
		pullMessage.title = msg.title;
		pullMessage.msgType = msg.extra.get("msgType");
		pullMessage.text = msg.text;
		pullMessage.method = method;
		pullMessage.show = show;
		pullMessage.parame1 = parame1;
		pullMessage.parame2 = parame2;
		pullMessage.parame3 = parame3;
		pullMessage.playLights = msg.play_lights;
		pullMessage.playSound = msg.play_sound;
		pullMessage.playVibrate = msg.play_vibrate;
		pullMessage.time = System.currentTimeMillis();
		service.insertItem(pullMessage);
		return pullMessage;
	}

	/**
	 * activity is a fully qualified class name resolved by reflection; a name that cannot be
	 * loaded, or any Throwable, falls back to the launch screen.
	 */
	private PendingIntent goActivityIntent(Context context, String activity) {
		PendingIntent pendingIntent;
		if (activity != null) {
			Log.e(TAG, "activity=" + activity);
			try {
				Class c = Class.forName(activity);
				Intent intent = new Intent(context, c);
				// 一个新的任务栈
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			} catch (Throwable e) {
				pendingIntent = goAPPIntent(context);
			}
		} else {
			pendingIntent = goAPPIntent(context);
		}
		return pendingIntent;
	}
	
	/**
	 * Each map entry is copied onto the intent as a String extra.
	 */
	private PendingIntent goActivityIntent(Context context, String activity,Map<String, String> extras) {
		PendingIntent pendingIntent;
		if (activity != null) {
			Log.e(TAG, "activity=" + activity);
			try {
				Class c = Class.forName(activity);
				Intent intent = new Intent(context, c);
				// 一个新的任务栈
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(extras!= null ){
				for (Map.Entry<String, String> entry : extras.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					Log.e("sino", "key=" + key + " value=" + value);
					intent.putExtra(key, value);
				}
			}

				// Intent matching ignores extras, so a fixed request code would make every
				// notification to this activity share one PendingIntent. The current time in
				// milliseconds, truncated to int, gives each notification its own PendingIntent,
				// and FLAG_UPDATE_CURRENT replaces the extras if codes ever collide.
				pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} catch (Throwable e) {
				pendingIntent = goAPPIntent(context);
			}
		} else {
			pendingIntent = goAPPIntent(context);
		}
		return pendingIntent;
	}
	/**
	 * 跳转到程序首页
	 * 
	 * @param context
	 * @return
	 */
	private PendingIntent goAPPIntent(Context context) {
		// MAIN with LAUNCHER plus RESET_TASK_IF_NEEDED and NEW_TASK behave like tapping the
		// launcher icon. All fallbacks build the same intent with request code 0, so they share
		// one PendingIntent.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}
	/**
	 * 跳转到最新消息info页面
	 * @param context
	 * @param msgId
	 * @return
	 */
	private PendingIntent getNewsIntent(Context context, String msgId) {
		// The info page is named by string, so it goes through the reflective overload and
		// receives msgId as an extra.
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("msgId", msgId);
		PendingIntent pendingIntent = goActivityIntent(context,"com.lorvirel.eb.common.pullmessage.PullMessageInfoActivity",extras);
		
		return pendingIntent; 
	}

	private PendingIntent goUrlIntent(Context context, String url) {
		PendingIntent pendingIntent;
		Intent intent;
		if (url != null) {
			Log.i("sino", "url=" + url);
			intent = new Intent();
			// ModuleUrlActivity receives the url and formMainMenu=1. The time-based request code
			// keeps each notification's url from being replaced by a later one.
			intent.setClass(context, ModuleUrlActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("formMainMenu", 1);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Log.i("sino", "进入到网页");
		} else {
			pendingIntent = goAPPIntent(context);
		}
		return pendingIntent;
	}

	public void showNotification(Context context, String title,String ticker,String text, boolean play_sound, boolean play_vibrate,
		boolean play_lights,PendingIntent pendingIntent) {
		// The legacy Notification fields are set first, and recoverBuilder then adds the title,
		// text and tap intent. FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
		NotificationManager updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification updateNotification = new Notification();
		updateNotification.icon = R.drawable.ic_launcher;
		updateNotification.tickerText = ticker;
		//标记自动消失标签
		updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// DEFAULT_ALL applies only when all three flags are true; otherwise the first true flag in
		// the order sound, vibrate, lights wins. For example, sound=false, vibrate=true,
		// lights=true gives DEFAULT_VIBRATE only, and all false leaves defaults at 0.
		if (play_sound && play_vibrate && play_lights) {
			updateNotification.defaults = Notification.DEFAULT_ALL;
		} else if (play_sound) {
			updateNotification.defaults = Notification.DEFAULT_SOUND;
		} else if (play_vibrate) {
			updateNotification.defaults = Notification.DEFAULT_VIBRATE;
		} else if (play_lights) {
			updateNotification.defaults = Notification.DEFAULT_LIGHTS;
		}	
		updateNotification = Notification.Builder.recoverBuilder(context, updateNotification)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent).build();
		// A time-based id makes each notification separate instead of replacing the last; two
		// posted in the same millisecond share an id.
		updateNotificationManager.notify((int) System.currentTimeMillis(), updateNotification);
	}

	/**
	 * 推送消息（通知栏使用）
	 * 根据传入的newsID 拉取最新信息写入数据库
	 * @param newsId
	 * @param msgId
	 * @return
	 */
	private boolean getNewsWithInsertDatabase(String newsId,String msgId){
		// The application-wide context is used here, not the service's.
		PullMessageHttpPostOp op = new PullMessageHttpPostOp(MainApplication.context);
		boolean state = op.getNewsWithInsertDatabase(newsId, msgId);
		return state;
	}
}
