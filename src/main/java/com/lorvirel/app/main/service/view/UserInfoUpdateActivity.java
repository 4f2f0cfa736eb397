/*
 * Lets the user change one field of their account profile, chosen by the "changType" extra, and
 * posts the new value to the server through an account operation proxy. initData lays out the
 * screen for that field. viewOnClick collects the value from a text field or a picker, and
 * actionPerformed handles the result events that arrive later. A new mobile number takes a longer
 * path: an SMS code is requested, a countdown runs on the button, the code is checked, and only a
 * "Y" flag from that check starts the profile update. A successful update returns result code 111
 * and closes the screen.
 */
package com.lorvirel.app.main.service.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.database.bean.IdType;
import com.lorvirel.app.common.database.bean.Sex;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.MyCardBean;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.UpdateUserInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.checkingin.DateUtil;
import com.lorvirel.app.main.rigster.event.CheckCodeEvent;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeFailEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One screen serves every editable field, and changType decides which branches of viewOnClick,
 * initData and actionPerformed apply. A value matching none of the compared strings configures
 * nothing, and tapping save then does nothing.
 */
public class UserInfoUpdateActivity extends BaseActivity {

    private TextView tv_view;
    private EditText et_olddata;
    private TextView tv_olddata;
    private TextView tv_tips;
    private EditText id_edittext_opt_code;
    private TextView id_textview_get_opt;
    private List<MyCardBean> cardTypeList;
    private ArrayList<String> sexList;
    public String changType;//姓名:userName,证件类型:idType,证件编号：idNo，性别：sexCode，出生日期: birthday,手机:mobile,邮箱：email
    public String oldData;
    /**
     * Holds the typed text that checkInputData fills just before sending; only the userName, idNo
     * and email paths use it.
     */
    private String newValue;
    /**
     * Holds the card type code of the chosen list entry, not its display text. It stays null until
     * the picker fires, and saving is refused while it is empty.
     */
    private String idType;
    private String inputSex;//新性别
    /**
     * Holds the number read from the input when a code is requested. The later code check and the
     * final update both reuse this value instead of reading the field again.
     */
    private String mobile;
    /**
     * Kept so the notice's buttons can dismiss the dialog and clear the reference.
     */
    private AlertDialog showTipWithOfflineDialog;
    /**
     * Both proxies are created in initEventListener and must exist before any click sends a
     * request.
     */
    private RegisterOpInterface registerOp;
    private AccountOpInterface accountOp;

