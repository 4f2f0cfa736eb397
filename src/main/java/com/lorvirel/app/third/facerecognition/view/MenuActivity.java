/*
 * Runs the face check screen as a chain of steps. onCreate loads saved or default image limits and
 * asks for control parameters. A successful reply shows the start button, and a click launches the
 * camera into a fixed file. onActivityResult then turns that file into a scaled Base64 JPEG and
 * sends it with the user's details. Both replies come back asynchronously through actionPerformed,
 * which works because the activity registers itself with EventsHandler before the first request.
 * photoFile and the three image limits are the state these steps share.
 */
package com.lorvirel.app.third.facerecognition.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;
import com.lorvirel.app.main.webview.ModuleUrlActivity;
import com.lorvirel.app.main.webview.WebViewLoading;
import com.lorvirel.app.third.facerecognition.event.CheckClientInfoEvent;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.facerecognition.event.GetControlParametersEvent;
import com.lorvirel.app.third.facerecognition.op.FaceHttpPostOp;
import com.lorvirel.app.third.facerecognition.op.FaceOpInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;

/**
 * 人脸识别页：提示本人操作，先向服务器取控制参数（图像宽高、压缩率），点“开始”调起前置摄像头拍照，
 * 照片连同 MainApplication 中的用户信息送 checkClientInfo 比对。
 * 比对结果存入偏好 FaceResultInfo；以 startActivityForResult 打开时以结果码 222、extra "faceResult"
 * （JSON：flag、message、error、compareSystem、compareNo、compareTimesNCIIC）返回，
 * 否则回调 ModuleUrlActivity / WebViewLoading 的 forResult() 把结果交给网页。
 */
