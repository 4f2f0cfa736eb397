/*
 * Hosts either a signature pad or a photo capture area, in a window sized as a fraction of the
 * display; the "takePhoto" intent extra picks the mode. onCreate reads shared settings from MyCon
 * and creates two upload helpers by reflection, both reporting back through onResponse. initViews
 * then sizes the pad and camera, and initData builds the parameter map for the current signType
 * and hands it to WritePadView and CaremaView. sendPic packages the capture on a worker thread,
 * removes the finished types from the pending comma-terminated signList, and uploads either a
 * partial result or the final JSON file. Replies reach wHandler on the main thread, which returns
 * the remaining signList to the caller and finishes.
 */
package com.valtato.digsignclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valtato.base.ILogger;
import com.valtato.base.MyCon;
import com.valtato.base.MyProgressDialog;
import com.valtato.carema.util.NetHelper;
import com.valtato.carema.widget.CaremaView;
import com.valtato.signpad.widget.CallBtnOkClick;
import com.valtato.signpad.widget.WritePadView;
import com.lorvirel.digsignserverlib.util.UploadUtilInterface;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 拍照界面
 */
public class CameraActivity extends Activity implements UploadUtilInterface.IResponse{

	private Button btnUpload;
	private CaremaView mCarema;
	private WritePadView mWritePad;

	/**
	 * Set in onActivityResult when camera slot 0 gets its result; sendPic forces it true in
	 * signature mode and submits only when it is true together with the pad's sign1 and sign2
	 * flags.
	 */
	private boolean firstDone = false; // 照片是否完成
	/**
	 * Set in onActivityResult when camera slot 1 gets its result.
	 */
	private boolean secondDone = false;
	/**
	 * Key-value settings store; values for one signer live under keys of the form
	 * "p_<signType>_<field>", values shared by the document under "p_<field>".
	 */
	private MyCon mycon ;
	private String digNum;
	/**
	 * These handlers are built in initData; of them, only wHandler receives messages from
	 * onResponse in this class.
	 */
	private Handler reHandler = null;
	private Handler wHandler = null;// 签名提交handler
	private Handler oHandler = null;
	private Handler cHandler = null;
	/**
	 * Both are created by reflection in onCreate; uploadUtil sends the final JSON file once no
	 * signer is pending, and uploadUtil2 sends the intermediate upload while other signers remain.
	 */
	private UploadUtilInterface uploadUtil;
	private UploadUtilInterface uploadUtil2;
	private MyProgressDialog progressDialog = null;
	private String photoNum = "";
	private String signType = "";
	private String takePhoto = "";
	/**
	 * Comma-terminated list of sign types still waiting, e.g. "a,b,c,"; sendPic removes finished
	 * entries, and wHandler writes the reduced list back to mycon and returns it to the caller.
	 */
	private String signList = "";
	/**
	 * Comma-separated sign types that initData and onActivityResult scan for a shared mark, to
	 * fill the second-position parameters x2 to pageno2.
	 */
	private String samepersonsList = "";
	/**
	 * Counts packaging runs started by sendPic; once it is non-zero, sendPic resends the upload
	 * without packaging again.
	 */
	private int tempRunNum = 0;

	/**
	 * Main-thread sink for packaging failures that the sendPic worker thread posts with code 1;
	 * other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(CameraActivity.this, "数据处理失败, 请检查网络", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: mycon and the upload helpers must exist, and signType must be read,
		// before initViews and initData build their "p_<signType>_..." keys.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		ExitApplication.getInstance().addActivity(this);
		
		mycon = MyCon.get(this);
		signList = mycon.getAsString("signList");
		samepersonsList = mycon.getAsString("samepersonsList");
		ILogger.getInstance().debug("CameraActivity...");
		try {
			// The helpers are looked up by class name; if a lookup fails, the exception is
			// swallowed and the field stays null.
			uploadUtil = (UploadUtilInterface) Class.forName("com.lorvirel.digsignserverlib.util.UploadUtil").newInstance();
			uploadUtil2 = (UploadUtilInterface) Class.forName("com.lorvirel.digsignserverlib.util.UploadUtil2").newInstance();
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (ClassNotFoundException e) {
		}
		// Registering this activity on both helpers makes their replies arrive in onResponse.
		uploadUtil.setOnResponseListner(this);
		uploadUtil2.setOnResponseListner(this);
		final Intent intent = this.getIntent();
		signType = intent.getStringExtra("signType");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		initViews();
		initData();
	}


	/**
	 * Returns the raw "takePhoto" extra; "true" in any case means photo mode, and any other value
	 * means signature mode.
	 */
	public String getTakePhoto() {
		return takePhoto;
	}

