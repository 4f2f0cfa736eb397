/*
 * Shows a QR code built from a ShareContent handed over in intent extras, and offers a dialog that
 * shares the same link to WeChat. gotoActivity copies four fields into extras. onCreate rebuilds
 * the ShareContent, encodes its url into a bitmap, writes the bitmap to a file through
 * QRcodeStrGenerateImageUtil and loads it by file URI. The share button opens a popup Dialog whose
 * listener reads the static activity and the shareContent field to send link shares.
 */
package com.lorvirel.eb.more.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.util.QrcodeUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.common.wxshare.ShareUtil;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;
import com.lorvirel.eb.more.qrcode.util.QRcodeStrGenerateImageUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 分享相应的二维码图片
 */
public class ShowSpecQRcodeShareActivity extends WaitingActivity implements View.OnClickListener {

	//单例
	public static ShowSpecQRcodeShareActivity activity = null;
	//分享内容
	public ShareContent shareContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_common_qrcode_show);
		((MainApplication) getApplication()).addActivity(this);
		// Expects the intent to carry the extras bundle that gotoActivity fills; launching without
		// extras fails here.
		final String url = getIntent().getExtras().getString("url");
		final String jpgUrl = getIntent().getExtras().getString("jpgUrl");
		final String title = getIntent().getExtras().getString("title");
		final String content = getIntent().getExtras().getString("content");
		// Constructor order is title, content, jpgUrl, url, unlike the order in which the extras
		// were read.
		shareContent = new ShareContent(title, content, jpgUrl, url);
		//生成二维码
		if (shareContent.url != null) {
			Bitmap qrcodeBitmap = QrcodeUtil.createImage(shareContent.url);
			String path = QRcodeStrGenerateImageUtil.GenerateImage(qrcodeBitmap);
			((ImageView)findViewById(R.id.id_common_qrcode_show_imageView_qrCode)).setImageURI(Uri.parse("file://"+path));
		}
		// Set before any click can fire, because onClick and the popup listener both use this
		// static reference.
		activity = this;
		registerListener();
	}
	
	public static void gotoActivity(Context context, ShareContent shareContent) {
		// A null context or shareContent launches nothing.
		if (context != null && shareContent != null) {
			Intent intent = new Intent();
			intent.setClass(context, ShowSpecQRcodeShareActivity.class);
			intent.putExtra("url", shareContent.url);
			intent.putExtra("jpgUrl", shareContent.jpgUrl);
			intent.putExtra("title", shareContent.title);
			intent.putExtra("content", shareContent.content);
			context.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		case R.id.id_common_qrcode_show_button_share://分享
			// The share title becomes the popup's text; a null title leaves the layout's default
			// text.
			showMenuPopWindow(activity, shareContent.title);
			break;
		default:
			break;
		}
	}
	
	//QR 二维码分享
	private void showMenuPopWindow(Context context, String shareText) {

		//渲染View
		LayoutInflater layoutInf = LayoutInflater.from(context);
		View v = layoutInf.inflate(R.layout.popup_share, null);

		LinearLayout layout = (LinearLayout) v.findViewById(R.id.id_popup_share);

		//赋值
		if (shareText != null) {
			((TextView)v.findViewById(R.id.id_textview_share_content)).setText(shareText);
		}

		// Cancelable, so back or an outside touch also dismisses the menu without sharing.
		final Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


		//菜单项的点击事件
		class PopupClickListener implements View.OnClickListener {
			Dialog popupWindow;
			public PopupClickListener(Dialog popupWindow) {
				this.popupWindow = popupWindow;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// A new ShareUtil is built for each click; the friends item calls
				// sendShareToWxFriendsReq and the WeChat item calls sendShareToWxReq, each with
				// the same four link fields.
				case R.id.id_linearlayout_share_friends://分享到朋友圈
					ShareUtil shareUtil = new ShareUtil(activity);
					shareUtil.sendShareToWxFriendsReq(activity, shareContent.title, shareContent.url, 
							shareContent.content, shareContent.jpgUrl);
					popupWindow.dismiss();
					break;
				case R.id.id_linearlayout_share_wx://分享到微信
					ShareUtil shareUtil1 = new ShareUtil(activity);
					shareUtil1.sendShareToWxReq(activity, shareContent.title, shareContent.url, 
							shareContent.content, shareContent.jpgUrl);
					popupWindow.dismiss();
					break;
				// Cancel only closes the dialog.
				case R.id.id_imageview_cancel: //取消按钮
					popupWindow.dismiss();
					break;
				default:
					break;
				}

			}
		}

		PopupClickListener clicklistener = new PopupClickListener(loadingDialog);

		v.findViewById(R.id.id_linearlayout_share_friends).setOnClickListener(clicklistener);
		v.findViewById(R.id.id_linearlayout_share_wx).setOnClickListener(clicklistener);
		v.findViewById(R.id.id_imageview_cancel).setOnClickListener(clicklistener);

		loadingDialog.show();

	}

	//注册监听事件
	private void registerListener() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.id_common_qrcode_show_button_share).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the static field does not outlive the screen.
		activity = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
}