public class MenuActivity extends Activity implements View.OnClickListener,
		ActionEventListener {

	/**
	 * Result code sent in place of RESULT_OK when returning to a caller that opened this page for
	 * a result.
	 */
	public static final int RESULT_FACE = 222;
	public static final String EXTRA_FACE_RESULT = "faceResult";

	/**
	 * Request code of the camera intent; onActivityResult ignores every other code.
	 */
	private static final int REQUEST_CAPTURE = 1;

	FaceCompareUserInfo faceCompareUserInfo;
	FaceOpInterface faceOp;
	/**
	 * XML text of the image limits, taken from the params_file preferences or the built-in default
	 * string.
	 */
	String editParams;

	/** 图像宽度、高度（像素）和 JPEG 压缩质量，来自控制参数 */
	private int imgWidth = 360;
	private int imgHeight = 440;
	private int imgCompress = 85;

	/**
	 * Where the camera writes the photo. It is kept across recreation through onSaveInstanceState
	 * so that onActivityResult can still find it.
	 */
	private File photoFile;
	/**
	 * Set only by showWaiting, so it stays null until the first comparison is sent.
	 */
	private Dialog waitDialog;

	/**
	 * 最近创建的实例，协议链接以它为 Context。
	 */
	public static MenuActivity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_face_menu);
		activity = this;
		// Restores the path saved before the activity was recreated while the camera was open;
		// without it readFaceImage would find no file and report a failed capture.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		faceCompareUserInfo = ((MainApplication) getApplication()).getFaceCompareUserInfo();
		// Without user details there is nothing to compare against, so the page closes before
		// registering for events or sending any request.
		if (faceCompareUserInfo == null) {
			ToastUtil.toast(this, "获取用户信息异常");
			finish();
			return;
		}
		SharedPreferences settings = getSharedPreferences("params_file",
				Context.MODE_PRIVATE);
		// 偏好中没有保存的参数时用这里的默认值，服务器返回的参数随后覆盖
		editParams = settings.getString("editParams", "<param><imgWidth>360</imgWidth><imgHeight>440</imgHeight>" +
				"<imgCompress>85</imgCompress></param>");
		// Parsing the default first gives usable limits even if the control parameter request
		// later fails; a parse error leaves the field initializers in place.
		parseParamsXml(editParams);

		Button btnStart = (Button) findViewById(R.id.menu_checkLive);
		TextView tvprotocol = (TextView) findViewById(R.id.tv_face_protocol);
		String clientName = faceCompareUserInfo.getClientName() == null ? "" : faceCompareUserInfo.getClientName();
		Spanned text;
		// A name of exactly three characters gets five leading spaces, and any other length,
		// including an empty name, gets three.
		if (clientName.length() == 3) {
			text = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请拍摄脸部<br />确保是<font color=#9C2D33><b>" + clientName + "</b></font>操作");
		} else {
			text = Html.fromHtml("&nbsp;&nbsp;&nbsp;请拍摄脸部<br />确保是<font color=#9C2D33><b>" + clientName + "</b></font>操作");
		}
		TextView tvClientName = (TextView) findViewById(R.id.tv_client_name);
		tvClientName.setText(text);
		btnStart.setOnClickListener(this);
		tvprotocol.setOnClickListener(this);//协议

		// Registering before the request ensures the control parameter reply can reach
		// actionPerformed.
		EventsHandler.getIntance().registerListener(this);
		// This activity serves as both Context and listener of the op, and the
		// LocalProxy.newInstance result is used only through FaceOpInterface.
		faceOp = (FaceOpInterface) LocalProxy.newInstance(new FaceHttpPostOp(this, this), this);
		// 结果以事件 10211 回到 actionPerformed
		faceOp.getControlParameters("305", "3");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the photo path has to survive recreation, because the image limits are parsed and
		// requested again in onCreate.
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the static reference only while it still points here keeps a newer instance
		// from losing its own entry.
		EventsHandler.getIntance().removeListener(this);
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.menu_checkLive) {
			startCapture();
		} else if (id == R.id.tv_face_protocol) {
			ModuleUrlActivity.gotoModuleUrlActivity(activity, "file:///android_asset/protocol/Protocol.html", 0);
		}
	}

	/**
	 * 调起相机（优先前置）拍照，照片存到人脸照片目录（回访签名页从这里读取）。
	 */
	private void startCapture() {
		// Every capture uses the same directory and file name, so each new photo replaces the
		// previous one.
		File dir = new File(Environment.getExternalStorageDirectory(), "EyeCool_Face_Live" + File.separator + "face_imgs");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		photoFile = new File(dir, "face_live0.jpg");
		// Deleting the old photo first means that a camera which reports success without writing
		// leaves no file, and readFaceImage then returns null instead of sending an earlier
		// picture.
		if (photoFile.exists()) {
			photoFile.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this, "com.lorvirel.app.fileprovider", photoFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(photoFile);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		// If no app can handle the capture intent, starting it fails here and the user only sees a
		// toast.
		try {
			startActivityForResult(intent, REQUEST_CAPTURE);
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or an unrelated request code does nothing, so the start button
		// simply stays available.
		if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
			return;
		}
		String imgBase64 = readFaceImage();
		if (imgBase64 == null) {
			Toast.makeText(this, "抓取人脸失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		faceOp.checkClientInfo(imgBase64, faceCompareUserInfo.getClientName(), faceCompareUserInfo.getBirthday(),
				faceCompareUserInfo.getSexCode(), faceCompareUserInfo.getIdType(), faceCompareUserInfo.getIdNo(),
				faceCompareUserInfo.getBusinessType(), faceCompareUserInfo.getBusinessNo(), faceCompareUserInfo.getBranchCode());
		// checkClientInfo returns at once, so this non-cancellable dialog stays up until the
		// comparison reply reaches actionPerformed and calls waitClose.
		showWaiting();
	}

	/**
	 * 读出照片，缩放到控制参数的宽高以内，按压缩率转 JPEG 的 Base64。失败返回 null。
	 */
	private String readFaceImage() {
		if (photoFile == null || !photoFile.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
		if (bitmap == null) {
			return null;
		}
		// Takes the smaller ratio so that both sides fit. For a 1080x1440 photo with limits
		// 360x440 the ratios are 0.333 and 0.306, which gives 330x440. A photo already within the
		// limits is never enlarged.
		float scale = Math.min((float) imgWidth / bitmap.getWidth(), (float) imgHeight / bitmap.getHeight());
		if (scale < 1f) {
			// Math.max keeps each side at least one pixel when the scale is very small.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// imgCompress is the JPEG quality, and NO_WRAP keeps the Base64 text on a single line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, imgCompress, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 解析 XML 控制参数中的 imgWidth、imgHeight、imgCompress；其它标签不用。
	 */
	private void parseParamsXml(String params) {
		if (params == null) {
			return;
		}
		try {
			// nextText returns an element's text and leaves the parser on its end tag, so the
			// next() at the bottom of the loop moves on correctly.
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
			xmlPullParser.setInput(new StringReader(params));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String nodeName = xmlPullParser.getName();
					if ("imgWidth".equals(nodeName)) {
						imgWidth = toInt(xmlPullParser.nextText(), imgWidth);
					} else if ("imgHeight".equals(nodeName)) {
						imgHeight = toInt(xmlPullParser.nextText(), imgHeight);
					} else if ("imgCompress".equals(nodeName)) {
						imgCompress = toInt(xmlPullParser.nextText(), imgCompress);
					}
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns defValue for null or non-numeric text: " 400 " gives 400, while "abc" keeps the
	 * current value.
	 */
	private static int toInt(String value, int defValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * 无 FLAG_ACTIVITY_NEW_TASK，context 应为 Activity。
	 */
	public static void gotoActivity(Context context) {
		// Opened this way, getCallingActivity() is null, so deliverResult takes the forResult
		// branch.
		Intent intent = new Intent();
		intent.setClass(context, MenuActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
			case FaceEvent.CLIENT_EVENT_GET_CONTROL_PARAMETS_FINISH: {
				GetControlParametersEvent event = (GetControlParametersEvent) e;
				// A non-zero error hides the start button, and only a later successful reply shows
				// it again.
				if (event.error == 0) {
					//正确接口返回值处理
					parseParamsXml(event.controlParameters);
					findViewById(R.id.menu_checkLive).setVisibility(View.VISIBLE);
				} else {
					//错误返回处理
					findViewById(R.id.menu_checkLive).setVisibility(View.INVISIBLE);
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("获取信息失败").
							setMessage("").
							setCancelable(false).
							setPositiveButton("重新获取", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Retry sends the same request again, and its reply comes back
									// to this same case.
									faceOp.getControlParameters("305", "3");
									dialog.dismiss();
								}
							}).
							setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancel only closes the dialog, so the button stays hidden.
									dialog.dismiss();
								}
							}).create();
					alertDialog.show();
				}
				break;
			}
			// 人脸比对结果
			case FaceEvent.CLIENT_EVENT_CHECK_CLENT_INFO_FINISH: {
				CheckClientInfoEvent event = (CheckClientInfoEvent) e;
				waitClose();
				// Stays null if building the JSON fails, and that null is then stored and
				// delivered.
				String jsonText = null;
				try {
					JSONObject jsonO = new JSONObject();
					// org.json's put removes a key whose value is null, so absent fields are left
					// out of the JSON rather than written as null.
					jsonO.put("message", event.message);
					jsonO.put("compareSystem", event.compareSystem);
					jsonO.put("flag", event.flag);
					jsonO.put("error", event.error);
					jsonO.put("compareTimesNCIIC", event.compareTimesNCIIC);
					jsonO.put("compareNo", event.compareNo);
					jsonText = jsonO.toString();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The result is stored for both passing and failing comparisons, before the pass
				// check runs.
				ApplicationSharedPreferences.setFaceResultInfo(jsonText);
				// 只有 "Y" 算通过
				if (event.error == 0 && "Y".equals(event.flag)) {
					ToastUtil.toast(this, "恭喜你！比对通过。");
					deliverResult(jsonText);
				} else {
					// Any non-zero error, or any flag other than "Y" (for example error 0 with
					// flag "N"), leads to the retry dialog with the server's message.
					showRetryDialog(event.message, jsonText);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 把比对结果交给打开本页的一方，然后关闭本页。
	 */
	private void deliverResult(String faceResult) {
		// Non-null only when this page was opened with startActivityForResult, which gotoActivity
		// does not use.
		if (getCallingActivity() != null) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_FACE_RESULT, faceResult);
			setResult(RESULT_FACE, intent);
			finish();
		} else {
			// Both callbacks are called, whichever page opened this one.
			finish();
			ModuleUrlActivity.forResult();
			WebViewLoading.forResult();
		}
	}

	/**
	 * 比对未通过：重试重新拍照，取消则把未通过的结果交回。
	 */
	private void showRetryDialog(String message, final String faceResult) {
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("比对完毕")
				.setMessage(message == null ? "" : message)
				.setCancelable(false)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A retake goes through startCapture again, which deletes the previous
						// photo first.
						startCapture();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Cancelling hands back the failing result through the same path
								// that a pass uses.
								deliverResult(faceResult);
							}
						}).create();
		alertDialog.show();
	}

	private void showWaiting() {
		// Each call builds a new dialog and overwrites the field.
		waitDialog = new AlertDialog.Builder(this)
				.setMessage("正在人脸识别中...")
				.setCancelable(false)
				.create();
		waitDialog.show();
	}

	private void waitClose() {
		// The null check covers a reply that arrives when no waiting dialog was ever shown.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

}
