/*
 * Runs the app's main screen: five bottom tabs whose fragments share one container. A tab can be
 * chosen by a tap, by the showType intent extra, or by an event, and all three paths end in
 * showViewWithType and selectFragment. selectFragment opens a transaction in a field that
 * hideFragment and showFragment then fill and commit. The activity also receives EventsHandler
 * events, checks the device (proxy, root, emulator) and can offer to exit. It runs the update
 * flow: a thread fetches the version XML, the versions are compared, a dialog downloads the APK on
 * another thread, and progress and results come back through mHandler until the package is checked
 * and installed. initEventListener calls accountOp, which initViews creates, and onResume calls
 * loginOp, which initEventListener creates.
 */
package com.lorvirel.app.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.userbehavior.UserBehaviorService;
import com.lorvirel.app.common.utils.DownloadUtil;
import com.lorvirel.app.common.utils.LightStatusBar;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TencentUtils;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.CustomSeekBar;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetMicroInsuranceCountEvent;
import com.lorvirel.app.main.account.event.PageSwtichEvent;
import com.lorvirel.app.main.account.event.RecordLogInfoEvent;
import com.lorvirel.app.main.account.event.SelectFramentWithTypeEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.app.main.account.view.fragment.MyFragment;
import com.lorvirel.app.main.healthy.view.fragment.HealthyFragment;
import com.lorvirel.app.main.homepage.view.fragment.HomepageFragment1;
import com.lorvirel.app.main.insurance.view.fragment.InsuranceFragment;
import com.lorvirel.app.main.login.event.GetEncryptEvent;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.event.LoginOnIineEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.view.fragment.ServiceFragment;
import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.ModuleUpdateService;
import com.lorvirel.app.module.entity.AppUpdateVersion;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.handlerevent.AppVersionXMLUpdateFinishEvent;
import com.lorvirel.app.module.handlerevent.HandlerXMLResourceUpdate;
import com.lorvirel.app.safety.CheckRootPermission;
import com.lorvirel.app.safety.CheckWifiProxy;
import com.lorvirel.app.safety.EmulatorDetector;
import com.lorvirel.app.third.onlineservice.floatdialog.FloatDialogManager;
import com.lorvirel.app.third.televiselive.PolyvCloudClassHomeActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives events through actionPerformed from the moment initEventListener registers it until
 * onDestroy removes it. Its storage-permission results arrive through the EasyPermissions
 * callbacks.
 */
public class MainActivity extends BaseActivity implements ActionEventListener, EasyPermissions.PermissionCallbacks {

    /**
     * Static handle to the live instance. initViews sets it and onDestroy clears it, so it is null
     * before the first and after the second. This file uses it as the context for proxies, toasts
     * and the login screen.
     */
    public static MainActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Non-null only while selectFragment runs. hideFragment and showFragment add their operations
     * to it, so they must not be called outside selectFragment.
     */
    private FragmentTransaction fragmentTransaction;
    private LinearLayout ll_mian;
    private LinearLayout ll_insurance;
    private LinearLayout ll_serve;
    private LinearLayout ll_health;
    private View ll_my;
    private ImageView iv_main;
    private ImageView iv_insurance;
    private ImageView iv_serve;
    private ImageView iv_health;
    private ImageView iv_my;
    private TextView tv_main;
    private TextView tv_insurance;
    private TextView tv_serve;
    private TextView tv_health;
    private TextView tv_my;
    private View titleBar;

    private TextView tvMyPoints;
    /**
     * The tab currently asked for, normally 1 to 5. The intent extra, tab taps and onNewIntent
     * change it. A tab switch that comes through an event does not change it.
     */
    public int showType = SHOW_TYPE_MAIN;

    /**
     * The values 1 to 5 must not be renumbered: they are passed in the showType extra.
     */
    public static final int SHOW_TYPE_MAIN = 1;
    public static final int SHOW_TYPE_INSURANCE = 2;
    public static final int SHOW_TYPE_SERVE = 3;
    public static final int SHOW_TYPE_HEALTH = 4;
    public static final int SHOW_TYPE_MY = 5;
    public int serverVersion = 0;
    private LoginOpInterface loginOp;
    /**
     * The five tab fragments start as null. getFragment creates each one on first use and keeps it
     * for the activity's life. hideFragment and updateAllActivityView skip the tabs that are still
     * null.
     */
    private BaseFragment mHomepageFragment;
    private BaseFragment mInsuranceFragment;
    private BaseFragment mServiceFragment;
    private BaseFragment mHealthyFragment;
    private BaseFragment mMyFragment;
    /**
     * The logged-in user from MainApplication, read again in initEventListener and onResume. Null
     * means nobody is logged in, which turns off the order count, the key check and the
     * pattern-lock service.
     */
    private User user;
    private AccountOpInterface accountOp;
    private String system_Model;
    private AppEnvironment appEnvironment;

    /**
     * 用于设置直播参数的AES解密密钥
     */
    private String aeskey = "YOUR_POLYV_AES_KEY";
    /**
     * 用于设置直播参数的AES解密初始向量
     */
    private String iv = "YOUR_POLYV_AES_IV";

    private String config = "YOUR_POLYV_SDK_CONFIG";
    private LinearLayout main_bottom;
    /**
     * Lets onWindowFocusChanged create the float dialog manager only on the first focus change.
     */
    private boolean hasShowFloatfirst = true;
    /**
     * Set by the first back press and cleared by a timer 2000 ms later. A second press while it is
     * set exits the app.
     */
    private boolean isExit = false;
    /**
     * Becomes true when the DOWNLOAD_SUCCESS message arrives. The dialog's install button does
     * nothing but ask the user to wait until then.
     */
    private boolean isOnclick = false;
    /**
     * The update dialog. It is set to null when the user installs from it or closes it. The
     * success handler uses that null to install at once.
     */
    private AlertDialog alertDialog;
    private AlertDialog showTipWithLoginOutDialog;
    private AlertDialog showTipWithOfflineDialog;

