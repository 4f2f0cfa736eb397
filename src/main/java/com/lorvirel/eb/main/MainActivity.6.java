package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.eb.common.util.TimeUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.mainhealth.FinancialQueryActivity;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.Vector;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements
		ActionEventListener, View.OnTouchListener, View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
	
	public static MainActivity activity=null;
	
	/**
	 * 显示类型
	 */
	private static int SHOW_TYPE_SERVER=3;//服务	
	private static int SHOW_TYPE_MY=5;//自己	

	
	private ImageView waittingImage;
	
	private Animation showAnimation;
	
	private Animation hideAnimation;

	private LinearLayout linearlayoutShare;
	
	
	private int formMainMenu;
	
	private User user;

	private WebView mWebView = null;

	private boolean needReOnload=false;
	private int showType=SHOW_TYPE_MAIN;//默认显示首页
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void showWebView(String urlStr)
	{
		try
		{
			mWebView.requestFocus(); 		
			mWebView.setWebChromeClient(new WebChromeClient()
			{
				@Override
				public void  onProgressChanged(WebView view, int progress)
				{
					MainActivity.this.setTitle("Loading...");
					MainActivity.this.setProgress(progress);
					if(progress >=80){
						MainActivity.this.setTitle("JsAndroid Test");
					}
				}				
			});
			mWebView.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					//返回键：上一页不是本站页面时在网页内后退
					if(keyCode==KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
					{
						WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
						if(mWebBackForwardList.getCurrentIndex() > 0
								&& !mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1)
								.getUrl().contains("appmaker.example"))
						{
							Log.i("sion", "mWebView.goBack();");
							mWebView.goBack();
							return true;
						}
					}
					return false;
				}
			});

			mWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onReceivedError(WebView view,int errorCode,String description,String failingUrl)
				{								
					view.stopLoading();
					view.clearView();
					Message msg=handler.obtainMessage();
					msg.what=1;
					handler.sendMessage(msg);						
				}
				
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					handler.cancel(); // 证书校验失败时不继续加载
				}		
			
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,String url)
				{
					view.loadUrl(url);
					return super.shouldOverrideUrlLoading(view, url);
				}
					
				@Override
				public void onPageStarted(WebView view, String url,Bitmap favicon){
					super.onPageStarted(view, url, favicon);
					waittingImage.startAnimation(showAnimation);
					waittingImage.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					//判断页面加载完毕
					super.onPageFinished(view, url);
					waittingImage.startAnimation(hideAnimation);
					waittingImage.setVisibility(View.GONE);
				}			
			});	
			
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);	
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8"); 
			
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setDomStorageEnabled(true);	
			webSettings.setAppCacheMaxSize(1024*1024*50);//缓存空间的大小 	
			webSettings.setDatabaseEnabled(true); 	
			String dbPath=getApplication().getDir("database",Context.MODE_PRIVATE).getPath();
			webSettings.setDatabasePath(dbPath);//数据库路径
			
			String appCaceDir=getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath();		
			webSettings.setAppCachePath(appCaceDir);
			//开启文件访问
			webSettings.setAllowFileAccess(true);  
			//开启appcache存储机制 
			webSettings.setAppCacheEnabled(true);  
			
			String user_agent= webSettings.getUserAgentString();
			webSettings.setUserAgentString(user_agent+" "+ "com.lorvirel.app");
			if(formMainMenu==1){
				user_agent= webSettings.getUserAgentString();
				webSettings.setUserAgentString(user_agent+";"+"lorvirel.main.menu");//从主菜单页面进来
			}		
			
			Log.i("sion","UserAgentString:"+webSettings.getUserAgentString());
			//Apply Script
			mWebView.addJavascriptInterface(new ServerHtmlJsInterface(linearlayoutShare), "androidAppJsObj");
			
			Log.i("sino","open "+urlStr+" start Time:="+TimeUtil.getCurrTime());
			mWebView.loadUrl(urlStr);			

		}
		catch(Exception e)
		{        	
			e.printStackTrace();
		}
	}

	private void sendPayReq(PayReq req)
	{
		Log.i("sino", "sendPayReq");
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		msgApi.registerApp("YOUR_WECHAT_APP_ID");

		msgApi.sendReq(req);
	}

	private void showActivityServer()
	{		
		if(showType!=SHOW_TYPE_SERVER)
		{
			needReOnload=false;
			showType=SHOW_TYPE_SERVER;			
			this.setSpecTypeContentView(showType);		
			showServerLinearLayout();	
			regisiterClickEvent();
			showBottomBg();
		}
		
	}	

	//Deal with Server options click operation
	private void hdlrServerOnclick(int id)
	{
		Vector<Module> moduleList = ModuleOp.getIntance().getServer(activity);
		if(moduleList == null || moduleList.size() <= 0)
		{
			return;
		}
		if(id > moduleList.size())
		{
			return;
		}
		Module serverModule = moduleList.elementAt(id-1);
		if("RUN_LOCAL".equals(serverModule.getModuleRunType()))
		{
			if("SERVER_MY_CONDUCT".equals(serverModule.getModuleCode()))
			{
				FinancialQueryActivity.gotoFinancialQueryActivity(this);
			}
			else if("SERVER_PHONE_CALL".equals(serverModule.getModuleCode()))
			{
				showCallingDialog();
			}
			else
			{
				ModuleOp.moduleLocalRun(activity, serverModule, user);
			}
		}
		else if("RUN_URL".equals(serverModule.getModuleRunType()))
		{
			ModuleOp.moduleUrlRun(activity, serverModule, user);
		}
	}
		
	/**
	 * Set server option content
	 * @param id
	 * @param module
	 */
	private void setServerContent(int id, Module module) 
	{
		
		if(id >= 20)
		{
			return;
		}
		
		LinearLayout linearLayoutModule = null;
		ImageView imageViewServer = null;
		TextView textViewServer = null;
		
		switch (id+1)
		{
		case 1:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server1);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server2).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server3).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server4).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server1);
			Bitmap bitmap;
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server1);
			textViewServer.setText(module.getModuleName());
			break;
		case 2:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server2);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server2);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server2);
			textViewServer.setText(module.getModuleName());
			break;
		case 3:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server3);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server3);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server3);
			textViewServer.setText(module.getModuleName());
			break;
		case 4:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server4);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server4);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server4);
			textViewServer.setText(module.getModuleName());
			break;
		case 5:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server5);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server6).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server7).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server8).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server5);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server5);
			textViewServer.setText(module.getModuleName());
			break;
		case 6:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server6);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server6);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server6);
			textViewServer.setText(module.getModuleName());
			break;
		case 7:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server7);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server7);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server7);
			textViewServer.setText(module.getModuleName());
			break;
		case 8:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server8);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server8);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server8);
			textViewServer.setText(module.getModuleName());
			break;
		case 9:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server9);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server10).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server11).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server12).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server9);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server9);
			textViewServer.setText(module.getModuleName());
			break;
		case 10:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server10);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server10);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server10);
			textViewServer.setText(module.getModuleName());
			break;
		case 11:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server11);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server11);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server11);
			textViewServer.setText(module.getModuleName());
			break;
		case 12:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server12);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server12);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server12);
			textViewServer.setText(module.getModuleName());
			break;
		case 13:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server13);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server14).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server15).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server16).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server13);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server13);
			textViewServer.setText(module.getModuleName());
			break;
		case 14:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server14);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server14);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server14);
			textViewServer.setText(module.getModuleName());
			break;
		case 15:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server15);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server15);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server15);
			textViewServer.setText(module.getModuleName());
			break;
		case 16:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server16);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server16);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server16);
			textViewServer.setText(module.getModuleName());
			break;
		case 17:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server17);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server18).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server19).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server20).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server17);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server17);
			textViewServer.setText(module.getModuleName());
			break;
		case 18:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server18);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server18);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server18);
			textViewServer.setText(module.getModuleName());
			break;
		case 19:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server19);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server19);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server19);
			textViewServer.setText(module.getModuleName());
			break;
		case 20:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server20);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server20);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server20);
			textViewServer.setText(module.getModuleName());
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设置服务下的列表内容
	 */
	private void showServerLinearLayout()
	{		
		Vector<Module>  moduleList = ModuleOp.getIntance().getServer(activity);
		if(moduleList == null || moduleList.size() <= 0)
		{
			return;
		}

		for(int i = 0; i < moduleList.size(); i++)
		{
			setServerContent(i, moduleList.get(i));
		}

	}
	
	private void showActivityMy()
	{
		if(showType!=SHOW_TYPE_MY)
		{
			showType=SHOW_TYPE_MY;			
			this.setSpecTypeContentView(showType);	
			user=((MainApplication)activity.getApplication()).getUser_2();
			
			showLoginInfo();
			showMyLayout();
			regisiterClickEvent();
			showBottomBg();
			
			showMessage();

		}
		
	}	

}
