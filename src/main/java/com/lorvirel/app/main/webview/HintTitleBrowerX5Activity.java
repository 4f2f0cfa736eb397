/*
 * Hosts a web page in a Tencent X5 web view and bridges it to native phone, share, pay and
 * file-picking features. The launch intent supplies the page URL, a display type and a source tag.
 * initViews reads these and then builds the web view, the progress bar and the share popup.
 * initData sets the title bar and the share API. The page calls methods on the JavaScript object
 * androidAppJsObj. Those calls post message codes to a Handler, so view changes happen on the main
 * thread, and results go back to the page as javascript: URLs. File and camera pickers park their
 * callbacks in fields, and onActivityResult completes and clears them. The static activity and
 * mWebView fields are shared by the handler, the web clients and the bridge.
 */
package com.lorvirel.app.main.webview;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.FileUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TencentUtils;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.view.ShowQRcodeActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.third.facerecognition.op.FaceHttpPostOp;
import com.lorvirel.app.third.facerecognition.op.FaceOpInterface;
import com.lorvirel.app.third.wxpay.WxPayFinishEvent;
import com.lorvirel.app.third.wxpay.WxShareFinishEvent;
import com.lorvirel.app.third.wxshare.ShareUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HintTitleBrowerX5Activity extends BaseActivity {
	
	/**
	 * Set in initViews and cleared in onDestroy. The handler, the bridge and the background share
	 * threads reach the screen through it, and most of them null-check it because a callback can
	 * arrive after the activity is gone.
	 */
	public static HintTitleBrowerX5Activity activity;
	/**
	 * A single static web view, so a second instance of this activity replaces the reference used
	 * by the static-style callers.
	 */
	public static X5WebView mWebView;
	private ProgressBar progressBar;
	private AlertDialog alertDialog;
	private LinearLayout ilinearlayout_share;
	private LinearLayout button_share;
	private TextView tv_title;
	private Bitmap takePhotoBitmap;
	/**
	 * Set when the page asks for login (message 6). onResume reloads the page once and then resets
	 * the flag, so the page sees the new login state.
	 */
	private boolean needReOnload = false;
	private String title;
	/**
	 * Defaults to SHOW_TITLE. initData hides the title bar only for NO_SHOW_TITLE, and initWeb
	 * adds an extra user-agent token only when the value is "1".
	 */
	private String showType = "3";
	/**
	 * Launch tag taken from the intent and returned to the page unchanged by getPreName.
	 */
	private String source;
	private PopupWindow popShare = null;
	/**
	 * Filled by the bridge's getShare(data). shareZone can also be replaced by shareWX. The share
	 * popup opens only when both are non-null.
	 */
	private ShareContent shareFriend = null;
	private ShareContent shareZone = null;
	private URL mIntentUrl;
	private ViewGroup mViewParent;
	private ShareUtil shareUtil;
	FaceOpInterface faceOp;
	/**
	 * Loaded when the launch intent has no URL or an unparseable one, because mIntentUrl then
	 * stays null.
	 */
	private static final String mHomeUrl = "https://www.home.example";
    /**
     * Request codes for startActivityForResult. onActivityResult branches on them, so they must
     * stay distinct from each other.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final int CAMERACHOOSER_RESULTCODE = 3;
    public static final int TAKEPHOTO = 4;
    /**
     * Handler message codes posted by the web clients and the bridge. handleMessage also uses the
     * bare codes 0 to 7, so new codes must not collide with those values.
     */
    public static final int WEBVIEW_UPDATE_HEAD_TITLE = 100;
	public static final int WEBVIEW_TAKE_PHOTO = 30;
	public static final int WEBVIEW_TAKE_PHOTO_RESULT = 31;
	public static final int WEBVIEW_LOCATION_MAP = 32;
	public static final int WEBVIEW_SYSTEM_SHARE = 35;
	public static final int WEBVIEW_GOTO_APPSHARE = 36;
    public static final int WEBVIEW_SHOW_SHARE_BUTTON = 2048;
    public static final int WEBVIEW_HIND_SHARE_BUTTON = 4096;
    public static final int WEBVIEW_SHOW_TITLE_BAR = 11;
    public static final int WEBVIEW_CLOSE_TITILE_BAR = 12;
    public static final String SHOW_TITLE = "3";
    public static final String NO_SHOW_TITLE = "4";
    
    /**
     * Created in initData and nulled in onDestroy. onPageFinished appends each distinct finished
     * URL once, and does nothing while the list is null.
     */
    private ArrayList<String> urlList;
    /**
     * Pending upload callback for older file-chooser signatures. Exactly one of the cancel button,
     * the gallery result or the camera result hands it a value and then clears it.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for the Android 5 style chooser. onActivityResult always answers it with an
     * array, empty on cancel, and then clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    
    // Runs on the UI thread the work requested by the web page and the web view callbacks
    private Handler handle = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		// Runs on the main thread, so the bridge and the background threads route every view
    		// change through here.
    		switch (msg.what) {
    		case 0:
    			break;
    		case 1:
    			if (activity != null) {
    				ToastUtil.toast(activity, "加载失败");
				}
    			break;
    		// Posted by both getShare overloads. The no-argument overload clears both share
    		// contents before posting, so that path always ends in the error toast.
    		case 3:
    			if (shareZone !=null && shareFriend !=null) {
    				startAnimation(ilinearlayout_share, popShare);
				}else {
					ToastUtil.toast(activity, "分享数据有误！");
				}
    			break;
			// Posted by the page's close and goBack calls. Both simply finish the activity.
			case 4:
				if (activity != null) {
					activity.finish();
				}
				break;
			case 5:
				if (activity != null) {
					ToastUtil.toast(activity, "分享失败");
				}
				break;
			// The reload flag is set before leaving for login so that onResume refreshes the page
			// on return.
			case 6:
				needReOnload = true;
				LoginActivity.gotoLoginActivity(activity);
				break;
			// msg.obj carries the PayReq built in goWeChatPay, which the cast relies on.
			case 7:
				PayReq req = (PayReq) msg.obj;
				sendPayReq(req);
				break;
			case WEBVIEW_SHOW_TITLE_BAR:
				findView(R.id.id_linearlayout_title).setVisibility(View.VISIBLE);
				break;
			case WEBVIEW_CLOSE_TITILE_BAR:
				findView(R.id.id_linearlayout_title).setVisibility(View.GONE);
				break;
			case WEBVIEW_SYSTEM_SHARE:
			    String data = (String) msg.obj;
			    parseSystemData(data);
			    break;
			case WEBVIEW_GOTO_APPSHARE:
				ShowQRcodeActivity.gotoShowQRCodeActivity(activity, "my_qr_code");
				break;
			// A null or empty title leaves the previous header text in place.
			case WEBVIEW_UPDATE_HEAD_TITLE:
				    title = (String)msg.obj;
					if (!TextUtils.isEmpty(title)) {
						tv_title.setText(title);
					}
			    break;
			case WEBVIEW_SHOW_SHARE_BUTTON:
			        button_share.setVisibility(View.VISIBLE);
				break;
            case WEBVIEW_HIND_SHARE_BUTTON:
                    button_share.setVisibility(View.GONE);
                break;
			}
    	};
    };
    
    /**
     * Expects JSON shaped like {"title":"t","images":["u1"],"url":{}}. getString, getJSONArray and
     * getJSONObject throw when a key is absent, so all three keys are required even when url is an
     * empty object. Any failure is only logged.
     */
    private void parseSystemData(String data) {
        if(TextUtils.isEmpty(data)){
            ToastUtil.toast("数据为空，分享失败！");
            return;
        }
        String title;
        ArrayList<String> urls = new ArrayList<String>();
        JSONArray images;
        urls.clear();
        try {
            JSONObject obj = new JSONObject(data);
            title = obj.getString("title");
            images = obj.getJSONArray("images");
            if(images != null && images.length() > 0){
                for(int i =0 ; i<images.length(); i++){
                    urls.add(images.getString(i));
                }
            }
            JSONObject url = obj.getJSONObject("url");
            shareIntent(title, urls, url);
        }catch (Exception e) {
            LorviRelLog.logDbError("分享数据解析出错！");
            e.printStackTrace();
        }
    }

    /**
     * Picks one share route in priority order. A non-empty url object goes to shareWX. Otherwise a
     * title with no images is shared as text, one image as a single-image share, and several
     * images as a multi-image share. Example: title "a", images [] and url {} go to shareText. An
     * empty title with no images matches no branch and shares nothing.
     */
    private void shareIntent(String title,ArrayList<String> urls,JSONObject url){
        if(url != null && !"{}".equals(url.toString())){
            shareWX(url);
        }else if(!TextUtils.isEmpty(title) && urls.size() ==0 ){
            shareText(title);
        }else if(urls.size()==1){
            shareSingleImage(title, urls.get(0));
        }else if(urls.size()>1){
            shareCountImage(title, urls);
        }
    }
    
    /**
     * Runs on a worker thread and overwrites shareZone. A non-empty share_url sends a link card.
     * Otherwise both image fields must be non-empty to send an image. A missing key throws and
     * posts message 5.
     */
    private void shareWX(final JSONObject jobj) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String wx_title = jobj.getString("share_title");
					String wx_content = jobj.getString("share_content");
					String wx_pic = jobj.getString("image_small");
					String wx_url = jobj.getString("share_url");
					
					shareZone = new ShareContent(wx_title, wx_content, wx_pic, wx_url);
					shareZone.bigImageUrl = jobj.getString("image_base64");
					if (!TextUtils.isEmpty(shareZone.url)) {
						boolean res = shareUtil.sendShareToWxReq(activity,shareZone.title,shareZone.url,shareZone.content,shareZone.jpgUrl);
						LorviRelLog.logError("shareToWx res=="+res);
					}else if(!TextUtils.isEmpty(shareZone.jpgUrl) && !TextUtils.isEmpty(shareZone.bigImageUrl)){
						boolean res = shareUtil.sendShareImageToWxReq(activity, shareZone.jpgUrl,shareZone.bigImageUrl,false);
						LorviRelLog.logError("shareToWx res=="+res);
					}
				}catch (Exception e) {
					handle.sendEmptyMessage(5);
				}
			}
		}).start();
	}
    
    /**
     * The text can't be attached directly, so it is copied to the clipboard and WeChat is opened
     * for the user to paste it.
     */
    private void shareText(String content){
        try {
            ClipboardManager clip = (ClipboardManager)MainApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("share",content));
            ToastUtil.toast("文本已经复制到剪切板！");
            oppWeiXin();
        } catch (Exception e) {
            ToastUtil.toast(activity,"文本分享失败！");
            e.printStackTrace();
        }
    }

    /**
     * Starts WeChat's launcher screen by explicit component. NEW_TASK lets it open as its own
     * task.
     */
    private void oppWeiXin(){
        try {
            if(TencentUtils.isWeixinAvilible(activity)){
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                activity.startActivity(intent);
            }else{
                ToastUtil.toast(activity, "请先安装微信");
            }
        } catch (Exception e) {
            ToastUtil.toast(activity,"分享微信出错！");
            e.printStackTrace();
        }
    }
    
    /**
     * Runs on a worker thread because the image is downloaded. The file is saved under
     * FileUtils.SDPATH with a timestamp name, and the URI assumes saveBitmap stores it with a
     * ".JPEG" suffix. The title goes in the "Kdescription" extra for the timeline screen.
     */
    private void shareSingleImage(final String title, final String image){
       new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                String filename = String.valueOf(System.currentTimeMillis());
                FileUtils.saveBitmap(BitmapUtil.returnBitMap(image),filename);
                Uri uri = Uri.fromFile(new File(FileUtils.SDPATH, filename+".JPEG"));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Kdescription",title);
                ComponentName cpn = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(cpn);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                HintTitleBrowerX5Activity.activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.toast(activity,"分享单张图片失败！");
                e.printStackTrace();
            }
        }
       }).start();
    }
    
    /**
     * Downloads and saves each image in list order on a worker thread. It then sends all file URIs
     * in one ACTION_SEND_MULTIPLE intent to the same timeline screen. Failures are only printed.
     */
    private void shareCountImage(final String title, final ArrayList<String> strings){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    for(int i=0; i<strings.size(); i++){
                        String filename = String.valueOf(System.currentTimeMillis());
                        FileUtils.saveBitmap(BitmapUtil.returnBitMap(strings.get(i)),filename);
                        Uri uri = Uri.fromFile(new File(FileUtils.SDPATH, filename+".JPEG"));
                        uris.add(uri);
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Kdescription",title);
                    ComponentName cpn = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(cpn);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    intent.setType("image/*");
                    HintTitleBrowerX5Activity.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
           }).start();
    }
    
	/**
	 * Tells the page which share target was tapped by calling its shareCompleted function: 0 from
	 * the friend item, 1 from the timeline item. It posts to the web view so the call runs on the
	 * main thread.
	 */
	public void forOnClickShare(final int value) {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				LorviRelLog.logInfo("告诉后台用户点击了分享按钮");
				mWebView.loadUrl("javascript: shareCompleted('"
						+ value + "')");
            }
        });
	}
    
    /**
     * Reports a share outcome to the page as the string '1' for success or '0' for failure.
     */
    private void wxShareResult(boolean succeed) {
		if (succeed) {
			mWebView.loadUrl("javascript:wxShareResult('1')");
		} else {
			mWebView.loadUrl("javascript:wxShareResult('0')");
		}
	}
    
    @Override
    public void actionPerformed(ActionEvent event) {
    	switch (event.getEventType()) {
    	case ActionEvent.WX_PAY_FINISH_EVENT:
    		WxPayFinishEvent wxpayevent = (WxPayFinishEvent)event;
    		if (mWebView != null) {
    			LorviRelLog.logInfo("WxPayFinishEvent=="+wxpayevent.code+"','"+wxpayevent.msg);
				// The pay code and message are placed inside single quotes in the script call, so
				// the page receives both as strings.
				mWebView.loadUrl("javascript:wxPayResult('"+wxpayevent.code+"','"+wxpayevent.msg+"')");
			}
    		break;
    	case ActionEvent.WX_SHARE_FINISH_EVENT:
    		WxShareFinishEvent event2 = (WxShareFinishEvent)event;
    		LorviRelLog.logError("WX_SHARE_FINISH_EVENT" + event2.code);
    		if (mWebView != null) {
    			// An event code of 0 counts as a successful share, and any other code counts as a
    			// failure.
    			wxShareResult(event2.code==0);
    		}
    		break;
		}
    }

	/**
	 * Creates and registers a fresh API object for each payment, then sends the request built in
	 * goWeChatPay.
	 */
	private void sendPayReq(PayReq req) {
		LorviRelLog.logInfo("sendPayReq");
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);
	}

	@Override
	public void initViews() {
		hintTitleView(R.color.transparent);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		activity = this;
		if (this.getIntent()!=null) {
            try {
                String url = (String) this.getIntent().getExtras().get("url");
                showType = (String)this.getIntent().getExtras().get("type");
                source = (String)this.getIntent().getExtras().get("source");
                mIntentUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch(Exception e){}
        }

		try {
			// Turns on hardware acceleration for the window on Honeycomb and later.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
				getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch(Exception e) {}
		tv_title = (TextView) findView(R.id.tv_brower_title);
		button_share = (LinearLayout) findView(R.id.id_linearlayout_title_right);
		initWeb();
		initProgressBar();
		initShare();
	}
	
	/**
	 * Builds the bottom share popup. The empty BitmapDrawable background, together with focusable
	 * and outside-touchable, lets a touch outside dismiss the popup. The three items use this
	 * activity as their click listener, so taps reach viewOnClick.
	 */
	private void initShare() {
		shareUtil = new ShareUtil(this);
		shareUtil.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		shareUtil.api.registerApp("YOUR_WECHAT_APP_ID");
		popShare = new PopupWindow(this);
		View shareView = getLayoutInflater().inflate(R.layout.share_popupwindow, null);
		ilinearlayout_share = (LinearLayout)shareView.findViewById(R.id.id_linearlayout_share);
		popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popShare.setBackgroundDrawable(new BitmapDrawable());
		popShare.setFocusable(true);
		popShare.setOutsideTouchable(true);
		popShare.setContentView(shareView);
		
		shareView.findViewById(R.id.id_linearlayout_share_wx).setOnClickListener(this);
		shareView.findViewById(R.id.id_linearlayout_share_friends).setOnClickListener(this);
		shareView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
		
	}


    /**
     * Progress runs from 0 to 100 to match the values onProgressChanged reports.
     */
    private void initProgressBar() {
        progressBar = (ProgressBar) findView(R.id.progressBar1);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));
    }
	
	/**
	 * Creates the web view, attaches it full size inside the webView1 container, installs the
	 * clients, the download listener, the settings and the bridge, and then loads the start URL.
	 * Any exception here is only printed.
	 */
	private void initWeb() {
		try{
            mWebView = new X5WebView(this, null);
            mViewParent = (ViewGroup)findView(R.id.webView1);
            mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// A URL containing this path is passed to the handler instead of being loaded.
					// Every other URL is loaded in this same view, and returning true tells the
					// view the app handled the navigation.
					if (url.contains("InvitationLetter/navigate.shtml")) {
						Message msg = new Message();
						msg.what = WEBVIEW_LOCATION_MAP;
						msg.obj = url;
						handle.sendMessage(msg);
					}  else {
						view.loadUrl(url);
                    	return true;
                    }
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					LorviRelLog.logInfo("onPageStarted  url="+url);
					Message msg=new Message();
					// The share button appears only on URLs containing this marker. The title bar
					// is hidden only on URLs containing "wanjifen", and both are re-evaluated at
					// each page start.
					msg.what=url.contains("fundeLorvirelAppShares")?WEBVIEW_SHOW_SHARE_BUTTON:WEBVIEW_HIND_SHARE_BUTTON;
					handle.sendMessage(msg);
                    if(url.contains("wanjifen")){
                        handle.sendEmptyMessage(WEBVIEW_CLOSE_TITILE_BAR);
                    }else{
                        handle.sendEmptyMessage(WEBVIEW_SHOW_TITLE_BAR);
                    }
					super.onPageStarted(view, url, favicon);
				}
				
				// Pages with an invalid certificate are not loaded
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler,
						SslError error) {
					handler.cancel();
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
	                // Records each distinct finished URL once. The map built here is not stored
	                // anywhere.
	                if(urlList != null){
	                    if(!urlList.contains(url)){
	                    	HashMap<String, String> map=new HashMap<String, String>();
	                    	map.put("viewTitle", view.getTitle());
	                    	map.put("viewUrl", url+"("+view.getTitle()+")");
	                        urlList.add(url);
	                        LorviRelLog.logInfo("onPageFinished:urlList="+String.valueOf(urlList));
	                    }
	                }
				}
			} );
			mWebView.setWebChromeClient(new WebChromeClient() {
				
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The bar hides at 100 and reappears with the new value on any lower progress,
					// such as when the next page starts.
					if(newProgress == 100){
						progressBar.setVisibility(View.GONE);
					}else{
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(newProgress);
					}
				}
				
				@Override 
				public boolean onJsConfirm(WebView view, String url, String message,JsResult result) {
					return super.onJsConfirm(view, url, message, result);
				}
				
				View myVideoView;
				View myNormalView;
				IX5WebChromeClient.CustomViewCallback callback;
	            // For full-screen video, swaps the web_filechooser frame out of its parent for the
	            // supplied view and keeps both views and the callback so onHideCustomView can undo
	            // the swap.
	            @Override
	            public void onShowCustomView(View view,IX5WebChromeClient.CustomViewCallback customViewCallback) {
	            FrameLayout normalView = (FrameLayout) findViewById(R.id.web_filechooser);
	            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
	            viewGroup.removeView(normalView);
	            viewGroup.addView(view);
	            myVideoView = view;
	            myNormalView = normalView;
	            callback = customViewCallback;
	            }

	            @Override
	            public void onHideCustomView() {
					// Notifies the web view once, since the callback is nulled afterwards, and
					// then puts the saved normal frame back in place of the video view.
					if (callback != null) {
						callback.onCustomViewHidden();
						callback = null;
					}
					if (myVideoView != null) {
						ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
						viewGroup.removeView(myVideoView);
						viewGroup.addView(myNormalView);
					}
	            }
				
				@Override
				public boolean onJsAlert(WebView arg0, String arg1, String arg2,JsResult arg3) {
					showJsAlertDialog(arg2);
					arg3.confirm();
					return true;
				}
				
				@Override
				public void onReceivedTitle(WebView view, String title) {
					Message msg = new Message();
					msg.what = WEBVIEW_UPDATE_HEAD_TITLE ;
					msg.obj = title;
					handle.sendMessage(msg);
					LorviRelLog.logInfo("当前webview title="+title);
					super.onReceivedTitle(view, title);
				}
				
				// Three overloads cover the different file-chooser signatures the web view may
				// call, and all of them lead to the same picker panel.
				public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType) {
                    if (activity != null) {
                        activity.showOptions(uploadMsg);
                    }
				}
				@Override
				public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg,
						String acceptType, String capture) {
					if (activity != null) {
						activity.showOptions(uploadMsg);
					}
				}
				public void openFileChooser(ValueCallback<Uri> uploadMsg,
						String acceptType, String capture) {
					if (activity != null) {
						activity.showOptions(uploadMsg);
					}
				}

				// Returning true claims the callback, so it must later receive a value from
				// onActivityResult.
				public boolean onShowFileChooser(WebView webView,
						com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
						FileChooserParams fileChooserParams) {
					if (activity != null) {
						activity.openFileChooserImplForAndroid5(filePathCallback);
					}
					return true;
				}

				@Override
				public void onGeolocationPermissionsShowPrompt(final String origin,
						final GeolocationPermissionsCallback callback) {
					new AlertDialog.Builder(HintTitleBrowerX5Activity.this)
					.setTitle(origin)
					.setMessage("是否允许获取位置信息？")
					.setCancelable(false)
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					}).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					}).show();
					super.onGeolocationPermissionsShowPrompt(origin, callback);
				}
			});
			mWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					LorviRelLog.logInfo("url: " + url);          
				new AlertDialog.Builder(HintTitleBrowerX5Activity.this)  
				.setTitle("是否允许下载！")  
				.setPositiveButton("允许",new DialogInterface.OnClickListener() {  
				
				@Override  
				public void onClick(DialogInterface dialog, int which) {  
				Toast.makeText(HintTitleBrowerX5Activity.this, "允许", Toast.LENGTH_LONG).show();  
					}  
				}).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {  
				   
				@Override  
				public void onClick(DialogInterface dialog, int which) {  
				Toast.makeText(HintTitleBrowerX5Activity.this, "拒绝", Toast.LENGTH_SHORT).show();  
				   
				     }  
				 }).show();  
				 }});
			// JavaScript, DOM storage and databases are enabled for the page's scripts.
			// LOAD_NO_CACHE fetches every page from the network.
			WebSettings webSetting = mWebView.getSettings();
			CookieUtil.setX5WebViewCookie(activity);
			webSetting.setAllowFileAccess(true);
			webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			webSetting.setSupportZoom(true);
			webSetting.setBuiltInZoomControls(false);
			webSetting.setUseWideViewPort(true);
			webSetting.setSupportMultipleWindows(false);
			webSetting.setAppCacheEnabled(true);
			webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSetting.setDomStorageEnabled(true);
			webSetting.setJavaScriptEnabled(true);
			webSetting.setGeolocationEnabled(true);
			webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
			webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
			webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
			webSetting.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
			webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			webSetting.setDefaultTextEncodingName("utf-8");
			webSetting.setDatabaseEnabled(true);
			final String UA = webSetting.getUserAgentString();
			// The app token is appended directly to the default user agent, with no separator, so
			// the site can detect this container.
			webSetting.setUserAgentString(UA + "com.lorvirel.app");
			if ("1".equals(showType)) {
				webSetting.setUserAgentString(webSetting.getUserAgentString() + ";lorvirel.main.menu");
            }
			// The page reaches ServerHtmlJsInterface under the name androidAppJsObj.
			mWebView.addJavascriptInterface(new ServerHtmlJsInterface(), "androidAppJsObj");
			if (mIntentUrl == null) {
				mWebView.loadUrl(mHomeUrl);
            }else{
                  mWebView.loadUrl(mIntentUrl.toString());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}		
	
	
	/**
	 * Builds the dialog on the main thread. The alertDialog field keeps only the latest dialog,
	 * and the OK button dismisses that one.
	 */
	private void showJsAlertDialog(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				alertDialog = new DialogManager(HintTitleBrowerX5Activity.this).createCommonDialog(R.layout.popup_jsalert);
				Window window = alertDialog.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				TextView okTv = (TextView) window.findViewById(R.id.id_textview_popup_ok);
				TextView messageTv = (TextView) window.findViewById(R.id.tv_alert_message);
				messageTv.setText(message);
				
				okTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
					}
				});
			}
		});
	}
	
    /**
     * Keeps the callback and shows the in-page panel. Each option hides the panel again. Cancel
     * hands null to the callback so the page's file input is released and can be used again.
     */
    public void showOptions(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        findViewById(R.id.ll_file_input).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_file_input_photograph).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       openCameraChooserImpl(mUploadMessage);
                       findViewById(R.id.ll_file_input).setVisibility(View.GONE);
                    }
                });
        findViewById(R.id.ll_file_input_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       openFileChooserImpl(mUploadMessage);
                       findViewById(R.id.ll_file_input).setVisibility(View.GONE);
                    }
                });
        findViewById(R.id.tv_file_input_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        findViewById(R.id.ll_file_input).setVisibility(View.GONE);
                    }
                });
    }
    
    String camPicFilePath = null;
    /**
     * Saves the photo path in camPicFilePath so the CAMERACHOOSER_RESULTCODE branch of
     * onActivityResult can return the file's URI.
     */
    public void openCameraChooserImpl(ValueCallback<Uri> uploadMsg) {
        
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");  
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);        
        
        camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(camPicFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERACHOOSER_RESULTCODE);
    }

    /**
     * Opens a picker limited to images. The result is delivered to mUploadMessage, which
     * showOptions set.
     */
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Keeps the array callback, then opens an image chooser whose result comes back under
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        this.mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }
    
	private final class ServerHtmlJsInterface {
		
		
		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public void sendSms(String number) {
			LorviRelLog.logInfo("sendSms_number="+number);
			Uri smsToUri = Uri.parse("smsto:"+number);
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			startActivity(intent);
		}

		@JavascriptInterface
		public String getAppVersion() {
			LorviRelLog.logError("当前版本："+AppEnvironment.getIntance(activity).versionName);
			return AppEnvironment.getIntance(activity).versionName;
		}
		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public void call(String number) {
			LorviRelLog.logInfo("call_number="+number);
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
		}
		
        @JavascriptInterface
        public String getPreName() {
            return source;
        }
		
		@JavascriptInterface
		public void close() {
			LorviRelLog.logInfo("close");
			handle.sendEmptyMessage(4);
		}
		
		@JavascriptInterface
		public void goBack() {
			LorviRelLog.logInfo("goBack");
			handle.sendEmptyMessage(4);
		}
		
		@JavascriptInterface
		public void getShare() {
			shareFriend = null;
			shareZone = null;
			handle.sendEmptyMessage(3);
		}
		
		@JavascriptInterface
		public void getShare(String data) {
			LorviRelLog.logInfo("getShare:data="+data);
			try {
				shareFriend = null;
				shareZone = null;
				JSONObject jobjBase = new JSONObject(data);
				JSONObject jobj = jobjBase.getJSONObject("param");
				if (!jobj.isNull("shareFriend")) {
					JSONObject jobjFri = jobj.getJSONObject("shareFriend");
					String title = jobjFri.getString("share_title");
					String content = jobjFri.getString("share_content");
					String bigImgUrl = jobjFri.getString("image_small");
					String url = jobjFri.getString("share_url");
					shareFriend = new ShareContent(title, content, bigImgUrl, url);
					shareFriend.bigImageUrl = jobjFri.getString("image_base64");
				}
				if (!jobj.isNull("shareZone")) {
					JSONObject jobjZone = jobj.getJSONObject("shareZone");
					String title = jobjZone.getString("share_title");
					String content =  jobjZone.getString("share_content");
					String bigImgUrl = jobjZone.getString("image_small");
					String url = jobjZone.getString("share_url");
					shareZone = new ShareContent(title, content, bigImgUrl, url);
					shareZone.bigImageUrl = jobjZone.getString("image_base64");
				}
				handle.sendEmptyMessage(3);
			} catch(Exception e) {
				handle.sendEmptyMessage(5);
			}
		}

		
		@JavascriptInterface
		public void loginReq() {
			LorviRelLog.logInfo("loginReq");
			handle.sendEmptyMessage(6);
		}
		
		@JavascriptInterface
		public int checkInstallerWeChat() {
			int ret = 0 ;
			if ((activity==null) || (ShareUtil.IsWxExist(activity))) {
				ret = 1;
			}
			LorviRelLog.logInfo("checkInstallerWeChat "+ret);
			return ret;
		}
		
		@JavascriptInterface
		public void goWeChatPay(String app_id, 
				String partnerid, String prepayid, String noncestr, 
				String timestamp, String sign) {
			LorviRelLog.logInfo("wxPayReq:appId="+app_id+",partnerId="+partnerid+",prepayId="+prepayid+",nonceStr="+noncestr+",timeStamp="+timestamp+",sign="+sign);
			PayReq pay = new PayReq();
			pay.appId = "YOUR_WECHAT_APP_ID";
			pay.partnerId = "YOUR_WECHAT_PARTNER_ID";
			pay.prepayId = prepayid;
			pay.packageValue = "Sign=WXPay";
			pay.nonceStr = noncestr;
			pay.timeStamp = timestamp;
			pay.sign = sign;
			Message message = new Message();
			message.what = 7;
			message.obj = pay;
			handle.sendMessage(message);
		}
		
		
		
		@JavascriptInterface
		public void takePhoto(String data) {
			LorviRelLog.logInfo("网页传递过来的数据：data="+data);
			
			Message msg = new Message();
			msg.what = WEBVIEW_TAKE_PHOTO;
			msg.obj = data;
			handle.sendMessage(msg);
		}
		@JavascriptInterface
		public void showTitleBar(){
		    handle.sendEmptyMessage(WEBVIEW_SHOW_TITLE_BAR);
		}
		@JavascriptInterface
		public void closeTitleBar(){
		    handle.sendEmptyMessage(WEBVIEW_CLOSE_TITILE_BAR);
		}
		@JavascriptInterface
        public void gotoSystemShare(String json){
             LorviRelLog.logInfo("调用系统分享-网页传值json=="+json);
             Message msg = new Message();
             msg.what = WEBVIEW_SYSTEM_SHARE;
             msg.obj = json;
             handle.sendMessage(msg);
        }
		@JavascriptInterface
        public void gotoAppShare(){
             LorviRelLog.logInfo("调用系统二维码");
             Message msg = new Message();
             msg.what = WEBVIEW_GOTO_APPSHARE;
             handle.sendMessage(msg);
        }

	}
	
	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LorviRelLog.logInfo("onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
		if(requestCode == FILECHOOSER_RESULTCODE) {
	         if (mUploadMessage == null) {  
                 return;  
             }
	         // A cancelled pick or a missing intent delivers null, which releases the page's file
	         // input without a file.
	         Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();  
             mUploadMessage.onReceiveValue(result);
             mUploadMessage = null;
	     }

	     else if (requestCode == CAMERACHOOSER_RESULTCODE) {
    	     if (mUploadMessage == null) {
                 return;
             }
	    	 LorviRelLog.logInfo("camPicFilePath=" + camPicFilePath);
	    	 if (camPicFilePath != null) {
	    		 // The camera returns no data intent when EXTRA_OUTPUT is set, so success is
	    		 // judged only by resultCode, and the saved path is returned as a file URI.
	    		 Uri uri = resultCode == RESULT_OK ? Uri.fromFile(new File(camPicFilePath)) : null;
	             mUploadMessage.onReceiveValue(uri);
	             mUploadMessage = null;
	             camPicFilePath = null;
	         }
	     }

	     else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
	         if (mUploadMessageForAndroid5 == null) {
                 return;
             }
             Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();  
             if (result != null) {  
                 mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
             } else {  
                 // On cancel this branch sends an empty array instead of null.
                 mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
             }
             mUploadMessageForAndroid5 = null;  
	     }else if(requestCode == TAKEPHOTO){
	    	    // Needs mounted external storage before decoding the photo. On success it
	    	    // compresses the photo into takePhotoBitmap and posts WEBVIEW_TAKE_PHOTO_RESULT.
	    	    if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
                  ToastUtil.toast(activity, "对不起，sd卡不可用，请查看后重试");
                  return;
	    	    }
	    	    try {
                    if(camPicFilePath != null){
                   		Bitmap bm = BitmapFactory.decodeFile(camPicFilePath);
                   		takePhotoBitmap = BitmapUtil.comp(bm);
                   		Message message = Message.obtain();
                   		message.what = WEBVIEW_TAKE_PHOTO_RESULT;
                   		handle.sendMessage(message);
                	}
                } catch (Exception e) {
                    e.printStackTrace();
                }
	     }
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null && mWebView != null) {
			Uri uri = intent.getData();
			if (uri == null) {
				return;
			}
			mWebView.loadUrl(uri.toString());
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.clearCache(true);
			mWebView.destroy();
		}
		activity = null;
		urlList = null;
		EventsHandler.getIntance().removeListener(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only after a login round trip started by loginReq, then resets the flag.
		if (needReOnload) {
			mWebView.reload();
		}
		needReOnload = false;
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
			case R.id.id_linearlayout_title_left:
				if (activity!=null) {
					finish();
				}
				break;
			case R.id.id_linearlayout_share_wx:
				forOnClickShare(0);
				shareToFriend();
				if (popShare != null) {
					ilinearlayout_share.clearAnimation();
					popShare.dismiss();
				}
				break;
			case R.id.id_linearlayout_share_friends:
				forOnClickShare(1);
				shareToWxZone();
				if (popShare != null) {
					ilinearlayout_share.clearAnimation();
					popShare.dismiss();
				}
				break;
			case R.id.tv_share_cancel:
				if (popShare != null) {
					ilinearlayout_share.clearAnimation();
					popShare.dismiss();
				}
				break;
			case R.id.id_linearlayout_title_right:
				sendMsgToWebview();
				break;
		}
	}
	
	@Override
	public void initData() {
		// Any type other than NO_SHOW_TITLE, null included, shows the title bar.
		if (NO_SHOW_TITLE.equals(showType)) {
			findView(R.id.id_linearlayout_title).setVisibility(View.GONE);
		}else{
			findView(R.id.id_linearlayout_title).setVisibility(View.VISIBLE);
		}
		faceOp = (FaceOpInterface)LocalProxy.newInstance(new FaceHttpPostOp(this,this), this);
		// Replaces any ShareUtil built in initShare with a new one registered under the same app
		// id.
		shareUtil = new ShareUtil(this);
		shareUtil.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		shareUtil.api.registerApp("YOUR_WECHAT_APP_ID");
		urlList=new ArrayList<String>();
		
	}
	
	@Override
	public void initListener() {
		findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findView(R.id.id_linearlayout_title_right).setOnClickListener(this);
	}
	
	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}
    /**
     * Starts the slide-in animation on the popup content and shows the popup at the bottom of the
     * root view.
     */
    private void startAnimation(View view,PopupWindow popup){
        Animation translate = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
        view.startAnimation(translate);
        popup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * Same route order as shareToWxZone: a share URL sends a link to friends, otherwise both image
     * fields must be set to send an image, with true as the last argument. A null shareFriend
     * throws and shows the failure toast.
     */
    private void shareToFriend(){
    	new Thread(new Runnable() {
			public void run() {
				try {
					if (shareUtil==null) {
						shareUtil = new ShareUtil(activity);
					}
					if (!TextUtils.isEmpty(shareFriend.url)) {
						boolean res = shareUtil.sendShareToWxFriendsReq(activity , shareFriend.title , shareFriend.url , shareFriend.content,shareFriend.jpgUrl);
						LorviRelLog.logError("shareToWxFriends res=="+res);
					}else if(!TextUtils.isEmpty(shareFriend.jpgUrl) && !TextUtils.isEmpty(shareFriend.bigImageUrl)){
						boolean res = shareUtil.sendShareImageToWxReq(activity, shareFriend.jpgUrl,shareFriend.bigImageUrl,true);
						LorviRelLog.logError("shareToWxFriends res=="+res);
					}
				} catch (Exception e) {
					ToastUtil.toast("分享失败");
				}
			}
		}).start();
    }
    
    /**
     * A null shareZone throws into the catch, which shows the failure toast.
     */
    private void shareToWxZone(){
    	new Thread(new Runnable() {
    		@Override
    		public void run() {
    			try {
    				if (!TextUtils.isEmpty(shareZone.url)) {
    					boolean res = shareUtil.sendShareToWxReq(activity,shareZone.title,shareZone.url,shareZone.content,shareZone.jpgUrl);
    					LorviRelLog.logError("shareToWx res=="+res);
    				}else if(!TextUtils.isEmpty(shareZone.jpgUrl) && !TextUtils.isEmpty(shareZone.bigImageUrl)){
    					boolean res = shareUtil.sendShareImageToWxReq(activity, shareZone.jpgUrl,shareZone.bigImageUrl,false);
    					LorviRelLog.logError("shareToWx res=="+res);
    				}
    			} catch (Exception e) {
    				ToastUtil.toast("分享失败");
    			}
    		}
    	}).start();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Puts the url, type and source extras that initViews reads when the activity starts.
	 */
	public static void gotoHintTitleBrowerX5Activity(Context context, String url,String type,String source){
        LorviRelLog.logInfo("url="+url);
        Intent intent = new Intent(context, HintTitleBrowerX5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
		context.startActivity(intent);
    }
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_hint_title_brower_x5;
	}
	
	
	/**
	 * Calls the page's originLorvirelShare function through the web view's own queue, so the call
	 * runs on the main thread.
	 */
	private void sendMsgToWebview() {		
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl("javascript: originLorvirelShare()");
				}
			});
		
	}
}
