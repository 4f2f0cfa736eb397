/*
 * Collects a feedback message with a question category, sends it, and then shows a result dialog.
 * initViews reads the app version and the current user, using an empty id and phone when there is
 * none, and viewOnClick routes taps to the category dialog, to submit or to finishing. submit
 * checks the text length, builds a FeedBackInfo and starts the send through a LocalProxy-wrapped
 * op while a wait indicator shows. The outcome comes back through actionPerformed from the shared
 * EventsHandler. A finish event carries an optional gift link, which decides whether the result
 * dialog only closes the screen or opens the link in a browser.
 */
package com.lorvirel.app.main.account.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.main.account.entiry.FeedBackInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.FeedBackEvent;
import com.lorvirel.app.main.account.event.FeedBackSendEvent;
import com.lorvirel.app.main.account.op.FeedBackSendOp;
import com.lorvirel.app.main.account.op.FeedBackSendOpInterface;

public class AdviceFeedBackActivity extends BaseActivity{
	private EventsHandler eventshandler = null;
	private TextView textviewQusetionType;
	private EditText edittextDetail;
	/**
	 * Category codes sent as the question type; currentType always holds one of these four,
	 * starting at XS, and setQuestionType maps each code to its label.
	 */
	private final static String XS = "01";
	private final static String CZ = "02";
	private final static String ZF = "03";
	private final static String QT = "99";
	private String currentType = XS;
	private User user;
	private String userId;
	private String userPhoneNo;
	private int appVersion;
	private Activity activity;
	private FeedBackSendOpInterface feedBackSendOp;
	private FeedBackInfo fbInfo;
	private String hasPresent;//是否有赠品 ，有赠品有url，没有的话传空
	
