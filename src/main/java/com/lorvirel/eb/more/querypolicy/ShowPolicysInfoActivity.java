/*
 * Shows the details of one policy that arrives in the launching Intent under the "PolicyDetail"
 * key, and offers a button that opens a renewal web page for that policy in ModuleUrlActivity.
 * gotoActivity packs the extra and starts the screen. onCreate reads the extra, fills the views,
 * then wires the button. A static reference to the running instance is set in onCreate, cleared in
 * onDestroy, and used as the launch context by the click handler. Each onResume finishes the
 * screen when the application's getUser_2() returns null.
 */
package com.lorvirel.eb.more.querypolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.umeng.analytics.MobclickAgent;

public class ShowPolicysInfoActivity extends WaitingActivity{
	/**
	 * Holds the live instance from onCreate until onDestroy, so the anonymous click listener can
	 * pass it as the Context for the next screen.
	 */
	public static ShowPolicysInfoActivity activity = null;
	/**
	 * Filled from the Intent extra in onCreate; initView and the click handler dereference it, so
	 * it must be non-null.
	 */
	public PolicyDetail policyDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		setContentView(R.layout.activity_show_policys_info);
		((MainApplication)getApplication()).addActivity(this);
		// Assigned before the listener is attached, so the click handler never sees this field
		// unset while the screen is alive.
		activity = this;
		//1、获取传递的数据
		policyDetail = (PolicyDetail)getIntent().getSerializableExtra("PolicyDetail");
		// Both steps read policyDetail, so a launch without the "PolicyDetail" extra stops here
		// with a NullPointerException.
		initView();
		intData();
	}

	private void intData() {
		TextView tv_button_add = (TextView)findViewById(R.id.tv_button_add);
		tv_button_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				// The policy number is appended as-is, so policy number "P1" gives PROXY_IP_HEAD +
				// "/SL_EFS/mweb/renewal/index.html?policyNo=P1".
				String urlString = HttpPostOp.PROXY_IP_HEAD + "/SL_EFS/mweb/renewal/index.html?policyNo=" + policyDetail.getPolicyNo();
				ModuleUrlActivity.gotoModuleUrlActivity(activity
						,urlString
						,0);
			}
		});
	}

	private void initView() {
		TextView tv_insure_name = (TextView)findViewById(R.id.tv_insure_name);
		tv_insure_name.setText(policyDetail.getProdPrimaryName());
		
		TextView tv_effectDate = (TextView)findViewById(R.id.tv_effectDate);
		tv_effectDate.setText(policyDetail.getEffectDate());
		
		TextView tv_policyNo = (TextView)findViewById(R.id.tv_policyNo);
		tv_policyNo.setText(policyDetail.getPolicyNo());
		
		TextView tv_premium = (TextView)findViewById(R.id.tv_premium);
		tv_premium.setText(policyDetail.getPolicyPrem() + "元");
		
		//1 有效    其他 无效
		if(policyDetail.getPolicyStatus().equals("1")){
			// Taken only when the status string is exactly "1"; any other value, including an
			// empty string, shows the invalid text, and a null status throws at the equals call.
			TextView tv_policyStatus = (TextView)findViewById(R.id.tv_policyStatus);
			tv_policyStatus.setText("有效");
		}else{
			TextView tv_policyStatus = (TextView)findViewById(R.id.tv_policyStatus);
			tv_policyStatus.setText("无效");
		}
		
		TextView tv_applican_tname = (TextView)findViewById(R.id.tv_applican_tname);
		// The applicant object is read as a field, so it must be present in the serialized detail
		// or every applicant view below fails.
		tv_applican_tname.setText(policyDetail.applicant.getClientName());
		
		TextView tv_applicant_idNo = (TextView)findViewById(R.id.tv_applicant_idNo);
		tv_applicant_idNo.setText(policyDetail.applicant.getIdNo());
		
		TextView tv_applicant_mobileNo = (TextView)findViewById(R.id.tv_applicant_mobileNo);
		tv_applicant_mobileNo.setText(policyDetail.applicant.getMobileNo());
		
		TextView tv_applicant_email = (TextView)findViewById(R.id.tv_applicant_email);
		tv_applicant_email.setText(policyDetail.applicant.getEmail());
		
		TextView tv_applicant_contactAddress = (TextView)findViewById(R.id.tv_applicant_contactAddress);
		tv_applicant_contactAddress.setText(policyDetail.applicant.getContactAddress());
		
		TextView tv_relationship = (TextView)findViewById(R.id.tv_relationship);
		tv_relationship.setText(policyDetail.getRelationship());
		
		TextView tv_beneficiary = (TextView)findViewById(R.id.tv_beneficiary);
		// The beneficiary text is fixed and never comes from policyDetail.
		tv_beneficiary.setText("法定继承人");
	}

	/**
	 * 
	 * @Title: gotoActivity 
	 * @Description: 跳转到保单展储页面
	 * @param mContext
	 * @return void 
	 */
	public static void gotoActivity(Context mContext,PolicyDetail policyDetail){
			// The extra key must match the "PolicyDetail" key read in onCreate, or the new screen
			// gets null.
			Intent intent=new Intent();
			intent.setClass(mContext,ShowPolicysInfoActivity.class);
			Bundle mBundle = new Bundle(); 
			mBundle.putSerializable("PolicyDetail",policyDetail);
			intent.putExtras(mBundle); 
			mContext.startActivity(intent);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops it from keeping the destroyed activity reachable.
		activity = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**********友盟统计******begin*************/
		MobclickAgent.onPause(this);
		/**********友盟统计******end*************/
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// The login check runs on every resume, so returning to this screen after the user object
		// is cleared closes it at once.
		super.onResume();
		/**********友盟统计******begin*************/
		MobclickAgent.onResume(this); 
		/**********友盟统计******end*************/
		//通过Application检测用户是否已经登陆
		if(((MainApplication)getApplication()).getUser_2() == null){
			//未登陆则结束保单展储页面
			finish();
		}
	}
}
