/*
 * Photographs a bank card, sends the image as Base64 for OCR, shows the recognized card number and
 * valid date, and returns them as JSON to the web view screen. Control runs from a tap on the scan
 * view to the camera (request code 3), then onActivityResult encodes the photo and calls
 * accountOp.WXOCR. The reply arrives in actionPerformed as a WXOCREvent, and handler message 333
 * fills the views. The finish tap then calls callBackToWebView, which hands the JSON to
 * BrowerX5Activity and closes this screen; accountOp exists only after initEventListener has run.
 */
package com.ui.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.CardInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.WXOCREvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.wildma.idcardcamera.camera.IDCardCamera;

import org.json.JSONException;
import org.json.JSONObject;

public class OCRForBankScanActivity extends BaseActivity {

	/**
	 * Self reference set in initViews; callBackToWebView uses it for its toast and finish, so
	 * neither happens there while it is null.
	 */
	public OCRForBankScanActivity activity = null;
	private User user;
	private ImageView iv_ocr_bank_bg;
	private CardInfo cardInfo; // 调用OCR 接口返回的ORC信息
	private TextView tv_ocrbank_no, tv_ocr_frontage, tv_ocrbank_agent;
	private Bitmap reverseBitmap; // 反面bitmap
	private String st_reverseBitmap;
	/**
	 * Set true both on the scan tap and when OCR data is shown, so the finish tap also checks
	 * brankNo before returning a result.
	 */
	private boolean iscan_ok = false;
	public int RESULT_GET_CARD_OK = 2;
	private static final int CHECK_CARD_FINISH_OK = 10;
	private static final int CHECK_CARD_FINISH_ERROR = 11;
	private String frontFiledIds; // 正面图片文件ID
	/**
	 * brankNo starts empty so the finish check fails until showViewInfo copies the OCR card number
	 * into it.
	 */
	private String scanType, brankNo = "";
	/**
	 * Despite its name, showViewInfo stores the card's valid date here, and it is sent as the JSON
	 * "brankType" value.
	 */
	private String brankType = "";
	private TextView tv_ocrbank_code, tv_ocrbank_type, tv_ocrbank_name;
	private AccountOpInterface accountOp; // 账户相关接口

	/**
	 * Created without a Looper, so it runs on the thread that builds the activity, the main
	 * thread, which lets message 333 update views there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_CARD_FINISH_OK:
				callBackToWebView("Y", brankNo, "扫描银行卡成功", frontFiledIds);
				break;
			case CHECK_CARD_FINISH_ERROR:
				callBackToWebView("N", brankNo, "扫描银行卡失败", frontFiledIds);
				break;
			case 333:
				showViewInfo("3");
				break;
			}
		};
	};

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case AccountEvent.ACCOUNT_EVENT_OCR_RESULT: // OCR 识别结果反馈
			// Closes the "识别中" wait shown after the OCR request was sent, whether recognition
			// worked or not.
			waitClose();
			WXOCREvent wxevent = (WXOCREvent) event;
			if (wxevent.isOk) {
				// OCR 返回的卡片信息
				cardInfo = wxevent.cardInfo;
				// Other card types are stored in cardInfo but never shown, and frontFiledIds is
				// left unchanged.
				if ("bankCard".equals(wxevent.cardType)) {
					frontFiledIds = wxevent.cardInfo.getIdcardFileId();
					handler.sendEmptyMessage(333);
				}
			} else { // 识别失败
				ToastUtil.toast(wxevent.message);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only type "3" is handled; with a null cardInfo or any other type nothing changes and
	 * iscan_ok keeps its value.
	 */
	private void showViewInfo(String cardType) {
		if (cardInfo != null) {
			if ("3".equals(cardType)) { // 反面：银行卡号、银行卡有效期
				brankNo = cardInfo.getBankcardNo();
				brankType = cardInfo.getBankcardValidDate();
				tv_ocrbank_no.setText(cardInfo.getBankcardNo());
				tv_ocrbank_agent.setText(cardInfo.getBankcardValidDate());
				iscan_ok = true;
			}
		}
	}

