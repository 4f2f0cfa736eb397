/*
 * Shows the screen before face capture: it greets the client by name, parses parameter XML from
 * preferences on a background thread, and asks the server for control parameters through a proxied
 * FaceOpInterface. The reply reaches actionPerformed through the EventsHandler registration; on
 * success it is parsed over the same ParamInfo and the start button is shown, and on failure the
 * button is hidden and a retry dialog appears. The start button sends the parsed ParamInfo to
 * FaceMainActivity and finishes this screen. paramsObject is shared by the parser thread and the
 * UI thread, and both lock on the activity.
 */
package com.lorvirel.eb.facerecognition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.FaceCompareUserInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.ralvovan.phoneface.model.ParamInfo;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MenuActivity extends Activity implements View.OnClickListener,
		ActionEventListener{

	
	/**
	 * parseParamsXml fills this object in place and returns it. It stays null until a parse
	 * begins, and onClick will not start capture while it is null.
	 */
	ParamInfo paramsObject;
	FaceCompareUserInfo faceCompareUserInfo;
	FaceOpInterface faceOp;
	MainApplication mainApplication;
	String editParams;

	/**
	 * Holds the last created instance until it is destroyed. The protocol link passes it as the
	 * Context.
	 */
	public static MenuActivity activity = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_face_menu);
		activity = this;
		mainApplication = (MainApplication) getApplication();
		faceCompareUserInfo = ((MainApplication) getApplication()).getFaceCompareUserInfo();
		SharedPreferences settings = getSharedPreferences("params_file",
				Context.MODE_PRIVATE);
		// This default is used only when the "editParams" key is absent, and its tags are the ones
		// parseParamsXml recognises.
		editParams = settings.getString("editParams", "<param><imgWidth>360</imgWidth><imgHeight>440</imgHeight>" +
			"<imgCompress>85</imgCompress><pupilDistMin>70</pupilDistMin><pupilDistMax>130</pupilDistMax>" +
			"<isActived>2</isActived><isAudio>1</isAudio><timeOut>45</timeOut><version>v1.0.7</version>" +
			"<deviceIdx>0</deviceIdx><definitionAsk>15</definitionAsk><cryptType>0</cryptType>" +
			"<interfaceType>2</interfaceType><cryptKey>YOUR_CRYPT_KEY</cryptKey><action>2</action>" +
			"<headLeft>-15</headLeft><headRight>15</headRight><headLow>-8</headLow><headHigh>10</headHigh>" +
			"<eyeDegree>15</eyeDegree><mouthDegree>25</mouthDegree></param>");

		Button btnStart = (Button) findViewById(R.id.menu_checkLive);
		TextView tvprotocol = (TextView)findViewById(R.id.tv_face_protocol);
		Spanned text;
		// For a three-character name the first line is indented with five non-breaking spaces
		// instead of three.
		if(faceCompareUserInfo.getClientName().length() == 3) {
			text = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请拍摄脸部<br />确保是<font color=#9C2D33><b>"+faceCompareUserInfo.getClientName()+"</b></font>操作");
		} else {
			text = Html.fromHtml("&nbsp;&nbsp;&nbsp;请拍摄脸部<br />确保是<font color=#9C2D33><b>"+faceCompareUserInfo.getClientName()+"</b></font>操作");
		}

		
		TextView tvClientName = (TextView)findViewById(R.id.tv_client_name);
		tvClientName.setText(text);
		btnStart.setOnClickListener(this);
		tvprotocol.setOnClickListener(this);//协议
		/**
		 * 开启线程解析参数
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (MenuActivity.this) {
					if (paramsObject == null) {
						// parseParamsXml writes into the field itself, so the object must exist
						// before the call; the value returned is that same object.
						paramsObject = new ParamInfo();
						paramsObject = parseParamsXml(editParams);
					}
				}
			}
		}).start();
		
		// The listener is registered before the request is sent so the reply event reaches
		// actionPerformed; onDestroy removes it.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		FaceOpInterface faceHttpOp = new FaceHttpPostOp(this,this);
		faceOp =(FaceOpInterface)LocalProxy.newInstance(faceHttpOp,this);
		// The retry button in actionPerformed sends this same call again with the same two
		// arguments on the same faceOp.
		faceOp.getControlParameters("305", "3");
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer menu has already taken over both activity and the listener entry.
		if (activity == this) {
			EventsHandler.getIntance().removeListener(this);
			activity = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.menu_checkLive:
			
			if (editParams == null) {
				Toast.makeText(MenuActivity.this, "请设置参数信息", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				// The background parse may still be running; the user is told and can tap again.
				if (paramsObject == null) {
					Toast.makeText(MenuActivity.this, "正在解析参数信息...",
							Toast.LENGTH_SHORT).show();
					return;

				}
				Intent intent = new Intent(MenuActivity.this,FaceMainActivity.class);
				Bundle bundle = new Bundle();
				// ParamInfo travels as a Serializable extra under the key "paramsObject", so the
				// receiving screen must read that key.
				bundle.putSerializable("paramsObject", paramsObject);//传入参数对象
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing the menu leads to onDestroy, which unregisters this listener if this
				// is still the current instance.
				finish();
			}
			break;
		case R.id.tv_face_protocol:
			ModuleUrlActivity.gotoModuleUrlActivity(activity, "file:///android_asset/protocol/Protocol.html", 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 解析XML参数
	 */
	private ParamInfo parseParamsXml(String editParams) {
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			StringReader reader = new StringReader(editParams);
			xmlPullParser.setInput(reader);
			int eventType = xmlPullParser.getEventType();
			// nextText moves the parser onto the matching END_TAG, so the next() at the end of the
			// loop steps past it; all values are kept as raw strings.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName returns null for text and other non-tag events, and the equals checks
				// then simply fail.
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("imgWidth".equals(nodeName)) {
						paramsObject.setImgWidth(xmlPullParser.nextText());
					}
					if ("imgHeight".equals(nodeName)) {
						paramsObject.setImgHeight(xmlPullParser.nextText());
					}
					if ("imgCompress".equals(nodeName)) {
						paramsObject.setImgCompress(xmlPullParser.nextText());
					}
					if ("pupilDistMin".equals(nodeName)) {
						paramsObject.setPupilDistMin(xmlPullParser.nextText());
					}
					if ("pupilDistMax".equals(nodeName)) {
						paramsObject.setPupilDistMax(xmlPullParser.nextText());
					}
					
					if ("isActived".equals(nodeName)) {
						paramsObject.setIsActived(xmlPullParser.nextText());
					}
					if ("timeOut".equals(nodeName)) {
						paramsObject.setTimeOut(xmlPullParser.nextText());
					}
					if ("isAudio".equals(nodeName)) {
						paramsObject.setIsAudio(xmlPullParser.nextText());
					}
					if ("version".equals(nodeName)) {
						paramsObject.setVersion(xmlPullParser.nextText());
					}
					if ("deviceIdx".equals(nodeName)) {
						paramsObject.setDeviceIdx(xmlPullParser.nextText());
					}
					
					if ("definitionAsk".equals(nodeName)) {
						paramsObject.setDefinitionAsk(xmlPullParser.nextText());
					}
					if ("cryptType".equals(nodeName)) {
						paramsObject.setCryptType(xmlPullParser.nextText());
					}
					if ("interfaceType".equals(nodeName)) {
						paramsObject.setInterfaceType(xmlPullParser.nextText());
					}
					if ("action".equals(nodeName)) {
						paramsObject.setAction(xmlPullParser.nextText());
					}
					if ("cryptKey".equals(nodeName)) {
						paramsObject.setCryptKey(xmlPullParser.nextText());
					}
					if ("headLeft".equals(nodeName)) {
						paramsObject.setHeadLeft(xmlPullParser.nextText());
					}
					if ("headRight".equals(nodeName)) {
						paramsObject.setHeadRight(xmlPullParser.nextText());
					}
					if ("headLow".equals(nodeName)) {
						paramsObject.setHeadLow(xmlPullParser.nextText());
					}
					if ("headHigh".equals(nodeName)) {
						paramsObject.setHeadHigh(xmlPullParser.nextText());
					}
					if ("eyeDegree".equals(nodeName)) {
						paramsObject.setEyeDegree(xmlPullParser.nextText());
					}
					if ("mouthDegree".equals(nodeName)) {
						paramsObject.setMouthDegree(xmlPullParser.nextText());
					}
					
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramsObject;
	}
	/**
	 * Opens a new menu from any Context and passes no extras, so onCreate reads everything from
	 * the application object and preferences.
	 */
	public static void gotoActivity(Context context){
		
		Intent intent = new Intent();
		intent.setClass(context ,MenuActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		
		// Only the control-parameters result is handled here; other event types from the shared
		// EventsHandler fall through the switch.
		case FaceEvent.CLIENT_EVENT_GET_CONTROL_PARAMETS_FINISH: {
				GetControlParametersEvent event = (GetControlParametersEvent) e;
				if (event.error == 0) {
					String controlParameters = event.controlParameters;
					//正确接口返回值处理
					synchronized (this) {
						// If the reply arrives before the background parse has started, the
						// defaults are parsed first. The server XML is then applied to the same
						// object, so tags the server leaves out keep their default values.
						if (paramsObject == null) {
							paramsObject = new ParamInfo();
							parseParamsXml(editParams);
						}
						paramsObject = parseParamsXml(controlParameters);
					}
					// The start button becomes visible only on this success path.
					ToastUtil.toast(this, "参数获取成功");
					findViewById(R.id.menu_checkLive).setVisibility(View.VISIBLE);
				} else {
					//错误返回处理
					findViewById(R.id.menu_checkLive).setVisibility(View.INVISIBLE);
					// The dialog cannot be dismissed by back or an outside touch. Retry sends the
					// same request again, and its reply comes back through this method.
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("获取信息失败").
							setMessage("").
							setIcon(R.drawable.ic_launcher).
							setCancelable(false).
							setPositiveButton("重新获取", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									faceOp.getControlParameters("305", "3");
									dialog.dismiss();
								}
							}).
							setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancelling leaves the start button hidden, so capture cannot
									// start from this screen until a later request succeeds.
									dialog.dismiss();
								}
							}).create();
					alertDialog.show();
				}
				break;
			}
		}
	}

}
