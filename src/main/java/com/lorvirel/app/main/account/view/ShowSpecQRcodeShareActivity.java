/*
 * Shows a QR code for a link passed in by the caller and lets the user share that link to WeChat.
 * gotoActivity puts the four ShareContent fields into the intent as extras. initViews rebuilds a
 * ShareContent from them, encodes its url as a QR bitmap, saves the bitmap through
 * QRcodeStrGenerateImageUtil and shows it from the saved file. Clicks are handled in the onClick
 * override; the share button opens a dialog whose listener shares the stored fields and then
 * dismisses itself.
 */
package com.lorvirel.app.main.account.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.utils.QrcodeUtil;
import com.lorvirel.app.main.account.utils.QRcodeStrGenerateImageUtil;
import com.lorvirel.app.main.webview.ShareContent;
import com.lorvirel.app.third.wxshare.ShareUtil;

//这个页面为显示特定二维码
public class ShowSpecQRcodeShareActivity extends BaseActivity {
	
	/**
	 * Static instance, set at the end of initViews and cleared in onDestroy; the share dialog and
	 * ShareUtil use it as their context.
	 */
	public static ShowSpecQRcodeShareActivity activity;
	public ShareContent shareContent;
	
	@Override
	public void initData() {	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_common_qrcode_show_button_share).setOnClickListener(this);
	}

	@Override
	public void initViews() {
		
		Intent ti = getIntent();
		// Expects the extras that gotoActivity puts in; starting this screen with no extras at all
		// would make getExtras() return null.
		String url = ti.getExtras().getString("url");
		String jpgUrl = ti.getExtras().getString("jpgUrl");
		String title = ti.getExtras().getString("title");
		String content = ti.getExtras().getString("content");
		shareContent = new ShareContent(title,content,jpgUrl,url);
		
		// With no url the image view is left empty, but the share button still works on the other
		// fields.
		if(shareContent.url != null){
			Bitmap  bitmap = QrcodeUtil.createImage(shareContent.url);
			String qrPath = QRcodeStrGenerateImageUtil.GenerateImage(bitmap);
    		((ImageView)findViewById(R.id.id_common_qrcode_show_imageView_qrCode)).setImageURI(Uri.parse("file://"+qrPath));
		}
		activity=this;
	}


	
	/**
	 * 根据URL跳转到二维码展示页面
	 * @param context
	 * @param shareContent
	 */
	public static void gotoActivity(Context context,ShareContent shareContent){
		// A null context or shareContent returns quietly without starting anything.
		if(context == null)
			return;
		if(shareContent == null)
			return;
		
		Intent intent = new Intent();
		intent.setClass(context, ShowSpecQRcodeShareActivity.class);
		intent.putExtra("url", shareContent.url);
		intent.putExtra("jpgUrl", shareContent.jpgUrl);
		intent.putExtra("title", shareContent.title);
		intent.putExtra("content", shareContent.content);
		context.startActivity(intent);
	}
	
	/**
	 * Back (id_text_back or the title's left area) finishes the screen, and share opens the
	 * dialog; viewOnClick is left empty because clicks are handled here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_common_qrcode_show_button_share:	
			// Passes the static activity as the context, so this relies on initViews having run.
			showMenuPopWindow(activity,shareContent.title);
			break;
		default:
			break;
		}
	}
	private  void showMenuPopWindow(Context context,String title){
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View scrollerMenuPanelView = inflater.inflate(R.layout.popup_share,null);
		// Only the inner LinearLayout from the inflated popup becomes the dialog's content.
		final LinearLayout scrollerPanelLayout = (LinearLayout)scrollerMenuPanelView.findViewById(R.id.id_popup_share);
		
		if(title!=null){
			TextView  txtViewTitle = (TextView)scrollerMenuPanelView.findViewById(R.id.id_textview_share_content);
			txtViewTitle.setText(title);
		}
		

        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setCancelable(true);
        dialog.setContentView(scrollerPanelLayout, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
             
        // Keeps the dialog so that each option can dismiss it after acting.
        class  PopupClickListener  implements View.OnClickListener{
        	Dialog popupWindow;
        	
        	public PopupClickListener(Dialog popupWindow){
        		this.popupWindow = popupWindow;
        	}
        	
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// The friends option calls sendShareToWxFriendsReq and the wx option calls
				// sendShareToWxReq, each with a new ShareUtil and the fields read from the outer
				// instance.
				case R.id.id_linearlayout_share_friends:
					ShareUtil shareUtil = new ShareUtil(activity);
					shareUtil.sendShareToWxFriendsReq(activity, ShowSpecQRcodeShareActivity.this.shareContent.title, ShowSpecQRcodeShareActivity.this.shareContent.url, ShowSpecQRcodeShareActivity.this.shareContent.content,ShowSpecQRcodeShareActivity.this.shareContent.jpgUrl);
					popupWindow.dismiss();
					break;
				case  R.id.id_linearlayout_share_wx:
					shareUtil = new ShareUtil(activity);
					shareUtil.sendShareToWxReq(activity, ShowSpecQRcodeShareActivity.this.shareContent.title, ShowSpecQRcodeShareActivity.this.shareContent.url, ShowSpecQRcodeShareActivity.this.shareContent.content, ShowSpecQRcodeShareActivity.this.shareContent.jpgUrl);
					popupWindow.dismiss();
					break;
				case  R.id.id_imageview_cancel:
					popupWindow.dismiss();
					break;
				default:
					break;
				}
			}
        }
        
        	
        PopupClickListener  listener = new  PopupClickListener(dialog);
        scrollerMenuPanelView.findViewById(R.id.id_linearlayout_share_friends).setOnClickListener(listener);
        scrollerMenuPanelView.findViewById(R.id.id_linearlayout_share_wx).setOnClickListener(listener);
        scrollerMenuPanelView.findViewById(R.id.id_imageview_cancel).setOnClickListener(listener);
        
        dialog.show();     
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity=null;
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_common_qrcode_show;
	}

	@Override
	public void viewOnClick(View v) {
		
		
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		
		
	}

	@Override
	public void initEventListener() {
		
		
	}



}
