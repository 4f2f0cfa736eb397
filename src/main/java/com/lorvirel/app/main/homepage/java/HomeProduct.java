/*
 * Shows a home-screen product strip in one of two forms: three client tiles filled from module
 * data, or three sales tiles. Which form appears depends on the current user's type, binding flag
 * and employee number. The constructor wires clicks, registers for events and builds accountOp,
 * then setDataWithUser loads the user, module list and preference store and renders. The four
 * permission flags and the agent and white-list mobile numbers are cached in MainSpOp and mirrored
 * in fields, and actionPerformed refreshes them when the validCommisionBusiness request reports
 * back. The second sales tile opens its page only after an SMS code round trip: a successful
 * sendSms opens the code dialog, and a successful validateSmsCode closes it through dialogHandle
 * and opens the page picked by isSalse_up, isSalse_down and the page switch flag.
 */
package com.lorvirel.app.main.homepage.java;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.SendSmsEvent;
import com.lorvirel.app.main.account.event.ValidCommisionBusinessEvent;
import com.lorvirel.app.main.account.event.ValidateSmsEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the click listener for all six tiles and as the ActionEventListener for account results.
 * It registers itself with EventsHandler and handles each result type in actionPerformed.
 */
public class HomeProduct implements View.OnClickListener, ActionEventListener {

    /**
     * These are the what codes understood by dialogHandle. CLOSE_DIALOG dismisses the SMS dialog
     * and clears myDialog; SMS_CODE_ERROR toasts msg.obj and empties the code field.
     */
    private static final int CLOSE_DIALOG = 16;
    private static final int SMS_CODE_ERROR = 32;

    private RelativeLayout ll_user_home_product;
    private LinearLayout ll_salse_home_product;
    /**
     * The client tiles are GifImageView so animated icons can be shown. The sale tiles are plain
     * ImageView, and this class loads no image into them.
     */
    private GifImageView iv_home_product_client1, iv_home_product_client2, iv_home_product_client3;
    private ImageView iv_home_product_sale1, iv_home_product_sale2, iv_home_product_sale3;

    private Context context;
    /**
     * Entries 0, 1 and 2 feed client tiles 1, 2 and 3. Rendering needs at least three entries,
     * while each click only checks the size up to its own index.
     */
    private Vector<Module> homeProductVector;
    /**
     * Both dialogs share this field. A null value means no dialog is open, and the SMS-sent event
     * checks this before building another one.
     */
    private AlertDialog myDialog;
    private AccountOpInterface accountOp;
    private EditText mobile_code;
    private TextView send_sms_code, button_ok, title_text;
    private MainSharedPrefrerencesOP MainSpOp;
    /**
     * Assigned only inside showSmsdDialog, so the SMS-check branch of actionPerformed relies on
     * that dialog having been built first.
     */
    Handler dialogHandle;
    /**
     * Holds the number the last code was sent to. It is shown in the dialog text and reused by the
     * dialog's resend button.
     */
    private String mobiles;

    private String agentMobile;
    private CountDownTimer countDownTimer;
    /**
     * Mirrors the four permission flags in MainSpOp. They are written in showSalseHomeProduct and
     * actionPerformed, but onClick reads MainSpOp directly, not these fields.
     */
    private boolean funtion1;
    private boolean funtion2;
    private boolean funtion3;
    private boolean funtion4;

    /**
     * Set to "Y" when a white-list mobile is stored and "N" otherwise, and appended to page URLs.
     * It starts as "N" and changes only when a successful validation result arrives.
     */
    private String whiteFlag = "N";
    private String whiteMobile;
    /**
     * Records which page a successful code check leads to. Up alone means the commission page and
     * sets that dialog title; down alone means the business page.
     */
    private boolean isSalse_up = false;
    private boolean isSalse_down = false;

    /**
     * May be null; a null user is treated like a client user by showHomeProduct.
     */
    private User user;

