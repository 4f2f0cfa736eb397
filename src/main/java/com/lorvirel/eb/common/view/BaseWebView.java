/*
 * Wraps the platform WebView with the app's page-loading behaviour. The host first passes in its
 * activity, spinner image, animations and a Handler through initView. It then calls initSetting to
 * install the chrome client, back-key listener, page client and web settings, and finally
 * loadCurrUrl to set cookies and start the load. The installed callbacks read the fields stored by
 * initView; when those fields are null they skip the title, spinner and failure-message steps. A
 * failed page load reaches the host only as a WEBVIEW_EVENT_ONLOAD_FAIL message on that Handler.
 */
package com.lorvirel.eb.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirel.eb.common.http.CookieUtil;

@SuppressLint("NewApi")
public class BaseWebView extends WebView
{
	/**
	 * Only the single-argument constructor stores this; the other constructors, which layout
	 * inflation uses, leave it null.
	 */
	public Context context;
	public Activity activity = null;
	public ImageView waittingImage;
	public Animation showAnimation;
	public Animation hideAnimation; 
	public LinearLayout linearlayoutShare;
	public Handler webViewHandler = null;
	/**
	 * Holds the URL last passed to loadCurrUrl; navigations inside the page go through
	 * view.loadUrl and do not update it.
	 */
	public String currUrl =null;
	
	
	public BaseWebView(Context context)
	{
		super(context);
		this.context = context;
	}

	public BaseWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public BaseWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing)
	{
		super(context, attrs, defStyle, privateBrowsing);
	}
	
	
	
	/**
	 * Stores the host's references for the callbacks that initSetting installs later. Call this
	 * before initSetting, since initSetting reads activity to decide whether to set the database
	 * path.
	 */
	public void initView(Activity activity,ImageView waittingImage, 
				Animation showAnimation,Animation hideAnimation, LinearLayout linearlayoutShare,
				Handler webViewHandler)
	{
		this.activity 			  = activity;
		this.waittingImage 		  = waittingImage;
		this.showAnimation 		  = showAnimation;
		this.hideAnimation 		  = hideAnimation;
		this.linearlayoutShare    = linearlayoutShare;
		this.webViewHandler		  = webViewHandler;
	}
	
	public void initSetting()
	{
		Log.i("sion", "initSetting");
		//得到焦点
		requestFocus();
		//根据加载进度设置标题和进度
		this.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int progress)
			{
				if (activity != null)
				{
					activity.setTitle("Loading...");
					activity.setProgress(progress);
					// The title is reset to Loading... on every update and replaced once progress
					// reaches 80. For example, 50 leaves Loading... and 85 shows the final title,
					// while setProgress always gets the raw 0 to 100 value.
					if (progress >= 80)
					{
						activity.setTitle("JsAndroid Test");
					}
				}
			}
		});
		
		//添加监听,按下回退键--mWebView.goBack();
		this.setOnKeyListener(new OnKeyListener()
		{
			//View:视图,当前视图；KeyEvent：键事件。
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				
				// Back is consumed only when history has an earlier entry whose URL does not
				// contain portal.example. In every other case onKey returns false, and the key
				// falls through to the activity's default back handling, which closes it.
				if ((keyCode == KeyEvent.KEYCODE_BACK))
				{
		            if(BaseWebView.this.canGoBack())
		            {
			            //得到当前webview的历史记录列表
			            WebBackForwardList mWebBackForwardList = BaseWebView.this.copyBackForwardList();
			            //getCurrentIndex：返回当前记录列表的索引
			            if(mWebBackForwardList.getCurrentIndex() > 0)
			            {
			            	//得到上一条记录的URL
			            	WebHistoryItem item =  mWebBackForwardList.getItemAtIndex(mWebBackForwardList
			            																.getCurrentIndex() -1);
			            	String url = item.getUrl();
			            	if(!url.contains("portal.example"))
			            	{
			            		Log.i("sion", "mWebView.goBack();");
			            		BaseWebView.this.goBack();
			            		return true;
			            	}
			            }
		            }
           
                }
				return false;
			}
		});
        
		this.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) 
			{
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
				Log.i("sino","onReceivedHttpAuthRequest:realm="+realm);
			}
			
			@Override
			public void onReceivedLoginRequest(WebView view, String realm,
					String account, String args) 
			{	
				super.onReceivedLoginRequest(view, realm, account, args);
				Log.i("sino","onReceivedLoginRequest:realm="+realm+"  account="+account+"  args="+args);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Log.i("sino","shouldOverrideUrlLoading url="+url);
				// Every navigation is loaded in this same view and reported as handled, so links
				// never leave it for another app.
				view.loadUrl(url);
				return true;
			}
		
			//页面开始加载--显示等待动画
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				if(waittingImage != null && showAnimation != null)
				{
					waittingImage.startAnimation(showAnimation);
					waittingImage.setVisibility(View.VISIBLE);
				}
			}
			
	        //当浏览器出现影响主页面加载错误时，该方法会被调用。
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) 
			{
				Log.i("sion", "onReceivedError:errorCode="+errorCode);
				// The failed page is stopped and blanked before the host is told through
				// WEBVIEW_EVENT_ONLOAD_FAIL; without a handler only the log line remains.
				view.stopLoading();
				view.clearView();
				if(webViewHandler != null)
				{
					Message msg = webViewHandler.obtainMessage();
					msg.what = WebViewActivity.WEBVIEW_EVENT_ONLOAD_FAIL;
					webViewHandler.sendMessage(msg);
				}
			}
			
			//证书错误时不继续加载
			@Override
			public void onReceivedSslError(WebView view,final SslErrorHandler handler, final SslError error) 
			{
				handler.cancel();
				Log.i("sino", "onReceivedSslError:error="+error.toString());
			}
			
			//页面加载完成--隐藏等待动画
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				Log.i("sino", "onPageFinished:url="+url+"  waittingImage="+waittingImage+"  hideAnimation="+hideAnimation);
				// Both null checks are needed because initView may not have run or may have passed
				// nulls; GONE also removes the image from layout.
				if(waittingImage != null && hideAnimation != null)
				{
					waittingImage.startAnimation(hideAnimation);
					waittingImage.setVisibility(View.GONE);
				}
			}
		});
		  
        
		//WebSettings
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持javascript脚本的，
        
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许javascript自动打开窗口
        //设置编码格式，避免中文乱码
        webSettings.setDefaultTextEncodingName("utf-8");   
        //启动缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true); 
        if(activity != null)
        {
        	//数据库存储API支持
            webSettings.setDatabaseEnabled(true);
            // getDir creates the app-private database directory when it is missing, and its path
            // becomes the storage location for page databases.
            String databasePath = activity.getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setDatabasePath(databasePath);
        }
        webSettings.setAllowFileAccess(true);           
	}
	
	
	public void loadCurrUrl(String url)
	{
		currUrl = url;
		if(activity != null)
		{
			// Cookie setup runs before loadUrl so it is in place for this request; without an
			// activity the load goes ahead without it.
			CookieUtil.setWebViewCookie(activity);
		}
		this.loadUrl(url);
	}
}
