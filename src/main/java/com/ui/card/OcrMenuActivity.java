/*
 * Runs an identity-card check screen: it reads the expected holder details from a JSON extra, lets
 * the user photograph the card's front and back, sends each photo for recognition, and compares
 * the recognised values with the expected ones. A camera result is base64-encoded and passed to
 * accountOp.WXOCR. The answer comes back as an event in actionPerformed, which stores the CardInfo
 * and posts a Handler message so that showViewInfo fills the text views and the comparison fields.
 * The front result supplies name, sex, birthday and number, and the back result supplies the
 * validity range. On confirm, checkUserInfo requires both sides, checks expiry against the nowDate
 * from the JSON, and on a full match hands a JSON result back to a web-view activity and closes.
 */
package com.ui.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.CardInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.WXOCREvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.checkingin.DateUtil;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ModuleUrlActivity;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two scan buttons, the confirm button and the title-bar
 * back area, and receives recognition results through actionPerformed after registering with
 * EventsHandler.
 */
public class OcrMenuActivity extends BaseActivity implements View.OnClickListener {

    private AlertDialog alertDialog;
    /**
     * Set to the current instance in initViews and cleared in onDestroy; checkUserInfo uses it as
     * the context for its toasts.
     */
    public static OcrMenuActivity acitvity;
    private MainApplication mainApplication;

    /**
     * Read from the JSON extra, sent with every recognition request, and returned to the web view
     * with the final result.
     */
    private String businessNo; // 执行的任务ID
    private String businessType;    // 执行图像识别类业务的任务类型
    /**
     * Parsed with the pattern yyyy-MM-dd after dots are replaced by dashes, so the JSON must carry
     * it as yyyy.MM.dd or yyyy-MM-dd.
     */
    private String nowDate;   // 当前系统时间，用于判断证件有效期是否过期
    private String intent_idNo; // 证件号码
    /**
     * Compared with the output of getSexType, which can only be "1", "2" or "".
     */
    private String intent_sexCode; // 性别 1=男，2=女
    private String intent_clientName; // 姓名
    private String intent_birthday; // 出生日期
    private String intent_idValidDate;    // 证件有效期到
    /**
     * File ids taken from the front and back recognition results and passed back unchanged with
     * the verification outcome; name needs a front result and validity a back result, so both have
     * been assigned by the time verification can pass.
     */
    private String frontFiledIds,backFiledIds;


    private TextView tv_validity, tv_birthday, tv_sex, tv_number, tv_name;

    /**
     * Values recognised from the card, filled by showViewInfo and compared with the intent_
     * fields; validityTo is the normalised expiry sent back on success.
     */
    private String sex, birthday, number, name, validity, validityTo;

    private Bitmap frontageBitmap, reverseBitmap;
    /**
     * Base64 form of the last decoded front and back photos, as sent in the recognition request.
     */
    private String st_frontageBitmap, st_reverseBitmap;

    private CardInfo cardInfo;
    private AccountOpInterface accountOp;
    private User user;

    public int RESULT_GET_OK = 1;
    public int RESULT_GET_CARD_OK = 2;
    private static final int CHECK_CARD_FINISH_OK = 10;
    private static final int CHECK_CARD_FINISH_ERROR = 11;

    /**
     * Created by the field initialiser on the main thread, so it delivers on the main looper; what
     * 111 signals that a front result is ready and 222 that a back result is ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 身份证的识别结果
                case 111:
                    // Reads cardInfo, which actionPerformed set just before posting this message.
                    showViewInfo("1");
                    break;

                case 222:
                    //有效期的识别结果
                    showViewInfo("2");
                    break;
            }
        }
    };

    /**
     * Type "1" copies the front-side fields into both the views and the comparison fields, and
     * type "2" copies only the validity string; any other type, or a null cardInfo, changes
     * nothing.
     */
    private void showViewInfo(String type) {
        if (cardInfo != null && "1".equals(type)) {
            tv_name.setText(cardInfo.getName());
            tv_sex.setText(cardInfo.getSex());
            tv_birthday.setText(cardInfo.getBirth());
            tv_number.setText(cardInfo.getIdcard());

            //用于比对
            name = cardInfo.getName();
            sex = cardInfo.getSex();
            birthday = cardInfo.getBirth();
            number = cardInfo.getIdcard();

        } else if (cardInfo != null && "2".equals(type)) {
            tv_validity.setText(cardInfo.getValidDate());
            // The raw range string in start-end form, which checkUserInfo splits on the hyphen.
            validity = cardInfo.getValidDate();

        }
    }