	private void initViews() {
		// In signature mode only the sign pair of size fractions is filled and the photo pair
		// stays 0; in photo mode it is the reverse. Both pairs are then passed to the pad.
		takePhoto = this.getIntent().getStringExtra("takePhoto");

		float signWidth = 0;
		float signHeight = 0;
		float photoWidth = 0;
		float photoHeight = 0;
		String pSignWidth = mycon.getAsString("p_" + this.signType +"_sign_width");
		String pSignHeight = mycon.getAsString("p_" + this.signType +"_sign_height");
		String pPhotoWidth = mycon.getAsString("p_" + this.signType +"_photo_width");
		String pPhotoHeight = mycon.getAsString("p_" + this.signType +"_photo_height");
		if(!takePhoto.equalsIgnoreCase("true")){//签名
			// A stored pair is used only when both values are non-empty; otherwise the default of
			// 0.95 by 0.5 applies. The empty-string test runs first yet is null-safe, since
			// "".equalsIgnoreCase(null) returns false.
			if(!"".equalsIgnoreCase(pSignWidth) && pSignWidth != null && !"".equalsIgnoreCase(pSignHeight) && pSignHeight != null){
				// parseFloat throws on a non-numeric stored value, so these entries must be plain
				// decimals such as "0.8".
				signWidth = Float.parseFloat(pSignWidth);
				signHeight = Float.parseFloat(pSignHeight);
			}else{
				signWidth = 0.95f;
				signHeight = 0.5f;
			}
		}else{//拍照
			if(!"".equalsIgnoreCase(pPhotoWidth) && pPhotoWidth != null && !"".equalsIgnoreCase(pPhotoHeight) && pPhotoHeight != null){
				photoWidth = Float.parseFloat(pPhotoWidth);
				photoHeight = Float.parseFloat(pPhotoHeight);
			}else{
				photoWidth = 0.95f;
				// This default height of 0.5 goes only to the pad; in initData the photo-mode
				// window height defaults to 0.8.
				photoHeight = 0.5f;
			}
		}
		ILogger.getInstance().debug("takePhoto:" + takePhoto);
		this.btnUpload = (Button) this.findViewById(R.id.btn_upload);
		this.mWritePad = (WritePadView) this.findViewById(R.id.write_pad);
		mWritePad.initView(CameraActivity.this, takePhoto, signWidth,signHeight, photoWidth, photoHeight);
		// The pad's OK button only triggers getDigPwd on the pad, and its cancel does nothing
		// here.
		mWritePad.setCallBtnOk(new CallBtnOkClick() {
			@Override
			public void doClick(String txt) {
				mWritePad.getDigPwd();
			}

			@Override
			public void doCancel() {
			}
		});
		// 初始化拍照区域
		this.mCarema = (CaremaView) this.findViewById(R.id.carema);
		// In photo mode the camera area gets a fixed pixel height. It is 400 unless
		// "p_<signType>_photoScope_Height" holds an integer; e.g. "300" gives a 300-pixel-tall
		// strip across the full width.
		if (takePhoto.equalsIgnoreCase("true")) {
			int photoScopeHeight = 400;
			if("".equalsIgnoreCase(mycon.getAsString("p_" + this.signType + "_photoScope_Height"))
					|| mycon.getAsString("p_" + this.signType + "_photoScope_Height") == null){
				photoScopeHeight = 400;
			}else{
				photoScopeHeight = Integer.parseInt(mycon.getAsString("p_" + this.signType + "_photoScope_Height"));
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, photoScopeHeight);
			mCarema.setLayoutParams(params);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Builds the map describing the signer and the document and hands it to the camera and
		// pad. It then sizes the window and creates the reply handlers. signType is read from the
		// intent again here.
		Log.i("cameraResult:","=============>>>>>>>>>>>>>>>>>initData");
		ILogger.getInstance().debug("CameraActivity ");
		Intent mIntent = this.getIntent();
		String uid = mIntent.getStringExtra("id");
		signType = mIntent.getStringExtra("signType");
		ILogger.getInstance().debug("signType :" + signType);
		mWritePad.setSessionId(uid);
		photoNum = mycon.getAsString("p_" + this.signType + "_number");
		// Values are copied straight from mycon and may be null when a key is absent; HashMap
		// stores null values as they are.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("datatype", "1");
		params.put("buttonlist", mycon.getAsString("buttonlist"));
		params.put("icn", mycon.getAsString("p_" + this.signType + "_icn"));
		params.put("name", mycon.getAsString("p_" + this.signType + "_name"));
		params.put("mn", mycon.getAsString("p_" + this.signType + "_mn"));
		params.put("mark", mycon.getAsString("p_" + this.signType + "_mark"));
		params.put("isShow", mycon.getAsString("p_" + this.signType + "_isShow"));
		params.put("dn", mycon.getAsString("p_dn"));
		params.put("bn", mycon.getAsString("p_bn"));
		params.put("uuid", mycon.getAsString("p_uuid"));
		params.put("signedpdffile", mycon.getAsString("p_signedpdffile"));
		params.put("sexcode", mycon.getAsString("p_" + this.signType +"_sexcode"));
		params.put("itype", mycon.getAsString("p_" + this.signType +"_itype"));
		
		params.put("birthday", mycon.getAsString("p_" + this.signType + "_birthday"));
		params.put("pdffile", mycon.getAsString("p_pdffile"));
		params.put("enclosephoto", mycon.getAsString("p_" + this.signType +"_enclosephoto"));
		params.put("x", mycon.getAsString("p_" + this.signType + "_x"));
		params.put("y", mycon.getAsString("p_" + this.signType + "_y"));
		params.put("w", mycon.getAsString("p_" + this.signType + "_w"));
		params.put("h", mycon.getAsString("p_" + this.signType + "_h"));
		params.put("pageno", mycon.getAsString("p_" + this.signType +"_pageno"));
		params.put("displayName",mycon.getAsString("p_" + this.signType +"_displayName"));
		params.put("photoType",mycon.getAsString("p_" + this.signType +"_photoType"));
		params.put("photoNum",mycon.getAsString("p_" + this.signType + "_number"));
		params.put("photoTypeId",mycon.getAsString("p_" + this.signType + "_id"));
		params.put("takephoto",mycon.getAsString("p_" + this.signType + "_takephoto"));
		params.put("photoNumber",mycon.getAsString("p_" + this.signType + "_number"));
		params.put("sdate_x",mycon.getAsString("p_sdate_x"));
		params.put("sdate_y",mycon.getAsString("p_sdate_y"));
		params.put("sdate_pageno",mycon.getAsString("p_sdate_pageno"));
		params.put("sdate",mycon.getAsString("p_sdate"));
		// For each listed type, a match needs isShow "true" for the current type, a different type
		// name and the same mark; the matching type's box is copied into x2 to pageno2. Several
		// matches overwrite each other, so the last one wins. E.g. list "a,b," with current "a"
		// and both marks "m1" copies b's box and sets samepersonButtonType to "b".
		String[] typeIdTemps =  samepersonsList.split(",");
		String tempMark = mycon.getAsString("p_" + this.signType + "_mark");
		String samepersons = "";
		for (int i = 0; i < typeIdTemps.length; i++) {
			if( (mycon.getAsString("p_" + this.signType + "_isShow") != null && mycon.getAsString("p_" + this.signType + "_isShow").equalsIgnoreCase("true")) && 
					(this.signType != typeIdTemps[i] && !this.signType.equalsIgnoreCase(typeIdTemps[i])) && 
					(tempMark.equalsIgnoreCase(mycon.getAsString("p_" + typeIdTemps[i] + "_mark")))){
				params.put("x2", mycon.getAsString("p_" + typeIdTemps[i] +"_x"));
				params.put("y2", mycon.getAsString("p_" + typeIdTemps[i] +"_y"));
				params.put("w2", mycon.getAsString("p_" + typeIdTemps[i] +"_w"));
				params.put("h2", mycon.getAsString("p_" + typeIdTemps[i] +"_h"));
				params.put("pageno2", mycon.getAsString("p_" + typeIdTemps[i] +"_pageno"));
				samepersons += "true,";
				params.put("samepersonButtonType", typeIdTemps[i]);
			}else{
				samepersons += "false,";
			}
		}
		// samepersons only records one result per entry; a single "true" among them sets the
		// sameperson flag to "true".
		if(samepersons.indexOf("true") != -1){
			params.put("sameperson", "true");
		}else{
			params.put("sameperson", "false");
		}
		
		params.put("docId",mycon.getAsString("p_docId"));
		// A missing notification setting defaults to "1".
		if(mycon.getAsString("p_notification") != null){
			params.put("notification",mycon.getAsString("p_notification"));
		}else{
			params.put("notification","1");
		}
		
		Iterator<String> iterator = params.keySet().iterator();
		while(iterator.hasNext()){
			String key = iterator.next();
			ILogger.getInstance().debug(key + ":" + params.get(key));
		}
		
		// Only photo mode gives the camera the map; the pad always gets it.
		if (takePhoto != null && takePhoto.equalsIgnoreCase("true")) {
			mCarema.setParams(params);
		}
		mWritePad.setParams(params);
		// Runs on the main thread for each reply relayed by onResponse: 0 is success, 1 is
		// failure, and 2 carries a server message shown in a quit dialog. isSubmited is cleared
		// first, whatever the code.
		wHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				CameraActivity.this.isSubmited = false;
				if (msg.what == 0) {
					ILogger.getInstance().debug("提交成功");
					stopProgressDialog();
					Intent data = new Intent();
					// The reduced signList reaches mycon only here, after a successful reply.
					mycon.put("signList", signList);
					data.putExtra("signType", CameraActivity.this.signType);
					data.putExtra("signList", CameraActivity.this.signList);
					ILogger.getInstance().debug("signList：" + CameraActivity.this.signList);
					ILogger.getInstance().debug("signType：" + CameraActivity.this.signType);
					// The caller receives the type just signed and the
					// list still pending.
					setResult(Activity.RESULT_OK, data);
					
					Toast.makeText(CameraActivity.this, "签批成功！", Toast.LENGTH_SHORT).show();
					// The pad is marked as signed before the activity closes and the caller's
					// onActivityResult receives the data.
					mWritePad.setSignTag();
					CameraActivity.this.finish();
				} else if(msg.what == 1){
					ILogger.getInstance().debug("提交失败");
					stopProgressDialog();
					Toast.makeText(CameraActivity.this, "提交数据失败！", Toast.LENGTH_SHORT).show();
				}else if(msg.what == 2){
					stopProgressDialog();
					RetMsgDialogs.showQuitDialog(CameraActivity.this, msg.obj.toString());
				}
			}
		};
		
