/*
 * Checks a user's name, sex, identity document type and number, and birthday against the server,
 * then requests an SMS code and moves on to the OTP screen. onCreate builds the widgets, reads the
 * User from the launching Intent, wires the listeners and registers with the shared EventsHandler.
 * Results of both network calls come back as events in actionPerformed, not as return values. Next
 * runs local validation, then accountOp.checkUserInfo; its success event triggers
 * registerOp.sendSmsCode, whose success starts AccountFindPasswordOtpActivity and finishes this
 * screen. The document type code in idTypeSel is state shared by validation, the Next-enable rule
 * and the picker dialog.
 */
package com.lorvirel.eb.account.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.CheckUserInfoFailEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.basetype.IdType;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.IdCardUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.register.event.SendSmsCodeFailEvent;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.event.SendSmsCodeSuccessEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.umeng.analytics.MobclickAgent;

public class AccountFindPasswordFiveInfoActivity extends WaitingActivity implements ActionEventListener,View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Static handle to the live instance, set in onCreate and reset to null in onDestroy; it is
     * null whenever no instance exists.
     */
    public static AccountFindPasswordFiveInfoActivity activity = null;

    /**
     * Both op fields hold the objects returned by LocalProxy.newInstance rather than the raw HTTP
     * ops, so every request from this screen goes through that proxy.
     */
    private AccountOpInterface accountOp;
    private RegisterOpInterface registerOp;


    EditText clientName;
    EditText ed_birthday;
    RadioGroup sex;
    RadioButton b_sex;
    TextView idType;
    EditText idNo;
    TextView b_next;

    private TextView showerror;

    String userId;
    String mobileNo;

    /**
     * Selected document type code, starting at "01". Only "01" gets format checking with isIdCard,
     * birthday derived from the number and upper-casing before sending; other codes only need a
     * non-empty number.
     */
    private String idTypeSel = "01";

    /**
     * Set in showActivity from the "user" extra; supplies both userId and mobileNo for the
     * requests and for the next screen.
     */
    User user ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_account_password_find_user_info);
        ((MainApplication)getApplication()).addActivity(this);

        // Cleared in onDestroy, so this reference lives only as long as the activity does.
        activity = AccountFindPasswordFiveInfoActivity.this;

        AccountOpInterface op = new AccountHttpPostOp(this, this);
        accountOp = (AccountOpInterface) LocalProxy.newInstance(op, this);

        RegisterOpInterface registerOpLocal = new RegisterHttpPostOp(this);
        registerOp = (RegisterOpInterface) LocalProxy.newInstance(registerOpLocal, this);

        // Order matters: initWidget must bind the views before showActivity writes the type label
        // and before regisiterClickEvent attaches listeners to them. showActivity also overwrites
        // the mobileNo that initWidget read.
        initWidget();

        showActivity();

        regisiterClickEvent();

        // Registration is what routes the check and SMS results to actionPerformed; onDestroy
        // removes it again.
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }

    private void regisiterClickEvent() {

        findViewById(R.id.id_text_back).setOnClickListener(this);
        b_next.setOnClickListener(this);
        // The type label, its row and its icon all open the same picker through onClick.
        idType.setOnClickListener(this);
        clientName.setOnFocusChangeListener(this);
        idNo.setOnFocusChangeListener(this);

        findViewById(R.id.id_linearlayout_id_type).setOnClickListener(this);
        findViewById(R.id.id_imageview_id_type).setOnClickListener(this);

        // Runs on every edit of the number. When the field is empty or the number passes isIdCard,
        // the birthday field is refilled from getBirthdayByIdCard, whatever the selected type. Any
        // other text leaves the birthday as it was, and Next is then re-evaluated.
        idNo.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void afterTextChanged(Editable s) {
                String idCardStr = s.toString();

                if (CheckInputUtil.isNull(idCardStr) || IdCardUtil.isIdCard(idCardStr)) {
					
                    String birthdayStr = IdCardUtil.getBirthdayByIdCard(idCardStr);
                    ed_birthday.setText(birthdayStr);
                }

                changeButtonClickable();
            }
        });
        // Editing the name only re-evaluates Next, so clearing the name disables the button at
        // once.
        clientName.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void afterTextChanged(Editable s) {
                changeButtonClickable();
            }
        });

    }

    /**
     * Next is enabled only for a non-empty name and, when ID type "01" is selected, a number that
     * passes isIdCard.
     */
    private void changeButtonClickable() {
        String idCardStr = idNo.getText().toString();
        String fullname = clientName.getText().toString();

        // Example: with type "02", name "Li" and an empty number, the first clause is true because
        // the type is not "01", so Next is enabled. With type "01", the number must also pass
        // isIdCard.
        if ((!idTypeSel.equals("01") || IdCardUtil.isIdCard(idCardStr)) && !CheckInputUtil.isNull(fullname)) {
            b_next.setEnabled(true);
        } else {
            b_next.setEnabled(false);
        }
    }

    private void showActivity() {
        // Reads the User extra under "user" that every launch of this screen passes.
        user = (User)getIntent().getSerializableExtra("user");
        // Replaces the mobileNo from initWidget's "mobileNo" extra. The launcher below sends no
        // such extra, so that earlier value would be null for this route.
        mobileNo = user.getMobileNo();
        userId = user.getUserId();

        // Shows the label for the default "01", since no other selection has been made yet.
        showIdTypeSelText(idTypeSel);
    }

    private void initWidget() {

        clientName = (EditText) findViewById(R.id.id_edittext_clientname);
        sex = (RadioGroup) findViewById(R.id.id_radiogroup_sex);
        idType = (TextView) findViewById(R.id.id_textview_id_type);
        idNo = (EditText) findViewById(R.id.id_edittext_id_no);
        ed_birthday = (EditText) findViewById(R.id.id_edittext_birthday);

        Intent myIntent = getIntent();
        // Immediately overwritten by showActivity, which runs next in onCreate.
        mobileNo = myIntent.getStringExtra("mobileNo");


        b_next = (TextView) findViewById(R.id.id_button_next);

        showerror = (TextView) findViewById(R.id.showerror);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validates only when a field loses focus and puts at most one message in the shared
        // showerror view, so a later check replaces an earlier message.
        if (!hasFocus) {

            switch (v.getId()) {
                case R.id.id_edittext_clientname:
                    String fullName = clientName.getText().toString();

                    if (CheckInputUtil.isNull(fullName)) {
                        ShowErrorUtil.showMessage(this, showerror, R.string.STR_ACCOUNT_CLIENTNAME_CANNOT_NULL);
                    } else {
                        ShowErrorUtil.showMessage(this, showerror, "");
                    }

                    break;
                case R.id.id_edittext_id_no:

                    String idCardStr = idNo.getText().toString();

                    if (CheckInputUtil.isNull(idCardStr)) {
                        ShowErrorUtil.showMessage(this, showerror, R.string.STR_ACCOUNT_IDCARD_CANNOT_NULL);
                    } else if (idTypeSel.equals("01") && !IdCardUtil.isIdCard(idCardStr)) {
                        ShowErrorUtil.showMessage(this, showerror, R.string.STR_ACCOUNT_IDCARD_FORMAT_ERROR);
                    } else if (idTypeSel.equals("01")) {

                        String birthdayStr = IdCardUtil.getBirthdayByIdCard(idCardStr);
                        ed_birthday.setText(birthdayStr);

                        ShowErrorUtil.showMessage(this, showerror, "");
                    } else {
                        ShowErrorUtil.showMessage(this, showerror, "");
                    }

                    break;

            }
        }
    }

    /**
     * Returning false leaves the default editor-action handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Only records the code. The label and Next state are refreshed separately by the picker's OK
     * handler.
     */
    private void saveIdTypeSel(String idType){
        idTypeSel = idType;
    }

    private void showIdTypeSelText(String idType){
        TextView idType_text = (TextView)findViewById(R.id.id_textview_id_type);
        // The label text comes from IdType.getIdTypeDesc for the stored code.
        idType_text.setText(IdType.getIdTypeDesc(idType));
    }

    // Shows the ID type picker dialog with the current selection pre-checked
    private void  showIdTypeSel( final String id_type ){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_id_type_sel, null);

        TextView button_ok = (TextView)view.findViewById(R.id.id_button_ok);
        TextView button_cancel = (TextView)view.findViewById(R.id.id_button_cannel);

        // This code-to-button mapping must match the reverse mapping in PopupClickListener. A code
        // not listed here leaves no button pre-checked.
        if(id_type.equals("01")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_smz);
            radbutton.setChecked(true);
        }else if(id_type.equals("02")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_hkb);
            radbutton.setChecked(true);
        }else if(id_type.equals("09")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_gatxz);
            radbutton.setChecked(true);
        }else if(id_type.equals("04")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_jgz);
            radbutton.setChecked(true);
        }else if(id_type.equals("06")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_jgnxz);
            radbutton.setChecked(true);
        }else if (id_type.equals("03")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_jsz);
            radbutton.setChecked(true);
        }else if(id_type.equals("05")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_sbz);
            radbutton.setChecked(true);
        }else if(id_type.equals("07")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_zghz);
            radbutton.setChecked(true);
        }else if(id_type.equals("10")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_twtxz);
            radbutton.setChecked(true);
        }else if(id_type.equals("11")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_hxz);
            radbutton.setChecked(true);
        }else if(id_type.equals("51")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_wghz);
            radbutton.setChecked(true);
        }else if(id_type.equals("52")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_lxz);
            radbutton.setChecked(true);
        }else if(id_type.equals("53")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_jlzj);
            radbutton.setChecked(true);
        }else if(id_type.equals("98")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_wjsfz);
            radbutton.setChecked(true);
        }else if(id_type.equals("99")){

            RadioButton radbutton =(RadioButton)view.findViewById(R.id.id_radiobutton_id_type_qtzj);
            radbutton.setChecked(true);
        }

        // A new dialog and view are inflated on each open, so every PopupClickListener is tied to
        // one dialog instance.
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.setView(view);
        myDialog.show();;

        PopupClickListener clicklistener = new PopupClickListener(myDialog,view);
        button_ok.setOnClickListener(clicklistener);
        button_cancel.setOnClickListener(clicklistener);
    }

    /**
     * Handles OK and Cancel for one picker dialog. It holds that dialog and its inflated view, and
     * drops both references after dismissing.
     */
    private class PopupClickListener implements View.OnClickListener{
        AlertDialog popupWindow ;
        View view;

        public PopupClickListener(AlertDialog popupWindow ,View view){
            this.popupWindow =popupWindow;
            this.view = view;
        }

        @Override
        public void onClick(View v) {

            switch(v.getId()){
                case R.id.id_button_ok:
                    RadioGroup  radioGroup  = (RadioGroup)view.findViewById(R.id.id_radiogroup_id_type_sel);

                    // Defaults to "01", so if no listed button is checked the selection falls back
                    // to "01".
                    String idType = "01";
                    if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_smz){
                        idType = "01";
                    }else if ( radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_hkb){
                        idType = "02";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_gatxz){
                        idType = "09";
                    }else if (radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_jgz){
                        idType = "04";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_jgnxz){
                        idType = "06";
                    }else if (radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_jsz){
                        idType = "03";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_sbz){
                        idType = "05";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_zghz){
                        idType = "07";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_twtxz){
                        idType = "10";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_hxz){
                        idType = "11";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_wghz){
                        idType = "51";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_lxz){
                        idType = "52";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_jlzj){
                        idType = "53";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_wjsfz){
                        idType = "98";
                    }else if(radioGroup.getCheckedRadioButtonId()==R.id.id_radiobutton_id_type_qtzj){
                        idType = "99";
                    }

                    // The code must be saved before changeButtonClickable runs, because that rule
                    // reads idTypeSel. Switching away from "01" can enable Next with a number that
                    // would fail isIdCard.
                    saveIdTypeSel(idType);
                    showIdTypeSelText(idType);
                    changeButtonClickable();

                    if(popupWindow!=null)
                        popupWindow.dismiss();

                    popupWindow = null;
                    view = null;
                    break;

                // Cancel leaves idTypeSel and the label unchanged.
                case R.id.id_button_cannel:

                    if(popupWindow!=null)
                        popupWindow.dismiss();

                    popupWindow = null;
                    view = null;

                    break;
            }

        }
    }


    @Override
    @SuppressLint("DefaultLocale")
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_text_back:
                finish();
                break;
            case R.id.id_button_next:
                // Hides any earlier message before the checks below show a new one.
                ShowErrorUtil.hiddenView(showerror);

                String idCardStr = idNo.getText().toString();
                String fullName = clientName.getText().toString();
                b_sex = (RadioButton) findViewById(sex.getCheckedRadioButtonId());

                RadioGroup sex_sel = (RadioGroup) findViewById(R.id.id_radiogroup_sex);
                // Defaults to "1"; if neither the male nor the female button is checked, "1" is
                // sent.
                String sexCode = "1";
                if (sex_sel.getCheckedRadioButtonId() == R.id.id_radiobutton_male) {
                    sexCode = "1";
                } else if (sex_sel.getCheckedRadioButtonId() == R.id.id_radiobutton_female) {
                    sexCode = "2";
                }


                // Checks run in a fixed order: name, number empty, number format for "01", then
                // birthday. Only the first failure is shown, its fields are highlighted, and the
                // method returns before any request is made.
                if (CheckInputUtil.isNull(fullName)) {
                    ShowErrorUtil.showMessage(this, showerror, R.string.STR_ACCOUNT_CLIENTNAME_CANNOT_NULL);
                    clientName.setBackgroundResource(R.drawable.ed_highline_bg);
                    idNo.setBackgroundResource(R.drawable.ed_highline_bg);
                    ed_birthday.setBackgroundResource(R.drawable.ed_highline_bg);
                    return;
                } else if (CheckInputUtil.isNull(idCardStr)) {
                    ShowErrorUtil.showMessage(this, showerror, R.string.STR_ACCOUNT_IDCARD_CANNOT_NULL);
                    idNo.setBackgroundResource(R.drawable.ed_highline_bg);
                    ed_birthday.setBackgroundResource(R.drawable.ed_highline_bg);
                    return;
                }else if (idTypeSel.equals("01") && !IdCardUtil.isIdCard(idCardStr)) {
                    ShowErrorUtil.showMessage(this, showerror, R.string.STR_ACCOUNT_IDCARD_FORMAT_ERROR);
                    idNo.setBackgroundResource(R.drawable.ed_highline_bg);
                    ed_birthday.setBackgroundResource(R.drawable.ed_highline_bg);
                    return;
                }else if (idTypeSel.equals("01")) {
                    // For type "01" the birthday is always recomputed from a valid ID, so any value
                    // typed into the birthday field is overwritten before it is read.
                    String birthdayStr = IdCardUtil.getBirthdayByIdCard(idCardStr);
                    ed_birthday.setText(birthdayStr);
                }

                String birthday = ed_birthday.getText().toString();

                // For types other than "01" the birthday is whatever the user entered or the
                // watcher last filled in, so an empty value stops here.
                if (CheckInputUtil.isNull(birthday)) {
                    ShowErrorUtil.showMessage(this, showerror, R.string.STR_ACCOUNT_BIRTHDAY_FORMAT_ERROR);
                    idNo.setBackgroundResource(R.drawable.ed_highline_bg);
                    ed_birthday.setBackgroundResource(R.drawable.ed_highline_bg);
                    return;
                }

                // The wait indicator stays open through both requests. CHECK_USER_INFO_SUCCESS
                // does not close it; the SMS result, a failure event or ERROR_EVENT does.
                showWait();

                if(idTypeSel.equals("01")){
                    // Upper-casing comes after isIdCard, so validation saw the raw text while the
                    // server gets the upper-case form.
                    idCardStr = idCardStr.toUpperCase();
                }

                // Sends the selected type code and the birthday from the field; the answer arrives
                // later as an event in actionPerformed.
                accountOp.checkUserInfo(userId, fullName,idTypeSel, idCardStr, sexCode, birthday);

                break;
            case R.id.id_linearlayout_id_type:
            case R.id.id_textview_id_type:
            case R.id.id_imageview_id_type:
                showIdTypeSel(idTypeSel);
                break;
            default:
                break;
        }

    }


    @Override
    public void actionPerformed(ActionEvent e) {

        switch (e.getEventType()) {
            case ActionEvent.COMMON_FAIL_EVENT:
                waitClose();
                CommonFailEvent failevent = (CommonFailEvent) e;
                ShowErrorUtil.showMessage(this, showerror, failevent.getMessage());
                break;

            case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_SUCCESS:
                // Identity passed, so the SMS code is requested for the mobile number from the
                // User extra. The wait stays open until that result arrives.
                registerOp.sendSmsCode(mobileNo, "02");
                break;
            case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_FAIL:
                waitClose();
                CheckUserInfoFailEvent failevent1 = (CheckUserInfoFailEvent) e;
                ShowErrorUtil.showMessage(this, showerror, failevent1.getMessage());
                break;

            case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS: {
                waitClose();
                SendSmsCodeSuccessEvent event = (SendSmsCodeSuccessEvent) e;
                Intent intent2 = new Intent();
                // The next screen gets mobileNo and userId as separate string extras rather than
                // the User object.
                intent2.putExtra("mobileNo", mobileNo);
                intent2.putExtra("userId", userId);
                intent2.setClass(AccountFindPasswordFiveInfoActivity.this, AccountFindPasswordOtpActivity.class);
                startActivity(intent2);

                // Finishing removes this screen from the back stack, so Back from the OTP screen
                // does not return here.
                finish();
                break;
            }
            case RegisterEvent.REG_SEND_SMS_CODE_FAIL: {
                waitClose();
                SendSmsCodeFailEvent failevent2 = (SendSmsCodeFailEvent) e;
                ShowErrorUtil.showMessage(this, showerror, failevent2.getMessage());
                break;
            }

            case ActionEvent.ERROR_EVENT:
                waitClose();
                break;
            default:
                break;
        }

    }

    /**
     * Launcher that puts the User under "user", the key showActivity reads. It passes no
     * "mobileNo" extra.
     */
    public static void gotoAccountFindPasswordFiveInfoActivity(Context context, User user) {

        Intent intent = new Intent();
        intent.putExtra("user", user);
        intent.setClass(context, AccountFindPasswordFiveInfoActivity.class);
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

        EventsHandler eventshandler = EventsHandler.getIntance();
        // Unregistering here stops a destroyed activity from receiving later results.
        eventshandler.removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so the Umeng analytics agent can track
        // time spent on this screen.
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
    }
}
