/*
 * Shows the signed-in client's profile, with the ID card and mobile masked, and lets the client
 * bind a staff number in two rounds: first a lookup of the number, then, once the client confirms
 * in a dialog, a bind request. Both requests go out through a proxied CustomerMgOpInterface. Their
 * replies come back into actionPerformed as events from the shared EventsHandler. The inner
 * Handler then switches the screen to the bound panel or the error panel, and the static activity
 * field makes only the newest live instance react to events.
 */
package com.lorvirel.eb.customermanagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.basetype.Sex;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.umeng.analytics.MobclickAgent;

public class ClientUserInfoActivity extends WaitingActivity implements View.OnClickListener,ActionEventListener {

	/**
	 * Holds the most recently created instance. actionPerformed ignores events unless this still
	 * points at the receiving object, and onDestroy clears it only when it refers to the instance
	 * being destroyed.
	 */
	public static ClientUserInfoActivity activity=null;

	public TextView tex_clinename;
	public String clinename;

	public TextView tex_sex;
	public String sex="";

	public TextView tex_birthday;
	public String birthday;

	public TextView tex_idno;
	public String idno;

	public TextView tex_mobile;
	public String mobile;

	protected static final String ImageView = null;

	public String message;
	private AlertDialog alertDialog;
	public String empName;
	public String empNo;
	/**
	 * Client read from the application in showUserInfoActivity. A successful lookup writes the
	 * staff name and number onto it, and showCheckPassMessage later displays them from here.
	 */
	User user;
	ImageView b_back;

	CustomerMgOpInterface accountOp;
	public EditText et_agentid;

	/**
	 * Message codes for the inner handler: 1 switches to the bound panel, and 2 switches to the
	 * error panel showing the text held in message.
	 */
	public static final int CLERK_BIND_COMPLAINT_REQ=1;
	public static final int CLERK_CHECK_ERROR_MESSAGE_REQ=2;

