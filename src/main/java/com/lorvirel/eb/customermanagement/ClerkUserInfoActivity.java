/*
 * Screen where the current user looks up a staff number and binds their account to that staff
 * member. It fills profile fields from the application's user and shows the bound view at once if
 * that user is already bound. Tapping check sends getStaffInfoByEmpNo through a proxied operation
 * object and shows a wait indicator. The reply arrives in actionPerformed as an event, and a
 * successful lookup opens a confirm dialog. Confirming sends bindStaffInfo, whose reply marks the
 * user bound and switches the layout.
 */
package com.lorvirel.eb.customermanagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class ClerkUserInfoActivity extends WaitingActivity implements View.OnClickListener,ActionEventListener{

	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static ClerkUserInfoActivity activity = null;
    /**需要进行检测的用户id*/
    String userId;
    /**需要进行检测的用户手机号*/
    String repmobileNo;
    int userStatus;
    /**
     * Set in showUserInfoActivity from getUser_2. The event handlers write the looked-up empName,
     * empNo and the bound flag onto it.
     */
    User user;
	public TextView tex_clinename;
	public TextView tex_sex;
	public TextView tex_birthday;
	public TextView tex_idno;
	public TextView tex_mobile;
	ImageView b_back;
	
	/**输入业务员工号*/
	public EditText et_agentid;
	
	/**
	 * Every server call on this screen goes through this proxy, and the replies come back as
	 * EventsHandler events rather than return values.
	 */
	CustomerMgOpInterface accountOp;
	/**
	 * Holds the typed staff number, then the number echoed by a successful lookup. The bind call
	 * sends this value.
	 */
	public String empNo;
	/**
	 * Refusal text from a lookup whose flag is not "Y", displayed by showCheckErrorMessage.
	 */
	public String message;
	
	 public String clinename;
	 public String sex="";
	 public String birthday;
	 public String idno;  
	 public String mobile;
	 public String empName;

	 private AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clerk_user_info);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;
		
		CustomerMgOpInterface tmpCustomerMgOp = new CustomerMgHttpPostOp(ClerkUserInfoActivity.this,ClerkUserInfoActivity.this);
		// The raw op is wrapped by LocalProxy together with this activity, and only the proxy is
		// kept.
		this.accountOp = (CustomerMgOpInterface) LocalProxy.newInstance(tmpCustomerMgOp, this);

		EventsHandler eventshandler = EventsHandler.getIntance();
        // Registering lets actionPerformed receive the lookup and bind replies.
        eventshandler.registerListener(this);
        
		// Must precede showUserInfoActivity, which writes into the views looked up here; before it
		// the TextView fields are null.
		initWidget();		
		showUserInfoActivity();
		
		regisiterClickEvent();
	}

	
	/**
	 * Fills each field from the user, showing "" for a missing value. The sex code goes through
	 * Sex.getSexDesc only when non-empty. The ID number goes through encryptIdcard only when
	 * non-empty, while mobile is passed whenever non-null. Does nothing when there is no user.
	 */
	private void showUserInfoActivity(){
		user = ((MainApplication) getApplication()).getUser_2();
		if(user != null){
			//性别
			if(user.getSexCode()!= null && !user.getSexCode().equals("")){
				sex = Sex.getSexDesc(user.getSexCode());
			} else{
				sex = "";
			}
			
		    tex_sex.setText(sex);
			
			//生日
			birthday = user.getBirthday();
			if(birthday != null){
				tex_birthday.setText(birthday);
			}else{
				tex_birthday.setText("");
			}
			//身份证
			idno  = user.getIdNo();
			if(idno != null && !idno.equals("")){
				tex_idno.setText(EncryptUtil.encryptIdcard(idno));
			}else{
				tex_idno.setText("");
			}
			//电话号码
			mobile = user.getMobileNo();
			if(mobile != null){
				tex_mobile.setText(EncryptUtil.encryptMobile(mobile));
			}else{
				tex_mobile.setText("");
			}
			//用户姓名
			clinename = user.getClientName();
			if(clinename != null){
				tex_clinename.setText(clinename);
			}else{
				tex_clinename.setText("");
			}
			// A user already bound at startup skips the lookup and sees their stored staff name
			// and number.
			if("Y".equals(user.getIsBinded())){
				showCheckPassMessage();
			}
		}
	}
	
	private void initWidget(){
		//初始化
		tex_clinename = (TextView)findViewById(R.id.id_text_name);
		tex_sex = (TextView)findViewById(R.id.id_text_sex);
		tex_birthday = (TextView)findViewById(R.id.id_text_birthday);
		tex_idno = (TextView)findViewById(R.id.id_text_idcard);
		tex_mobile = (TextView)findViewById(R.id.id_text_mobile);
		b_back = (ImageView)findViewById(R.id.id_text_back);
		
		et_agentid = (EditText)findViewById(R.id.et_clerk_agentid);
	}
	
	private void regisiterClickEvent(){
		//注册监听
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.tv_clerk_agentid_check).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			this.finish();
			break;
		// Sends the lookup with an empty first argument. The wait indicator stays up until
		// actionPerformed calls waitClose; empty input only toasts.
		case R.id.tv_clerk_agentid_check:
			empNo = et_agentid.getText().toString();
			if(empNo.length()>0 && empNo != null){
				accountOp.getStaffInfoByEmpNo("",empNo);
				showWait();
			}else{
				ToastUtil.toast(this, "对不起，工号不能为空！");
			}
			break;
		default:
			break;
		}
	}
		
	 /**
	     * 判断是否校验
	     */
	    public static final int CLERK_CHECK_COMPLAINT_REQ = 1;
	    public static final int CLERK_CHECK_ERROR_MESSAGE_REQ = 2;
	    /**
	     * Created with the activity, so its messages run on the main looper; actionPerformed posts
	     * view switches here instead of changing views directly.
	     */
	    private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case CLERK_CHECK_COMPLAINT_REQ:
					showCheckPassMessage();
					break;
				case CLERK_CHECK_ERROR_MESSAGE_REQ:
					showCheckErrorMessage();
					break;		
				default:
					break;
				
				}
			};
		};
	/**
	 * Handles only the lookup and bind replies, and both branches close the wait indicator first.
	 * An error other than "0" is toasted with its code appended.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {		
		case CustomerMgEvent.GET_STAFF_INFO_BY_EMPNO_FINISH:
			waitClose();
			GetStaffInfoByEmpNoEvent event = (GetStaffInfoByEmpNoEvent) e;
			Log.e("sino", "event.error=="+event.error);
			if("0".equals(event.error)){
				// Flag "Y" copies the staff name and number onto the user before the dialog opens.
				// showCheckPassMessage later reads them from there.
				if("Y".equals(event.flag)){
					empName = event.empName;
					empNo = event.empNo;
					user.setEmpName(empName);
					user.setEmpNo(empNo);
					showCheckPassDialog("校验成功，您好！"+event.empName);

				}else{
					message = event.message;
					handler.sendEmptyMessage(CLERK_CHECK_ERROR_MESSAGE_REQ);
				}
			}else{
				ToastUtil.toast(ClerkUserInfoActivity.this,"数据有误请输入正确工号!"+event.error);
			}
			break;
		// Error "0" and flag "Y" switch to the bound view and mark the user bound; any other flag
		// toasts the reply's message.
		case CustomerMgEvent.BIND_STAFF_INFO_FINISH:
			waitClose();
			BindStaffInfoEvent event2 = (BindStaffInfoEvent) e;
			if("0".equals(event2.error)){
				if("Y".equals(event2.flag)){
					handler.sendEmptyMessage(CLERK_CHECK_COMPLAINT_REQ);
					// Marking the user bound makes a later showUserInfoActivity open straight to
					// the bound view.
					user.setIsBinded("Y");
				}else{
					ToastUtil.toast(ClerkUserInfoActivity.this,event2.message);
				}
			}else{
				ToastUtil.toast(ClerkUserInfoActivity.this,"绑定失败...请稍候再试!"+event2.error);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 显示检测信息
	 */
    private void showCheckPassMessage(){
    	// Hides the input area and the error views, then shows the user's empName and empNo, so
    	// these must already be set on the user.
    	findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.INVISIBLE);
		findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.VISIBLE);	
		findViewById(R.id.ll_clerk_error_info).setVisibility(View.GONE);
		findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
		TextView tv_show_name = (TextView) findViewById(R.id.tv_clerk_ampName);
		tv_show_name.setText("姓名："+user.getEmpName());
		TextView tv_show_no = (TextView) findViewById(R.id.tv_clerk_ampNo);
		tv_show_no.setText("工号："+user.getEmpNo());
    }
    /**
	 * 显示错误信息
	 */
	private void showCheckErrorMessage(){
		// Keeps the input area visible so a corrected number can be retried, showing message
		// beside the error image.
		findViewById(R.id.ll_clerk_error_info).setVisibility(View.VISIBLE);
		findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.VISIBLE);
		findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.INVISIBLE);
		TextView tv_error_info = (TextView) findViewById(R.id.tv_clerk_error_info);
		tv_error_info.setText(message);
		findViewById(R.id.iv_show_error_img).setVisibility(View.VISIBLE);
	}
	
	/**
	 * 校验成功后弹出层
	 * @param name
	 */
	public void showCheckPassDialog(final String name){
		// Wrapped in runOnUiThread so it can be called from any thread. setContentView follows
		// show(), replacing the default layout the dialog installs when first shown.
		this.runOnUiThread(new Runnable() {  
            @Override  
            public void run() {
              
				
				alertDialog = new AlertDialog.Builder(ClerkUserInfoActivity.this).create();
				Window view= alertDialog.getWindow();
				alertDialog.show();
				alertDialog.setContentView(R.layout.popup_checkpassinfo);
				TextView button_ok = (TextView)view.findViewById(R.id.tv_button_ok);
				TextView button_cancel = (TextView)view.findViewById(R.id.tv_button_cancel);
				ImageView im_cancel = (ImageView)view.findViewById(R.id.id_imageView_title_icon);
				TextView tv_info = (TextView)view.findViewById(R.id.id_textview_info);
				tv_info.setText(name);
				
				// OK sends bindStaffInfo with an empty first argument, the current empNo and bind
				// type "1", closes the dialog and shows the wait indicator. Cancel and the title
				// icon only close the dialog. Nulling alertDialog here clears this listener's
				// copy, not the activity field.
				class PopupClickListener implements View.OnClickListener{
					AlertDialog alertDialog;
					public PopupClickListener(AlertDialog alertDialog) {
						this.alertDialog = alertDialog;
					}
					@Override
					public void onClick(View v) {
						switch (v.getId()){
						case R.id.tv_button_ok:
							accountOp.bindStaffInfo("", empNo, "1");
							if(alertDialog !=null){
								alertDialog.dismiss();
							}
							alertDialog = null;
							showWait();
							break;
						case R.id.tv_button_cancel:
							if(alertDialog !=null){
								alertDialog.dismiss();
							}
							alertDialog = null;
							break;
						case R.id.id_imageView_title_icon:
							if(alertDialog !=null){
								alertDialog.dismiss();
							}
							alertDialog = null;
							break;
						}
					}
				}
				 PopupClickListener  clicklistener = new PopupClickListener(alertDialog);
				button_ok.setOnClickListener(clicklistener);
				button_cancel.setOnClickListener(clicklistener);
				im_cancel.setOnClickListener(clicklistener);
			
            }
		});
	}
	
	/**
	 * Passes no extras, because the screen takes its data from the application's user.
	 */
	public static void gotoActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, ClerkUserInfoActivity.class);
		context.startActivity(intent);

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause, paired with the call in onResume.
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
		// Closes the screen when the application no longer has a user on return, since the view
		// and the event handlers depend on one.
		if(((MainApplication) getApplication()).getUser_2() == null){
			finish();
		}
	}	
}