    /**
     * initEvent must run before setDataWithUser, because the sales path of showHomeProduct calls
     * accountOp.validCommisionBusiness, and accountOp is only created in initEvent.
     */
    public HomeProduct(Context context, RelativeLayout ll_user_home_product,
                       LinearLayout ll_salse_home_product, GifImageView iv_home_product_client1, GifImageView iv_home_product_client2,
                       GifImageView iv_home_product_client3, ImageView iv_home_product_sale1,
                       ImageView iv_home_product_sale2, ImageView iv_home_product_sale3) {

        this.context = context;
        this.ll_user_home_product = ll_user_home_product;
        this.ll_salse_home_product = ll_salse_home_product;
        this.iv_home_product_client1 = iv_home_product_client1;
        this.iv_home_product_client2 = iv_home_product_client2;
        this.iv_home_product_client3 = iv_home_product_client3;

        this.iv_home_product_sale1 = iv_home_product_sale1;
        this.iv_home_product_sale2 = iv_home_product_sale2;
        this.iv_home_product_sale3 = iv_home_product_sale3;

        initEvent();

        setDataWithUser();
    }

    private void initEvent() {
        // accountOp is a LocalProxy wrapper around AccountHttpPostOp, built with this instance
        // passed in. Its results come back as ActionEvents, not as return values.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(
                MainActivity.activity, this), MainActivity.activity);
        // Registering here is what lets actionPerformed receive the validation, SMS-send and
        // SMS-check results.
        EventsHandler.getIntance().registerListener(this);

        iv_home_product_client1.setOnClickListener(this);
        iv_home_product_client2.setOnClickListener(this);
        iv_home_product_client3.setOnClickListener(this);

        iv_home_product_sale1.setOnClickListener(this);
        iv_home_product_sale2.setOnClickListener(this);
        iv_home_product_sale3.setOnClickListener(this);
    }

    /**
     * 根据用户来显示主营产品
     **/
    public void setDataWithUser() {
        // Every call re-reads the user, module list and preference store before rendering, so
        // calling this again redraws the strip for the current user.
        user = ((MainApplication) this.context.getApplicationContext()).getUser_2();
        homeProductVector = ModuleOp.getIntance().getHomeProduct(context);
        MainSpOp = MainSharedPrefrerencesOP.getInstance(context);
        showHomeProduct();
    }

    /**
     * 显示销售端和客户端首页
     **/
    private void showHomeProduct() {

        LorviRelLog.logError("showHomeProduct ");
        // A null user or type "1" gets client tiles. Sales tiles need type "2", binding "Y" and an
        // employee number starting with "I". For example, type "2", binding "Y" and empNo "I100"
        // shows sales tiles, while empNo "A100" falls through to the client branch.
        if (user == null || "1".equals(user.getUserType())) {
            ll_user_home_product.setVisibility(View.VISIBLE);
            ll_salse_home_product.setVisibility(View.GONE);
            showUserHomeProduct();
        } else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
            ll_user_home_product.setVisibility(View.GONE);
            ll_salse_home_product.setVisibility(View.VISIBLE);
            showSalseHomeProduct();
        } else {
            ll_user_home_product.setVisibility(View.VISIBLE);
            ll_salse_home_product.setVisibility(View.GONE);
            showUserHomeProduct();
        }
    }


    /**
     * 展业助手端首页:读取本地权限并重新校验
     **/
    private void showSalseHomeProduct() {

        // Cached flags and numbers are loaded first so sale clicks act on the last known values
        // while the validation request below is still pending.
        funtion1 = MainSpOp.getFunction01();
        funtion2 = MainSpOp.getFunction02();
        funtion3 = MainSpOp.getFunction03();
        funtion4 = MainSpOp.getFunction04();
        agentMobile = MainSpOp.getAgentMobile();
        whiteMobile = MainSpOp.getWhiteMobile();

        // The result arrives later as CLIENT_EVENT_VALID_COMMISION_FINISH, which overwrites both
        // the cache and these fields.
        accountOp.validCommisionBusiness();

    }


    /** 客户端首页 **/
    private void showUserHomeProduct() {
        if (homeProductVector != null) {
            // With fewer than three modules no tile is touched, so the client tiles keep whatever
            // they showed before.
            if (homeProductVector.size() < 3) return;

            // A null entry skips only its own tile; the other two are still sized and loaded.
            if (null != homeProductVector.get(0)) {
                setLayoutParams(homeProductVector.get(0), iv_home_product_client1);
                // Gif URLs are loaded inside a try block, so an exception from Glide is printed
                // instead of leaving this method. Other URLs, including empty ones, are loaded
                // without a catch.
                if (!TextUtils.isEmpty(homeProductVector.get(0).getModuleIconUrl()) && homeProductVector.get(0).getModuleIconUrl().contains(".gif")) {
                    try {
                        Glide.with(MainActivity.activity).load(homeProductVector.get(0).getModuleIconUrl()).into(iv_home_product_client1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Glide.with(MainActivity.activity).load(homeProductVector.get(0).getModuleIconUrl()).into(iv_home_product_client1);
                }
            }

            if (null != homeProductVector.get(1)) {
                setLayoutParams(homeProductVector.get(1), iv_home_product_client2);
                if (!TextUtils.isEmpty(homeProductVector.get(1).getModuleIconUrl()) && homeProductVector.get(1).getModuleIconUrl().contains(".gif")) {
                    try {
                        Glide.with(MainActivity.activity).load(homeProductVector.get(1).getModuleIconUrl()).into(iv_home_product_client2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Glide.with(MainActivity.activity).load(homeProductVector.get(1).getModuleIconUrl()).into(iv_home_product_client2);
                }
            }

            if (null != homeProductVector.get(2)) {
                setLayoutParams(homeProductVector.get(2), iv_home_product_client3);
                if (!TextUtils.isEmpty(homeProductVector.get(2).getModuleIconUrl()) && homeProductVector.get(2).getModuleIconUrl().contains(".gif")) {
                    try {
                        Glide.with(MainActivity.activity).load(homeProductVector.get(2).getModuleIconUrl()).into(iv_home_product_client3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Glide.with(MainActivity.activity).load(homeProductVector.get(2).getModuleIconUrl()).into(iv_home_product_client3);
                }
            }
        }
    }

    /**
     * Sizes a tile from the screen width and the module's icon aspect ratio. It must run before
     * the image load so the view already has its final size.
     */
    private void setLayoutParams(Module module, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is a third of the screen plus 10 dp in pixels. For example, a 1080 px screen
        // gives 360, plus dip2px(10) of 30 at density 3, for 390.
        params.width = (AppEnvironment.getIntance(context).screen_width / 3 + DensityUtil.dip2px(10.0f));

        // Multiplies before dividing so integer division keeps precision. For example, width 390
        // and a 300x200 icon give 390*200/300 = 260. A non-numeric or null size makes parseInt
        // throw, and an icon width of 0 throws ArithmeticException.
        params.height = (params.width * (Integer.parseInt(module.getModuleIconHeight())) / (Integer.parseInt(module.getModuleIconWidth())));
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_product_client1:
                if (null != homeProductVector && homeProductVector.size() > 0 && null != homeProductVector.get(0)) {
                    // Only a RUN_LOCAL module with the healthy code switches inside MainActivity
                    // instead of running the module. This cast requires context to be the
                    // MainActivity.
                    if ("RUN_LOCAL".equals(homeProductVector.get(0).getModuleRunType())
                            && "HOME_PRODUCT_HEALTHY".equals(homeProductVector.get(0).getModuleCode())) {
                        MainActivity mainacty = (MainActivity) this.context;
                        mainacty.showViewWithType(MainActivity.SHOW_TYPE_HEALTH);
                        ((MainActivity) context).selectFragment(MainActivity.SHOW_TYPE_HEALTH);
                    } else {
                        // Any other module is launched through ModuleOp and recorded as a behavior
                        // event keyed by its run URL and description.
                        ModuleOp.moduleRun(context, homeProductVector.get(0), user);
                        //行为维度统计
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                                "重点功能", homeProductVector.get(0).getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", homeProductVector.get(0).getModuleDesc() + "_" + "action", "click");

                    }
                }
                break;
            case R.id.home_product_client2:
                if (null != homeProductVector && homeProductVector.size() > 1 && null != homeProductVector.get(1)) {
                    if ("RUN_LOCAL".equals(homeProductVector.get(1).getModuleRunType())
                            && "HOME_PRODUCT_SERVICE".equals(homeProductVector.get(1).getModuleCode())) {
                        MainActivity mainacty = (MainActivity) this.context;
                        mainacty.showViewWithType(MainActivity.SHOW_TYPE_SERVE);
                        ((MainActivity) context).selectFragment(MainActivity.SHOW_TYPE_SERVE);
                    } else {
                        ModuleOp.moduleRun(context, homeProductVector.get(1), user);
                        //行为维度统计
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                                "重点功能", homeProductVector.get(1).getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", homeProductVector.get(1).getModuleDesc() + "_" + "action", "click");
                    }
                }
                break;
            case R.id.home_product_client3:
                if (null != homeProductVector && homeProductVector.size() > 2 && null != homeProductVector.get(2)) {
                    // The third client tile has no local branch; it always runs through ModuleOp.
                    ModuleOp.moduleRun(context, homeProductVector.get(2), user);
                    //行为维度统计
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                            "重点功能", homeProductVector.get(2).getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", homeProductVector.get(2).getModuleDesc() + "_" + "action", "click");
                }
                break;

            case R.id.home_product_sale1:
                // The page switch flag chooses between the two URL sets. Both pages get whiteFlag,
                // which stays "N" until a validation result has arrived.
                if (MainSpOp.getPageSwitchFlag()) {
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html?whiteFlag=" + whiteFlag, "3", "首页");
                    //行为维度统计,首页小额保险
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                            "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html", System.currentTimeMillis() + "", "1", "click", "小额保险", "click");

                } else {
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/xiaoebaoxianzhanye/html/index.html?whiteFlag=" + whiteFlag, "3", "首页");
                    //行为维度统计,首页小额保险
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                            "重点功能", BaseConstant.PROXY_IP_HEAD + "/xiaoebaoxianzhanye/html/index.html?", System.currentTimeMillis() + "", "1", "click", "小额保险", "click");
                }

                break;

            case R.id.home_product_sale2:
                // The second sales tile only logs here; its page opens in actionPerformed after
                // the SMS code is checked.
                if (MainSpOp.getPageSwitchFlag()) {

                    //行为维度统计,首页佣金查询
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                            "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?" + "function01=" + MainSpOp.getFunction01() + "&" + "function02" + MainSpOp.getFunction02(),
                            System.currentTimeMillis() + "", "1", "click", "佣金查询", "click");
                } else {

                    //行为维度统计,首页佣金查询
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                            "重点功能", BaseConstant.PROXY_IP_HEAD + "/zhanyezhushou/commisionQuery/commisionQuery.html?" + "function01=" + MainSpOp.getFunction01() + "&" + "function02" + MainSpOp.getFunction02(),
                            System.currentTimeMillis() + "", "1", "click", "佣金查询", "click");
                }
                // Checks run in a fixed order. A white-list mobile wins even without permissions.
                // Next, missing function01 and function02 shows the no-permission dialog and
                // re-validates. Otherwise the agent mobile gets the code, and with no number at
                // all only re-validation is sent.
                if (!TextUtils.isEmpty(whiteMobile)) {
                    mobiles = whiteMobile;
                    accountOp.sendSms(whiteMobile);
                    // Setting up alone makes both the dialog title and the post-check navigation
                    // target the commission page.
                    isSalse_up = true;
                    isSalse_down = false;
                } else if (!(MainSpOp.getFunction01() || MainSpOp.getFunction02())) {
                    // The dialog opens at once, and the re-validation refreshes the cached flags
                    // for the next click.
                    showNoAgreedDialog();
                    accountOp.validCommisionBusiness();
                } else if (!TextUtils.isEmpty(whiteMobile)) {
                    mobiles = whiteMobile;
                    accountOp.sendSms(whiteMobile);
                    isSalse_up = true;
                    isSalse_down = false;
                } else if (!TextUtils.isEmpty(agentMobile)) {
                    mobiles = agentMobile;
                    accountOp.sendSms(agentMobile);
                    isSalse_up = true;
                    isSalse_down = false;
                } else {
                    // Permission is present but no number is cached, so no code is sent; this only
                    // requests fresh data containing the numbers.
                    accountOp.validCommisionBusiness();
                }

                break;

            case R.id.home_product_sale3:
                // A white-list mobile opens the business page directly, with no permission check
                // and no behavior event.
                if (!TextUtils.isEmpty(whiteMobile)) {
                    if (MainSpOp.getPageSwitchFlag()) {
                        BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03=" + MainSpOp.getFunction03() + "&function04=" + MainSpOp.getFunction04() + "&whiteFlag="
                                + whiteFlag, "3", "首页");
                    } else {
                        BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/zhanyezhushou/businessQuery/businessQuery.html?function03=" + MainSpOp.getFunction03() + "&function04=" + MainSpOp.getFunction04() + "&whiteFlag="
                                + whiteFlag, "3", "首页");

                    }

                } else {
                    // Without function03 or function04 the no-permission dialog opens and the
                    // flags are re-validated; the page opens only when at least one is granted.
                    if (!(MainSpOp.getFunction03() || MainSpOp.getFunction04())) {
                        showNoAgreedDialog();
                        accountOp.validCommisionBusiness();
                    } else {
                        if (MainSpOp.getPageSwitchFlag()) {
                            BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03=" + MainSpOp.getFunction03() + "&function04=" + MainSpOp.getFunction04() + "&whiteFlag="
                                    + whiteFlag, "3", "首页");

                            //行为维度统计,首页保单管理
                            BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                                    "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?" + "function03=" + MainSpOp.getFunction03() + "&" + "function04" + MainSpOp.getFunction04(),
                                    System.currentTimeMillis() + "", "1", "click", "保单管理", "click");
                        } else {
                            BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/zhanyezhushou/businessQuery/businessQuery.html?function03=" + MainSpOp.getFunction03() + "&function04=" + MainSpOp.getFunction04() + "&whiteFlag="
                                    + whiteFlag, "3", "首页");

                            //行为维度统计,首页保单管理
                            BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                                    "重点功能", BaseConstant.PROXY_IP_HEAD + "/zhanyezhushou/businessQuery/businessQuery.html?" + "function03=" + MainSpOp.getFunction03() + "&" + "function04" + MainSpOp.getFunction04(),
                                    System.currentTimeMillis() + "", "1", "click", "保单管理", "click");

                        }
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Builds the SMS dialog and rebinds the shared view fields to it, then starts the countdown
     * and creates dialogHandle. It is called only when myDialog is null.
     */
    private void showSmsdDialog(String title) {

        myDialog = new DialogManager(context)
                .createCommonDialog(R.layout.linearlayout_item_dialog_agent_sms_confim);

        Window window = myDialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // An AlertDialog sets this flag by default, which keeps the soft keyboard from showing.
        // Clearing it lets the code field receive input.
        myDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_send_mobile = (TextView) window.findViewById(R.id.tv_send_mobile);
        mobile_code = (EditText) window.findViewById(R.id.id_edittext_mobile_code);
        button_ok = (TextView) window.findViewById(R.id.id_button_ok);
        title_text = (TextView) window.findViewById(R.id.id_textview_title_text);
        send_sms_code = (TextView) window.findViewById(R.id.tv_send_smscode);
        // The title changes only when exactly one of the two flags is set; otherwise the layout's
        // own title text stays.
        if (isSalse_up && !isSalse_down) {
            title_text.setText("佣金查询");
        } else if (!isSalse_up && isSalse_down) {
            title_text.setText("保单管理");
        }

        mobile_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The button looks enabled only at exactly six characters. This changes the
                // background alone, so a click is still handled at any non-empty length.
                if (6 == s.length()) {

                    button_ok.setBackgroundResource(R.drawable.lorvirel_bt_able);
                } else {

                    button_ok.setBackgroundResource(R.drawable.lorvirel_bt_disable);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The countdown starts as soon as the dialog opens, because a code has just been sent
        // successfully.
        startTime2();

        ImageView button_cannel = (ImageView) window.findViewById(R.id.id_button_cannel);

        tv_send_mobile.setText
                ("验证码已发送到您的" + mobiles);
        // The no-argument Handler binds to the looper of the thread that builds the dialog.
        // Closing and error handling are therefore posted to it rather than done inside
        // actionPerformed.
        dialogHandle = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {

                    case CLOSE_DIALOG: {
                        // 关闭dialog
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        // Clearing the reference lets the next successful send open a fresh
                        // dialog.
                        myDialog = null;

                    }
                    break;
                    case SMS_CODE_ERROR:
                        ToastUtil.toast("" + msg.obj);
                        // Clears the wrong code so the user can type a new one.
                        mobile_code.setText("");
                        break;
                    default: {
                        super.handleMessage(msg);
                    }
                    break;
                }
            }
        };

        send_sms_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The resend works only when the label equals the text onFinish writes back. While
                // counting down the label reads like "42s", so clicks are ignored.
                if ("发送".equals(send_sms_code.getText().toString())) {
                    accountOp.sendSms(mobiles);
                    isSalse_up = true;
                    isSalse_down = false;
                    startTime2();
                }

            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty field is refused here; any other length is sent to the server for
                // checking.
                if (!TextUtils.isEmpty(mobile_code.getText().toString())) {

                    accountOp.validateSmsCode(mobile_code.getText().toString());
                } else {
                    ToastUtil.toast("验证码不能为空");
                }

            }
        });

        button_cannel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                // Cancelling and dropping the timer stops the ticks, and the next startTime2 call
                // builds a new one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                myDialog = null;
            }
        });

    }

    /** 60秒倒计时 **/
    private void startTime2() {
        // Creates the 60-second, 1-second-step timer once and reuses it. start() on an existing
        // CountDownTimer restarts it from the full 60 seconds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {

                    send_sms_code.setBackgroundResource(R.drawable.lorvirel_bt_disable);
                    send_sms_code.setEnabled(false);
                    // Integer division gives whole seconds; for example, 42999 ms remaining shows
                    // "42s".
                    send_sms_code.setText(millisUntilFinished / 1000 + "s");
                }

                // onFinish restores the enabled look and the label that the resend click checks
                // for.
                public void onFinish() {

                    send_sms_code.setEnabled(true);
                    send_sms_code.setBackgroundResource(R.drawable.lorvirel_bt_able);
                    send_sms_code.setText("发送");
                }
            };
            countDownTimer.start();
        } else {
            countDownTimer.start();
        }

    }


    /**
     * 未开通权限时的提示框
     **/
    private void showNoAgreedDialog() {
        // This dialog also goes into myDialog, so while it is open a successful SMS send will not
        // build the code dialog.
        myDialog = new DialogManager(context)
                .createCommonDialog(R.layout.linearlayout_item_dialog_agent_agreen_confim);

        Window window = myDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

        TextView button_ok = (TextView) window.findViewById(R.id.id_button_ok);
        ImageView button_cannel = (ImageView) window.findViewById(R.id.id_button_cannel);

        button_cannel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }

                myDialog = null;
            }
        });

        // Both buttons only close the dialog; neither one starts any further action.
        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                myDialog = null;
            }
        });

    }


    @Override
    public void actionPerformed(ActionEvent event) {

        // Each case casts the event to the type that belongs to its event code.
        switch (event.getEventType()) {

            case AccountEvent.CLIENT_EVENT_VALID_COMMISION_FINISH:
                ValidCommisionBusinessEvent validCommisionBusinessEvent = (ValidCommisionBusinessEvent) event;
                // When the result is not ok, the cached flags, the numbers and whiteFlag all stay
                // unchanged.
                if (validCommisionBusinessEvent.isOk) {

                    // Only the exact string "Y" grants a permission; null or any other value
                    // stores false.
                    if ("Y".equals(validCommisionBusinessEvent.function01)) {
                        funtion1 = true;
                        MainSpOp.setFunction01(funtion1);
                    } else {
                        funtion1 = false;
                        MainSpOp.setFunction01(funtion1);
                    }
                    if ("Y".equals(validCommisionBusinessEvent.function02)) {
                        funtion2 = true;
                        MainSpOp.setFunction02(funtion2);
                    } else {
                        funtion2 = false;
                        MainSpOp.setFunction02(funtion2);
                    }
                    if ("Y".equals(validCommisionBusinessEvent.function03)) {
                        funtion3 = true;
                        MainSpOp.setFunction03(funtion3);
                    } else {
                        funtion3 = false;
                        MainSpOp.setFunction03(funtion3);
                    }
                    if ("Y".equals(validCommisionBusinessEvent.function04)) {
                        funtion4 = true;
                        MainSpOp.setFunction04(funtion4);
                    } else {
                        funtion4 = false;
                        MainSpOp.setFunction04(funtion4);
                    }

                    // Both numbers are stored as received, so a missing white-list mobile in the
                    // result removes the previously cached one.
                    MainSpOp.setAgentMobile(validCommisionBusinessEvent.phoneNo);
                    MainSpOp.setWhiteMobile(validCommisionBusinessEvent.whiteMobile);
                    // agentMobile and whiteMobile are re-read from preferences after saving, so the
                    // fields match what was stored.
                    agentMobile = MainSpOp.getAgentMobile();
                    whiteMobile = MainSpOp.getWhiteMobile();

                    // For example, a stored white-list mobile of "" or null gives "N", and any
                    // non-empty number gives "Y".
                    if (TextUtils.isEmpty(MainSpOp.getWhiteMobile())) {
                        whiteFlag = "N";
                    } else {
                        whiteFlag = "Y";
                    }

                }
                break;
            case AccountEvent.CLIENT_EVENT_SEND_SMS_FINISH:
                SendSmsEvent sendSmsEvent = (SendSmsEvent) event;
                if (sendSmsEvent.isOk) {
                    // If a dialog already exists, a successful resend changes nothing here; the
                    // dialog's own button restarts the countdown.
                    if (myDialog == null) {
                        showSmsdDialog("温馨提示");
                    }

                } else {
                    // A failed send only shows the server message; no dialog opens.
                    ToastUtil.toast(MainActivity.activity, sendSmsEvent.message);
                }
                break;
            case AccountEvent.CLIENT_EVENT_CHECK_SMS_CODE_FINISH:
                ValidateSmsEvent validateSmsEvent = (ValidateSmsEvent) event;
                if (validateSmsEvent.isOk) {
                    // The close is posted to dialogHandle, while the navigation below runs at once
                    // in this call.
                    dialogHandle.sendEmptyMessage(CLOSE_DIALOG);
                    // Up alone leads to the commission page with function01, function02 and
                    // whiteFlag as query values. The flag assignments inside repeat the state that
                    // was just checked.
                    if (isSalse_up && !isSalse_down) {
                        isSalse_up = true;
                        isSalse_down = false;
                        if (MainSpOp.getPageSwitchFlag()) {
                            BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?function01=" + MainSpOp.getFunction01() + "&function02=" + MainSpOp.getFunction02() + "&whiteFlag="
                                    + whiteFlag, "3", "首页");

                            //行为维度统计,首页佣金查询
                            BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                                    "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?" + "function01=" + MainSpOp.getFunction01() + "&" + "function02" + MainSpOp.getFunction02(),
                                    System.currentTimeMillis() + "", "1", "click", "业务管理", "click");
                        } else {
                            BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/zhanyezhushou/commisionQuery/commisionQuery.html?function01=" + MainSpOp.getFunction01() + "&function02=" + MainSpOp.getFunction02() + "&whiteFlag="
                                    + whiteFlag, "3", "首页");
                            //行为维度统计,首页佣金查询
                            BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                                    "重点功能", BaseConstant.PROXY_IP_HEAD + "/zhanyezhushou/commisionQuery/commisionQuery.html?" + "function01=" + MainSpOp.getFunction01() + "&" + "function02" + MainSpOp.getFunction02(),
                                    System.currentTimeMillis() + "", "1", "click", "业务管理", "click");

                        }

                    } else if (!isSalse_up && isSalse_down) {
                        // Down alone leads to the business page through the launcher that takes no
                        // source label.
                        isSalse_up = false;
                        isSalse_down = true;
                        if (MainSpOp.getPageSwitchFlag()) {
                            BrowerX5Activity.gotoBrowerX5Activity(context,BaseConstant.PROXY_IP_HEAD + "/SL_EFS/zhanyezhushou/businessQuery/index.html?function03=" + MainSpOp.getFunction03() + "&function04" + MainSpOp.getFunction04(), "3");
                        } else {
                            BrowerX5Activity.gotoBrowerX5Activity(context,BaseConstant.PROXY_IP_HEAD + "/zhanyezhushou/businessQuery/businessQuery.html?function03=" + MainSpOp.getFunction03() + "&function04" + MainSpOp.getFunction04(), "3");
                        }
                    }
                } else {
                    // Message.obtain takes a pooled message. The server text rides in obj, and the
                    // handler toasts it and clears the field.
                    Message smsMess = Message.obtain();
                    smsMess.obj = validateSmsEvent.message;
                    smsMess.what = SMS_CODE_ERROR;
                    dialogHandle.sendMessage(smsMess);
                }
                break;


            default:
                break;
        }
    }

}
