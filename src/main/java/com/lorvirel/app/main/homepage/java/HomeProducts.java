/*
 * Drives the featured-product area of the home screen's personal section for three user kinds
 * chosen by userType. It shows one of three containers, sizes and fills the customer tiles from
 * module data, and sends each tile tap to a module run, a MainActivity tab or an in-app browser
 * page. Network work goes through accountOp, and its results come back later through
 * actionPerformed. That handler updates shared state: commission flags and mobiles kept in
 * MainSpOp, the consultant flag, and the dialog fields myDialog, consultantDialog, countDownTimer
 * and dialogHandle. setDataWithUser, which the constructor calls, must run before clicks are
 * handled, because it loads user, homeProductVector and MainSpOp.
 */
package com.lorvirel.app.main.homepage.java;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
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
import com.lorvirel.app.main.account.event.CheckConsultanAuthEvent;
import com.lorvirel.app.main.account.event.QueryConsultantInfoEvent;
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
 * Description: 首页个人中心用户主推产品区域
 * <p>
 */
public class HomeProducts implements View.OnClickListener,ActionEventListener {
    /**
     * Mobile number the SMS code is sent to and shown in the SMS dialog. The sale2 tap sets it
     * from whiteMobile or agentMobile, and it stays null until one of those branches runs.
     */
    private String mobiles;
    private String agentMobile;
    /**
     * Preference store for the four function flags, the agent mobile and the white-list mobile.
     * Its values outlive this object, so a fresh screen starts from the last validation result.
     */
    private MainSharedPrefrerencesOP MainSpOp;
    /**
     * Featured modules from ModuleOp, refreshed on each setDataWithUser. Index 0, 1 and 2 feed
     * client tiles 1, 2 and 3. Tile loading needs at least three entries, but each click only
     * checks the index it uses.
     */
    private Vector<Module> homeProductVector;
    private Context context;
    private RelativeLayout ll_user_home_product;//用户主推产品
    private LinearLayout ll_salse_home_product;//业务员主推产品
    private LinearLayout ll_staff_home_product;//员工主推产品
    private GifImageView iv_home_product_client1;//用户主推产品1用户功能
    private GifImageView iv_home_product_client2;//用户主推产品2用户功能
    private GifImageView iv_home_product_client3;//用户主推产品3用户功能
    private ImageView iv_home_product_sale1;//业务员主推产品1
    private ImageView iv_home_product_sale2;//业务员主推产品2
    private ImageView iv_home_product_sale3;//业务员主推产品3
    private ImageView iv_home_product_staff1;//员工主推产品1
    private ImageView iv_home_product_staff2;//员工主推产品2
    private ImageView iv_home_product_staff3;//员工主推产品3
    /**
     * Selects the layout in showHomeProduct: "1", "2" or "3". Any other value leaves all three
     * containers as they were.
     */
    private String userType;
    /**
     * Shared by the SMS, no-agreement and message dialogs. It is non-null while one of them is
     * open, and the SEND_SMS_FINISH event checks that before it opens the SMS dialog.
     */
    private AlertDialog myDialog;
    private TextView button_ok;
    /**
     * Created once by startTime2 and reused. The SMS dialog's cancel button sets it back to null,
     * so the next dialog builds a fresh timer.
     */
    private CountDownTimer countDownTimer;
    private EditText mobile_code;
    /**
     * In-memory copies of the four function flags, loaded from MainSpOp in showSalseHomeProduct
     * and overwritten when a commission validation succeeds. The click branches read MainSpOp
     * directly instead.
     */
    private boolean funtion1;
    private boolean funtion2;
    private boolean funtion3;
    private boolean funtion4;
    /**
     * Message codes handled by dialogHandle: one closes the SMS dialog, the other shows an error
     * toast and clears the typed code.
     */
    private static final int CLOSE_DIALOG = 16;
    private static final int SMS_CODE_ERROR = 32;
    /**
     * Proxy around AccountHttpPostOp. Its calls return nothing here; their results come back as
     * events handled in actionPerformed.
     */
    private AccountOpInterface accountOp;
    private User user;
    private String whiteMobile;
    /**
     * Appended to the sales browser URLs. It stays "N" until a successful commission validation
     * finds a non-empty white-list mobile.
     */
    private String whiteFlag="N";
    /**
     * Together these pick which page and title follow SMS verification. Up-only means the
     * commission query and down-only means policy management. The code shown sets only the up-only
     * state.
     */
    private boolean isSalse_up=false;
    private boolean isSalse_down=false;
    private TextView title_text;
    /**
     * Created in showSmsdDialog. It stays null until that dialog has been shown once, and the
     * SMS-check result handling uses it without a null check.
     */
    Handler dialogHandle;
    private TextView send_sms_code;
    private boolean hasBind;                        //是否绑定级其他用户
    private boolean isConsultanAuth;                //是否开通保险顾问业务
    private AlertDialog consultantDialog;           //保险顾问弹窗
    /**
     * 首页个人中心用户主推产品
     *
     * @param context 上下文
     * @param ll_user_home_product 用户主推产品
     * @param ll_salse_home_product 业务员主推产品
     * @param ll_staff_home_product 员工主推产品
     * @param iv_home_product_client1 用户主推产品1
     * @param iv_home_product_client2 用户主推产品2
     * @param iv_home_product_client3 用户主推产品3
     * @param iv_home_product_sale1 业务员主推产品1
     * @param iv_home_product_sale2 业务员主推产品2
     * @param iv_home_product_sale3 业务员主推产品3
     * @param iv_home_product_staff1 员工主推产品1
     * @param iv_home_product_staff2 员工主推产品2
     * @param iv_home_product_staff3 员工主推产品3
     */
    public HomeProducts(Context context, RelativeLayout ll_user_home_product, LinearLayout ll_salse_home_product, LinearLayout ll_staff_home_product,
                        GifImageView iv_home_product_client1, GifImageView iv_home_product_client2, GifImageView iv_home_product_client3,
                        ImageView iv_home_product_sale1, ImageView iv_home_product_sale2, ImageView iv_home_product_sale3,
                        ImageView iv_home_product_staff1, ImageView iv_home_product_staff2, ImageView iv_home_product_staff3,String userType) {
        // The views are stored before initEvent runs because initEvent attaches click listeners to
        // them. initEvent in turn must run before setDataWithUser, which may call accountOp.
        this.context = context;
        this.ll_user_home_product = ll_user_home_product;
        this.ll_salse_home_product = ll_salse_home_product;
        this.ll_staff_home_product = ll_staff_home_product;
        this.iv_home_product_client1 = iv_home_product_client1;
        this.iv_home_product_client2 = iv_home_product_client2;
        this.iv_home_product_client3 = iv_home_product_client3;
        this.iv_home_product_sale1 = iv_home_product_sale1;
        this.iv_home_product_sale2 = iv_home_product_sale2;
        this.iv_home_product_sale3 = iv_home_product_sale3;
        this.iv_home_product_staff1 = iv_home_product_staff1;
        this.iv_home_product_staff2 = iv_home_product_staff2;
        this.iv_home_product_staff3 = iv_home_product_staff3;
        this.userType=userType;
        // Both flags start false and are recomputed in setDataWithUser. The consultant flag only
        // becomes true later, when the check event succeeds.
        isConsultanAuth=false;
        hasBind=false;
        //业务逻辑初始化
        initEvent();
        //初始化改变数据内容
        setDataWithUser();
    }

