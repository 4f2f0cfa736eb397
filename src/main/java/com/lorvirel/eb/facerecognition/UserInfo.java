/*
 * An activity with no layout of its own: it only removes the title bar and stores itself in the
 * static activity field. gotoActivity starts it from any Context without extras.
 */
package com.lorvirel.eb.facerecognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class UserInfo extends Activity {
	public static UserInfo activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;

	}
	
	public static void gotoActivity(Context context){
		
		Intent intent = new Intent();
		intent.setClass(context ,UserInfo.class);
		context.startActivity(intent);
	}

}
