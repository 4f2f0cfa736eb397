/*
 * Shows a draggable floating icon over an Activity window and links it to a module chosen for the
 * current user. getInstance keeps one manager per context. Construction reads the user, and
 * crateFloatProductDialog sorts them into one of four categories. selectModule then picks a module
 * for that category, and showDialog either removes the icon or builds window parameters for
 * floatLayout to add a fresh FloatLayout. The fields floatLayout, windowManager and layoutParams
 * describe the icon currently shown. A logout-status event becomes a Handler message, after which
 * updateDialog re-reads the user and runs the same path again.
 */
package com.lorvirel.app.third.onlineservice.floatdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.third.onlineservice.activity.OnlineServiceActivity;

import java.util.Vector;

public class FloatDialogManager implements ActionEventListener {

    /**
     * Single shared instance, tied by identity to the context it was built with.
     */
    private static FloatDialogManager floatDialogManager;
    private Context context;
    /**
     * User snapshot the categories are computed from; it is refreshed only by the constructor and
     * updateDialog.
     */
    private User user;

    private FloatDialogManager(Context context) {
        this.context = context;
        // Must be read before crateFloatProductDialog, which classifies this user.
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        crateFloatProductDialog();
        // From here on logout events reach actionPerformed, until getInstance replaces this
        // instance.
        EventsHandler.getIntance().registerListener(this);
    }

    /**
     * Double-checked singleton. A new context replaces the one kept before (whose listener is
     * removed), and it must be an Activity because the window token is taken from it.
     */
    public static FloatDialogManager getInstance(Context context) {
        // Contexts are compared by reference, so passing any other Context object builds a new
        // manager, even for the same screen.
        if (floatDialogManager == null || floatDialogManager.context != context) {
            synchronized (FloatDialogManager.class) {
                if (floatDialogManager == null || floatDialogManager.context != context) {
                    if (floatDialogManager != null) {
                        EventsHandler.getIntance().removeListener(floatDialogManager);
                    }
                    // The new instance reads the user and adds its own icon during construction.
                    floatDialogManager = new FloatDialogManager(context);
                }
            }
        }
        return floatDialogManager;
    }

    // 定义浮动窗口布局
    private FloatLayout floatLayout;
    /**
     * Set together with floatLayout when an icon is shown and nulled with it when hidden; the hide
     * path in showDialog acts only when both are non-null.
     */
    private WindowManager windowManager = null;
    /**
     * Shared with the FloatLayout, which rewrites x and y while dragging, so a dragged position
     * lasts until showDialog builds new parameters.
     */
    private WindowManager.LayoutParams layoutParams = null;