	public static void gotoAdviceFeedBackActivity(Context mContext){
		Intent intent = new Intent();
		 intent.setClass(mContext, AdviceFeedBackActivity.class);
		 mContext.startActivity(intent);
	}
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_more_feedback;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initViews() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		activity = this;
		// app_version is kept as an int here and turned into a string only when submit fills the
		// FeedBackInfo.
		appVersion = AppEnvironment.getIntance(this).app_version;
		user = ((MainApplication) activity.getApplication()).getUser_2();
		// With no logged-in user the id and phone go out as empty strings rather than null, and
		// initListener shows the not-logged-in notice.
		if(user != null){
			userId = user.getUserId();
			userPhoneNo = user.getMobileNo();
		}else{
			userId = "";
			userPhoneNo = "";
		}
		textviewQusetionType = (TextView)findViewById(R.id.id_textview_more_feedback_question_type);
		edittextDetail = (EditText)findViewById(R.id.id_edittext_feedback_detail);
		// Giving the type label the initial focus keeps it off the detail field when the screen
		// opens.
		textviewQusetionType.setFocusable(true);
		textviewQusetionType.setFocusableInTouchMode(true);
		textviewQusetionType.requestFocus();
	}

	@Override
	public void initListener() {
		// viewOnClick has no case for the detail field, so its taps reach only the default branch.
		edittextDetail.setOnClickListener(this);
		findViewById(R.id.id_relativelayout_more_feedback_question_type).setOnClickListener(this);
		findViewById(R.id.id_button_feedback_submit).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		if(user==null){
			findViewById(R.id.ll_islogin_error_info).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ll_islogin_error_info).setVisibility(View.GONE);
		}
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_relativelayout_more_feedback_question_type:
			showQuestionTypeSelDialog();
			break;
		case R.id.id_button_feedback_submit:
			submit();
			break;
		case R.id.id_linearlayout_title_left:
			activity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initEventListener() {
		// Registration with the shared handler is how the send result reaches actionPerformed.
		eventshandler=EventsHandler.getIntance();
		 eventshandler.registerListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch(event.getEventType()){
		// An error event only closes the wait indicator; no message is shown and the form stays
		// filled for another attempt.
		case ActionEvent.ERROR_EVENT: 
			waitClose();
			break;
		case FeedBackEvent.CLIENT_EVENT_FEEDBACK_SEND_FINISH:
			waitClose();
			// The cast treats every finish event of this type as a FeedBackSendEvent; hasPresent
			// must be set before showSubmitResultDialog, which reads it for both the message and
			// the OK action.
			hasPresent = ((FeedBackSendEvent)event).getHasPresent();
			showSubmitResultDialog();
			break;
	}
		}

	/* 用于返回键事件 */
	public boolean onKeyDown(int keyCode,KeyEvent event){   
		 // Back finishes the activity directly; returning false leaves the key unconsumed by this
		 // method.
		 if(keyCode==KeyEvent.KEYCODE_BACK){
			
			 activity.finish();
		 }
			return false;       		 		
		}       
	
	/*
	 * 选择问题类型的对话框
	 */
	private void showQuestionTypeSelDialog() {
		AlertDialog popupWindow = new DialogManager(this).createCommonDialog(R.layout.popup_question_type_sel);
		Window window = popupWindow.getWindow();
		TextView buttonOk = (TextView) window.findViewById(R.id.id_button_ok);
		TextView buttonCancel = (TextView) window
				.findViewById(R.id.id_button_cannel);
		
		RadioButton xs = (RadioButton) window.findViewById(R.id.id_radiobutton_question_type_xs);
		RadioButton cz = (RadioButton) window.findViewById(R.id.id_radiobutton_question_type_cz);
		RadioButton zf = (RadioButton) window.findViewById(R.id.id_radiobutton_question_type_zf);
		RadioButton qt = (RadioButton) window.findViewById(R.id.id_radiobutton_question_type_qt);
		// Pre-checks the button that matches currentType, so reopening the dialog shows the last
		// applied choice.
		if(currentType.equals(XS)){
			xs.setChecked(true);
		}else if(currentType.equals(CZ)){
			cz.setChecked(true);
		}else if(currentType.equals(ZF)){
			zf.setChecked(true);
		}else if(currentType.equals(QT)){
			qt.setChecked(true);
		}
		// One listener serves both buttons; it keeps the dialog's window so that OK can read the
		// radio group inside it.
		class PopupClickListener implements View.OnClickListener {
			AlertDialog popupWindow;
			Window window;

			public PopupClickListener(AlertDialog popupWindowTmp, Window window) {
				this.popupWindow = popupWindowTmp;
				this.window = window;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_button_ok:
					RadioGroup questionTypeSelRadioGroup = (RadioGroup) window
							.findViewById(R.id.id_radiogroup_question_type_sel);
					// The checked button is read only when OK is pressed, so closing with cancel
					// leaves currentType unchanged; for example, checking the third button and
					// pressing OK calls setQuestionType(ZF).
					switch (questionTypeSelRadioGroup
							.getCheckedRadioButtonId()) {
					case R.id.id_radiobutton_question_type_xs:
						setQuestionType(XS);
						break;
					case R.id.id_radiobutton_question_type_cz:
						setQuestionType(CZ);
						break;
					case R.id.id_radiobutton_question_type_zf:
						setQuestionType(ZF);
						break;
					case R.id.id_radiobutton_question_type_qt:
						setQuestionType(QT);
						break;
					default:
						break;
					}
				// OK has no break, so it falls through to here and the dialog is dismissed after
				// the type is applied; both references are then cleared.
				case R.id.id_button_cannel:
					if (popupWindow != null)
						popupWindow.dismiss();
					popupWindow = null;
					window = null;
					break;
				}
			}
		}
		PopupClickListener popupClickListener = new PopupClickListener(
				popupWindow, window);

		buttonOk.setOnClickListener(popupClickListener);
		buttonCancel.setOnClickListener(popupClickListener);
	}
	
	/*
	 * 提交成功后，显示对话框
	 */
	private void showSubmitResultDialog() {
		AlertDialog popupWindow = new DialogManager(this).createCommonDialog(R.layout.popup_feedback_submit_result);
		Window window = popupWindow.getWindow();
		TextView buttonOk = (TextView) window.findViewById(R.id.id_button_ok);
		TextView msg = (TextView) window.findViewById(R.id.id_textview_msg);;
		// A null or empty hasPresent both mean no gift; any other value is used as the link to
		// open.
		if(hasPresent ==null || hasPresent.length()==0 ){
			msg.setText("您的意见已提交。");
		}else{
			msg.setText("您的意见已提交。为了表示感谢，我们为您准备了一份赠品。请点击领取。");
		}
		
		class PopupClickListener implements View.OnClickListener {
			AlertDialog popupWindow;
			
			public PopupClickListener(AlertDialog popupWindowTmp) {
				this.popupWindow = popupWindowTmp;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_button_ok:
					// Without a gift the activity finishes first and the dialog is dismissed after
					// that.
					if(hasPresent ==null || hasPresent.length()==0 ){//无赠品，直接关闭
						activity.finish();
						if (popupWindow != null)
							popupWindow.dismiss();
						popupWindow = null;
					}else{//调出浏览器，显示赠品界面
						// The URL is opened in the platform browser by explicit component, or by any
						// viewer when that browser is absent. The
						// dialog is dismissed before the start, and this activity finishes after.
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(hasPresent));
						intent.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
						if (intent.resolveActivity(activity.getPackageManager()) == null) {
							intent.setComponent(null);
						}
						if (popupWindow != null)
							popupWindow.dismiss();
						popupWindow = null;
						activity.startActivity(intent);
						activity.finish();						
					}
					break;
				default:
					break;
				}
			}
		}
		PopupClickListener popupClickListener = new PopupClickListener(
				popupWindow);
		buttonOk.setOnClickListener(popupClickListener);
	}
	
	/**
	 * An unknown code matches no branch, leaving both the label and currentType as they were.
	 */
	private void setQuestionType(String type){
		if(type.equals(XS)){
			String str = "显示问题";
			textviewQusetionType.setText(str);
			currentType = XS;
		}else if(type.equals(CZ)){
			String str = "操作问题";
			textviewQusetionType.setText(str);
			currentType = CZ;
		}else if(type.equals(ZF)){
			String str = "支付问题";
			textviewQusetionType.setText(str);
			currentType = ZF;
		}else if(type.equals(QT)){
			String str = "其他问题";
			textviewQusetionType.setText(str);
			currentType = QT;
		}
	}
	
	private void submit(){
		// The check counts characters in the field, and 10 to 500 inclusive passes: 9 characters
		// show the minimum toast, 501 show the maximum toast, and in both cases nothing is sent.
		if(edittextDetail.getText().length()< 10){
			Toast.makeText(activity, "问题内容最少写入10个字", Toast.LENGTH_SHORT).show();
		}else if(edittextDetail.getText().length()> 500){
			Toast.makeText(activity, "问题内容最多写入500个字", Toast.LENGTH_SHORT).show();
		}else{
			fbInfo = new FeedBackInfo();
			fbInfo.setQuestionType(currentType);
			fbInfo.setQuestionDetail(edittextDetail.getText().toString());
			fbInfo.setUserId(userId);
			fbInfo.setAppVersion(String.valueOf(appVersion));
			fbInfo.setUserPhoneNo(userPhoneNo);
			// Each valid submit builds a new proxied op; the wait indicator is shown before the
			// send so it is already up when the finish or error event calls waitClose.
			feedBackSendOp = (FeedBackSendOpInterface)LocalProxy.newInstance(
					new FeedBackSendOp(this), this);
			showWait();
			feedBackSendOp.sendFeedBackInfo(fbInfo);
		}
	}
}
