/*
 * An activity that has the user photograph the front and back of an ID card, sends each photo for
 * OCR, shows the recognised fields, and returns a JSON result to a web-page activity. The intent
 * extra "ocrJson" supplies nowDate, businessNo and businessType. A button opens IDCardCamera with
 * request code 1 or 2, and onActivityResult Base64-encodes the photo and calls accountOp.WXOCR
 * with side "0" or "1". actionPerformed receives the WXOCREvent, stores cardInfo and the file id,
 * and posts to handler, which fills the views and fields. The OK button runs getUserInfo, which
 * validates and then calls callBackToWebView, which finishes the activity.
 */
package com.ui.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.CardInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.WXOCREvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.checkingin.DateUtil;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ModuleUrlActivity;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrForFavoreeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Current instance, used as the toast context; set in initViews and cleared in onDestroy only
	 * while it still points at this instance, so a newer instance is not nulled.
	 */
	public static OcrForFavoreeActivity acitvity;
	
	private User user;
	private AlertDialog alertDialog;

	private MainApplication mainApplication;
	private AccountOpInterface accountOp;
	/**
	 * The two request codes are passed to IDCardCamera.openCamera and matched again in
	 * onActivityResult to tell front from back.
	 */
	public int RESULT_GET_OK = 1;// 正面拍照请求码
	public int RESULT_GET_CARD_OK = 2;// 反面拍照请求码
	/**
	 * Date string taken from the intent; its dots are replaced by dashes before it is parsed as
	 * yyyy-MM-dd in getUserInfo.
	 */
	private String nowDate;
	private TextView tv_name,tv_sex,tv_validity,tv_birthday,tv_number;
	private CardInfo cardInfo;
	
	/**
	 * Copied from cardInfo when the front result is shown; getUserInfo checks them and
	 * callBackToWebView sends them back.
	 */
	private String name;
	private String birthday;
	private String sex;
	private String number;
	
	private String address;//住址
	/**
	 * OCR file ids for the front and back images, returned in the JSON as frontFileId and
	 * backFileId.
	 */
	private String frontFiledIds;
	private String backFiledIds;
	private Bitmap frontageBitmap;
	private Bitmap reverseBitmap;
	/**
	 * Base64 text of each photo as sent to WXOCR.
	 */
	private String st_frontageBitmap;
	private String st_reverseBitmap;
	/**
	 * validity is the raw back-side text "start-end"; validityTo is the normalised end date, or
	 * "9999-01-01" for a long-term card.
	 */
	private String validityTo;
	private String validity;
	
	private static final int CHECK_CARD_FINISH_OK = 10;
	private static final int CHECK_CARD_FINISH_ERROR = 11;
	private static final int CHECK_CARD_PICTURE = 111;
	private static final int CHECK_CARD_PICTURE2 = 222;
	private String businessNo;
	private String businessType;

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity; actionPerformed posts the picture codes here so view updates run on that
	 * looper.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_CARD_FINISH_OK:
				callBackToWebView("Y", validityTo, businessNo, businessType, "获取证件信息成功",frontFiledIds,backFiledIds,name,sex,birthday,number,address);
				break;
			case CHECK_CARD_FINISH_ERROR:
				callBackToWebView("N", validityTo, businessNo, businessType, "获取信息失败",frontFiledIds,backFiledIds,name,sex,birthday,number,address);
				break;
			case CHECK_CARD_PICTURE:
				showViewInfo("1");
				break;
			case CHECK_CARD_PICTURE2:
				showViewInfo("2");
				break;
			default:
				break;
			}

		}

	};


	
	
	/**
	 * "1" fills the front fields and views, and "2" fills only the validity. cardInfo is replaced
	 * by each OCR result, so each side's fields are read when that side's message is handled.
	 */
	private void showViewInfo(String type) {
		if(cardInfo!=null && "1".equals(type)){
//			验证姓名(客户证件上传影像)、性别、出生日期
			tv_name.setText(cardInfo.getName());
			tv_sex.setText(cardInfo.getSex());
			tv_birthday.setText(cardInfo.getBirth());
			tv_number.setText(cardInfo.getIdcard());
			name = cardInfo.getName();
			sex = cardInfo.getSex();
			birthday = cardInfo.getBirth();
			number = cardInfo.getIdcard();
			address = cardInfo.getAddress();
		}else if(cardInfo!=null && "2".equals(type)){
//			验证有效日期
			tv_validity.setText(cardInfo.getValidDate());
			validity = cardInfo.getValidDate();
		}
	}

	@Override
	public void initViews() {
		// Set before parseIntent runs, because the toasts use this static reference as their
		// context.
		acitvity = this;
		mainApplication = (MainApplication) getApplication();
		// A null user makes getUserInfo show the network toast instead of validating.
		user = mainApplication.getUser_2();
		initView();
		parseIntent();
	}
	
	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
		// WXOCR calls in onActivityResult go through this proxy, so it must exist before a photo
		// comes back.
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);
	}
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_ocrmenu;
	}
	
	@Override
	public void initData() {
		
	}
	
	/**
	 * getString throws when a key is missing. A missing key and an empty extra both toast and
	 * finish, leaving businessNo and nowDate null.
	 */
	private void parseIntent() {
		String ocrJson = getIntent().getStringExtra("ocrJson");
		if (!TextUtils.isEmpty(ocrJson)) {
			try {
				JSONObject object = new JSONObject(ocrJson);
				nowDate = object.getString("nowDate");
				businessNo = object.getString("businessNo");
				businessType = object.getString("businessType");
			} catch (Exception e) {
				ToastUtil.toast("数据有误，请退出后重试！");
				finish();
				e.printStackTrace();
			}
		} else {
			ToastUtil.toast("数据错误，请退出后重试！");
			finish();
		}
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.tv_ocrmenu_name);
		tv_sex = (TextView) findViewById(R.id.tv_ocrmenu_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_ocrmenu_birthday);
		tv_validity = (TextView) findViewById(R.id.tv_ocrmenu_validity);
		tv_number = (TextView) findViewById(R.id.tv_ocrmenu_number);
		
		findViewById(R.id.tv_ocr_frontage).setOnClickListener(this);
		findViewById(R.id.tv_ocr_reverse).setOnClickListener(this);
		findViewById(R.id.tv_ocr_ok).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}

	/**
	 * Only IDCardCamera.RESULT_CODE is handled. The file is decoded, Base64-encoded, and sent with
	 * side "0" (front) or "1" (back) and card type "idCard". The wait dialog opened here is closed
	 * in actionPerformed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == IDCardCamera.RESULT_CODE) {
			String imagePath = IDCardCamera.getImagePath(data);
			if (!TextUtils.isEmpty(imagePath)) {
				if (requestCode == RESULT_GET_OK) {// 正面
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					st_frontageBitmap = BitmapUtil.bitmapToBase64(bitmap);

					accountOp.WXOCR(businessNo, st_frontageBitmap, "0", "idCard");
					showWait("识别中");
				} else if (requestCode == RESULT_GET_CARD_OK) {// 反面
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					st_reverseBitmap = BitmapUtil.bitmapToBase64(bitmap);

					accountOp.WXOCR(businessNo, st_reverseBitmap, "1", "idCard");
					showWait("识别中");
				}
			} else {
				ToastUtil.toast("扫描信息失败，请重试");
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (acitvity == this) {
			acitvity = null;
		}
		super.onDestroy();
	}
	
	
	/**
	 * 进入扫OCR页面
	 * @param context
	 * @param ocrJson
	 */
	public static void gotoOcrForFavoreeActivity(Context context, String ocrJson) {
		Intent intent = new Intent();
		intent.setClass(context, OcrForFavoreeActivity.class);
		intent.putExtra("ocrJson", ocrJson);
		context.startActivity(intent);
	}
	@Override
	public void viewOnClick(View view) {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_ocr_frontage:
				// The result returns to onActivityResult with this request code.
				IDCardCamera.create(this).openCamera(RESULT_GET_OK);
			break;
			
		case R.id.tv_ocr_reverse:
			IDCardCamera.create(this).openCamera(RESULT_GET_CARD_OK);
			break;
		case R.id.tv_ocr_ok:
			// Validates what has been scanned so far and, if it passes, returns it to the web
			// page.
			getUserInfo();
			break;
			
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		}
	}
	/**
	 * The validity text must split on "-" into exactly two parts, the second being the end date.
	 * For "X-长期" the second part is "长期", so validityTo becomes "9999-01-01". Any other end date
	 * is normalised by DateUtil.validateDate, parsed as yyyy-MM-dd and compared with nowDate. Both
	 * paths then need name, a sex that maps to "1" or "2", number, and a birthday that
	 * validateDate accepts.
	 */
	@SuppressLint("SimpleDateFormat")
	private void getUserInfo() {
	//		验证有效期日期
		if(validity!=null && validity.length()>0){
			String split[] = validity.split("-");
			if(split.length==2){
				String date = split[1];
				LorviRelLog.logInfo("date=="+date+",split[0]="+split[0]);
				if(!"长期".equals(date)){
					String date1 = DateUtil.validateDate(date);
					validityTo=date1;
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					int count = 0;
					try {
						if(user!=null){
							Date parse = sdf.parse(date1);
							if(!TextUtils.isEmpty(nowDate)){
								Date parse1 = sdf.parse(nowDate.replace(".", "-"));
								// compareTo is negative when the end date is before nowDate; zero
								// means the card expires today, which still passes.
								count = parse.compareTo(parse1);
								LorviRelLog.logInfo("parse="+parse+",parse1="+parse1+",count="+count+",nowDate="+nowDate);
								if(count>=0){
//									验证姓名(客户证件上传影像)、性别、出生日期
									if((!TextUtils.isEmpty(name) && !TextUtils.isEmpty(getSexType(sex))
											&& !TextUtils.isEmpty(number) && !TextUtils.isEmpty(DateUtil.validateDate(birthday)))){
										// Finishes the activity through callBackToWebView.
										callBackToWebView("Y", validityTo, businessNo, businessType, "获取证件信息成功",frontFiledIds,backFiledIds,name,sex,birthday,number,address);
									} else {
										ToastUtil.toast(("读取5项信息不完整！请扫描信息完全"));
									}
								}else{
									showErrorTipDialog("对不起！您的证件已失效。请更换有效证件。");
								}
							}else{
								ToastUtil.toast(acitvity,"获取当前系统时间失败！");
							}
						}else{
							ToastUtil.toast(acitvity,"对不起，网络不稳定，请稍后再试");
						}
					} catch (ParseException e) {
						// Reached when either the normalised end date or nowDate does not parse as
						// yyyy-MM-dd.
						showErrorTipDialog("对不起！日期格式有问题,请重新扫描");
						e.printStackTrace();
					}
				}else if("长期".equals(date)){
					if(user!=null){
						if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(getSexType(sex))
								&& !TextUtils.isEmpty(number) && !TextUtils.isEmpty(DateUtil.validateDate(birthday))){
							validityTo="9999-01-01";
							callBackToWebView("Y", validityTo, businessNo, businessType, "获取证件信息成功",frontFiledIds,backFiledIds,name,sex,birthday,number,address);
						}else{
							ToastUtil.toast(("读取5项信息不完整！请扫描信息完全"));
						}
					}else{
						ToastUtil.toast(acitvity,"对不起，网络不稳定，请稍后再试");
					}
				}else{
					ToastUtil.toast(acitvity,"对不起，身份证有效日期有误，请核对后重试！");
				}
			}else{
				ToastUtil.toast(acitvity,"对不起，身份证有效日期有误，请核对后重试！");
			}
		}else{
			ToastUtil.toast(acitvity,"对不起，证件日期为空，请重新扫描！");
		}
	}
	
	/**
	 * 证件识别结果回调网页
	 */
	private void callBackToWebView(String flag, String validityTo,String businessNo, String businessType,String messageStr
			,String frontFileId,String backFileId,String clientName,String sex,String birthday,String idNo,String address) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("flag", flag);
			jsonObject.put("validityTo",	validityTo);
			jsonObject.put("businessNo",	businessNo);
			jsonObject.put("businessType",	businessType);
			jsonObject.put("messageStr",	messageStr);
			jsonObject.put("frontFileId",	frontFileId);
			jsonObject.put("backFileId",	backFileId);
			
			// Fixed ID type code; sexCode and birthday are converted here rather than sent as
			// scanned.
			jsonObject.put("idType", "01");
			jsonObject.put("clientName", clientName);
			jsonObject.put("sexCode", getSexType(sex));
			jsonObject.put("birthday", DateUtil.validateDate(birthday));
			jsonObject.put("idNo", idNo);
			
			jsonObject.put("address", address);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally {
			if(BrowerX5Activity.activity!=null){
				BrowerX5Activity.forOcrResult(jsonObject);
			}else if(ModuleUrlActivity.activity!=null){
				ModuleUrlActivity.forOcrResult(jsonObject);
			}else{
				BrowerX5Activity.forOcrResult(jsonObject);
			}
			finish();
		}
	}
	
	/**
	 * "男" maps to "1" and "女" to "2"; empty or any other text gives "", which fails the
	 * completeness checks in getUserInfo.
	 */
	private String getSexType(String sex) {
//		1：男    2：女
		String sexCode = "";
		if(!TextUtils.isEmpty(sex)){
			if(sex.equals("男")){
				sexCode = "1";
			}else if(sex.equals("女")){
				sexCode = "2";
			}
		}
		return sexCode;
	}

	/**
	 * Turns "Y年M月D日" into "Y-M-D"; empty or null input gives "".
	 */
	private String getBirthdayForMat(String birthday) {
		if(!TextUtils.isEmpty(birthday)){
			return birthday.replace("年", "-").replace("月", "-").replace("日", "");
		}
		return "";
	}

	/**
	 * 通用校验错误提示
	 */
	private void showErrorTipDialog(final String tip){
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	alertDialog = new AlertDialog.Builder(OcrForFavoreeActivity.this).create(); 
        		Window window = alertDialog.getWindow(); 
        		// Transparent window background lets the custom layout's own shape show.
        		window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        		alertDialog.show();
        		// Content is set after show(), because AlertDialog installs its own layout when
        		// shown.
        		alertDialog.setContentView(R.layout.popup_checktip);
        		
        		TextView tv_ok = (TextView) window.findViewById(R.id.tv_checktip_ok);
        		TextView tv_tip = (TextView) window.findViewById(R.id.tv_checktip_tip);
        		
        		tv_tip.setText(tip);
        		
        		tv_ok.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				if(alertDialog!=null){
        					alertDialog.dismiss();
        				}
        				// Cleared after dismissing, so a later call builds a fresh dialog.
        				alertDialog=null;
        			}
        		});
            	
            }
      });
	}
	
	/**
	 * Closes the wait dialog first, whether recognition succeeded or not. On success, side "0" or
	 * "1" decides which file id is stored and which message is posted; a failure shows the event's
	 * message.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case AccountEvent.ACCOUNT_EVENT_OCR_RESULT:
			waitClose();
			WXOCREvent wxOcrEvent = (WXOCREvent) event;
			if (wxOcrEvent.isOk) {
				cardInfo = wxOcrEvent.cardInfo;
				if("idCard".equals(wxOcrEvent.cardType)){
					if("0".equals(wxOcrEvent.type)){
						// Front side: keep the file id, then post so the name, sex, birthday and
						// number views are filled.
						frontFiledIds = wxOcrEvent.cardInfo.getIdcardFileId();
						handler.sendEmptyMessage(CHECK_CARD_PICTURE);
					}
					else if("1".equals(wxOcrEvent.type)){
						// Back side: keep the file id, then post so the validity view and field
						// are filled.
						backFiledIds = wxOcrEvent.cardInfo.getIdcardFileId();
						handler.sendEmptyMessage(CHECK_CARD_PICTURE2);
					}
				}

			} else {
				ToastUtil.toast(wxOcrEvent.message);
			}
			break;
	}
	}
	
	@Override
	public void initListener() {

	}

}
