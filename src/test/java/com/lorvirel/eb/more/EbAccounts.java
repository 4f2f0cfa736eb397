/*
 * Signs a seed user in by typing the mobile number and password into Login2Activity and clicking
 * its login button, then returns the user the application ends up holding.
 */
package com.lorvirel.eb.more;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.run.Programs;

import org.robolectric.RuntimeEnvironment;

/** Signs a seed user in through eb's own login screen (gateway login, then getLoginInfo). */
public final class EbAccounts {
	private EbAccounts() {
	}

	public static User login(String mobile, String password) {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		Activity login = Programs.start(new Intent(RuntimeEnvironment.getApplication(), Login2Activity.class));
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.id_edittext_password)).setText(password);
		login.findViewById(R.id.id_button_login).performClick();
		User user = null;
		// Polls every 100 ms, at most 50 times, and treats a user without a client name as not yet
		// signed in, since that field is filled later than the user object appears.
		for (int i = 0; i < 50 && user == null; i++) {
			Programs.idle(100);
			user = ((MainApplication) RuntimeEnvironment.getApplication()).getUser_2();
			if (user != null && user.getClientName() == null) {
				user = null;
			}
		}
		Programs.idle(300);
		// After 300 ms more, all listeners are dropped so the login screen gets no further events;
		// with no complete user it throws with the screen's visible texts.
		EventsHandler.getIntance().removeAllListener();
		if (user == null) {
			throw new IllegalStateException("eb login failed for " + mobile + ": " + Programs.visibleTexts(login));
		}
		return user;
	}
}
