/*
 * Runs the feedback screen: the user picks a question type in a dialog, types the detail text and
 * submits it. init loads the user id, phone number and app version before registListener runs,
 * because registListener reads the loaded user to show or hide the not-logged-in banner. submit
 * checks the text length, builds a FeedBackInfo and sends it through a proxied op while a waiting
 * indicator is shown. The result comes back through EventsHandler to actionPerformed, which closes
 * the indicator and opens a result dialog. That dialog either just closes the screen or opens the
 * returned gift address.
 */
package com.lorvirel.eb.more.feedback.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.more.feedback.entity.FeedBackInfo;
import com.lorvirel.eb.more.feedback.event.FeedBackEvent;
import com.lorvirel.eb.more.feedback.event.FeedBackSendEvent;
import com.lorvirel.eb.more.feedback.op.FeedBackSendOp;
import com.lorvirel.eb.more.feedback.op.FeedBackSendOpInterface;

/**
 * 意见反馈页面。
 */
public class AdviceFeedBackActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener {

	/**
	 * Shared singleton dispatcher; this activity is added in onCreate and removed in onDestroy.
	 */
	private EventsHandler eventshandler = null;
	
	/**
	 * Set to this in init; the click handlers and dialog listeners finish and start activities
	 * through it.
	 */
	private Activity activity;
	
	private TextView textviewQusetionType = null;	//所选问题的类型
	private EditText edittextDetail = null;			//问题的内容
	
	/**
	 * Codes sent as the question type; the radio buttons map to them and setQuestionType gives
	 * each its label.
	 */
	private static final String XS = "01";			//问题类型显示
	private static final String CZ = "02";			//问题类型操作
	private static final String ZF = "03";			//问题类型支付
	private static final String QT = "99";			//问题类型其它
	
	private FeedBackSendOpInterface feedBackSendOp;	//对服务器发起请求的Op
	private FeedBackInfo fbInfo;
	private User user;
	
	private String userId;				//当前登录用户Id
	private int appVersion ;				//版本信息
	private String userPhoneNo;			//当前登录用户手机号
	/**
	 * Filled from the send-finish event; null or empty means no gift, otherwise the value is
	 * parsed as a Uri and opened.
	 */
	private String hasPresent;			//礼品领取地址，为空表示没有礼品
	
	/**
	 * Starts as XS and changes only through setQuestionType; the type dialog preselects the radio
	 * button for it.
	 */
	private String currentType = XS;		//当前问题的类型
	
	/**
	 * 页面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_feedback);
		((MainApplication) getApplication()).addActivity(this);
		// 更改软件盘显示模式(调整)
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		init();
		findView();	//提取View
		registListener();	//给按钮添加点击事件
		// Without this registration actionPerformed would never receive the send result, and the
		// waiting indicator would stay open.
		eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		// Gives the type label the initial focus, so the detail EditText does not start focused.
		textviewQusetionType.setFocusable(true);
		textviewQusetionType.setFocusableInTouchMode(true);
		textviewQusetionType.requestFocus();
		
		
	}
	
	@Override
	public void onClick(View v) {
		// The detail EditText is also registered in registListener, but its id has no case and
		// falls through to default.
		switch (v.getId()) {
		case R.id.id_text_back:
			activity.finish();
			break;
		case R.id.id_relativelayout_more_feedback_question_type:		//问题类型
			showQuestionTypeSelDialog();
			break;
		case R.id.id_button_feedback_submit://提交按钮
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 事件处理 
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// An error only closes the waiting indicator, with no message shown here; a finish event
		// is cast to FeedBackSendEvent to read the gift address.
		switch (e.getEventType()) {
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		case FeedBackEvent.CLIENT_EVENT_FEEDBACK_SEND_FINISH:
			waitClose();
			FeedBackSendEvent event = (FeedBackSendEvent)e;
			hasPresent = event.getHasPresent();
			showSubmitResultDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including back after finish has been called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		}
		return false;
	}
	
	/**
	 * 页面销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the singleton from delivering events to this destroyed screen.
		EventsHandler.getIntance().removeListener(this);
	}
	
	/**
	 * 提取View
	 */
	private void findView() {
		textviewQusetionType = (TextView)findViewById(R.id.id_textview_more_feedback_question_type);
		edittextDetail = (EditText)findViewById(R.id.id_edittext_feedback_detail);
		
	}
	
