/*
 * Writes single click and page-view records into the local LitePal tables that BehaviorReceiver
 * later reads, groups by enter time and uploads. Any failure is printed and swallowed.
 */
package com.lorvirel.app.common.userbehavior;

import android.text.TextUtils;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.account.entiry.User;

public class BehaviorSaveUtils {
	/**
	 * time becomes enterTime, the key that links this click to the ViewInfo with the same enter
	 * time. location is stored as timeStamp, pageType as event, and type is always "click". The
	 * shared-preferences flag is set only after save returns.
	 */
	public static void saveEvent(String time, String ids, String pageName, String location,String clickTimes,String className, String name,String pageType) {
		 
		try{
			EventInfo eventInfo = new EventInfo();
			eventInfo.setEnterTime(time); 
			eventInfo.setClickTimes(clickTimes);
			eventInfo.setEvent(pageType);
			eventInfo.setIds(ids);
			// A null or empty pageName is replaced by a fixed node name.
			if(TextUtils.isEmpty(pageName)){
				eventInfo.setNodeName("跳转原生页面");
			}else{
				eventInfo.setNodeName(pageName);
			}
			eventInfo.setTimeStamp(location);
			eventInfo.setName(name);
			eventInfo.setType("click");
			eventInfo.save();			
			ApplicationSharedPreferences.setEnterTimeFlag(time, true);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * Example: startTime 1000 and endTime 4500 are stored as enterTime "1000", jumpTime "4500" and
	 * spentTime "3500".
	 */
	public static void saveViewInfo(long startTime,long endTime, String senceName, String pageTitle , User user) {
		try{
			ViewInfo viewInfo = new ViewInfo();
			viewInfo.setEnterTime(""+startTime); 
			viewInfo.setJumpTime(""+endTime);
			viewInfo.setSpentTime(""+(endTime-startTime));
			viewInfo.setSenceName(senceName);
			viewInfo.setPageTitle(pageTitle);
			// With no user, a fixed placeholder id is stored.
			viewInfo.setUserId(user != null ? user.getUserId() : "00000000000000000000");
			viewInfo.save();			
		}catch(Exception e){
			e.printStackTrace();
		}
		 
	}

	
 
}
