/*
 * Drives the settings screen reached from the main screen's my tab and the module entry that opens
 * it. The first test signs a seed user in, finds the 设置 row among the my tab's member items, then
 * in order checks the version prompt, toggles message receiving twice, opens about and signs out.
 * The second finds the module named 设置 among DynamicModulesOp's my-modules and runs it through
 * both moduleRun forms, expecting SettingsActivity each time.
 */
package com.lorvirel.eb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.dynamicmodules.DynamicModule;
import com.lorvirel.eb.dynamicmodules.DynamicModules;
import com.lorvirel.eb.dynamicmodules.DynamicModulesOp;
import com.lorvirel.eb.more.activity.AboutLorviRelActivity;
import com.lorvirel.eb.more.activity.SettingsActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** eb's settings, from the "my" tab: version check, message switch, about, signing out. */
@RunWith(EbTestRunner.class)
public class SettingsJobsTest {

	@Before
	public void fresh() {
		EbSteps.freshProcess();
	}

	@After
	public void close() {
		EbSteps.closeAll();
	}

	/** The row of the "my" tab's member items that shows the text. */
	private static View myItem(Activity main, String text) {
		ViewGroup items = (ViewGroup) main.findViewById(R.id.linearlayout_my_item_content);
		return find(items, text);
	}

	/**
	 * Searches depth first for a TextView whose text equals the given text exactly; when a child
	 * with a non-null tag holds the match anywhere below it, that tagged child is returned
	 * instead, so a row holding an icon and a 设置 label comes back as the row. Returns null when
	 * nothing matches.
	 */
	private static View find(View v, String text) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View child = ((ViewGroup) v).getChildAt(i);
				if (child.getTag() != null && find(child, text) != null) {
					return child;
				}
				View inner = find(child, text);
				if (inner != null) {
					return inner;
				}
			}
		}
		return v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
	}

	@Test
	public void checksTheVersionSwitchesMessagesShowsAboutAndSignsOut() throws Exception {
		MainActivity main = EbSteps.signedIn("13800000001", "Test1234");
		EbSteps.click(main, R.id.id_linearlayout_button_my);
		View row = myItem(main, "设置");
		row.performClick();
		Activity settings = EbSteps.next(main);
		assertTrue(String.valueOf(settings), settings instanceof SettingsActivity);
		// The visible texts must include the installed version label V5.0.0.
		assertTrue(Programs.visibleTexts(settings).toString(), Programs.visibleTexts(settings).contains("V5.0.0"));

		// the installed version is the server's newest
		EbSteps.click(settings, R.id.id_relativelayout_common_settings_version);
		// Waits 1.5 s for the version check's answer before reading the latest alert dialog's
		// message.
		Programs.idle(1500);
		assertEquals("\u60a8\u7684\u7248\u672c\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u3002",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// do not disturb: pushes off, then on again
		EbSteps.click(settings, R.id.id_relativelayout_common_settings_msg_receive);
		// Status reads 1 after the first tap and 0 after the second, so 1 is the do-not-disturb
		// state.
		assertEquals(1, ((MainApplication) settings.getApplication()).getApplicationSetting().getMsgReceiveStatus(settings));
		EbSteps.click(settings, R.id.id_relativelayout_common_settings_msg_receive);
		assertEquals(0, ((MainApplication) settings.getApplication()).getApplicationSetting().getMsgReceiveStatus(settings));

		EbSteps.click(settings, R.id.id_relativelayout_common_settings_about);
		assertEquals(AboutLorviRelActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		EbSteps.click(settings, R.id.id_button_signout);
		// 800 ms lets the sign-out work finish; then the user is gone, settings is finishing and
		// MainActivity is the next screen started.
		Programs.idle(800);
		assertNull(((MainApplication) settings.getApplication()).getUser_2());
		assertTrue(settings.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsEntryOfTheMemberModulesOpensSettings() {
		// Scans every group and keeps the last module named 设置; if there is none, setter stays
		// null.
		DynamicModule setter = null;
		for (DynamicModules group : DynamicModulesOp.getIntance().getMyModules()) {
			for (DynamicModule module : group.modules) {
				setter = "设置".equals(module.moduleName) ? module : setter;
			}
		}
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// Each assertion reads the next started intent, so the second one checks the call with the
		// extra null argument, not the first call again.
		DynamicModulesOp.moduleRun(caller, setter);
		assertEquals(SettingsActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
		DynamicModulesOp.moduleRun(caller, setter, null);
		assertEquals(SettingsActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
	}
}