    /**
     * The three message codes handled by mHandler: 3 carries a progress percent in obj, 0 reports
     * a checked package and -1 a failure. The values must stay distinct because one switch tells
     * them apart.
     */
    private static final int DOWNLOAD_SUCCESS = 0;
    private static final int UPDATE = 3;
    private static final int DOWNLOAD_FAIL = -1;
    /**
     * AppUpgradeThread writes these paths, and the download listener, the fail handler and
     * apkinstall read them. destDir is resolved once and then reused.
     */
    private File destDir = null;
    private File destFile = null;
    /**
     * A downloaded package that is waiting for the unknown-sources permission. install sets it
     * when the permission is missing and clears it when it goes ahead, and onResume retries it.
     */
    private File pendingInstall = null;
    /**
     * versionName, appUrl and updateContent are filled from the version event. The dialog and the
     * upgrade thread read them later.
     */
    public String versionName;

    public String appUrl = null;
    public String updateContent = null;

    public static final int PERMISSION_STORAGE_CODE = 10002;
    /**
     * Both storage permissions are checked and requested together, as one group.
     */
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String PERMISSION_STORAGE_MSG = "使用该APP需要开启以下权限";

    /**
     * Created on the UI thread inside showDownloadDialog. The download only starts from that
     * dialog, so the handler exists before the listener or the upgrade thread post to it.
     */
    Handler mHandler;
    /**
     * Passes download progress and the final result to mHandler as messages, so the dialog's views
     * are only touched in handleMessage.
     */
    private DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
        @Override
        public void downloading(File file, String url, int percent) {
            // The percent is boxed into msg.obj, and handleMessage unboxes it with an Integer
            // cast.
            Message msg = mHandler.obtainMessage();
            msg.what = UPDATE;
            msg.obj = percent;
            mHandler.sendMessage(msg);
        }