    @Override
    public void initViews() {
        // getExtras() returns null when the launching intent carried no extras, so the caller must
        // supply a bundle. oldData is the current value used to prefill the field.
        changType = getIntent().getExtras().getString("changType");
        oldData = getIntent().getExtras().getString("oldData");
        tv_view = (TextView) findViewById(R.id.tv_view);
        et_olddata = (EditText) findViewById(R.id.et_olddate);
        tv_olddata = (TextView) findViewById(R.id.et_olddate_select);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        id_edittext_opt_code = (EditText) findViewById(R.id.id_edittext_opt_code);
        id_textview_get_opt = (TextView) findViewById(R.id.id_textview_get_opt);
        // The activity is the listener for these five controls, and viewOnClick tells them apart
        // by view id.
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.rl_common).setOnClickListener(this);
        findViewById(R.id.id_textview_get_opt).setOnClickListener(this);
        findViewById(R.id.id_btn_register_submit).setOnClickListener(this);
    }

    @Override
    public void viewOnClick(View v) {

        switch (v.getId()) {
            case R.id.id_linearlayout_title_left://返回
                finish();
                break;
            case R.id.tv_save://保存
                // Each field type validates in its own way before calling updateUserInfo and
                // showing the wait indicator, which actionPerformed closes when the result event
                // arrives. mobile has no branch here because initData hides its save button.
                if ("userName".equals(changType)) {
                    if (checkInputData()) {
                        accountOp.updateUserInfo(changType, newValue);
                        showWait();
                    }
                } else if ("idType".equals(changType)) {
                    // idType is set only by the picker callback. If nothing was picked, the user
                    // is asked to choose before anything is sent.
                    if (TextUtils.isEmpty(idType)) {
                        ToastUtil.toast("请选择证件类型");
                    } else {
                        accountOp.updateUserInfo(changType, idType);
                        showWait();
                    }
                } else if ("idNo".equals(changType)) {
                    if (checkInputData()) {
                        accountOp.updateUserInfo(changType, newValue);
                        showWait();
                    }
                } else if ("sexCode".equals(changType)) {
                    // inputSex is set only by the picker. It is "1" or "2", never the displayed
                    // text. If nothing was picked, the user is asked to choose before anything is sent.
                    if (TextUtils.isEmpty(inputSex)) {
                        ToastUtil.toast("请选择性别");
                    } else {
                        accountOp.updateUserInfo(changType, inputSex);
                        showWait();
                    }
                } else if ("birthday".equals(changType)) {
                    // The birthday is sent as the label's current text: either the old value cut
                    // to ten characters or a date from the picker. It is not checked for
                    // emptiness.
                    accountOp.updateUserInfo(changType, tv_olddata.getText().toString());
                    showWait();
                } else if ("email".equals(changType)) {
                    if (checkInputData()) {
                        accountOp.updateUserInfo(changType, newValue);
                        showWait();
                    }
                }
                break;
            case R.id.rl_common://根据情况显示证件类型、性别、出生日期选择器
                if ("idType".equals(changType)) {
                    // The soft keyboard is hidden first so it does not cover the picker.
                    // getCurrentFocus() is null-checked because it returns null when no view has
                    // focus.
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The chosen position maps to the entry's card type code, which is
                            // kept for saving, while its picker text only updates the label.
                            String tx = cardTypeList.get(options1).getPickerViewText();
                            idType = cardTypeList.get(options1).getCardType();
                            tv_olddata.setText(tx);
                        }
                    }).setOutSideCancelable(false)
                            .build();
                    pvOptions.setPicker(cardTypeList);//一级选择器
                    pvOptions.show();
                } else if ("sexCode".equals(changType)) {
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String tx = sexList.get(options1);
                            // Position plus one becomes the code string: index 0 ("男") gives "1"
                            // and index 1 ("女") gives "2".
                            inputSex = options1 + 1 + "";
                            tv_olddata.setText(tx);
                        }
                    }).setOutSideCancelable(false).build();
                    pvOptions.setPicker(sexList);//一级选择器
                    pvOptions.show();
                } else if ("birthday".equals(changType)) {
                    // The date is formatted by DateUtil.dateToString and only written to the
                    // label; save reads it back from there.
                    TimePickerView TimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_olddata.setText(DateUtil.dateToString(date));
                        }
                    }).setOutSideCancelable(false).build();
                    TimePicker.show();
                }
                break;
            case R.id.id_textview_get_opt://发送验证码按钮监听
                // Whatever is in the input right now becomes the number used by the code check and
                // the update. In mobile mode the field is prefilled with the masked old number.
                mobile = et_olddata.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    tv_tips.setVisibility(View.VISIBLE);
                    tv_tips.setText("请输入手机号码");
                    return;
                }
                // An empty input and an invalid one show different messages on tv_tips. Only a
                // number that passes CheckInputUtil sends a code request, and its outcome arrives
                // as a send-success or send-fail event.
                if (CheckInputUtil.isCellphoneCount(mobile)) {
                    registerOp.sendSmsCodeV8(mobile, "73", "05");
                    tv_tips.setVisibility(View.GONE);
                    showWait();
                } else {
                    tv_tips.setVisibility(View.VISIBLE);
                    tv_tips.setText("请输入有效手机号码");
                }
                break;
            case R.id.id_btn_register_submit://验证
                String optCode = id_edittext_opt_code.getText().toString();
                if (TextUtils.isEmpty(optCode)) {
                    ToastUtil.toast("请输入验证码");
                    return;
                }
                // The code is checked against the number captured by the last get-code tap. A "Y"
                // flag in the REG_CHECK_CODE event then starts the actual update.
                registerOp.checkCodeV8(mobile, optCode);
                tv_tips.setVisibility(View.GONE);
                showWait();
                break;
        }
    }

    @Override
    public void initData() {

        // Each branch sets the caption, prefill and hint for one field. Picker-backed types hide
        // the editable input and show the read-only label instead, which viewOnClick later fills
        // and reads.
        if ("userName".equals(changType)) {
            findViewById(R.id.rl_common).setVisibility(View.VISIBLE);
            tv_view.setText("姓名");
            et_olddata.setText(oldData);
            et_olddata.setHint("请填写姓名");
        } else if ("idType".equals(changType)) {
            // The card list is loaded only for this type, and the picker in viewOnClick depends on
            // it being set here.
            cardTypeList = IdType.getCardList();
            findViewById(R.id.rl_common).setVisibility(View.VISIBLE);
            et_olddata.setVisibility(View.GONE);
            tv_olddata.setVisibility(View.VISIBLE);
            tv_view.setText("证件类型");
            tv_olddata.setText(oldData);
            tv_olddata.setHint("请填写证件类型");
        } else if ("idNo".equals(changType)) {
            findViewById(R.id.rl_common).setVisibility(View.VISIBLE);
            tv_view.setText("证件号");
            et_olddata.setText(oldData);
            et_olddata.setHint("请填写证件号");
            // Opening the idNo editor shows a notice at once, and cancelling that notice closes
            // the whole screen.
            showTipWithOffline();
        } else if ("sexCode".equals(changType)) {
            sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            findViewById(R.id.rl_common).setVisibility(View.VISIBLE);
            et_olddata.setVisibility(View.GONE);
            tv_olddata.setVisibility(View.VISIBLE);
            tv_view.setText("性别");
            // The stored value is passed through Sex.getSexDesc for display, while saving sends
            // the picker's numeric code from inputSex.
            tv_olddata.setText(Sex.getSexDesc(oldData));
            tv_olddata.setHint("请填写性别");
        } else if ("birthday".equals(changType)) {
            findViewById(R.id.rl_common).setVisibility(View.VISIBLE);
            et_olddata.setVisibility(View.GONE);
            tv_olddata.setVisibility(View.VISIBLE);
            tv_view.setText("出生日期");
            // Only the first ten characters of a non-empty oldData are shown. A non-empty value
            // must therefore be at least ten characters long, or substring throws
            // StringIndexOutOfBoundsException.
            tv_olddata.setText(TextUtils.isEmpty(oldData) ? "" : oldData.substring(0, 10));
            tv_olddata.setHint("请填写出生日期");
        } else if ("mobile".equals(changType)) {
            findViewById(R.id.rl_common).setVisibility(View.VISIBLE);
            // The mobile type replaces save with the SMS code row and a submit button, so the
            // update can only be reached through code verification.
            findViewById(R.id.tv_save).setVisibility(View.GONE);
            findViewById(R.id.lab_ll_register_sms).setVisibility(View.VISIBLE);
            findViewById(R.id.id_btn_register_submit).setVisibility(View.VISIBLE);
            tv_view.setText("手机号码");
            // The old number is shown in the masked form returned by EncryptUtil.encryptMobile,
            // not as stored.
            et_olddata.setText(EncryptUtil.encryptMobile(oldData));
            et_olddata.setHint("请填写手机号码");
        } else if ("email".equals(changType)) {
            findViewById(R.id.rl_common).setVisibility(View.VISIBLE);
            tv_view.setText("邮        箱");
            et_olddata.setText(oldData);
            et_olddata.setHint("请填写邮箱");
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initEventListener() {
        // Registering this activity with EventsHandler is what lets the result events reach
        // actionPerformed.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);
        registerOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_user_info_update;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // tips collects the message for the single toast at the end. Cases that fully handle their
        // event return early and skip it.
        String tips = "";
        switch (event.getEventType()) {

            case AccountEvent.ACCOUNT_EVENT_UPDATE_USER_INFO_RESULT:
                waitClose();
                UpdateUserInfoEvent updateUserInfoEvent = (UpdateUserInfoEvent) event;
                if (updateUserInfoEvent.isOk) {
                    ToastUtil.toast("修改成功");
                    // Result code 111 tells the caller the field changed. It is set before
                    // finish() so the caller receives it.
                    setResult(111);
                    finish();
                    return;
                } else {
                    tips = updateUserInfoEvent.message;
                }
                break;
            case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
                waitClose();
                ToastUtil.toast("短信验证码已发出");
                // The countdown starts only after the server reports the code as sent, not when
                // the button is tapped.
                start60Timer();
                return;
            case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
                waitClose();
                SendSmsCodeFailEvent sendSmsCodeFailEvent = (SendSmsCodeFailEvent) event;
                tips = sendSmsCodeFailEvent.getMessage();
                break;
            case RegisterEvent.REG_CHECK_CODE:
                waitClose();
                CheckCodeEvent checkCodeEvent = (CheckCodeEvent) event;
                // A missing rspinfo ends handling silently, after the wait indicator has closed
                // and without a toast.
                if (checkCodeEvent == null || checkCodeEvent.rspinfo == null) return;
                if ("Y".equals(checkCodeEvent.rspinfo.flag)) {
                    // Verification passed, so the captured number is sent as the new mobile value.
                    // The next update result event closes this second wait indicator.
                    accountOp.updateUserInfo(changType, mobile);
                    showWait();
                    return;
                } else {
                    tips = ((CheckCodeEvent) event).rspinfo.message;
                }
                break;
            // Events of other types are ignored without a toast.
            default:
                return;
        }
        ToastUtil.toast(tips);
    }

    /**
     * 校验输入数据
     */
    private boolean checkInputData() {
        // Stores the raw, untrimmed text in newValue for the caller to send. TextUtils.isEmpty
        // only rejects length zero, so input made only of spaces passes.
        newValue = et_olddata.getText().toString();
        if (TextUtils.isEmpty(newValue)) {
            ToastUtil.toast("数据不能为空");
            return false;
        }
        return true;
    }

    /**
     * timerNum is decremented on the Timer's background thread and read on the main thread by the
     * handler. stop60Timer resets it to 60.
     */
    int timerNum = 60;
    Timer timer60S;
    TimerTask60S timerTask60S;
    TimerTask60SHandler timerTask60SHandler = new TimerTask60SHandler();

    /**
     * Created as a field while the activity is built on the main thread, so it is bound to the
     * main looper and may update the button, which TimerTask60S does not touch from its own
     * thread.
     */
    @SuppressLint("HandlerLeak")
    class TimerTask60SHandler extends Handler {
        public void handleMessage(Message msg) {

            // Worked through: start60Timer sets 60 and each one-second tick lowers it by one, so
            // after sixty ticks it reaches zero. The button is then re-enabled with its original
            // text and the timer is cancelled.
            if (timerNum <= 0) {
                stop60Timer();
                id_textview_get_opt.setEnabled(true);
                id_textview_get_opt.setText("获取验证码");
            } else {
                id_textview_get_opt.setEnabled(false);
                id_textview_get_opt.setText(timerNum + "秒后重新获取");
            }
        }
    }

    /**
     * Runs once a second on the Timer thread and only decrements and signals; every view update
     * goes through the handler.
     */
    class TimerTask60S extends TimerTask {
        public void run() {
            --timerNum;
            timerTask60SHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Stops any running countdown first, so a repeated code request does not leave two timers
     * ticking.
     */
    private void start60Timer() {
        stop60Timer();
        timerNum = 60;
        id_textview_get_opt.setEnabled(false);
        id_textview_get_opt.setText(timerNum + "秒后重新获取");
        timer60S = new Timer();
        timerTask60S = new TimerTask60S();
        // The first tick comes one second after the start, matching the "60" already shown, and
        // then every second after that.
        timer60S.schedule(timerTask60S, 1000, 1000);
    }

    /**
     * Cancels and clears both the Timer and its task so start60Timer can rebuild them. Both
     * references are null-checked, so this also works when nothing is running.
     */
    private void stop60Timer() {
        if (timer60S != null) {
            timer60S.cancel();
            timer60S.purge();
            timer60S = null;
        }
        if (timerTask60S != null) {
            timerTask60S.cancel();
            timerTask60S = null;
        }
        timerNum = 60;
    }

    @Override
    protected void onDestroy() {
        stop60Timer();
        // Queued tick messages are removed after the timer stops, so none reaches the handler once
        // the activity is gone.
        timerTask60SHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the idNo notice on the UI thread with a custom layout. The notice cannot be closed by
     * back or by an outside touch, so one of its two buttons must be used.
     */
    private void showTipWithOffline() {
        this.runOnUiThread(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                showTipWithOfflineDialog = new AlertDialog.Builder(UserInfoUpdateActivity.this).create();
                Window window = showTipWithOfflineDialog.getWindow();
                // A fully transparent window background leaves only the custom layout visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                showTipWithOfflineDialog.setCanceledOnTouchOutside(false);
                showTipWithOfflineDialog.setCancelable(false);
                // The custom layout is set after show(), and its buttons are looked up through the
                // dialog's window rather than the activity.
                showTipWithOfflineDialog.show();
                showTipWithOfflineDialog.setContentView(R.layout.popup_confing_tip);
                TextView id_button_cannel = (TextView) window.findViewById(R.id.id_button_cannel);
                TextView id_button_ok = (TextView) window.findViewById(R.id.id_button_ok);
                TextView tv_showrate = (TextView) window.findViewById(R.id.tv_showrate);
                tv_showrate.setText("您补充的证件信息将用于加挂、查询您在我司名下的保单信息功能！");
                id_button_cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showTipWithOfflineDialog != null)
                            showTipWithOfflineDialog.dismiss();
                        showTipWithOfflineDialog = null;
                        // Cancelling leaves the editor without calling setResult.
                        finish();
                    }
                });
                id_button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showTipWithOfflineDialog != null)
                            showTipWithOfflineDialog.dismiss();
                        showTipWithOfflineDialog = null;
                    }
                });
            }
        });
    }
}
