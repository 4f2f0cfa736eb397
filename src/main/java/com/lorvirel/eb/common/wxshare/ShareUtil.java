/*
 * Shares web pages, images and QR code pictures to the WeChat timeline or a chat through the
 * WeChat open SDK, web links to QQ through the Tencent SDK, and text through an SMS intent. The
 * constructor asks which apps accept an image share and creates the WeChat and QQ API objects only
 * when their packages are found. Each WeChat and QQ share method checks those flags first, and
 * otherwise toasts and returns early. WeChat sends go through sendWebpage or sendImage, which
 * build a WXMediaMessage, attach a 150x150 JPEG thumbnail from getBitmapBytes and call
 * api.sendReq.
 */
package com.lorvirel.eb.common.wxshare;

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
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.more.qrcode.file.QRcodeFileManager;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 分享到微信(朋友圈/好友)、QQ 和短信
 */
public class ShareUtil {
	// 分享缩略图的边长
	private final static int THUMB_SIZE = 150;
	// 微信
	public IWXAPI api;
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private Activity context;
	// QQ
	private Tencent mTencent;
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Set once by checkIsExist in the constructor; api and mTencent are non-null only when the
	 * matching flag is true.
	 */
	private boolean isExistsWechat = false; // 微信是否安装
	private boolean isExistsQQ = false; // QQ是否安装

	public ShareUtil(Activity context) {
		this.context = context;
		checkIsExist();
		// api is created and registered only here, so every path that calls api.sendReq must first
		// pass the isExistsWechat check.
		if (isExistsWechat) {
			api = WXAPIFactory.createWXAPI(context, APP_ID, true);
			api.registerApp(APP_ID);
		}
		if (isExistsQQ) {
			mTencent = Tencent.createInstance(QQ_APP_ID, context);
		}
	}

	// 检查微信、QQ 是否安装
	private void checkIsExist() {
		List<ResolveInfo> resInfo = querySendActivities(context);
		for (int i = 0; i < resInfo.size(); i++) {
			String packageName = resInfo.get(i).activityInfo.packageName;
			if ("com.tencent.mm".equals(packageName)) {
				isExistsWechat = true;
			}
			if ("com.tencent.mobileqq".equals(packageName)) {
				isExistsQQ = true;
			}
		}
	}

