/*
 * Drives the follow-up visit confirmation screen. It parses the JSON payload passed in the
 * launching intent and has the user photograph the front and then the back of an ID. It uploads
 * both photos merged into one image, then requests the server time and opens the e-signature PDF
 * screen filled with the parsed policy data. The one button's label text selects the current step
 * and is advanced in onActivityResult. Server replies arrive as ActionEvents through the
 * EventsHandler singleton: the upload result triggers the server-time request, and the server-time
 * result starts the signature and closes this screen.
 */
package com.lorvirel.eb.callback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtato.base.MyCon;
import com.valtato.digsignclient.SignPdfMainActivity;
import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.BitmapUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.facerecognition.FaceEvent;
import com.lorvirel.eb.facerecognition.FaceHttpPostOp;
import com.lorvirel.eb.facerecognition.FaceOpInterface;
import com.lorvirel.eb.facerecognition.ServerTimeEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回访确认界面
 *
 */
public class CallbackActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener {


	/**
	 * Request codes that tell onActivityResult whether the capture was the front or the back
	 * photo.
	 */
	private static final int CAMERACHOOSER_RESULTCODE_FRONT = 1;
	private static final int CAMERACHOOSER_RESULTCODE_REVERSER = 2;
	/** 回访界面 */
	public static CallbackActivity activity=null;
	private FaceOpInterface faceOp;
	private String SignatureData;//电子签名传过来的参数
	private TextView tv_visit_callback;
	
	
	//传到电子签名的数据
	private String productName;//产品名称
	private String productNo;//保单号
	private String effectDate;//生效日期
	private String holdAmount;//持有金额
	private String name;//客户名称
	private String sexCode;//性别
	private String birthday;//生日
	private String mobile;//手机号
	private String idNo;//身份证号
	private String idType;//证件类型
	private String userId;//id对外号
	private MyCon mycon;
	private String camPicFilePath = null;// 照片文件路径
	private Bitmap frontBitmap;//正面照片bitmap
	private Bitmap rerverseBitmap;//反面照片Bitmap
	private AlertDialog alertDialog;
	private StringBuffer answerMap = new StringBuffer();
	private User user;
	private VisitCallbackInface callbackIF;
	private ImageView iv_callback_camera;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_visit_callback);
		((MainApplication) getApplication()).addActivity(this);
		user = ((MainApplication) getApplication()).getUser_2(); 
		// gotoCallbackActivity always puts this extra into the intent.
		SignatureData = getIntent().getExtras().getString("SignatureData");
		// Set before initData because parseTheElecsigParam shows its toasts through this static
		// reference.
		activity=this;
		initView();
		initData();
	}
	
	/**
	 * Registers this screen as a listener before any request can be sent, so upload and
	 * server-time replies reach actionPerformed. Both network ops get this screen as their
	 * listener and are wrapped by LocalProxy.
	 */
	private void initData() {
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);//对事件监听
		VisitCallbackInface vcm = new VisitCallbackPostOp(this, this);
		callbackIF = (VisitCallbackInface) LocalProxy.newInstance(vcm,this);
		
		FaceOpInterface faceHttpOp = new FaceHttpPostOp(this, this);
		faceOp = (FaceOpInterface) LocalProxy.newInstance(faceHttpOp, this);
		mycon = MyCon.get(this);
		//解析从签名传过来的数据
		parseTheElecsigParam(SignatureData);
	}

	private void initView() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.tv_visits_back).setOnClickListener(this);
		findViewById(R.id.tv_visit_callback).setOnClickListener(this);
		iv_callback_camera=(ImageView) findViewById(R.id.iv_callback_camera);
		tv_visit_callback = (TextView) findViewById(R.id.tv_visit_callback);
		
	}
	//解析数据
	protected void parseTheElecsigParam(String signatureData) {
		// An empty payload shows a toast and returns, which leaves every policy field null.
		if(TextUtils.isEmpty(signatureData)){
			ToastUtil.toast(activity,"对不起，您的网络不稳定，请重新登录！");
			return;
		}
		try {
			// Each getString throws JSONException if its key is missing. The catch below then
			// shows a dialog that finishes the screen, and fields read before the missing key stay
			// set.
			JSONObject jsonObject = new JSONObject(signatureData).getJSONObject("outJson");
			productName=jsonObject.getString("productName");
			productNo=jsonObject.getString("policyNo");
			effectDate=jsonObject.getString("effectDate");//生效日期
			holdAmount=jsonObject.getString("policyPrice");//持有金额
			name=jsonObject.getString("clientName");//客户名称
			birthday=jsonObject.getString("birthday");//生日
			mobile=jsonObject.getString("phone");//手机号
			idNo=jsonObject.getString("idNo");
			idType=jsonObject.getString("idType");//证件类型
			userId=jsonObject.getString("userId");
			sexCode=jsonObject.getString("sex");//性别
			JSONArray jsonArray = jsonObject.getJSONArray("answerMap");
			// Answers are numbered from 1, so ["a","b"] becomes "1、a\n2、b\n".
			for(int i=0;i<jsonArray.length();i++){
				String str=(String)jsonArray.get(i);
				answerMap.append((i+1) + "、" +str+"\n");
			}
			
			// Comma-separated amounts are summed as ints, so "100,250" becomes "350". A part that
			// is not an integer, such as "1.5", shows the failure dialog and leaves holdAmount as
			// the original text. The sum has no overflow check.
			if(!TextUtils.isEmpty(holdAmount)&& holdAmount.contains(",")){
				String[] amounts = holdAmount.split(",");
				int count =0;
				try {
					for(int i=0;i<amounts.length;i++){ 
					
						count += Integer.parseInt(amounts[i]); 
					} 
			 
					holdAmount = count+"";
				} catch (Exception e) { 
					showCheckTipDialog("获取用户保单金额失败，请退出后重试！");
					e.printStackTrace(); 
				} 
			}
			
			// Reached only when every key parsed, so the stored id and policy number come from a
			// complete payload.
			ApplicationSharedPreferences.setUserId(userId);//存储用户id
			ApplicationSharedPreferences.setPolicyNomber(productNo);//存储保单号
		} catch (JSONException e) {
			showCheckTipDialog("获取用户参数失败，请退出后重试！");
			e.printStackTrace();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back://顶部返回
			finish();
			break;
		case  R.id.tv_visits_back://返回
			finish();
			break;
		case R.id.tv_visit_callback://回访
			// The label works as the step state: "正面" takes the front photo, "反面" takes the back
			// photo, and "下一步" uploads.
			String textValues = tv_visit_callback.getText().toString();
			if("正面".equals(textValues)){
				openCamera(CAMERACHOOSER_RESULTCODE_FRONT);
				break;
			}else if("反面".equals(textValues)){
				openCamera(CAMERACHOOSER_RESULTCODE_REVERSER);
				break;
			}else if("下一步".equals(textValues)){
				if(null!=user){
					// Both photos must exist. They are merged, compressed and base64-encoded into
					// one upload, and the wait dialog stays up until the upload event arrives in
					// actionPerformed.
					if(null != frontBitmap && null !=rerverseBitmap){
						
						Bitmap mergeBitmap = BitmapUtil.mergeBitmap(frontBitmap, rerverseBitmap);
						mergeBitmap = BitmapUtil.compressImage(mergeBitmap); 
						callbackIF.visitImageUpload(user.getUserId(), BitmapUtil.bitmapToBase64(mergeBitmap));
						showWait();
						break;
					}else{
						ToastUtil.toast(activity, "对不起网络不稳定请稍后重试");
						break;
					}
				}else{
					ToastUtil.toast(activity, "对不起，网络不稳定请稍后重试");
				}
				
				
			}
			break;

		default:
			break;
		}
		
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		switch(e.getEventType()){
		// Fired by the faceOp.serverTime request that follows a successful upload. Error 0 passes
		// the server time into the signature as its sign date and closes this screen. Any other
		// error only shows a toast.
		case FaceEvent.CLIENT_EVENT_SERVER_TIME_FINISH:
			ServerTimeEvent evt = (ServerTimeEvent) e;
			waitClose();
			if (evt.error == 0) {
				String currentTime = evt.currentTime;
				//启动电子签名按钮
				startSignature(productName, productNo, effectDate, holdAmount, name,sexCode,birthday,mobile,idNo,idType,currentTime,answerMap.toString());
				finish();
			} else {
				ToastUtil.toast(this, "对不起！您的网络不稳定，请退出重新登录。");
				
			}
			break;
			//回访界面：传递照片到服务器
		case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH:
			waitClose();
			VisitImageUploadFinishEvent event = (VisitImageUploadFinishEvent)e;
			// Only resultCode "Y" continues. On any other code, the wait dialog closes and nothing
			// further happens.
			if("Y".equals(event.resultCode)){
				ApplicationSharedPreferences.setIdFile(event.idFile);//将idFile保存
				
				//调用电子签名时传到手机端数据
				faceOp.serverTime("2016-06-08");
				showWait();
			}
		default :
				break;
					
		}
		
	}
	
	
	/**
	 * 点击用户照片框 触发照片拍摄功能
	 * @param requestCode
	 */
	public void openCamera(int requestCode){
		
		// The camera writes the full-size image to a new file under the package install path,
		// named with the current milliseconds. The path is kept in camPicFilePath for
		// onActivityResult to decode.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		camPicFilePath = FileManager.getPackageInstallPath()
				+ "pic_" + System.currentTimeMillis() + ".jpg";
		File out = new File(camPicFilePath);
		Uri uri = Uri.fromFile(out);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// 启动照相activity
		startActivityForResult(intent, requestCode);
		
	}
	
	//拍照界面返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the label and bitmaps unchanged, so the same step can be
		// retried.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		if(requestCode==CAMERACHOOSER_RESULTCODE_FRONT){//如果从正面过来
			// The photo is only decoded while external storage is mounted. Otherwise the step is
			// not advanced.
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				ToastUtil.toast(activity,"对不起，sd卡不可用，请查看后重试");
				return;
			}
			
			try {
				if (camPicFilePath != null) {
					// The path is cleared after decoding so a later result cannot reread an old
					// capture file.
					frontBitmap = BitmapUtil.comp(BitmapFactory.decodeFile(camPicFilePath));
				}
				camPicFilePath = null;
				// Advances the step to the back photo and swaps the camera icon to the reverse
				// image.
				tv_visit_callback.setText("反面");
				iv_callback_camera.setBackgroundResource(R.drawable.o2o_camera_reverse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode==CAMERACHOOSER_RESULTCODE_REVERSER){//反面
			
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				ToastUtil.toast(activity,"对不起，sd卡不可用，请查看后重试");
				return;
			}
			
			try {
				if (camPicFilePath != null) {
					rerverseBitmap = BitmapUtil.comp(BitmapFactory.decodeFile(camPicFilePath));
				}
				camPicFilePath = null;
				// Advances to the upload step, which onClick accepts only once both bitmaps are
				// set.
				tv_visit_callback.setText("下一步");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			

		
	}
	
	
	/** 启动电子签名  */
	private void startSignature(String productName,String productNo,String effectDate,String holdAmount,String name,String sexCode,
					String birthday, String mobile,String idNo,String idType,String currentTime,String questionArea ) {
		// Loads the signature settings into the MyCon instance, including positions, signer
		// details, the PDF bytes and the XML field data, then opens SignPdfMainActivity. If
		// reading the asset throws IOException, nothing is launched, although the caller still
		// finishes this screen.
		try {
			
			mycon.put("p_sdate_x", "420");//x轴
			mycon.put("p_sdate_y", "100");//y轴
			mycon.put("p_tb_x", "420");//投保人签名框，日期之上
			mycon.put("p_tb_y", "130");
			mycon.put("p_tb_w", "150");
			mycon.put("p_tb_h", "60");
			//打开pdf文件，将数据写入到pdf中
			InputStream is = getAssets().open("policycallback.pdf");
			// The asset is read in one call into a buffer sized by available().
			byte[] pdfbytes = new byte[is.available()];
			is.read(pdfbytes);
			is.close();
			// Every value goes through escapeXml, so characters such as & or < in policy data
			// cannot break the XML. The full productNo is used here, before it is cut below.
			String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <Root>"
					+ "<productTitle>"+ escapeXml(productName) + "</productTitle>"
					+ "<productNo>"+escapeXml(productNo) +"</productNo>"
					+ "<productName>"+escapeXml(productName) +"</productName>"
					+ "<effectDate>" + escapeXml(effectDate) + "</effectDate>"//生效日期
					+ "<holdAmount>"+escapeXml(holdAmount) +"</holdAmount>"
					+"<questionArea>"+escapeXml(questionArea) + "</questionArea>"
					+ "</Root> ";
			mycon.put("p_alert_content", "<html>"+ "尊敬的用户："+"<br> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+ "您即将通过移动手写签字平台办理由示例承保机构承保的保险业务，在开始办理之前，请确认以下事项："
					+ "<br> (1)您需要自主操作办理该业务的智能手机终端；" + "<br>"
					+ "(2)您愿意接受并使用电子签名；" + "<br>"
					+ "(3)您同意接受上海数字证书认证中心为您颁发个人数字身份证书，以使用该数字证书进行电子签名，并承诺该电子签名为客户（投保人、被保险人）本人真实签名；"
					+ "<br>" + "您同意在与我公司发生保险纠纷时，个人数字证书将作为有效证据，以证明本次回访是您本人亲自完成。"
					+ "如果您已经了解并确认上述事项，请选择签名，进入下一步，否则，请选择退出或终止办理该业务。</html>");
			mycon.put("p_uuid", UUID.randomUUID().toString());
			mycon.put("p_dn", ApplicationSharedPreferences.getDeviceId());  //设备id
			
			// Only the first of several comma-separated policy numbers is sent as the business
			// number, so "P1,P2" becomes "P1". This changes the parameter only, not the field.
			if(null != productNo&& productNo.length()>0){
				String[] s = productNo.split(",");
				if(s.length>0){
					productNo = s[0];
					Log.i("sino", "productNo==" + productNo);
				}
			} 
			
			mycon.put("p_bn", productNo);//业务号
			mycon.put("p_tb_icn",idNo);
			mycon.put("p_tb_mn", mobile);//手机号

			mycon.put("p_tb_name", name);//客户名称
			
			mycon.put("p_tb_birthday", birthday);//生日
			mycon.put("p_tb_sexcode", sexCode);//性别
			mycon.put("p_tb_itype",idType);//证件类型
			mycon.put("p_tb_enclosephoto", "true");//隐私照
			mycon.put("p_tb_takephoto", "true");
			mycon.put("p_tb_sign", "true");//投保人-客户-签名
			mycon.put("p_bb_sign", "false");
			mycon.put("p_tb_mark", "a");
			mycon.put("p_tb_isShow", "true");//是否需要拍照
			mycon.put("p_bb_mark", "b");
			mycon.put("p_bb_isShow", "false");
			mycon.put("p_tb_number", "1");//处理第几个pdf中的投保人签名
			mycon.put("p_tb_id", "p_tb_show_photo_zm");
			mycon.put("p_tb_displayName", "客户本人照片");
			mycon.put("p_tb_photoType", "zm");//照片类型
			 // 获得屏幕的高度  
	        DisplayMetrics dm = new DisplayMetrics();  
	        getWindowManager().getDefaultDisplay().getMetrics(dm);  
	        // The capture frame height is a quarter of the screen height, so 1920 pixels gives
	        // "480".
	        int height = dm.heightPixels;  
			mycon.put("p_tb_photo_width", "1.00");  // 屏幕的百分比
			mycon.put("p_tb_photo_height", "1.00");
			mycon.put("p_tb_photoScope_Height", String.valueOf(height/4));//拍摄框
			mycon.put("p_tb_sign_width", "1.00");
			mycon.put("p_tb_sign_height", "0.5");
			mycon.put("p_buttonsxml", "buttons_tb");
			mycon.put("id", "p_tb_dsButton");
			mycon.put("p_pdffilebytes", pdfbytes);//pdf字节数组
			mycon.put("p_pdfxmldata", xmldata);//拼接到pdf上xmldata字段
			mycon.put("p_docId", "masPV");
			mycon.put("p_tb_pageno", "1");//控制位置，投保人，
			mycon.put("p_sdate_pageno", "1");
			mycon.put("p_sdate", currentTime);
			Intent intent = new Intent(this, SignPdfMainActivity.class);
			startActivityForResult(intent, 100);//（ActivityCode）回调
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// 转义XML特殊字符
	private static String escapeXml(String value) {
		// A null value is written as the literal text "null". Other values are HTML-encoded, which
		// also escapes the XML special characters.
		if (value == null) {
			return "null";
		}
		return TextUtils.htmlEncode(value);
	}
	
	private void showCheckTipDialog(final String tips) {
		// Posted to the UI thread so it can be called from any thread. Pressing OK dismisses the
		// dialog and finishes the screen, so every parse failure ends the visit.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				alertDialog = new AlertDialog.Builder(CallbackActivity.this)
						.create();
				Window view = alertDialog.getWindow();
				// The dialog is shown before setContentView, and its views are looked up in the
				// dialog window after the layout is set.
				alertDialog.show();
				alertDialog.setContentView(R.layout.popup_checktip);
				TextView button_ok = (TextView) view
						.findViewById(R.id.tv_checktip_ok);
				TextView tv_checktip_tip = (TextView) view
						.findViewById(R.id.tv_checktip_tip);
				tv_checktip_tip.setText(tips);
				button_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
						alertDialog = null;
						CallbackActivity.this.finish();
						
					}
				});
			}
		});
	}
	/**
	 * Starts this screen with the signature JSON that parseTheElecsigParam expects under
	 * "SignatureData".
	 */
	public static void gotoCallbackActivity(Context context,String SignatureData){
		
		Intent intent=new Intent();
		Bundle b = new Bundle();
		intent.putExtras(b);
		intent.putExtra("SignatureData",SignatureData );
		intent.setClass(context, CallbackActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the singleton so no more events reach a destroyed screen, and clears
		// the static reference.
		EventsHandler.getIntance().removeListener(this);
		if (mycon != null) {
			mycon = null;
		}
		if(activity != null){
			activity = null;
		}
	}
	
	
}