    /**
     * 业务逻辑初始化
     */
    private void initEvent() {
        // The op is built with this object as its listener. Its outcomes, such as commission
        // flags, SMS results and consultant data, are handled in actionPerformed by event type.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        // Registers with the shared event hub so that actionPerformed receives account events. The
        // event types switched on there decide which of them this class reacts to.
        EventsHandler.getIntance().registerListener(this);
        // All nine tiles share this object as their click listener. onClick tells them apart by
        // view id, so the ids in the layout must match the R.id cases there.
        iv_home_product_client1.setOnClickListener(this);
        iv_home_product_client2.setOnClickListener(this);
        iv_home_product_client3.setOnClickListener(this);
        iv_home_product_sale1.setOnClickListener(this);
        iv_home_product_sale2.setOnClickListener(this);
        iv_home_product_sale3.setOnClickListener(this);
        iv_home_product_staff1.setOnClickListener(this);
        iv_home_product_staff2.setOnClickListener(this);
        iv_home_product_staff3.setOnClickListener(this);
    }

    /**
     * 刷新内容
     */
    public void setDataWithUser() {
        // The user may be null, for example with no logged-in account. Every later use of user is
        // guarded, or passes it on as it is to ModuleOp.moduleRun.
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        // Loaded again on every refresh, so tiles and clicks always use the latest module list.
        homeProductVector = ModuleOp.getIntance().getHomeProduct(context);
        MainSpOp = MainSharedPrefrerencesOP.getInstance(context);
        // hasBind and isConsultanAuth are recomputed on every refresh for the current user.
        hasBind = false;
        isConsultanAuth = false;
        // Only an IsBinded value of exactly "Y" marks the user as bound. This flag later decides
        // whether the consultant dialog offers a phone call or a questionnaire.
        if(user!=null) {
            if ("Y".equals(user.getIsBinded())) {
                hasBind = true;
                LorviRelLog.logError("hasBind= "+hasBind);
            }
        }
        // Visibility and content are rebuilt on each refresh, so calling setDataWithUser again
        // after a login change brings the tiles up to date.
        showHomeProduct();
    }

