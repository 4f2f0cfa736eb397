package com.lorvirel.app.main.account.orders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.MeRun;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.run.Programs;

/**
 * The way in for the order, training and service-tab tests: the launcher up to the main screen (first
 * run: both privacy dialogs agreed, the guide page started), then the "me" tab's login entry with a
 * seed user's mobile and password. Plus the user's gestures these screens need (a row tap, a pull up).
 */
public final class SignedInUser {

	private SignedInUser() {
	}

	/** Logs in from the "me" tab and returns the main screen the login screen leads back to. */
	public static MainActivity login(String mobile, String password) throws Exception {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		Activity welcome = MeRun.startApp();
		Activity main = Programs.follow(welcome, MainActivity.class, 20000);
		Programs.idle(300);
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(300);
		main.findViewById(R.id.id_textview_no_login).performClick();
		Activity login = Programs.follow(main, LoginActivity.class, 5000);
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.id_edittext_password)).setText(password);
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		Activity after = Programs.follow(login, MainActivity.class, 20000);
		Programs.idle(800);
		return (MainActivity) after;
	}

	/** Taps the view the program starts a screen from and returns that screen, idled. */
	public static <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
		tap.performClick();
		Activity next = Programs.follow(from, screen, 5000);
		Programs.idle(1500);
		return screen.cast(next);
	}

	/** Taps row i of a list (the row a user sees at that place). */
	public static void tapRow(RecyclerView list, int i) {
		list.scrollToPosition(i);
		Programs.idle(100);
		list.findViewHolderForAdapterPosition(i).itemView.performClick();
		Programs.idle(1000);
	}

	/** Scrolls the list to its end and pulls it up past the end, as a user does to load more. */
	public static void pullUp(View layout, RecyclerView list) {
		list.scrollBy(0, 100000);
		Programs.idle(100);
		long t = android.os.SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		float y = layout.getHeight() - 10f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 800, 0));
		Programs.idle(1500);
	}
}
