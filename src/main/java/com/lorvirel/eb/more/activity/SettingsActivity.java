/*
 * A settings screen that shows and changes account, gesture-lock, push-message and version options
 * for the current user. onCreate binds views in a set order, reads the logged-in user from
 * MainApplication and registers with EventsHandler. onClick sends each row to its target screen,
 * or to login when no user is logged in. A manual version check posts a request and shows a wait
 * screen; actionPerformed later receives the result event and picks an update dialog. Toggle
 * states for the gesture lock and push messages are read from and written to the application
 * settings per user.
 */
package com.lorvirel.eb.more.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.AccountPassswordModifyActivity;
import com.lorvirel.eb.account.activity.AccountUserInfoActivity;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.ChannelInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.update.ApkDownloadServer;
import com.lorvirel.eb.base.update.AppUpdateCheckEvent;
import com.lorvirel.eb.base.update.AppUpdateCheckHttpPostOp;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.pullmessage.PullMessageListActivity;
import com.lorvirel.eb.common.waiting.PopUpSelListener;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.login.LoginHttpPostOp;
import com.lorvirel.eb.login.LoginOpInterface;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.more.feedback.activity.AdviceFeedBackActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Acts as its own click listener and event listener. The version-check result fields near the end
 * of the class are filled in actionPerformed and then read by the dialog listeners.
 */
public class SettingsActivity extends WaitingActivity implements View.OnClickListener, ActionEventListener {
    /**
     * Stored value meaning push messages are received; ISCLOSE (1) means they are turned off, so 1
     * minus the value flips between them.
     */
    public static final int ISOPEN = 0;
    private static final int ISCLOSE = 1;
    private Activity activity;
    private ImageView imageViewMsgReceiveStatus;
    private int msgReceiveStatus;//消息免打扰状态
    /**
     * Gesture-lock state: 0 means on, any other value is shown as off. A user who is not logged in
     * is given 1.
     */
    int lockerStatus;
    private LoginOpInterface loginOp;
    private TextView textViewVersionNum;
    RelativeLayout password_modify;
    RelativeLayout hands_password;
    MainApplication mainApplication;
    ImageView img_hands_password;
    TextView b_signout;
    private String version;
    private User user;
    private TextView textViewSerivceNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // showWidget must run before initView, because initView's helpers write to the version
        // text and the message toggle image that showWidget looks up.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_settings);
        ((MainApplication) getApplication()).addActivity(this);
        showWidget();
        // 初始化默认值
        initView();
        // registerListener uses b_signout, which initView assigns, so it must come after initView.
        registerListener();
        mainApplication = (MainApplication) getApplication();
        user = ((MainApplication) getApplication()).getUser_2();
        // Needs img_hands_password from initView and the user read on the line above.
        showLockerStatus();

