/*
 * Runs the visit e-signature chain under Robolectric with native graphics, so real bitmaps and
 * PDFs are produced. A web page's JS bridge call opens the ID-photo screen, which leads on to the
 * customer notice, the PDF viewer and the signing pad. The signed PDF is then checked with both
 * the lowagie PdfReader and PDFBox. Camera results are faked by cameraShoots, which writes a
 * one-colour JPEG to the requested path. The upload tests point WebServiceUtil at a local
 * HttpServer through reflection and read each request's query and body from the got queue. The
 * remaining tests cover zipping a missing file, the pad's label text and a server time that
 * arrives after the visit screen has closed.
 */
package com.lorvirel.eb.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.facerecognition.ServerTimeEvent;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;
import com.sun.net.httpserver.HttpServer;
import com.valtato.signpad.util.WebServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import android.view.MotionEvent;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PRTokeniser;
import com.lowagie.text.pdf.PdfContentParser;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

/** A page asks for the visit's e-signature: ID photos, the notice, the PDF, photo and signature, the signed PDF, the result in the page. */
@RunWith(EbTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElecSignJobsTest {
	private Application app;
	/** What the upload server got: the query and the body of each request. */
	private final BlockingQueue<String[]> got = new LinkedBlockingQueue<>();
	private HttpServer server;

	@Before
	public void setUp() {
		Programs.server();
		// Clears listeners registered in earlier tests, so a screen left over from them cannot
		// answer the events fired here.
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	/** The system camera's part: writes a photo where the intent asks and answers RESULT_OK. */
	private static void cameraShoots(Activity from, Intent capture, int color) throws Exception {
		// The output Uri from the capture intent is used as a plain file path. The 320x200 bitmap
		// filled with one colour lets later checks find that colour again in the PDF.
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		File file = new File(out.getPath());
		file.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		stream.close();
		// Hands the capture intent back as the activity's result, with RESULT_OK and no data, as a
		// camera does after writing to EXTRA_OUTPUT.
		shadowOf(from).receiveResult(capture, Activity.RESULT_OK, null);
	}

	@Test
	public void pageGetsTheSignedVisit() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		EbAccounts.login("13800000001", "Test1234");
		Intent pageIntent = new Intent(app, ModuleUrlActivity.class).putExtra("url", Programs.server().url() + "/visit.html").putExtra("formMainMenu", 0);
		WebView webView = (WebView) Programs.start(pageIntent).findViewById(R.id.id_webview);
		Activity page = (Activity) webView.getContext();
		// The page's JS object is fetched from the WebView shadow, and showElecSignature is called
		// by reflection with the visit JSON, as the page's script would call it. The two answerMap
		// entries later become the numbered answer line checked in the PDF.
		Object bridge = shadowOf(webView).getJavascriptInterface("androidAppJsObj");
		Method show = bridge.getClass().getMethod("showElecSignature", String.class);
		show.setAccessible(true);
		show.invoke(bridge, "{\"outJson\":{\"productName\":\"测试终身寿险\",\"policyNo\":\"P0000001\",\"effectDate\":\"2024-03-01\",\"policyPrice\":\"1200\","
				+ "\"clientName\":\"测试客户\",\"birthday\":\"1990-01-01\",\"phone\":\"13800000001\",\"idNo\":\"110101199001011234\",\"idType\":\"0\","
				+ "\"userId\":\"100001\",\"sex\":\"1\",\"answerMap\":[\"是\",\"是\"]}}");
		// Lets the bridge post the start of the next screen before that screen is read.
		Programs.idle(200);

		// ID card photos, front and back, then the upload.
		Activity callback = Programs.start(shadowOf(page).getNextStartedActivity());
		assertTrue(callback instanceof CallbackActivity);
		callback.findViewById(R.id.tv_visit_callback).performClick();
		// Each tap on the button asks for a camera shot: blue stands for the front and green for
		// the back. After both, the button shows the next-step label.
		cameraShoots(callback, shadowOf(callback).getNextStartedActivity(), Color.BLUE);
		callback.findViewById(R.id.tv_visit_callback).performClick();
		cameraShoots(callback, shadowOf(callback).getNextStartedActivity(), Color.GREEN);
		assertEquals("下一步", ((TextView) callback.findViewById(R.id.tv_visit_callback)).getText().toString());
		callback.findViewById(R.id.tv_visit_callback).performClick();
		// Allows three seconds of looper time for the ID-photo step before the notice screen is
		// started.
		Programs.idle(3000);

		// The customer notice, then the filled visit PDF.
		Activity notice = Programs.start(shadowOf(callback).getNextStartedActivity());
		assertTrue(Programs.visibleTexts(notice).toString().contains("尊敬的用户"));
		((CheckBox) notice.findViewById(com.artifex.mupdf.R.id.check_alert)).setChecked(true);
		notice.findViewById(com.artifex.mupdf.R.id.btn_pdfsign).performClick();
		Activity viewer = Programs.start(shadowOf(notice).getNextStartedActivity());
		String unsigned = viewer.getIntent().getData().getPath();
		assertTrue(unsigned, new File(unsigned).isFile());
		// Every page of the file is shown (in the viewer's scroll view), the first one drawn.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		ViewGroup pages = (ViewGroup) scroll.getChildAt(0);
		assertEquals(new PdfReader(unsigned).getNumberOfPages(), pages.getChildCount());
		assertTrue(Programs.drawn(pages.getChildAt(0)));
		// The signature field is found by its exact text anywhere in the viewer's view tree, and
		// clicking it starts the signing pad.
		assertTrue(clickText(viewer.getWindow().getDecorView(), "签名：测试客户"));

		// The customer's photo and hand-drawn signature.
		Activity pad = Programs.start(shadowOf(viewer).getNextStartedActivity());
		// The photo button leads to a camera intent. Yellow makes the customer's photo easy to
		// recognise on page 2.
		pad.findViewById(com.valtato.digsignclient.R.id.show_photo).performClick();
		Programs.idle(200);
		cameraShoots(pad, shadowOf(pad).getNextStartedActivity(), Color.YELLOW);
		ViewGroup tablet = (ViewGroup) pad.findViewById(com.valtato.digsignclient.R.id.tablet_view);
		// The last child of the tablet view takes the touches. One down, twenty moves 10 ms apart
		// and one up draw a zigzag: each move steps x by 10, while y cycles through 70, 90, 110,
		// 130 and 50.
		View paint = tablet.getChildAt(tablet.getChildCount() - 1);
		long t = android.os.SystemClock.uptimeMillis();
		paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		for (int i = 1; i <= 20; i++) {
			paint.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50 + i * 10, 50 + (i % 5) * 20, 0));
		}
		paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 250, 120, 0));
		pad.findViewById(com.valtato.digsignclient.R.id.tablet_ok).performClick();
		// Allows five seconds to build the signed PDF, after which the pad must be finishing.
		Programs.idle(5000);
		assertTrue(pad.isFinishing());

		// The signed PDF: the drawn strokes in a box on page 1, the policy's values, the photo on a page of its own;
		// the server holds the signature data; the page has the result.
		String signed = com.valtato.base.MyCon.get(app).getAsString("p_signedpdffile");
		PdfReader reader = new PdfReader(signed);
		// Page 1 must hold exactly one image. Its cm matrix gives the width box[0], the height
		// box[3] and the origin box[4], box[5], and the box must lie inside the page. For example,
		// a width of 150 at x 400 fits a page 595 points wide, since 550 <= 595.
		Map<PRStream, float[]> signs = images(reader, 1);
		assertEquals(1, signs.size());
		float[] box = signs.values().iterator().next();
		assertTrue(Arrays.toString(box), box[0] > 0 && box[3] > 0 && box[4] >= 0 && box[5] >= 0
				&& box[4] + box[0] <= reader.getPageSize(1).getWidth() && box[5] + box[3] <= reader.getPageSize(1).getHeight());
		// The decoded image counts as a signature only if some byte differs from the first one, so
		// a blank one-colour picture fails.
		byte[] pixels = PdfReader.getStreamBytes(signs.keySet().iterator().next());
		boolean strokes = false;
		for (byte pixel : pixels) {
			strokes |= pixel != pixels[0];
		}
		assertTrue("the signature picture is blank", strokes);
		// The customer's photo sits alone on page 2. Its raw stream is a JPEG, which is decoded
		// with BitmapFactory. Its middle pixel must still read as yellow, and the thresholds leave
		// room for the colour shift JPEG brings.
		assertEquals(2, reader.getNumberOfPages());
		PRStream photo = images(reader, 2).keySet().iterator().next();
		byte[] jpeg = PdfReader.getStreamBytesRaw(photo);
		Bitmap shot = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int middle = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
		assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) > 200 && Color.blue(middle) < 60);
		reader.close();
		// PDFBox's Android port needs its resource loader set up before a document is loaded. Text
		// extraction then checks the title and each policy value.
		com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(app);
		com.tom_roush.pdfbox.pdmodel.PDDocument document = com.tom_roush.pdfbox.pdmodel.PDDocument.load(new File(signed));
		String text = new com.tom_roush.pdfbox.text.PDFTextStripper().getText(document);
		document.close();
		// "1、是 2、是" is the answerMap list numbered in order.
		for (String value : new String[] { "保单回访确认书", "测试终身寿险", "P0000001", "2024-03-01", "1200", "1、是 2、是" }) {
			assertTrue(text, text.contains(value));
		}
		// The newest row in the test server's signatures table carries the policy number as its
		// remark.
		List<com.google.gson.JsonObject> saved = Programs.server().state().table("signatures");
		assertEquals("P0000001", saved.get(saved.size() - 1).get("remark").getAsString());
		// The result reaches the page as a javascript: URL that calls getElectronicSignature with
		// a JSON whose flag is Y.
		String loaded = shadowOf(webView).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("javascript: getElectronicSignature('{\"flag\":\"Y\""));
	}

	@Test
	public void aPackageWithAMissingFileLeavesNoZip() {
		File zip = new File(app.getCacheDir(), "S1.zip");
		// zipFiles is given a file that does not exist, and the call must leave no zip at the
		// target path.
		com.valtato.signpad.util.ZipUtil.zipFiles(new File[] { new File(app.getCacheDir(), "S1-ef.pdf") }, zip);
		assertFalse(zip.exists());
	}

	@Test
	public void thePadShowsTheTextItIsGiven() {
		// The pad is built with a null attribute set, and the text set on it appears in its
		// labeltxt view.
		com.valtato.signpad.widget.WritePadView pad = new com.valtato.signpad.widget.WritePadView(app, null);
		pad.setTextViewText("请在框内签名");
		assertEquals("请在框内签名", ((TextView) pad.findViewById(com.valtato.digsignclient.R.id.labeltxt)).getText().toString());
	}

	@Test
	public void theSignPadUploadReachesAnHttpServer() throws Exception {
		uploadServer();
		// The two-argument upload returns the status code as a string. With params null, the body
		// is the file's bytes, and poll waits up to five seconds for the request to arrive.
		assertEquals("200", WebServiceUtil.uploadData(signPadZip(), null));
		assertEquals("zip-data", got.poll(5, TimeUnit.SECONDS)[1]);
	}

	@Test
	public void aSignPadUploadWithParametersSendsItsFile() throws Exception {
		uploadServer();
		HashMap<String, String> params = new HashMap<>();
		params.put("BusiID", "B1");
		assertEquals("200", WebServiceUtil.uploadData(signPadZip(), params));
		// When parameters are given, they go in the query and the file goes in the body.
		assertArrayEquals(new String[] { "BusiID=B1", "zip-data" }, got.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void aSignPadUploadKeepsAUserNameWithASpace() throws Exception {
		uploadServer();
		WebServiceUtil.uploadData(signPadZip(), "S1", "U1", "张 三", "B1", "01");
		// The parameters appear in alphabetical key order. URI.getQuery undoes percent escapes but
		// leaves a plus sign as it is, so the space only comes back as shown if it was sent
		// percent-encoded.
		assertEquals("BusiID=B1&DataType=01&ID=S1&UserID=U1&UserName=张 三", got.poll(5, TimeUnit.SECONDS)[0]);
	}

	@Test(expected = ExecutionException.class)
	public void aFailedSignPadUploadReachesItsCaller() throws Exception {
		// The server is stopped while SERVER_URL still points at its port, so the connection
		// fails. The six-argument upload returns a future whose get must throw ExecutionException
		// within ten seconds.
		uploadServer().stop(0);
		WebServiceUtil.uploadData(signPadZip(), "S1", "U1", "U", "B1", "01").get(10, TimeUnit.SECONDS);
	}

	@Test
	public void aSignPadUploadOfParametersKeepsAChineseName() throws Exception {
		uploadServer();
		HashMap<String, String> params = new HashMap<>();
		params.put("UserName", "张三");
		assertEquals("200", WebServiceUtil.uploadData(null, params));
		// With no file, the parameters travel URL-encoded in the body, and decoding that body as
		// UTF-8 must give back the Chinese name.
		assertEquals("UserName=张三", URLDecoder.decode(got.poll(5, TimeUnit.SECONDS)[1], "UTF-8"));
	}

	/** A file to upload. */
	private String signPadZip() throws Exception {
		// The file holds the text zip-data, which the upload tests expect to find as the request
		// body. It is rewritten in the cache directory on each call.
		File zip = new File(app.getCacheDir(), "S1.zip");
		FileOutputStream out = new FileOutputStream(zip);
		out.write("zip-data".getBytes("UTF-8"));
		out.close();
		return zip.getPath();
	}

	/** A server for the sign pad's uploads, at WebServiceUtil's address: each request's query and body go to got. */
	@After
	public void stopUploadServer() {
		// Only tests that called uploadServer have a server to stop.
		if (server != null) {
			server.stop(0);
		}
	}

	private HttpServer uploadServer() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address. Each request's query
		// and UTF-8 body go to got, and each request is answered with 200 and no body (length -1).
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", exchange -> {
			got.add(new String[] { exchange.getRequestURI().getQuery(), new String(exchange.getRequestBody().readAllBytes(), "UTF-8") });
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// SERVER_URL is a static field set by reflection, so it keeps the previous test's port.
		// Each upload test therefore calls this method first to point it at its own server.
		Field url = WebServiceUtil.class.getDeclaredField("SERVER_URL");
		url.setAccessible(true);
		url.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
		return server;
	}

	/** The user leaves the visit screen before the server's time arrives. */
	@Test
	public void aClosedVisitScreenIgnoresALateServerTime() {
		Intent open = new Intent(app, CallbackActivity.class).putExtra("SignatureData", "{\"outJson\":{\"productName\":\"测试终身寿险\",\"policyNo\":\"P0000001\","
				+ "\"effectDate\":\"2024-03-01\",\"policyPrice\":\"1200\",\"clientName\":\"测试客户\",\"birthday\":\"1990-01-01\",\"phone\":\"13800000001\","
				+ "\"idNo\":\"110101199001011234\",\"idType\":\"0\",\"userId\":\"100001\",\"sex\":\"1\",\"answerMap\":[\"是\"]}}");
		// The visit screen is set up and then paused, stopped and destroyed before the event is
		// fired.
		ActivityController<CallbackActivity> visit = Robolectric.buildActivity(CallbackActivity.class, open).setup();
		visit.pause().stop().destroy();
		// A server time event is delivered directly to the destroyed screen as listener, and it
		// must start no further screen.
		EventsHandler.getIntance().setActionEvent(new ServerTimeEvent(0, "2024-03-01 10:00:00"));
		EventsHandler.getIntance().eventHandler((ActionEventListener) visit.get());
		assertEquals(null, shadowOf(visit.get()).getNextStartedActivity());
	}

	/** The images drawn on a page, each with the "cm" matrix (w 0 0 h x y) it is drawn with. */
	private static Map<PRStream, float[]> images(PdfReader reader, int page) throws Exception {
		// Reads the page's XObject resources and walks its content stream one operator at a time.
		// Each parse call fills operands with the operands followed by the operator itself, and it
		// yields an empty list at the end of the stream.
		PdfDictionary xobjects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		PdfContentParser parser = new PdfContentParser(new PRTokeniser(reader.getPageContent(page)));
		ArrayList<PdfObject> operands = new ArrayList<>();
		Map<PRStream, float[]> images = new LinkedHashMap<>();
		float[] matrix = null;
		while (!parser.parse(operands).isEmpty()) {
			String operator = operands.get(operands.size() - 1).toString();
			// The six numbers of a cm operator become the current matrix. Each Do that draws an
			// image XObject is paired with the last cm seen before it, or with null if none came
			// first. Form XObjects are skipped, and the LinkedHashMap keeps the images in drawing
			// order.
			if ("cm".equals(operator)) {
				matrix = new float[6];
				for (int i = 0; i < 6; i++) {
					matrix[i] = ((PdfNumber) operands.get(i)).floatValue();
				}
			} else if ("Do".equals(operator)) {
				PRStream xobject = (PRStream) PdfReader.getPdfObject(xobjects.get((PdfName) operands.get(0)));
				if (PdfName.IMAGE.equals(xobject.get(PdfName.SUBTYPE))) {
					images.put(xobject, matrix);
				}
			}
		}
		return images;
	}

	private static boolean clickText(View view, String text) {
		// Searches depth-first for a TextView whose whole text equals the given text and clicks
		// the first match. If that click returns false, the parent's loop goes on to later
		// children.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