	String repmobileNo;
	String userId;
	int userStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_client_user_info);
		((MainApplication)(getApplication())).addActivity(this);
		activity = this;

		// The HTTP operation gets this activity as both its context and its listener. LocalProxy
		// wraps it, and every request below goes through the proxy.
		CustomerMgOpInterface tmp = new CustomerMgHttpPostOp(this, this);
		accountOp = (CustomerMgOpInterface) LocalProxy.newInstance(tmp, this);
		EventsHandler eventshandler = EventsHandler.getIntance();
		// The listener is registered before any request is sent, so the finish events of lookups
		// and binds can reach actionPerformed.
		eventshandler.registerListener(this);
		initWidget();
		// Must run after initWidget, because it fills the text views that initWidget looks up.
		showUserInfoActivity();
		regisiterClickEvent();
	}

	/**
	 *显示用户信息内容
	 */
	private void showUserInfoActivity() {
		user = ((MainApplication)(getApplication())).getUser_2();
		if(user!=null){
			// A null or empty sex code gives an empty label and never reaches Sex.getSexDesc.
			if(user.getSexCode()!=null&&!user.getSexCode().equals("")){
				sex = Sex.getSexDesc(user.getSexCode());
			}else{
				sex ="";
			}
			tex_sex.setText(sex);

			birthday = user.getBirthday();
			if(birthday!=null){
				tex_birthday.setText(birthday);
			}else{
				tex_birthday.setText("");
			}

			idno = user.getIdNo();
			if(idno!=null&&!idno.equals("")){
				// Only a non-empty ID number is masked through EncryptUtil. The mobile below is
				// masked whenever it is non-null, even when it is empty.
				tex_idno.setText(EncryptUtil.encryptIdcard(idno));
			}else{
				tex_idno.setText("");
			}

			mobile = user.getMobileNo();
			if(mobile!=null){
				tex_mobile.setText(EncryptUtil.encryptMobile(mobile));
			}else{
				tex_mobile.setText("");
			}

			clinename = user.getClientName();
			if(clinename!=null){
				tex_clinename.setText(clinename);
			}else{
				tex_clinename.setText("");
			}

			// A client who is already bound never sees the entry form. The bound panel is shown at
			// once, built from the staff name and number already on the User.
			if("Y".equals(user.getIsBinded())){
				this.showCheckPassMessage();
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		tex_clinename = (TextView) findViewById(R.id.id_text_name);
		tex_sex = (TextView) findViewById(R.id.id_text_sex);
		tex_birthday = (TextView) findViewById(R.id.id_text_birthday);
		tex_idno = (TextView) findViewById(R.id.id_text_idcard);
		tex_mobile = (TextView) findViewById(R.id.id_text_mobile);
		b_back = (ImageView) findViewById(R.id.id_text_back);
		et_agentid = (EditText) findViewById(R.id.et_clerk_agentid);
		TextView tv = (TextView)findViewById(R.id.tv_clerk_error_info);
		tv.setText("请仔细填写工号，一经绑定不可更改");
	}

	/**
	 * 注册点击
	 */
	private void regisiterClickEvent() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.tv_clerk_agentid_bind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		case R.id.tv_clerk_agentid_bind:
			// 获取工号输入框的内容
			String empNo = et_agentid.getText().toString();
			// Any non-empty text starts a lookup, including text that is only spaces; the lookup
			// sends an empty efsUserId and shows the waiting indicator. An empty box only shows a
			// toast.
			if (empNo.length() > 0 && empNo != null) {
				accountOp.getStaffInfoByEmpNo("", empNo);
				showWait();
			} else {
				ToastUtil.toast(this, "对不起请输入工号");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Keeps an older instance that is still registered with EventsHandler from acting on
		// replies meant for the current screen.
		if (activity != this) {
			return;
		}
		switch (e.getEventType()) {
		case CustomerMgEvent.GET_STAFF_INFO_BY_EMPNO_FINISH:{
			waitClose();
			GetStaffInfoByEmpNoEvent event = (GetStaffInfoByEmpNoEvent) e;
			// Error "0" with flag "Y" means the number exists. Error "0" with any other flag puts
			// the server's message on the error panel. Any other error is appended to a toast;
			// this includes the fixed text that GetStaffInfoByEmpNoRspinfo sets on a bad reply.
			if ("0".equals(event.error)) {
				if ("Y".equals(event.flag)) {
					empName = event.empName;
					// The dialog's OK button later sends this field, not the local in onClick, to
					// bindStaffInfo, so the bound number is the one the server returned.
					empNo = event.empNo;
					user.setEmpName(empName);
					user.setEmpNo(empNo);
					this.showCheckPassDialog("校验成功，您好！" + event.empName);
				} else {
					message = event.message;
					handler.sendEmptyMessage(CLERK_CHECK_ERROR_MESSAGE_REQ);
				}
			} else {
				ToastUtil.toast(this, "数据有误请输入正确工号!"+event.error);
			}
		}
		break;
		// 显示绑定是否上送成功
		case CustomerMgEvent.BIND_STAFF_INFO_FINISH:{
			waitClose();
			BindStaffInfoEvent event = (BindStaffInfoEvent) e;
			if ("0".equals(event.error)) {
				if ("Y".equals(event.flag)) {
					// The panel switch goes through the handler. isBinded is set to "Y" so that a
					// later showUserInfoActivity call on this User opens straight on the bound
					// panel.
					handler.sendEmptyMessage(CLERK_BIND_COMPLAINT_REQ);
					user.setIsBinded("Y");
				} else {
					message = event.message;
					handler.sendEmptyMessage(CLERK_CHECK_ERROR_MESSAGE_REQ);
				}
			} else {
				ToastUtil.toast(this, "绑定失败...请稍候再试!"+event.error);
			}
		}
		break;
		default:
			break;
		}
	}

	/**
	 * Created while the activity is constructed, so it uses the main thread's Looper, and the
	 * panel changes run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLERK_BIND_COMPLAINT_REQ:
				// 显示绑定成功界面
				showCheckPassMessage();
				break;
			case CLERK_CHECK_ERROR_MESSAGE_REQ:
				// 显示绑定失败界面
				showCheckErrorMessage();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示绑定成功界面
	 */
	private void showCheckPassMessage() {
		// The bound panel hides the entry form and any error, and reads the name and number from
		// user. user must therefore be non-null and already carry both values.
		findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.INVISIBLE);
		findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_clerk_error_info).setVisibility(View.GONE);
		findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_clerk_ampName)).setText("姓名："+user.getEmpName());
		((TextView)findViewById(R.id.tv_clerk_ampNo)).setText("工号："+user.getEmpNo());

	}

	/**
	 * 显示绑定失败界面
	 */
	private void showCheckErrorMessage() {
		// 展示错误信息布局
		findViewById(R.id.ll_clerk_error_info).setVisibility(View.VISIBLE);
		// The error panel shows the entry form again beside the message, so the client can correct
		// the number and try again.
		findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.VISIBLE);
		findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.INVISIBLE);

		TextView tv = (TextView)findViewById(R.id.tv_clerk_error_info);
		tv.setText(message);
		findViewById(R.id.iv_show_error_img).setVisibility(View.VISIBLE);
	}

	/**
	 * @param name
	 *            校验成功后弹框中显示的提示信息
	 */
	public void showCheckPassDialog(final String name) {
		// Builds the confirm dialog on the UI thread. show() is called before setContentView, and
		// the custom layout's views are then found through the dialog's window.
		runOnUiThread(new Runnable() {
			/**
			 * show bind dialog
			 */
			public void run() {
				alertDialog = new AlertDialog.Builder(ClientUserInfoActivity.this).create();
				Window view = alertDialog.getWindow();
				alertDialog.show();
				alertDialog.setContentView(R.layout.popup_bindpassinfo);
				TextView button_ok = (TextView) view
						.findViewById(R.id.tv_button_ok);
				TextView button_cancel = (TextView) view
						.findViewById(R.id.tv_button_cancel);
				ImageView im_cancel = (ImageView) view.findViewById(R.id.id_imageView_title_icon);
				TextView te_name = (TextView) view
						.findViewById(R.id.id_textview_info);
				te_name.setText(name);

				// Each listener keeps its own reference to the dialog and nulls it after
				// dismissing, so a second tap on the same listener does not dismiss again.
				class PopupClickListener implements View.OnClickListener {
					AlertDialog alertDialog;

					public PopupClickListener(AlertDialog alertDialog) {
						this.alertDialog = alertDialog;
					}

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.id_imageView_title_icon:
							if (alertDialog!=null)
								alertDialog.dismiss();
							alertDialog = null;
							break;
						case R.id.tv_button_cancel:
							if (alertDialog!=null)
								alertDialog.dismiss();
							alertDialog = null;
							break;
						case R.id.tv_button_ok:
							// Sends bind type "2" with an empty efsUserId. The reply arrives in
							// actionPerformed as BIND_STAFF_INFO_FINISH.
							accountOp.bindStaffInfo("", empNo, "2");
							if (alertDialog!=null)
								alertDialog.dismiss();
							alertDialog = null;
							showWait();// 提示等待
							break;
						default:
							break;
						}
					}
				}

				// 注册所有控件点击事件:
				PopupClickListener clicklistener = new PopupClickListener(
						alertDialog);
				button_ok.setOnClickListener(clicklistener);
				button_cancel.setOnClickListener(clicklistener);
				im_cancel.setOnClickListener(clicklistener);
			}
		});

	}


	 //---------------------------------
	 // 跳转到本界面
	 //---------------------------------
	 public static void gotoActivity(Context context){
		 // A plain explicit intent with no extras; the screen reads its data from
		 // MainApplication.getUser_2 instead.
		 Intent intent = new Intent();
		 intent.setClass(context,ClientUserInfoActivity.class);
		 context.startActivity(intent);
	 }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(activity==this){
			activity=null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// When the application holds no client, the screen closes; in that case onCreate left
		// every field unfilled.
		if(((MainApplication)(getApplication())).getUser_2()==null){
			finish();
		}
	}
}
