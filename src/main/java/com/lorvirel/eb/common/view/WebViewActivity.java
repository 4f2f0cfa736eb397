/*
 * Hosts a single BaseWebView page, started through gotoActivity with the URL, a main-menu flag and
 * an entry mode as intent extras. onCreate reads those extras, wires the view's spinner and
 * animations, tags the user agent and registers a JavaScript bridge before loading the URL. Page
 * script calls the bridge methods off the main thread, so most of them only post an event code to
 * the activity's Handler. The Handler's switch turns each code into a hdlr method on the main
 * thread, and the same Handler receives load failures from BaseWebView. Destroying the activity
 * clears the view's cache and destroys the view.
 */
package com.lorvirel.eb.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.network.ConnectionManager;
import com.umeng.analytics.MobclickAgentJSInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity implements View.OnClickListener
{	
	/**
	 * Only ENTRYMODE_WITH_BUTTON changes anything in onCreate, where it shows the OK button row;
	 * the other modes leave the layout as inflated.
	 */
	public final static int ENTRYMODE_WITH_NONE = 0;  //无按钮
	public final static int ENTRYMODE_WITH_BUTTON = 1; //有按钮
	public final static int ENTRYMODE_WITH_TITILE = 2; //标题
	public final static int ENTRYMODE_WITH_BUTTON_TITILE = 3; //按钮标题
	
	/**
	 * Set to the latest instance in onCreate. showWebView hands it to BaseWebView, and
	 * getNetStateReq and hdlrGetNetState use it as their context.
	 */
	public  static WebViewActivity activity = null;
	private Animation showAnimation;
	private Animation hideAnimation; 
	private User user;
	private int entryMode;
	private String url;
	private BaseWebView mWebView = null;
	private ImageView waittingImage;
	private int formMainMenu;
	private LinearLayout linearlayoutShare;

	/**
	 * Event codes carried in Message.what from the JavaScript bridge and from BaseWebView to the
	 * handler below; each value must stay distinct for the switch to route it.
	 */
	public final static int WEBVIEW_EVENT_CLOSE_REQ   					  		= 0;
	public final static int WEBVIEW_EVENT_BACK_REQ  					  		= 1;
	public final static int WEBVIEW_EVENT_SHARE_REQ   					  		= 2;
	public final static int WEBVIEW_EVENT_LOGIN_REQ  				  		    = 3;
	public final static int WEBVIEW_EVENT_GET_USER_INFO_REQ   					= 4;
	public final static int WEBVIEW_EVENT_OPEN_CAMERA_REQ  				    = 5;
	public final static int WEBVIEW_EVENT_GET_NET_STATE_REQ  				    = 6;
	public final static int WEBVIEW_EVENT_GET_PHONE_ENVIRONMENT_REQ   			= 7;
	public final static int WEBVIEW_EVENT_SEND_DATA_REQ   						= 8;
	public final static int WEBVIEW_EVENT_QRCODE_REQ  					        = 9;
	public final static int WEBVIEW_EVENT_PAY_REQ  					        = 10;
	public final static int WEBVIEW_EVENT_LOGIN_DISABLE					    = 11;
	public final static int WEBVIEW_EVENT_ONLOAD_FAIL							= 12;
	public final static int WEBVIEW_EVENT_REFRESH_LUCRE_REQ		            = 13;
	public final static int WEBVIEW_EVENT_OPEN_PDF_FILE_REQ                    = 14;
	
	
	/**
	 * Created in a field initializer while the activity is built on the main thread, so it runs on
	 * the main looper even for messages posted from a bridge thread. A code with no case, such as
	 * 13 from refreshLucreReq, passes through the switch with no effect.
	 */
	@SuppressLint("HandlerLeak")
	private Handler  handler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			String data = "";
			switch(msg.what)
			{
				case WEBVIEW_EVENT_CLOSE_REQ:
					hdlrClose();
					break;
				case WEBVIEW_EVENT_BACK_REQ:
					hdlrBack();
					break;
				case WEBVIEW_EVENT_SHARE_REQ:
					data = (String)msg.obj;
					hdlrShare(data);
					break;
				case WEBVIEW_EVENT_LOGIN_REQ:
					hdlrLogin();
					break;
				case WEBVIEW_EVENT_GET_USER_INFO_REQ:
					hdlrGetUserInfo();
					break;
				case WEBVIEW_EVENT_OPEN_CAMERA_REQ:
					hdlrOpenCamera();
					break;
				case WEBVIEW_EVENT_GET_NET_STATE_REQ:
					hdlrGetNetState();
					break;
				case WEBVIEW_EVENT_GET_PHONE_ENVIRONMENT_REQ:
					hdlrGetPhoneEnvironment();
					break;
				case WEBVIEW_EVENT_SEND_DATA_REQ:
					hdlrSendData();
					break;
				case WEBVIEW_EVENT_QRCODE_REQ:
					hdlrQrcode();
					break;
				case WEBVIEW_EVENT_PAY_REQ:
					hdlrPay();
					break;
				case WEBVIEW_EVENT_ONLOAD_FAIL:
					hdlrOnLoadFail();
					break;
				case WEBVIEW_EVENT_OPEN_PDF_FILE_REQ:
				{
					// openPdfFileReq puts the path string in obj, which is cast back here.
					String pdfFile = (String)msg.obj;
				}
				break;
			}
			
			
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_url);
		((MainApplication)getApplication()).addActivity(this);
		// Assigned before showWebView so the static reference handed to BaseWebView is this
		// instance rather than null or an older one.
		this.activity = this;
      
        mWebView = (BaseWebView)this.findViewById(R.id.id_webview);
    
        waittingImage   = (ImageView)this.findViewById(R.id.id_imageview_loading);
    
        //加载动画，显示等待图片
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
        
        // Starts the spinner before any page event; onPageStarted in BaseWebView restarts it when
        // loading begins.
        waittingImage.startAnimation(showAnimation);
        
        //得到intent中的url
        url = getIntent().getExtras().getString("url");

        // Extras are read without checks, so the activity expects a launch through gotoActivity,
        // which always supplies url, formMainMenu and entryMode; getInt yields 0 for a missing
        // key.
        formMainMenu = getIntent().getExtras().getInt("formMainMenu");
        entryMode    = getIntent().getExtras().getInt("entryMode");
        
        // Caches the current user; hdlrLogin rereads it after a login request.
        user = ((MainApplication)getApplication()).getUser_2();
        Log.i("sino", "onCreate url="+url);
        
        new MobclickAgentJSInterface(this, mWebView);
        
        showWebView();
        
        regisiterClickEvent();
        
        if(entryMode == ENTRYMODE_WITH_BUTTON)
        {
        	findViewById(R.id.id_linearlayout_button_ok).setVisibility(View.VISIBLE);
        }
    
	}

	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
    protected void  onDestroy()
    {
    	super.onDestroy();
    	// clearCache(true) also deletes the disk cache files; destroy comes last, and the view
    	// must not be used after it.
    	if(mWebView != null)
    	{
    		mWebView.clearCache(true);
    		mWebView.removeAllViews();
            mWebView.destroy();
    	}
    }
    
    
    private void regisiterClickEvent()
	{
		findViewById(R.id.id_button_ok).setOnClickListener(this);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}


	@Override
	public void onClick(View v) 
	{
		v.getId();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		return super.onKeyDown(keyCode, event);
	}
	
	
	//initView、initSetting
	@SuppressLint("SetJavaScriptEnabled")
	private void showWebView()
	{
		try
		{
			//初始化资源
			mWebView.initView(activity, waittingImage, showAnimation, hideAnimation, linearlayoutShare,handler);
			mWebView.initSetting();
			
			 WebSettings webSettings = mWebView.getSettings();
	            String user_agent =  webSettings.getUserAgentString();
	            // The first suffix is always added. When formMainMenu is 1 a second one follows,
	            // giving ...com.lorvirel.app;com.lorvirel.o2o;lorvirel.main.menu, so pages can
	            // tell from the user agent how they were opened.
	            user_agent += " com.lorvirel.app;com.lorvirel.o2o";
	            webSettings.setUserAgentString(user_agent);
	            if(formMainMenu ==1)
	            {
	            	user_agent =  webSettings.getUserAgentString();
	            	user_agent += ";lorvirel.main.menu";
	            	webSettings.setUserAgentString(user_agent);
	            }
	        
			//注册此Java对象到WebView中
			mWebView.addJavascriptInterface(new ServerHtmlJsInterface(), "androidAppJsObj");	
			//加载Url
			mWebView.loadCurrUrl(url);
		}
		catch (Exception e) 
		{
			// Any exception during setup is printed and swallowed; if it happens before
			// loadCurrUrl, the activity stays open with no page loaded.
			e.printStackTrace();
		}
	}

	/**
	 * Exposed to page script as androidAppJsObj and registered before loadCurrUrl, so the first
	 * page already sees it. Its methods run on a WebView thread rather than the main thread, which
	 * is why those that act on the activity post a Message.
	 */
	private final class ServerHtmlJsInterface 
	{
		@JavascriptInterface
		public void close()
		{
			handler.sendEmptyMessage(WEBVIEW_EVENT_CLOSE_REQ);
		}
		
		/**
		 * Leads to hdlrBack, which finishes the whole activity instead of stepping back in the
		 * view's history as the back key does.
		 */
		@JavascriptInterface
		public void goBack()
		{
			handler.sendEmptyMessage(WEBVIEW_EVENT_BACK_REQ);
		}
		
		@JavascriptInterface
		public void getShare(String share) 
		{
		}
		
		@JavascriptInterface
		public void refreshLucreReq()
		{
			handler.sendEmptyMessage(WEBVIEW_EVENT_REFRESH_LUCRE_REQ);
		}
		
		@JavascriptInterface
		public void openCameraReq(int openType)
		{
			Log.i("sino", "openCameraReq:mode=" + openType);
			
			Message msg = new Message();
			msg.what = WEBVIEW_EVENT_OPEN_CAMERA_REQ;
			msg.arg1 = openType;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void getUserInfoReq()
		{
		}
		
		//获取网络状态
		@JavascriptInterface
		public String getNetStateReq()
		{
			Log.i("sino", "getNetStateReq");
			// Returns the converted code straight to the calling script: -1 becomes 0, 1 becomes
			// 2, and every other value, 2 and 3 included, becomes 1. For example, a raw 1 makes
			// the script receive the string 2.
			int type = ConnectionManager.getConnectedType(activity);
			//两种系统的网络状态定义可能不同，所以进行统一转换。
			if (type == -1)
			{
				type = 0;
			}
			else if (type == 1)
			{
				type = 2;
			}
			else if (type != 2 && type != 3)
			{
				type = 1;
			}
			else
			{
				type = 1;
			}
			String result = String.valueOf(type);
			return result;
		}
		
		@JavascriptInterface
		public void getPhoneEnvironmentReq()
		{
		}
		
		@JavascriptInterface
		public void sendDataReq(String  url)
		{
		}
		
		@JavascriptInterface
		public void QrcodeReq()
		{
		}
		
		@JavascriptInterface
		public void payReq(String payData)
		{
		}
		
		@JavascriptInterface
		public void getAddressReq()
		{
			
		}
		
		@JavascriptInterface
		public void orcReq() 
		{
			
			
		}
		
		@JavascriptInterface
		public void saveLocalSettingReq(String obj) 
		{

			
			
		}
		
		@JavascriptInterface
		public void getLocalSettingReq() 
		{
		
			
			
		}
		@JavascriptInterface
		public void writeFileToLocalReq(String obj) 
		{
			

			
			
		}
		
		@JavascriptInterface
		public void getFilesReq() 
		{
			
		}
		
		@JavascriptInterface
		public void getFile(String fileName) 
		{
			
		}
		
		@JavascriptInterface
		public void openPdfFileReq(String pdfFile)
		{
			Message msg = new Message();
			msg.what = WEBVIEW_EVENT_OPEN_PDF_FILE_REQ;
			msg.obj = pdfFile;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void loginReq()
		{
			Message msg = new Message();
			msg.what = WEBVIEW_EVENT_LOGIN_REQ;
			handler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Launches with ENTRYMODE_WITH_NONE, so no OK button row appears; the four-argument overload
	 * lets the caller choose the mode.
	 */
	public static void gotoActivity(Context mContext, String url, int formMainMenu)
	{
		Log.i("sino", "gotoModuleUrlActivity url="+url);
		Intent intent = new Intent();
		intent.setClass(mContext, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("formMainMenu", formMainMenu);
		intent.putExtra("entryMode", ENTRYMODE_WITH_NONE);
		mContext.startActivity(intent);
	}
	
	public static void gotoActivity(Context mContext, String url, int formMainMenu, int entryMode)
	{
		Log.i("sino", "gotoModuleUrlActivity url="+url);
		Intent intent = new Intent();
		intent.setClass(mContext, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("formMainMenu", formMainMenu);
		intent.putExtra("entryMode", entryMode);
		mContext.startActivity(intent);
	}
	
	private void hdlrClose() 
	{
		finish();
	}
	
	private void hdlrBack() 
	{
		finish();
	}
	
	private void hdlrShare(String share) 
	{
	}
	
	private void hdlrLogin() 
	{
		// Rereads the user from the application so this activity's cached copy reflects the login.
		user = ((MainApplication)getApplication()).getUser_2();
	}
	
	private void hdlrGetUserInfo() 
	{
	}
	
	private void hdlrOpenCamera()
	{
	}
	
	private void hdlrGetNetState() 
	{
		// Unlike getNetStateReq, this sends the raw type untranslated, and the answer arrives
		// later by running jsGetNetStateRsp in the page. For type 1 the loaded URL is
		// javascript:jsGetNetStateRsp({"connectedType":1}).
		int type = ConnectionManager.getConnectedType(activity);
		JSONObject jsonO = new JSONObject();
		try {
			jsonO.put("connectedType", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String netStateJson = jsonO.toString();
		Log.i("sino", "hdlrGetNetState:connectedType="+type);
		mWebView.loadUrl("javascript:jsGetNetStateRsp("+netStateJson+")");
	}
	
	private void hdlrGetPhoneEnvironment() 
	{
	}
	
	private void hdlrSendData() 
	{
	}
	
	private void hdlrQrcode()
	{
	}
	
	private void hdlrPay() 
	{
	}
	
	private void hdlrOnLoadFail() 
	{
	}
}
