/*
 * Shows the branches for a city and lets the user phone one. initViews picks the city from the
 * launching intent's "cityName" extra or the stored location city. The search icon sends a query
 * through NearHttpPostOp, and the result arrives later as an event through EventsHandler; this
 * activity registers with it in initEventListener and removes itself in onDestroy. Each branch
 * becomes an inflated row whose view id equals its position in branchInfoList, so a later click is
 * mapped back to a branch by that id. The call flow then checks the CALL_PHONE permission, shows a
 * confirm dialog and starts the call intent.
 */
package com.lorvirel.app.main.account.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.BranchInfo;
import com.lorvirel.app.main.account.event.NearEvent;
import com.lorvirel.app.main.account.event.QuerySpecCityBranchInfoEvent;
import com.lorvirel.app.main.account.op.NearHttpPostOp;

import java.util.Vector;

import pub.devrel.easypermissions.EasyPermissions;

public class NearBranchActivity extends BaseActivity {

    /**
     * Static reference to the running instance, set in initViews. gotoNearBranchActivity finishes
     * it before launching a new one, and PopupClickListener uses it to start the call.
     */
    public static NearBranchActivity activity = null;
    /**
     * Holds the last query result. It stays null until the first finish event arrives, and
     * onClickCallButton indexes it by row view id.
     */
    private Vector<BranchInfo> branchInfoList = null;

