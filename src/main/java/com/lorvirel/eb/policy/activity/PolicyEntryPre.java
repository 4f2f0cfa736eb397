/*
 * Picks the first policy screen for a user. A user info state of 0 leads to login. A true policy
 * onload state leads to the mobile check when type is 1, or to the policy menu for any other type.
 * Otherwise the onload intro screen opens.
 */
package com.lorvirel.eb.policy.activity;

import android.content.Context;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.login.activity.Login2Activity;

public class PolicyEntryPre {
	
	public static void EntryPolicyActivityPre(Context context, User user, int type){
		if(User.getUserInfoState(user) == 0){			
			Login2Activity.gotoLoginActivity(context);
		}else if(user.getUserPolicyOnloadState()){
			if(type == 1){
				PolicyOnloadMobileCheckActivity.gotoPolicyOnloadMobileCheckActivity(context);
			}else{
				PolicyActivity.gotoPolicyActivity(context);
			}
		}else{
			PolicyOnloadPreActivity.gotoPolicyOnloadPreActivity(context);
		}
	}
}