    /**
     * A missing key makes getString throw, which shows a toast and finishes the activity; keys
     * read before the failing one stay set. An empty or absent extra also finishes the activity.
     */
    private void parseIntent() {
        String ocrjson = getIntent().getStringExtra("ocrJson");
        if (!TextUtils.isEmpty(ocrjson)) {
            try {
                // 解析json
                JSONObject jsonObject = new JSONObject(ocrjson);
                nowDate = jsonObject.getString("nowDate");
                businessNo = jsonObject.getString("businessNo");
                businessType = jsonObject.getString("businessType");
                intent_idNo = jsonObject.getString("idNo");
                intent_sexCode = jsonObject.getString("sexCode");
                intent_clientName = jsonObject.getString("clientName");
                intent_birthday = jsonObject.getString("birthday");
                intent_idValidDate = jsonObject.getString("idValidDate");
            } catch (Exception e) {
                ToastUtil.toast("数据有误，请退出后重试！");
                finish();
                e.printStackTrace();
            }
        } else {
            ToastUtil.toast("数据错误，请退出后重试！");
            finish();
        }
    }


    @Override
    public void initViews() {
        // Published first so that toasts and dialogs in later callbacks can use it.
        acitvity = this;

        mainApplication = (MainApplication) getApplication();
        // A null user later blocks confirmation with the network-unstable toast.
        user = mainApplication.getUser_2();

        initView();
        parseIntent();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEventListener() {
        // Registration is what makes actionPerformed receive the recognition results.
        EventsHandler.getIntance().registerListener(this);
        // accountOp comes from LocalProxy.newInstance around an AccountHttpPostOp; it must exist
        // before a camera result arrives, since onActivityResult calls WXOCR on it.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this,
                        this),
                this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_ocrmenu;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void viewOnClick(View view) {
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_ocrmenu_name);
        tv_sex = findViewById(R.id.tv_ocrmenu_sex);
        tv_birthday = findViewById(R.id.tv_ocrmenu_birthday);
        tv_validity = findViewById(R.id.tv_ocrmenu_validity);
        tv_number = findViewById(R.id.tv_ocrmenu_number);
        // 正面
        findViewById(R.id.tv_ocr_frontage).setOnClickListener(this);
        findViewById(R.id.tv_ocr_reverse).setOnClickListener(this);
        findViewById(R.id.tv_ocr_ok).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 获取身份证成功
        if (resultCode == IDCardCamera.RESULT_CODE) {
            String path = IDCardCamera.getImagePath(data);
            // 获取成功
            if (!TextUtils.isEmpty(path)) {
                switch (requestCode) {
                    // 从正面获取身份证信息
                    case IDCardCamera.TYPE_IDCARD_FRONT:
                        // The argument "0" marks the front side; actionPerformed uses the same "0"
                        // and the card type "idCard" to route the answer.
                        st_frontageBitmap = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                        accountOp.WXOCR(businessNo, st_frontageBitmap, "0", "idCard");
                        break;
                    // 从反面获取身份证信息
                    case IDCardCamera.TYPE_IDCARD_BACK:
                        st_reverseBitmap = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                        accountOp.WXOCR(businessNo, st_reverseBitmap, "1", "idCard");
                        break;
                    default:
                        // Returning here skips showWait, so no wait indicator is left open for an
                        // unknown request code.
                        return;
                }
                // The indicator is closed by waitClose in actionPerformed when the result event
                // arrives.
                showWait("识别中");
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so the reference held by a newer
        // screen survives the destruction of an older one.
        if (acitvity == this) {
            acitvity = null;
        }
        super.onDestroy();
    }


    /**
     * Entry point for callers; the JSON string must contain every key that parseIntent reads, or
     * the screen closes at once.
     */
    public static void gotoOcrMenuActivity(Context context, String ocrJson) {
        Intent intent = new Intent();
        intent.setClass(context, OcrMenuActivity.class);
        intent.putExtra("ocrJson", ocrJson);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 扫描正面
            case R.id.tv_ocr_frontage:
                // The request type passed here returns as requestCode in onActivityResult, which
                // picks the side from it.
                IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
                break;
            // 扫描反面
            case R.id.tv_ocr_reverse:
                IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_BACK);
                break;
            // 点击确定
            case R.id.tv_ocr_ok:
                checkUserInfo();
                break;
            // 退出界面
            case R.id.id_linearlayout_title_left:
                finish();
                break;
        }
    }

