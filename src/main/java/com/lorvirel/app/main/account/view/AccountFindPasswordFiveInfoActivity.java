/*
 * Collects a user's name, ID type, ID number, sex and birthday to recover a password, checks them
 * on the device, and sends them with the user id from the intent extra "user" to
 * accountOp.checkUserInfo. Results come back as events through actionPerformed once
 * initEventListener has registered the activity and built both ops. A successful check asks
 * registerOp for an SMS code, and a successful SMS request opens AccountFindPasswordOtpActivity
 * and finishes this screen. The shared field idTypeSel decides whether the ID number is
 * format-checked, whether birthday is taken from it, and when the Next button is enabled. initData
 * and the click handlers need the views that initViews finds.
 */
package com.lorvirel.app.main.account.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.database.bean.IdType;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.IdCardUtil;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.CheckUserInfoFailEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeFailEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeSuccessEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;

@SuppressLint("DefaultLocale")
public class AccountFindPasswordFiveInfoActivity extends BaseActivity {
	private TextView button_next;
	private EditText clientName;
	private EditText ed_birthday;
	private EditText idNo;
	private RadioGroup sex ;
	private TextView idType;
	/**
	 * Selected ID type code, starting at "01"; only "01" turns on the ID format check, the
	 * birthday taken from the ID and the upper-casing of the number.
	 */
	private String idTypeSel="01";
	private TextView tv_error;
	/**
	 * Keeps its previous value when checkUserDate finds neither sex radio button checked.
	 */
	private String sexCode="1";
	private String Name;
	private String idNomber;
	private String birthday ;
	private AccountOpInterface accountOp;
	private RegisterOpInterface registerOp ;
	