        if (user == null) {
            // Hides the sign-out button when no user is logged in.
            b_signout.setVisibility(View.INVISIBLE);
        }
        // 代理loginOp
        LoginOpInterface tmp = new LoginHttpPostOp(this, this);
        // The real login operation is wrapped by LocalProxy together with this activity, and
        // loginOp is used only for logout in this class.
        loginOp = (LoginOpInterface) LocalProxy.newInstance(tmp, this);
        // 注册事件监听
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Registration lets actionPerformed receive the version-check result. onDestroy removes it
        // again.
        eventshandler.registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getEventType()) {
            case ActionEvent.ERROR_EVENT:
                // Any error event only closes the wait screen that the version check opened.
                waitClose();
                break;
            case ActionEvent.SERVICE_EVENT_APP_UPDATE_HAND_CHECK_FINISH:
                waitClose();
                // The cast relies on this event type always being sent as an AppUpdateCheckEvent.
                AppUpdateCheckEvent event = (AppUpdateCheckEvent) e;
                AppEnvironment.getIntance(this);
                // Stored in fields because the update dialog listeners read appUrl later, when a
                // button is pressed.
                appUrl = event.getUrl();
                serverVersion = event.getVersion();
                updateContent = event.getContent();
                versionName = event.getVersionName();
                // As on the welcome screen, flag 1 means a mandatory update and flag 2 an optional
                // one; any other value (0: none needed) shows the "already latest version" dialog.
                if (event.getFlag() == 1)
                {
                    showAppMustUpdateDialog();
                }else if(event.getFlag() == 2) {
                    showAppNeedUpdateDialog();
                }else {
                    showAppNotNeedUpdateDialog();
                }
                break;
        }
    }
    /**
     * 显示手势密码开关状态
     */
    private void showLockerStatus(){
        // Reads the per-user lock state from the application settings. Without a user the switch
        // is drawn off.
        if (user != null) {
            lockerStatus = ((MainApplication) getApplication())
                    .getApplicationSetting().getLockerStatus(this,user.getUserId());
        }
        else
        {
            lockerStatus = 1;
        }
        if (lockerStatus == 0) {
            img_hands_password
                    .setBackgroundResource(R.drawable.btn_toggle_selected);
        } else {
            img_hands_password
                    .setBackgroundResource(R.drawable.btn_toggle_normal);
        }
    }

    /**
     * 界面监听事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_text_back:
                finish();
                break;
            case R.id.id_imageview_account_switch: // 手势密码开关
                if (user != null) {
                    // Turning the lock off only stores 1 and redraws the switch. Turning it on
                    // depends on whether a pattern is already saved.
                    if( lockerStatus == 0)
                    {
                        lockerStatus = 1;
                        ((MainApplication) getApplication())
                                .getApplicationSetting().setLockerStatus(this, lockerStatus, user.getUserId());
                        img_hands_password.setBackgroundResource(R.drawable.btn_toggle_normal);
                    } else {

                        String LockerNum = ((MainApplication) getApplication())
                                .getApplicationSetting().getLockerPswNum(activity,user.getUserId());
                        // An empty saved pattern means none was set, so the pattern setup screen
                        // opens first and the stored state is left as it was.
                        if (LockerNum.equals("")) {
                            PatternUnLockerSettingActivity // 开始启动手势密码界面
                                    .gotoPatternUnLockerSettingActivityForResult(activity);
                        } else {
                            // A pattern already exists, so the lock is switched on right away by
                            // storing 0.
                            lockerStatus = 0;
                            ((MainApplication) getApplication())
                                    .getApplicationSetting().setLockerStatus(this, lockerStatus, user.getUserId());
                            img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
                        }
                    }
                }
                else{
                    // Without a user the switch opens login instead of changing any state.
                    Login2Activity.gotoLogin2Activity(activity);
                }
                break;
            case R.id.id_button_signout: // 退出登录
                // Logout steps run in this order: the server logout for the user ID, then the
                // saved password, current user and cookies are cleared, the lock service stops,
                // and the main screen opens before this screen closes.
                loginOp.loginOut(user.getUserId());
                ApplicationSharedPreferences.setLastLoginUserPassword("");
                mainApplication.setUser(null); //清空当前用户
                CookieUtil.clearCookie(); // 清空Cookie
                PatternUnLockerServer // 停止应用程序锁定服务。
                        .stopPatternUnLockerServer(this);
                MainActivity.gotoMainActivity(this);
                finish();
                break;
            case R.id.id_relativelayout_common_settings_account_info: // 账户信息
                if (user != null) {
                    AccountUserInfoActivity.gotoAccountUserInfoActivity(this);
                } else {
                    Login2Activity.gotoLogin2Activity(activity);
                }
                break;
            case R.id.id_relativelayout_common_settings_update_pwd: // 修改密码
                if (user != null) {
                    AccountPassswordModifyActivity.gotoAccountPassswordModifyActivity(this);
                } else {
                    Login2Activity.gotoLogin2Activity(activity);
                }
                break;

            case R.id.id_relativelayout_common_settings_qrscanning: // 扫描二维码
                // Scanning opens without a login check, unlike the QR share row below.
                CaptureActivity.gotoCaptureAcitvity(activity, "");
                break;
            case R.id.id_relativelayout_common_settings_qrshare: // 分享二维码
                if (user != null) {
                    ShowQRcodeActivity.gotoShowQRCodeActivity(activity,"my_qr_code");
                } else {
                    Login2Activity.gotoLogin2Activity(activity);
                }
                break;
            case R.id.id_relativelayout_common_settings_hand_password_set: // 手势密码设置
                if (user != null) {
                	// Unlike the toggle branch, this reads the saved pattern straight from
                	// ApplicationSharedPreferences.
                	String lockerNum = ApplicationSharedPreferences.getLockerPasswordNum(this, user.getUserId());
                    // No saved pattern opens setup. Otherwise PatternUnLockerActivity opens with
                    // mode argument 1.
                    if (lockerNum.equals("")) {
                        // 开始启动手势密码界面
                        PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivityForResult(activity);
                    }
                    else {
                        PatternUnLockerActivity.gotoPatternUnLockerActivity(this,1);
                    }
                } else {
                    Login2Activity.gotoLogin2Activity(activity);
                }
                break;
            // Writes the flipped state, for example stored 0 becomes 1. setJPush then reads it
            // back to redraw the image and turn push on or off.
            case R.id.id_relativelayout_common_settings_msg_receive: // 消息免打扰
                ((MainApplication) getApplication()).getApplicationSetting()
                        .setMsgReceiveStatus(activity,1 - msgReceiveStatus);

                setJPush();
                break;
            case R.id.id_relativelayout_common_settings_about: // 关于
                AboutLorviRelActivity.gotoAboutLorviRelActivity(activity);
                break;
            case R.id.id_relativelayout_common_settings_version: // 版本检查
                // 调用后台检查接口
				AppUpdateCheckHttpPostOp op = new AppUpdateCheckHttpPostOp(this);
				AppEnvironment appEnvironment = AppEnvironment.getIntance(this);
				String userName = ApplicationSharedPreferences.getLastLoginUserName();
				op.appUpdateCheck(appEnvironment.app_name, appEnvironment.versionName,
						appEnvironment.platform, ChannelInfo.getChannelCode(this), userName, false);
				showWait();
                break;
            case R.id.id_relativelayout_common_settings_msg_list: // 消息列表
                PullMessageListActivity.gotoPullMessageListActivity(this);
                break;
            case R.id.id_linearlayout_main_member_center_service:

                // Opens a confirm dialog that dials the service number shown on screen.
                showCallingDialog();
                break;
            case R.id.id_linearlayout_main_member_center_question: // 常见问题
                AdviceFeedBackActivity.gotoAdviceFeedBackActivity(this);
                break;
            default:
                break;

        }
    }

    /**
     * 注册监听事件
     */
    private void registerListener() {
        // Attaches this activity as the click handler for the back text, the settings rows, the
        // lock switch and the sign-out button.
        findViewById(R.id.id_text_back).setOnClickListener(this);
        findViewById(R.id.id_relativelayout_common_settings_about).setOnClickListener(this);
        findViewById(R.id.id_relativelayout_common_settings_msg_receive).setOnClickListener(this);
        findViewById(R.id.id_imageview_account_switch).setOnClickListener(this);
        findViewById(R.id.id_relativelayout_common_settings_hand_password_set).setOnClickListener(this);
        findViewById(R.id.id_relativelayout_common_settings_account_info).setOnClickListener(this);
        findViewById(R.id.id_relativelayout_common_settings_update_pwd).setOnClickListener(this);
        findViewById(R.id.id_relativelayout_common_settings_version).setOnClickListener(this);
        b_signout.setOnClickListener(this);

    }


    /**
     * 初始化默认值
     */
    private void initView() {
        // activity is set first because initMsgReceiveStatus passes it to the settings lookup.
        activity = this;
        user = ((MainApplication) activity.getApplication()).getUser_2();
        initMsgReceiveStatus();
        // version must be read before initVersionNum and the second version label use it.
        getLocalVersion();
        initVersionNum();
        img_hands_password = (ImageView) findViewById(R.id.id_imageview_account_switch);
        password_modify = (RelativeLayout) findViewById(R.id.id_relativelayout_account_login_password);
        hands_password = (RelativeLayout) findViewById(R.id.id_relativelayout_common_settings_hand_password_set);
        textViewSerivceNum = (TextView) findViewById(R.id.id_textview_main_menber_center_service_num);
        b_signout = (TextView) findViewById(R.id.id_button_signout);

        TextView tv_setting_version = (TextView)findViewById(R.id.tv_setting_version);
        // Both version labels show the same text, for example "V2.3.1" when versionName is
        // "2.3.1".
        tv_setting_version.setText("V"+version);

    }

    /**
     * 初始化消息免打扰状态
     */
    private void initMsgReceiveStatus() {
        msgReceiveStatus = ((MainApplication) getApplication()).getApplicationSetting().getMsgReceiveStatus(activity);
        // Only 0 and 1 are handled. Any other stored value leaves the toggle image unchanged.
        switch (msgReceiveStatus) {
            case ISOPEN:
                imageViewMsgReceiveStatus.setBackgroundResource(R.drawable.btn_toggle_selected);
                break;
            case ISCLOSE:
                imageViewMsgReceiveStatus.setBackgroundResource(R.drawable.btn_toggle_normal);
                break;
        }
    }

    /**
     * 设置打开或关闭推送功能
     */
    private void setJPush() {
        // Reads back the state just written by the click handler so the image and push setting
        // match what is stored.
        msgReceiveStatus = ((MainApplication) getApplication()).getApplicationSetting().getMsgReceiveStatus(activity);
        switch (msgReceiveStatus) {
            case ISOPEN:
                imageViewMsgReceiveStatus.setBackgroundResource(R.drawable.btn_toggle_selected);
                // Push is enabled only in the open state. In the closed state it is disabled, and
                // any other value does neither.
                PushAgent.getInstance(this).enable();
                break;
            case ISCLOSE:
                imageViewMsgReceiveStatus.setBackgroundResource(R.drawable.btn_toggle_normal);
                PushAgent.getInstance(this).disable();
                break;
        }
    }

    /**
     * 显示界面控件
     */
    private void showWidget() {
        // Looks up only the two views that initView's helpers need before initView runs.
        textViewVersionNum = (TextView) findViewById(R.id.id_textview_common_settings_verson_num);
        imageViewMsgReceiveStatus = (ImageView) findViewById(R.id.id_imageview_common_settings_msg_receive_button);
    }

    /**
     * Starts this screen with an explicit intent. No extras are passed.
     */
    public static void gotoSettingsActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    private void getLocalVersion() {
        PackageInfo packageInfo;
        try {
            // Reads versionName from the package manager for this app's own package.
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the screen falls back to showing "V1.0".
            e.printStackTrace();
            //当前版本的版本号
            version = "1.0";
        }
    }

    private void initVersionNum() {
        textViewVersionNum.setText("V" + version);
    }

    /**
     * Filled by actionPerformed from the last update-check event and read by the dialog listeners.
     */
    public String appUrl = null;
    public String updateContent = null;
    public int serverVersion = 0;
    public String versionName;

    public void showAppNeedUpdateDialog() {
        // Optional update: OK starts the download and cancel does nothing.
        showUpdateDialog(updateContent, versionName, needPopUpSelListener);
    }

    public void showAppMustUpdateDialog() {
        // Mandatory update: OK starts the download and cancel shuts the app down.
        showUpdateDialog(updateContent, versionName, mustPopUpSelListener);
    }

    private void showAppNotNeedUpdateDialog() {
        // Shown when the server flag is neither 1 nor 2.
        showInfoDialog("APP\u5347\u7ea7", "\u60a8\u7684\u7248\u672c\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u3002");
    }

    private PopUpSelListener needPopUpSelListener = new PopUpSelListener() {
        @Override
        public void okButtonPress() {
            // The download service is started with the application context, so it does not depend
            // on this activity staying alive.
            ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
        }

        @Override
        public void canncelButtonPress() {
        }
    };

    private PopUpSelListener mustPopUpSelListener = new PopUpSelListener() {

        @Override
        public void okButtonPress() {
            // Start Download Service
            ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
        }

        @Override
        public void canncelButtonPress() {
            ((MainApplication) activity.getApplication()).exit();
            System.exit(0);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the inner listeners no longer hold this screen after it is destroyed.
        activity = null;
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Stops event delivery to a destroyed activity.
        eventshandler.removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the analytics agent records the time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showCallingDialog() {
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        Window view = myDialog.getWindow();
        // The custom layout is set after show(), once the dialog window has been created. The
        // buttons are then looked up on that window.
        myDialog.show();
        myDialog.setContentView(R.layout.popup_calling_for_service);
        TextView button_ok = (TextView) view.findViewById(R.id.id_button_ok);
        TextView button_cancle = (TextView) view.findViewById(R.id.id_button_cannel);
        // One listener instance handles both buttons and keeps the dialog so it can dismiss it.
        PopupClickListener clicklistener = new PopupClickListener(myDialog);
        button_ok.setOnClickListener(clicklistener);
        button_cancle.setOnClickListener(clicklistener);
    }

    /**
     * Inner class, so it can read textViewSerivceNum and activity from the enclosing screen.
     */
    class PopupClickListener implements View.OnClickListener {

        AlertDialog popupWindow;

        public PopupClickListener(AlertDialog popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_button_ok:
                    // ACTION_CALL places the call directly instead of opening the dialer, using
                    // whatever text the service number view holds.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                            "tel:"
                                    + textViewSerivceNum.getText()));
                    activity.startActivity(intent);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Cleared after dismissal so a second tap does not dismiss the dialog again.
                    popupWindow = null;
                    break;
                case R.id.id_button_cannel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Cancel only closes the dialog and places no call.
                    popupWindow = null;
                    break;
            }
        }
    }
}