	/**
	 * A JSONException during the puts still reaches finally, so a partly filled object is
	 * delivered; the result goes only to the static BrowerX5Activity.activity, and this screen
	 * finishes either way.
	 */
	private void callBackToWebView(String flag, String bankNo,
			String messageStr, String fileids) {
		JSONObject json = new JSONObject();
		try {
			json.put("flag", flag);
			json.put("bankNo", bankNo);
			json.put("messageStr", messageStr);
			json.put("frontFileId", fileids);
			json.put("brankType", brankType);

		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			
			if (BrowerX5Activity.activity != null) {
				BrowerX5Activity.forOcrBankResult(json);
			} else {
				ToastUtil.toast(this.activity, "数据出错了");
			}
			if (this.activity != null) {
				this.activity.finish();
			}
		}
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_ocr_for_bank;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViews() {
		activity = OCRForBankScanActivity.this;
		user = ((MainApplication) getApplication()).getUser_2();
		iv_ocr_bank_bg = findView(R.id.iv_ocr_bank_bg);
		tv_ocrbank_no = findView(R.id.tv_ocrbank_no);
		tv_ocr_frontage = findView(R.id.tv_ocr_frontage);
		tv_ocrbank_agent = findView(R.id.tv_ocrbank_agent);
		tv_ocrbank_code = findView(R.id.tv_ocrbank_code);
		tv_ocrbank_type = findView(R.id.tv_ocrbank_type);
		tv_ocrbank_name = findView(R.id.tv_ocrbank_name);
	}

	/**
	 * Accepts the "ocrData" extra only if it parses as JSON, discarding the parsed object; a
	 * missing, empty or malformed value shows a toast and closes the screen.
	 */
	private void parseIntent() {
		String ocrData = getIntent().getStringExtra("ocrData");
		if (!TextUtils.isEmpty(ocrData)) {
			try {
				new JSONObject(ocrData);
			} catch (Exception ex) {
				ToastUtil.toast("数据有误，请退出后重试！");
				finish();
				ex.printStackTrace();
			}
		} else {
			ToastUtil.toast("数据错误，请退出后重试！");
			finish();
		}
	}

	@Override
	public void initListener() {
		findView(R.id.tv_ocr_frontage).setOnClickListener(this);
		findView(R.id.tv_ocr_reverse).setOnClickListener(this);
		findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
		accountOp = (AccountOpInterface) LocalProxy
				.newInstance(new AccountHttpPostOp(this, this), this);
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.tv_ocr_frontage: // 重新扫描操作
			tv_ocr_frontage.setText("重新扫描");
			// The flag is set before any photo returns, so after this tap only the empty brankNo
			// check blocks a premature finish.
			iscan_ok = true;
			// Request code 3 is the only one onActivityResult handles.
			IDCardCamera.create(this).openCamera(3);
			break;
		case R.id.tv_ocr_reverse:
			// 完成操作，返回主页面
			if (iscan_ok) {
				// brankNo is empty until an OCR reply has been shown, e.g. when recognition failed
				// or is still pending.
				if (!TextUtils.isEmpty(brankNo)) {
					callBackToWebView("Y", brankNo, "扫描银行卡成功", frontFiledIds);
					finish();
				} else {
					ToastUtil.toast("请重新扫描");
				}
			} else {
				ToastUtil.toast(activity, "请扫描卡片");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 17：拍照页面返回结果
		if (resultCode == IDCardCamera.RESULT_CODE) {
			String filePath = IDCardCamera.getImagePath(data);
			if (!TextUtils.isEmpty(filePath)) {
				// 3：银行卡拍照
				if (requestCode == 3) {
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					reverseBitmap = bitmap;
					iv_ocr_bank_bg.setImageBitmap(reverseBitmap);
					// The whole full-size photo is encoded into one string and sent in a single
					// request.
					st_reverseBitmap = BitmapUtil.bitmapToBase64(bitmap);
					// 提交OCR识别
					if (user != null) {
						accountOp.WXOCR(user.getUserId(), st_reverseBitmap, "0",
								"bankCard");
						showWait("识别中");
					} else {
						ToastUtil.toast("请您登录后重试");
					}
				}
			} else {
				ToastUtil.toast("扫描信息失败，请重试");
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 启动银行卡扫描页面
	public static void gotoOCRForBankActivity(Context context, String ocrData) {
		// The only extra is "ocrData", which parseIntent expects to be a non-empty JSON string.
		Intent intent = new Intent(context, OCRForBankScanActivity.class);
		intent.putExtra("ocrData", ocrData);
		context.startActivity(intent);
	}
}