    private String []permissions = new String[]{Manifest.permission.CALL_PHONE};//权限申请

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_near_branch;
    }

    @Override
    public void initViews() {
        activity = this;
        String cityname = null;
        try {
            Bundle bundle = getIntent().getExtras();
            // getExtras returns null when no extras were put, so the resulting
            // NullPointerException is swallowed here and cityname stays null.
            cityname = bundle.getString("cityName");
        } catch(Exception e) {
            // 无传入城市时使用定位城市
        }
        // An empty extra counts as absent, so the stored location city is shown instead.
        if(cityname != null && cityname.length() != 0) {
            showCityName = cityname;
        } else {
            showCityName = ApplicationSharedPreferences.getLocationCity();
        }

        showCity();

    }

    @Override
    public void initData() {

    }

    @Override
    public void viewOnClick(View v) {

        // Runs for every click before the switch, and returns at once unless the clicked view's id
        // is a valid index into branchInfoList.
        onClickCallButton(v);//打电话按钮点击
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.id_linearlayout_cityname:
                TextView tvShowCityName = (TextView) findViewById(R.id.id_textview_cityname);
                CitySelectActivity.gotoCitySelectActivity(this, tvShowCityName.getText().toString());
                break;
            case R.id.id_imageview_branch_sousuo:
                showWait();
                // The search sends the text currently in the city label, not showCityName, plus
                // the keyword. The wait indicator is closed when either the finish event or the
                // error event comes back.
                querySpecCityBranchInfoReq(((TextView)findViewById(R.id.id_textview_cityname)).getText().toString(),
                        ((EditText)findViewById(R.id.id_edittext_branch_key)).getText().toString());
                break;
            default:
                break;
        }

    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_cityname).setOnClickListener(this);
        findViewById(R.id.id_imageview_branch_sousuo).setOnClickListener(this);
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
        // Clears the static field only if it still points here, so an older instance destroyed
        // after a newer one was created does not null out the newer reference.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        switch (event.getEventType()) {
            case ActionEvent.ERROR_EVENT://请求错误
                waitClose();
                ErrorEvent errorEvent = (ErrorEvent)event;
                ErrorEvent.handlerErrorEvent(this, errorEvent.getErrorCode(), errorEvent.getErrorMsg());
                break;
            case NearEvent.CLIENT_EVENT_QUERY_SPEC_CITY_BRANCH_INFO_FINISH://通用查询支持的具体城市网点信息函数相关事件
                waitClose();
                // Replaces the previous list wholesale, and showBranchInfoList then rebuilds all
                // rows from it.
                branchInfoList = ((QuerySpecCityBranchInfoEvent)event).getBranchInfos();
                showBranchInfoList();
                break;
            default:
                break;
        }
    }

    //显示拨打电话提示框
    private void showCallingDialog(String phoneNumber) {
        DialogManager dialogManager = new DialogManager(this);
        AlertDialog PopupWindow = dialogManager.createCommonDialog(R.layout.popup_calling_for_service);
        Window window = PopupWindow.getWindow();

        // popup_calling_for_service must contain these four ids, because they are looked up in the
        // dialog's window and used directly.
        TextView btnOk = (TextView) window.findViewById(R.id.id_button_ok);
        TextView btnCannel = (TextView) window.findViewById(R.id.id_button_cannel);
        TextView tvTitle = (TextView) window.findViewById(R.id.id_textview_title_text);
        TextView tvInfo = (TextView) window.findViewById(R.id.id_textview_tel_info);

        tvTitle.setText("联系电话");
        tvInfo.setText(phoneNumber);

        // One listener serves both buttons and tells them apart by view id.
        PopupClickListener popupClickListener = new PopupClickListener(PopupWindow, phoneNumber);

        btnOk.setOnClickListener(popupClickListener);
        btnCannel.setOnClickListener(popupClickListener);
    }

    class PopupClickListener implements View.OnClickListener {
        AlertDialog popupWindow;
        String number;
        public PopupClickListener(AlertDialog popupWindow, String number) {
            this.popupWindow = popupWindow;
            this.number= number;
        }
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.id_button_ok:
                    // ACTION_CALL places the call directly and needs CALL_PHONE; onClickCallButton
                    // opens this dialog only once that permission is held.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    activity.startActivity(intent);
                    if(popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Dropping the reference turns a second tap into a no-op for dismissal.
                    popupWindow = null;
                    break;
                case R.id.id_button_cannel:
                    if(popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                    break;
                default:
                    break;
            }
        }
    }

    //打电话按钮点击
    private void onClickCallButton(View v) {

        if(branchInfoList == null || branchInfoList.size() <= 0) return;

        // Row layouts and call icons both carry their list position as id, so tapping either one
        // resolves to the same branch. For example, the third row has id 2 and reads elementAt(2).
        int index = v.getId();
        // Ids outside 0..size-1, such as other views' resource ids, end the method here with no
        // effect.
        if(index < 0 || index >= branchInfoList.size()) return;
        String phone = branchInfoList.elementAt(index).phone;
        // Null, the literal text "null" and blank strings all count as no number and produce the
        // toast instead.
        if(phone != null && !phone.equals("null") && !phone.trim().equals("")) {
            // Spaces and hyphens are stripped before building the tel: URI, so "010-1234 5678"
            // becomes "01012345678".
            phone = phone.replaceAll(" ", "");
            phone = phone.replaceAll("-", "");
            // When the permission is missing, this tap ends after the request with code 1. The
            // dialog opens only on a later tap, once the permission is held.
            if (EasyPermissions.hasPermissions(this, permissions)) {         //有权限
                showCallingDialog(phone);
            }else{                                                                  //没权限
                //请求权限
                EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
            }
        }
        else {
            ToastUtil.toast("暂无联系电话");
        }
    }

    /**
     * Inflates one row for branchInfo and gives both the row and its call icon the id passed in,
     * which is the branch's list index. Fields that are null or the text "null" are shown as
     * empty.
     */
    private LinearLayout getBranchInfoLinearLayout(BranchInfo branchInfo, int id) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.linearlayout_branch_info, null);
        LinearLayout linearLayout  = (LinearLayout) v.findViewById(R.id.id_linearlayout_branch_info);
        linearLayout.setId(id);
        linearLayout.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, 0, 0, 10);
        linearLayout.setLayoutParams(layoutParam);
        if(branchInfo.branchName != null) ((TextView)v.findViewById(R.id.id_textview_branch_name)).setText(branchInfo.branchName);
        else ((TextView)v.findViewById(R.id.id_textview_branch_name)).setText("");
        if(branchInfo.phone != null && !branchInfo.phone.equals("null")) {
            ((TextView)v.findViewById(R.id.id_textview_branch_phone)).setText(branchInfo.phone);
            ImageView IVcall = (ImageView)v.findViewById(R.id.id_imageview_call);
            // The icon shares the row's id, so onClickCallButton resolves a tap on it to the same
            // branch.
            IVcall.setId(id);
            IVcall.setOnClickListener(this);
            IVcall.setVisibility(View.VISIBLE);
        } else {
            ((TextView)v.findViewById(R.id.id_textview_branch_phone)).setText("");
            // INVISIBLE hides the icon but keeps its space in the layout.
            v.findViewById(R.id.id_imageview_call).setVisibility(View.INVISIBLE);
        }
        if(branchInfo.address != null && !branchInfo.address.equals("null"))((TextView)v.findViewById(R.id.id_textview_branch_address)).setText(branchInfo.address);
        else ((TextView)v.findViewById(R.id.id_textview_branch_address)).setText("");

        if(branchInfo.postCode != null && !branchInfo.postCode.equals("null"))((TextView)v.findViewById(R.id.id_textview_branch_postcode)).setText(branchInfo.postCode);
        else ((TextView)v.findViewById(R.id.id_textview_branch_postcode)).setText("");

        return linearLayout;
    }

    String showCityName = null;

    private void showCity() {
        ((TextView)findViewById(R.id.id_textview_cityname)).setText(showCityName);
    }

    private void showBranchInfoList() {
        LinearLayout vbranchlist = (LinearLayout)findViewById(R.id.id_linearlayout_branch_list);
        // Clearing first keeps repeated searches from stacking rows on top of each other.
        vbranchlist.removeAllViews();
        int i = 0;
        if(branchInfoList != null && branchInfoList.size() > 0) {
            findViewById(R.id.id_linearlayout_none).setVisibility(View.GONE);
            findViewById(R.id.id_scrollview_branch_list).setVisibility(View.VISIBLE);
            for(i = 0; i < branchInfoList.size(); ++ i) {
                // Null entries are skipped but i still advances, so every row's id stays equal to
                // its position in the vector.
                if(branchInfoList.elementAt(i) != null) {
                    LinearLayout linearLayout = getBranchInfoLinearLayout
                            (branchInfoList.elementAt(i), i);
                    vbranchlist.addView(linearLayout);
                }
            }
        } else {
            // A null or empty result swaps the scroll list for the "none" panel.
            findViewById(R.id.id_linearlayout_none).setVisibility(View.VISIBLE);
            findViewById(R.id.id_scrollview_branch_list).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.id_textview_none)).setText("抱歉，无网点信息。");
        }

    }

    private void querySpecCityBranchInfoReq(String city, String key) {
        NearHttpPostOp nearHttpPostOp = new NearHttpPostOp(this);
        // Only the first two characters of the city name are sent. For example, a three-character
        // name is cut to its first two, while names of two characters or fewer, including empty
        // ones, pass unchanged.
        if (city.length() > 2)
            nearHttpPostOp.querySpecCityBranchInfo(city.substring(0, 2), key);
        else
            nearHttpPostOp.querySpecCityBranchInfo(city, key);
    }

    /**
     * Launches a fresh instance for cityname, first finishing any instance still held in the
     * static field.
     */
    public static void gotoNearBranchActivity(Context context, String cityname) {
        if(activity != null) {
            activity.finish();
        }
        Intent intent = new Intent();
        intent.setClass(context, NearBranchActivity.class);
        intent.putExtra("cityName", cityname);
        context.startActivity(intent);
    }
}