		// The camera needs the activity, session and type in both modes, even when it is hidden.
		mCarema.setAct(this);
		mCarema.setSessionId(uid);
		mCarema.setSignType(signType);
		
		Display display = getWindowManager().getDefaultDisplay();
		// In signature mode the camera is collapsed to zero height and hidden, and the window
		// takes the sign fractions of the display. E.g. a 1280 by 800 display with the defaults
		// 0.95 and 0.5 gives a 1216 by 400 window.
		if(!takePhoto.equalsIgnoreCase("true")){//签名
			ViewGroup.LayoutParams lp = mCarema.getLayoutParams();
			lp.height = 0;
			mCarema.setLayoutParams(lp);
			mCarema.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams windowParams = getWindow().getAttributes();
			float signWidth = 0;
			float signHeight = 0;
			if(mycon.getAsString("p_" + this.signType +"_sign_width") != null && !"".equalsIgnoreCase(mycon.getAsString("p_" + this.signType +"_sign_width")) &&
					 mycon.getAsString("p_" + this.signType +"_sign_height") != null && !"".equalsIgnoreCase(mycon.getAsString("p_" + this.signType +"_sign_height"))){
				signWidth = Float.parseFloat(mycon.getAsString("p_" + this.signType +"_sign_width"));
				signHeight = Float.parseFloat(mycon.getAsString("p_" + this.signType +"_sign_height"));
			}else{
				signWidth = 0.95f;
				signHeight = 0.5f;
			}
			windowParams.width = (int)(display.getWidth() * signWidth);
			windowParams.height = (int)(display.getHeight() * signHeight);
			// Slight transparency keeps the screen behind the reduced window visible.
			windowParams.alpha = 0.9f;
			getWindow().setAttributes(windowParams);
			setTitle("签名采集");
		}else{//拍照
			// In photo mode the defaults are 0.95 by 0.8, so the same 1280 by 800 display gives a
			// 1216 by 640 window.
			WindowManager.LayoutParams windowParams = getWindow().getAttributes();
			float photoWidth = 0;
			float photoHeight = 0;
			if(mycon.getAsString("p_" + this.signType +"_photo_width") != null && !"".equalsIgnoreCase(mycon.getAsString("p_" + this.signType +"_photo_width")) &&
					 mycon.getAsString("p_" + this.signType +"_photo_height") != null && !"".equalsIgnoreCase(mycon.getAsString("p_" + this.signType +"_photo_height"))){
				photoWidth = Float.parseFloat(mycon.getAsString("p_" + this.signType +"_photo_width"));
				photoHeight = Float.parseFloat(mycon.getAsString("p_" + this.signType +"_photo_height"));
			}else{
				photoWidth = 0.95f;
				photoHeight = 0.8f;
			}
			windowParams.width = (int)(display.getWidth() * photoWidth);
			windowParams.height = (int)(display.getHeight() * photoHeight);
			windowParams.alpha = 0.9f;
			getWindow().setAttributes(windowParams);
			mCarema.setPhotoDescribe();
			setTitle(this.getString(R.string.camera_title));
		}
		
		
		mWritePad.setAct(this);
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// On code 0 the number carried in msg.obj is stored in digNum and passed to the pad
		// through setRightNum. Codes 1 and 2 close the progress dialog and show the error.
		reHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.i("cameraResult:","=============>>>>>>>>>>>>>>>>>reHandler");
				if (msg.what == 0) {
					stopProgressDialog();
					digNum = (String) msg.obj;
					HashMap<String,String> params = new HashMap<String,String>();
					params.put("datatype", "1");
					params.put("icn", mycon.getAsString("p_icn"));
					params.put("name", mycon.getAsString("p_name"));
					params.put("mn", mycon.getAsString("p_mn"));
					params.put("dn", mycon.getAsString("p_dn"));
					params.put("bn", mycon.getAsString("p_bn"));
					params.put("uuid", mycon.getAsString("p_uuid"));
					params.put("signedpdffile", mycon.getAsString("p_signedpdffile"));
					params.put("sexcode", mycon.getAsString("p_sexcode"));
					params.put("itype", mycon.getAsString("p_itype"));
					params.put("birthday", mycon.getAsString("p_birthday"));
					System.out.println("params:" + params.get("birthday"));
					params.put("pdffile", mycon.getAsString("p_pdffile"));
					mWritePad.setRightNum(digNum);
				} else if(msg.what == 1){
					stopProgressDialog();
					Toast.makeText(CameraActivity.this, "提交数据失败！" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}else if(msg.what == 2){
					stopProgressDialog();
					RetMsgDialogs.showQuitDialog(CameraActivity.this, msg.obj.toString());
				}
			}
		};
		
		// Code 0 does nothing, 1 shows a toast with the message, and 2 shows a quit dialog.
		oHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				System.out.println("<<<<<<<<<retmsg:" + msg.what);
				if (msg.what == 0) {
				} else if(msg.what == 1){
					Toast.makeText(CameraActivity.this, "数据提交失败！" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}else if(msg.what == 2){
					RetMsgDialogs.showQuitDialog(CameraActivity.this, msg.obj.toString());
				}
			}
		};
		
		// Same as oHandler, except that code 0 finishes the activity.
		cHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				System.out.println("<<<<<<<<<retmsg:" + msg.what);
				if (msg.what == 0) {
					CameraActivity.this.finish();
				} else if(msg.what == 1){
					Toast.makeText(CameraActivity.this, "数据提交失败！" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}else if(msg.what == 2){
					RetMsgDialogs.showQuitDialog(CameraActivity.this, msg.obj.toString());
				}
			}
		};
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super.onKeyDown. D-pad keys are consumed with no
		// action, and all other keys get the default handling.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handled = false;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press that starts outside the reduced window is consumed here, so super.onTouchEvent
		// never sees it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isOutOfBounds(this, event))
				return true;
		}
		return super.onTouchEvent(event);
	}
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
		// Coordinates are relative to the window, so negative values or values past the decor
		// view's size lie outside it. The system window slop widens the border: with a slop of 10
		// and a 600-pixel-wide decor view, x = 605 counts as inside and x = 611 as outside.
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = context.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
    }

	/**
	 * 数据回填
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("cameraResult:","=============>>>>>>>>>>>>>>>>>onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result returns at once, so the done flags at the end are set only for other
		// result codes.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			return;
		case Activity.RESULT_OK: // 数据回填
			// The photo for the current slot is shown, and the
			// parameters are rebuilt as in initData, adding signType and signTypeAll.
			mCarema.showPhotos(mCarema.getVpos(), "0");
			// digNum is cleared and later passed to the pad, which drops any number from an
			// earlier reHandler reply.
			digNum = "";
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("datatype", "1");
				params.put("buttonlist", mycon.getAsString("buttonlist"));
				params.put("signType", CameraActivity.this.signType);
				params.put("icn", mycon.getAsString("p_" + this.signType + "_icn"));
				params.put("name", mycon.getAsString("p_" + this.signType + "_name"));
				params.put("mn", mycon.getAsString("p_" + this.signType + "_mn"));
				params.put("mark", mycon.getAsString("p_" + this.signType + "_mark"));
				params.put("isShow", mycon.getAsString("p_" + this.signType + "_isShow"));
				params.put("dn", mycon.getAsString("p_dn"));
				params.put("bn", mycon.getAsString("p_bn"));
				params.put("uuid", mycon.getAsString("p_uuid"));
				params.put("displayName", mycon.getAsString("p_" + this.signType +"_displayName"));
				params.put("photoType", mycon.getAsString("p_" + this.signType +"_photoType"));
				params.put("photoNum", mycon.getAsString("p_" + this.signType + "_number"));
				params.put("photoTypeId", mycon.getAsString("p_" + this.signType + "_id"));
				params.put("signedpdffile", mycon.getAsString("p_signedpdffile"));
				params.put("sexcode", mycon.getAsString("p_" + this.signType +"_sexcode"));
				params.put("itype", mycon.getAsString("p_" + this.signType +"_itype"));
				params.put("birthday", mycon.getAsString("p_" + this.signType + "_birthday"));
				params.put("pdffile", mycon.getAsString("p_pdffile"));
				params.put("enclosephoto", mycon.getAsString("p_" + this.signType +"_enclosephoto"));
				params.put("x", mycon.getAsString("p_" + this.signType + "_x"));
				params.put("y", mycon.getAsString("p_" + this.signType + "_y"));
				params.put("w", mycon.getAsString("p_" + this.signType + "_w"));
				params.put("h", mycon.getAsString("p_" + this.signType + "_h"));
				params.put("pageno", mycon.getAsString("p_" + this.signType +"_pageno"));
				params.put("takephoto",mycon.getAsString("p_" + this.signType + "_takephoto"));
				params.put("photoNumber",mycon.getAsString("p_" + this.signType + "_number"));
				params.put("displayName",mycon.getAsString("p_" + this.signType +"_displayName"));
				params.put("sdate_x",mycon.getAsString("p_sdate_x"));
				params.put("sdate_y",mycon.getAsString("p_sdate_y"));
				params.put("sdate_pageno",mycon.getAsString("p_sdate_pageno"));
				params.put("sdate",mycon.getAsString("p_sdate"));
				String[] typeIdTemps =  samepersonsList.split(",");
				String tempMark = mycon.getAsString("p_" + this.signType + "_mark");
				// Unlike the map in initData, this one also carries signType and the whole
				// samepersonsList as signTypeAll.
				params.put("signTypeAll", samepersonsList);
				String samepersons = "";
				// Same shared-mark matching as in initData: the last matching type supplies x2 to
				// pageno2.
				for (int i = 0; i < typeIdTemps.length; i++) {
					if( (mycon.getAsString("p_" + this.signType + "_isShow") != null && mycon.getAsString("p_" + this.signType + "_isShow").equalsIgnoreCase("true")) && 
							(this.signType != typeIdTemps[i] && !this.signType.equalsIgnoreCase(typeIdTemps[i])) && 
							(tempMark.equalsIgnoreCase(mycon.getAsString("p_" + typeIdTemps[i] + "_mark")))){
						params.put("x2", mycon.getAsString("p_" + typeIdTemps[i] +"_x"));
						params.put("y2", mycon.getAsString("p_" + typeIdTemps[i] +"_y"));
						params.put("w2", mycon.getAsString("p_" + typeIdTemps[i] +"_w"));
						params.put("h2", mycon.getAsString("p_" + typeIdTemps[i] +"_h"));
						params.put("pageno2", mycon.getAsString("p_" + typeIdTemps[i] +"_pageno"));
						samepersons += "true,";
						params.put("samepersonButtonType", typeIdTemps[i]);
					}else{
						samepersons += "false,";
					}
				}
				if(samepersons.indexOf("true") != -1){
					params.put("sameperson", "true");
				}else{
					params.put("sameperson", "false");
				}
				if(mycon.getAsString("p_notification") != null){
					params.put("notification",mycon.getAsString("p_notification"));
				}else{
					params.put("notification","1");
				}
				params.put("docId",mycon.getAsString("p_docId"));
				if (takePhoto != null && takePhoto.equalsIgnoreCase("true")) {
					mCarema.setParams(params);
				}
				mWritePad.setParams(params);
				mWritePad.setRightNum(digNum);
				
			break;
		default:
			break;
		}
		// vpos identifies the camera slot that just got its photo: 0 sets firstDone, which sendPic
		// needs before submitting, and 1 sets secondDone.
		if(mCarema.getVpos() == 0)
		{
			firstDone = true;
		}else if(mCarema.getVpos() == 1)
		{
			secondDone = true;
		}

	}


	/**
	 * 开始进度条
	 */
	private void startProgressDialog() {
		// The dialog is created lazily and reused while shown; stopProgressDialog drops it, so the
		// next start builds a new one.
		if (progressDialog == null) {
			progressDialog = MyProgressDialog.createDialog(CameraActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("数据上传中...");
		}
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	private void stopProgressDialog() {
		// The null guard makes a second stop, or a stop with no dialog, do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onResponse(String datatype, String code, String result) {
		// The reply code becomes the message code, so it must be an integer string; wHandler acts
		// on 0, 1 and 2, and any non-integer makes parseInt throw. wHandler was created on the
		// main thread, so handling runs there whichever thread calls onResponse.
		wHandler.sendMessage(wHandler.obtainMessage(Integer.parseInt(code), result));
	}
	/**
	 * True from the moment the worker thread starts packaging until wHandler handles a reply.
	 */
	boolean isSubmited = false;
	/**
	 * Page count read from the pad after saving; it is also stored under
	 * "p_<signType>_signaturePageNumber".
	 */
	int signaturePageNumber = 0;
	/**
	 * 提交签名信息
	 */
	public void sendPic() {
		// Signature mode needs no photo, so the photo flag is forced true; submitting also needs
		// both pad flags, sign1 and sign2.
		if(!takePhoto.equalsIgnoreCase("true")){
			firstDone = true;
		}
		if (firstDone && mWritePad.sign1 && mWritePad.sign2) {
			// Without a connection nothing is packaged or sent, and only a toast is shown.
			if(NetHelper.IsHaveInternet(this.getApplicationContext()))
			{
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("datatype", "0");
				
				params.put("bn", mycon.getAsString("p_bn"));
				params.put("uuid", mycon.getAsString("p_uuid"));
				
				// The dialog stays up until a reply reaches wHandler or reHandler.
				startProgressDialog();
				// Only the first submission packages data. tempRunNum is raised inside the worker,
				// and later calls go to the else branch, which resends using the signList computed
				// by that run.
				if(tempRunNum == 0){
				Runnable runnable = new Runnable() {
			    public void run() {
			    tempRunNum ++;	
			    CameraActivity.this.isSubmited = true;
				ILogger.getInstance().debug("prepare upload data ...");
				// In photo mode the camera's captures for this type are zipped before the pad's
				// data is saved.
				if(CameraActivity.this.takePhoto.equalsIgnoreCase("true")){
					mCarema.zipData(CameraActivity.this.signType);
					ILogger.getInstance().debug("完成 照片打包 ..." + CameraActivity.this.signType);
				}
				signList = mycon.getAsString("signList");
				// replaceAll takes a regular expression. It removes every whole entry "type,"
				// from the comma-terminated list.
				signList = signList.replaceAll("(?<![^,])" + CameraActivity.this.signType + ",", "");
				ILogger.getInstance().debug("signList:" + signList);

				// The shared tmpJsonData is merged with this signer's data by the pad and written
				// back to mycon before anything is uploaded, so later signers build on it.
				String tmpJsonData = mycon.getAsString("tmpJsonData");
				tmpJsonData = mWritePad.GenerateTmpJsonData(CameraActivity.this.signType, tmpJsonData);
				mycon.put("tmpJsonData", tmpJsonData);
				// Every other pending type with the same mark is also removed, since the same
				// person has signed it. E.g. "s1,s2,s3," with current s1 and s2 sharing its mark
				// ends as "s3,".
				String[] typeIdTemps =  signList.split(",");
				String tempMark = mycon.getAsString("p_" + CameraActivity.this.signType + "_mark");
				for (int i = 0; i < typeIdTemps.length; i++) {
					if( (CameraActivity.this.signType != typeIdTemps[i] && !CameraActivity.this.signType.equalsIgnoreCase(typeIdTemps[i])) && 
							(tempMark.equalsIgnoreCase(mycon.getAsString("p_" + typeIdTemps[i] + "_mark")))){
						signList = signList.replaceAll("(?<![^,])" + typeIdTemps[i] + ",", "");
					}
				}
				signList = signList.replaceAll("(?<![^,])" + CameraActivity.this.signType + ",", "");
				// A remaining entry takes at least two characters ("x,"), so a length above 1
				// means other signers remain: the pad saves a partial zip and uploadUtil2 sends
				// it. Otherwise, e.g. "s1,s2," reduced to "", the pad saves the final zip, builds
				// the JSON file and uploadUtil sends it.
				if(signList.length() > 1){
					// Packaging runs only if the pad's JSON file does not exist yet.
					if(!mWritePad.ifJsonFileExists()){
						try {
							mWritePad.saveZip(CameraActivity.this.signType, CameraActivity.this.takePhoto, false);
						} catch (Exception e) {
							// Code 1 makes mHandler show a processing-failure toast on the main
							// thread; the worker itself continues to the upload call.
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
						signaturePageNumber = mWritePad.getSignaturePageNumber();
						mycon.put("p_" + CameraActivity.this.signType + "_signaturePageNumber", signaturePageNumber + "");
						ILogger.getInstance().debug("signaturePageNumber:" + signaturePageNumber);
					}
					// The pad's cache is destroyed after saving and before the upload starts.
					mWritePad.destroyDCache();
					uploadUtil2.uploadData("");
				}else{
					ILogger.getInstance().debug("所有签字都完成了，数据提交");
					if(!mWritePad.ifJsonFileExists()){
						try {
							mWritePad.saveZip(CameraActivity.this.signType, CameraActivity.this.takePhoto, true);
						} catch (Exception e) {
							// 工作线程不能直接弹出 Toast，交给 mHandler 在主线程提示
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
						signaturePageNumber = mWritePad.getSignaturePageNumber();
						mycon.put("p_" + CameraActivity.this.signType + "_signaturePageNumber", signaturePageNumber + "");
						ILogger.getInstance().debug("signaturePageNumber:" + signaturePageNumber);
						// Only the final signer turns the merged tmpJsonData into the pad's JSON
						// file, which uploadDataFile then sends.
						mWritePad.getJsonData(tmpJsonData);
					}
					mWritePad.destroyDCache();
					uploadUtil.uploadDataFile(mWritePad.getJsonFilePath());
					System.gc();
				}
				ILogger.getInstance().debug("等待返回");
				// After the upload call, the worker posts to handler so that mWritePad.sendSign
				// runs on the main thread.
				handler.sendEmptyMessage(0);
			    }
			};
			new Thread(runnable).start();
		}else{
			// Resend path: the same length rule as in the worker chooses the uploader, using the
			// signList left by the first run.
			if(signList.length() > 1){
				uploadUtil2.uploadData("");
			}else{
				uploadUtil.uploadDataFile(mWritePad.getJsonFilePath());
			}
			ILogger.getInstance().debug("重复等待返回");
			handler.sendEmptyMessage(0);
		}
			}else{
				
				Toast.makeText(this.getApplicationContext(), "无网络连接, 请检查网络", Toast.LENGTH_SHORT).show();
			}
		}else if(!firstDone){

				// Photo mode without a result for slot 0 asks the user to take the photo first.
				Toast.makeText(this.getApplicationContext(), "请拍照", Toast.LENGTH_LONG)
				.show();
			
		}else if(mWritePad.sign1 == false || mWritePad.sign2 == false){

				// Both pad flags must be set; otherwise the missing-signature message is shown.
				Toast.makeText(this.getApplicationContext(), this.getString(R.string.error_sign), Toast.LENGTH_LONG)
				.show();
			
		}
	}

	/**
	 * Runs mWritePad.sendSign on the main thread each time sendPic has started an upload, on first
	 * runs and on repeats.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		    mWritePad.sendSign();
		}
	};
}
