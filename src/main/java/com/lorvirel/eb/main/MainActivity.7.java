package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.update.ApkDownloadServer;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.pullmessage.PullMessageListActivity;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.eb.common.waiting.PopUpSelListener;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.dynamicmodules.activity.WebViewLoading;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.mainhealth.BusinessCryptoUtils;
import com.lorvirel.eb.mainhealth.FinancialQueryActivity;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.module.entity.SubModule;
import com.lorvirel.eb.more.activity.CaptureActivity;
import com.lorvirel.eb.more.activity.SettingsActivity;
import com.lorvirel.eb.more.activity.ShowQRcodeActivity;
import com.lorvirel.eb.order.activity.OrderListQueryActivity;
import com.lorvirel.eb.signin.SignIn;

import java.net.URLEncoder;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements ActionEventListener, View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{

    public static MainActivity activity = null;

    private User user;
    public String versionName;
    public String updateContent = null;
    private static int SHOW_TYPE_MAIN = 1;
    private int showType = SHOW_TYPE_MAIN; //显示类型

    private ViewFlipper adFlipper = null;
    private ViewFlipper bannerFlipper = null;



    private PopUpSelListener needPopUpSelListener = new PopUpSelListener(){

        @Override
        public void okButtonPress() {
            ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
        }

        @Override
        public void canncelButtonPress() {

        }

    };


    /**
     * 显示我的模块
     */
    private void showMyLayout() {
        //我的模块
        Vector<SubModule> myModuleList = ModuleOp.getIntance().getMemberItems(activity);
        Log.e("sino", "myModuleList="+myModuleList);
        LinearLayout linearLayoutMyItemContent = (LinearLayout) findViewById(R.id.linearlayout_my_item_content);
        linearLayoutMyItemContent.setOrientation(LinearLayout.VERTICAL);
        if(myModuleList != null && myModuleList.size() > 0) {
            linearLayoutMyItemContent.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 30, 0, 0);
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_1";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_2";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_3";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_4";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_5";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_6";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_7";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
        }
    }

    private LinearLayout getMyLayout(SubModule subModule) {
        LinearLayout linaLayoutTop = new LinearLayout(activity);
        linaLayoutTop.setOrientation(LinearLayout.VERTICAL);
        if(subModule == null || subModule.getModuleList() == null){
            return linaLayoutTop;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 2, 0, 0);
        for (int i = 0; i < subModule.getModuleList().size(); i++) {
            final Module module = (Module) subModule.getModuleList().get(i);
            if("MEMBER_WELFARE".equals(module.getModuleCode())){
                if(user == null || !"Y".equals(user.getIsBinded()) || !"1".equals(user.getUserType())){
                    continue;
                }
            }else if("MEMBER_MY_AGENT".equals(module.getModuleCode())){
                if(user == null || !"Y".equals(user.getIsBinded()) || !"1".equals(user.getUserType())){
                    continue;
                }
            }else if("MEMBER_CUSTOMERMAN".equals(module.getModuleCode())){
                if(user == null || !"Y".equals(user.getIsBinded()) || !"2".equals(user.getUserType())){
                    continue;
                }
            }
            getLayoutInflater();
            LinearLayout linaLayoutMyItem = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.linarlayout_my_item, null);
            ImageView imageViewIcon = (ImageView)linaLayoutMyItem.findViewById(R.id.imageview_my_icon);
            Bitmap bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
            if(bitmap != null){
                imageViewIcon.setImageBitmap(bitmap);
            }
            TextView textViewMyItem = (TextView)linaLayoutMyItem.findViewById(R.id.textview_my_item);
            textViewMyItem.setText(module.getModuleName());

            linaLayoutMyItem.setTag(module);
            linaLayoutMyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Module module = (Module)view.getTag();
                    //地址跳转类型
                    if("RUN_URL".equals(module.getModuleRunType())){
                        ModuleOp.moduleRun(activity,module,user);
                    }else{
                        //原生点击功能
                        if("MEMBER_MY_ORDERS".equals(module.getModuleCode())){
                            if(user != null){
                                OrderListQueryActivity.gotoOrderListQueryActivity(activity);
                            }else{
                                Login2Activity.gotoLogin2Activity(activity);
                            }
                        }
                        if("MEMBER_SETTER".equals(module.getModuleCode())){
                            SettingsActivity.gotoSettingsActivity(activity);
                        }
                    }
                }
            });

            linaLayoutTop.addView(linaLayoutMyItem,lp);
        }
        return linaLayoutTop;
    }


    private void showLoginInfo() {
        LinearLayout linearlayoutLoginInfo = (LinearLayout)findViewById(R.id.linearlayout_login_info);
        TextView textViewLoginInfo = (TextView)findViewById(R.id.id_textview_login_info);
        TextView textViewNoLogin = (TextView)findViewById(R.id.id_textview_no_login);
        if(user == null){
            ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user);
            textViewNoLogin.setText("登录/注册");
            textViewNoLogin.setVisibility(View.VISIBLE);
            linearlayoutLoginInfo.setVisibility(View.GONE);
        } else {
            textViewNoLogin.setVisibility(View.GONE);
            linearlayoutLoginInfo.setVisibility(View.VISIBLE);
            if(user.getSexCode() != null){
                if (user.getSexCode().equals("1")) {
                    ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_man);
                } else if (user.getSexCode().equals("2")) {
                    ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_woman);
                } else {
                    ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_x);
                }
            }else{
                ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_x);
            }

            if(user.isSignInState()){
                textViewLoginInfo.setText(dealMyMobileNo(user.getMobileNo()));
            }else{
                textViewLoginInfo.setText(dealMyMobileNo(user.getMobileNo()));
            }


            TextView textViewLoginJiFen = (TextView)findViewById(R.id.id_textview_login_jifen);
            textViewLoginJiFen.setText(user.getBalancePoint());
        }
    }

    private String dealMyMobileNo(String mobileNo) {
        if(TextUtils.isEmpty(mobileNo) || mobileNo.length() <= 6){
            return "";
        }
        return new StringBuilder().append(mobileNo.substring(0, 3)).append("****")
                .append(mobileNo.substring(mobileNo.length()-4)).toString();
    }

    private void hdlrLoginButtonOnclick() {
        if(user == null){
            Login2Activity.gotoLoginActivity(this);
        }else{
            SignIn signIn = SignIn.getIntance(user,this);
            if(signIn.isSignIn)
                return ;
            signIn.startSignIn();
            TextView textViewLogin = (TextView)findViewById(R.id.id_textview_no_login);
            textViewLogin.setText("正在签到中。。。");
            textViewLogin.setEnabled(false);
        }
    }


    public static void gotoPullMessageListActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PullMessageListActivity.class);
        context.startActivity(intent);
    }

    public void showAppNeedUpdateDialog(){
        showUpdateDialog(updateContent, versionName, needPopUpSelListener);
    }
    public void showAppMustUpdateDialog(){
        showUpdateDialog(updateContent, versionName, mustPopUpSelListener);
    }


    @Override
    public void onItemClick(AdapterView<?> parentview, View view, int pos, long id) {
        if(parentview.getId() == R.id.gridview_service){
            Module module = (Module)parentview.getAdapter().getItem(pos);
            if("RUN_LOCAL".equals(module.getModuleRunType())){
                if("HOME_SERVER_REGISTER".equals(module.getModuleCode())){
                    //会员推荐推荐
                    if(user != null){
                        ShowQRcodeActivity.gotoShowQRCodeActivity(activity,"share_qr_code");
                    }else{
                        Login2Activity.gotoLogin2Activity(activity);
                    }
                }else if("HOME_SERVER_MY_CONDUCT".equals(module.getModuleCode())){
                    FinancialQueryActivity.gotoFinancialQueryActivity(this);
                }else if("HOME_SERVER_CONDUCT".equals(module.getModuleCode())){
                    FinancialQueryActivity.gotoFinancialQueryActivity(this);
                }else if("HOME_SERVER_JIFEN".equals(module.getModuleCode())){
                    //积分
                    showActivityJifen();
                }else if("HOME_SERVER_SCANPOLICY".equals(module.getModuleCode())){
                    if(user != null){
                        CaptureActivity.gotoCaptureAcitvity(activity,"");
                    }else{
                        Login2Activity.gotoLogin2Activity(activity);
                    }
                }
            }else{
                ModuleOp.moduleUrlRun(activity,module,user);
            }
        }
    }


    private void showCallingDialog() {
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        Window view = myDialog.getWindow();
        myDialog.show();
        myDialog.setContentView(R.layout.popup_calling_for_service);
        TextView button_ok = (TextView) view.findViewById(R.id.id_button_ok);
        TextView button_cancle = (TextView)view.findViewById(R.id.id_button_cannel);

        class PopupClickListener implements View.OnClickListener {
            private AlertDialog popupWindow;
            public PopupClickListener(AlertDialog popupWindow) {
                super();
                this.popupWindow = popupWindow;
            }

            @Override
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.id_button_ok:
                        Intent intent = new Intent( Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.STR_MEMBERCENTER_SERVICE_NUM)));
                        activity.startActivity(intent);
                        if (popupWindow != null) popupWindow.dismiss(); popupWindow = null;
                        break;
                    case R.id.id_button_cannel:
                        if (popupWindow != null) popupWindow.dismiss(); popupWindow = null;
                        break;
                    default :
                        break;
                }
            }
        }
        PopupClickListener clicklistener = new PopupClickListener(myDialog);
        button_ok.setOnClickListener(clicklistener);
        button_cancle.setOnClickListener(clicklistener);
    }




    private AlertDialog alertDialog;
    private void showGoGoGoDialog(final Module module){

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                Window view = alertDialog.getWindow();
                alertDialog.show();
                alertDialog.setContentView(R.layout.popup_banner_gogogo);
                ImageView iv_delete = (ImageView)view.findViewById(R.id.imageView_delete);
                ImageView iv_partin = (ImageView)view.findViewById(R.id.imageView_back);

                Bitmap loacalBitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
                if(loacalBitmap != null){
                    iv_partin.setImageBitmap(loacalBitmap);
                }else{
                    iv_partin.setBackgroundResource(R.drawable.banner_back);
                }

                iv_delete.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) alertDialog.dismiss(); alertDialog = null;
                    }
                });
                iv_partin.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (user == null) {
                            Login2Activity.gotoLoginActivity(activity);
                        } else {
                            if (module.getModuleCode().equals("HOME_TOPBANNER_NEW")) {
                                WebViewLoading.gotoWebViewLoading(activity, module.getModuleRunUrl(), 0);
                            } else {
                                ModuleUrlActivity.gotoModuleUrlActivity(activity, module.getModuleRunUrl(), 0);
                            }
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog = null;
                            }
                        }

                    }
                });

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    public String getLoginUrl(User user, String webviewUrl){
        BusinessCryptoUtils utils = new BusinessCryptoUtils("YOUR_CRYPTO_KEY");
        String jumpUrl = null;
        JSONObject json = new JSONObject();
        try {
            json.put("id",user.getUserId());
            json.put("name",user.getClientName());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String encodeInfo = null;
        try {
            encodeInfo = utils.encrypt(json.toString());
            String timestamp = String.valueOf(System.currentTimeMillis());
            String sign = DigestUtils.md5Hex(encodeInfo + timestamp);

            encodeInfo = URLEncoder.encode(encodeInfo);
            jumpUrl = HttpPostOp.HEALTH_URL+"?partnerid=YOUR_PARTNER_ID&info="+encodeInfo+
                    "&timestamp="+timestamp+"&t="+webviewUrl+"&sign="+sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jumpUrl;
    }

    @SuppressLint("HandlerLeak")
    class AdFlipperHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(showType == SHOW_TYPE_MAIN){
                adFlipper.setInAnimation(activity, R.anim.push_left_in);
                adFlipper.setOutAnimation(activity, R.anim.push_left_out);
                adFlipper.showNext();
                showHomeTopBannerAdTab();
            }
        }
    }

    private BannerFlipperHandler bannerFlipperHandler;

    @SuppressLint("HandlerLeak")
    class BannerFlipperHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(showType == SHOW_TYPE_MAIN){
                bannerFlipper.setInAnimation(activity, R.anim.push_left_in);
                bannerFlipper.setOutAnimation(activity, R.anim.push_left_out);
                bannerFlipper.showNext();
            }
        }
    }

    /**
     * 横幅滚动
     */
    class BannerTimerTask extends TimerTask {
        @Override
        public void run() {
            bannerFlipperHandler.sendEmptyMessage(1);
        }
    }

}
