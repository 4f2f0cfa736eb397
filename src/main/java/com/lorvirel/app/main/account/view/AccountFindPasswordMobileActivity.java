/*
 * Collects a mobile number and a graphic captcha answer, then runs a chain of asynchronous account
 * checks whose results come back as events in actionPerformed. A Next click calls checkUserExists;
 * USER_EXISTS stores userId and calls checkUserInfoExists. INFO_EXISTS opens the five-info screen
 * with a User, while INFO_NOT_EXISTS sends an SMS code, and a successful send opens the OTP screen
 * with mobileNo and userId. The captcha image is fetched on start and on tap and decoded from
 * Base64. Typing four characters sends it to the server, and only a "Y" result enables Next. The
 * mobileNo field is shared by the click handler, the text watchers and the event handler, and the
 * event listener is registered in initEventListener and removed in onDestroy.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.UserExistsEvent;
import com.lorvirel.app.main.account.event.UserNotExistsEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.rigster.event.CheckGraphicCodeFinishEvent;
import com.lorvirel.app.main.rigster.event.GetGraphicCodeFinishEvent;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeFailEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeSuccessEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;

public class AccountFindPasswordMobileActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

	LinearLayout b_back;
	TextView b_passfind_next;
	
	EditText ed_passfind_mobile;
	TextView showerror;
	
	private AccountOpInterface accountOp;
	private RegisterOpInterface registerOp;
	
	private ImageView imageview_photos_no;
	private ImageView imageview_photos_message;
	private EditText edittext_photos_no;
	
	/**
	 * Holds the latest Base64 image string received from the server, not the answer the user
	 * typed.
	 */
	public String graphicCode;
	/**
	 * Set to mobileNo only when an SMS code is sent successfully, and Next refuses to run again
	 * for that same number.
	 */
	String preMobile = "";
	boolean isValcodeUsed = false;
	
	private String userId;
	/**
	 * Written by the click handler, the mobile text watcher and changeButtonClickable, so the SMS
	 * request and the extras use whatever value was written last.
	 */
	public String mobileNo;

	/**
	 * Static handle to the live instance: set in initViews and cleared in onDestroy.
	 */
	public static AccountFindPasswordMobileActivity activity;
	
	@Override
	public void initViews() {
		activity = this;
		
		// The handlers in actionPerformed consume the results of both ops; the calls themselves
		// return nothing used here.
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this,this), this);
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
		
		b_back = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		b_passfind_next = (TextView) findViewById(R.id.id_button_next);
		
		ed_passfind_mobile = (EditText) findViewById(R.id.id_edittext_mobile_no);
		showerror = (TextView) findViewById(R.id.showerror);
		
		edittext_photos_no =(EditText) findViewById(R.id.edittext_photos_no);
		
		imageview_photos_no = (ImageView) findViewById(R.id.imageview_photos_no);
		imageview_photos_message = (ImageView) findViewById(R.id.imageview_photos_message);
		
		// Next starts disabled, and only a passing captcha check turns it on.
		b_passfind_next.setEnabled(false);
		
	}

	@Override
	public int getRootLayoutId() {

		return R.layout.activity_account_password_find_mobile;
	}

	@Override
	public void viewOnClick(View v) {
		switch(v.getId()){
		case R.id.id_linearlayout_title_left:
		{
			finish();
			break;
		}
		case R.id.id_button_next:
		{
			ShowErrorUtil.hiddenView(showerror);
			mobileNo = ed_passfind_mobile.getText().toString();
			
			// Stops a second code request for a number that already got one.
			if(preMobile.equals(mobileNo)) {
				ToastUtil.toast(this, R.string.STR_REGISTER_CANNOT_GET_OTP);
				return;
			}
			
			// The wait indicator stays up through USER_EXISTS and CHECK_USER_INFO_NOT_EXISTS,
			// because each of those starts the next request. Only the terminal events call
			// waitClose.
			showWait();
			
			//1找回密码检查用户名和手机号码是否存在,此处去掉了图形验证码，而是传了空
			accountOp.checkUserExists(mobileNo,"");
			break;
		}
		// Tapping the captcha image fetches a new one; this is the last case, so the missing break
		// falls through to nothing.
		case R.id.imageview_photos_no:
		{
			registerOp.getGraphicCode();
		}
		}
		
	}

	@Override
	public void initData() {
		// Loads the first captcha image as soon as the screen opens.
		registerOp.getGraphicCode();
	}

	@Override
	public void initListener() {
		
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		b_passfind_next.setOnClickListener(this);
		
		ed_passfind_mobile.addTextChangedListener(new TextWatcherImpl(){

			@Override
			public void afterTextChanged(Editable s) {
				mobileNo = s.toString();
				// Leaves the background unchanged for a non-empty invalid number; an empty field
				// or a valid cellphone restores the normal background.
				if(!CheckInputUtil.isNull(mobileNo) && !CheckInputUtil.isCellphone(mobileNo)) {
					return;
				}
				ed_passfind_mobile.setBackgroundResource(R.drawable.ed_normal_bg);
			}
		 });
		
		// 图形验证码
		imageview_photos_no.setOnClickListener(this);
		
		edittext_photos_no.addTextChangedListener(new TextWatcherImpl(){

			@Override
			public void afterTextChanged(Editable s) {
				// Spaces are stripped first, so "a b12" becomes "ab12" (length 4) and is sent for
				// checking. Lengths 1–3 are only logged, and 0 hides the result icon. This local
				// shadows the graphicCode field, so the field keeps the image string.
				String graphicCode = s.toString().replace(" ", "");
				String mobileNo = ed_passfind_mobile.getText().toString();
				// The check needs the mobile number, so with an empty number field the user only
				// gets a toast.
				if(!TextUtils.isEmpty(mobileNo)){
					if(graphicCode.length() == 4 && !"".equals(graphicCode)){
						registerOp.checkGraphicCode(graphicCode, mobileNo);
					}else if(graphicCode.length() == 0 || "".equals(graphicCode) ){
						imageview_photos_message.setVisibility(View.INVISIBLE);
					}else{
						LorviRelLog.logInfo("graphicCode.length="+graphicCode.length());
					}
				}else {
					ToastUtil.toast("对不起，请先输入登录帐号");
				}
				
			}
		
		});
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	private void changeButtonClickable(){
		// Enables Next exactly when the field holds a valid cellphone number.
		mobileNo = ed_passfind_mobile.getText().toString();
		b_passfind_next.setEnabled(
				CheckInputUtil.isCellphone(mobileNo));
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		switch(e.getEventType()){
		case ActionEvent.COMMON_FAIL_EVENT:
		{
			waitClose();
			CommonFailEvent obj = (CommonFailEvent)e;
			ShowErrorUtil.showMessage(AccountFindPasswordMobileActivity.this, showerror, obj.getMessage());
			break;
		}
		
		case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
		{
			waitClose();
			
			SendSmsCodeSuccessEvent event = (SendSmsCodeSuccessEvent)e;
			isValcodeUsed = false;
			preMobile = mobileNo;
			
			Intent it = new Intent();
			it.putExtra("mobileNo", mobileNo);
			it.putExtra("userId", userId);
			it.setClass(this, AccountFindPasswordOtpActivity.class);
			startActivity(it);
			finish();
			break;
		}
		
		case AccountEvent.CLIENT_EVENT_USER_EXISTS:
		{
			//2找回多证件客户身份信息核验
			userId = ((UserExistsEvent)e).getUserId();
			accountOp.checkUserInfoExists(userId);
			break;
		}
		
		case AccountEvent.CLIENT_EVENT_USER_NOT_EXISTS:
		{
			waitClose();
			UserNotExistsEvent event = (UserNotExistsEvent)e;
			ShowErrorUtil.showMessage(showerror,event.getMessage());
			// Resets the captcha: fetches a new image, disables Next and clears the answer. With a
			// non-empty number, clearing the answer runs the watcher at length 0, which hides the
			// result icon.
			registerOp.getGraphicCode();
			b_passfind_next.setEnabled(false);
			edittext_photos_no.setText("");
			break;
		}
		
		case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_EXISTS:
		{
			waitClose();
			// Carries userId and mobileNo together to the five-info screen as the "user" extra.
			User user = new User();
			user.setUserId(userId);
			user.setMobileNo(mobileNo);
			Intent it = new Intent();
			it.putExtra("user", user);
			it.setClass(this, AccountFindPasswordFiveInfoActivity.class);
			startActivity(it);
			finish();
			break;
		}
		
		case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_NOT_EXISTS:
		{
			// With no stored identity info, the flow falls back to SMS verification;
			// REG_SEND_SMS_CODE_SUCCESS then opens the OTP screen.
			registerOp.sendSmsCode(mobileNo,"02");
			break;
		}
		
		case RegisterEvent.REG_SEND_SMS_CODE_FAIL:{
			waitClose();
			SendSmsCodeFailEvent event = (SendSmsCodeFailEvent)e;
			ShowErrorUtil.showMessage(AccountFindPasswordMobileActivity.this, showerror, event.getMessage());
			break;
		}
		case ActionEvent.ERROR_EVENT:
		{
			waitClose();
			break;
		}
		case RegisterEvent.REG_GET_GRAPHIC_CODE:{
			GetGraphicCodeFinishEvent event = (GetGraphicCodeFinishEvent)e;
			// On success a non-null string is decoded into the image. On failure the "again" image
			// is shown, and tapping it refetches.
			if(event.error==0){
				graphicCode = event.graphicCode;
				if(graphicCode!=null){
					Bitmap bitmap = StringToBitmap(graphicCode);
					imageview_photos_no.setVisibility(View.VISIBLE);
					imageview_photos_no.setImageBitmap(bitmap);
				}
			}else{
				imageview_photos_no.setVisibility(View.VISIBLE);
				imageview_photos_no.setImageResource(R.drawable.again);
				ShowErrorUtil.showMessage(AccountFindPasswordMobileActivity.this, "获取图形验证码失败", showerror,event.errorMsg);
			}
			break;
		}
		case RegisterEvent.REG_CHECK_GRAPHIC_CODE:{
			CheckGraphicCodeFinishEvent event = (CheckGraphicCodeFinishEvent)e;
			String flag = event.flag;
			// Only a "Y" flag enables Next; any other value, including null, marks the answer
			// wrong and disables Next.
			if("Y".equals(flag)){
				imageview_photos_message.setVisibility(View.VISIBLE);
				imageview_photos_message.setImageResource(R.drawable.sino_right);
				b_passfind_next.setEnabled(true);
			}else{
				imageview_photos_message.setVisibility(View.VISIBLE);
				imageview_photos_message.setImageResource(R.drawable.sino_false);
				b_passfind_next.setEnabled(false);
			}
			break;
		}
		
		}
		
	}
	
	//64编码转图片
	public Bitmap StringToBitmap(String string) {
		// Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory returns
		// null for bytes that are not an image.
		byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
	}
	
	// 跳转
	public static void gotoAccountFindPasswordMobileActivity(Context context){
		// Starts the screen with no extras.
		Intent it = new Intent();
		it.setClass(context, AccountFindPasswordMobileActivity.class);
		context.startActivity(it);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle and unregistering stop events from reaching a destroyed
        // instance.
        this.activity =null;
        EventsHandler.getIntance().removeListener(this);
        Log.i("sino", "AccountFindPasswordMobileActivity onDestroy");
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
