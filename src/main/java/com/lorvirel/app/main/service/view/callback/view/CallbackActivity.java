/*
 * Drives a two-photo ID capture, upload and electronic-signature flow for a return visit, then
 * hands a JSON result back to the screen that started it. The signature parameters arrive as a
 * JSON string extra and are parsed into fields in initData. Each camera tap sets the
 * isFront/isReverse flags, and onActivityResult uses them to place the returned image in the front
 * or reverse slot. Upload merges both images and sends them through callbackIF. The upload-finish
 * event then opens VistetSignatureActivity, and its result is wrapped into JSON and returned with
 * result code 523.
 */
package com.lorvirel.app.main.service.view.callback.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.service.event.VisitImageUploadFinishEvent;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.main.service.view.callback.BitmapUtils;
import com.lorvirel.app.main.service.view.callback.CameraUtils;
import com.lorvirel.app.main.service.view.callback.ShowPicActivity;
import com.lorvirel.app.main.service.view.callback.VistetSignatureActivity;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.facerecognition.op.FaceHttpPostOp;
import com.lorvirel.app.third.facerecognition.op.FaceOpInterface;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 回访主页
 *
 */
public class CallbackActivity extends BaseActivity{

	/**
	 * Request code for the signature screen; onActivityResult routes this code to the
	 * result-building branch before any camera handling.
	 */
	public static final int CALL_BACK_DINGA_FINISH = 0xc1;
	/**
	 * Static handle set in initViews and cleared in onDestroy; it serves as the Context for
	 * camera, preview and toast calls.
	 */
	public static CallbackActivity activity;
    
	private VisitCallbackInface callbackIF;
    private FaceOpInterface faceOp;
    private User user;
    
    private ImageView iv_callback_camera,iv_front,iv_reverse;
    private  TextView tv_visit_callback,tv_front,tv_reverse;
    private AlertDialog alertDialog;
    
    /**
     * Only one flag is true after a camera button tap; onActivityResult uses the pair to choose
     * which image slot the returned photo fills.
     */
    private boolean isFront,isReverse;
    private String img_path_front, img_path_reverse ;	//存储正反面图片的路径
    
    private String imageByte;
    private Bitmap frontBitmap, rerverseBitmap;
	/**
	 * Size reported by the most recent camera result, passed to the preview for either side.
	 */
	private int picWidth, picHeight;
	private String SignatureData;
	
	
    //签名页面传递需要的字段
   	private String productName;
   	private String productNo;
   	private String productNo1;
   	
