/*
 * One end-to-end test of the main menu's share entry. It signs in, opens MainActivity, clicks the
 * popup4 entry, finds the share screen among the started activities, decodes its QR code and opens
 * the share panel. The decoded text must equal the url extra the share screen was started with,
 * begin with the server's URL and contain user id 100001.
 */
package com.lorvirel.eb.more.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.eb.more.activity.ShowSpecQRcodeShareActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main menu's share entry: the server's share card opens the share screen with the card's
 * link as a QR code (saved as an image file and shown from it: real image coding, so NATIVE).
 */
@RunWith(EbTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrShareJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void menuShareShowsTheShareCode() throws Exception {
		EbAccounts.login("13800000001", "Test1234");
		Activity main = Programs.start(new Intent(app, MainActivity.class));
		Programs.idle(1000);
		main.findViewById(R.id.id_imageview_main_menu).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_linearlayout_popup4).performClick();
		Programs.idle(2000);
		Intent next = shadowOf(main).getNextStartedActivity();
		// The menu click can start more than one activity, so intents are drained until one
		// targets ShowSpecQRcodeShareActivity; the loop ends with null when none does, which the
		// next assert reports.
		while (next != null && !ShowSpecQRcodeShareActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(main).getNextStartedActivity();
		}
		assertTrue("share screen opened", next != null);
		Activity share = Programs.start(next);
		Drawable drawable = ((ImageView) share.findViewById(R.id.id_common_qrcode_show_imageView_qrCode)).getDrawable();
		// The image is loaded from a file, so no drawable type is assumed. The drawable is redrawn
		// into a new ARGB_8888 bitmap at its intrinsic size, and that bitmap is what qrText reads.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		String text = Programs.qrText(bitmap);
		assertEquals(next.getStringExtra("url"), text);
		assertTrue(text, text.startsWith(Programs.server().url()) && text.contains("100001"));
		// 分享 opens the share panel
		share.findViewById(R.id.id_common_qrcode_show_button_share).performClick();
		Programs.idle(200);
		// The latest dialog must both be showing and contain the share_wx entry, and its cancel
		// image must have been drawn.
		assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.id_linearlayout_share_wx) != null);
		assertTrue(Programs.drawn(ShadowDialog.getLatestDialog().findViewById(R.id.id_imageview_cancel)));
	}
}