    private void crateFloatDialog() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        layoutParams.format = PixelFormat.RGBA_8888; // 背景透明
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 获取当前屏幕的宽高度
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        // 设置悬浮按钮的位置
        layoutParams.x = screenWidth - DensityUtil.dip2px(60);
        layoutParams.y = screenHeight - DensityUtil.dip2px(150);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        IBinder token = ((Activity) context).getWindow().getDecorView().getWindowToken();
        layoutParams.token = token;
        // 新建悬浮按钮控件
        FloatLayout layout = new FloatLayout(context);
        layout.setImageResource(R.drawable.float_window_dialog);
        layout.setParams(layoutParams);
        layout.setFloatLayoutOnclickListener(new FloatLayout.FloatLayoutOnclickListener() {
            @Override
            public void onFloatOnclick() {
            	OnlineServiceActivity.gotoOnLineServiceActivity(context);
            }
        });
        windowManager.addView(layout, layoutParams);
    }


    // 浮动按钮
    private Vector<Module> moduleVectors;

    /**
     * Returns early and leaves any shown icon as it is when there is no context or the module list
     * is null or empty; otherwise it passes the matching module, or null, to showDialog.
     */
    private void crateFloatProductDialog() {
        if (context == null)return;
        moduleVectors = ModuleOp.getIntance().getCommonActivity(context);
        if (moduleVectors == null) {
            return;
        }
        if (moduleVectors.size() < 1) {
            return;
        }
        // Branch code wins over user type. A type "2" user reaches category 2 or 4 only with a
        // non-empty employee number and isBinded "Y", and otherwise falls back to 1. For example,
        // with type "2", bound "Y" and no branch code, empNo "I001" gives "4", "I007" gives "2"
        // and "E100" gives "1".
        String s = "";
        if (user == null) {
            s = "1";
        } else {
            if (!TextUtils.isEmpty(user.getBranchCode())) {
                s = "3";
            } else {
                if ("1".equals(user.getUserType())) {
                    s = "1";
                } else if ("2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) && !user.getEmpNo().startsWith("I")) {
                    s = "1";
                } else if ("2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) && user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
                    s = "2";
                } else if ("2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) && user.getEmpNo().startsWith("I") && "I001".equals(user.getEmpNo())) {
                    s = "4";
                } else {
                    s = "1";
                }
            }
        }
        showDialog(selectModule(s));
    }


    /**
     * Runs on the handler's thread after a logout-status event; re-reading the user lets the
     * category follow whatever user the application holds now.
     */
    private void updateDialog() {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        crateFloatProductDialog();
    }

    private void showDialog(Module module) {
        // Hides the icon when nothing matched, the module id is "1" or its sell time is "2". The
        // view is removed only if still attached, and both fields are cleared either way.
        if (module == null || "1".equals(module.getModuleId()) || "2".equals(module.getModuleSellTime())) {
            if (floatLayout != null && windowManager != null) {
                if (floatLayout.isAttachedToWindow()) {
                    windowManager.removeView(floatLayout);
                }
                floatLayout = null;
                windowManager = null;
            }
        } else {
            // Parameters are rebuilt on every show, which also resets any position the icon was
            // dragged to.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();

            layoutParams.format = PixelFormat.RGBA_8888; // 背景透明
            // Not focusable and not touch-modal, so key input stays with the Activity and touches
            // outside the icon pass to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Top-left gravity makes x and y offsets from the top-left corner, which FloatLayout's
            // drag arithmetic assumes.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // 获取当前屏幕的宽高度
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            // 设置悬浮按钮的位置
            layoutParams.x = screenWidth - DensityUtil.dip2px(60);
            layoutParams.y = screenHeight - DensityUtil.dip2px(390);
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            // An attached-dialog window needs the Activity's window token, so context must be an
            // Activity; any other Context makes this cast throw outside floatLayout's catch.
            IBinder token = ((Activity) context).getWindow().getDecorView().getWindowToken();
            layoutParams.token = token;

            floatLayout(module);
        }
    }

    /**
     * Replaces the current icon with a new FloatLayout for module that shares layoutParams. Any
     * exception, such as a bad icon size in setImageBitmap or a failing addView, is printed and
     * leaves floatLayout null, so no icon is tracked.
     */
    private void floatLayout(final Module module) {
        try {
            if (windowManager != null && floatLayout != null && floatLayout.isAttachedToWindow() && context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                windowManager.removeView(floatLayout);
            }
            floatLayout = new FloatLayout(context);
            floatLayout.setImageBitmap(module, context);
            floatLayout.setParams(layoutParams);
            floatLayout.setFloatLayoutOnclickListener(new FloatLayout.FloatLayoutOnclickListener() {
                @Override
                public void onFloatOnclick() {
                    // Only a non-empty run URL with run type RUN_URL opens the browser, after a
                    // click record is saved; any other module just shows the toast.
                    if (!TextUtils.isEmpty(module.getModuleRunUrl()) && "RUN_URL".equals(module.getModuleRunType())) {
                        // 保存悬浮圖標点击记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "悬浮图标", module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleName() + 
                        								"_float", "click");
                        BrowerX5Activity.gotoBrowerX5Activity(context, module.getModuleRunUrl(), "3");
                    } else {
                        ToastUtil.toast("敬请期待！");
                    }
                }
            });
            windowManager.addView(floatLayout, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            floatLayout = null;
        }
    }

    /**
     * Returns the first module in list order whose sell time is "1" and whose code contains the
     * category's keyword: CLIENT for 1, AGENT for 2, STAFF for 3 and I001 for 4. Matching is by
     * substring, so a code like "CLIENT_AGENT" serves both 1 and 2. Returns null on no match or an
     * unknown category. moduleVectors must be non-null, which crateFloatProductDialog checks
     * first.
     */
    private Module selectModule(String s) {
        //"1" 普通用戶
        //"2" 普通人員
        //"3" 有組織的人員
        //"4" I001人員
        for (int i = 0; i < moduleVectors.size(); i++) {
            Module module = moduleVectors.get(i);
            if ("1".equals(module.getModuleSellTime()) && "1".equals(s) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("CLIENT")) {
                return module;
            } else if ("1".equals(module.getModuleSellTime()) && "2".equals(s) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("AGENT")) {
                return module;
            } else if ("1".equals(module.getModuleSellTime()) && "3".equals(s) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("STAFF")) {
                return module;
            } else if ("1".equals(module.getModuleSellTime()) && "4".equals(s) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("I001")) {
                return module;
            }
        }

        return null;
    }

    private void showTipDialog() {
        DialogManager dialogManager = new DialogManager(context);
        AlertDialog alertDialog = dialogManager.createCommonDialog(R.layout.popup_calling_for_service);
        Window window = alertDialog.getWindow();
        TextView tip_info = (TextView) window.findViewById(R.id.id_textview_tel_info);
        TextView title = (TextView) window.findViewById(R.id.id_textview_title_text);
        title.setText("温馨提示");
        TextView call = (TextView) window.findViewById(R.id.id_button_ok);
        TextView cannel = (TextView) window.findViewById(R.id.id_button_cannel);
        cannel.setText("取消");
        call.setText("拨号");
        tip_info.setText("您好，有任何疑问欢迎致电示例保险公司全国统一客服热线12345，谢谢！");

        class PopupClickListener implements View.OnClickListener {
            AlertDialog popupWindow;

            public PopupClickListener(AlertDialog popupWindow) {
                this.popupWindow = popupWindow;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_button_ok:
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12345"));
                        context.startActivity(intent);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                    case R.id.id_button_cannel:
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                    default:
                        break;
                }
            }
        }
        PopupClickListener popupClickListener = new PopupClickListener(alertDialog);
        call.setOnClickListener(popupClickListener);
        cannel.setOnClickListener(popupClickListener);
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that created the manager, which must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 111 is sent only by actionPerformed.
                case 111:
                    updateDialog();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the logout-status event is handled. The refresh is posted to the handler rather
        // than run here, so icon changes happen on the handler's thread whichever thread delivers
        // the event.
        switch (event.getEventType()) {
            // 退出登录状态更新
            case LoginEvent.LOGOUT_STATUS_UPDATE_EVENT:
                LorviRelLog.logError("LOGOUT_STATUS_UPDATE_EVENT");
                handler.sendEmptyMessage(111);
                break;
            default:
                break;
        }
    }
}
