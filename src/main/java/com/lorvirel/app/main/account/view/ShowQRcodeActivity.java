/*
 * Shows either the user's own QR code or a QR code for share information, chosen by the qr_type
 * intent extra. initViews reads the user id, wraps the HTTP operation in LocalProxy and sends one
 * request through showActivity. After initEventListener registers with EventsHandler,
 * actionPerformed handles the finish events: it turns the returned string into a bitmap for the
 * image view and fills shareContent. The share buttons then send either that bitmap or the link
 * fields through ShareUtil. The class also acts as the WeChat SDK event handler and reports
 * requests and responses as toasts; onDestroy unregisters the listener, recycles the bitmap and
 * clears the static reference.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.QrcodeUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.GetShareInfoEvent;
import com.lorvirel.app.main.account.event.QRCodeEvent;
import com.lorvirel.app.main.account.event.QRCodeShowEvent;
import com.lorvirel.app.main.account.op.QRCodeShowHttpPostOp;
import com.lorvirel.app.main.account.op.QRCodeShowOpInterface;
import com.lorvirel.app.main.account.utils.QRcodeStrGenerateImageUtil;
import com.lorvirel.app.third.wxshare.ShareContent;
import com.lorvirel.app.third.wxshare.ShareUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;

//二维码充展示的界面
public class ShowQRcodeActivity extends BaseActivity implements IWXAPIEventHandler{
	
	/**
	 * Static handle to the live instance, set in initViews and reset to null in onDestroy.
	 */
	public static ShowQRcodeActivity activity;
	/**
	 * Intent extra key; showActivity acts only on the two values below, so any other value or no
	 * extra leaves the title and image empty and sends no request.
	 */
	public static final String PARAM_QR_TYPE = "qr_type";
	public static final String PARAM_MY_QR_CODE = "my_qr_code";
	public static final String PARAM_SHARE_QR_CODE = "share_qr_code";
	TextView textviewTitle;
	private User user;
	private String userId;
	private QRCodeShowOpInterface qrCodeShowOp;
    /**
     * Set together with shareContent in both finish events and reused by the share buttons;
     * recycled in onDestroy.
     */
    private	Bitmap qrCodebitmap;
	private  EventsHandler eventshandler = null;
	private LinearLayout linearLayoutShare;
	
	private ImageView  imageViewQRCode;
	private String qrcodeImgStr ;
	private String qrcodePath ;
	private boolean   Flag = false ;
	 int count = 1 ;
	@Override
	public void initData() {	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_common_qrcode_show_button_share).setOnClickListener(this);
		//分享到微信好友
		findViewById(R.id.id_imageview_share_friends).setOnClickListener(this);
		//分享到微信朋友圈
		findViewById(R.id.id_imageview_share_wx).setOnClickListener(this);
	}

	@Override
	public void initViews() {
		activity=this;
	
		// With no user, userId stays null and that null is still passed to the query in
		// showActivity.
		user =((MainApplication)getApplication()).getUser_2();
    	if(user!=null){
    		userId = user.getUserId();
    	}
		Intent   intent = getIntent();
		String   qrType = intent.getStringExtra(PARAM_QR_TYPE);
		// The operation is reached through the LocalProxy wrapper, with this activity passed as
		// the second argument.
		qrCodeShowOp = (QRCodeShowOpInterface) LocalProxy.newInstance(new QRCodeShowHttpPostOp(this), this);
		linearLayoutShare=(LinearLayout)findViewById(R.id.linearlayout_share);
		textviewTitle=(TextView)findViewById(R.id.textview_qr_code_title);
		imageViewQRCode=(ImageView)findViewById(R.id.id_common_qrcode_show_imageView_qrCode);
		// Must run after the views are looked up, because showActivity writes to textviewTitle.
		showActivity(qrType);
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left://title左边按钮，关闭弹出页面
			finish();
			break;
			
		/**以下为分享二维码页面用到按钮处理*/
		case R.id.id_common_qrcode_show_button_share://分享按钮
			// ShareUtil is created on the first share click and kept for later clicks.
			if(shareUtil == null){
				shareUtil = new ShareUtil(this);
			}
			// This button shares the current user fetched again from the application, not the
			// bitmap on screen.
			shareUtil.shareQRcodeImgToWx(((MainApplication)getApplication()).getUser_2());
			break;
			
			/**以下代码为弹出分享二维码后的，点击分享至微信好友*/	
		case R.id.id_imageview_share_friends:
			if(shareUtil == null){
				shareUtil = new ShareUtil(this);
			}
			// Does nothing until a finish event has set shareContent; shareImage true (own code)
			// sends the bitmap, false (share info) sends the title, url, content and jpgUrl.
			if(shareContent != null){	
				if(!shareContent.shareImage){
					shareUtil.sendShareToWxReq(this, shareContent.title, shareContent.url,shareContent.content,shareContent.jpgUrl);
				}else{
					shareUtil.shareQRcodeImgToWx(qrCodebitmap);
				}	
			}
			break;	
			
			/**以下代码为弹出分享二维码后的，点击分享至朋友圈*/	
		case R.id.id_imageview_share_wx:
			Log.e("sino", "点击了微信分享按钮");			
			if(shareUtil == null){
				shareUtil = new ShareUtil(this);
			}
			// Same choice as the friends button, but through the sendShareToWxFriendsReq
			// overloads.
			if(shareContent != null){	
				if(!shareContent.shareImage){
					Log.e("sino", "shareContent.shareImage！");			
					shareUtil.sendShareToWxFriendsReq(this, shareContent.title, shareContent.url,shareContent.content,shareContent.jpgUrl);
				}else{
					Log.e("sino", "shareContent不为空！");			
					shareUtil.sendShareToWxFriendsReq(qrCodebitmap);
				}	
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	public void initEventListener() {
		eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	
	//根据传过来的参数不同显示的内容也不同
	private void showActivity(String qrType){
		// The constant is on the left, so a null qrType matches neither branch instead of
		// throwing.
		if(PARAM_SHARE_QR_CODE.equals(qrType)){
			//显示分享二维码
			textviewTitle.setText("二维码分享");
			// Opens the wait dialog; each finish and error event closes it with waitClose.
			showWait();
			qrCodeShowOp.getShareInfo(userId);
		}else if(PARAM_MY_QR_CODE.equals(qrType)){
			//显示我的二维码
			textviewTitle.setText("我的二维码");
			showWait();
			qrCodeShowOp.QRCodeShowQuery(userId);
		}
	}
	
	
	/**
	 * Starts this screen; qrType should be PARAM_MY_QR_CODE or PARAM_SHARE_QR_CODE.
	 */
	public static void gotoShowQRCodeActivity(Context context,String qrType){
		Intent intent = new Intent();
		intent.putExtra(PARAM_QR_TYPE, qrType);
		intent.setClass(context, ShowQRcodeActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		switch (event.getEventType()) {
		// On an error the wait dialog is closed first and the code and message go to ErrorEvent's
		// handler.
		case ActionEvent.ERROR_EVENT://错误事件
			waitClose();
			ErrorEvent errorEvent = (ErrorEvent) event;
			ErrorEvent.handlerErrorEvent(this, errorEvent.getErrorCode(),
					errorEvent.getErrorMsg());
			break;
		case QRCodeEvent.CLIENT_EVENT_QRCODE_QUERY_FINISH://二维码展示
			waitClose();
			QRCodeShowEvent  qrcodeEvent = (QRCodeShowEvent)event;
			String  qrcodeImgStr = qrcodeEvent.getQRcodeimgStr();
			// The returned string itself becomes the QR content; jpgUrl receives the same string
			// and shareImage=true makes the buttons send this bitmap.
			qrCodebitmap = QrcodeUtil.createImage(qrcodeImgStr);
			imageViewQRCode.setImageBitmap(qrCodebitmap);
			
			shareContent=new ShareContent();
			shareContent.shareImage=true;
			shareContent.jpgUrl=qrcodeImgStr;
			
			break;
			
			
		case QRCodeEvent.CLIENT_EVENT_GET_SHARE_INFO_FINISH://获取分享信息
			waitClose();
			GetShareInfoEvent  shareEvent = (GetShareInfoEvent)event;
             // If the response is missing or error is not 0, only the wait dialog closes; the
             // image and shareContent stay as they were.
             if(shareEvent!=null&&shareEvent.rspInfo!=null&&shareEvent.rspInfo.error==0){
            	shareContent=shareEvent.rspInfo.shareContent;
            	 
            	// shareImage=false makes the buttons send the link fields, and the QR code encodes
            	// shareContent.url.
            	shareContent.shareImage=false;
            	qrCodebitmap = QrcodeUtil.createImage(shareContent.url);
            	imageViewQRCode.setImageBitmap(qrCodebitmap);
             }
			
            break;
		default:
			break;
		}

		
	}
	
	/**
	 * Builds an image from qrcodeImgStr and userId through QRcodeStrGenerateImageUtil; Flag
	 * records whether that succeeded, and only a failure is logged.
	 */
	private  void  setQRcodeImg(){
		 Flag = QRcodeStrGenerateImageUtil.GenerateImage(qrcodeImgStr, userId);
		if(Flag == false){
			LorviRelLog.logError("二维码转换失败");
		}
		
	}
	private void setQRcodeimgStr(String str){	
		qrcodeImgStr = str ;	
	}
	/**
	 * Loads the drawable from qrcodePath only when that file exists; a null qrcodePath would make
	 * the File constructor throw NullPointerException.
	 */
	private  void  showQRcodeImg(){
		
		File  file = new File(qrcodePath);
		if(file.exists()){
			Drawable drawable = Drawable.createFromPath(qrcodePath);
			imageViewQRCode.setImageDrawable(drawable);
		}
	}
	/**
	 * Null until a finish event arrives; it decides what both share buttons send.
	 */
	ShareContent shareContent;
	ShareUtil shareUtil;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);

		// The recycled check avoids recycling twice; after recycling, the bitmap can no longer be
		// drawn.
		if(qrCodebitmap!=null&&!qrCodebitmap.isRecycled()){
			qrCodebitmap.recycle();
		}
		activity=null;
	}
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	}
	@Override
	public void onReq(BaseReq arg0) {
		 // WeChat requests: a get-message command shows a plain toast, a show-message command
		 // shows the message details, and other types are ignored.
		 switch (arg0.getType()) {
	        case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
	            goToGetMsg();       
	            break;
	        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
	            goToShowMsg((ShowMessageFromWX.Req) arg0);
	            break;
	        default:
	            break;
	    }
	}

	@Override
	public void onResp(BaseResp resp) {
		 String result;
	        
	        // Maps the SDK result code to a fixed key string shown in a toast; any other code
	        // gives "errcode_unknown".
	        switch (resp.errCode) {
	        case BaseResp.ErrCode.ERR_OK:
	            result = "errcode_success";
	            break;
	        case BaseResp.ErrCode.ERR_USER_CANCEL:
	            result = "errcode_cancel";
	            break;
	        case BaseResp.ErrCode.ERR_AUTH_DENIED:
	            result = "errcode_deny";
	            break;
	        default:
	            result = "errcode_unknown";
	            break;
	        }
	        
	       
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		
	}
	

	private void goToGetMsg() {
        Toast.makeText(this,"goToGetMsg", Toast.LENGTH_LONG).show();
       
   }
	
	 private void goToShowMsg(ShowMessageFromWX.Req showReq) {
	        // The media object is cast to WXAppExtendObject, and the toast lists its description,
	        // extInfo and filePath on three lines.
	        WXMediaMessage wxMsg = showReq.message;       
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
	        
	        Toast.makeText(this, msg,Toast.LENGTH_LONG).show();
	    }
	@Override
	public int getRootLayoutId() {
		// Uses the same layout as ShowSpecQRcodeShareActivity.
		return R.layout.activity_common_qrcode_show;
	}

}