	private String mobileNo ;  
	private User user;
	/**
	 * Points at the live instance from initViews until onDestroy sets it back to null, so any
	 * reader must allow for null.
	 */
	public static AccountFindPasswordFiveInfoActivity activity;
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_account_password_find_user_info;
	}
	
	@Override
	public void initViews() {
		activity=this;
		button_next =(TextView) findView(R.id.id_button_next);
		clientName =(EditText) findView(R.id.id_edittext_clientname);
		ed_birthday = (EditText) findView(R.id.id_edittext_birthday);
		idNo =(EditText) findView(R.id.id_edittext_id_no);
		sex =(RadioGroup) findView(R.id.id_radiogroup_sex);
		idType = (TextView) findView(R.id.id_textview_id_type);
		tv_error=(TextView) findView(R.id.showerror);
	}
	
	@Override
	public void viewOnClick(View view) {
		switch (view.getId()) {
		case R.id.id_button_next: // 下一步
			checkUserDate();
			break;
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_linearlayout_id_type: //选择证件类型
		case R.id.id_textview_id_type:
			// Passes the current code so the dialog opens with that type already checked.
			showIdTypeSel(idTypeSel);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, which shows one message and
	 * highlights one field; a blank name with a bad ID number reports only the name.
	 */
	private void checkUserDate() {
		if (sex.getCheckedRadioButtonId() == R.id.id_radiobutton_male){
			sexCode = "1";
		} else if (sex.getCheckedRadioButtonId() == R.id.id_radiobutton_female) {
			sexCode = "2";
		}
		Name= clientName.getText().toString().trim();
		idNomber =  idNo.getText().toString().trim();
		if (CheckInputUtil.isNull(Name)) {
			ShowErrorUtil.showMessage(tv_error,R.string.STR_ACCOUNT_CLIENTNAME_CANNOT_NULL);
			clientName.setBackgroundResource(R.drawable.ed_highline_bg);
		} else if (CheckInputUtil.isNull(idNomber)) {
			ShowErrorUtil.showMessage(tv_error,R.string.STR_ACCOUNT_IDCARD_CANNOT_NULL);
			idNo.setBackgroundResource(R.drawable.ed_highline_bg);
		} else if (idTypeSel.equals("01") && !IdCardUtil.isIdCard(idNomber)) {
			ShowErrorUtil.showMessage(tv_error,R.string.STR_ACCOUNT_IDCARD_FORMAT_ERROR);
			idNo.setBackgroundResource(R.drawable.ed_highline_bg);
		} else {
			// For type "01" the birthday is taken from the ID number, never from what the user
			// typed. It is written to the field and read back, so an empty result means no birthday
			// could be derived.
			if (idTypeSel.equals("01")) {
				String bd= IdCardUtil.getBirthdayByIdCard(idNomber);
				ed_birthday.setText(bd);
			}
			birthday =ed_birthday.getText().toString();
			if(CheckInputUtil.isNull(birthday)) {
				ShowErrorUtil.showMessage(tv_error,R.string.STR_ACCOUNT_BIRTHDAY_FORMAT_ERROR);
				ed_birthday.setBackgroundResource(R.drawable.ed_highline_bg);
			} else {
				if(idTypeSel.equals("01")){
					// Only after validation; a lowercase letter in a type "01" number, such as x,
					// is sent as X.
					idNomber =idNomber.toUpperCase();
				}
				// user comes from the intent extra and can be null; then nothing is sent.
				if (null == user) {
					ShowErrorUtil.showMessage(tv_error,R.string.STR_ACCOUNT_USERID_IS_NULL);
				} else {
					// The answer arrives later as a CLIENT_EVENT_CHECK_USER_INFO event in
					// actionPerformed.
					accountOp.checkUserInfo(user.getUserId(), Name, idTypeSel, idNomber, sexCode, birthday);
				}
			}
		}
	}
	
	@Override
	public void initData() {
		// Stays disabled until the name is filled in and, for type "01", the ID number is valid.
		button_next.setEnabled(false);
		// Supplies the user id for the check and the mobile number for the SMS request and the
		// next screen.
		user = (User) this.getIntent().getSerializableExtra("user");
		// Runs on every edit whatever type is selected; only a number that passes isIdCard
		// overwrites birthday and sets the sex button, so an empty or invalid number leaves both
		// as they were.
		idNo.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable editable) {
				String idCard = editable.toString();
				if (CheckInputUtil.isNull(idCard) || IdCardUtil.isIdCard(idCard)) {
					if (IdCardUtil.isIdCard(idCard)) {
						String date = IdCardUtil.getBirthdayByIdCard(idCard);
						ed_birthday.setText(date);
						String sexStr = IdCardUtil.getSex(idCard);
						// A sex string matching neither value leaves the radio group unchanged.
						if ("男".equals(sexStr)) {
							sex.check(R.id.id_radiobutton_male);
						} else if ("女".equals(sexStr)) {
							sex.check(R.id.id_radiobutton_female);
						}
					}
				}
				// Re-runs on every edit, so deleting one character of a valid type "01" number
				// disables Next again.
				changeButtonClickable();
			}
		});
		clientName.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable editable) {
				changeButtonClickable();
			}
		});
	}
	
	/**
	 * Called from both text watchers and after an ID type is confirmed. With name "A" and ID
	 * "123", type "02" enables Next and type "01" disables it.
	 */
	private void changeButtonClickable (){
		String idDate = idNo.getText().toString();
		String name = clientName.getText().toString();
		// Enabled only when the name is non-blank and, for type "01", the ID number is valid.
		if ((idTypeSel.equals("01") && !IdCardUtil.isIdCard(idDate)) || CheckInputUtil.isNull(name)) {
			this.button_next.setEnabled(false);
		} else {
			this.button_next.setEnabled(true);
		}
	}

	@Override
	public void initListener() {
		setOnClick(button_next);
		setOnClick(idType);
		findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findView(R.id.id_linearlayout_id_type).setOnClickListener(this);
	}
	
	@Override
	public void initEventListener() {
		// Registration and op creation happen together; checkUserDate calls accountOp, so this
		// must run before Next can be pressed.
		EventsHandler.getIntance().registerListener(this);
		// Both ops get this activity and are wrapped by LocalProxy before use.
		accountOp =(AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this,this), this);
		registerOp =(RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with registerListener so a destroyed screen gets no further events.
		EventsHandler.getIntance().removeListener(this);
		activity = null;
		super.onDestroy();
	}
	
	private void saveIdTypeSel(String idTypeSel) {
		this.idTypeSel = idTypeSel;
	}

	private void showIdTypeSelText(String idTypeSel) {
		idType.setText(IdType.getIdTypeDesc(idTypeSel));
	}

	/**
	 * Opens the type picker with the radio for the given code checked; a code missing from this
	 * chain leaves none checked. idTypeSel only changes when OK is pressed.
	 */
	private void showIdTypeSel(final String idTypeSel) {
		final AlertDialog popupWindow = new DialogManager(this).createCommonDialog(R.layout.popup_id_type_sel);
		Window window = popupWindow.getWindow();
		TextView ok = (TextView) window.findViewById(R.id.id_button_ok);
		TextView cannel = (TextView) window.findViewById(R.id.id_button_cannel);
		final RadioGroup radioGroup =  (RadioGroup) window
				.findViewById(R.id.id_radiogroup_id_type_sel);
		if (idTypeSel.equals("01")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_smz))
					.setChecked(true);
		} else if (idTypeSel.equals("02")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_hkb))
					.setChecked(true);
		} else if (idTypeSel.equals("09")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_gatxz))
					.setChecked(true);
		} else if (idTypeSel.equals("04")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_jgz))
					.setChecked(true);
		} else if (idTypeSel.equals("06")) {
			((RadioButton) window
					.findViewById(R.id.id_radiobutton_id_type_jgnxz))
					.setChecked(true);
		} else if (idTypeSel.equals("03")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_jsz))
					.setChecked(true);
		} else if (idTypeSel.equals("05")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_sbz))
					.setChecked(true);
		} else if (idTypeSel.equals("07")) {
			((RadioButton) window
					.findViewById(R.id.id_radiobutton_id_type_zghz))
					.setChecked(true);
		} else if (idTypeSel.equals("10")) {
			((RadioButton) window
					.findViewById(R.id.id_radiobutton_id_type_twtxz))
					.setChecked(true);
		} else if (idTypeSel.equals("11")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_hxz))
					.setChecked(true);
		} else if (idTypeSel.equals("51")) {
			((RadioButton) window
					.findViewById(R.id.id_radiobutton_id_type_wghz))
					.setChecked(true);
		} else if (idTypeSel.equals("52")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_lxz))
					.setChecked(true);
		} else if (idTypeSel.equals("53")) {
			((RadioButton) window
					.findViewById(R.id.id_radiobutton_id_type_jlzj))
					.setChecked(true);
		} else if (idTypeSel.equals("98")) {
			((RadioButton) window
					.findViewById(R.id.id_radiobutton_id_type_wjsfz))
					.setChecked(true);
		} else if (idTypeSel.equals("99")) {
			((RadioButton) window.findViewById(R.id.id_radiobutton_id_type_qtzj))
					.setChecked(true);
		}
		
		// Holds the dialog and sets its copy to null after dismissing, so a second click does not
		// dismiss again.
		class PopupClickListener implements View.OnClickListener {
			AlertDialog popupWindow ;
			public PopupClickListener(AlertDialog popupWindow){
				this.popupWindow = popupWindow;
			}
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_button_ok: // 确定
					// Stays "01" if no radio button in the group is checked.
					String idTypeSelTmp = "01";
					if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_smz) {
						idTypeSelTmp = "01";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_hkb) {
						idTypeSelTmp = "02";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_gatxz) {
						idTypeSelTmp = "09";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jgz) {
						idTypeSelTmp = "04";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jgnxz) {
						idTypeSelTmp = "06";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jsz) {
						idTypeSelTmp = "03";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_sbz) {
						idTypeSelTmp = "05";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_zghz) {
						idTypeSelTmp = "07";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_twtxz) {
						idTypeSelTmp = "10";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_hxz) {
						idTypeSelTmp = "11";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_wghz) {
						idTypeSelTmp = "51";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_lxz) {
						idTypeSelTmp = "52";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jlzj) {
						idTypeSelTmp = "53";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_wjsfz) {
						idTypeSelTmp = "98";
					} else if (radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_qtzj) {
						idTypeSelTmp = "99";
					}
					// Saved before changeButtonClickable runs because that method reads idTypeSel.
					saveIdTypeSel(idTypeSelTmp);
					showIdTypeSelText(idTypeSelTmp);
					changeButtonClickable();
					// 确定后同样关闭对话框
				case R.id.id_button_cannel: // 取消
					// Reached both from Cancel and by falling through from OK, so both close the
					// dialog.
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					popupWindow = null;
					break;
				}

			}
		}

		PopupClickListener listener = new PopupClickListener(popupWindow);
		ok.setOnClickListener(listener);
		cannel.setOnClickListener(listener);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Steps of the flow: check user info, then send the SMS code, then open the OTP screen;
		// each failure shows its message in tv_error and the flow stops there.
		switch (event.getEventType()) {
		case ActionEvent.COMMON_FAIL_EVENT: // 失败
			waitClose();
			CommonFailEvent fail = (CommonFailEvent) event;
			ShowErrorUtil.showMessage(this,tv_error, fail.getMessage());
			break;
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		// Finishes this activity after starting the OTP screen, so Back from there does not return
		// here; the event's contents are not read.
		case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS: // 发送短信验证码成功
			waitClose();
			@SuppressWarnings("unused")
			SendSmsCodeSuccessEvent sendSmsCodeSuccessEvent = (SendSmsCodeSuccessEvent) event;
			Intent intent = new Intent();
			// Mobile number and user id come from the intent's user, not from any field on this
			// screen.
			intent.putExtra("mobileNo", user.getMobileNo());
			intent.putExtra("userId", user.getUserId());
			intent.setClass(AccountFindPasswordFiveInfoActivity.this,AccountFindPasswordOtpActivity.class);
			startActivity(intent);
			AccountFindPasswordFiveInfoActivity.this.finish();
			break;
		case RegisterEvent.REG_SEND_SMS_CODE_FAIL: // 发送短信验证码失败
			waitClose();
			SendSmsCodeFailEvent sendSmsCodeFailEvent = (SendSmsCodeFailEvent) event;
			ShowErrorUtil.showMessage(tv_error, sendSmsCodeFailEvent.getMessage());
			break;
		// Unlike the other cases this one does not call waitClose, because the SMS request follows
		// at once; "02" is passed as is.
		case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_SUCCESS: // 校验用户信息成功
			if (null == user) {
				ShowErrorUtil.showMessage(tv_error,R.string.STR_ACCOUNT_USERID_IS_NULL);
			} else {
				registerOp.sendSmsCode(user.getMobileNo() ,"02");
			}
			break;
		// Shows the server's message; the fields stay as entered so the user can correct them and
		// press Next again.
		case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_FAIL: // 校验用户信息失败
			waitClose();
			CheckUserInfoFailEvent checkUserInfoFailEvent = (CheckUserInfoFailEvent) event;
			ShowErrorUtil.showMessage(this,tv_error, checkUserInfoFailEvent.getMessage());
			break;
		default:
			break;
		}
	}
}