   	private String effectDate;
   	private String holdAmount;
   	private String name;
   	private String birthday;
   	private String mobile;
   	private String idNo;
   	private String idType;
   	private String sexCode;
   	private String idFile;
   	private String userId;
   	/**
   	 * Accumulates the numbered question list built in parseTheElecsigParam; it is sent to the
   	 * signature screen as "questions".
   	 */
   	private StringBuffer answerMap = new StringBuffer();
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_visit_callback;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(activity != null){
			activity = null;
		}
	}

	@Override
	public void initViews() {
		user=((MainApplication)getApplication()).getUser_2();
		Bundle bundle = getIntent().getExtras();
		// parseTheElecsigParam in initData reads this value, so it has to be set here first.
		SignatureData = bundle.getString("SignatureData");
		
		activity = CallbackActivity.this;
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.tv_guohui).setOnClickListener(this);
		findViewById(R.id.tv_touxiang).setOnClickListener(this);
		findViewById(R.id.tv_upload).setOnClickListener(this);
		findViewById(R.id.iv_front).setOnClickListener(this);
		findViewById(R.id.iv_reverse).setOnClickListener(this);
		// Previews stay unclickable until onActivityResult receives a photo for that side.
		findViewById(R.id.iv_front).setClickable(false);
		findViewById(R.id.iv_reverse).setClickable(false);
		iv_front = (ImageView) findViewById(R.id.iv_front);
		iv_reverse = (ImageView) findViewById(R.id.iv_reverse);
		tv_front = (TextView) findViewById(R.id.tv_guohui);
		tv_reverse = (TextView) findViewById(R.id.tv_touxiang);

	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.iv_front:
			// A preview opens only once a photo path for that side exists.
			if(img_path_front != null){
				Intent intent = new Intent(CallbackActivity.activity, ShowPicActivity.class);
				intent.putExtra("PIC_WIDTH", picWidth);
				intent.putExtra("PIC_HEIGHT", picHeight);
				intent.putExtra("IMG_PATH", img_path_front);
				startActivity(intent);
			}
			break;
		case R.id.iv_reverse:
			if(img_path_reverse != null){
				Intent intent = new Intent(CallbackActivity.activity, ShowPicActivity.class);
				intent.putExtra("PIC_WIDTH", picWidth);
				intent.putExtra("PIC_HEIGHT", picHeight);
				intent.putExtra("IMG_PATH", img_path_reverse);
				startActivity(intent);
			}
			break;
		case R.id.tv_guohui://国徽面
			// The flags are set before the camera starts so the result lands in the front slot;
			// the label switches to a retake prompt.
			isFront = true;
			isReverse = false;
			CameraUtils.getInstance().camera(CallbackActivity.activity, "reverse");
			tv_front.setText("重拍");
			break;
		case R.id.tv_touxiang:
			isFront = false;
			isReverse = true;
			CameraUtils.getInstance().camera(CallbackActivity.activity, "reverse");
			tv_reverse.setText("重拍");
			break;
		case R.id.tv_upload://上传
			// Both sides must be captured. The wait indicator opened here is closed either by the
			// upload-finish event in actionPerformed, or right here when there is no user or the
			// encoded image is empty.
			if(img_path_front != null && img_path_reverse != null){
				this.showWait();
				frontBitmap = BitmapUtils.saveBefore(img_path_front);
				rerverseBitmap = BitmapUtils.saveBefore(img_path_reverse);
				// The two scaled images are joined side by side and Base64-encoded, so the server
				// receives one string per upload.
				imageByte = BitmapUtil.bitmapToBase64(BitmapUtil.mergeBitmap_LR(frontBitmap, rerverseBitmap, false));
				if(user != null && !TextUtils.isEmpty(imageByte)){
					callbackIF.visitImageUpload(user.getUserId(), imageByte);
				}else{
					this.waitClose();
					ToastUtil.toast(CallbackActivity.activity, "请退出后重新打开");
				}
			}else{
				ToastUtil.toast(CallbackActivity.activity, "证件照片采集不全");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		// Both op objects are wrapped by LocalProxy with this activity; callbackIF must exist
		// before an upload tap.
		callbackIF = (VisitCallbackInface) LocalProxy.newInstance(new VisitCallbackPostOp(this, this), this);
		faceOp = (FaceOpInterface) LocalProxy.newInstance(new FaceHttpPostOp(this, this), this);
		parseTheElecsigParam(SignatureData);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}
	
	/**
	 * 发起电子签名所必需的参数
	 * @param SignatureData
	 */
	protected void parseTheElecsigParam(String SignatureData) {
		// An empty string only shows a toast, and every signature field stays null.
		if(!TextUtils.isEmpty(SignatureData)){
			try {
				JSONObject jsonObject = new JSONObject(SignatureData);
				JSONObject object = jsonObject.getJSONObject("outJson");
				
				productName = object.getString("productName");
				productNo = object.getString("policyNo");
				effectDate = object.getString("effectDate");
				holdAmount = object.getString("policyPrice");
				name = object.getString("clientName");
				birthday = object.getString("birthday");
				mobile = object.getString("phone");
				idNo = object.getString("idNo");
				idType = object.getString("idType");
				userId = object.getString("userId");
				sexCode=object.getString("sex");
				
				// Each answer becomes a numbered line; for example ["A","B"] gives "1、A\n2、B\n".
				JSONArray array = object.getJSONArray("answerMap");
				for(int i = 0; i < array.length(); i++){
					String item = (String) array.get(i);
					answerMap.append((i+1) + "、" + item + "\n");
				}
				
				// The associated policy is the first comma-separated entry; for example "P1,P2"
				// gives "P1".
				if(productNo != null && productNo.length() > 0){
					String[] strArr = productNo.split(",");
					if(strArr != null && strArr.length > 0){
						productNo1 = strArr[0];
					}
				}
			} catch (JSONException e) {
				String errorMsg = "获取用户参数失败，请退出后重试！";
				// Fields read before the failing key keep their values; the dialog's button
				// finishes the activity.
				showCheckTipDialog(errorMsg);
				e.printStackTrace();
			}
		}else{
			ToastUtil.toast(CallbackActivity.activity, "对不起，您的网络不稳定，请重新登录！");
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH:
			// The wait indicator closes for every upload result; only code "Y" moves on, so any
			// other code leaves the screen as it was for another try.
			this.waitClose();
			VisitImageUploadFinishEvent visitImageUploadFinishEvent = (VisitImageUploadFinishEvent)event;
			if("Y".equals(visitImageUploadFinishEvent.resultCode)){
				// idFile is kept so onActivityResult can report it once signing returns.
				idFile = visitImageUploadFinishEvent.idFile;
				//上传成功调用电子签名
				Intent intent = new Intent();
				intent.setClass(MainApplication.context, VistetSignatureActivity.class);
				intent.putExtra("policyNos", productNo);
				intent.putExtra("associatedPolicyNo", productNo1);
				intent.putExtra("name", name);
				intent.putExtra("productName", productName);
				intent.putExtra("effectDate", effectDate);
				intent.putExtra("amounts", holdAmount);
				intent.putExtra("questions", answerMap.toString());
				// The outcome comes back to onActivityResult under CALL_BACK_DINGA_FINISH.
				startActivityForResult(intent,CALL_BACK_DINGA_FINISH);
			}
			break;
		}
	}
	/**
	 * Starts the system camera writing to a timestamped file such as "pic_<millis>.jpg" under the
	 * package install path, and records that path in camPicFilePath.
	 */
	public void openCamera(int reqCode){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		//原图存储地址
		camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis()+".jpg";
		File file = new File(camPicFilePath);
		Uri uri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
		startActivityForResult(intent, reqCode);
	}
	private final static int CAMERACHOOSER_RESULTCODE_FRONT = 1;
	private final static int CAMERACHOOSER_RESULTCODE_REVERSER = 2;
	private String camPicFilePath = null;	//原图路径
	
	/**
	 * Entry point: packs the signature JSON under "SignatureData", the key initViews reads back.
	 */
	public static void gotoCallbackActivity(Context context,String SignatureData){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("SignatureData", SignatureData);
		intent.putExtras(bundle);
		intent.setClass(context, CallbackActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 弹出电子签名未执行的警告弹窗
	 */
	private void showCheckTipDialog(final String errorMsg){
		
		// Building the dialog inside runOnUiThread keeps the view work on the UI thread whichever
		// thread calls this.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				alertDialog = new DialogManager(CallbackActivity.this).createCommonDialog(R.layout.popup_checktip);
				Window window = alertDialog.getWindow();
				TextView toCallCenter = (TextView) window.findViewById(R.id.tv_checktip_ok);
				TextView tv = (TextView) window.findViewById(R.id.tv_checktip_tip);
				tv.setText(errorMsg);
				toCallCenter.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(alertDialog != null){
							alertDialog.dismiss();
						}
						// Dismissing the dialog also closes the screen, since the flow cannot
						// continue without the parameters.
						alertDialog = null;
						CallbackActivity.this.finish();
					}
				});
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The signature branch always returns early, so it never reaches the photo handling below,
		// whatever the result code.
		if(requestCode == CALL_BACK_DINGA_FINISH){
			if(5231 == resultCode){
				String signaReasult = null;
				JSONObject jsonObject = new JSONObject();
				try {
					// The flag depends on whether the upload event supplied idFile: "Y" with the
					// id, or "N" with a placeholder message.
					if(!TextUtils.isEmpty(idFile)){
						jsonObject.put("flag","Y");
						jsonObject.put("message", "电子签名成功");
						jsonObject.put("idFileId",idFile);
						
					}else{
						jsonObject.put("flag","N");
						jsonObject.put("message", "电子签名异常");
						jsonObject.put("idFileId","idFileId is null");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				signaReasult = jsonObject.toString();
				
				Intent intent = new Intent();
				intent.putExtra("signaReasult", signaReasult);
				// The JSON goes back to the caller under "signaReasult" with result code 523, and
				// then the screen closes.
				setResult(523, intent);
				
				finish();
			}
			return;
		}
		
		// A cancelled or failed camera return leaves both slots unchanged.
		if(resultCode != RESULT_OK){
			return;
		}
		//拍完照片后跳入的页面
		if (requestCode == CameraUtils.REQUEST_CODE && data != null) {
			final String imagePath = data.getStringExtra("IMG_PATH");
			picWidth = data.getIntExtra("PIC_WIDTH", 0);
			picHeight = data.getIntExtra("PIC_HEIGHT", 0);
			// If neither flag combination matches, the returned photo is ignored.
			if(isFront && !isReverse){
				iv_front.setImageURI(Uri.parse(imagePath));
				img_path_front = imagePath;
				findViewById(R.id.iv_front).setClickable(true);
			}else if(!isFront && isReverse){
				iv_reverse.setImageURI(Uri.parse(imagePath));
				img_path_reverse = imagePath;
				findViewById(R.id.iv_reverse).setClickable(true);
			}
		}
	}

}