	/**
	 * Shared by checkIsExist and IsWxExist; MATCH_DEFAULT_ONLY limits results to activities that
	 * accept the default category, as startActivity would.
	 */
	private static List<ResolveInfo> querySendActivities(Context context) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		return context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
	}

	/**
	 * 微信是否安装
	 */
	public static boolean IsWxExist(Context mContext) {
		// Static form of the WeChat check for callers without a ShareUtil instance; it queries the
		// package manager again on each call.
		List<ResolveInfo> resInfo = querySendActivities(mContext);
		for (int i = 0; i < resInfo.size(); i++) {
			if ("com.tencent.mm".equals(resInfo.get(i).activityInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 唤起QQ分享; thumbPic 为图片地址
	 */
	public void sendShareToQqReq(String title, String webpageUrl, String description, String thumbPic) {
		if (!isExistsQQ) {
			ToastUtil.toast(context, "QQ未安装");
			return;
		}
		Bundle params = new Bundle();
		// The default type is a link share with image and text; thumbPic is passed on as an image
		// URL and is not downloaded here.
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webpageUrl);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbPic);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
		mTencent.shareToQQ(context, params, new BaseUiListener());
	}

	/**
	 * 网页分享到朋友圈, thumbUrl 为缩略图地址(网络地址或本地文件)
	 */
	public boolean sendShareToWxReq(Context context, String title, String webpageUrl, String description,
			String thumbUrl) {
		return sendWebpage(context, title, webpageUrl, description, null, thumbUrl,
				SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 网页分享到朋友圈, 带缩略图
	 */
	public boolean sendShareToWxReq(Context context, String title, String webpageUrl, String description,
			Bitmap thumbBitmap) {
		return sendWebpage(context, title, webpageUrl, description, thumbBitmap, null,
				SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 网页分享给微信好友, thumbUrl 为缩略图地址(网络地址或本地文件)
	 */
	public boolean sendShareToWxFriendsReq(Context context, String title, String webpageUrl, String description,
			String thumbUrl) {
		return sendWebpage(context, title, webpageUrl, description, null, thumbUrl,
				SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 网页分享给微信好友, 带缩略图
	 */
	public boolean sendShareToWxFriendsReq(Context context, String title, String webpageUrl, String description,
			Bitmap thumbBitmap) {
		return sendWebpage(context, title, webpageUrl, description, thumbBitmap, null,
				SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * Common path for the four page-share overloads. A Bitmap argument wins over thumbUrl, a
	 * missing or unloadable thumbnail only leaves out thumbData, and any exception is logged and
	 * reported as false; scene picks the timeline or a chat.
	 */
	private boolean sendWebpage(Context context, String title, String webpageUrl, String description,
			Bitmap thumbBitmap, String thumbUrl, int scene) {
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
			// When thumbUrl starts with http this downloads on the calling thread, waiting up to
			// 10 s to connect and 10 s per read.
			if (thumbBitmap == null && !TextUtils.isEmpty(thumbUrl)) {
				thumbBitmap = loadBitmap(thumbUrl);
			}
			if (thumbBitmap != null) {
				msg.thumbData = getBitmapBytes(thumbBitmap);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = scene;
			// Returns what sendReq reports; the final outcome of the share inside WeChat is not
			// reported back through this method.
			return api.sendReq(req);
		} catch (Exception e) {
			LorviRelLog.logError("sendWebpage " + e);
			return false;
		}
	}

	/**
	 * 分享图片; bigImageUrl 为网络地址或 Base64 图片数据(可带 data:image/...;base64, 前缀),
	 * flag 为 false 时分享到朋友圈, true 时分享给好友
	 */
	public boolean sendShareImageToWxReq(Context context, String thumbUrl, String bigImageUrl, boolean flag) {
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			WXImageObject imgObj;
			// Any string starting with http is downloaded; anything else is treated as Base64. A
			// null bigImageUrl throws here and ends in the catch as false.
			if (bigImageUrl.startsWith("http")) {
				imgObj = new WXImageObject(loadBitmap(bigImageUrl));
			} else {
				// Only the JPEG and PNG data-URL prefixes are stripped, e.g.
				// "data:image/png;base64,AAAA" becomes "AAAA"; other prefixes are left in and sent
				// to the decoder.
				String data = bigImageUrl.replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "");
				imgObj = new WXImageObject();
				imgObj.imageData = Base64.decode(data.getBytes(), Base64.NO_WRAP);
			}
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// The thumbnail is loaded separately from thumbUrl; if that fails, the image is sent
			// without thumbData.
			Bitmap thumb = loadBitmap(thumbUrl);
			if (thumb != null) {
				msg.thumbData = getBitmapBytes(thumb);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			// flag true maps to WXSceneSession (a chat), false to WXSceneTimeline.
			req.scene = flag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			return api.sendReq(req);
		} catch (Exception e) {
			LorviRelLog.logError("sendShareImageToWxReq " + e);
			return false;
		}
	}

	/**
	 * 把用户的二维码图片(QRcodeFileManager.getQRcodeDir)分享到朋友圈
	 */
	public boolean shareQRcodeImgToWx(User user) {
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		// The image is read from the per-user QR code path; a missing file stops here with a long
		// toast and no send.
		String filePath = QRcodeFileManager.getQRcodeDir(user.getUserId());
		if (!new File(filePath).exists()) {
			Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
			return false;
		}
		try {
			WXImageObject imageObject = new WXImageObject();
			// The file path is handed over for the full image, and the same file is decoded only
			// to build the thumbnail; a file that fails to decode throws in getBitmapBytes and the
			// method returns false.
			imageObject.setImagePath(filePath);
			return sendImage(imageObject, BitmapFactory.decodeFile(filePath), SendMessageToWX.Req.WXSceneTimeline);
		} catch (Exception e) {
			LorviRelLog.logError("shareQRcodeImgToWx " + e);
			return false;
		}
	}

	/**
	 * 图片分享到朋友圈
	 */
	public boolean shareQRcodeImgToWx(Bitmap bmp) {
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			return sendImage(new WXImageObject(bmp), bmp, SendMessageToWX.Req.WXSceneTimeline);
		} catch (Exception e) {
			LorviRelLog.logError("shareQRcodeImgToWx " + e);
			return false;
		}
	}

	/**
	 * 图片分享给微信好友
	 */
	public boolean sendShareToWxFriendsReq(Bitmap bmp) {
		if (!isExistsWechat) {
			ToastUtil.toast(context, "微信未安装");
			return false;
		}
		try {
			return sendImage(new WXImageObject(bmp), bmp, SendMessageToWX.Req.WXSceneSession);
		} catch (Exception e) {
			LorviRelLog.logError("sendShareToWxFriendsReq " + e);
			return false;
		}
	}

	/**
	 * Needs a non-null bmp, because getBitmapBytes reads its size; exceptions go up to the
	 * caller's catch.
	 */
	private boolean sendImage(WXImageObject imageObject, Bitmap bmp, int scene) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		msg.thumbData = getBitmapBytes(bmp);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = scene;
		return api.sendReq(req);
	}

	/**
	 * 分享到短信(由用户选择收件人)
	 */
	public void sendShareTosms(String str) {
		// With no number after smsto: the user picks the recipient, and sms_body fills in the
		// message text.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", str);
		context.startActivity(mIntent);
	}

	// 网络地址下载, 其余按本地文件解码; 失败为 null
	private static Bitmap loadBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Non-http strings are treated as local file paths; decodeFile returns null when the file
		// is missing or is not an image.
		if (!url.startsWith("http")) {
			return BitmapFactory.decodeFile(url);
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			InputStream in = conn.getInputStream();
			try {
				// The stream and connection are closed after decoding whether or not it succeeded;
				// a null decode result is returned as is.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			LorviRelLog.logError("loadBitmap " + url + " " + e);
			return null;
		}
	}

	/**
	 * 缩略图: 取左上角的正方形, 缩放到 150x150, 白底 JPEG
	 */
	private static byte[] getBitmapBytes(Bitmap bmp) {
		// RGB_565 has no alpha, so the canvas is filled white first; transparent areas of the
		// source come out white in the JPEG.
		Bitmap thumbBmp = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBmp);
		canvas.drawColor(Color.WHITE);
		// Takes the top-left square and scales it to 150x150: a 600x400 image uses its left
		// 400x400 part, scaled by 0.375, while a 100x80 image is scaled up from its 80x80 square.
		int side = Math.min(bmp.getWidth(), bmp.getHeight());
		canvas.drawBitmap(bmp, new Rect(0, 0, side, side), new Rect(0, 0, THUMB_SIZE, THUMB_SIZE), null);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		// The temporary bitmap is recycled once compressed; the caller's bmp is left untouched.
		thumbBmp.recycle();
		return output.toByteArray();
	}

	private String buildTransaction(final String type) {
		// Appends the current millisecond count to the type, such as webpage followed by the
		// digits; two requests in the same millisecond get the same value.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
