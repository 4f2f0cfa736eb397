/*
 * Drives the three featured product slots on the home screen. It reads the current user and the
 * home product modules, sizes each image view from the module's icon dimensions, and loads the
 * icons with Glide. Taps are routed to one of three things: a module launch, a tab switch in the
 * hosting MainVersionActivity, or a consultant business card. The object listens to EventsHandler
 * and is passed to the proxied account op, so consultant status and consultant info arrive
 * asynchronously in actionPerformed. setDataWithUser can be called again to refresh; it resets
 * isConsultanAuth and recomputes hasBind before a new status query.
 */
package com.lorvirel.app.main.versionswitch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.CheckConsultanAuthEvent;
import com.lorvirel.app.main.account.event.QueryConsultantInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

import pl.droidsonroids.gif.GifImageView;

/**
 * App首页重点功能业务类
 */

public class HomeProductsVersion implements View.OnClickListener , ActionEventListener{

    /**
     * The three slots map by index to entries 0, 1 and 2 of homeProductVector; they are wired as
     * click targets in initEvent.
     */
    private GifImageView iv_home_product_client1,iv_home_product_client2,iv_home_product_client3;
    private RelativeLayout ll_user_home_product;
    private Context context;
    /**
     * Replaced on each setDataWithUser call. Every reader checks its size before indexing, because
     * fewer than three entries is a normal case.
     */
    private Vector<Module> homeProductVector;
    /**
     * Null means no logged-in user. Such a user never triggers the consultant status query and is
     * passed as null to ModuleOp.moduleRun.
     */
    private User user;
    private AccountOpInterface accountOp;
    private boolean isConsultanAuth,hasBind;//hasBind已绑定,isConsultanAuth已认证填写问卷
    /**
     * Holds the open consultant card. Each of its buttons dismisses it and sets this back to null.
     */
    private AlertDialog consultantDialog;

    /**
     * Setup runs in a fixed order. The flags are reset, then listeners and the account op are
     * created in initEvent, and only then does setDataWithUser run. This matters because
     * showHomeProduct may call accountOp, which must already exist.
     */
    public HomeProductsVersion(Context context, RelativeLayout ll_user_home_product, GifImageView iv_home_product_client1, GifImageView iv_home_product_client2, GifImageView iv_home_product_client3) {
        this.context=context;
        this.ll_user_home_product=ll_user_home_product;
        this.iv_home_product_client1=iv_home_product_client1;
        this.iv_home_product_client2=iv_home_product_client2;
        this.iv_home_product_client3=iv_home_product_client3;
        this.isConsultanAuth=false;
        this.hasBind=false;
        initEvent();
        setDataWithUser();
    }

    private void initEvent() {
        // This object is handed to AccountHttpPostOp as its listener. The op is wrapped by
        // LocalProxy and used through AccountOpInterface, and its results come back through
        // EventsHandler as ActionEvents handled in actionPerformed.
        accountOp=(AccountOpInterface)LocalProxy.newInstance(new AccountHttpPostOp(context,this),context);
        EventsHandler.getIntance().registerListener(this);
        iv_home_product_client1.setOnClickListener(this);
        iv_home_product_client2.setOnClickListener(this);
        iv_home_product_client3.setOnClickListener(this);
    }

