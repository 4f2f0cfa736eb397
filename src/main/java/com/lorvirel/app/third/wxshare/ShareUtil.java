/*
 * Sends content from an Activity to WeChat, QQ, SMS and WeChat mini programs through the Tencent
 * SDKs and Android intents. The constructor first scans for WeChat and QQ by package name, then
 * creates and registers the WeChat API object and the QQ instance only for apps it found. Every
 * WeChat sender builds a media object, wraps it in a WXMediaMessage with a thumbnail byte array
 * and passes a SendMessageToWX request to that shared api. The thumbnail helpers crop or scale a
 * Bitmap and compress it to bytes. The mini program path is asynchronous: it downloads an image,
 * compresses it with Luban, then sends from the callback.
 */
package com.lorvirel.app.third.wxshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.FileUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.StringUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.third.filemanager.QRcodeFileManager;
import com.lorvirel.app.third.wxpay.WxShareFinishEvent;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShareUtil {
	/**
	 * Side in pixels of the square thumbnails made by getBitmapBytes, getBitmapBytesNew and the QR
	 * code senders, so a thumbnail is 150x150.
	 */
	private final static int THUMB_SIZE = 150;
	// 微信
	public IWXAPI api;
	/**
	 * WeChat app id, used both to create the API object and to register it.
	 */
	private static final String APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Activity used for package queries, toasts, QQ sharing and starting the SMS intent.
	 */
	private Activity context;
	// QQ
	private Tencent mTencent;
	/**
	 * QQ app id passed to Tencent.createInstance.
	 */
	private static String QQ_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Set by checkIsExist. The WeChat senders test this flag before they touch api, which is
	 * created only when the flag is true.
	 */
	private boolean isExistsWechat = false; // 微信是否安装标识位
	private boolean isExistsQQ = false; // QQ是否安装标识位
	private boolean isExistsSina = false; // 微博是否安装标识位

	/**
	 * The detection flags must be filled in before any SDK object is made, because the api and the
	 * QQ instance are created only for the apps that were found. When WeChat is not found, api
	 * stays null.
	 */
	public ShareUtil(Activity context) {
		this.context = context;
		checkIsExist();
		if (isExistsWechat) {
			if (api == null) {
				api = WXAPIFactory.createWXAPI(context, APP_ID, true);
				api.registerApp(APP_ID);
			}
		}
		if (isExistsQQ) {
			try {
				// An exception here is only printed, so mTencent can stay null. sendShareToQqReq
				// then shows its not-installed toast.
				mTencent = Tencent.createInstance(QQ_APP_ID, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 验证是否满足应用安装条件
	 */
	private void checkIsExist() {
		// An app counts as installed only when it exposes a default activity for ACTION_SEND with
		// an image type.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(shareIntent,
						PackageManager.MATCH_DEFAULT_ONLY);
		// The flags are reset before the scan, so calling this again reflects the current package
		// list rather than an earlier result.
		isExistsWechat = false;
		isExistsQQ = false;
		isExistsSina = false;

		for (int i = 0; i < resInfo.size(); i++) {
			if ("com.tencent.mm".equals(resInfo.get(i).activityInfo.packageName)) {
				isExistsWechat = true;
			}
			if ("com.tencent.mobileqq".equals(resInfo.get(i).activityInfo.packageName)) {
				isExistsQQ = true;
			}
			if ("com.sina.weibo".equals(resInfo.get(i).activityInfo.packageName)) {
				isExistsSina = true;
			}
		}
	}

	/**
	 * Static form of the WeChat check for callers that have no ShareUtil instance. It uses the
	 * same image-send query and package name as checkIsExist.
	 */
	public static boolean IsWxExist(Context mContext) {
		boolean isWxExist = false;
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		List<ResolveInfo> resInfo = mContext.getPackageManager()
				.queryIntentActivities(shareIntent,
						PackageManager.MATCH_DEFAULT_ONLY);
		for (int i = 0; i < resInfo.size(); i++) {
			if ("com.tencent.mm".equals(resInfo.get(i).activityInfo.packageName)) {
				isWxExist = true;
			}
		}
		return isWxExist;
	}

	/**
	 * 唤起QQ分享
	 * 
	 * @param title
	 * @param webpageUrl
	 * @param description
	 * @param thumbPic
	 */
	public void sendShareToQqReq(String title, String webpageUrl,
			String description, String thumbPic) {
		// Builds a default QQ share with title, summary, target link and image URL. The app name
		// is fixed.
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webpageUrl);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbPic);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
		// mTencent is null when QQ was not found or its creation threw. In that case the bundle is
		// dropped and only a toast is shown.
		if (mTencent == null) {
			ToastUtil.toast(context, "QQ未安装");
			return;
		}
		mTencent.shareToQQ(context, params, new BaseUiListener());
	}

	/**
	 * 检查是否安装了微信,如果有安装，则唤起微信分享
	 * 
	 * @param context
	 * @param title
	 * @param webpageUrl
	 * @param description
	 * @param thumbUrl
	 *            分享网络图片
	 */
	public boolean sendShareToWxReq(Context context, String title,
			String webpageUrl, String description, String thumbUrl) {
		// Returns what api.sendReq returns, or false when WeChat is missing or any step throws,
		// for example while fetching the thumbnail.
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			// 有网络资源的跟常规一样处理
			if (!TextUtils.isEmpty(thumbUrl)) {
				Bitmap thumb = BitmapUtil.returnBitMap(thumbUrl);
				msg.thumbData = getBitmapBytesNew(thumb, false, thumbUrl);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// This overload always targets the timeline. The sendShareToWxFriendsReq overloads
			// leave the scene at the request default.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			isSend = api.sendReq(req);
		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * 检查是否安装了微信,如果有安装，则唤起微信分享图片
	 * 
	 * @param context
	 * @param thumbUrl
	 *            缩略图网络地址
	 * @param bigImageUrl
	 *            大图网络地址或base64数据
	 * @param flag
	 *            为false时分享到朋友圈
	 */
	public boolean sendShareImageToWxReq(Context context, String thumbUrl,
			String bigImageUrl, boolean flag) {
		// The image is sent either as a local file path, for a value starting with http, or as
		// decoded bytes from a base64 data string.
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXImageObject imgObj = new WXImageObject();
			if (bigImageUrl.startsWith("http")) {
				// The download goes through saveShareImage(context, url) only when both the WeChat
				// API level and the Android level checks pass. Otherwise
				// saveShareImageToToGalleryPath is used.
				imgObj.imagePath = checkVersionValid(context)
						&& checkAndroidNotBelowN() ? BitmapUtil.saveShareImage(
						context, bigImageUrl) : BitmapUtil
						.saveShareImageToToGalleryPath(bigImageUrl); // 设置分享的本地图片路径
			} else {
				// Strips a JPEG or PNG data-URI prefix, so "data:image/png;base64,AAAA" becomes
				// "AAAA" before decoding. Input without a prefix passes through unchanged.
				String str = bigImageUrl.replace("data:image/jpeg;base64,", "");
				String base64Data = str.replace("data:image/png;base64,", "");
				LorviRelLog.logError("  截取图片流长度=" + base64Data.length()
						+ "bigImageUrl aa=" + base64Data);
				imgObj.imageData = Base64.decode(base64Data.getBytes(), Base64.NO_WRAP);
			}
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// Unlike the webpage senders, the thumbnail here is always fetched, so thumbUrl must
			// point to an image.
			Bitmap thumb = BitmapUtil.returnBitMap(thumbUrl);
			msg.thumbData = getBitmapBytes(thumb, false);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			// When flag is false the request goes to the timeline. When it is true the scene is
			// left at the request default.
			if (!flag) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			isSend = api.sendReq(req);
		} catch (Exception e) {
			isSend = false;
			LorviRelLog.logError(e.getMessage());
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * 判断手机安装的微信版本是否支持微信分享，由于专门判断是否支持分享朋友圈api
	 * 
	 * @param context
	 * @return true--支持，false--不支持
	 */
	public boolean checkVersionValid(Context context) {
		// Compares the API level reported by the installed WeChat against a fixed minimum. It
		// needs a non-null api, so it depends on WeChat having been detected in the constructor.
		int wxSdkVersion = api.getWXAppSupportAPI();
		if (wxSdkVersion >= 654314752) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断安卓手机是否版本在7.0及以上
	 * 
	 * @return true--Android_N及以上，false--Android_N以下
	 */
	public boolean checkAndroidNotBelowN() {
		int apiLevel = Build.VERSION.SDK_INT;// 得到当前android系统版本
		// API level 24 is Android 7.0, so any device at that level or newer returns true.
		if (apiLevel >= 24) { // Android_N及以上
			return true;
		} else { // Android_N以下
			return false;
		}
	}

	/**
	 * Decodes base64 into tmp.jpg under the external storage root, creating parent folders first,
	 * then asks the media scanner to index the file. Any write error is only printed.
	 */
	private void saveImage(String base64) {
		// 声明文件对象
		File file = null;
		// 声明输出流
		FileOutputStream outputStream;
		// 读取SD卡绝对路径
		String path = (Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "/tmp.jpg");
		// 创建指定路径的文件,File.separator为系统分隔符"/"
		file = new File(path);
		File parent = new File(file.getParent());
		if (!parent.exists()) {
			parent.mkdirs();
		}
		byte[] decode = Base64.decode(base64.getBytes(), Base64.NO_WRAP);
		try {
			// 创建FileOutputStream对象
			outputStream = new FileOutputStream(file);
			// 写入数据
			outputStream.write(decode);
			outputStream.flush();
			outputStream.close();
			MediaScannerConnection.scanFile(context,
					new String[] { file.getPath() }, null, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查是否安装了微信,如果有安装，则唤起微信分享
	 * 
	 * @param context
	 * @param title
	 * @param webpageUrl
	 * @param description
	 * @param thumbBitmap
	 *            分享图片
	 */
	public boolean sendShareToWxReq(Context context, String title,
			String webpageUrl, String description, Bitmap thumbBitmap) {
		// Same as the URL-based timeline overload, but the caller supplies the thumbnail Bitmap.
		// It is converted as JPEG, and a null Bitmap sends no thumbnail.
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			if (thumbBitmap != null) {
				msg.thumbData = getBitmapBytes(thumbBitmap, false);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			isSend = api.sendReq(req);
		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * 检查是否安装了微信,如果有安装，则唤起微信分享
	 * 
	 * @param context
	 * @param title
	 * @param webpageUrl
	 * @param description
	 * @param thumbUrl
	 *            分享网络图片
	 */
	public boolean sendShareToWxFriendsReq(Context context, String title,
			String webpageUrl, String description, String thumbUrl) {
		// Sends a webpage without setting a scene, so the request keeps the request's default. The
		// transaction id is the bare millisecond time rather than a prefixed one.
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			if (!TextUtils.isEmpty(thumbUrl)) {
				Bitmap thumb = BitmapUtil.returnBitMap(thumbUrl);
				msg.thumbData = getBitmapBytesNew(thumb, false, thumbUrl);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			long time = System.currentTimeMillis();
			req.transaction = time + "";
			req.message = msg;
			isSend = api.sendReq(req);
		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * 检查是否安装了微信,如果有安装，则唤起微信分享
	 * 
	 * @param context
	 * @param title
	 * @param webpageUrl
	 * @param description
	 * @param thumbBitmap
	 *            分享图片
	 */
	public boolean sendShareToWxFriendsReq(Context context, String title,
			String webpageUrl, String description, Bitmap thumbBitmap) {
		// Bitmap-thumbnail form of the default-scene webpage share. The thumbnail is a 150x150
		// JPEG crop from getBitmapBytes.
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			if (thumbBitmap != null) {
				msg.thumbData = getBitmapBytes(thumbBitmap, false);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			long time = System.currentTimeMillis();
			req.transaction = time + "";
			req.message = msg;
			isSend = api.sendReq(req);
		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * Shares the QR code image stored for the given user id to the timeline. It stops with a toast
	 * when that file does not exist.
	 */
	public boolean shareQRcodeImgToWx(User user) {
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		String filePath = QRcodeFileManager.getQRcodeDir(user.getUserId());
		File file = new File(filePath);
		if (!file.exists()) {
			Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
			return false;
		}
		try {
			WXImageObject imageObject = new WXImageObject();
			// 设置文件路径
			imageObject.setImagePath(filePath);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObject;

			// The file is decoded and stretched to 150x150 without keeping its aspect ratio. The
			// full-size decode is freed only when scaling produced a new Bitmap.
			Bitmap tempBitmap = BitmapFactory.decodeFile(filePath);
			Bitmap bmp = Bitmap.createScaledBitmap(tempBitmap, THUMB_SIZE,
					THUMB_SIZE, true);
			if (bmp != tempBitmap) {
				tempBitmap.recycle();
			}
			// needRecycle is true, so bmpToByteArray frees the scaled Bitmap after encoding. The
			// result is a 150x150 JPEG.
			msg.thumbData = bmpToByteArray(bmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			isSend = api.sendReq(req);
		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * Shares an in-memory Bitmap to the timeline. The image object holds the Bitmap itself, and a
	 * separate 150x150 scaled copy is made for the thumbnail.
	 */
	public boolean shareQRcodeImgToWx(Bitmap bmp) {
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXImageObject imageObject = new WXImageObject(bmp);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObject;

			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
					THUMB_SIZE, true);

			// Only the scaled copy is recycled. The caller's bmp stays usable because the image
			// object still refers to it.
			msg.thumbData = bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("imgshareappdata");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			isSend = api.sendReq(req);

		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}

		return isSend;
	}

	/**
	 * Same as the Bitmap form of shareQRcodeImgToWx except for the scene: this one sends to a chat
	 * session instead of the timeline.
	 */
	public boolean sendShareToWxFriendsReq(Bitmap bmp) {
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXImageObject imageObject = new WXImageObject(bmp);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObject;

			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
					THUMB_SIZE, true);

			msg.thumbData = bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("imgshareappdata");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			isSend = api.sendReq(req);

		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}

		return isSend;
	}

	/**
	 * Same flow as the per-user QR code share, but for the path from the no-argument getQRcodeDir.
	 */
	public boolean shareImgToWx() {
		boolean isSend;
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		String filePath = QRcodeFileManager.getQRcodeDir();
		File file = new File(filePath);
		if (!file.exists()) {
			Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
			return false;
		}
		try {
			WXImageObject imageObject = new WXImageObject();
			// 设置文件路径
			imageObject.setImagePath(filePath);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObject;

			Bitmap tempBitmap = BitmapFactory.decodeFile(filePath);
			Bitmap bmp = Bitmap.createScaledBitmap(tempBitmap, THUMB_SIZE,
					THUMB_SIZE, true);
			if (bmp != tempBitmap) {
				tempBitmap.recycle();
			}
			msg.thumbData = bmpToByteArray(bmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			isSend = api.sendReq(req);
		} catch (Exception e) {
			isSend = false;
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * 分享到短信
	 */
	public void sendShareTosms(String str) {
		// smsto: with no recipient opens the SMS composer so the user picks a contact. sms_body
		// prefills the text.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", str);
		context.startActivity(mIntent);
	}

	/**
	 * 把bitmap装换成byte
	 * 
	 * @param bmp
	 *            图片的bitmap
	 * @param needRecycle
	 *            是否允许被回收
	 * @return
	 */
	public static byte[] getBitmapBytes(Bitmap bmp, boolean needRecycle) {
		// Produces a 150x150 RGB_565 thumbnail on a white background. Any transparent pixels
		// therefore end up white.
		Bitmap thumbBmp = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBmp);
		// 图片背景颜色设为白色
		canvas.drawColor(Color.WHITE);
		int i; // 保留最小值
		int j; // 保留最小值
		// Takes the shorter side as the crop size. For a 400x300 image i = j = 300, and the
		// top-left 300x300 square is scaled down into 150x150. The rest of the image is dropped.
		if (bmp.getHeight() > bmp.getWidth()) {
			i = bmp.getWidth();
			j = bmp.getWidth();
		} else {
			i = bmp.getHeight();
			j = bmp.getHeight();
		}

		while (true) {
			Rect localRect = new Rect(0, 0, i, j);
			Rect rect = new Rect(0, 0, THUMB_SIZE, THUMB_SIZE);
			canvas.drawBitmap(bmp, localRect, rect, null);
			// With needRecycle the source is freed right after drawing, so callers that pass true
			// must not use bmp again.
			if (needRecycle) {
				bmp.recycle();
			}
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Always JPEG at quality 100, whatever the source format was.
			thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
			thumbBmp.recycle();
			byte[] result = output.toByteArray();
			try {
				output.close();
			} catch (Exception e) {
				i = bmp.getHeight();
				j = bmp.getHeight();
				continue;
			}

			return result;
		}
	}

	/**
	 * 适配背景有透明的图片,把bitmap装换成byte
	 * 
	 * @param bmp
	 *            图片的bitmap
	 * @param needRecycle
	 *            是否允许被回收
	 * @param imagePthss
	 *            分享图的地址
	 * @return
	 */
	private static byte[] getBitmapBytesNew(Bitmap bmp, boolean needRecycle,
			String imagePthss) {
		// Same crop and scale as getBitmapBytes. The only difference is the output format, which
		// comes from imagePthss.
		Bitmap thumbBmp = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBmp);
		// 图片背景颜色设为白色
		canvas.drawColor(Color.WHITE);
		int i; // 保留最小值
		int j; // 保留最小值
		if (bmp.getHeight() > bmp.getWidth()) {
			i = bmp.getWidth();
			j = bmp.getWidth();
		} else {
			i = bmp.getHeight();
			j = bmp.getHeight();
		}

		while (true) {
			Rect localRect = new Rect(0, 0, i, j);
			Rect rect = new Rect(0, 0, THUMB_SIZE, THUMB_SIZE);
			canvas.drawBitmap(bmp, localRect, rect, null);
			if (needRecycle) {
				bmp.recycle();
			}
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// 判断图片的格式
			Bitmap.CompressFormat format = isPNG(imagePthss) ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			thumbBmp.compress(format, 100, output);
			thumbBmp.recycle();
			byte[] result = output.toByteArray();
			try {
				output.close();
			} catch (Exception e) {
				i = bmp.getHeight();
				j = bmp.getHeight();
				continue;
			}

			return result;
		}
	}

	/**
	 *  bitmap装换成byte
	 *  
	 * @param mBitmap
	 * @param imagePthss
	 * @return
	 */
	public byte[] bitmap2Bytes(Bitmap mBitmap, String imagePthss) {
		// Encodes the Bitmap at full size with no crop. The format follows the same .png suffix
		// rule as getBitmapBytesNew.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 判断图片的格式
		Bitmap.CompressFormat format = isPNG(imagePthss) ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		mBitmap.compress(format, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 图片带有透明的时提示无法分享到微信,大图仍然采用jpg格式保存
	 * 
	 * @param imgUrl
	 * @return
	 */
	private static boolean isPNG(String imgUrl) {
		// png或者PNG
		if (imgUrl != null
				&& imgUrl.toLowerCase().endsWith(".png")) {
			return true;
		}
		return false;
	}

	/**
	 * 把bitmap装换成byte
	 * 
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		// Takes the top-left square of the shorter side at its original size, without scaling. A
		// 400x300 bitmap gives a 300x300 JPEG, and a 150x150 input stays 150x150.
		int destwidth; // 宽最小值
		int destheight; // 高最小值
		if (bmp.getHeight() > bmp.getWidth()) {
			destwidth = bmp.getWidth();
			destheight = bmp.getWidth();
		} else {
			destwidth = bmp.getHeight();
			destheight = bmp.getHeight();
		}
		Bitmap thumbBmp = Bitmap.createBitmap(destwidth, destheight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBmp);
		while (true) {
			Rect rect = new Rect(0, 0, destwidth, destheight);
			Rect rect2 = new Rect(0, 0, destwidth, destheight);
			canvas.drawBitmap(bmp, rect2, rect, null);
			if (needRecycle) {
				bmp.recycle();
			}

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
			thumbBmp.recycle();

			byte[] result = output.toByteArray();
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
				destwidth = bmp.getHeight();
				destheight = bmp.getHeight();
				continue;
			}
			return result;
		}
	}

	/**
	 * Builds a transaction id from the type prefix and the current milliseconds, for example "img"
	 * followed by the millisecond digits. A null type gives the digits alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 打开小程序
	 * 
	 * @param pubShareInfo
	 */
	public void openSmallProgram(final Context context,
			final ShareSmallProgramInfo pubShareInfo) {
		// The flow has three asynchronous steps: download the image, compress it with Luban, then
		// send from the compression callback. This method returns before any of them finish.
		final BitmapUtil bitmapUtil = new BitmapUtil();

		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return;
		}
		try {
			// The image URL is first passed through StringUtil.getAddHeadUrl. The download goes to
			// the download path, and the try block only covers starting it.
			bitmapUtil.returnBitMap2(
					StringUtil.getAddHeadUrl(pubShareInfo.getImgUrl()),
					FileManager.getDownloadPath(),
					new BitmapUtil.DownLoadListenr() {
						@Override
						public void loadFinish(Bitmap bitmap) {
							// Luban needs a file path, so the downloaded Bitmap is saved to the
							// gallery first.
							String path = BitmapUtil.saveImageToGalleryPath(context, bitmap); // 保存下载的图片

							// 压缩缩略图后再分享到小程序
							Luban.with(context)
									.load(path)
									.ignoreBy(100)
									.setTargetDir(
											FileManager.getChangeImgPath())
									.setCompressListener(new OnCompressListener() {
										@Override
										public void onStart() {
											LorviRelLog.logInfo("reqShareToXCX--onStart");
										}

										@Override
										public void onSuccess(File file) {
											// Copies the caller's fields into a new info object
											// and adds the compressed file's bytes as the
											// thumbnail, so pubShareInfo itself is not modified.
											ShareSmallProgramInfo info = new ShareSmallProgramInfo();
											info.setShareType(pubShareInfo
													.getShareType());
											info.setPath(pubShareInfo.getPath());
											info.setTitle(pubShareInfo
													.getTitle());
											info.setDesc(pubShareInfo.getDesc());
											info.setUserName(pubShareInfo
													.getUserName());
											byte[] thumb = FileUtils.readFile(file.getPath());
											info.setThumb(thumb);
											reqShareToXCX(info);
										}

										@Override
										public void onError(Throwable e) {
											ToastUtil.toast("分享失败");
											LorviRelLog.logInfo("reqShareToXCX--onError");
											// On a failure it reports result -1 through the shared
											// EventsHandler, so that listeners for
											// WxShareFinishEvent get the outcome.
											EventsHandler handler = EventsHandler.getIntance();
											WxShareFinishEvent event = new WxShareFinishEvent(
													-1,
													"微信分享失败");
											handler.setActionEvent(event);
											handler.eventHandler();
										}
									}).launch();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享到小程序
	 * @param info
	 */
	private void reqShareToXCX(ShareSmallProgramInfo info) {
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = "http://www.qq.com"; // 低版本微信不支持的话就会打开这个地址.
		try {
			// shareType must be a numeric string. For example, "1" gives type 1, while null or
			// "abc" falls back to type 2.
			miniProgramObj.miniprogramType = Integer.parseInt(info
					.getShareType());// 正式版:0，测试版:1，体验版:2
		} catch (Exception e) {
			miniProgramObj.miniprogramType = 2;
		}

		miniProgramObj.userName = info.getUserName(); // 小程序原始id
		miniProgramObj.path = info.getPath(); // 小程序页面路径

		// 小程序消息
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = info.getTitle(); // 小程序消息title
		msg.description = info.getDesc(); // 小程序消息desc
		msg.thumbData = info.getThumb(); // 小程序消息封面图片
		LorviRelLog.logInfo("reqShareToXCX--" + (msg.thumbData != null ? msg.thumbData.length : 0));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		// Mini program cards are sent only to a chat session. No transaction id is set, and the
		// send result is ignored.
		req.scene = SendMessageToWX.Req.WXSceneSession; // 目前支持会话
		api.sendReq(req);
	}

	/**
	 * 小程序跳转
	 * 
	 * @param weChatId
	 * @param path
	 */
	public void gotoSmallProgram(String weChatId, String path) {
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return;
		}
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		// Always opens type 0 of the mini program. A null path opens the home page.
		req.userName = weChatId; // 填小程序原始id
		req.path = path;// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
		req.miniprogramType = 0;// 打开正式版
		api.sendReq(req);
	}

	/**
	 * 微信分享
	 * 
	 */
	private void gotoWxShare(final ShareContentNew scn) {

		// Only shareType "1", a plain text share, builds a request. For that type, shareScene "0"
		// selects a chat session, "1" selects the timeline, and any other value keeps the request
		// default.
		if (TextUtils.isEmpty(scn.shareType)) {
			ToastUtil.toast("shareType is null");
			return;
		}

		if ("1".equals(scn.shareType)) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = scn.text;

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = "分享文本";

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			if ("0".equals(scn.shareScene)) {
				req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到朋友会话
			} else if ("1".equals(scn.shareScene)) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
			}
			api.sendReq(req);
		} else if ("2".equals(scn.shareType)) {

		}

	}

	/**
	 * Shares a fixed image without a scene, so the request keeps the request's default. The image
	 * is saved locally from a fixed address under PROXY_IP_HEAD, and the thumbnail is a 150x150
	 * JPEG crop of a second fixed image.
	 */
	public boolean sendShareImage() {
		boolean isSend;
		try {

			WXImageObject imgObj = new WXImageObject();
			// 分享图片从指定路径获取图片
			imgObj.imagePath = BitmapUtil
					.saveShareImageToToGalleryPath(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/CacheableResource/app_images/shop/v1/ad/spec_dadmom_bg.jpg"); // 设置分享的本地图片路径

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap thumb = BitmapUtil.returnBitMap("https://gw.example:5678/SL_EFS/mweb/product/careHealthB/images/share.jpg");
			msg.thumbData = getBitmapBytes(thumb, false);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			isSend = api.sendReq(req);
		} catch (Exception e) {
			LorviRelLog.logError(e.getMessage());
			isSend = false;
			e.printStackTrace();
		}
		return isSend;
	}
}
