/*
 * Drives the account settings screen: toggles for message receiving, the pattern lock, a floating
 * screen and a login cache, plus sign-out, WebView cache clearing, switching between two main
 * screens and in-app upgrades. An upgrade check runs in AppUpdateXmlDownloadThread, and
 * actionPerformed handles the finish event by ranking the versions with parseNeedUpdate and then
 * calling showDownloadDialog. The dialog creates mHandler, and its button starts AppUpgradeThread,
 * whose downloadListener posts progress and the result to that handler. A download passes only if
 * checkApkFile matches the package name and signatures. install then launches the installer or,
 * lacking the install permission, parks the file in pendingInstall so that onResume can retry.
 * needSwich, the static activity reference, destFile and mHandler are shared across these steps.
 */
package com.lorvirel.app.main.account.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.DownloadUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.CustomSeekBar;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.app.main.login.event.LoginStatusUpdateEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.view.ClerkUserInfoActivity;
import com.lorvirel.app.main.service.view.ClientUserInfoActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.entity.AppUpdateVersion;
import com.lorvirel.app.module.handlerevent.AppVersionXMLUpdateFinishEvent;
import com.lorvirel.app.module.handlerevent.HandlerXMLResourceUpdate;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 设置信息
 *
 */
public class SettingsActivity
        extends BaseActivity {

    /**
     * Set in initViews and cleared in onDestroy; switchVersion and the preference calls use it as
     * this screen's context.
     */
    public static Activity activity = null;
    /**
     * Message codes handled by mHandler, together with UPDATE; DOWNLOAD_SUCCESS is 0, which is
     * also the default what of a new Message.
     */
    private static final int DOWNLOAD_SUCCESS = 0;
    private static final int DOWNLOAD_FAIL = -1;
    TextView b_signout;
    ImageView img_hands_password;
    private ImageView imageViewMsgReceiveStatus;
    /**
     * Holds 0 or 1: 0 draws the selected toggle and 1 draws the normal one, so a click stores 1 -
     * msgReceiveStatus to flip it, e.g. 0 becomes 1.
     */
    private int msgReceiveStatus;
    private User user;
    RelativeLayout hands_password;
    /**
     * Either ISOPEN (0) or ISCLOSE (1); it is read from settings per user id and reset to ISCLOSE
     * when nobody is logged in.
     */
    int lockerStatus;
    private TextView textViewVersionNum;//版本名称
    public static final int ISOPEN = 0;
    private static final int ISCLOSE = 1;
    /**
     * The request code sent to VersionSwitchActivity. onActivityResult acts only when this code
     * comes back together with VERSION_CODE_BACK.
     */
    static final int VERSION_CODE = 100;//切换版本的请求码
    static final int VERSION_CODE_BACK = 101;//切换版本的返回码
    /**
     * Installed versionName from the package manager, or "1.0" if the lookup fails; it is shown
     * both raw and with a "V" prefix.
     */
    private String version;
    public String versionName;
    MainApplication mainApplication;
    private LoginOpInterface loginOp;
    private TextView textViewlocation;
    private Switch switch_float;
    private Switch login_cache;
    /**
     * Download URL from the update descriptor with literal backslash-n pairs removed and trimmed;
     * AppUpgradeThread may rewrite its scheme.
     */
    public String appUrl = null;
    public String updateContent = null;
    /**
     * Set to null whenever the upgrade dialog is dismissed; mHandler treats null as "dialog
     * closed" and installs straight after a successful download.
     */
    private AlertDialog alertDialog;
    public int serverVersion = 0;
    /**
     * Created inside showDownloadDialog on the UI thread. Both download threads post to it, so it
     * must exist before AppUpgradeThread starts, which holds because only the dialog's submit
     * button starts that thread.
     */
    Handler mHandler;
    private static final int UPDATE = 3;

    /**
     * Code for the main screen to return to: "0" only finishes, "1" opens MainVersionActivity and
     * "2" opens MainActivity; it is loaded from preferences and replaced by the version switch
     * result.
     */
    private String needSwich = "0";


    @Override
    public int getRootLayoutId() {
        // The stored flag picks one of two layouts each time the activity is created, so every
        // view id looked up below must exist in both.
        boolean isVersion = ApplicationSharedPreferences.getHasVersionBig(SettingsActivity.this);
        if (isVersion) {
            return R.layout.activity_common_settings;
        } else {
            return R.layout.activity_common_settings1;
        }

    }

    @Override
    public void initViews() {
        // Assigned first because initMsgReceiveStatus and the preference calls below read this
        // static field.
        activity = SettingsActivity.this;
        mainApplication = (MainApplication) getApplication();
        user = ((MainApplication) getApplication()).getUser_2();
        textViewVersionNum = (TextView) findView(R.id.id_textview_common_settings_verson_num);
        imageViewMsgReceiveStatus = (ImageView) findView(R.id.id_imageview_common_settings_msg_receive_button);
        user = ((MainApplication) activity.getApplication()).getUser_2();
        // Needs imageViewMsgReceiveStatus, which is looked up just above.
        initMsgReceiveStatus();
        // getLocalVersion fills version, which initVersionNum and tv_setting_version both display,
        // so it must run before them.
        getLocalVersion();
        initVersionNum();
        img_hands_password = (ImageView) findView(R.id.id_imageview_account_switch);
        hands_password = (RelativeLayout) findView(R.id.id_relativelayout_common_settings_hand_password_set);
        textViewlocation = (TextView) findView(R.id.tv_setting_location);
        b_signout = (TextView) findView(R.id.id_button_signout);
        TextView tv_setting_version = findView(R.id.tv_setting_version);
        tv_setting_version.setText("V"+ version);
        // Needs img_hands_password, which is looked up earlier in this method.
        showLockerStatus();
        if (user == null) {
            // INVISIBLE keeps the sign-out view's space in the layout, while the cancellation row
            // is removed with GONE.
            b_signout.setVisibility(View.INVISIBLE);
            findView(R.id.rl_cancellation).setVisibility(View.GONE);//登录才能找到我哦
        }
        // loginOp is used only by sign-out in viewOnClick.
        loginOp = (LoginOpInterface) LocalProxy.newInstance(new LoginHttpPostOp(this, this), this);
        textViewlocation.setText(ApplicationSharedPreferences.getLocationAddr());
        needSwich = ApplicationSharedPreferences.getHasVersionBigDate(activity);

        switch_float = findView(R.id.switch_float);
        login_cache = findView(R.id.login_cache);

        // The stored states are restored before the listeners are attached, so restoring them
        // fires no change callbacks and sends no broadcast.
        boolean hasFloat = ApplicationSharedPreferences.getHasShowFloatScreen(activity);
        if (hasFloat){
            switch_float.setChecked(true);
        }
        boolean hasCache = ApplicationSharedPreferences.getHasUserCache(activity);
        if (hasCache){
            login_cache.setChecked(true);
        }

        switch_float.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching the floating screen off sends this broadcast action; the new
                // state is stored in both cases.
                if (!isChecked){
                    Intent intent = new Intent("finsh_activitynew");
                    //发出的广播
                    SettingsActivity.this.sendBroadcast(intent);
                }
                ApplicationSharedPreferences.setHasShowFloatScreen(activity,isChecked);
            }
        });

        login_cache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ApplicationSharedPreferences.setHasUserCache(activity,isChecked);
            }
        });


    }

    @Override
    public void initListener() {
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.rl_yisi).setOnClickListener(this);
        findView(R.id.rl_cancellation).setOnClickListener(this);
        findView(R.id.rl_clean).setOnClickListener(this);
        findView(R.id.id_relativelayout_common_settings_msg_receive).setOnClickListener(this);
        findView(R.id.id_imageview_account_switch).setOnClickListener(this);
        findView(R.id.id_relativelayout_common_settings_hand_password_set).setOnClickListener(this);
        findView(R.id.id_relativelayout_common_settings_account_info).setOnClickListener(this);
        findView(R.id.id_relativelayout_common_settings_update_pwd).setOnClickListener(this);
        findView(R.id.id_relativelayout_common_settings_version).setOnClickListener(this);
        findView(R.id.id_relativelayout_common_settings_version_switch).setOnClickListener(this);
        b_signout.setOnClickListener(this);
    }

    @Override
    public void initEventListener() {
        // Needed for actionPerformed to receive update events; it is removed again on sign-out and
        // in onDestroy.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clean:
                clearWebViewCache();
                break;
            case R.id.rl_yisi:
                BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/privacy/html/secretProtocol.html","3");
                break;
            case R.id.rl_cancellation:
                CancellationActivity.gotoCancellationActivity(this);
                break;
            case R.id.id_linearlayout_title_left:
                switchVersion();
                break;
            case R.id.id_relativelayout_common_settings_msg_receive:
                // Writes the flipped value, then re-reads it in setJPush and redraws the toggle in
                // initMsgReceiveStatus.
                mainApplication.getApplicationSetting().setMsgReceiveStatus(activity, 1 - msgReceiveStatus);
                setJPush();
                initMsgReceiveStatus();
                break;
            case R.id.id_imageview_account_switch:
                if (user != null) {
                    // Closing the lock is always allowed. Opening it needs a saved pattern;
                    // without one the setup screen opens and the method returns without changing
                    // the state, and onResume's showLockerStatus redraws it later.
                    if (lockerStatus == ISOPEN) {
                        lockerStatus = ISCLOSE;
                        ((MainApplication) getApplication()).getApplicationSetting().setLockerStatus(this, lockerStatus, user.getUserId());
                        img_hands_password.setBackgroundResource(R.drawable
                                .btn_toggle_normal);
                    } else {
                        String str = mainApplication.getApplicationSetting()
                                .getLockerPswNum(activity, user.getUserId());
                        // An empty stored pattern means none has been set yet.
                        if (str.equals("")) {
                            PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivityForResult(activity);
                            return;
                        }
                        lockerStatus = ISOPEN;
                        ((MainApplication) getApplication()).getApplicationSetting().setLockerStatus(this, lockerStatus, user.getUserId());
                        img_hands_password.setBackgroundResource(R.drawable
                                .setting_btn_toggle_selected);
                    }
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.id_relativelayout_common_settings_hand_password_set:
                if (user != null) {
                    // With no pattern saved this opens setup; otherwise the unlocker opens with
                    // mode 1 so the current pattern is checked first.
                    String lockPasswordNum = ApplicationSharedPreferences.getLockerPasswordNum(SettingsActivity.this, user.getUserId());
                    if (lockPasswordNum.equals("")) {
                        PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivityForResult(activity);
                    } else {
                        PatternUnLockerActivity.gotoPatternUnLockerActivity(this, 1);
                    }
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.id_relativelayout_common_settings_account_info:
                if (user != null) {
                    if (user != null) {
                        //根据UserType 来决定跳转 1-client 2-clerk
                        if ("1".equals(user.getUserType())) {
                            ClientUserInfoActivity.gotoActivity(activity);
                        } else if ("2".equals(user.getUserType())) {
                            ClerkUserInfoActivity.gotoActivity(activity);
                        } else {
                            ToastUtil.toast("对不起，请先登录");
                        }
                    } else {
                        LoginActivity.gotoLoginActivity(activity);
                    }
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;

            case R.id.id_relativelayout_common_settings_update_pwd:
                if (user != null) {
                    AccountPassswordModifyActivity.gotoAccountPassswordModifyActivity(this);
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.id_relativelayout_common_settings_version://检测版本
                // The thread fetches and parses the descriptor off the UI thread. showWait's
                // dialog is closed by waitClose in actionPerformed on either the finish event or
                // an error event.
                AppUpdateXmlDownloadThread mThread = new AppUpdateXmlDownloadThread(BaseConstant.MODULE_V5_URL + "appUpdateVersion.xml",
                        new HandlerXMLResourceUpdate(SettingsActivity.this));
                mThread.start();
                showWait();
                break;
            case R.id.id_relativelayout_common_settings_version_switch: //切换版本
                Intent in = new Intent();
                in.setClass(SettingsActivity.this, VersionSwitchActivity.class);
                // The chosen target comes back through onActivityResult.
                startActivityForResult(in, VERSION_CODE);
                break;

            case R.id.id_button_signout://1.注销登录 用户id----> 2.清除本地用户缓存信息-->3.发出登录状态事件 回到首页
                // The sign-out request runs first because it needs the user id, which is gone once
                // the application user is set to null.
                loginOp.loginOut(user.getUserId());
                ApplicationSharedPreferences.setLastLoginUserPassword("");
                ApplicationSharedPreferences.setUserType("1");
                mainApplication.setUser(null);
                //注销登录
                CookieUtil.clearCookie();
                //登录状态变更事件
                LoginStatusUpdateEvent e = new LoginStatusUpdateEvent(2);
                // The event is queued first and then dispatched, so registered listeners hear the
                // logged-out state before this screen leaves.
                EventsHandler.getIntance().setActionEvent(e);
                EventsHandler.getIntance().eventHandler();
                ApplicationSharedPreferences.setIsStaffCheck("0");
                // Returns to whichever main screen matches the layout flag, opened on its "my"
                // tab.
                if (ApplicationSharedPreferences.getHasVersionBig(this)) {
                    MainVersionActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MY);
                } else {
                    MainActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MY);
                }

                // Unregistered before finish so no further events reach this closing screen;
                // onDestroy removes it again.
                EventsHandler.getIntance().removeListener(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title's back area, so a pending version switch
        // is applied.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LorviRelLog.logError("keyCode ==KeyEvent.KEYCODE_BACK");
            switchVersion();
        }
        return false;
    }

    /**
     * 切换版本
     */
    private void switchVersion() {
        // For "1" and "2" the other main screen and this one are finished before the target is
        // started, so only one main screen remains.
        if ("0".equals(needSwich)) {
            finish();
        } else {
            if ("1".equals(needSwich)) {
                if (MainActivity.activity != null) {
                    MainActivity.activity.finish();
                }
                if (activity != null) {
                    activity.finish();
                }
                MainVersionActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MAIN);
            } else if ("2".equals(needSwich)) {
                if (MainVersionActivity.activity != null) {
                    MainVersionActivity.activity.finish();
                }
                if (activity != null) {
                    activity.finish();
                }
                MainActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MAIN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //获取所要切换的版本
        if (requestCode == VERSION_CODE && resultCode == VERSION_CODE_BACK) {
            // Reads the "needSwich" extra and persists it. A value other than "0" recreates this
            // screen, while "0" leaves it as it is.
            needSwich = data.getExtras().getString("needSwich");
            ApplicationSharedPreferences.setHasVersionBigDate(activity, needSwich);
            if (!"0".equals(needSwich)) {
                recreate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 清理WebView缓存
     */
    public void clearWebViewCache() {
        try {
            // Each database delete is wrapped so a failure is only printed and the directory
            // cleanup still runs.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }



        //WebView 缓存文件
         String pathString = getDir("appcache", 0).getPath();
        File webviewCacheDir = new File(pathString);
        String databasesPath = getDir("databases", 0).getPath();
        File appCacheDir = new File(databasesPath);
        //删除webview 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        ToastUtil.toast("缓存已完成清理");
        waitClose();
        // Clears three cache flags keyed by the last login name; for a name "u1" the keys are
        // "u1", "myInfou1" and "queryPolicyCardValidityu1".
        ApplicationSharedPreferences.setCatchIsNeedClean(activity, ApplicationSharedPreferences.getLastLoginUserName(), "");
        ApplicationSharedPreferences.setCatchIsNeedClean(activity, "myInfo" + ApplicationSharedPreferences.getLastLoginUserName(), "");
        ApplicationSharedPreferences.setCatchIsNeedClean(activity, "queryPolicyCardValidity" + ApplicationSharedPreferences.getLastLoginUserName(), "");

    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file
     */
    public void deleteFile(File file) {
        // Recursion empties a directory depth-first before the directory itself is removed,
        // because File.delete removes only empty directories.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    deleteFile(f);
                }
            }
            // Removes the now-empty directory; for a plain file this second call finds nothing
            // left to delete.
            file.delete();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getEventType()) {
            // An error event only closes the wait dialog.
            case ActionEvent.ERROR_EVENT:
                waitClose();
                break;
            case ModuleEvent.CLIENT_EVENT_APP_VERSION_UPDATE_FINISH:
                waitClose();
                AppVersionXMLUpdateFinishEvent event = (AppVersionXMLUpdateFinishEvent) e;
                // An empty newest version ends handling with nothing shown beyond closing the wait
                // dialog.
                if (!TextUtilsAll.isEmpty(event.appUpdateVersion.getNewestVersion())) {
                    LorviRelLog.logError("AppVersionXMLUpdateFinishEvent-->" + event.appUpdateVersion.toString());
                    appUrl = event.appUpdateVersion.getDownloadUrl();
                    if (!TextUtilsAll.isEmpty(appUrl)) {
                        // The URL loses literal backslash-n pairs, while updateContent turns them
                        // into real line breaks for the dialog text.
                        appUrl = appUrl.replace("\\n", "").trim();
                    }
                    updateContent = event.appUpdateVersion.getUpdateContent();
                    if (!TextUtilsAll.isEmpty(updateContent)) {
                        updateContent = updateContent.replace("\\n", "\n");
                    }
                    versionName = event.appUpdateVersion.getNewestVersion();
                    if (!TextUtilsAll.isEmpty(versionName) && !TextUtilsAll.isEmpty(event.appUpdateVersion.getAdaptVersion())) {
                        // 1 shows a dialog that cannot be closed and 2 one that can; 0 reports the
                        // app as current.
                        int ret = parseNeedUpdate(versionName, event.appUpdateVersion.getAdaptVersion());
                        if (ret == 1) {
                            showDownloadDialog(true);
                        } else if (ret == 2) {
                            showDownloadDialog(false);
                        } else {
                            ToastUtil.toast(activity, "您当前为最新版本！");
                            //删掉本地已有下载包
                            File file = new File(FileManager.getDownLoadAppFilePath());
                            if (file != null && file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 比较当前版本和 adaptVersion，newVersion/versionName
     *
     * @param newVersion
     * @param adaptVersion
     * @return 0 无需升级；1 强制升级；2 非强制升级
     */

    private int parseNeedUpdate(String newVersion, String adaptVersion) {
        // Each version is packed as major*10000 + minor*100 + patch, e.g. "2.3.15" becomes 20315.
        // With installed 20315, newest "2.4.0" (20400) and adapt "2.2.0" (20200) it returns 2;
        // with adapt "2.4.0" it returns 1. Only the first three parts are read, and ordering holds
        // while minor and patch stay below 100.
        int ret = 0;
        try {
            int i_versionName = 0;
            AppEnvironment ae = AppEnvironment.getIntance(this);
            String strVersion = ae.versionName;
            String[] arrayDeviceVersion = strVersion.split("\\.");
            i_versionName = Integer.parseInt(arrayDeviceVersion[0]) * 10000
                    + Integer.parseInt(arrayDeviceVersion[1]) * 100
                    + Integer.parseInt(arrayDeviceVersion[2]);

            String[] arrayNewVersion = newVersion.split("\\.");
            int i_newVersion = Integer.parseInt(arrayNewVersion[0]) * 10000
                    + Integer.parseInt(arrayNewVersion[1]) * 100
                    + Integer.parseInt(arrayNewVersion[2]);

            String[] arrayAdaptVersion = adaptVersion.split("\\.");
            int i_adaptVersion = Integer.parseInt(arrayAdaptVersion[0]) * 10000
                    + Integer.parseInt(arrayAdaptVersion[1]) * 100
                    + Integer.parseInt(arrayAdaptVersion[2]);

            if (i_versionName < i_newVersion) {
                if (i_versionName >= i_adaptVersion) {
                    ret = 2;
                } else {
                    ret = 1;
                }
            } else {
                ret = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private void showLockerStatus() {
        if (user != null) {
            lockerStatus = ((MainApplication) getApplication()).getApplicationSetting().getLockerStatus(this, user.getUserId());
        } else {
            // Without a user the lock is always shown as closed.
            lockerStatus = ISCLOSE;
        }
        if (lockerStatus == ISOPEN) {
            img_hands_password.setBackgroundResource(R.drawable
                    .setting_btn_toggle_selected);
        } else {
            img_hands_password.setBackgroundResource(R.drawable
                    .btn_toggle_normal);
        }
    }

    /**
     * 接受推送消息开关
     */
    private void initMsgReceiveStatus() {
        // Values other than 0 and 1 leave the toggle's background unchanged.
        msgReceiveStatus = ((MainApplication) getApplication()).getApplicationSetting().getMsgReceiveStatus(SettingsActivity.activity);
        switch (msgReceiveStatus) {
            case 0:
                imageViewMsgReceiveStatus.setBackgroundResource(R.drawable
                        .setting_btn_toggle_selected);
                break;
            case 1:
                imageViewMsgReceiveStatus.setBackgroundResource(R.drawable
                        .btn_toggle_normal);
                break;
            default:
                break;
        }
    }

    private void setJPush() {
        // Only re-reads the stored receive status into msgReceiveStatus.
        msgReceiveStatus = ((MainApplication) getApplication()).getApplicationSetting().getMsgReceiveStatus(SettingsActivity.activity);
    }

    /**
     * 启动该界面
     */
    public static void gotoSettingsActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    //获取本地版本号
    private void getLocalVersion() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flag 0 requests no extra package data, only the version name of this app.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0";
        }
    }

    //显示本地版本号
    private void initVersionNum() {
        textViewVersionNum.setText(version);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLockerStatus();
        // The SDK check comes first so isHasInstallPermissionWithO is called only on API 26 and
        // above; a deferred package installs once the user returns with the permission granted.
        if (pendingInstall != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isHasInstallPermissionWithO(this)) {
            install(pendingInstall);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference lets switchVersion and preference callers see that this
        // screen is gone.
        EventsHandler.getIntance().removeListener(this);
        activity = null;
        super.onDestroy();
    }

    //版本升级
    private void showDownloadDialog(final boolean isMust) {
        // Building the dialog on the UI thread also binds the no-argument Handler created inside
        // to the main looper, so handleMessage may touch views.
        runOnUiThread(new Runnable() {
            @SuppressLint("HandlerLeak")
            public void run() {
                LorviRelLog.logError("showDownloadDialog");
                alertDialog = new AlertDialog.Builder(SettingsActivity.this).create();
                Window window = alertDialog.getWindow();
                // A fully transparent window background lets the custom layout draw its own shape.
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,
                        0)));
                // Neither an outside touch nor back closes the dialog; only iv_close can, and only
                // for an optional upgrade.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
                // Called after show so it replaces the content the AlertDialog installs when it is
                // first shown.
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
                    public void onClick(View v) {
                        // Step 1 shows the notes and step 2 shows progress; the download starts
                        // only from here.
                        rl_step1.setVisibility(View.GONE);
                        rl_step2.setVisibility(View.VISIBLE);
                        //启动下载App线程
                        AppUpgradeThread appUpgradeThread = new AppUpgradeThread();
                        appUpgradeThread.start();
                    }
                });

                tv_load.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isOnclick becomes true only on DOWNLOAD_SUCCESS, so tapping before then
                        // just asks the user to wait.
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
                    public void onClick(View v) {
                        // A forced upgrade keeps the dialog open and only shows a toast.
                        if (isMust) {
                            ToastUtil.toast("APP功能升级，若不更新暂无法使用，感谢理解~");
                        } else {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                });

                mHandler = new Handler() {
                    @SuppressLint("HandlerLeak")
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case DOWNLOAD_SUCCESS:
                                tv_load.setBackgroundResource(R.drawable.shape_edit_background_gread15);
                                isOnclick = true;
                                // If the user closed an optional dialog during the download, the
                                // installer is launched as soon as the file passes its check.
                                if (alertDialog == null) {
                                    apkinstall();
                                    return;
                                }
                                break;
                            case DOWNLOAD_FAIL:
                                // A failed or rejected download is deleted so a later attempt
                                // starts clean.
                                delFile(destFile);
                                Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                                break;
                            case UPDATE:
                                // The progress arrives autoboxed as an Integer from
                                // downloadListener.downloading.
                                int progress = (int) msg.obj;
                                tv_progress.setText(progress + "%");
                                download_progress.setProgress(progress);
                                break;
                        }
                    }
                };

            }
        });
    }

    /**
     * Gate for the install button, set by the DOWNLOAD_SUCCESS message.
     */
    private boolean isOnclick = false;

    private void apkinstall() {
        // Delegates to install with destFile, which AppUpgradeThread set before downloading.
        Uri data = Uri.fromFile(destFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        install(destFile);
    }


    class AppUpgradeThread extends Thread {
        @Override
        public void run() {
            // destDir is created lazily on the first run and reused after.
            if(destDir == null) {
                destDir = new File(FileManager.getDownloadPath());
            }
            boolean mkdirsRet = false;
            if(destDir.exists()) {
                mkdirsRet = true;
            }else {
                mkdirsRet = destDir.mkdirs() ;
            }
            // If the directory can neither be found nor created, the thread ends without posting
            // anything, so the dialog stays at its progress step.
            if(mkdirsRet) {
                destFile = new File(FileManager.getDownLoadAppFilePath());
                // Any earlier package at the same path is deleted before downloading again.
                if(destFile != null && destFile.exists() && destFile.isFile()) {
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
                }catch(Exception e) {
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
     * Its callbacks do no view work; they only post messages, so mHandler updates the dialog on
     * the UI thread.
     */
    private DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
        @Override
        public void downloading(File savePath, String url, int progress) {
            Message msg = mHandler.obtainMessage();
            msg.what = UPDATE;
            msg.obj = progress;
            mHandler.sendMessage(msg);
        }

        @Override
        public void downloaded(File savePath, String url) {
            // DOWNLOAD_SUCCESS is posted only for an existing file that passes checkApkFile.
            // Otherwise DOWNLOAD_FAIL is sent.
            if(destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())) {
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


    /**
     * destDir is the download directory and destFile the package inside it; pendingInstall holds a
     * package waiting for the install permission and is cleared once install proceeds.
     */
    private File destDir = null;
    private File destFile = null;
    private File pendingInstall = null;


    /**
     * 检测安装包是否已经下载
     * @param filePath

     * @return
     */
    public boolean checkApkFile(String filePath){
        // A package passes only if its archive parses, its package name equals this app's and its
        // signer set equals the installed app's; any exception counts as a failure.
        try {
            PackageManager pManager = getPackageManager();
            PackageInfo pInfo = pManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if(pInfo!=null && getPackageName().equals(pInfo.packageName)){
                PackageInfo installedInfo = pManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                return hasSameSignatures(pInfo.signatures, installedInfo.signatures);
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean hasSameSignatures(Signature[] archiveSignatures, Signature[] installedSignatures) {
        // A missing or empty signature array on either side never counts as a match.
        if (archiveSignatures == null || installedSignatures == null
                || archiveSignatures.length == 0 || installedSignatures.length == 0) {
            return false;
        }
        // Compared as sets, so order and duplicates are ignored, e.g. [A, B] matches [B, A].
        return new HashSet<Signature>(Arrays.asList(archiveSignatures))
                .equals(new HashSet<Signature>(Arrays.asList(installedSignatures)));
    }

    public void delFile(File delFile) {
        // Only an existing regular file is deleted; null, a missing path or a directory is
        // ignored.
        if(delFile != null && delFile.exists() && delFile.isFile()) {
            delFile.delete();
        }
    }

    /**
     * 检测更新apk文件下载后，请求安装程序
     * 安装程序
     * @param delFile 存放apk的路径
     *
     */
    public void  install(File delFile){
        // When the permission is missing this only opens the system settings screen; the check
        // below then defers the file.
        appInstall(this);
        // Without the permission only its settings screen opens; onResume installs once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isHasInstallPermissionWithO(this)) {
            pendingInstall = delFile;
            return;
        }
        pendingInstall = null;
        try {
            // A missing package file ends the install with nothing shown.
            if(!delFile.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            // From API 24 a FileProvider content URI with a read grant is handed to the installer;
            // older versions receive a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  共享的文件
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.lorvirel.app.fileprovider", delFile);

            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.parse("file://" + delFile.toString());
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android O上应用没有权限安装未知来源应用，需要在设置权限里面打开允许本应用安装未知来源应用以后才可以
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // The intent carries no package URI, so the system opens its general settings screen for
        // this permission.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * android O 查询是否有安装未知来源应用的权限，API 26  8.0系统
     *
     * @param context
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        // The package manager answers whether this app may currently request package installs.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 没有安装未知来源应用的权限时，打开权限设置界面
     * @param context
     */
    private void appInstall(Context context) {
        // Below API 26 no permission screen is needed and nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isHasInstallPermissionWithO(context)) {
                startInstallPermissionSettingActivity(context);
                return;
            }
        }
    }


    /**
     * Fetches and parses the upgrade descriptor on a background thread and hands the parsed
     * AppUpdateVersion to the given handler.
     */
    class AppUpdateXmlDownloadThread extends Thread {
        private String url;
        private Handler handler;

        public AppUpdateXmlDownloadThread(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            AppUpdateVersion appUpdateVersion = HttpPostOp.getXmlFileStreamAndParseAppUpdateVersion(url);
            // The message's what stays 0; the parsed result travels only in obj.
            Message message = new Message();
            message.obj = appUpdateVersion;
            handler.sendMessage(message);
        }
    }

}