    /**
     * 显示用户主推产品
     */
    private void showHomeProduct() {
        // Any exception thrown while the tiles are filled is printed and swallowed. An example is
        // a non-numeric icon size in setLayoutParams. Containers already shown stay visible, and
        // tiles after the failing one keep their old images.
        try {
            if ("1".equals(userType)) {
                ll_user_home_product.setVisibility(View.VISIBLE);
                ll_salse_home_product.setVisibility(View.GONE);
                ll_staff_home_product.setVisibility(View.GONE);
                if(user != null) {
                    // Runs asynchronously. If the check succeeds, actionPerformed sets
                    // isConsultanAuth and swaps tile 3's image, which changes what a tap on tile 3
                    // does.
                    accountOp.checkConsultanAuth();
                }
                // Tile images are set at once from the module list. The consultant image may
                // replace tile 3's image later, when the check event arrives.
                showUserHomeProduct();
            } else if("2".equals(userType)) {
                ll_user_home_product.setVisibility(View.GONE);
                ll_salse_home_product.setVisibility(View.VISIBLE);
                ll_staff_home_product.setVisibility(View.GONE);
                showSalseHomeProduct();
            } else if("3".equals(userType)){
                ll_user_home_product.setVisibility(View.GONE);
                ll_salse_home_product.setVisibility(View.GONE);
                ll_staff_home_product.setVisibility(View.VISIBLE);
                // Type "3" shows the staff container but still runs showUserHomeProduct, which
                // loads module icons into the client tiles inside the hidden user container.
                showUserHomeProduct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示业务员主推产品
     */
    private void showSalseHomeProduct() {
        // Cached values are loaded first so the sales tiles can act before the network answers.
        // validCommisionBusiness then refreshes them through the VALID_COMMISION_FINISH event.
        funtion1=MainSpOp.getFunction01();
        funtion2=MainSpOp.getFunction02();
        funtion3=MainSpOp.getFunction03();
        funtion4=MainSpOp.getFunction04();
        agentMobile = MainSpOp.getAgentMobile();
        whiteMobile=MainSpOp.getWhiteMobile();
        // Without a user no validation is requested, so the cached flags, mobiles and the default
        // whiteFlag "N" remain in use.
        if(user != null) {
            accountOp.validCommisionBusiness();
        }
    }

    /**
     * 显示用户主推产品
     */
    private void showUserHomeProduct() {
        // Loading is all-or-nothing. A null list or one with fewer than three entries leaves all
        // three tiles untouched, while a null entry skips only its own tile.
        if (null == homeProductVector)
            return;
        if (homeProductVector.size()<3)
            return;
        // The size is set before the image loads, so each tile takes the module's aspect ratio at
        // one third of the screen width plus 10 dp.
        if (homeProductVector.get(0)!=null){
            setLayoutParams(homeProductVector.get(0),iv_home_product_client1);
            // Both branches make the same Glide call. URLs containing ".gif" have it wrapped so a
            // load failure is printed. Other URLs, including empty ones, load without that guard,
            // and a failure there reaches the catch in showHomeProduct.
            if((!TextUtils.isEmpty(homeProductVector.get(0).getModuleIconUrl())) && (homeProductVector.get(0).getModuleIconUrl().contains(".gif"))){
                try {
                    Glide.with(MainApplication.context).load(homeProductVector.get(0).getModuleIconUrl()).into(iv_home_product_client1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                Glide.with(MainApplication.context).load(homeProductVector.get(0).getModuleIconUrl()).into(iv_home_product_client1);
            }
        }
        if (homeProductVector.get(1)!=null){
            setLayoutParams(homeProductVector.get(1),iv_home_product_client2);
            if((!TextUtils.isEmpty(homeProductVector.get(1).getModuleIconUrl())) && (homeProductVector.get(1).getModuleIconUrl().contains(".gif"))){
                try {
                    Glide.with(MainApplication.context).load(homeProductVector.get(1).getModuleIconUrl()).into(iv_home_product_client2);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                Glide.with(MainApplication.context).load(homeProductVector.get(1).getModuleIconUrl()).into(iv_home_product_client2);
            }
        }
        if (homeProductVector.get(2)!=null){
            setLayoutParams(homeProductVector.get(2),iv_home_product_client3);
            if((!TextUtils.isEmpty(homeProductVector.get(2).getModuleIconUrl())) && (homeProductVector.get(2).getModuleIconUrl().contains(".gif"))){
                try {
                    Glide.with(MainApplication.context).load(homeProductVector.get(2).getModuleIconUrl()).into(iv_home_product_client3);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                Glide.with(MainApplication.context).load(homeProductVector.get(2).getModuleIconUrl()).into(iv_home_product_client3);
            }
        }
    }

    /**
     * 根据比例设置view的宽高
     *
     * @param module
     * @param view
     */
    private void setLayoutParams(Module module, View view) {
        // Width is a third of the screen plus 10 dp, and height keeps the icon's ratio with
        // integer division. Example: screen 1080 px and dip2px(10) giving 30 means width 360 + 30
        // = 390. An icon of width 300 and height 200 then gives 200 * 390 / 300 = 260. A
        // non-numeric size throws NumberFormatException, and a zero width string throws
        // ArithmeticException.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = AppEnvironment.getIntance(context).screen_width / 3 + DensityUtil.dip2px(10.0F);
        layoutParams.height = (Integer.parseInt(module.getModuleIconHeight()) * layoutParams.width)
                / Integer.parseInt(module.getModuleIconWidth());
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Customer tiles act on module data. Sales tiles open fixed pages under
        // BaseConstant.PROXY_IP_HEAD, gated by the stored function flags. Staff tiles open fixed
        // pages and log the tap first.
        switch (v.getId()) {
            case R.id.home_product_client1://用户主推产品1
                if (homeProductVector!=null&&homeProductVector.size()>0&&homeProductVector.get(0)!=null) {
                    // A local health module switches MainActivity to its health tab instead of
                    // running the module. This cast requires context to be a MainActivity. Any
                    // other module is run through ModuleOp and recorded as a behaviour event.
                    if ("RUN_LOCAL".equals(homeProductVector.get(0).getModuleRunType())&& "HOME_PRODUCT_HEALTHY".equals(homeProductVector.get(0).getModuleCode())){
                        ((MainActivity)context).showViewWithType(MainActivity.SHOW_TYPE_HEALTH);
                        ((MainActivity)context).selectFragment(MainActivity.SHOW_TYPE_HEALTH);
                    }else {
                        ModuleOp.moduleRun(context,homeProductVector.get(0),user);
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", homeProductVector.get(0).getModuleRunUrl(), System.currentTimeMillis()+"", "1", "click", homeProductVector.get(0).getModuleDesc()+"_action", "click");
                    }
                }
                break;
            case R.id.home_product_client2://用户主推产品2
                if (homeProductVector!=null&&homeProductVector.size()>1&&homeProductVector.get(1)!=null) {
                    // Works like tile 1 with the service tab and code. Only the matching RUN_LOCAL
                    // module changes tabs; the rest run normally and are logged.
                    if ("RUN_LOCAL".equals(homeProductVector.get(1).getModuleRunType())&& "HOME_PRODUCT_SERVICE".equals(homeProductVector.get(1).getModuleCode())){
                        ((MainActivity)context).showViewWithType(MainActivity.SHOW_TYPE_SERVE);
                        ((MainActivity)context).selectFragment(MainActivity.SHOW_TYPE_SERVE);
                    }else {
                        ModuleOp.moduleRun(context,homeProductVector.get(1),user);
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", homeProductVector.get(1).getModuleRunUrl(), System.currentTimeMillis()+"", "1", "click", homeProductVector.get(1).getModuleDesc()+"_action", "click");
                    }
                }
                break;
            case R.id.home_product_client3://用户主推产品3
                if (homeProductVector!=null&&homeProductVector.size()>2&&homeProductVector.get(2)!=null) {
                    // Once the consultant check has succeeded, the tap fetches consultant info,
                    // and the result opens the consultant dialog in actionPerformed. Otherwise the
                    // module runs as usual.
                    if (isConsultanAuth) {
                        accountOp.queryConsultantInfo();
                    } else {
                        ModuleOp.moduleRun(context, homeProductVector.get(2), user);
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", homeProductVector.get(2).getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", homeProductVector.get(2).getModuleDesc() + "_action", "click");
                    }
                }
                break;
            case R.id.home_product_sale1://业务员主推产品1
                // Opens without any permission check and passes the current whiteFlag. The logged
                // URL leaves out the query string.
                BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html?whiteFlag="+whiteFlag, "3", "首页");
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html", System.currentTimeMillis()+"", "1", "click","小额保险", "click");
                break;
            case R.id.home_product_sale2://业务员主推产品2
                // The tap is logged before any branch is chosen, so it is recorded even when a
                // dialog or validation follows instead of navigation.
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?function01="+MainSpOp.getFunction01()+"&function02"+MainSpOp.getFunction02(), System.currentTimeMillis()+"", "1", "click","佣金查询", "click");

                // A white-list mobile skips the flag check. Otherwise both flags false shows the
                // no-agreement dialog and asks for validation again. Any other flag state opens
                // the page with agentMobile as the SMS target when one is stored, and re-validates
                // when none is.
                if(!TextUtils.isEmpty(whiteMobile)) {//白名单用户
                    mobiles = whiteMobile;
                    isSalse_up=true;
                    isSalse_down=false;
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?function01="+MainSpOp.getFunction01()+"&function02="+MainSpOp.getFunction02()+"&whiteFlag="+whiteFlag, "3", "首页");
                }else if(!MainSpOp.getFunction01() && !MainSpOp.getFunction02()){//授权-否，业务-否,走接口校验是否勾选3份协议
                    showNoAgreedDialog();
                    accountOp.validCommisionBusiness();
                }else{//授权-是，业务-是、授权-是，业务-否、授权-否，业务-是
                    if(!TextUtils.isEmpty(whiteMobile)) {//白名单用户
                        mobiles = whiteMobile;
                        isSalse_up=true;
                        isSalse_down=false;
                        BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?function01="+MainSpOp.getFunction01()+"&function02="+MainSpOp.getFunction02()+"&whiteFlag="+whiteFlag, "3", "首页");
                    }else if(!TextUtils.isEmpty(agentMobile)) {
                        mobiles = agentMobile;
                        isSalse_up=true;
                        isSalse_down=false;
                        BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?function01="+MainSpOp.getFunction01()+"&function02="+MainSpOp.getFunction02()+"&whiteFlag="+whiteFlag, "3", "首页");
                    }else{
                        accountOp.validCommisionBusiness();
                    }
                }
                break;
            case R.id.home_product_sale3://业务员主推产品3
                if(!TextUtils.isEmpty(whiteMobile)) {//白名单用户
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03="+MainSpOp.getFunction03()+"&function04="+MainSpOp.getFunction04()+"&whiteFlag="+whiteFlag, "3", "首页");
                }else if(!MainSpOp.getFunction03() && !MainSpOp.getFunction04()){//授权-否，业务-否,走接口校验是否勾选3份协议
                    showNoAgreedDialog();
                    accountOp.validCommisionBusiness();
                }else{//授权-是，业务-是、授权-是，业务-否、授权-否，业务-是
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03="+MainSpOp.getFunction03()+"&function04="+MainSpOp.getFunction04()+"&whiteFlag="+whiteFlag, "3", "首页");
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03="+MainSpOp.getFunction03()+"&function04="+MainSpOp.getFunction04(), System.currentTimeMillis()+"", "1", "click","保单管理", "click");
                }
                break;
            case R.id.home_product_staff1://员工主推产品1
                // Each staff tile logs the tap and then opens a fixed page through
                // MainActivity.activity rather than the stored context.
                String achieveSearchUrl = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/internal/achievementSearch/html/index.html";
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", achieveSearchUrl, System.currentTimeMillis()+"", "1", "click","个险业绩查询", "click");
                BrowerX5Activity.gotoBrowerX5Activity(MainActivity.activity, achieveSearchUrl, "3");
                break;
            case R.id.home_product_staff2://员工主推产品2
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", (BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?fromAppIndex=Y"), System.currentTimeMillis()+"", "1", "click","学习资讯", "click");
                BrowerX5Activity.gotoBrowerX5Activity(MainActivity.activity, (BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?fromAppIndex=Y"), "3");
                break;
            case R.id.home_product_staff3://员工主推产品3
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/guinness/src/honour.html", System.currentTimeMillis()+"", "1", "click","荣誉榜", "click");
                BrowerX5Activity.gotoBrowerX5Activity(MainActivity.activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/guinness/src/honour.html", "3");
                break;
        }
    }

    /**
     * 展示短信验证弹窗
     * @param dialogTitle
     */
    private void showSmsdDialog(String dialogTitle){
        //绑定对话框
        AlertDialog dialog = new DialogManager(context).createCommonDialog(R.layout.linearlayout_item_dialog_agent_sms_confim);
        this.myDialog = dialog;
        Window window = dialog.getWindow();
        // A fully transparent window background lets the layout's own shape show without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // Clearing this flag lets the code field take focus for the soft keyboard inside the
        // dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //验证码发送目标
        TextView send_mobile = (TextView) window.findViewById(R.id.tv_send_mobile);
        //输入验证码框
        mobile_code = (EditText) window.findViewById(R.id.id_edittext_mobile_code);
        //确定按钮，提交验证码
        button_ok = (TextView) window.findViewById(R.id.id_button_ok);
        //弹窗标题
        title_text = (TextView) window.findViewById(R.id.id_textview_title_text);
        //发送验证码
        send_sms_code = (TextView) window.findViewById(R.id.tv_send_smscode);
        // The title follows the flow flags. With neither or both flags set, the layout's default
        // title text stays.
        if(isSalse_up&&!isSalse_down){
            title_text.setText("佣金查询");
        }else if(!isSalse_up&&isSalse_down){
            title_text.setText("保单管理");
        }
        // Six characters only switch the OK button's background to the enabled style. Submission
        // itself is gated only by the non-empty check in the OK listener.
        mobile_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(6 == s.length()){
                    button_ok.setBackgroundResource(R.drawable.lorvirel_bt_able);
                }else{
                    button_ok.setBackgroundResource(R.drawable.lorvirel_bt_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The dialog opens after a successful send, so the resend countdown starts at once.
        // send_sms_code must be looked up before this call because the timer writes to it.
        startTime2();
        //取消按钮，关闭弹窗
        ImageView button_cannel = (ImageView) window.findViewById(R.id.id_button_cannel);
        //设置弹窗文案
        send_mobile.setText("验证码已发送到您的"+mobiles);
        //弹窗UI刷新的消息通道
        dialogHandle = new Handler(){
            // Created on the thread that builds the dialog and bound to its looper.
            // actionPerformed posts through it to close the dialog or report a wrong code.
            @Override
            public void handleMessage(Message msg) {
                Object str = null;
                switch (msg.what){
                    case CLOSE_DIALOG:
                        if(null != myDialog){
                            myDialog.dismiss();
                        }
                        myDialog = null;
                        break;
                    case SMS_CODE_ERROR:
                        str = msg.obj;
                        // The event's message is shown as a toast and the input is cleared so a
                        // new code can be typed. The dialog stays open.
                        ToastUtil.toast(""+str);
                        mobile_code.setText("");
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        //验证码发送点击事件
        send_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label reads "发送" only when no countdown is running, since onFinish restores
                // it. During the countdown it shows seconds, so taps do nothing.
                if("发送".equals(send_sms_code.getText().toString())) {
                    accountOp.sendSms(mobiles);
                    isSalse_up=true;
                    isSalse_down=false;
                    startTime2();
                }
            }
        });
        //验证码提交点击事件
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty input is sent for checking. The result comes back as
                // CHECK_SMS_CODE_FINISH, where success closes the dialog and opens the page.
                if(!TextUtils.isEmpty(mobile_code.getText().toString())) {
                    accountOp.validateSmsCode(mobile_code.getText().toString());
                } else {
                    ToastUtil.toast("验证码不能为空");//输入的不是验证码
                }
            }
        });
        //验证码取消点击事件
        button_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also stops and drops the timer, so a later dialog starts a new
                // 60-second countdown instead of reusing this one.
                if(null != myDialog){
                    myDialog.dismiss();
                }
                if(null != countDownTimer){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                myDialog = null;
            }
        });
    }
    /**
     * 倒计时
     */
    private void startTime2() {
        // android 自带的倒计时，第一个参数是总的时间，第二个是间隔时间
        if(null == countDownTimer) {
            // 60 seconds in 1-second ticks. Each tick disables the button and shows whole seconds
            // left; for example 45300 ms becomes "45s". onFinish re-enables it and shows "发送"
            // again.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    send_sms_code.setBackgroundResource(R.drawable.lorvirel_bt_disable);
                    send_sms_code.setEnabled(false);
                    send_sms_code.setText( millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    send_sms_code.setEnabled(true);
                    send_sms_code.setBackgroundResource(R.drawable.lorvirel_bt_able);
                    send_sms_code.setText("发送");
                }
            }.start();
        }else {
            // Reusing the existing timer restarts the same 60-second countdown, which again
            // updates whatever send_sms_code currently refers to.
            countDownTimer.start();
        }
    }
    /**
     * 没有勾选授权协议的弹窗
     */
    private void showNoAgreedDialog(){
        //绑定对话框
        AlertDialog dialog = new DialogManager(context).createCommonDialog(R.layout.linearlayout_item_dialog_agent_agreen_confim);
        // Taking myDialog keeps a later SMS-send success from opening the SMS dialog while this
        // one is open, because that path needs myDialog to be null.
        this.myDialog = dialog;
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        //确定按钮
        TextView button_ok = (TextView) window.findViewById(R.id.id_button_ok);
        //取消按钮，关闭弹窗
        ImageView button_cannel = (ImageView) window.findViewById(R.id.id_button_cannel);
        //取消点击事件
        button_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != myDialog){
                    myDialog.dismiss();
                }
                myDialog = null;
            }
        });
        //确定点击事件，关闭弹窗
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK and cancel buttons do the same thing: dismiss and clear myDialog so other
                // dialogs can open.
                if(null != myDialog){
                    myDialog.dismiss();
                }
                myDialog = null;
            }
        });
    }
    /**
     * isBind picks the variant. A bound user gets the call row, and an unbound user gets the
     * questionnaire button. The avatar loads only for a non-empty fileId, appended to
     * BaseConstant.ONLIEN_UPLOAD_FILED and circle-cropped.
     */
    private void showConsultantDialog(String empName,final String empMobile,final String empNo,String fileId,boolean isBind){
        //绑定对话框
        AlertDialog dialog = new DialogManager(context).createCommonDialog(R.layout.linearlayout_item_dialog_consultant);
        this.consultantDialog = dialog;
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        //姓名
        TextView tv_empName=(TextView)window.findViewById(R.id.tv_empName);
        //工号
        TextView tv_empNo=(TextView)window.findViewById(R.id.tv_empNo);
        //取消按钮
        ImageView iv_cannel=(ImageView) window.findViewById(R.id.iv_cannel);
        //跳转按钮
        ImageView iv_gourl=(ImageView) window.findViewById(R.id.iv_gourl);
        //弹窗文字
        ImageView iv_text=(ImageView) window.findViewById(R.id.iv_text);
        //头像
        ImageView iv_head_bg=(ImageView) window.findViewById(R.id.iv_head_bg);
        //跳转拨打电话
        RelativeLayout ll_go_call=(RelativeLayout) window.findViewById(R.id.ll_go_call);
        if(!TextUtils.isEmpty(fileId)){
            Glide.with(MainApplication.context).load(BaseConstant.ONLIEN_UPLOAD_FILED+fileId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_bg);
        }
        tv_empName.setText(empName);
        tv_empNo.setText("工号："+empNo);
        if(isBind){
            iv_text.setBackgroundResource(R.drawable.home_consultant_text1);
            ll_go_call.setVisibility(View.VISIBLE);
            iv_gourl.setVisibility(View.GONE);
        }else {
            iv_text.setBackgroundResource(R.drawable.home_consultant_text2);
            ll_go_call.setVisibility(View.GONE);
            iv_gourl.setVisibility(View.VISIBLE);
        }
        //取消点击事件，关闭弹窗
        iv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != consultantDialog){
                    consultantDialog.dismiss();
                }
                consultantDialog = null;
            }
        });
        //跳转拨打电话
        ll_go_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != consultantDialog){
                    consultantDialog.dismiss();
                }
                consultantDialog = null;
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The new-task flag goes with starting it from the activity reference.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + empMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.activity.startActivity(intent);
            }
        });
        //跳转问卷调查页面
        iv_gourl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != consultantDialog){
                    consultantDialog.dismiss();
                }
                consultantDialog = null;
                // The questionnaire page gets the consultant's employee number as a query
                // parameter.
                BrowerX5Activity.gotoBrowerX5Activity(MainActivity.activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/insuranceConsultant/html/questionnaire.html?empNo="+empNo, "3");
            }
        });
    }
    /**
     * Shows the given text in a one-button popup that uses the shared myDialog slot. Its OK button
     * dismisses it and clears the slot.
     */
    private void showActionWaitDialog(String jsAction_wait) {

        AlertDialog dialog = new DialogManager(context).createCommonDialog(R.layout.popup_jsalert);
        this.myDialog = dialog;
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        TextView textView = (TextView) window.findViewById(R.id.id_textview_popup_ok);
        TextView textMessage = (TextView) window.findViewById(R.id.tv_alert_message);
        textMessage.setText(jsAction_wait);

        textView.setOnClickListener(new View.OnClickListener() {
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
    public void actionPerformed(ActionEvent actionEvent) {
        // Receives every event the shared hub delivers to this listener. Event types not listed
        // here fall through the default and are ignored.
        switch (actionEvent.getEventType()) {
            case AccountEvent.CLIENT_EVENT_VALID_COMMISION_FINISH:
                //判断是否有佣金查询权限
                ValidCommisionBusinessEvent valid = (ValidCommisionBusinessEvent) actionEvent;
                // Each flag is true only for exactly "Y", so null or any other value gives false.
                // A failed validation leaves the flags, mobiles and whiteFlag unchanged.
                if(valid.isOk){
                    //判断是否有function01权限
                    if("Y".equals(valid.function01))
                        funtion1=true;
                    else
                        funtion1=false;
                    MainSpOp.setFunction01(funtion1);

                    //判断是否有function02权限
                    if("Y".equals(valid.function02))
                        funtion2=true;
                    else
                        funtion2=false;
                    MainSpOp.setFunction02(funtion2);

                    //判断是否有function03权限
                    if("Y".equals(valid.function03))
                        funtion3=true;
                    else
                        funtion3=false;
                    MainSpOp.setFunction03(funtion3);

                    //判断是否有function04权限
                    if("Y".equals(valid.function04))
                        funtion4=true;
                    else
                        funtion4=false;
                    MainSpOp.setFunction04(funtion4);

                    // The mobiles are written to preferences and read back into the fields, so the
                    // fields match what the next screen loads from storage.
                    MainSpOp.setAgentMobile(valid.phoneNo);
                    MainSpOp.setWhiteMobile(valid.whiteMobile);
                    agentMobile=MainSpOp.getAgentMobile();
                    whiteMobile=MainSpOp.getWhiteMobile();
                    // whiteFlag is "Y" only when the stored white-list mobile is non-empty. The
                    // whiteMobile field is refreshed here too, so sale clicks use the same value.
                    whiteFlag=TextUtils.isEmpty(MainSpOp.getWhiteMobile())?"N":"Y";
                }
                break;
            case AccountEvent.CLIENT_EVENT_SEND_SMS_FINISH:
                //发送短信验证码结果
                SendSmsEvent sendSms = (SendSmsEvent)actionEvent;
                // The SMS dialog opens only if no other myDialog is open. A failed send shows the
                // server message as a toast instead.
                if (sendSms.isOk) {
                    if(null == myDialog){
                        showSmsdDialog("温馨提示");
                    }
                }else{
                    ToastUtil.toast(MainActivity.activity,sendSms.message);
                }
                break;
            case AccountEvent.CLIENT_EVENT_CHECK_SMS_CODE_FINISH:
                //校验短信验证码结果
                ValidateSmsEvent validateSmsEvent = (ValidateSmsEvent)actionEvent;
                // The close message is posted before navigation, so the dialog is dismissed
                // through dialogHandle on its looper while the page opens.
                if (validateSmsEvent.isOk) {
                    //取消弹窗
                    dialogHandle.sendEmptyMessage(CLOSE_DIALOG);
                    //访问页面
                    if(isSalse_up&&!isSalse_down){
                        isSalse_up=true;
                        isSalse_down=false;
                        BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?function01="+MainSpOp.getFunction01()+"&function02="+MainSpOp.getFunction02()+"&whiteFlag="+whiteFlag, "3", "首页");
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/commisionQuery/index.html?function01="+MainSpOp.getFunction01()+"&function02"+MainSpOp.getFunction02(), System.currentTimeMillis()+"", "1", "click","业务管理", "click");
                    }else if(!isSalse_up&&isSalse_down){
                        isSalse_up=false;
                        isSalse_down=true;
                        // The policy path builds its URL and opens it without a source tag and
                        // without logging, unlike the commission path above.
                        BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/zhanyezhushou/businessQuery/index.html?function03="+MainSpOp.getFunction03()+"&function04"+MainSpOp.getFunction04(), "3");
                    }
                } else {
                    // The error text travels as msg.obj in a pooled Message, and the handler shows
                    // it and clears the input.
                    Message msg = Message.obtain();
                    msg.obj=validateSmsEvent.message;
                    msg.what = SMS_CODE_ERROR;
                    dialogHandle.sendMessage(msg);
                }
                break;
            case AccountEvent.CLIENT_EVENT_CHECK_CONSULTAN_FINISH:
                //是否开通保险顾问业务
                CheckConsultanAuthEvent checkConsultanAuthEvent = (CheckConsultanAuthEvent) actionEvent;
                if(checkConsultanAuthEvent.isOk){
                    isConsultanAuth=true;
                    // Tile 3's image switches to the module's reserve-2 URL, which also shows that
                    // the tap now opens the consultant flow.
                    if (homeProductVector!=null&&homeProductVector.size()>2&&homeProductVector.get(2)!=null) {
                        Glide.with(MainApplication.context).load(homeProductVector.get(2).getModuleReserve2()).into(iv_home_product_client3);
                    }
                }
                break;
            case AccountEvent.CLIENT_EVENT_QUERY_CONSULTAN_FINISH:
                //查询保险顾问信息
                QueryConsultantInfoEvent queryConsultantInfoEvent=(QueryConsultantInfoEvent) actionEvent;
                // A failed query shows nothing. A successful one opens the consultant dialog,
                // using hasBind as computed at the last refresh.
                if(queryConsultantInfoEvent.isOk){
                    showConsultantDialog(queryConsultantInfoEvent.empName,queryConsultantInfoEvent.empMobile,queryConsultantInfoEvent.empNo,queryConsultantInfoEvent.fileId,hasBind);
                }
                break;
            default:
                break;
        }
    }
}
