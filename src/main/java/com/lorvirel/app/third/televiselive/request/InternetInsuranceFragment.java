/*
 * Runs a three-panel guide inside a live-class fragment. loadDataAhead binds the views and click
 * handlers, then shows only the first panel with an HTML-styled instruction. Two entries on the
 * first panel switch to the second panel; each sets its own QR image and caption and logs a click
 * event through BehaviorSaveUtils. Two back buttons return to the first panel. Six image buttons
 * each open a full-width popup whose image path is built on BaseConstant.PROXY_IP_HEAD, and the
 * alertDialog field holds the open popup so that taps while it is showing are ignored.
 */
package com.lorvirel.app.third.televiselive.request;

import android.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easefun.polyv.commonui.base.PolyvBaseFragment;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.main.MainActivity;

public class InternetInsuranceFragment extends PolyvBaseFragment implements View.OnClickListener {

    /**
     * These are the three step panels. Each place that changes them sets exactly one panel VISIBLE
     * and the other two GONE.
     */
    private LinearLayout ll_step1;
    private LinearLayout ll_step2;
    private LinearLayout ll_step3;
    private ImageView iv_internet_scan;
    private TextView tv_internet_scan_text1;
    private TextView tv_internet_scan_text2;
    /**
     * Holds the popup opened by showPiceReadDialog, or null. Tapping the popup's image dismisses
     * it and sets this back to null.
     */
    private AlertDialog alertDialog;


    /**
     * Left empty because all setup runs in loadDataAhead.
     */
    @Override
    public void loadDataDelay(boolean isFirst) {

    }

