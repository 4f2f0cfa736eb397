/*
 * Tests for ShowQRcodeActivity in its two modes, selected by the PARAM_QR_TYPE extra, each signed
 * in as account 13800000001. open() starts the screen and idles so the server reply can be drawn.
 * decode() turns the shown bitmap back into text with Programs.qrText. The asserts check the title
 * and that the text carries user id 100001, and for the share code also that it begins with the
 * server's URL.
 */
package com.lorvirel.eb.more.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.eb.more.activity.ShowQRcodeActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** My QR code and the app's share QR code: the shown code holds the text the server gave. */
@RunWith(EbTestRunner.class)
public class QrCodeJobsTest {

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
	}

	/**
	 * Casts the drawable to BitmapDrawable, so a screen that sets any other drawable type fails
	 * here with a ClassCastException.
	 */
	private static String decode(ImageView view) throws Exception {
		return Programs.qrText(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	private Activity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowQRcodeActivity.class);
		intent.putExtra(ShowQRcodeActivity.PARAM_QR_TYPE, type);
		Activity qr = Programs.start(intent);
		// Idling 1.5 seconds gives the server reply time to arrive and the QR image time to be set
		// before the test reads it.
		Programs.idle(1500);
		return qr;
	}

	@Test
	public void myQrCode() throws Exception {
		EbAccounts.login("13800000001", "Test1234");
		Activity qr = open(ShowQRcodeActivity.PARAM_MY_QR_CODE);
		assertEquals("我的二维码", ((TextView) qr.findViewById(R.id.textview_qr_code_title)).getText().toString());
		String text = decode((ImageView) qr.findViewById(R.id.id_common_qrcode_show_imageView_qrCode));
		assertTrue(text, text.contains("100001"));
	}

	@Test
	public void shareQrCode() throws Exception {
		EbAccounts.login("13800000001", "Test1234");
		Activity qr = open(ShowQRcodeActivity.PARAM_SHARE_QR_CODE);
		assertEquals("二维码分享", ((TextView) qr.findViewById(R.id.textview_qr_code_title)).getText().toString());
		String text = decode((ImageView) qr.findViewById(R.id.id_common_qrcode_show_imageView_qrCode));
		assertTrue(text, text.startsWith(Programs.server().url()));
		assertTrue(text, text.contains("100001"));
	}
}
