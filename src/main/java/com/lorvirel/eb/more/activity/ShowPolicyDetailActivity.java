/*
 * Screen that shows one policy's details, its applicant, its insured person and its first
 * beneficiary. gotoShowPolicyDetailActivity packs a PolicyDetail, an encrypt level and an onload
 * flag into the Intent. onCreate reads them back, wires the clicks, sets the onload label and then
 * fills the four sections. When the level is above 0, the applicant's and insured's personal
 * fields are passed through EncryptUtil in place before any text is set, so the views only receive
 * the converted values. A missing section is either hidden or shown with a fallback.
 */
package com.lorvirel.eb.more.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.basetype.IdType;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.entity.Policy;
import com.lorvirel.eb.policy.entity.PolicyApplicant;
import com.lorvirel.eb.policy.entity.PolicyBeneficiary;
import com.lorvirel.eb.policy.entity.PolicyDetail;
import com.lorvirel.eb.policy.entity.PolicyInsureds;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class ShowPolicyDetailActivity extends WaitingActivity  implements View.OnClickListener{
    /**
     * Intent extra keys; the launcher and onCreate must use the same names.
     */
    public static final String PARAM_POLICY_DETAIL = "policyDetail";
    public static final String PARAM_ENCRYPT_LEVEL = "encryptLevel";
    public static final String PARAM_ONLOAD_SIGN = "onloadSign";
	/**
	 * showPolicyDetail only tests for a level above 0, so levels 1 and 2 lead to the same
	 * behaviour here.
	 */
	public static final int ENCRYPT_LEVEL_0 = 0;
	public static final int ENCRYPT_LEVEL_1 = 1;
	public static final int ENCRYPT_LEVEL_2 = 2;
    /**
     * Read from the Intent in onCreate; when it is null, showPolicyDetail does nothing and every
     * section stays as the layout defines it.
     */
    private PolicyDetail policyDetail;
    private int policyDetailEncryptLevel = ENCRYPT_LEVEL_0;
    private boolean onloadSign = false;
    
	public static ShowPolicyDetailActivity activity = null;

	/**
	 * Sets all three extras on every launch, which onCreate relies on when it calls getExtras()
	 * without a null check. The PolicyDetail goes in through the Serializable overload.
	 */
	public static void gotoShowPolicyDetailActivity(Context context,PolicyDetail policyDetail,int encryptLevel,boolean onloadSign){
		Intent intent = new Intent();
		intent.putExtra(PARAM_POLICY_DETAIL, policyDetail);
		intent.putExtra(PARAM_ENCRYPT_LEVEL, encryptLevel);
		intent.putExtra(PARAM_ONLOAD_SIGN, onloadSign);
		intent.setClass(context, ShowPolicyDetailActivity.class);
		context.startActivity(intent);
	}
	
    /**
     * Replaces each applicant contact and identity field with the result of the matching
     * EncryptUtil method, writing back into policyDetail, so later reads see only the converted
     * values. It returns early when there is no applicant.
     */
    private void encryptPolicyApplicantInfo(){
        if (policyDetail.policyApplicant == null) {
            return;
        }
        policyDetail.policyApplicant.mobileNo = EncryptUtil.encryptMobile(policyDetail.policyApplicant.mobileNo);
        policyDetail.policyApplicant.clientName = EncryptUtil.encryptName(policyDetail.policyApplicant.clientName);
        policyDetail.policyApplicant.idNo = EncryptUtil.encryptIdcard(policyDetail.policyApplicant.idNo);
        policyDetail.policyApplicant.email = EncryptUtil.encryptEmail(policyDetail.policyApplicant.email);
        policyDetail.policyApplicant.contactAddress = EncryptUtil.encryptAddress(policyDetail.policyApplicant.contactAddress);
    }
    /**
     * Does the same field-by-field conversion for the insured person; relationship is left as it
     * is.
     */
    private void encryptPolicyInsuredsInfo(){
        if (policyDetail.policyInsureds == null) {
            return;
        }
        policyDetail.policyInsureds.mobileNo = EncryptUtil.encryptMobile(policyDetail.policyInsureds.mobileNo);
        policyDetail.policyInsureds.clientName = EncryptUtil.encryptName(policyDetail.policyInsureds.clientName);
        policyDetail.policyInsureds.idNo = EncryptUtil.encryptIdcard(policyDetail.policyInsureds.idNo);
        policyDetail.policyInsureds.email = EncryptUtil.encryptEmail(policyDetail.policyInsureds.email);
        policyDetail.policyInsureds.contactAddress = EncryptUtil.encryptAddress(policyDetail.policyInsureds.contactAddress);
    }
    private void encryptPolicyBeneficiaryInfo(){
    }
    
    /**
     * INVISIBLE rather than GONE keeps the label's space in the layout while it is hidden.
     */
    private void initWidget()
    {
    	if(onloadSign){
    		findViewById(R.id.id_textview_policy_onload).setVisibility(View.VISIBLE);
    	}else{
    		findViewById(R.id.id_textview_policy_onload).setVisibility(View.INVISIBLE);
    	}
    }   
    
    @Override  
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.activity_policy_policy_detail);
        ((MainApplication)getApplication()).addActivity(this);
        
        
        // A missing level reads as 0 and a missing flag as false, the Bundle defaults, so the
        // screen falls back to showing the data unconverted.
        policyDetail = (PolicyDetail)getIntent().getExtras().getSerializable(PARAM_POLICY_DETAIL);
        policyDetailEncryptLevel = getIntent().getExtras().getInt(PARAM_ENCRYPT_LEVEL);
        onloadSign = getIntent().getExtras().getBoolean(PARAM_ONLOAD_SIGN);

    	// Static handle to the screen. It holds the most recently created instance until that
    	// instance is destroyed.
    	activity = this;
    
        // Listeners and the onload label are set up before the data is shown; neither one depends
        // on policyDetail.
        regisiterClickEvent();
    	initWidget();
        showPolicyDetailActivity();
    }

    private void regisiterClickEvent()
    {
        findViewById(R.id.id_text_back).setOnClickListener(this);
        findViewById(R.id.id_textview_policy_onload).setOnClickListener(this);
    }

    
    private void showPolicyDetailActivity(){
    	showPolicyDetail();
    }
    
    /**
     * The conversion must run before the update calls, because they copy whatever the fields hold
     * at that moment into the TextViews.
     */
    private void showPolicyDetail(){
		if(policyDetail != null){
			if(policyDetailEncryptLevel >  ENCRYPT_LEVEL_0){
				encryptPolicyApplicantInfo();
				encryptPolicyInsuredsInfo();
				encryptPolicyBeneficiaryInfo();
			}

			// Each update method handles its own null section, so these four calls run without
			// checks.
			updatePolicyInfo(policyDetail.policy);
			updatePolicyApplicantInfo(policyDetail.policyApplicant);
			updatePolicyInsuredsInfo(policyDetail.policyInsureds);
			updatePolicyBeneficiaryInfo(policyDetail.policyBeneficiarys);
		}
    }
    
    /**
     * Shows the policy block, or hides it entirely when policy is null. Text is set only for
     * non-null values, so a null field keeps the layout's default text.
     */
    private void updatePolicyInfo(Policy policy)
    {
        if (policy == null)
        {
        	((LinearLayout)findViewById(R.id.id_linearlayout_policy_info)).setVisibility(View.GONE);
        }
        else
        {
        	((LinearLayout)findViewById(R.id.id_linearlayout_policy_info)).setVisibility(View.VISIBLE);
            if (policy.mainProductName != null)
            {
                ((TextView) findViewById(R.id.id_text_product_name)).setText(policy.mainProductName);
            }
            if (policy.policyNo != null)
            {
                ((TextView) findViewById(R.id.id_text_policy_no)).setText(policy.policyNo);
            }
            if (policy.effectDate != null)
            {
                ((TextView) findViewById(R.id.id_text_policy_effect_date)).setText(policy.effectDate);
            }
            // A null or empty start date hides the whole row instead of leaving it blank; the end
            // date below works the same way.
            if (policy.startDate!=null&&policy.startDate.length()>0)
            {
                ((TextView) findViewById(R.id.id_text_policy_start_time)).setText(policy.startDate);
            }else
            {
            	((LinearLayout) findViewById(R.id.id_tablerow_policy_start_time)).setVisibility(View.GONE);
            	
            }
            if (policy.endDate!=null&&policy.endDate.length()>0)
            {
                ((TextView) findViewById(R.id.id_text_policy_end_time)).setText(policy.endDate);
            }else
            {
            	((LinearLayout) findViewById(R.id.id_tablerow_policy_end_time)).setVisibility(View.GONE);
            	
            }
            ((TextView) findViewById(R.id.id_text_policy_prem)).setText(String.valueOf(policy.policyPrem) + "元");
            ((TextView) findViewById(R.id.id_text_policy_prem)).setTextColor(0xFFF72525);
            // Status 2 shows as 失效 (invalid) in 0xFFF72525, the colour also used for the premium,
            // which is printed above with 元 appended. Status 1 and every other value show 有效
            // (valid) in the default colour.
            if(policy.policyStatus == 2){
            	 ((TextView) findViewById(R.id.id_text_policy_status)).setText("失效");
                 ((TextView) findViewById(R.id.id_text_policy_status)).setTextColor(0xFFF72525);                	
            }else if(policy.policyStatus == 1){
            	 ((TextView) findViewById(R.id.id_text_policy_status)).setText("有效");
            }else{            
            	 ((TextView) findViewById(R.id.id_text_policy_status)).setText("有效");
            }
        }
    }
    /**
     * Fills the applicant block from fields that may already be converted. The ID row needs both
     * idType and idNo; if either is missing, neither the label nor the number is set. The label is
     * getIdTypeDesc's text for idType followed by a full-width colon.
     */
    private void updatePolicyApplicantInfo(PolicyApplicant policyApplicant)
    {
    	if(policyApplicant == null){
        	((LinearLayout)findViewById(R.id.id_linearlayout_applicant_info)).setVisibility(View.GONE);
    	}else{
    		((LinearLayout)findViewById(R.id.id_linearlayout_applicant_info)).setVisibility(View.VISIBLE);
            if (policyApplicant.clientName != null) {
                ((TextView) findViewById(R.id.id_text_policy_applicant_name)).setText(policyApplicant.clientName);
            } 
            if (policyApplicant.idType != null && policyApplicant.idNo != null) {
                ((TextView) findViewById(R.id.id_text_policy_applicant_id_type)).setText(IdType.getIdTypeDesc(policyApplicant.idType) + "：");
                ((TextView) findViewById(R.id.id_text_policy_applicant_id_no)).setText(policyApplicant.idNo);
            } 
            if (policyApplicant.mobileNo != null) {
                ((TextView) findViewById(R.id.id_text_policy_applicant_mobile_no)).setText(policyApplicant.mobileNo);
            }
            if (policyApplicant.email != null) {
                ((TextView) findViewById(R.id.id_text_policy_applicant_email)).setText(policyApplicant.email);
            } 
            if (policyApplicant.contactAddress != null) {
                ((TextView) findViewById(R.id.id_text_policy_applicant_addr)).setText(policyApplicant.contactAddress);
            }    		
    	}
    }
    private void updatePolicyInsuredsInfo(PolicyInsureds policyInsureds)
    {
    	if(policyInsureds == null){
        	((LinearLayout)findViewById(R.id.id_linearlayout_insureds_info)).setVisibility(View.GONE);
    	}else{
    		((LinearLayout)findViewById(R.id.id_linearlayout_insureds_info)).setVisibility(View.VISIBLE);
    		// Relationship is shown whenever it is present, even when the insured has no name.
    		if (policyInsureds.relationship != null) {
    			((TextView) findViewById(R.id.id_text_policy_insureds_relation)).setText(policyInsureds.relationship);
    		} 
    		// The name controls the whole person. With clientName null, the name, ID, mobile,
    		// email and address rows are all hidden, whatever else is set. With a name, each row
    		// is filled only for non-null values, and the ID again needs both type and number.
    		if(policyInsureds.clientName != null){
                ((TextView) findViewById(R.id.id_text_policy_insureds_name)).setText(policyInsureds.clientName);
                if (policyInsureds.idType != null && policyInsureds.idNo != null) {
                    ((TextView) findViewById(R.id.id_text_policy_insureds_id_type)).setText(IdType.getIdTypeDesc(policyInsureds.idType) +"：");
                    ((TextView) findViewById(R.id.id_text_policy_insureds_id_no)).setText(policyInsureds.idNo);
                }
                if (policyInsureds.mobileNo != null) {
                    ((TextView) findViewById(R.id.id_text_policy_insureds_mobile_no)).setText(policyInsureds.mobileNo);
                } 
                if (policyInsureds.email != null) {
                    ((TextView) findViewById(R.id.id_text_policy_insureds_email)).setText(policyInsureds.email);
                }
                if (policyInsureds.contactAddress != null) {
                    ((TextView) findViewById(R.id.id_text_policy_insureds_addr)).setText(policyInsureds.contactAddress);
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
     * The block is visible in both branches; the branches differ only in which rows they show.
     */
    private void updatePolicyBeneficiaryInfo(Vector<PolicyBeneficiary> policyBeneficiarys)
    {
     	// With no beneficiaries, only the type row shows, reading 法定继承人 (statutory heirs); the
     	// relationship, name and ID rows are hidden.
     	if(policyBeneficiarys == null || policyBeneficiarys.isEmpty()){
     		((LinearLayout)findViewById(R.id.id_linearlayout_beneficiary_info)).setVisibility(View.VISIBLE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_type).setVisibility(View.VISIBLE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_relation).setVisibility(View.GONE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_name).setVisibility(View.GONE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_id).setVisibility(View.GONE);
    		
			((TextView)findViewById(R.id.id_text_policy_beneficiary_type)).setText("法定继承人");
     	}
    	else{
     	   // Only the first beneficiary is shown, and any later entries are ignored. The type row
     	   // is hidden, and the person rows are shown.
     	   PolicyBeneficiary pb =  policyBeneficiarys.firstElement();
    		((LinearLayout)findViewById(R.id.id_linearlayout_beneficiary_info)).setVisibility(View.VISIBLE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_type).setVisibility(View.GONE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_relation).setVisibility(View.VISIBLE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_name).setVisibility(View.VISIBLE);
    		findViewById(R.id.id_tablerow_policy_beneficiary_id).setVisibility(View.VISIBLE);

     		if(pb.relationship != null){
     			((TextView)findViewById(R.id.id_text_policy_beneficiary_relation)).setText(pb.relationship);
     		}
     		if(pb.clientName != null){
     			((TextView)findViewById(R.id.id_text_policy_beneficiary_name)).setText(pb.clientName);
     		}
     		// As for the other parties, the ID text is set only when both the type and the number
     		// exist.
     		if(pb.idType != null && pb.idNo != null){
     			((TextView)findViewById(R.id.id_text_policy_beneficiary_id_type)).setText(IdType.getIdTypeDesc(pb.idType)+"："); 
     			((TextView)findViewById(R.id.id_text_policy_beneficiary_id_no)).setText(pb.idNo); 
     		}
    	}
    }

	@Override
	public void onClick(View view)
	{
		// Only the back button has a case; any other id reaches default and nothing happens.
		switch(view.getId()){
			case R.id.id_text_back:
				// Finishes the instance whose back button was tapped.
				finish();
				break;
        	default:
        		break;
		}
	}
    
    /*******************************************************
     * 系统基本流程函数
     *******************************************************/

    @Override  
    protected void onStart() {
    	super.onStart();
    	}
    @Override
    protected void onResume() {
    	super.onResume();	
    	// Reports this page's resume to MobclickAgent; it pairs with the onPause call below, so
    	// both have to stay in place together.
    	MobclickAgent.onResume(this);
    	}
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Clears the static handle only if it still points to this instance, so destroying an
    	// older instance does not wipe a newer one.
    	if (activity == this) {
    		activity = null;
    	}
    } 

}