        @Override
        public void downloaded(File file, String url) {
            // DOWNLOAD_SUCCESS is only posted when the file passes checkApkFile. Otherwise
            // DOWNLOAD_FAIL is sent.
            if (destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class. Setup happens in the init methods overridden below.
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns the tab last stored in showType, which may differ from the tab on screen after an
     * event-driven switch.
     */
    public int getShowType() {
        return showType;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {

        // Assigned first because the proxy setup and checkEnvironMent below use this static
        // reference as their context.
        activity = this;
        fragmentManager = this.getSupportFragmentManager();
        ll_mian = (LinearLayout) findView(R.id.ll_main_main);
        ll_serve = (LinearLayout) findView(R.id.ll_main_serve);
        ll_insurance = (LinearLayout) findView(R.id.ll_main_insurance);
        ll_health = (LinearLayout) findView(R.id.ll_main_health);
        ll_my = (View) findView(R.id.ll_main_my);

        iv_main = (ImageView) findView(R.id.iv_main_main);
        iv_insurance = (ImageView) findView(R.id.iv_main_insurance);
        iv_serve = (ImageView) findView(R.id.iv_main_serve);
        iv_health = (ImageView) findView(R.id.iv_main_health);
        iv_my = (ImageView) findView(R.id.iv_main_my);

        tv_main = (TextView) findView(R.id.tv_main_main);
        tv_insurance = (TextView) findView(R.id.tv_main_insurance);
        tv_serve = (TextView) findView(R.id.tv_main_serve);
        tv_health = (TextView) findView(R.id.tv_main_health);
        tv_my = (TextView) findView(R.id.tv_main_my);
        titleBar = (View) findView(R.id.homepage_titlebar);
        main_bottom = (LinearLayout) findView(R.id.main_bottom);
        tvMyPoints = (TextView) findView(R.id.id_tv_main_my_points);
        // A missing extra opens the main tab. A value outside 1 to 5 leaves every tab gray and
        // hides every created fragment, because no case in showBottomBg, getFragment or
        // showFragment matches it.
        showType = getIntent().getIntExtra("showType", SHOW_TYPE_MAIN);
        LorviRelLog.logError("showType=" + showType);
        showViewWithType(showType);

        selectFragment(showType);

        // Closes the welcome screen if it is still alive, so pressing back cannot return to it.
        finishWelcomeActivity();

        system_Model = AppEnvironment.getIntance(this).system_Model;
        appEnvironment = AppEnvironment.getIntance(this);
        // Must exist before checkEnvironMent, which records root and emulator findings through it,
        // and before initEventListener calls pageSwtich on it.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(activity, this), activity);
        checkEnvironMent();


        // Turns off the live SDK's common logging, gives the live client the application context,
        // and hands the VOD client the config string with its key and IV.
        PolyvCommonLog.setDebug(false);
        PolyvLiveSDKClient.getInstance().initContext(getApplication());
        PolyvVodSDKClient.getInstance().setConfig(config,aeskey,iv);


        // Both callback hooks are empty. The callback is only passed along to initX5Environment.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {

            }

            @Override
            public void onCoreInitFinished() {

            }

        };

        QbSdk.initX5Environment(getApplicationContext(), callback);
        // The layout goes full screen first, and then the status bar is set to its light style.
        LightStatusBar.fullScreen(MainActivity.this);//全屏独占
        LightStatusBar.setLightStatusBar(this,true);

    }

    /**
     * 环境检测
     */
    private void checkEnvironMent() {
        try {
            if (CheckWifiProxy.isWifiProxy(activity)) {
                ToastUtil.toast(activity, "您当前网路为代理模式，请谨慎使用，以防信息泄露！");
            }

            if (CheckRootPermission.CheckRootPathSU() || CheckRootPermission.checkRootWhichSU()) {//怀疑有root环境，
                ToastUtil.toast(activity, "您当前设备为root环境，请谨慎使用，以防信息泄露！");
                showTipWithLoginOutDialog("1");
                // The recorded text is the model and system version joined by "-", followed by the
                // finding.
                accountOp.recordLogInfo(appEnvironment.system_Model + "-" + appEnvironment.system_version + "设备为root环境");
                LorviRelLog.logError("CheckRootPermission-->true");
                return;
            }

            EmulatorDetector detector = EmulatorDetector.with(this);
            detector.detectSimple(new EmulatorDetector.OnEmulatorDetectorListener() {
                @Override
                public void onResult(final boolean isEmulator) {
                    // Moves the emulator result onto the UI thread before the dialog is shown and
                    // the log is recorded.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isEmulator) {//是虚拟机，提示登出
                                showTipWithLoginOutDialog("2");
                                accountOp.recordLogInfo(appEnvironment.system_Model + "-" + appEnvironment.system_version + "设备为虚拟机");
                                LorviRelLog.logError("EmulatorDetector-->true");
                            }

                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the tab highlight for type before showing the bar. hideBottomView uses GONE, so the
     * bar takes no space while it is hidden.
     */
    public void showBottomView(int type) {
        showBottomBg(type);
        main_bottom.setVisibility(View.VISIBLE);
    }

    public void hideBottomView() {
        main_bottom.setVisibility(View.GONE);
    }

    private void finishWelcomeActivity() {
        if (WelcomeActivity.activity != null) {
            WelcomeActivity.activity.finish();
        }
    }

    /**
     * The tab named by the new intent's showType extra (the current one without it) is selected,
     * and every created fragment is refreshed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falls back to the current tab when the new intent carries no extra, so the screen only
        // comes to the front.
        showType = intent.getIntExtra("showType", showType);
        showViewWithType(showType);
        selectFragment(showType);
        updateAllActivityView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the behaviour service that startServer started, and clears the static handle so
        // other screens stop using a finished instance.
        UserBehaviorService.stopUserBehaviorService();
        activity = null;
        // Undoes the registerListener call in initEventListener.
        EventsHandler.getIntance().removeListener(this);
        LorviRelLog.logError("MainActivity-onDestroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again because logging in or out elsewhere may have changed it while
        // this screen was in the background.
        user = ((MainApplication) getApplication()).getUser_2();
        // A face log that was not sent is sent again on every resume. It is cleared only when the
        // record-log event reports success.
        if (!TextUtils.isEmpty(ApplicationSharedPreferences.getFaceLog())) {
            accountOp.recordLogInfo(ApplicationSharedPreferences.getFaceLog());
        }
        if (user != null) {
            // Asks for the login encryption key of a logged-in user. A reply with flag "N" logs
            // the user out in actionPerformed.
            loginOp.getEncryptKey(appEnvironment.system_Model + "-" + appEnvironment.system_version);
        }
        showMyPoints();
        // Finishes an install that was waiting for the unknown-sources permission, for example
        // after the user comes back from the settings screen and has allowed it.
        if (pendingInstall != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isHasInstallPermissionWithO(this)) {
            install(pendingInstall);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Creates the float dialog manager once, on the first focus change, when the window is in
        // place.
        if (hasShowFloatfirst) {
            hasShowFloatfirst = false;
            FloatDialogManager.getInstance(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void viewOnClick(View view) {
        // Maps the five tab ids to their types. Any other view opens the main tab.
        switch (view.getId()) {
            case R.id.ll_main_health:
                showType = SHOW_TYPE_HEALTH;
                break;
            case R.id.ll_main_insurance:
                showType = SHOW_TYPE_INSURANCE;
                break;
            case R.id.ll_main_main:
                showType = SHOW_TYPE_MAIN;
                break;
            case R.id.ll_main_my:
                showType = SHOW_TYPE_MY;
                break;
            case R.id.ll_main_serve:
                showType = SHOW_TYPE_SERVE;
                break;
            default:
                showType = SHOW_TYPE_MAIN;
                break;
        }
        showViewWithType(showType);
        selectFragment(showType);
    }

    /**
     * The title bar is hidden for the main and my tabs and shown for the other three. The second
     * bar view is shown only when system_Model equals one of the four listed strings. For example,
     * type 3 on model "ELS-AN00" shows both bars, and type 3 on any other model shows only
     * titleBar.
     */
    public void showViewWithType(int type) {
        if (type == SHOW_TYPE_MAIN || type == SHOW_TYPE_MY) {
            titleBar.setVisibility(View.GONE);
            findView(R.id.homepage_titlebarp40).setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            if ("ANA-AN00".equals(system_Model) || "ELS-AN00".equals(system_Model) || "ANA-TN00".equals(system_Model) || "ELS-TN00".equals(system_Model)) {
                findView(R.id.homepage_titlebarp40).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.homepage_titlebarp40).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // Starts the background services and logs whether the camera check passes.
        startServer();
        LorviRelLog.logError("TencentUtils=" + TencentUtils.isCameraUseable());
    }

    private void startServer() {
        // Both services run for the activity's life. onDestroy stops the behaviour service.
        UserBehaviorService.startUserBehaviorService(this);
        ModuleUpdateService.startModulesUpdateServer(this);
        // The pattern-lock service runs while the user's lock is on (status 0).
        if (user != null && ApplicationSharedPreferences.getLockerStatus(this, user.getUserId()) == 0) {
            PatternUnLockerServer.startPatternUnLockerServer(this);
        }
    }

    @Override
    public void initListener() {
        // Wires the five tab views, whose ids viewOnClick switches on.
        setOnClick(ll_mian);
        setOnClick(ll_insurance);
        setOnClick(ll_serve);
        setOnClick(ll_health);
        setOnClick(ll_my);
    }

    @Override
    public void initEventListener() {
        // loginOp is created here, so onResume depends on this method having run first.
        loginOp = (LoginOpInterface) LocalProxy.newInstance(new LoginHttpPostOp(this, this), this);
        EventsHandler.getIntance().registerListener(this);
        user = ((MainApplication) getApplication()).getUser_2();
        // For a logged-in user the stored order count is reset to 0 before it is fetched again. A
        // user of type "2" who is bound ("Y") and whose non-empty employee number starts with "I"
        // but is not "I001" gets the micro-insurance count request. That branch returns early and
        // skips the update-XML check. For example, "I002" takes the count path, while "I001" takes
        // the pageSwtich path and the update check.
        if (user != null) {
            ApplicationSharedPreferences.setOrderCount(user.getUserId(), 0);
            LorviRelLog.logDbError("MainActivity --initEventListener22");
            OrderOpInterface ooi = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(this), activity);
            if ("2".equals(user.getUserType())&&!TextUtils.isEmpty(user.getEmpNo())&&"Y".equals(user.getIsBinded())&&user.getEmpNo().startsWith("I")&&!"I001".equals(user.getEmpNo())) {
                ooi.getMicroInsuranceCount(this);
                return;
            } else {
                accountOp.pageSwtich();
            }
        }
        // Fetches and parses appUpdateVersion.xml on its own thread, because it is a network call,
        // and hands the result to the handler. Logged-out users reach only this step.
        new AppUpdateXmlDownloadThread(BaseConstant.MODULE_V5_URL + "appUpdateVersion.xml", new HandlerXMLResourceUpdate(this)).start();
    }

    /**
     * The selected tab is drawn red (0xFFFF0000) after all tabs are reset to gray (0xFFA7A7A7),
     * and an unknown type leaves every tab gray.
     */
    private void showBottomBg(int type) {
        resetBottomBg();
        switch (type) {
            case SHOW_TYPE_MAIN:
                iv_main.setBackgroundResource(R.drawable.icon_main_main_sel);
                tv_main.setTextColor(0xFFFF0000);
                break;
            case SHOW_TYPE_INSURANCE:
                iv_insurance.setBackgroundResource(R.drawable.icon_main_insurance_sel);
                tv_insurance.setTextColor(0xFFFF0000);
                break;
            case SHOW_TYPE_SERVE:
                iv_serve.setBackgroundResource(R.drawable.icon_main_serve_sel);
                tv_serve.setTextColor(0xFFFF0000);
                break;
            case SHOW_TYPE_HEALTH:
                iv_health.setBackgroundResource(R.drawable.icon_main_health_sel);
                tv_health.setTextColor(0xFFFF0000);
                break;
            case SHOW_TYPE_MY:
                iv_my.setBackgroundResource(R.drawable.icon_main_my_sel);
                tv_my.setTextColor(0xFFFF0000);
                break;

            default:
                break;
        }
    }

    /**
     * Puts every tab back to its plain icon and gray text.
     */
    private void resetBottomBg() {
        iv_main.setBackgroundResource(R.drawable.icon_main_main);
        tv_main.setTextColor(0xFFA7A7A7);
        iv_insurance.setBackgroundResource(R.drawable.icon_main_insurance);
        tv_insurance.setTextColor(0xFFA7A7A7);
        iv_serve.setBackgroundResource(R.drawable.icon_main_serve);
        tv_serve.setTextColor(0xFFA7A7A7);
        iv_health.setBackgroundResource(R.drawable.icon_main_health);
        tv_health.setTextColor(0xFFA7A7A7);
        iv_my.setBackgroundResource(R.drawable.icon_main_my);
        tv_my.setTextColor(0xFFA7A7A7);

    }

    /**
     * Each call builds one transaction. It highlights the tab, hides the other visible fragments,
     * then shows the tab's fragment if it is added, or adds it under its tag if the manager has no
     * fragment with that tag. For example, the first tap on insurance creates the fragment and
     * adds it as "mInsuranceFragment", and a later tap only shows it. commitAllowingStateLoss
     * keeps a commit after the state is saved from throwing.
     */
    public synchronized void selectFragment(int type) {

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        showBottomBg(type);

        hideFragment(type);
        if (getFragment(type) != null && getFragment(type).isAdded()) {
            showFragment(type);
        } else {
            if (getFragment(type) != null && !getFragment(type).isAdded()) {
                if (fragmentManager.findFragmentByTag(getFragmentTag(type)) == null) {
                    fragmentTransaction.add(R.id.fl_main_content, getFragment(type), getFragmentTag(type)).commitAllowingStateLoss();
                } else {
                    showFragment(type);
                }
            } else {
                showFragment(type);
            }
        }

        // Cleared so that no later call reuses a transaction that is already committed.
        fragmentTransaction = null;

    }

    /**
     * Each tag equals the field name that holds the fragment. An unknown type gives null.
     */
    private String getFragmentTag(int type) {
        String fragmentTag = null;
        switch (type) {
            case SHOW_TYPE_MAIN:
                fragmentTag = "mHomepageFragment";
                break;
            case SHOW_TYPE_INSURANCE:
                fragmentTag = "mInsuranceFragment";
                break;
            case SHOW_TYPE_SERVE:
                fragmentTag = "mServiceFragment";
                break;
            case SHOW_TYPE_HEALTH:
                fragmentTag = "mHealthyFragment";
                break;
            case SHOW_TYPE_MY:
                fragmentTag = "mMyFragment";
                break;
            default:
                break;
        }
        return fragmentTag;
    }
    /**
     * The fragment of one tab; the big-font main screen gives its own.
     */
    protected BaseFragment newTabFragment(int type) {
        switch (type) {
            case SHOW_TYPE_MAIN:
                return new HomepageFragment1();
            case SHOW_TYPE_INSURANCE:
                return new InsuranceFragment();
            case SHOW_TYPE_SERVE:
                return new ServiceFragment();
            case SHOW_TYPE_HEALTH:
                return new HealthyFragment();
            default:
                // Also covers SHOW_TYPE_MY. getFragment calls this only for the five known types.
                return new MyFragment();
        }
    }

    /**
     * Creates the tab's fragment through newTabFragment on first use and returns the same one
     * after that, so each tab has one instance. An unknown type returns null.
     */
    private Fragment getFragment(int type) {
        Fragment fragment = null;
        switch (type) {
            case SHOW_TYPE_MAIN:
                if (mHomepageFragment == null) {
                    mHomepageFragment = newTabFragment(type);
                }
                fragment = mHomepageFragment;
                break;
            case SHOW_TYPE_INSURANCE:
                if (mInsuranceFragment == null) {
                    mInsuranceFragment = newTabFragment(type);
                }
                fragment = mInsuranceFragment;
                break;
            case SHOW_TYPE_SERVE:
                if (mServiceFragment == null) {
                    mServiceFragment = newTabFragment(type);
                }
                fragment = mServiceFragment;
                break;
            case SHOW_TYPE_HEALTH:
                if (mHealthyFragment == null) {
                    mHealthyFragment = newTabFragment(type);
                }
                fragment = mHealthyFragment;
                break;
            case SHOW_TYPE_MY:
                if (mMyFragment == null) {
                    mMyFragment = newTabFragment(type);
                }
                fragment = mMyFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    private void showFragment(int type) {
        // The transaction is committed even when no branch matched, which leaves only the hides
        // from hideFragment. For the five known types getFragment has already filled the field.
        if (type == SHOW_TYPE_MY) {
            fragmentTransaction.show(mMyFragment);
        } else if (type == SHOW_TYPE_MAIN) {
            fragmentTransaction.show(mHomepageFragment);
        } else if (type == SHOW_TYPE_INSURANCE) {
            fragmentTransaction.show(mInsuranceFragment);
        } else if (type == SHOW_TYPE_HEALTH) {
            fragmentTransaction.show(mHealthyFragment);
        } else if (type == SHOW_TYPE_SERVE) {
            fragmentTransaction.show(mServiceFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only adds hide operations to the open transaction and does not commit. Fragments that are
     * already hidden are skipped, so nothing is hidden twice.
     */
    private void hideFragment(int type) {
        if (mMyFragment != null && !mMyFragment.isHidden() && type != SHOW_TYPE_MY) {
            fragmentTransaction.hide(mMyFragment);
        }
        if (mHomepageFragment != null && !mHomepageFragment.isHidden() && type != SHOW_TYPE_MAIN) {
            fragmentTransaction.hide(mHomepageFragment);
        }
        if (mInsuranceFragment != null && !mInsuranceFragment.isHidden() && type != SHOW_TYPE_INSURANCE) {
            fragmentTransaction.hide(mInsuranceFragment);
        }
        if (mServiceFragment != null && !mServiceFragment.isHidden() && type != SHOW_TYPE_SERVE) {
            fragmentTransaction.hide(mServiceFragment);
        }
        if (mHealthyFragment != null && !mHealthyFragment.isHidden() && type != SHOW_TYPE_HEALTH) {
            fragmentTransaction.hide(mHealthyFragment);
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Each case casts the event to the class that carries that event type, so a type must
        // always come with its matching event class.
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_SELECT_FRAMENT_FINISH://切换页面
                SelectFramentWithTypeEvent selectFramentWithTypeEvent = (SelectFramentWithTypeEvent) event;
                // A showType of 0 means no tab was given, and the event is ignored.
                if (selectFramentWithTypeEvent.showType != 0) {
                    showViewWithType(selectFramentWithTypeEvent.showType);
                    selectFragment(selectFramentWithTypeEvent.showType);
                }
                break;
            case ActionEvent.ERROR_EVENT://错误
                ErrorEvent errorEvent = (ErrorEvent) event;
                ErrorEvent.handlerErrorEvent(this, errorEvent.getErrorCode(), errorEvent.getErrorMsg());
                LorviRelLog.logError("error--code=" + errorEvent.getErrorCode() + " msg" + errorEvent.getErrorMsg());
                break;
            case ModuleEvent.CLIENT_EVENT_APP_VERSION_UPDATE_FINISH://版本更新信息
                AppVersionXMLUpdateFinishEvent xmlUpdateFinishEvent = (AppVersionXMLUpdateFinishEvent) event;
                // Only a reply that names a newest version is used. Literal backslash-n pairs are
                // removed from the URL, which is then trimmed. In the notes they become real line
                // breaks, so "A\nB" written with a literal backslash shows on two lines.
                if (!TextUtilsAll.isEmpty(xmlUpdateFinishEvent.appUpdateVersion.getNewestVersion())) {
                    LorviRelLog.logError("AppVersionXMLUpdateFinishEvent-->" + xmlUpdateFinishEvent.appUpdateVersion.toString());
                    appUrl = xmlUpdateFinishEvent.appUpdateVersion.getDownloadUrl();
                    if (!TextUtilsAll.isEmpty(appUrl)) {
                        appUrl = appUrl.replace("\\n", "").trim();
                    }
                    updateContent = xmlUpdateFinishEvent.appUpdateVersion.getUpdateContent();
                    if (!TextUtilsAll.isEmpty(updateContent)) {
                        updateContent = updateContent.replace("\\n", "\n");
                    }
                    versionName = xmlUpdateFinishEvent.appUpdateVersion.getNewestVersion();
                    if (!TextUtilsAll.isEmpty(versionName) && !TextUtilsAll.isEmpty(xmlUpdateFinishEvent.appUpdateVersion.getAdaptVersion())) {
                        // parseNeedUpdate returns 1 for a forced dialog and 2 for an optional one.
                        // 0 deletes any earlier downloaded package, so an old APK does not stay on
                        // disk.
                        int need = parseNeedUpdate(versionName, xmlUpdateFinishEvent.appUpdateVersion.getAdaptVersion());
                        if (need == 1) {//强制更新
                            showDownloadDialog(true);
                        } else if (need == 2) {//可选更新
                            showDownloadDialog(false);
                        } else {//删除已下载的安装包
                            File installDir = new File(FileManager.getDownLoadAppFilePath());
                            if (installDir != null && installDir.exists() && installDir.isFile()) {
                                installDir.delete();
                            }
                        }
                    }
                }
                break;
            case LoginEvent.LOGIN_GET_ENCRYPT://登录密钥校验
                GetEncryptEvent getEncryptEvent = (GetEncryptEvent) event;
                // user is set here, because onResume requests the key only when user is not null.
                // Flag "N" logs out on the server, clears the saved password, sets the user type
                // to "1", drops the app's user and cookies, sends a LoginOnIineEvent and shows the
                // offline dialog.
                if ("N".equals(getEncryptEvent.flag)) {
                    loginOp.loginOut(user.getUserId());
                    ApplicationSharedPreferences.setLastLoginUserPassword("");
                    ApplicationSharedPreferences.setUserType("1");
                    ((MainApplication) getApplication()).setUser(null);
                    CookieUtil.clearCookie();
                    EventsHandler intance = EventsHandler.getIntance();
                    LoginOnIineEvent loginOnIineEvent = new LoginOnIineEvent();
                    // The event must be set before eventHandler is called, because eventHandler
                    // dispatches the event that is currently set.
                    intance.setActionEvent(loginOnIineEvent);
                    intance.eventHandler();
                    showTipWithOffline();
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_RECORD_LOG_INFO_FINISH://记录日志
                RecordLogInfoEvent recordLogInfoEvent = (RecordLogInfoEvent) event;
                // On failure the stored face log is kept, so onResume sends it again.
                if (recordLogInfoEvent.isOk) {
                    LorviRelLog.logError("recordLogInfoEvent");
                    ApplicationSharedPreferences.setFaceLog("");
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_getMicroInsuranceCount://微保订单数
                GetMicroInsuranceCountEvent getMicroInsuranceCountEvent = (GetMicroInsuranceCountEvent) event;
                // The count is stored under the user's id and the badge on the my tab is redrawn
                // from it.
                if (getMicroInsuranceCountEvent.isOk && user != null&&user.getUserId()!=null ) {
                    ApplicationSharedPreferences.setOrderCount(user.getUserId(), getMicroInsuranceCountEvent.orderCount);
                    showMyPoints();
                }
                break;
            case AccountEvent.CLIENT_EVENT_PAGE_SWTICH_FINISH://页面开关
                PageSwtichEvent pageSwtichEvent = (PageSwtichEvent) event;
                // Stores "Y" only when the flag is "ON". Anything else, null included, stores "N".
                ApplicationSharedPreferences.setHasStartServer("ON".equals(pageSwtichEvent.switchFlag) ? "Y" : "N");
                break;
            case LoginEvent.LOGIN_ONLINE_FINISH://跳转到我的页面
                // The intent brings this screen to the front, and onNewIntent then opens the my
                // tab.
                gotoMainActivity(this, SHOW_TYPE_MY);
                break;
        }
    }

    /**
     * Turns each "a.b.c" version into a*10000 + b*100 + c. For example, current 2.3.1 gives 20301
     * and newest 2.4.0 gives 20400. Adapt 2.3.5 gives 20305, which is above the current version,
     * so the result is 1 (forced). Adapt 2.3.0 gives 20300, so the result is 2 (optional). When
     * the current version is not older, the result is 0. A version with fewer than three parts, or
     * a part that is not a number, throws, and the method returns 0.
     */
    private int parseNeedUpdate(String newestVersion, String adaptVersion) {
        try {
            String[] currentVs = AppEnvironment.getIntance(this).versionName.split("\\.");
            int v1 = Integer.parseInt(currentVs[0]) * 10000 + Integer.parseInt(currentVs[1]) * 100 + Integer.parseInt(currentVs[2]);
            String[] newestVs = newestVersion.split("\\.");
            int v2 = Integer.parseInt(newestVs[0]) * 10000 + Integer.parseInt(newestVs[1]) * 100 + Integer.parseInt(newestVs[2]);
            String[] adaptVs = adaptVersion.split("\\.");
            int v3 = Integer.parseInt(adaptVs[0]) * 10000 + Integer.parseInt(adaptVs[1]) * 100 + Integer.parseInt(adaptVs[2]);
            if (v1 < v2) {
                if (v1 >= v3 && v1 < v2) {
                    return 2;//可选
                } else if (v1 < v3) {
                    return 1;//强制
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;//我的版本是最新的
    }

    private void updateActivityView(MainModule mainModule) {
        if (showType == SHOW_TYPE_MY) {
            if ("memberItems".equals(mainModule.getMainModuleName())) {
                mMyFragment.updateViewByModule();
            }
        } else if (showType == SHOW_TYPE_MAIN) {
        } else if (showType == SHOW_TYPE_INSURANCE) {
        } else if (showType == SHOW_TYPE_HEALTH) {
            if ("healthTopBanner".equals(mainModule.getMainModuleName()))
                mHealthyFragment.updateViewByModule();
        } else if (showType == SHOW_TYPE_SERVE) {
            if ("serverItems".equals(mainModule.getMainModuleName())) {
                mServiceFragment.updateViewByModule();
            }
        }
    }

    /**
     * Stops if the fragment manager is already destroyed. Otherwise it refreshes every fragment
     * that has been created, visible or not, and logs whether each one is visible.
     */
    private void updateAllActivityView() {
        LorviRelLog.logError("updateAllActivityView--MainActivity");
        if (fragmentManager.isDestroyed()) return;
        if (mMyFragment != null) {
            LorviRelLog.logError("updateAllActivityView--MainActivity mMyFragment.isVisible()=" + mMyFragment.isVisible());
            mMyFragment.updateViewByModule();
        }
        if (mHomepageFragment != null) {
            LorviRelLog.logError("updateAllActivityView--MainActivity mHomepageFragment.isVisible()=" + mHomepageFragment.isVisible());
            mHomepageFragment.updateViewByModule();
        }
        if (mInsuranceFragment != null) {
            LorviRelLog.logError("updateAllActivityView--MainActivity mInsuranceFragment.isVisible()=" + mInsuranceFragment.isVisible());
            mInsuranceFragment.updateViewByModule();
        }
        if (mHealthyFragment != null) {
            LorviRelLog.logError("updateAllActivityView--MainActivity mHealthyFragment.isVisible()=" + mHealthyFragment.isVisible());
            mHealthyFragment.updateViewByModule();
        }
        if (mServiceFragment != null) {
            LorviRelLog.logError("updateAllActivityView--MainActivity mServiceFragment.isVisible()=" + mServiceFragment.isVisible());
            mServiceFragment.updateViewByModule();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does not call super.onKeyDown and returns false for every key, so back presses go only
        // to exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两次点击退出
            exitBy2Click();
        }
        return false;
    }

    /**
     * A second back press within 2000 ms exits. For presses at 0 and 1500 ms the app exits. For
     * presses at 0 and 2500 ms the second one shows the toast again. The TimerTask clears the flag
     * on the Timer's own thread.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用Timer延迟重置退出状态
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            loginOut();

        }
    }

    private void loginOut() {
        // CookieSyncManager.createInstance must come before getInstance. The session cookies are
        // removed, and the open live-class screen is closed before the app exits.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        if (PolyvCloudClassHomeActivity.activity != null) {
            PolyvCloudClassHomeActivity.activity.finish();
        }
        ((MainApplication) getApplication()).exit();
        // Ends the whole process after the application's own exit routine has run.
        System.exit(0);
    }

    public static void gotoMainActivity(Context context, int showType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showType", showType);
        // REORDER_TO_FRONT brings an existing instance of this screen to the front, and the new
        // extra reaches it through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private void showTipWithOffline() {
        // The dialog is built on the UI thread. It cannot be cancelled by a touch outside or by
        // back, so the user must press one of its two buttons.
        runOnUiThread(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                showTipWithOfflineDialog = new AlertDialog.Builder(MainActivity.this).create();
                Window window = showTipWithOfflineDialog.getWindow();
                // A transparent window background, so only the custom layout is seen.
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//屏蔽背景
                showTipWithOfflineDialog.setCanceledOnTouchOutside(false);
                showTipWithOfflineDialog.setCancelable(false);
                showTipWithOfflineDialog.show();
                // setContentView comes after show() because an AlertDialog puts in its own layout
                // when it is first shown, which would replace a view set earlier.
                showTipWithOfflineDialog.setContentView(R.layout.popup_tip_root);
                TextView tv_submit = (TextView) window.findViewById(R.id.tv_submit);
                TextView tv_go = (TextView) window.findViewById(R.id.tv_go);
                TextView tv_tip_title = (TextView) window.findViewById(R.id.view1);
                TextView tv_tip_content = (TextView) window.findViewById(R.id.tv_tip);
                tv_tip_title.setText(R.string.login_offline);
                tv_tip_content.setText(R.string.login_offline_tip);
                tv_submit.setText("重新登录");
                tv_go.setText("我知道了");
                // "重新登录" closes the dialog and opens the login screen. "我知道了" only closes it. Both
                // clear the field so that a new dialog can be built later.
                tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showTipWithOfflineDialog != null) {
                            showTipWithOfflineDialog.dismiss();
                        }
                        showTipWithOfflineDialog = null;
                        LoginActivity.gotoLoginActivity(activity);
                    }
                });
                tv_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showTipWithOfflineDialog != null) {
                            showTipWithOfflineDialog.dismiss();
                        }
                        showTipWithOfflineDialog = null;
                    }
                });
            }
        });
    }

    /**
     * Type "1" uses the root texts and "2" the emulator texts. Any other value keeps the layout's
     * own text. The submit button closes the dialog and ends the process through loginOut, and the
     * other button only closes it.
     */
    private void showTipWithLoginOutDialog(final String type) {
        runOnUiThread(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                LorviRelLog.logError("showDownloadDialog");
                showTipWithLoginOutDialog = new AlertDialog.Builder(MainActivity.this).create();
                final Window window = showTipWithLoginOutDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//屏蔽背景
                showTipWithLoginOutDialog.setCanceledOnTouchOutside(false);
                showTipWithLoginOutDialog.setCancelable(false);
                showTipWithLoginOutDialog.show();
                showTipWithLoginOutDialog.setContentView(R.layout.popup_tip_root);
                TextView tv_submit = (TextView) window.findViewById(R.id.tv_submit);
                TextView tv_go = (TextView) window.findViewById(R.id.tv_go);
                TextView tv_tip_title = (TextView) window.findViewById(R.id.view1);
                TextView tv_tip_content = (TextView) window.findViewById(R.id.tv_tip);
                if ("1".equals(type)) {
                    tv_tip_title.setText(R.string.root_tip_title);
                    tv_tip_content.setText(R.string.root_tip_content);
                } else if ("2".equals(type)) {
                    tv_tip_title.setText(R.string.virtual_tip_title);
                    tv_tip_content.setText(R.string.virtual_tip_content);
                }
                tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showTipWithLoginOutDialog != null) {
                            showTipWithLoginOutDialog.dismiss();
                            loginOut();
                        }
                        showTipWithLoginOutDialog = null;
                    }
                });
                tv_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showTipWithLoginOutDialog != null) {
                            showTipWithLoginOutDialog.dismiss();
                        }
                        showTipWithLoginOutDialog = null;
                    }
                });
            }
        });
    }

    /**
     * The dialog has two steps: the version and notes, then the progress view. With isMust set,
     * the close icon only shows a toast, and since the dialog cannot be cancelled the user has to
     * update. The submit button starts the download at once if storage is already granted.
     * Otherwise hasSimple asks for permission and onPermissionsGranted starts the download.
     */
    private void showDownloadDialog(final boolean isMust) {
        runOnUiThread(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                LorviRelLog.logError("showDownloadDialog");
                alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                final Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//屏蔽背景
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
                alertDialog.setContentView(R.layout.popup_download_progress);
                final RelativeLayout rl_step1 = (RelativeLayout) window.findViewById(R.id.rl_step1);
                final RelativeLayout rl_step2 = (RelativeLayout) window.findViewById(R.id.rl_setep2);
                ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                TextView tv_version_code = (TextView) window.findViewById(R.id.tv_version_code);
                TextView tv_update_info = (TextView) window.findViewById(R.id.tv_update_info);
                TextView tv_submit = (TextView) window.findViewById(R.id.tv_submit);
                final TextView tv_progress = (TextView) window.findViewById(R.id.tv_progress);
                final TextView tv_load = (TextView) window.findViewById(R.id.tv_load);
                final CustomSeekBar download_progress = (CustomSeekBar) window.findViewById(R.id.download_progress);
                tv_version_code.setText("更新版本 android " + versionName);
                tv_update_info.setText(updateContent);
                tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rl_step1.setVisibility(View.GONE);
                        rl_step2.setVisibility(View.VISIBLE);
                        if (hasSimple()) {
                            new AppUpgradeThread().start();
                        }
                    }
                });
                tv_load.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The install button works only after a checked download. Until then it
                        // asks the user to wait.
                        if (isOnclick) {
                            apkinstall();
                            alertDialog.dismiss();
                            alertDialog = null;
                        } else {
                            ToastUtil.toast("请等待...");
                        }

                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isMust) {
                            ToastUtil.toast("APP功能升级，若不更新暂无法使用，感谢理解~");
                            return;
                        }
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                });

                // Built inside this UI-thread Runnable, so handleMessage runs on the main thread
                // and can update the dialog's views.
                mHandler = new Handler() {
                    @SuppressLint("HandlerLeak")
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case UPDATE:
                                int percent = (Integer) msg.obj;
                                tv_progress.setText(percent + "%");
                                download_progress.setProgress(percent);
                                break;
                            case DOWNLOAD_SUCCESS:
                                tv_load.setBackgroundResource(R.drawable.shape_edit_background_gread15);
                                isOnclick = true;
                                // If an optional dialog was closed during the download,
                                // alertDialog is null and the install starts on its own when the
                                // download succeeds.
                                if (null == alertDialog) {
                                    apkinstall();
                                }
                                break;
                            case DOWNLOAD_FAIL:
                                // A failed or rejected download is deleted so that it cannot be
                                // installed later.
                                delFile(destFile);
                                Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        });
    }

    /**
     * Hands destFile to install, which handles the permission and the URI.
     */
    private void apkinstall() {
        Uri uri = Uri.fromFile(destFile);
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        install(destFile);
    }

    /**
     * Returns true only when the archive's package name equals this app's and its signature set
     * matches the installed app's. For example, an APK with the same name but another signing
     * certificate gives false. Any exception also gives false.
     */
    public boolean checkApkFile(String apkFilePath) {
        boolean result = false;
        try {
            PackageManager pManager = this.getPackageManager();
            PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (pInfo != null && getPackageName().equals(pInfo.packageName)) {
                PackageInfo ownInfo = pManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                result = hasSameSignatures(ownInfo.signatures, pInfo.signatures);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null arrays, an empty expected array or different lengths give false. Otherwise the
     * signatures are compared as sets, so [A, B] and [B, A] match.
     */
    private static boolean hasSameSignatures(Signature[] expected, Signature[] actual) {
        if (expected == null || actual == null || expected.length == 0 || expected.length != actual.length) {
            return false;
        }
        return new HashSet<>(Arrays.asList(expected)).equals(new HashSet<>(Arrays.asList(actual)));
    }

    /**
     * Null, missing paths and directories are ignored. The result of delete is not checked.
     */
    public void delFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Asks for the unknown-sources permission first; without it only its settings screen opens,
     * and onResume installs once it is granted. A missing file returns silently.
     */
    public void install(File file) {
        // appInstall opens the permission settings if needed. The check just after it then stores
        // the file so that onResume can try again.
        appInstall(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isHasInstallPermissionWithO(this)) {
            pendingInstall = file;
            return;
        }
        pendingInstall = null;
        try {
            // 直接检验
            if (!file.exists()) {
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);

            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {           //Android 7.0及以上
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                apkUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.lorvirel.app.fileprovider", file);
            } else {                                                 //否则
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apkUri = Uri.parse("file://" + file.toString());
            }
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        // A null context does nothing. NEW_TASK lets any context start the settings screen.
        if (null == context)
            return;
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Android 8.0+
     * 先判断是否有安装未知来源应用的权限
     *
     * @return 是否有安装未知来源应用的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * On Android 8.0 and later, opens the unknown-sources settings screen when installs are not
     * allowed.
     */
    private void appInstall(Context context) {
        boolean haveInstallPermission;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//先获取是否有安装未知来源应用的权限
            haveInstallPermission = MainActivity.this.isHasInstallPermissionWithO(context);
            if (!haveInstallPermission) {//没有权限
                startInstallPermissionSettingActivity(context);
            }
        }
    }

    /**
     * The badge is hidden first. It is shown only for a logged-in user whose stored count is above
     * 0, so a count of 3 shows "3".
     */
    private void showMyPoints() {
        tvMyPoints.setVisibility(View.GONE);
        if (user != null&&user.getUserId()!=null) {
            int orderCount = ApplicationSharedPreferences.getOrderCount(user.getUserId());
            if (orderCount > 0) {
                tvMyPoints.setText(orderCount + "");
                tvMyPoints.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when both storage permissions are granted.
     */
    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * Without both permissions it starts a request and returns false. When EasyPermissions calls
     * it again after the grant, the return value is dropped, so onPermissionsGranted is what
     * starts the download.
     */
    @AfterPermissionGranted(PERMISSION_STORAGE_CODE)
    public boolean hasSimple() {
        if (hasStoragePermission(this)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LorviRelLog.logError("onPermissionsGranted requestCode=" + requestCode + " perms=" + perms);
        // Starts the APK download for the storage request that the update dialog began.
        if (PERMISSION_STORAGE_CODE == requestCode) {
            new AppUpgradeThread().start();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    class AppUpgradeThread extends Thread {

        @Override
        public void run() {

            if (destDir == null) {
                destDir = new File(FileManager.getDownloadPath());
            }

            // Goes on when the folder already exists or mkdirs has just made it.
            if (destDir.exists() || destDir.mkdirs()) {
                destFile = new File(FileManager.getDownLoadAppFilePath());
                if (destFile.exists() && destFile.isFile()) {
                    delFile(destFile);
                }
                try {

                    LorviRelLog.logInfo("DownloadUtil.download");
                    if (appUrl.contains("https:")) {
                        DownloadUtil.download(appUrl, destFile, false, downloadListener);
                    } else {
                        appUrl = appUrl.replace("http:", "https:");
                        DownloadUtil.download(appUrl, destFile, false, downloadListener);
                    }
                } catch (Exception e) {
                    LorviRelLog.logInfo("DOWNLOAD_FAIL");
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWNLOAD_FAIL;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Fetches and parses the update XML off the main thread, and passes the parsed object to the
     * given handler as msg.obj.
     */
    class AppUpdateXmlDownloadThread extends Thread {
        private Handler handler;
        private String url;

        public AppUpdateXmlDownloadThread(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            //从HTTP服务器的XML文件中读取版本更新信息并交给handler处理
            AppUpdateVersion appUpdateVersion = HttpPostOp.getXmlFileStreamAndParseAppUpdateVersion(url);

            Message msg = new Message();
            msg.obj = appUpdateVersion;
            handler.sendMessage(msg);
        }
    }
}