    @Override
    public void loadDataAhead() {
        // initView must run first, because initData writes to the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        ll_step1 = (LinearLayout) findViewById(R.id.ll_step1);
        ll_step2 = (LinearLayout) findViewById(R.id.ll_step2);
        ll_step3 = (LinearLayout) findViewById(R.id.ll_step3);
        iv_internet_scan = (ImageView) findViewById(R.id.iv_internet_scan);
        tv_internet_scan_text1 = (TextView) findViewById(R.id.tv_internet_scan_text1);
        tv_internet_scan_text2 = (TextView) findViewById(R.id.tv_internet_scan_text2);
        // All ten clickable ids registered here route to this fragment's onClick, which dispatches
        // on the view id.
        findViewById(R.id.ll_step1_dfw).setOnClickListener(this);
        findViewById(R.id.ll_step1_cqg).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_back1).setOnClickListener(this);
        findViewById(R.id.iv_boss1).setOnClickListener(this);
        findViewById(R.id.iv_boss2).setOnClickListener(this);
        findViewById(R.id.iv_boss3).setOnClickListener(this);
        findViewById(R.id.iv_boss4).setOnClickListener(this);
        findViewById(R.id.iv_boss5).setOnClickListener(this);
        findViewById(R.id.iv_boss6).setOnClickListener(this);
    }

    private void initData() {
        // Html.fromHtml turns the font and b tags into spans, so the quoted keyword shows in bold
        // red once set on the TextView.
        Spanned sp = Html.fromHtml("②公众号输入“<font color=#F23438><b>员工福利</b></font>”，获取专享开通福利链接");
        tv_internet_scan_text2.setText(sp);
        // Starts on the first panel whatever visibility the layout declares.
        ll_step1.setVisibility(View.VISIBLE);
        ll_step2.setVisibility(View.GONE);
        ll_step3.setVisibility(View.GONE);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_live_internet_insurance;
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case do nothing.
        switch (v.getId()) {
            case R.id.ll_step1_dfw:
                ll_step1.setVisibility(View.GONE);
                ll_step2.setVisibility(View.VISIBLE);
                ll_step3.setVisibility(View.GONE);
                // Both entries share the second panel, and only the QR drawable and the first
                // caption differ between them.
                iv_internet_scan.setImageResource(R.drawable.live_dfw_ewm);
                tv_internet_scan_text1.setText(getActivity().getResources().getString(R.string.live_internet_scan_text1));
                // Logs the click with the session enter time and the current time in milliseconds
                // as a string. The remaining arguments are fixed labels for this entry.
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "互联网保险", "去往开通大富翁", System.currentTimeMillis() + "", "1", "click", "开通大富翁", "click");
                break;
            case R.id.ll_step1_cqg:
                ll_step1.setVisibility(View.GONE);
                ll_step2.setVisibility(View.VISIBLE);
                ll_step3.setVisibility(View.GONE);
                iv_internet_scan.setImageResource(R.drawable.live_cqg_ewm);
                tv_internet_scan_text1.setText(getActivity().getResources().getString(R.string.live_internet_scan_text2));
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "互联网保险", "去往开通存钱罐", System.currentTimeMillis() + "", "1", "click", "开通存钱罐", "click");
                break;
            // Both back buttons restore the same state initData sets, which is the first panel
            // only.
            case R.id.ll_back:
                ll_step1.setVisibility(View.VISIBLE);
                ll_step2.setVisibility(View.GONE);
                ll_step3.setVisibility(View.GONE);
                break;
            case R.id.ll_back1:
                ll_step1.setVisibility(View.VISIBLE);
                ll_step2.setVisibility(View.GONE);
                ll_step3.setVisibility(View.GONE);
                break;
            case R.id.iv_boss1:
                // Each image button passes its own numbered image path, appended to
                // BaseConstant.PROXY_IP_HEAD, as the URL to load.
                showPiceReadDialog(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/activity/2020/live_internet_boss1.jpg");
                break;
            case R.id.iv_boss2:
                showPiceReadDialog(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/activity/2020/live_internet_boss2.jpg");
                break;
            case R.id.iv_boss3:
                showPiceReadDialog(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/activity/2020/live_internet_boss3.jpg");
                break;
            case R.id.iv_boss4:
                showPiceReadDialog(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/activity/2020/live_internet_boss4.jpg");
                break;
            case R.id.iv_boss5:
                showPiceReadDialog(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/activity/2020/live_internet_boss5.jpg");
                break;
            case R.id.iv_boss6:
                showPiceReadDialog(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/activity/2020/live_internet_boss6.jpg");
                break;
        }
    }

    /**
     * Shows a full-screen dialog holding a single image that Glide loads from resourceId. Every
     * caller passes a URL here.
     */
    private void showPiceReadDialog(final String resourceId) {
        // Prevents stacking: while a popup is showing, further taps return at once.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // Dialog creation is posted to the UI thread through the static MainActivity.activity
        // reference.
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is assigned inside the runnable, so the guard above sees the new
                // dialog only after this runs.
                alertDialog = new DialogManager(getActivity()).createCommonDialogFull(R.layout.popup_banner_gogogo);
                Window window = alertDialog.getWindow();
                ImageView delete = (ImageView) window.findViewById(R.id.imageView_delete);
                // Hides the layout's close icon, which leaves tapping the image as the only
                // dismiss action set here.
                delete.setVisibility(View.GONE);
                ImageView bm = (ImageView) window.findViewById(R.id.imageView_back);
                ViewGroup.LayoutParams params = bm.getLayoutParams();
                // The width is the screen width from AppEnvironment and the height is 1.15 times
                // that. For example, a 1080 px wide screen gives a 1242 px tall image, since the
                // cast truncates 1242.0.
                params.width = AppEnvironment.getIntance(getActivity()).screen_width;
                params.height = (int)(1.15*params.width);
                bm.setLayoutParams(params);
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than this fragment's.
                Glide.with(MainApplication.context).load(resourceId).into(bm);
                bm.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismisses the popup and clears the field so the next image tap builds a
                        // fresh dialog.
                        if (alertDialog != null)
                            alertDialog.dismiss();
                        alertDialog = null;
                    }
                });
            }
        });
    }
}
