/*
 * Shows the details of one policy, whose number is passed in as an extra. onCreate sends the
 * detail query and shows the wait indicator. When a finished event arrives whose policy number
 * matches, the result is stored and four sections are filled in order: policy, applicant, insured
 * and beneficiary. A section whose part is null is hidden, except the beneficiary section, which
 * falls back to a fixed text. An error event only closes the wait indicator.
 */
package com.lorvirel.eb.policy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.basetype.IdType;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.entity.Policy;
import com.lorvirel.eb.policy.entity.PolicyApplicant;
import com.lorvirel.eb.policy.entity.PolicyBeneficiary;
import com.lorvirel.eb.policy.entity.PolicyDetail;
import com.lorvirel.eb.policy.entity.PolicyInsureds;
import com.lorvirel.eb.policy.event.PolicyDetailQueryEvent;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class PolicyDetailActivity extends WaitingActivity implements ActionEventListener, OnClickListener{
	
	/**
	 * Extra key that gotoPolicyDetailActivity writes and onCreate reads; both sides must use this
	 * same constant.
	 */
	public static final String PARAM_POLICY_NO = 	"policyNo";
	
	public static PolicyDetailActivity activity = null;
	
	private User user;
	
	// 代理业务管理接口
	private PolicyOpInterface policyOp;
	
	/**
	 * Stays null until a matching result arrives; showPolicyDetail draws nothing while it is null.
	 */
	private PolicyDetail policyDetail;
	private String policyNo;
	
	private void initWidget(){
	}
	
	private void setShowPolicyDetail(PolicyDetail policyDetail){
		this.policyDetail = policyDetail;
	}

	/**
	 * Each update method checks its own part for null, so a result with only some parts still
	 * fills the sections that are present.
	 */
	private void showPolicyDetail(){
		if(this.policyDetail != null){
			this.updatePolicyInfo(this.policyDetail.policy);
			this.updatePolicyApplicantInfo(this.policyDetail.policyApplicant);
			this.updatePolicyInsuredsInfo(this.policyDetail.policyInsureds);
			this.updatePolicyBeneficiaryInfo(this.policyDetail.policyBeneficiarys);
		}
	}
	
	/**
	 * A null field leaves whatever text the layout already holds. Start and end dates are treated
	 * differently: if either is null or empty, its whole row is hidden.
	 */
	private void updatePolicyInfo(Policy policy){
		if(policy == null){
			((LinearLayout)findViewById(R.id.id_linearlayout_policy_info)).setVisibility(View.GONE);
		}else{
			((LinearLayout)findViewById(R.id.id_linearlayout_policy_info)).setVisibility(View.VISIBLE);
			
			if(policy.mainProductName != null){
				((TextView)findViewById(R.id.id_text_product_name)).setText(policy.mainProductName);
			}
			
			if(policy.policyNo != null){
				((TextView)findViewById(R.id.id_text_policy_no)).setText(policy.policyNo);
			}
			
			if(policy.effectDate != null){
				((TextView)findViewById(R.id.id_text_policy_effect_date)).setText(policy.effectDate);
			}
			
			// An empty string counts as missing here, so a blank date hides the row instead of
			// showing a blank value.
			if(policy.startDate != null && policy.startDate.length() > 0){
				((TextView)findViewById(R.id.id_text_policy_start_time)).setText(policy.startDate);
			}else{
				((LinearLayout)findViewById(R.id.id_tablerow_policy_start_time)).setVisibility(View.GONE);
			}
			
			if(policy.endDate != null && policy.endDate.length() > 0){
				((TextView)findViewById(R.id.id_text_policy_end_time)).setText(policy.endDate);
			}else{
				((LinearLayout)findViewById(R.id.id_tablerow_policy_end_time)).setVisibility(View.GONE);				
			}
			((TextView)findViewById(R.id.id_text_policy_prem)).setText(String.valueOf(policy.policyPrem) + "元");
			((TextView)findViewById(R.id.id_text_policy_prem)).setTextColor(0xfff72525);
			// Status 2 shows "失效" in the same red as the premium. Status 1 and any other value,
			// such as 0, show "有效" in the default colour.
			if(policy.policyStatus == 2){ // 失效
				((TextView)findViewById(R.id.id_text_policy_status)).setText("失效");
				((TextView)findViewById(R.id.id_text_policy_status)).setTextColor(0xfff72525);
			}else if(policy.policyStatus == 1){ // 有效
				((TextView)findViewById(R.id.id_text_policy_status)).setText("有效");				
			}else{
				((TextView)findViewById(R.id.id_text_policy_status)).setText("有效");				
			}
		}
	}
	
	/**
	 * The applicant section stays visible whenever the applicant is non-null, even if every field
	 * inside it is null.
	 */
	private void updatePolicyApplicantInfo(PolicyApplicant applicant){
		if(applicant == null){
			((LinearLayout)findViewById(R.id.id_linearlayout_applicant_info)).setVisibility(View.GONE);
		}else{
			((LinearLayout)findViewById(R.id.id_linearlayout_applicant_info)).setVisibility(View.VISIBLE);
			
			if(applicant.clientName != null){
				((TextView)findViewById(R.id.id_text_policy_applicant_name)).setText(applicant.clientName);
			}

			// The ID type label and number are set only together, so a type without a number shows
			// neither. The label is the text from IdType.getIdTypeDesc followed by a full-width
			// colon.
			if((applicant.idType != null) && (applicant.idNo != null)){
				((TextView)findViewById(R.id.id_text_policy_applicant_id_type)).setText(IdType.getIdTypeDesc(applicant.idType) + "：");
				((TextView)findViewById(R.id.id_text_policy_applicant_id_no)).setText(applicant.idNo);
			}
			
			if(applicant.mobileNo != null){
				((TextView)findViewById(R.id.id_text_policy_applicant_mobile_no)).setText(applicant.mobileNo);
			}
			
			if(applicant.email != null){
				((TextView)findViewById(R.id.id_text_policy_applicant_email)).setText(applicant.email);
			}
			
			if(applicant.contactAddress != null){
				((TextView)findViewById(R.id.id_text_policy_applicant_addr)).setText(applicant.contactAddress);
			}
		}
	}
	
	/**
	 * The relationship is shown independently; all other insured rows depend on clientName being
	 * present.
	 */
	private void updatePolicyInsuredsInfo(PolicyInsureds insureds){		
		if(insureds == null){
			((LinearLayout)findViewById(R.id.id_linearlayout_insureds_info)).setVisibility(View.GONE);
		}else{
			((LinearLayout)findViewById(R.id.id_linearlayout_insureds_info)).setVisibility(View.VISIBLE);
			
			if(insureds.relationship != null){
				((TextView)findViewById(R.id.id_text_policy_insureds_relation)).setText(insureds.relationship);
			}
			
			// With no client name, the five personal rows are hidden and only the relationship row
			// remains.
			if(insureds.clientName != null){
				((TextView)findViewById(R.id.id_text_policy_insureds_name)).setText(insureds.clientName);

				if((insureds.idType != null) && (insureds.idNo != null)){
					((TextView)findViewById(R.id.id_text_policy_insureds_id_type)).setText(IdType.getIdTypeDesc(insureds.idType) + "：");
					((TextView)findViewById(R.id.id_text_policy_insureds_id_no)).setText(insureds.idNo);
				}
				
				if(insureds.mobileNo != null){
					((TextView)findViewById(R.id.id_text_policy_insureds_mobile_no)).setText(insureds.mobileNo);
				}
				
				if(insureds.email != null){
					((TextView)findViewById(R.id.id_text_policy_insureds_email)).setText(insureds.email);
				}
				
				if(insureds.contactAddress != null){
					((TextView)findViewById(R.id.id_text_policy_insureds_addr)).setText(insureds.contactAddress);
				}
			}else{
				findViewById(R.id.id_tablerow_policy_insureds_name).setVisibility(View.GONE);
				findViewById(R.id.id_tablerow_policy_insureds_id).setVisibility(View.GONE);
				findViewById(R.id.id_tablerow_policy_insureds_mobile_no).setVisibility(View.GONE);
				findViewById(R.id.id_tablerow_policy_insureds_email).setVisibility(View.GONE);
				findViewById(R.id.id_tablerow_policy_insureds_addr).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A null list is not hidden; it shows only the type row with "法定继承人". A non-null list must
	 * hold at least one entry, because firstElement throws NoSuchElementException on an empty
	 * Vector.
	 */
	private void updatePolicyBeneficiaryInfo(Vector<PolicyBeneficiary> beneficiarys){
		if(beneficiarys == null){
			((LinearLayout)findViewById(R.id.id_linearlayout_beneficiary_info)).setVisibility(View.VISIBLE);
			
			// Both branches set all four rows explicitly, so each row ends up in the state its
			// branch needs, whatever state the layout left it in.
			findViewById(R.id.id_tablerow_policy_beneficiary_type).setVisibility(View.VISIBLE);
			findViewById(R.id.id_tablerow_policy_beneficiary_relation).setVisibility(View.GONE);
			findViewById(R.id.id_tablerow_policy_beneficiary_name).setVisibility(View.GONE);
			findViewById(R.id.id_tablerow_policy_beneficiary_id).setVisibility(View.GONE);
			((TextView)findViewById(R.id.id_text_policy_beneficiary_type)).setText("法定继承人");
		}else{
			// Only the first beneficiary is displayed; any further entries are ignored.
			PolicyBeneficiary beneficiary = beneficiarys.firstElement();
			
			((LinearLayout)findViewById(R.id.id_linearlayout_beneficiary_info)).setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_tablerow_policy_beneficiary_type).setVisibility(View.GONE);
			findViewById(R.id.id_tablerow_policy_beneficiary_relation).setVisibility(View.VISIBLE);
			findViewById(R.id.id_tablerow_policy_beneficiary_name).setVisibility(View.VISIBLE);
			findViewById(R.id.id_tablerow_policy_beneficiary_id).setVisibility(View.VISIBLE);
			
			if(beneficiary.relationship != null){
				((TextView)findViewById(R.id.id_text_policy_beneficiary_relation)).setText(beneficiary.relationship);
			}
			
			if(beneficiary.clientName != null){
				((TextView)findViewById(R.id.id_text_policy_beneficiary_name)).setText(beneficiary.clientName);
			}
			
			if((beneficiary.idType != null) && (beneficiary.idNo != null)){
				((TextView)findViewById(R.id.id_text_policy_beneficiary_id_type)).setText(IdType.getIdTypeDesc(beneficiary.idType) + "：");
				((TextView)findViewById(R.id.id_text_policy_beneficiary_id_no)).setText(beneficiary.idNo);
			}
		}
	}
	
	
	
	private void regisiterClickEvent() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
	}
	
	private void showPolicyDetailActivity(){
		showPolicyDetail();
	}
	
	/**
	 * The policy number travels as a String extra under PARAM_POLICY_NO for onCreate to read.
	 */
	public static void gotoPolicyDetailActivity(Context context, String policyNo) {
		Intent intent = new Intent();
		intent.putExtra(PARAM_POLICY_NO, policyNo);
		intent.setClass(context,PolicyDetailActivity.class);
		context.startActivity(intent);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示应用程序的标题栏
		setContentView(R.layout.activity_policy_policy_detail);
		
		((MainApplication) this.getApplication()).addActivity(this);
		
		// getExtras is null when the intent carries no extras, so this screen must be started
		// through gotoPolicyDetailActivity or another intent that sets PARAM_POLICY_NO.
		this.policyNo = this.getIntent().getExtras().getString(PARAM_POLICY_NO);
		
		activity = this;
		
		// Cleared so that the showPolicyDetailActivity call below draws nothing until the query
		// result arrives.
		this.policyDetail = null;
		
		regisiterClickEvent();
		
		// getUserId is used without a null check, so a user must be set before this screen opens.
		user = ((MainApplication)getApplication()).getUser_2();
		
		
		this.policyOp = (PolicyOpInterface)LocalProxy.newInstance(new PolicyHttpPostOp(this), this);
	    
		// The detail is not returned here; it arrives later as
		// CLIENT_EVENT_POLICY_DETAIL_QUERY_FINISH through EventsHandler.
		this.policyOp.policyDetailQuery(user.getUserId(), this.policyNo);
		
		// The wait indicator shown here is closed by either the finished event or the error event
		// in actionPerformed.
		showWait();
		
		initWidget();
		
		showPolicyDetailActivity();
		
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		EventsHandler.getIntance().removeListener(this);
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
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();		
		MobclickAgent.onPause(this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {

		// 保单详情查询结果事件
		case PolicyEvent.CLIENT_EVENT_POLICY_DETAIL_QUERY_FINISH:
			// The wait indicator is closed before the number check, so a result for another policy
			// also closes it.
			waitClose();
			PolicyDetailQueryEvent e = (PolicyDetailQueryEvent)event;
			PolicyDetail policyDetail = e.getPolicyDetail();
			// A result is drawn only when its policy number equals this screen's number; for
			// example, a result for another policy number is ignored. getPolicyNo is dereferenced
			// here, so it must not be null.
			if(e.getPolicyNo().equals(this.policyNo)){
				setShowPolicyDetail(policyDetail);
				showPolicyDetailActivity();
			}
			
			break;
			
		// 通用事件
		case ActionEvent.ERROR_EVENT:
			// On error only the wait indicator closes; policyDetail keeps its last value and the
			// sections are not redrawn.
			waitClose();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		}		
	}
}
