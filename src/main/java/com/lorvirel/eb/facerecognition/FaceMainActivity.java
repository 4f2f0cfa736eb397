/*
 * Captures a face with CameraFragment and, on success, sends the image and the customer's stored
 * identity to checkClientInfo while a loading dialog spins. The reply comes back through
 * EventsHandler to actionPerformed, which closes the dialog and stores the result in
 * MainApplication and shared preferences. It then either finishes and calls
 * ModuleUrlActivity.forResult when the flag is "Y", or offers a retry. The static activity field
 * and the listener registration are shared across instances, which is why onDestroy clears them
 * only for the current one.
 */
package com.lorvirel.eb.facerecognition;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.FaceCompareResultInfo;
import com.lorvirel.eb.account.entity.FaceCompareUserInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.ralvovan.phoneface.decode.IConstants;
import com.ralvovan.phoneface.model.GResult;
import com.ralvovan.phoneface.model.ParamInfo;
import com.ralvovan.phoneface.model.RCommand;
import com.ralvovan.phoneface.model.SInfo;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceMainActivity extends FragmentActivity implements IConstants, ActionEventListener {
	private static final String TAG = FaceMainActivity.class.getSimpleName()
			.toString();
	/**
	 * Points at the most recently created instance until it is destroyed.
	 */
	public static FaceMainActivity activity = null;
	/**
	 * Public so other code can reach the face view through the static activity field.
	 */
	public ImageView iv_face;
	/**
	 * Comes from LocalProxy.newInstance wrapping a FaceHttpPostOp that reports back to this
	 * activity.
	 */
	FaceOpInterface faceOp;
	/**
	 * Read once in onCreate; its getters supply every identity field of the checkClientInfo
	 * request.
	 */
	FaceCompareUserInfo faceCompareUserInfo;
	MainApplication mainApplication;
	/**
	 * Holds only the latest loading dialog, the one waitClose dismisses.
	 */
	private Dialog dialog;
	private TextView tipTextView;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_face_main);
		// Set before registering so that a retried instance takes over the field before the old
		// one's onDestroy runs.
		activity = this;
		mainApplication = (MainApplication) getApplication();
		final CameraFragment faceFragment = (CameraFragment) getSupportFragmentManager()
				.findFragmentById(R.id.sampleFragment);
		
		TextView tvReturn = (TextView) findViewById(R.id.return_button);

		iv_face = (ImageView) findViewById(R.id.iv_face);

		tvReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				finish();
			}
		});

		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registration has to happen before any request is sent, or the reply event would have no
		// listener here.
		eventshandler.registerListener(this);
		
		faceOp = (FaceOpInterface) LocalProxy.newInstance(
                (FaceOpInterface) new FaceHttpPostOp(this, this), this);
		
		faceCompareUserInfo = ((MainApplication)getApplication()).getFaceCompareUserInfo();
		
		// The launching intent must carry a "paramsObject" extra, since its toString is called
		// right away.
		ParamInfo paramsObject  = (ParamInfo)getIntent().getSerializableExtra(
                "paramsObject");
		Log.i("sino", "传入参数为："+paramsObject.toString());
		// The capture command and SInfo are built from fixed values plus the passed-in parameters,
		// then handed to the fragment with the result callback.
		RCommand command=new RCommand();
        command.setFaceId("0001");
        command.setFaceAction(CameraFragment.FaceAction.CHECK);
        command.setShowConfirmMenu(true);
        command.setNetMode(false);
        
        SInfo sInfo = new SInfo("000000000000000000", "12345678901234567890123456789012", paramsObject);
        faceFragment.startCaptureWithResult(command, sInfo , new CameraFragment.ICameraCallback() {
			// Negative return codes only show a toast; code 0 also sends the single image with the
			// identity fields and opens the waiting dialog, whose closing depends on the reply
			// event.
			public void result(GResult gResult) {
				// 回调方法中处理结果
				if (gResult != null) {
					int returnCode = gResult.getReturnCode();
					switch (returnCode) {
					case -4: // 参数错误
						Toast.makeText(FaceMainActivity.this, "参数错误",
								Toast.LENGTH_SHORT).show();
						break;
					case -3: // 获取Mac地址失败
						Toast.makeText(FaceMainActivity.this,
								"获取Mac地址失败", Toast.LENGTH_SHORT).show();
						break;
					case -5: // 没发现设备
						Toast.makeText(FaceMainActivity.this,
								"没发现设备", Toast.LENGTH_SHORT).show();
						break;
					case -6: // 打开设备失败
						Toast.makeText(FaceMainActivity.this,
								"打开设备失败", Toast.LENGTH_SHORT).show();
						break;
					case -7:// 设备断开了
						Toast.makeText(FaceMainActivity.this,
								"设备断开了", Toast.LENGTH_SHORT).show();
						break;
					case -8:// 设备繁忙
						Toast.makeText(FaceMainActivity.this,
								"设备繁忙", Toast.LENGTH_SHORT).show();
						break;
					case -2:// 非活体
						Toast.makeText(FaceMainActivity.this,
								"非活体(照片)", Toast.LENGTH_SHORT).show();
						break;
					case -1:// 抓取人脸超时
						Toast.makeText(FaceMainActivity.this,
								"抓取人脸超时", Toast.LENGTH_SHORT).show();
						break;
					case 0:// 操作成功
						Toast.makeText(FaceMainActivity.this,
								"操作成功", Toast.LENGTH_SHORT).show();
						Log.i("sino", "识别图片："+gResult.getSingleImgBase64());
						faceOp.checkClientInfo(gResult.getSingleImgBase64(), faceCompareUserInfo.getClientName(), faceCompareUserInfo.getBirthday(), 
								faceCompareUserInfo.getSexCode(), faceCompareUserInfo.getIdType(), faceCompareUserInfo.getIdNo(), faceCompareUserInfo.getBusinessType(), faceCompareUserInfo.getBusinessNo(), faceCompareUserInfo.getBranchCode());
						showWaiting();
						break;
					default:
						break;
					}
					// Logged for every non-null result, whatever the return code.
					String imgBase64 = gResult.getImgBase64();
					Log.d(TAG, "imgBase64="+imgBase64);
				}
				// Runs after every callback, including a null result, with all three arguments
				// null.
				faceFragment.startCaptureWithResult(null, null,null);
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		// finish here has no effect on a destroy already under way; cleanup follows
		// super.onDestroy.
		finish();
		super.onDestroy();
		// A retry starts the new instance before this one is destroyed, and it has already taken
		// over both activity and the listener entry.
		if (activity == this) {
			EventsHandler.getIntance().removeListener(this);
			activity = null;
		}
	}
	@Override  
	public void onBackPressed() {  
	    // Finishing first means the result is the same whatever super.onBackPressed does.
	    finish();
	    super.onBackPressed();  
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the check-client-info result is handled; other event types are ignored.
		switch (e.getEventType()) {
		// 人脸比对结果
		case FaceEvent.CLIENT_EVENT_CHECK_CLENT_INFO_FINISH: {
			CheckClientInfoEvent event = (CheckClientInfoEvent) e;
			int error = event.error;
			// Closed for every result, so with a nonzero error the spinner goes away and the
			// activity simply stays open with no message.
			waitClose();
			if (error == 0) {
				String compareNo = event.compareNo;
				String compareSystem = event.compareSystem;
				String compareTimesNCIIC = event.compareTimesNCIIC;
				String flag = event.flag;
				String message = event.message;
				// The same values are kept twice: in MainApplication and as JSON in shared
				// preferences.
				FaceCompareResultInfo faceCompareResultInfo = new FaceCompareResultInfo(message, error, compareTimesNCIIC, compareSystem, compareNo, flag);
				mainApplication.SetFaceCompareResultInfo(faceCompareResultInfo);
				// Stays null if building the JSON fails, and that null is then stored.
				String json_text = null;
				try {
					JSONObject jsonO = new JSONObject();
					jsonO.put("message", faceCompareResultInfo.message);
					jsonO.put("compareSystem", faceCompareResultInfo.compareSystem);
					jsonO.put("flag", faceCompareResultInfo.flag);
					jsonO.put("error", faceCompareResultInfo.error);
					jsonO.put("compareTimesNCIIC", faceCompareResultInfo.compareTimesNCIIC);
					jsonO.put("compareNo", faceCompareResultInfo.compareNo);
					json_text = jsonO.toString();

				} catch (JSONException e1) {
					e1.printStackTrace();
				} 
				ApplicationSharedPreferences.setFaceResultInfo(json_text);
				// Only the exact string "Y" counts as a pass; any other flag, including null,
				// opens the retry dialog with the server's message.
				if("Y".equals(flag)){
					ToastUtil.toast(this, "恭喜你！比对通过。");
					finish();
					ModuleUrlActivity.forResult();
				}else{
					Log.i("sino", "比对信息："+message);
					showRetryDialog(message, flag);
				}
				
				
			}
		}
			break;

		}	
	}
	/**
	 * The dialog cannot be dismissed with Back, so the user must pick Retry or Cancel, and Cancel
	 * finishes the activity.
	 */
	private void showRetryDialog(String message, String flag) {
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("比对完毕")
				.setMessage(message)
				.setIcon(R.drawable.ic_launcher)
				.setCancelable(false)/* 设置成功后无法用返回按钮取消 */
						// 设置positive按钮
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
							@Override
							@SuppressLint("NewApi")
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Retry restarts with the same intent, so the same paramsObject is
								// reused; the new instance's onCreate resets the static field and
								// listener before this one's onDestroy, which the identity check
								// there allows for.
								Intent intent = getIntent();
								FaceMainActivity.this.finish();
								FaceMainActivity.this.startActivity(intent);
							}
						})
				// 设置negative按钮
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								FaceMainActivity.this.finish();
							}
						}).create();// 创建Dialog
		alertDialog.show();
	}
	/**
	 * Confirm finishes and calls ModuleUrlActivity.forResult, as a "Y" flag does; Cancel only
	 * dismisses and leaves the activity open.
	 */
	private void showFaceDialog(String message, String flag) {
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("采集信息完毕")
				.setMessage("message:"+message+","+"flag:"+flag)
				.setIcon(R.drawable.ic_launcher)
				.setCancelable(false)/* 设置成功后无法用返回按钮取消 */
						// 设置positive按钮
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
								ModuleUrlActivity.forResult();
							}
						})
				// 设置negative按钮
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();// 创建Dialog
		alertDialog.show();
	}
	/**
	 * Each call builds a new dialog and overwrites the field, so an earlier dialog still showing
	 * would no longer be reachable from waitClose.
	 */
	public void showWaiting() {
		runOnUiThread(new Runnable() {

			public void run() {
				dialog = createLoadingDialog(FaceMainActivity.this, "正在人脸识别中...");
				dialog.show();
			}
		});
	}
	/**
	 * Does nothing if no dialog was created or it is already hidden; it is safe to call on error
	 * replies.
	 */
	public void waitClose() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
	/**
	 * Also stores the message view in tipTextView; a null msg hides it instead of showing empty
	 * text. The dialog is not cancelable, so only waitClose removes it.
	 */
	public Dialog createLoadingDialog(Context context, String msg) {

		// 首先得到整个View
		View v = LayoutInflater.from(context).inflate(
				R.layout.linearlayout_loading_dialog, null);
		// 获取整个布局
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.id_linearlayout_loading);
		// 加载图标的ImageView
		ImageView spaceshipImage = (ImageView) v
				.findViewById(R.id.id_imageview_loading);

		tipTextView = (TextView) v.findViewById(R.id.id_textview_message);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils
				.loadAnimation(context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		if (msg != null) {
			tipTextView.setText(msg);
		} else {
			tipTextView.setVisibility(View.GONE);
		}
		// 创建自定义样式的Dialog
		Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
		loadingDialog.setCancelable(false);// 是否可以按“返回键”消失
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

		return loadingDialog;

	}
	/**
	 * Appends content, creating only the immediate parent directory when it is missing; an
	 * IOException is printed and not rethrown.
	 */
	public static void writeFile(String fileName,String content){  
		 try {  
		 File file = new File(fileName);  
		 if(file!=null&&file.getParentFile().exists()){  
		 }  
		 else{  
		 file.getParentFile().mkdir();  
		 }  
		 FileWriter writer = new FileWriter(fileName, true);  
		 writer.write(content);  
		 writer.close();  
		 } catch (IOException e) {  
		 e.printStackTrace();  
		 }  
	  
	}
	/**
	 * Only builds the path of facelog.txt at the external storage root; it does not create the
	 * file.
	 */
	public static String getDownloadPath() {
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/facelog.txt";
		return path;
	}
}