	private void registListener() {

		findViewById(R.id.id_edittext_feedback_detail).setOnClickListener(this);
		findViewById(R.id.id_relativelayout_more_feedback_question_type).setOnClickListener(this);
		findViewById(R.id.id_button_feedback_submit).setOnClickListener(this);
		findViewById(R.id.id_text_back).setOnClickListener(this);
		// The banner shows when init found no logged-in user; submitting is still allowed.
		if (user == null) {
			findViewById(R.id.ll_islogin_error_info).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_islogin_error_info).setVisibility(View.GONE);
		}
	}

	
	/**
	 * 初始化
	 */
	private void init() {
		
		activity = this;
		
		AppEnvironment appEnvironment=AppEnvironment.getIntance(this);
		// Kept as an int and turned into a string only when the FeedBackInfo is built.
		appVersion=appEnvironment.app_version;
		
		//获取登录用户信息
		user = ((MainApplication) activity.getApplication()).getUser_2();
		// Without a user, the id and phone become empty strings, so a later submit sends empty
		// values rather than null.
		if (user != null) {
			userId = user.getUserId();
			userPhoneNo = user.getMobileNo();
		} else {
			userPhoneNo = "";
			userId = "";
		}
		

	}
	
	/**
	 * 选择问题类型对话框
	 */
	private void showQuestionTypeSelDialog() {
		
		final AlertDialog myDialog = new AlertDialog.Builder(this).create();
		final Window view = myDialog.getWindow();	//对话框窗口
		
		// The dialog is shown before its layout is set, and the button and radio lookups only work
		// after setContentView has run.
		myDialog.show();
		
		myDialog.setContentView(R.layout.popup_question_type_sel);
		
		TextView buttonOk = (TextView)view.findViewById(R.id.id_button_ok);
		TextView buttonCannel = (TextView)view.findViewById(R.id.id_button_cannel);
		RadioButton radioButtonXS = (RadioButton)view.findViewById(R.id.id_radiobutton_question_type_xs);
		RadioButton radioButtonCZ = (RadioButton)view.findViewById(R.id.id_radiobutton_question_type_cz);
		RadioButton radioButtonZF = (RadioButton)view.findViewById(R.id.id_radiobutton_question_type_zf);
		RadioButton radioButtonQT = (RadioButton)view.findViewById(R.id.id_radiobutton_question_type_qt);
		// A type code not in this chain leaves every radio button unchecked.
		if (currentType.equals(XS)) {
			radioButtonXS.setChecked(true);
		} else if (currentType.equals(CZ)) {
			radioButtonCZ.setChecked(true);
		} else if (currentType.equals(ZF)) {
			radioButtonZF.setChecked(true);
		} else if (currentType.equals(QT)) {
			radioButtonQT.setChecked(true);
		}
		
		// Holds the dialog and its window and clears both after dismissing. Either button closes
		// the dialog.
		class PopupClickListener implements View.OnClickListener{
			
			AlertDialog popupWindow;
			Window view;
			
			public PopupClickListener (AlertDialog popupWindow, Window view) {
				this.popupWindow = popupWindow;
				this.view = view;
			}
			
			@Override
			
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.id_button_ok:					
					RadioGroup radioGroupQuestionType = (RadioGroup)view.findViewById(R.id.id_radiogroup_question_type_sel);
					// If no button is checked the id is -1 and reaches default, so the type stays
					// unchanged but the dialog still closes.
					switch (radioGroupQuestionType.getCheckedRadioButtonId()) {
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
					if(popupWindow != null) {
						popupWindow.dismiss();
					}
					popupWindow = null;
					view = null;
					break;
				// Cancel closes the dialog without touching currentType.
				case R.id.id_button_cannel:	
					if(popupWindow != null) {
						popupWindow.dismiss();
					}
					popupWindow = null;
					view = null;
					break;
					
				}
				
			}				
		}
		PopupClickListener clickListener = new PopupClickListener(myDialog, view);
		
		buttonOk.setOnClickListener(clickListener);
		buttonCannel.setOnClickListener(clickListener);
	}
	
		
	/**
	 * 意见反馈结果显示框
	 */
	private void showSubmitResultDialog() {
		
		final AlertDialog myDialog = new AlertDialog.Builder(this).create();
		final Window view = myDialog.getWindow();	//对话框窗口
		
		myDialog.show();
		
		myDialog.setContentView(R.layout.popup_feedback_submit_result);
		
		TextView button_ok = (TextView)view.findViewById(R.id.id_button_ok);
		TextView resultText = (TextView)view.findViewById(R.id.id_textview_msg);
		// The same null-or-empty test is used again when OK is pressed, so the message and the
		// action always agree.
		if (hasPresent == null || hasPresent.length() == 0) {
			resultText.setText("您的意见已提交。");
		} else {
			resultText.setText("您的意见已提交。为了表示感谢，我们为您准备了一份赠品。请点击领取。");
		}
		
		
		class PopupClickListener implements View.OnClickListener{
			
			AlertDialog popupWindow;
			
			public PopupClickListener (AlertDialog popupWindow) {
				this.popupWindow = popupWindow;
			}
			
			@Override
			
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.id_button_ok:	
					// Without a gift, OK just closes the screen; otherwise the address is opened
					// in the platform browser activity, named explicitly (or any viewer when that
					// browser is absent), and this screen closes.
					if (hasPresent == null || hasPresent.length() == 0) {
						activity.finish();
						if(popupWindow != null) {
							popupWindow.dismiss();
						}
						popupWindow = null;
					} else {
						Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(hasPresent));  
						it.setClassName("com.android.browser","com.android.browser.BrowserActivity"); 
						if (it.resolveActivity(activity.getPackageManager()) == null) {
							it.setComponent(null);
						}
						if(popupWindow != null) {
							popupWindow.dismiss();
						}
						popupWindow = null;
						// The dialog is dismissed before the browser starts and before this screen
						// finishes.
						activity.startActivity(it); 
						activity.finish();
					}					
					break;
				}
				
			}				
		}
		
		PopupClickListener clicklistener = new PopupClickListener(myDialog);
		button_ok.setOnClickListener(clicklistener);
	}
	
	/**
	 * 设置显示当前问题的类型
	 * @param Type	类型代码
	 */
	private void setQuestionType(String Type) {
		// An unrecognised code is ignored, and both the label and currentType stay as they were.
		if (Type.equals(XS)) {
			textviewQusetionType.setText("显示问题");
			currentType = XS;
		} else if (Type.equals(CZ)) {
			textviewQusetionType.setText("操作问题");
			currentType = CZ;
		} else if (Type.equals(ZF)) {
			textviewQusetionType.setText("支付问题");
			currentType = ZF;
		} else if (Type.equals(QT)) {
			textviewQusetionType.setText("其他问题");
			currentType = QT;
		}
	}
	
	/**
	 * 核对数据并提交意见反馈
	 */
	private void submit() {
		// Counts characters in the editor: 9 is rejected, 10 and 500 are accepted, and 501 is
		// rejected.
		if (edittextDetail.getText().length() < 10) {
			Toast.makeText(activity, "问题内容最少写入10个字", Toast.LENGTH_SHORT).show();
		} else if (edittextDetail.getText().length() > 500) {
			Toast.makeText(activity, "问题内容最多写入500个字", Toast.LENGTH_SHORT).show();
		} else {
			fbInfo = new FeedBackInfo();
			fbInfo.setQuestionType(currentType);
			fbInfo.setQuestionDetail(edittextDetail.getText().toString());
			fbInfo.setUserId(userId);
			fbInfo.setAppVersion(String.valueOf(appVersion));
			fbInfo.setUserPhoneNo(userPhoneNo);
			
			// A new op is wrapped by LocalProxy.newInstance on each submit. The outcome is handled
			// in actionPerformed when the finish or error event arrives.
			FeedBackSendOpInterface tmp = new FeedBackSendOp(this);
			feedBackSendOp = (FeedBackSendOpInterface) LocalProxy.newInstance(tmp, this);
			// The indicator goes up before sending; actionPerformed closes it on both finish and
			// error.
			showWait();
			feedBackSendOp.sendFeedBackInfo(fbInfo);
		}
	}
	
	/**
	 * Opens this screen with an explicit intent from the caller's context.
	 */
	public static void gotoAdviceFeedBackActivity(Context context){
		
		Intent intent=  new Intent();
		intent.setClass(context, AdviceFeedBackActivity.class);
		context.startActivity(intent);
	}
	
	
}
