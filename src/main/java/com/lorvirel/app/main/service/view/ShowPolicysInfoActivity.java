/*
 * Shows the details of one policy, passed in as a serializable "PolicyDetail" extra, by filling
 * fixed text views in initViews. It also offers a button that opens the renewal web page for that
 * policy number in BrowerX5Activity. gotoActivity is the matching entry point that puts the extra.
 * A static reference to the live instance is set in initViews and cleared in onDestroy, and
 * onResume closes the screen whenever the application has no user.
 */
package com.lorvirel.app.main.service.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.service.entiry.PolicyDetail;
import com.lorvirel.app.main.webview.BrowerX5Activity;

/**
 * 保单详情
 */

public class ShowPolicysInfoActivity extends BaseActivity {
    public PolicyDetail policyDetail;
    /**
     * Set in initViews and cleared in onDestroy, so while this screen exists other code can reach
     * it here; otherwise it is null.
     */
    public static ShowPolicysInfoActivity activity;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_show_policys_info;
    }

    @Override
    public void initViews() {
        activity =this;
        // Read under the same key that gotoActivity writes, and dereferenced at once below, so the
        // screen has to be started with this extra.
        policyDetail = (PolicyDetail) getIntent().getSerializableExtra("PolicyDetail");
        ((TextView)findViewById(R.id.tv_insure_name)).setText(policyDetail.getProdPrimaryName());
        ((TextView)findViewById(R.id.tv_effectDate)).setText(policyDetail.getEffectDate());
        ((TextView)findViewById(R.id.tv_policyNo)).setText(policyDetail.getPolicyNo());
        ((TextView)findViewById(R.id.tv_premium)).setText(policyDetail.getPolicyPrem()+"元");
        // A status of exactly "1" is shown as valid and any other value as invalid; the comparison
        // is called on getPolicyStatus, so that value must not be null.
        if(policyDetail.getPolicyStatus().equals("1"))
            ((TextView)findViewById(R.id.tv_policyStatus)).setText("有效");
        else
            ((TextView)findViewById(R.id.tv_policyStatus)).setText("无效");

        ((TextView)findViewById(R.id.tv_applican_tname)).setText(policyDetail.applicant.getClientName());
        ((TextView)findViewById(R.id.tv_applicant_idNo)).setText(policyDetail.applicant.getIdNo());
        ((TextView)findViewById(R.id.tv_applicant_mobileNo)).setText(policyDetail.applicant.getMobileNo());
        ((TextView)findViewById(R.id.tv_applicant_email)).setText(policyDetail.applicant.getEmail());
        ((TextView)findViewById(R.id.tv_applicant_contactAddress)).setText(policyDetail.applicant.getContactAddress());
        ((TextView)findViewById(R.id.tv_relationship)).setText(policyDetail.getRelationship());
        ((TextView)findViewById(R.id.tv_beneficiary)).setText("法定继承人");
    }

    @Override
    public void viewOnClick(View view) {
        switch (view.getId()){
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            default:
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The back arrow goes through viewOnClick, while the renewal button has its own listener.
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_button_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is PROXY_IP_HEAD, then a fixed renewal page path, then this policy's
                // number as the policyNo query parameter.
                BrowerX5Activity.gotoBrowerX5Activity(ShowPolicysInfoActivity.this, HttpPostOp.PROXY_IP_HEAD+"/SL_EFS/mweb/renewal/index.html?policyNo="+ policyDetail.getPolicyNo(),"3");
            }
        });
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }


    public static void gotoActivity(Context context, PolicyDetail policyDetail){
        Intent intent = new Intent();
        intent.setClass(context, ShowPolicysInfoActivity.class);
        Bundle bundle = new Bundle();
        // The detail is stored as Serializable, so the new screen gets its own deserialized
        // object.
        bundle.putSerializable("PolicyDetail",policyDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the framework teardown, so the static field does not keep a finished
        // screen reachable.
        activity = null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen after the user is gone closes it.
        User user = ((MainApplication)getApplication()).getUser_2();
        if(user==null){
            finish();
        }
    }
}
