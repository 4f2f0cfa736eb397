/*
 * Shows a QR code either for the current user or for a share payload, picked by the PARAM_QR_TYPE
 * intent extra. onCreate registers with the shared EventsHandler, builds a proxied
 * QRCodeShowHttpPostOp, shows the waiting dialog and starts one of two queries. The answer comes
 * back as an event in actionPerformed, which closes the dialog, draws the bitmap with QrcodeUtil
 * and fills shareContent. Later share clicks read shareContent and qrCodebitmap and send either a
 * link or the image to WeChat. onDestroy undoes the listener registration, the bitmap and the
 * static instance.
 */
package com.lorvirel.eb.more.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.QrcodeUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.common.wxshare.ShareUtil;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;
import com.lorvirel.eb.more.qrcode.event.GetShareInfoEvent;
import com.lorvirel.eb.more.qrcode.event.QRCodeEvent;
import com.lorvirel.eb.more.qrcode.event.QRCodeShowEvent;
import com.lorvirel.eb.more.qrcode.op.QRCodeShowHttpPostOp;
import com.lorvirel.eb.more.qrcode.op.QRCodeShowOpInterface;
import com.lorvirel.eb.more.qrcode.util.QRcodeStrGenerateImageUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ShowQRcodeActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener, IWXAPIEventHandler {
	//单例
	public static ShowQRcodeActivity activity = null;

	//二维码图片的字符串
	private String qrcodeImgStr;
	
	//二维码图片的路径
	private String qrcodePath;
	
	//二维码
	private ImageView imageViewQRCode;
	/**
	 * Replaced by each query result, read by the share handlers and recycled in onDestroy.
	 */
	private Bitmap qrCodebitmap;
	
	//标题与分享区域
	TextView textviewTitle;
	private LinearLayout linearLayoutShare;
	// 微信分享类
	ShareUtil shareUtil;
	
	/**
	 * Null until a query result arrives, and share clicks do nothing while it is null; shareImage
	 * true means the bitmap is shared, false means the title, url, content and jpgUrl link fields
	 * are shared.
	 */
	ShareContent shareContent;
	
	//接口用到的
	private User user;
	/**
	 * Stays null when getUser_2 returns no user, and is passed to the query as null.
	 */
	private String userId;
	private EventsHandler eventshandler = null;	//核心类
	private boolean Flag = false;
	//额外常量
	public static final String PARAM_QR_TYPE = "qr_type";//二维码类型（ 关联-->：PARAM_MY_QR_CODE、PARAM_SHARE_QR_CODE）
	public static final String PARAM_MY_QR_CODE = "my_qr_code";//我的二维码
	public static final String PARAM_SHARE_QR_CODE = "share_qr_code";//分享二维码
	
	//Qrcode接口
	private QRCodeShowOpInterface qrCodeShowOp;

	int i = 1;

	

	@Override
	public void onReq(BaseReq req) {
		// WeChat SDK request callback: the two known command types get a toast, and all others are
		// ignored.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX: // 从微信获取消息
			goToGetMsg();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: // 微信展示消息
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;

		// Maps the SDK result code to a key string that is shown as a toast as it stands, for
		// example ERR_USER_CANCEL gives "errcode_cancel".
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "errcode_deny";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "errcode_cancel";
			break;
		case BaseResp.ErrCode.ERR_OK:
			result = "errcode_success";
			break;
		default:
			result = "errcode_unknown";
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	private void goToGetMsg() {
		Toast.makeText(this, "goToGetMsg", Toast.LENGTH_LONG).show();
	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;		
		// Requires the message's media object to be a WXAppExtendObject; any other type throws
		// ClassCastException here.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		
		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
		
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_common_qrcode_show);
		((MainApplication) getApplication()).addActivity(this);
		//Step1:接收参数
		final String str = getIntent().getStringExtra(PARAM_QR_TYPE);
		
		//Step2:初始化数据
		eventshandler = EventsHandler.getIntance();
		// Registered before showActivity starts a query, so the result event finds this listener.
		eventshandler.registerListener(this);
		activity = this;
		user = ((MainApplication) getApplication()).getUser_2();
		if(user != null) {
			userId = user.getUserId();
		}
		
		//Step3:初始化接口
		qrCodeShowOp = (QRCodeShowOpInterface) LocalProxy.newInstance(new QRCodeShowHttpPostOp(this), this);
		
		//Step4:初始化View
		initView();
		
		//Step5:显示Activity
		showActivity(str);
		
		//Step6:注册监听事件
		registerListener();
	}
	
	private void showActivity(String str) {
		// When the type is missing or unknown, neither branch runs, so no wait dialog appears and
		// the screen stays empty.
		if (PARAM_SHARE_QR_CODE.equals(str)) {
			textviewTitle.setText("二维码分享");
			//等候框
			showWait();
			
			//Step1:显示二维码
			qrCodeShowOp.getShareInfo(userId);
		} else if (PARAM_MY_QR_CODE.equals(str)) {
			textviewTitle.setText("我的二维码");
			//等候框
			showWait();
			
			//Step1:显示二维码
			qrCodeShowOp.QRCodeShowQuery(userId);
		}
	}
	
	private void initView () {
		linearLayoutShare = (LinearLayout)findViewById(R.id.linearlayout_share);
		textviewTitle = (TextView)findViewById(R.id.textview_qr_code_title);
		imageViewQRCode = (ImageView)findViewById(R.id.id_common_qrcode_show_imageView_qrCode);
	}
	
	/**
	 * Pass PARAM_MY_QR_CODE or PARAM_SHARE_QR_CODE as str, since onCreate reads it back from
	 * PARAM_QR_TYPE.
	 */
	public static void gotoShowQRCodeActivity(Context context, String str) {
		Intent intent = new Intent();
		intent.putExtra(ShowQRcodeActivity.PARAM_QR_TYPE, str);
		intent.setClass(context, ShowQRcodeActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each handled event closes the waiting dialog before doing anything else.
		switch (e.getEventType()) {
		case ActionEvent.ERROR_EVENT: // 错误事件
			//关闭Dialog
			waitClose();
			//Error事件消息
			ErrorEvent event = (ErrorEvent) e;
			ErrorEvent.handlerErrorEvent(this, event.getErrorCode(),
					event.getErrorMsg());
			break;
		case QRCodeEvent.CLIENT_EVENT_QRCODE_QUERY_FINISH:// 二维码事件
			//关闭Dialog
			waitClose();
			QRCodeShowEvent qrCodeShowEvent = (QRCodeShowEvent) e;
			String imgStr = qrCodeShowEvent.getQRcodeimgStr();
			// On the "my code" path the returned string both becomes the QR bitmap and is stored
			// as jpgUrl with shareImage true, so sharing later sends the bitmap.
			qrCodebitmap = QrcodeUtil.createImage(imgStr);
			imageViewQRCode.setImageBitmap(qrCodebitmap);
			
			//分享二维码
			shareContent = new ShareContent();
			shareContent.shareImage = true;
			shareContent.jpgUrl = imgStr;
			break;
		case QRCodeEvent.CLIENT_EVENT_GET_SHARE_INFO_FINISH: //分享获取二维码
			//关闭Dialog
			waitClose();		
			GetShareInfoEvent shareInfoEvent = (GetShareInfoEvent) e;
			// On the share path, only a response whose error is 0 changes the screen; any other
			// code closes the dialog and leaves the image and shareContent as they were.
			if(shareInfoEvent != null && shareInfoEvent.rspInfo != null) {
				if(shareInfoEvent.rspInfo.error == 0) { //返回的rspInfo的错误码为0
					shareContent = shareInfoEvent.rspInfo.shareContent;
					shareContent.shareImage = false;
					//二维码显示
					qrCodebitmap = QrcodeUtil.createImage(shareContent.url);
					imageViewQRCode.setImageBitmap(qrCodebitmap);
				}
			}
			break;
		default:
			break;
		}
	}

	private void setQRcodeImg() {
		if (!QRcodeStrGenerateImageUtil.GenerateImage(qrcodeImgStr, userId)) {
			LorviRelLog.logError("二维码转换失败");
			Flag = false;
		}else {
			Flag = true;
		}
	}
	
	private void setQRcodeimgStr(String imgStr) {
		qrcodeImgStr = imgStr;
	}
	
	private void showQRcodeImg() {
		File file = new File(qrcodePath);
		if (file.exists()) {
			Drawable drawable = Drawable.createFromPath(qrcodePath);
			imageViewQRCode.setImageDrawable(drawable);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		// Shares with the current user object and does not depend on shareContent.
		case R.id.id_common_qrcode_show_button_share://分享
			if (shareUtil == null) {
				// 微信分享类
				shareUtil = new ShareUtil(this);
			}
			shareUtil.shareQRcodeImgToWx(((MainApplication) getApplication()).getUser_2());
			break;
			
		case R.id.id_imageview_share_wx://分享到微信
			Log.e("sino", "点击了微信分享按钮");
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this);
			}
			if (shareContent != null) {
				// shareImage false sends the link fields to a friend chat, and true sends the
				// displayed bitmap.
				if (!shareContent.shareImage) {
					Log.e("sino", "shareContent.shareImage！");
					shareUtil.sendShareToWxFriendsReq(this, shareContent.title, shareContent.url, 
						shareContent.content, shareContent.jpgUrl);
				} else {
					Log.e("sino", "shareContent不为空！");
					shareUtil.sendShareToWxFriendsReq(qrCodebitmap);
				}
			}
			break;
		case R.id.id_imageview_share_friends://分享到朋友圈
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this);
			}
			if (shareContent != null) {
				// Same split for the moments button: link fields when shareImage is false, and the
				// bitmap otherwise.
				if (!shareContent.shareImage) {
					shareUtil.sendShareToWxReq(this, shareContent.title, shareContent.url, shareContent.content, shareContent.jpgUrl);
				} else {
					shareUtil.shareQRcodeImgToWx(qrCodebitmap);
				}
			}
			break;
		default:
			break;
		}
	}
	
	//注册监听事件
	private void registerListener() {
		// Only these four views are wired to onClick.
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.id_common_qrcode_show_button_share).setOnClickListener(this);
		
		findViewById(R.id.id_imageview_share_friends).setOnClickListener(this);//分享到朋友圈
		findViewById(R.id.id_imageview_share_wx).setOnClickListener(this);//分享到微信
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除事件
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
		//销毁二维码图片
		if (qrCodebitmap != null && !qrCodebitmap.isRecycled()) {
			qrCodebitmap.recycle();
		}
		activity = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume are paired with the lifecycle so session time is counted.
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