    /**
     * Call this from the hosting fragment's onDestroy. It unregisters from EventsHandler, so the
     * singleton no longer keeps this object and its activity.
     */
    public void destory(){
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * Layout and icon loading come first, and the status query comes last. Any exception from the
     * slot setup, such as a bad icon dimension, is printed and swallowed, so the consultant query
     * still runs. Later slots are then left unfilled.
     */
    public void setDataWithUser() {
        user=((MainApplication)context.getApplicationContext()).getUser_2();
        // A fresh module list replaces the old one, so clicks after a refresh use the new entries.
        homeProductVector=ModuleOp.getIntance().getHomeProduct(context);
        try {
            showUserHomeProduct();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showHomeProduct();
    }

    /**
     * 已登录时查询顾问认证状态
     */
    private void showHomeProduct() {
        // The consultant status is only queried for a logged-in user, so a logged-out user keeps
        // the module behaviour on the third slot. hasBind follows the current user's binding.
        isConsultanAuth=false;
        hasBind=user!=null && "Y".equals(user.getIsBinded());
        if(user!=null){
            accountOp.checkConsultanAuth();//是否认证(填写)问卷
        }
    }

    /**
     * Nothing is drawn unless at least three modules exist. With two entries, for example, all
     * three views keep whatever they showed before. Null entries among the first three are skipped
     * one by one.
     */
    private void showUserHomeProduct() {

        if(homeProductVector==null){
            return;
        }else if(homeProductVector.size()<3){
            return;
        }

        if(homeProductVector.get(0)!=null){
            setLayoutParams(homeProductVector.get(0),iv_home_product_client1);
            // Both branches issue the same Glide load into the view. Only the .gif branch catches
            // and prints its own exception. In the other branch, an exception reaches the catch in
            // setDataWithUser and stops the remaining slots.
            if(!TextUtils.isEmpty(homeProductVector.get(0).getModuleIconUrl()) && homeProductVector.get(0).getModuleIconUrl().contains(".gif")) {
                try {
                    Glide.with(MainApplication.context).load(homeProductVector.get(0).getModuleIconUrl()).into(iv_home_product_client1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(MainApplication.context).load(homeProductVector.get(0).getModuleIconUrl()).into(iv_home_product_client1);
            }
        }

        if(homeProductVector.get(1)!=null){
            setLayoutParams(homeProductVector.get(1),iv_home_product_client2);
            if(!TextUtils.isEmpty(homeProductVector.get(1).getModuleIconUrl()) && homeProductVector.get(1).getModuleIconUrl().contains(".gif")) {
                try {
                    Glide.with(MainApplication.context).load(homeProductVector.get(1).getModuleIconUrl()).into(iv_home_product_client2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(MainApplication.context).load(homeProductVector.get(1).getModuleIconUrl()).into(iv_home_product_client2);
            }
        }

        if(homeProductVector.get(2)!=null){
            setLayoutParams(homeProductVector.get(2),iv_home_product_client3);
            if(!TextUtils.isEmpty(homeProductVector.get(2).getModuleIconUrl()) && homeProductVector.get(2).getModuleIconUrl().contains(".gif")) {
                try {
                    Glide.with(MainApplication.context).load(homeProductVector.get(2).getModuleIconUrl()).into(iv_home_product_client3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(MainApplication.context).load(homeProductVector.get(2).getModuleIconUrl()).into(iv_home_product_client3);
            }
        }
    }

    /**
     * Each slot is a third of the screen width plus 10 dp, and its height keeps the module icon's
     * aspect ratio. Take a 1080 px screen where 10 dp is 30 px: the width is 360 + 30 = 390. For
     * an icon 300 wide and 200 high, the height is 200 * 390 / 300 = 260.
     */
    private void setLayoutParams(Module model,View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width=AppEnvironment.getIntance(context).screen_width / 3+ DensityUtil.dip2px(10.0F);
        // The multiplication happens before the integer division, so little precision is lost.
        // Non-numeric dimension strings throw NumberFormatException, and a width of "0" throws
        // ArithmeticException; both propagate to setDataWithUser.
        layoutParams.height = Integer.parseInt(model.getModuleIconHeight())*layoutParams.width / Integer.parseInt(model.getModuleIconWidth());
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_product_client1:
                // A missing entry is ignored. A local health module
                // switches the hosting activity to tab 4, which requires context to be a
                // MainVersionActivity. Any other module runs normally, and only that path records
                // a click behaviour event.
                if(homeProductVector!=null && homeProductVector.size()>0 && homeProductVector.get(0)!=null){
                    if("RUN_LOCAL".equals(homeProductVector.get(0).getModuleRunType()) && "HOME_PRODUCT_HEALTHY".equals(homeProductVector.get(0).getModuleCode())){
                        ((MainVersionActivity)context).showViewWithType(MainVersionActivity.SHOW_TYPE_HEALTH);
                        ((MainVersionActivity)context).selectFragment(MainVersionActivity.SHOW_TYPE_HEALTH);
                    }else{
                        ModuleOp.moduleRun(context, homeProductVector.get(0), user);
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),"重点功能",homeProductVector.get(0).getModuleRunUrl(),System.currentTimeMillis()+"","1","click",homeProductVector.get(0).getModuleDesc()+"_action","click");
                    }
                }
                break;
            // Same pattern as slot one, except that a local service module switches the host
            // activity to the serve tab. Only the ModuleOp path records the click behaviour event.
            case R.id.home_product_client2:
                if(homeProductVector!=null && homeProductVector.size()>1 && homeProductVector.get(1)!=null){
                    if("RUN_LOCAL".equals(homeProductVector.get(1).getModuleRunType()) && "HOME_PRODUCT_SERVICE".equals(homeProductVector.get(1).getModuleCode())){
                        ((MainVersionActivity)context).showViewWithType(MainVersionActivity.SHOW_TYPE_SERVE);
                        ((MainVersionActivity)context).selectFragment(MainVersionActivity.SHOW_TYPE_SERVE);
                    }else{
                        ModuleOp.moduleRun(context, homeProductVector.get(1), user);
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),"重点功能",homeProductVector.get(1).getModuleRunUrl(),System.currentTimeMillis()+"","1","click",homeProductVector.get(1).getModuleDesc()+"_action","click");
                    }
                }
                break;
            // Slot three depends on the asynchronous status check. Before a successful check
            // result (or for a logged-out user) it runs its module like the other slots. After
            // one, it asks for the consultant's info, and the card is shown only when
            // CLIENT_EVENT_QUERY_CONSULTAN_FINISH arrives.
            case R.id.home_product_client3:
                if(homeProductVector!=null && homeProductVector.size()>2 && homeProductVector.get(2)!=null){
                    if(isConsultanAuth){
                        // No dialog opens here. The result is delivered to actionPerformed.
                        accountOp.queryConsultantInfo();//名片
                    }else{
                        ModuleOp.moduleRun(context, homeProductVector.get(2), user);
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),"重点功能",homeProductVector.get(2).getModuleRunUrl(),System.currentTimeMillis()+"","1","click",homeProductVector.get(2).getModuleDesc()+"_action","click");
                    }
                }
                break;
        }
    }

    /**
     * Builds and shows the consultant card. The hasBind parameter shadows the field of the same
     * name; the only caller passes the field's value at the time the info event arrives.
     */
    private void showConsultantDialog(final String empName, final String empMobile, final String empNo, String fileId , final boolean hasBind){
        consultantDialog=new DialogManager(context).createCommonDialog(R.layout.linearlayout_item_dialog_consultant);
        Window window=consultantDialog.getWindow();
        // A fully transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
        TextView tv_empName=window.findViewById(R.id.tv_empName);
        TextView tv_empNo=window.findViewById(R.id.tv_empNo);
        ImageView iv_cannel=window.findViewById(R.id.iv_cannel);
        ImageView iv_gourl=window.findViewById(R.id.iv_gourl);
        ImageView iv_text=window.findViewById(R.id.iv_text);
        ImageView iv_head_bg=window.findViewById(R.id.iv_head_bg);
        RelativeLayout ll_go_call=window.findViewById(R.id.ll_go_call);

        // The avatar is only loaded when a file id is present. It is fetched from the upload base
        // URL plus that id and circle-cropped; otherwise iv_head_bg keeps its layout default.
        if(!TextUtils.isEmpty(fileId))
            Glide.with(MainApplication.context).load(BaseConstant.ONLIEN_UPLOAD_FILED+fileId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_bg);
        tv_empName.setText(empName);
        tv_empNo.setText("工号："+empNo);
        // The two states are mutually exclusive. A bound user gets text1 and the call button. An
        // unbound user gets text2 and the questionnaire link.
        if(hasBind){
            iv_text.setBackgroundResource(R.drawable.home_consultant_text1);
            ll_go_call.setVisibility(View.VISIBLE);
            iv_gourl.setVisibility(View.GONE);
        }else{
            iv_text.setBackgroundResource(R.drawable.home_consultant_text2);
            ll_go_call.setVisibility(View.GONE);
            iv_gourl.setVisibility(View.VISIBLE);
        }

        iv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(consultantDialog!=null){
                    consultantDialog.dismiss();
                }
                consultantDialog=null;
            }
        });

        ll_go_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(consultantDialog!=null){
                    consultantDialog.dismiss();
                }
                consultantDialog=null;
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is
                // not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + empMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        iv_gourl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(consultantDialog!=null){
                    consultantDialog.dismiss();
                }
                consultantDialog=null;
                // The questionnaire page is opened in the in-app browser. The consultant's
                // employee number is passed as the empNo query parameter.
                BrowerX5Activity.gotoBrowerX5Activity(context,BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/member/insuranceConsultant/html/questionnaire.html?empNo="+empNo,"3");
            }
        });

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Events from EventsHandler are dispatched on their type, and each case casts to the
        // matching event class. Other event types fall through with no effect.
        switch (event.getEventType()) {
            // Result of checkConsultanAuth. isConsultanAuth is set to true only here, so from
            // then on, until showHomeProduct resets it, the third slot shows the local icon and
            // opens the consultant card instead of its module.
            case AccountEvent.CLIENT_EVENT_CHECK_CONSULTAN_FINISH://问卷认证查询
                CheckConsultanAuthEvent authEvent=(CheckConsultanAuthEvent)event;
                if(authEvent.isOk){
                    isConsultanAuth=true;
                    if(homeProductVector!=null && homeProductVector.size()>2 && homeProductVector.get(2)!=null){
                        // The local version1 drawable replaces the module icon loaded in
                        // showUserHomeProduct. It is applied only when a third module exists,
                        // which is the same guard the click handler uses.
                        Glide.with(MainApplication.context).load(R.drawable.home_product_client3_version1).into(iv_home_product_client3);
                    }
                }
                break;

            case AccountEvent.CLIENT_EVENT_QUERY_CONSULTAN_FINISH://顾问信息查询
                QueryConsultantInfoEvent infoEvent=(QueryConsultantInfoEvent)event;
                // A failed lookup shows nothing, so the tap on slot three has no visible effect.
                if(infoEvent.isOk){
                    showConsultantDialog(infoEvent.empName,infoEvent.empMobile,infoEvent.empNo,infoEvent.fileId,hasBind);
                }
                break;
        }

    }

}
