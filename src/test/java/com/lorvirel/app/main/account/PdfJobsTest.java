/*
 * Opens the PDF viewer the way a page script would. It takes the me tab's web page, looks up the
 * JavaScript interface registered on its WebView under androidAppJsObj, and calls openPdfFileReq
 * by reflection with a backend download URL. One test expects the downloaded file, which starts
 * with the %PDF signature, to be shown page by page. The other expects the tip view and no saved
 * file when the file id is unknown. Native graphics mode lets the pager draw its page for the
 * drawn check and the screenshot.
 */
package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.view.PDFReadActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.run.Programs;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;

/** The PDF viewer a web page opens through the app's page bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfJobsTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	/** The device has its external storage mounted (Robolectric's default is "removed"). */
	@Before
	public void storageMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The web page the "me" tab opens asks the app to show a PDF, as its script does. */
	static PDFReadActivity pdfFromPage(String pdfUrl) throws Exception {
		MainActivity main = MeRun.meTab();
		BrowerX5Activity page = (BrowerX5Activity) MeRun.tapMe(main, R.id.id_linearlayout_title_right);
		// The WebView is found by searching the whole decor view rather than by an id.
		WebView web = findWebView(page.getWindow().getDecorView());
		Object bridge = shadowOf(web).getJavascriptInterface("androidAppJsObj");
		// getMethod finds only public methods; setAccessible still lets the call go through when
		// the bridge class itself is not public.
		Method open = bridge.getClass().getMethod("openPdfFileReq", String.class);
		open.setAccessible(true);
		open.invoke(bridge, pdfUrl);
		Activity pdf = MeRun.follow(page, null, 5000);
		// Waits for the download and rendering before the checks.
		Programs.idle(2000);
		return (PDFReadActivity) pdf;
	}

	/**
	 * A depth-first search that checks the view itself before its children and returns the first
	 * WebView found, or null when there is none.
	 */
	static WebView findWebView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	@Test
	public void pdfAskedForByAPageIsDownloadedAndShownPageByPage() throws Exception {
		PDFReadActivity pdf = pdfFromPage(Programs.server().url() + "/SL_EFS/file/download.do?fileId=DOC_TERMS");
		PDFViewPager pager = (PDFViewPager) pdf.findViewById(R.id.fl_pdf);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, pdf.findViewById(R.id.tv_tips).getVisibility());
		// The served test document has a single page, so the adapter count is 1.
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(Programs.drawn(pager.getChildAt(0)));
		Programs.screenshot(pdf, "app-pdf");
		// Reads the file at FileManager's PDF path and checks its first four bytes, decoded as
		// ISO-8859-1 so each byte maps to exactly one char.
		byte[] shown = java.nio.file.Files.readAllBytes(new java.io.File(FileManager.getPdfFilePath()).toPath());
		assertEquals("%PDF", new String(shown, 0, 4, "ISO-8859-1"));
	}

	@Test
	public void pdfThatCannotBeDownloadedShowsTheTip() throws Exception {
		PDFReadActivity pdf = pdfFromPage(Programs.server().url() + "/SL_EFS/file/download.do?fileId=NO_SUCH_FILE");
		assertEquals(View.GONE, pdf.findViewById(R.id.fl_pdf).getVisibility());
		assertEquals(View.VISIBLE, pdf.findViewById(R.id.tv_tips).getVisibility());
		// A failed download must leave no file at that path.
		assertTrue(!new java.io.File(FileManager.getPdfFilePath()).exists());
	}
}