    /**
     * 确定按钮
     * 判断是否有空值   首先判断是否为null，其次判断大小，最后判断日期格式
     * 判断有效期格式   0000.00.00-0000.00.00
     * 判断日期是否过期  nowDate为当天时间
     */
    @SuppressLint("SimpleDateFormat")
    private void checkUserInfo() {

        // Only the four expected values used in the comparisons below are required here.
        if (TextUtils.isEmpty(intent_idNo) || TextUtils.isEmpty(intent_sexCode) || TextUtils.isEmpty(intent_clientName) || TextUtils.isEmpty(intent_birthday)) {
            ToastUtil.toast("后台返回数据不完整，请核对5项后重试");
            return;
        }

        JSONObject json = new JSONObject();
        // validity is set only by a back-side result, so this branch also requires the back of the
        // card to have been recognised.
        if (validity != null && validity.length() > 0) {
            String[] split = validity.split("-");  //日期   截取成开头和结尾
            // Exactly one hyphen is required: a range such as yyyy.MM.dd-yyyy.MM.dd gives two
            // parts, while a missing or extra hyphen leads to the error toast.
            if (split.length == 2) {
                String date = split[1];
                LorviRelLog.logInfo("date==" + date + ",split[0]=" + split[0]);
                // An end part of 长期 means the card has no end date, so the expiry check is skipped
                // and validityTo is fixed to 9999-01-01.
                if ("长期".equals(date)) {
                    if (user != null) {
                        // name, number, sex and birthday come from a front-side result; if any is
                        // empty, the front has not been recognised.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(birthday)) {

                            validityTo = "9999-01-01";

                            // All spaces are removed from the OCR name and number before
                            // comparing; sex goes through getSexType, whose empty result for
                            // unknown text can never equal the non-empty intent_sexCode, and
                            // birthday is normalised with DateUtil.validateDate.
                            if (intent_clientName.equals(name.replace(" ", "").trim())
                                    && intent_idNo.equals(number.replace(" ", "").trim())
                                    && intent_sexCode.equals(getSexType(sex))
                                    && intent_birthday.equals(DateUtil.validateDate(birthday))) {
                                callBackToWebView("Y", validityTo, businessNo, businessType, "身份证校验通过", frontFiledIds, backFiledIds);
                            } else {
                                showErrorTipDialog("对不起，身份证信息不匹配！请核对后重试。");
                            }
                        } else {
                            ToastUtil.toast(acitvity, "数据不能为空，请重新扫描！");
                        }
                    } else {
                        ToastUtil.toast(acitvity, "对不起，网络不稳定，请稍后再试");
                    }
                } else {
                    // 日期不是长期，判断格式
                    validityTo = DateUtil.validateDate(date);

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        //判断身份证有无过期
                        if (user != null) {
                            Date parse = format.parse(validityTo);

                            if (TextUtils.isEmpty(nowDate)) {
                                ToastUtil.toast(acitvity,"获取当前系统时间失败！");
                            } else {
                                // Dots become dashes so that a value like yyyy.MM.dd parses with
                                // the same pattern as validityTo.
                                Date parse1 = format.parse(nowDate.replace(".", "-"));

                                // compareTo returns a negative number when the expiry is before
                                // nowDate, zero on the same day and a positive number after it.
                                int count = parse.compareTo(parse1);
                                LorviRelLog.logInfo("parse=" + parse + ",parse1=" + parse1 + ",count=" + count + ",nowDate=" + nowDate);

                                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(birthday)) {
                                    // A card that expires on the current date still passes, and
                                    // only an earlier expiry shows the expired-card dialog.
                                    if (count >= 0) {
                                        // 字段比对。
                                        if (intent_clientName.equals(name.replace(" ", "").trim())
                                                && intent_idNo.equals(number.replace(" ", "").trim())
                                                && intent_sexCode.equals(getSexType(sex))
                                                && intent_birthday.equals(DateUtil.validateDate(birthday))) {
                                            callBackToWebView("Y", validityTo, businessNo, businessType, "身份证校验通过", frontFiledIds, backFiledIds);
                                        } else {
                                            showErrorTipDialog("对不起，身份证信息不匹配！请核对后重试。");
                                        }
                                    } else {
                                        showErrorTipDialog("对不起！您的证件已失效。请更换有效证件。");
                                    }
                                } else {
                                    ToastUtil.toast(acitvity, "数据不能为空，请重新扫描！");
                                }
                            }
                        } else {
                            ToastUtil.toast(acitvity, "对不起，网络不稳定，请稍后再试");
                        }
                    } catch (ParseException e) {
                        showErrorTipDialog("对不起！日期格式有问题,请重新扫描");
                        e.printStackTrace();
                    }
                }

            } else {
                ToastUtil.toast(acitvity, "对不起，身份证有效日期有误，请核对后重试！");
            }
        } else {
            ToastUtil.toast(acitvity, "对不起，证件日期为空，请重新扫描！");
        }
    }

    //返回数据到H5
    private void callBackToWebView(String flag, String validityTo, String businessNo, String businessType, String messageStr,
                                   String frontFileId, String backFileId) {
        // Builds the result object for the web page; the expiry sent is validityTo, either the
        // normalised end date or 9999-01-01 for a long-term card.
        JSONObject json = new JSONObject();
        try {
            json.put("flag", flag);
            json.put("validityTo", validityTo);
            json.put("businessNo", businessNo);  // 返回任务id
            json.put("businessType", businessType);
            json.put("messageStr", messageStr);
            json.put("frontFileId", frontFileId);
            json.put("backFileId", backFileId);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Delivery and finish sit in finally, so they run even if a put fails, sending
            // whatever keys were filled; BrowerX5Activity gets the result while its static
            // activity is set, and ModuleUrlActivity gets it otherwise.
            if (BrowerX5Activity.activity != null) {
                BrowerX5Activity.forOcrResult(json);
            } else {
                ModuleUrlActivity.forOcrResult(json);
            }
            finish();
        }

    }

    /**
     * Maps the recognised Chinese sex text to the intent's code: 男 gives "1", 女 gives "2", and
     * anything else, including null or empty, gives "".
     */
    private String getSexType(String sex) {
        String stSex = "";
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("男")) {
                stSex = "1";
            } else if (sex.equals("女")) {
                stSex = "2";
            }
        }
        return stSex;
    }

    /**
     * Turns a date written with the 年, 月 and 日 markers into dash form, so yyyy年M月d日 becomes
     * yyyy-M-d; null or empty input gives "".
     */
    private String getBirthdayForMat(String birthday) {
        String stBirthday = "";
        if (!TextUtils.isEmpty(birthday)) {
            stBirthday = birthday.replace("年", "-").replace("月", "-").replace("日", "");
        }

        return stBirthday;
    }

    // 弹框提示
    private void showErrorTipDialog(final String tip) {
        // runOnUiThread lets this be called from any thread; the dialog is kept in the shared
        // alertDialog field, which the OK handler dismisses and clears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(OcrMenuActivity.this).create();
                Window window = alertDialog.getWindow();
                // A fully transparent window background means only the custom layout's own
                // background shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                alertDialog.show();
                // The custom layout is set after show(), once the dialog window exists, and its
                // views are then looked up through that window.
                alertDialog.setContentView(R.layout.popup_checktip);
                TextView okTv = window.findViewById(R.id.tv_checktip_ok);
                TextView tipTv = window.findViewById(R.id.tv_checktip_tip);
                tipTv.setText(tip);
                okTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭弹框
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                    }
                });
            }
        });
    }

    // 弹框提示，确定后关闭界面
    private void showDateClockTip(final String tip) {
        // Same dialog as showErrorTipDialog, except that pressing OK also finishes the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(OcrMenuActivity.this).create();
                Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                alertDialog.show();
                alertDialog.setContentView(R.layout.popup_checktip);
                TextView okTv = window.findViewById(R.id.tv_checktip_ok);
                TextView tipTv = window.findViewById(R.id.tv_checktip_tip);
                tipTv.setText(tip);
                okTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 退回上一个界面
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                        OcrMenuActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            // 图片识别结果
            case AccountEvent.ACCOUNT_EVENT_OCR_RESULT:

                // Closes the indicator opened in onActivityResult before any branch runs,
                // including on failure.
                waitClose();
                WXOCREvent event1 = (WXOCREvent) event;
                if (event1.isOk) {
                    // Each result replaces cardInfo, so showViewInfo reads the most recent one,
                    // while the front and back values it copies stay in their own fields.
                    cardInfo = event1.cardInfo;

                    // Results whose card type is not idCard, or whose type is neither "0" nor "1",
                    // still replace cardInfo but update nothing on screen.
                    if ("idCard".equals(event1.cardType)) {
                        // 正面
                        if ("0".equals(event1.type)) {
                            frontFiledIds = event1.cardInfo.getIdcardFileId();
                            // The view update goes through the Handler, so the text views are
                            // changed on the main thread wherever the event is delivered.
                            handler.sendEmptyMessage(111);
                        }
                        // 反面
                        else if ("1".equals(event1.type)) {
                            backFiledIds = event1.cardInfo.getIdcardFileId();
                            handler.sendEmptyMessage(222);
                        }
                    }
                    // 返回图片识别未通过
                } else {
                    // A failed recognition only shows the returned message; earlier values stay in
                    // place so the user can rescan that side.
                    ToastUtil.toast(event1.message);
                }
                break;
        }

    }
}
