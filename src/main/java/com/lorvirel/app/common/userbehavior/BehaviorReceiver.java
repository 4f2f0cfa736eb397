/*
 * Turns screen on and off broadcasts into local database work. A screen-off broadcast loads every
 * stored ViewInfo row, attaches the EventInfo rows that share its enter time, and passes the batch
 * to the account op for upload. A screen-on broadcast deletes both tables. onReceive only posts a
 * message, so the loading and deleting run later in handleMessage on the handler's thread.
 * userBehaviorList is reused between sends and is cleared both when a send starts and when data is
 * deleted.
 */
package com.lorvirel.app.common.userbehavior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.environment.UserBehavior;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.litepal.crud.DataSupport;

public class BehaviorReceiver extends BroadcastReceiver implements ActionEventListener {

	/**
	 * Private message codes used only between onReceive and the handler; they are separate from
	 * the Intent action strings.
	 */
	private static final int ACTION_SCREEN_ON = 0X10;
	private static final int ACTION_SCREEN_OFF = 0X20;

	private AccountOpInterface accountOp;
	private Context context;

	private List<UserBehavior> userBehaviorList;

	private List<EventInfo> eventList;

	private List<ViewInfo> viewList;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the receiver, which is
	 * onCreate of UserBehaviorService, so database reads and deletes run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ACTION_SCREEN_ON:
				deleteLocationData();
				break;
			case ACTION_SCREEN_OFF:
				SendData();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		};
	};

	public BehaviorReceiver(Context context) {
		this.context = context;
		userBehaviorList = new ArrayList<UserBehavior>();
		initEvent();
	}

	private void initEvent() {
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(context, this),
				MainActivity.activity);
		EventsHandler.getIntance().registerListener(this);
	}

	/**
	 * Example: two ViewInfo rows with enterTime "1000" and "2000", plus three EventInfo rows of
	 * which two have "1000", give two behaviors holding two events and one event. An exception
	 * drops the whole batch, and because nothing is deleted here the rows stay until the next
	 * screen-on.
	 */
	private void SendData() {
		try {
			userBehaviorList.clear();
			viewList = DataSupport.findAll(ViewInfo.class);
			LorviRelLog.logError("viewList=" + viewList.size());
	   		LorviRelLog.logError("eventInfoLiss.size=" + DataSupport.findAll(EventInfo.class).size());
	    	if (viewList != null && viewList.size() > 0) {
				for (int i = 0; i < viewList.size(); i++) {
		 			UserBehavior userBehavior = new UserBehavior();
		 			LorviRelLog.logError("viewList.get(i).getSenceName()="+i+viewList.get(i).getSenceName());
		 			userBehavior.setViewInfo(viewList.get(i));
		 					
		 			// The first 8 characters of a random UUID followed by the enter time, e.g.
		 			// "3f2a9c1b" + "1000" gives "3f2a9c1b1000".
		 			String	recordId = UUID.randomUUID().toString().substring(0, 8)+viewList.get(i).getEnterTime();
		 			userBehavior.setRecordId(recordId);
		 			// A click is matched to a view by exact string equality of enterTime, the key
		 			// BehaviorSaveUtils writes into both records.
		 			List<EventInfo> evenInfolist = DataSupport.where("enterTime=?", viewList.get(i).getEnterTime()).find(EventInfo.class);
					userBehavior.setEventInfoList(evenInfolist);
					LorviRelLog.logError("userBehavior.recordId="+userBehavior.getRecordId());
					userBehaviorList.add(userBehavior);
					}
				}
	   		// With no stored views, no request is sent.
	   		if(userBehaviorList.size() > 0){
				accountOp.userBehavior(userBehaviorList);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Clears every row whether or not the last upload got through, so data saved between a
	 * screen-off and the next screen-on is kept only until then.
	 */
	private void deleteLocationData() {
		try {
			DataSupport.deleteAll(ViewInfo.class);
			DataSupport.deleteAll(EventInfo.class);
			userBehaviorList.clear();
			if (viewList != null) {
				viewList.clear();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		 

        // Only the two screen actions are acted on; any other action is ignored.
        String action = intent.getAction();

        if(Intent.ACTION_SCREEN_ON.equals(action)){  //开屏
        	handler.sendEmptyMessage(ACTION_SCREEN_ON);
            LorviRelLog.logError("开灯");
        }else if(Intent.ACTION_SCREEN_OFF.equals(action)){  //锁屏
        	handler.sendEmptyMessage(ACTION_SCREEN_OFF);
            LorviRelLog.logError("关灯");
        }
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	}

}
