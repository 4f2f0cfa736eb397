/*
 * Runs a step-by-step flow inside a single activity: it checks the user's identity details,
 * confirms a one-time code sent to a mobile number, then lets the user attach policies to the
 * account. Each screen is swapped in with setContentView and recorded in onloadStep.
 * regisiterClickEvent then wires that screen's views, and onClick switches on onloadStep before
 * the clicked view id. Requests go out through policyOp, and results arrive later as events in
 * actionPerformed, which closes the wait indicator and moves the flow on. The activity finishes
 * once every commit that was actually sent has answered "Y".
 */
package com.lorvirel.eb.policy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.basetype.IdType;
import com.lorvirel.eb.common.date.BirthdaySelFinishEvent;
import com.lorvirel.eb.common.date.PopUpSelectBirthday;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CountDownEvent;
import com.lorvirel.eb.common.event.CountDownServer;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.InfoHideUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.entity.Policy;
import com.lorvirel.eb.policy.event.PolicyAutoOnloadListCommitEvent;
import com.lorvirel.eb.policy.event.PolicyAutoOnloadListQueryEvent;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.event.PolicyHandOnloadListCommitEvent;
import com.lorvirel.eb.policy.event.PolicyOnloadGetOtpEvent;
import com.lorvirel.eb.policy.event.PolicyOnloadUserInfoCheckEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

/**
 * Acts as click listener, focus listener and event listener for every screen of the flow. It is
 * registered with EventsHandler in onCreate and removed in onDestroy.
 */
@SuppressLint("DefaultLocale")
public class FirstPolicyOnloadActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Screen identifiers kept in onloadStep. The same-mobile and different-mobile screens share
	 * their OTP handling and differ only in which number a resend goes to.
	 */
	private static final int STEP_INFO_COMMIT = 1;
	private static final int STEP_SAME_MOBILE_CHECK = 2;
	private static final int STEP_DIFF_MOBILE_CHECK = 3;
	private static final int STEP_AUTO_ONLOAD_POLICY_COMMIT = 4;
	private static final int STEP_HAND_ONLOAD_POLICY_COMMIT = 5;
	
	/**
	 * Set to the newest instance in onCreate so code outside this class can reach the running
	 * screen.
	 */
	public static FirstPolicyOnloadActivity activity = null;

    /**
     * ID type code chosen in the picker dialog and changed only through saveIdTypeSel. Code "01"
     * switches on ID-card validation, birthday derivation and upper-casing of the number.
     */
    private String idTypeSel = "01";
    private User user;
    /**
     * Either 0 or 1, matching the two radio buttons in the query-setting dialog. It is read per
     * user id in onCreate and written back in savePolicyQuerySetting.
     */
    private int querySetting ;

    /**
     * Current screen. Both regisiterClickEvent and onClick switch on it, so it must be set right
     * after each setContentView.
     */
    private int onloadStep;
    /**
     * Filled from the get-OTP reply event and cleared on resend or back. Until the reply arrives
     * the code is null, so checkOtpCodeIsSuccess fails.
     */
    private String currCheckMobileNo = null;
    private String currGetOtpCode = null;
    /**
     * Seconds left before a resend is allowed. Countdown ticks overwrite it, and it decides the
     * resend button's initial state when an OTP screen is drawn.
     */
    private int resendTime = 60;

    private PolicyOpInterface policyOp;
    
    /**
     * Policies returned by the auto-onload query, in display order. A row's index is also its
     * checkbox view id.
     */
    private Vector<Policy> policyList = null;
    /**
     * isAll and policyNoList are a snapshot of the auto-screen selection made by
     * policyAutoOnloadDataSet. The snapshot survives a visit to the hand screen, so the auto list
     * can be redrawn with the same ticks.
     */
    boolean isAll = true;
    Vector<String> policyNoList = null;
	/**
	 * Together with handOnloadCommitFinish, this lets whichever commit reply arrives second decide
	 * that both parts succeeded and finish the activity.
	 */
	private boolean autoOnloadCommitFinish = false;
    /**
     * Policy number typed on the hand screen, captured by policyHandOnloadDataSet. An empty value
     * means no hand commit is sent.
     */
    private String handOnloadPolicyNo = null;
	private boolean handOnloadCommitFinish = false;
    
    /**
     * Must run after setContentView, because findViewById only searches the layout currently
     * shown. The back button is wired on every screen. The per-policy row checkboxes are wired
     * separately in getPolicyInfoLinearLayout.
     */
    private void regisiterClickEvent(){
        switch (onloadStep){
            case STEP_INFO_COMMIT:
                findViewById(R.id.id_button_next).setOnClickListener(this);
                findViewById(R.id.id_linearlayout_id_type).setOnClickListener(this);
                findViewById(R.id.id_textview_birthday).setOnClickListener(this);
                findViewById(R.id.id_edittext_id_no).setOnFocusChangeListener(this);
                findViewById(R.id.id_textview_birthday).setOnFocusChangeListener(this);
                break;
            case STEP_DIFF_MOBILE_CHECK:
            case STEP_SAME_MOBILE_CHECK:
                findViewById(R.id.id_button_check_otp).setOnClickListener(this);
                findViewById(R.id.id_button_reget_otp).setOnClickListener(this);
                break;
            case STEP_AUTO_ONLOAD_POLICY_COMMIT:
            	findViewById(R.id.id_textview_hand_onload).setOnClickListener(this);
            	findViewById(R.id.id_checkbox_all).setOnClickListener(this);
                findViewById(R.id.id_button_ok).setOnClickListener(this);
                findViewById(R.id.id_textview_policy_query_setting).setOnClickListener(this);
            	break;
            case STEP_HAND_ONLOAD_POLICY_COMMIT:
            	findViewById(R.id.id_textview_auto_onload).setOnClickListener(this);
                findViewById(R.id.id_button_ok).setOnClickListener(this);
                findViewById(R.id.id_textview_policy_query_setting).setOnClickListener(this);
            	break;
        }
        findViewById(R.id.id_text_back).setOnClickListener(this);
    }
    
    /**
     * Zero or below enables the button with its plain label. A positive value, for example 45,
     * shows the seconds-remaining text and disables the button until a later tick reaches 0.
     */
    private void showReSendButton(int timeSecond){
    	if( timeSecond <= 0 ){
    		((TextView)findViewById(R.id.id_button_reget_otp)).setText("发送验证码");
    		((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(true);
    	}else{
    		((TextView)findViewById(R.id.id_button_reget_otp)).setText(timeSecond+"秒后重新发送验证码");
    		((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(false);
    	}
    }

    /**
     * Starts this screen from any Context with a plain explicit intent and no extras.
     */
    public static void gotoPolicyOnloadActivity(Context pContext) {
        Intent intent = new Intent();
        intent.setClass(pContext, FirstPolicyOnloadActivity.class);
        pContext.startActivity(intent);
    }

    /**
     * Handles events delivered by EventsHandler. Each server-reply case calls waitClose first, to
     * close the indicator opened by showWait before the request.
     */
    @Override
    public void actionPerformed(ActionEvent theEvent) {
    	switch(theEvent.getEventType()){
    	case ActionEvent.ERROR_EVENT:
    		waitClose();
    		break;
    	case ActionEvent.COUNT_DOWN_EVENT:
    	{
    		// Ticks are ignored outside the two OTP screens, because only those layouts contain
    		// the resend button that showReSendButton updates.
    		if( onloadStep == STEP_SAME_MOBILE_CHECK 
    			|| onloadStep == STEP_DIFF_MOBILE_CHECK){
	        	int timeSecond = ((CountDownEvent)theEvent).getTime();
	        	resendTime = timeSecond;
	        	showReSendButton(timeSecond);
    		}
    	}
    	break;
    	case ActionEvent.BIRTHDAY_SEL_FINISH_EVENT:
    	{
    		waitClose();
    		String birthday = ((BirthdaySelFinishEvent)theEvent).getBirthday();
    		((TextView)findViewById(R.id.id_textview_birthday)).setText(birthday);
    	}
    	break;
    	case PolicyEvent.CLIENT_EVENT_POLICY_ONLOAD_USER_INFO_CHECK_FINISH:
    	{
    		waitClose();
    		PolicyOnloadUserInfoCheckEvent theSpecEvent = (PolicyOnloadUserInfoCheckEvent)theEvent;
    		String flag = theSpecEvent.getFlag();
    		String mobileIsSame = theSpecEvent.getMobileIsSame(); 
    		String errorInfo = theSpecEvent.getMsg();
        	// The check passes only when the flag is "Y" and mobileIsSame is present. Any other
        	// reply shows the server message, or a default text when that message is null.
        	if( flag.equals("Y")){
        		if( mobileIsSame != null) {
        			if( mobileIsSame.equals("Y")){
        				// Same mobile: the code is sent at once to the stored number, and resend
        				// is locked for 60 seconds.
        				sendOtpToSameMobile();
        				resendTime = 60;
    		        	CountDownServer.startCountDownServer(this, resendTime);
    		        	showSameMobileCheckActivity();
        			}else{
        				// Different mobile: no code has been sent yet, so the countdown starts at
        				// 0 and the resend button is enabled straight away. The user then types a
        				// new number and presses it.
        				resendTime = 0;
    		        	CountDownServer.startCountDownServer(this, resendTime);
    		        	showDiffMobileCheckActivity();
        			}
        		}else{
        			showUserInfoCheckFail(errorInfo);
        		}
        	}else{
        		showUserInfoCheckFail(errorInfo);
        	}
    	}
    	break;
    	case PolicyEvent.CLIENT_EVENT_POLICY_ONLOAD_GET_OTP_FINISH:
    	{
    		waitClose();
    		PolicyOnloadGetOtpEvent theSpecEvent = (PolicyOnloadGetOtpEvent)theEvent;
    		// Keeps the number and code from the reply so that checkOtpCodeIsSuccess can compare
    		// the code locally with what the user types.
    		currCheckMobileNo = theSpecEvent.getMobileNo();
        	currGetOtpCode = theSpecEvent.getOtpCode();
    	}
    	break;
    	case PolicyEvent.CLIENT_EVENT_POLICY_AUTO_ONLOAD_LIST_QUERY_FINISH:{
    		waitClose();
    		// The list is drawn with the saved selection. On the first visit isAll is still true,
    		// so every row starts checked.
    		policyList = ((PolicyAutoOnloadListQueryEvent)theEvent).getPolicyList();
    		showPolicyAutoOnloadActivity(isAll, policyNoList, policyList, querySetting);
    	}
    	break;
    	case PolicyEvent.CLIENT_EVENT_POLICY_AUTO_ONLOAD_LIST_COMMIT_FINISH:{
    		waitClose();
    		String flag = ((PolicyAutoOnloadListCommitEvent)theEvent).getFlag();
    		// For example, the auto commit answers "Y" while no hand number was entered, so the
    		// activity finishes here. If a hand number was sent and its reply is still pending,
    		// finishing is left to the hand-reply case, which will then see autoOnloadCommitFinish
    		// set.
    		if( flag.equals("Y") ){
    			autoOnloadCommitFinish = true;
    			if( handOnloadCommitFinish ||
    				(handOnloadPolicyNo == null) || (handOnloadPolicyNo.length() == 0) ){
    				// Marks the shared user as having completed policy onload before the activity
    				// closes.
    				user.setUserPolicyOnloadState(true);
    				
    				FirstPolicyOnloadActivity.this.finish();
    			}
    		}else{
    			autoOnloadCommitFinish = false;
    			showPolicyAutoOnloadFail();
    		}
    	}
    	break;
    	case PolicyEvent.CLIENT_EVENT_POLICY_HAND_ONLOAD_LIST_COMMIT_FINISH:{
    		waitClose();
    		String flag = ((PolicyHandOnloadListCommitEvent)theEvent).getFlag();
    		if( flag.equals("Y") ){
    			handOnloadCommitFinish = true;
    			// Mirror of the auto case. It finishes when the auto part has already succeeded or
    			// when no auto policy numbers were selected.
    			if( autoOnloadCommitFinish ||
        			(policyNoList == null) || (policyNoList.size() == 0) ){
    				user.setUserPolicyOnloadState(true);
    				
    				FirstPolicyOnloadActivity.this.finish();
        		}
    		}else{
    			handOnloadCommitFinish = false;
    			showPolicyHandOnloadFail();
    		}
    	}
    	break;
    	}
    }

    /**
     * Inflates a fresh form, so text typed earlier is not carried over. Only idTypeSel survives,
     * and its description is shown again.
     */
    private void showUserInfoCheckActivity(){
        setContentView(R.layout.activity_policy_onload_info_check);
        onloadStep = STEP_INFO_COMMIT;
        String idTypedesc = IdType.getIdTypeDesc(idTypeSel);
        ((TextView)findViewById(R.id.id_textview_id_type)).setText(idTypedesc);
        regisiterClickEvent();
    }
    
    /**
     * A null server message falls back to the built-in explanation text.
     */
    private void showUserInfoCheckFail(String errorInfo){
    	if( errorInfo == null )
    		showErrorInfoDialog("信息验证失败", "抱歉，未通过通信验证!\n根据您提供的基本信息查找不到您所购买的保单，请确保您提供的信息与投保时一致。\n如有疑问，请致电全国统一服务热线95000资询");
    	else
            showErrorInfoDialog("信息验证失败", errorInfo);
    }
    
    /**
     * Requests a code for the account's stored number. The code itself comes back as a get-OTP
     * finish event.
     */
    private void sendOtpToSameMobile() {
    	policyOp.policyOnloadGetOtp(user.getMobileNo());
    }
    
    /**
     * Sends to the number typed on the different-mobile screen. Callers validate it first with
     * policyOnloadMobileInputCheck.
     */
    private void sendOtpToDiffMobile() {
    	String newMobileNo = ((EditText)findViewById(R.id.id_edittext_mobile_no)).getText().toString();
    	policyOp.policyOnloadGetOtp(newMobileNo);
    }

    /**
     * The resend button reflects resendTime, which is 0 when this screen is reached from the check
     * reply, so it starts enabled.
     */
    private void showDiffMobileCheckActivity(){
        setContentView(R.layout.activity_policy_onload_mobile_check_diff);
        onloadStep = STEP_DIFF_MOBILE_CHECK;
        showReSendButton(resendTime);
        regisiterClickEvent();
    }
    
    /**
     * Shows the stored number only in masked form, while the code is sent to the full number.
     */
    private void showSameMobileCheckActivity(){
        setContentView(R.layout.activity_policy_onload_mobile_check_same);
        onloadStep = STEP_SAME_MOBILE_CHECK;

        ((TextView)findViewById(R.id.id_textview_send_mobile_no)).setText( InfoHideUtil.mobileNoHide(user.getMobileNo()) );
        
        showReSendButton(resendTime);
        regisiterClickEvent();
    }
    
    /**
     * A null or empty list shows the no-policy panel instead of rows. The query-setting label is
     * shown in both cases, because the setting is reachable from this screen.
     */
    private void showPolicyAutoOnloadActivity(boolean isAll, Vector<String> policyNoList, Vector<Policy> policyList, int querySetting){
    	
        setContentView(R.layout.activity_policy_onload_auto_commit);
        onloadStep = STEP_AUTO_ONLOAD_POLICY_COMMIT;
        
        if( policyList == null || policyList.size() <= 0){
        	findViewById(R.id.id_linearlayout_have_policylist).setVisibility(View.GONE);
        	findViewById(R.id.id_linearlayout_nohave_policylist).setVisibility(View.VISIBLE);
        }else{
        	findViewById(R.id.id_linearlayout_have_policylist).setVisibility(View.VISIBLE);
        	findViewById(R.id.id_linearlayout_nohave_policylist).setVisibility(View.GONE);
        	showPolicyList(isAll, policyNoList, policyList);
        }
        
        showPolicyQuerySetting(querySetting);
        
        regisiterClickEvent();
    }
    
    /**
     * Rows are removed before rebuilding, so returning from the hand screen does not add
     * duplicates. With isAll every row is checked whatever policyNoList holds. Otherwise a row is
     * checked only if its number appears in policyNoList.
     */
    private void showPolicyList(boolean isAll, Vector<String> policyNoList, Vector<Policy> policyList) {

    	Log.i("sino", "showPolicyList");
    	((CheckBox)findViewById(R.id.id_checkbox_all)).setChecked(isAll);
    	LinearLayout policyListLayout = ((LinearLayout)findViewById(R.id.id_linearlayout_policy_list));
    	policyListLayout.removeAllViews();
    	if( policyList != null){
    		if( isAll ){
    			for( int i = 0; i < policyList.size(); i++){
    				LinearLayout policyInfo = getPolicyInfoLinearLayout(policyList.elementAt(i), i, true);
    				policyListLayout.addView(policyInfo);
    			}
    		}else{
    			for( int i = 0 ; i < policyList.size(); i++){
    				if( policyIsChecked( policyList.elementAt(i).policyNo, policyNoList) ){
    					LinearLayout policyInfo = getPolicyInfoLinearLayout(policyList.elementAt(i), i, true);
        				policyListLayout.addView(policyInfo);
    				}else{
    					LinearLayout policyInfo = getPolicyInfoLinearLayout(policyList.elementAt(i), i, false);
        				policyListLayout.addView(policyInfo);
    				}
    			}
    		}
    	}
    }
    
	/**
	 * Inflates one row and fills its texts, skipping them when the policy is null. Each row's
	 * checkbox clicks go to this activity's onClick, where changePolicySelState finds the boxes
	 * again with findViewById(index).
	 */
	private LinearLayout getPolicyInfoLinearLayout(Policy thePolicy, int id, boolean isChecked){
    	LayoutInflater inflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View policyInfoLayout = inflater.inflate(R.layout.linearlayout_policy_onload_policy_info, null);
    	
    	LinearLayout policyInfo = (LinearLayout)policyInfoLayout.findViewById(R.id.id_linearlayout_policy_info);
    	
    	if( thePolicy != null ){
    		((TextView)policyInfoLayout.findViewById(R.id.id_textview_policy_name)).setText(thePolicy.mainProductName);
    		((TextView)policyInfoLayout.findViewById(R.id.id_textview_policy_code)).setText(thePolicy.policyNo);
    		((TextView)policyInfoLayout.findViewById(R.id.id_textview_policy_state_date)).setText(thePolicy.effectDate);
    		((TextView)policyInfoLayout.findViewById(R.id.id_textview_policy_end_date)).setText(thePolicy.endDate);
    	}
    	
    	CheckBox selPolicy = (CheckBox)policyInfoLayout.findViewById(R.id.id_checkbox);
    	selPolicy.setChecked(isChecked);
    	
    	// the list index doubles as the checkbox id
    	selPolicy.setId( id);
    	
    	selPolicy.setOnClickListener(this);
    	
    	return policyInfo;
    }
    
    /**
     * Linear search by equals. A null or empty list yields false, so every row is drawn unchecked.
     */
    private boolean policyIsChecked(String policyNo, Vector<String> policyNoList){
		boolean isChecked = false;
		if( policyNoList != null){
			if( policyNoList.size() > 0 ){
				for( int i = 0 ; i < policyNoList.size() ;i++){
					if( policyNo.equals(policyNoList.elementAt(i))){
						isChecked = true;
						break;
					}
				}
			}
		}
		return isChecked;
	}
    
    /**
     * Called for every click on the auto screen. Only ids below the list size are treated as row
     * clicks; any other id returns without touching the "all" box. For 3 rows with row 1 unticked,
     * the loop stops at i = 1, isAll becomes false and the "all" box is cleared.
     */
    private void changePolicySelState(int clickViewId){
    	if( policyList == null)
    		return ;
    	if( clickViewId >= policyList.size() )
    		return;
    	
    	CheckBox allSeCheckBox = (CheckBox)findViewById(R.id.id_checkbox_all);

		isAll = true;
		for( int i = 0; i < policyList.size();i ++){
			CheckBox selCheckBox = (CheckBox)findViewById(i);
			if( !selCheckBox.isChecked() ){
				isAll = false;
				break;
			}
		}
		if( isAll ){
			allSeCheckBox.setChecked(true);
		}else{
			allSeCheckBox.setChecked(false);
		}
    }
    
    /**
     * Copies the "all" box's new state onto every row checkbox, looking each one up by its index
     * id.
     */
    private void changeAllSelState(){
    	if( ((CheckBox)findViewById(R.id.id_checkbox_all)).isChecked()){
    		if( policyList != null){
    			for( int i = 0; i < policyList.size(); i++){
    				CheckBox selCheckBox = (CheckBox)findViewById(i);
    				selCheckBox.setChecked(true);
    			}
    		}
    	}else{
    		if( policyList != null){
    			for( int i = 0; i < policyList.size(); i++){
    				CheckBox selCheckBox = (CheckBox)findViewById(i);
    				selCheckBox.setChecked(false);
    			}
    		}
    	}
    }
    
    /**
     * Rebuilds policyNoList from the checkboxes currently on screen, so it must run while the auto
     * layout is showing. It is called before switching to the hand screen and before committing.
     */
    private void policyAutoOnloadDataSet(){
    	if( ((CheckBox)findViewById(R.id.id_checkbox_all)).isChecked()){
        	isAll = true;
        }else{
        	isAll = false;
        }
        
        policyNoList = new Vector<String>();
        if( isAll ){
        	if( policyList != null){
        		for( int i = 0; i < policyList.size(); i++){
        			String policyNo = policyList.elementAt(i).policyNo;
        			policyNoList.add(policyNo);
        		}
        	}
        }else{
        	if( policyList != null){
        		for( int i = 0; i < policyList.size(); i++){
        			String policyNo = policyList.elementAt(i).policyNo;
        			CheckBox selCheckBox = (CheckBox)findViewById(i);
        			if( selCheckBox.isChecked())
        				policyNoList.add(policyNo);
        		}
        	}
        }
    }
    
	/**
	 * Sends the selected numbers together with the isAll flag. Nothing is sent when the selection
	 * is empty.
	 */
	private void policyAutoOnloadListCommit(){
		if( (policyNoList != null) & (policyNoList.size() > 0) ){
			policyOp.policyAutoOnloadListCommit(user.getUserId(), isAll, policyNoList);
		}
	}
	
	/**
	 * Reads the hand screen's input field, so it must run while the hand layout is showing.
	 */
	private void policyHandOnloadDataSet(){
		handOnloadPolicyNo = ((EditText)findViewById(R.id.id_edittext_policy_no)).getText().toString();
	}
	
	/**
	 * An empty number sends nothing, which the auto-commit reply handler treats as the hand part
	 * being done.
	 */
	private void policyHandOnloadListCommit(){
		if( (handOnloadPolicyNo != null) && (handOnloadPolicyNo.length() > 0) ){
			policyOp.policyHandOnloadListCommit(user.getUserId(), handOnloadPolicyNo);
		}
	}
    
    /**
     * Shown when the auto commit reply flag is anything other than "Y".
     */
    private void showPolicyAutoOnloadFail(){
    	String errorInfo = "抱歉，自动添加保单失败!";
		showErrorInfoDialog("添加失败", errorInfo);
    }
    
    private void showPolicyHandOnloadFail(){
    	String errorInfo = "抱歉，手动添加保单失败!";
		showErrorInfoDialog("添加失败", errorInfo);
    }
    
    /**
     * The typed policy number is not restored here. Only the query-setting label is filled in.
     */
    private void showPolicyHandOnloadActivity(){
    	
        setContentView(R.layout.activity_policy_onload_hand_commit);
        onloadStep = STEP_HAND_ONLOAD_POLICY_COMMIT;
        
        showPolicyQuerySetting(querySetting);
        
        regisiterClickEvent();
    }
    
    /**
     * Validates the typed mobile on the different-mobile screen. On failure it focuses the field
     * and shows the message; on success it hides the error line.
     */
    private boolean policyOnloadMobileInputCheck(){
    	boolean result = true;
    	String errorInfo = null;
    	String mobileNo = ((EditText)findViewById(R.id.id_edittext_mobile_no)).getText().toString();
    	if( !CheckInputUtil.isCellphone(mobileNo) ){
    		errorInfo = "手机号码输入不对！";
    		((EditText)findViewById(R.id.id_edittext_mobile_no)).requestFocus();
    		result = false;
    	}
    	
    	if( !result ){
    		((TextView)findViewById(R.id.id_textview_error_info)).setVisibility(View.VISIBLE);
    		((TextView)findViewById(R.id.id_textview_error_info)).setText(errorInfo);
    	}else{
    		((TextView)findViewById(R.id.id_textview_error_info)).setVisibility(View.INVISIBLE);
    	}
    	return result;
    }

    /**
     * Sex defaults to "1" when neither radio is checked. For type "01" the number is upper-cased,
     * so a lowercase "x" typed in it is sent as "X".
     */
    private void policyOnloadUserInfoCheck(){
    	String clientName = ((EditText)findViewById(R.id.id_edittext_clientname)).getText().toString();
    	String idNo = ((EditText)findViewById(R.id.id_edittext_id_no)).getText().toString();
    	String birthday = ((TextView)findViewById(R.id.id_textview_birthday)).getText().toString();
    	String mobileNo = ((EditText)findViewById(R.id.id_edittext_mobile_no)).getText().toString();

        RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.id_radiogroup_sex);
		String sex = null;
		if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_male ){
			sex = "1";
		}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_female ){
			sex = "2";
		}else{
			sex = "1";
		}
		
		Log.i("sino", "policyOnloadUserInfoCheck:"+clientName+" "+idTypeSel+" "+idNo+" "+sex+" "+birthday);
		// The indicator stays open until the check-finish or error event closes it in
		// actionPerformed.
		showWait();
        if( idTypeSel.equals("01"))
        	idNo = idNo.toUpperCase();
        policyOp.policyOnloadUserInfoCheck(mobileNo, clientName, idTypeSel, idNo, sex, birthday, user.getUserId());
    }
    
    /**
     * Updates the label on the info form after a new type is chosen in the dialog.
     */
    private void showIdTypeSelText(String idType){
    	String idTypedesc = IdType.getIdTypeDesc(idType);
    	((TextView)findViewById(R.id.id_textview_id_type)).setText(idTypedesc);
    }
    
    /**
     * Opens a picker with the radio for the current code pre-checked. A code with no matching
     * branch leaves no radio checked.
     */
    private void showIdTypeSel(String idType){
    	final AlertDialog dlg = new AlertDialog.Builder(FirstPolicyOnloadActivity.this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		
		// The custom layout is set on the dialog's window after show(). The buttons and radios are
		// then looked up on that window.
		window.setContentView(R.layout.popup_id_type_sel);
		
		TextView okButton = (TextView) window.findViewById(R.id.id_button_ok);     
		
		TextView cannelButton = (TextView) window.findViewById(R.id.id_button_cannel);
		
		RadioButton id_radiobutton_id_type_smz = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_smz);
		
		if( idType.equals("01")) {
			RadioButton id_1_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_smz);
			id_1_sel.setChecked(true);
		}else if( idType.equals("02")) {
			RadioButton id_2_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_hkb);
			id_2_sel.setChecked(true);
		}else if( idType.equals("09")) {
			RadioButton id_3_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_gatxz);
			id_3_sel.setChecked(true);
		}else if( idType.equals("04")) {
			RadioButton id_4_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_jgz);
			id_4_sel.setChecked(true);
		}else if( idType.equals("06")) {
			RadioButton id_5_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_jgnxz);
			id_5_sel.setChecked(true);
		}else if( idType.equals("03")) {
			RadioButton id_6_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_jsz);
			id_6_sel.setChecked(true);
		}else if( idType.equals("05")) {
			RadioButton id_7_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_sbz);
			id_7_sel.setChecked(true);
		}else if( idType.equals("07")) {
			RadioButton id_8_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_zghz);
			id_8_sel.setChecked(true);
		}else if( idType.equals("10")) {
			RadioButton id_9_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_twtxz);
			id_9_sel.setChecked(true);
		}else if( idType.equals("11")) {
			RadioButton id_10_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_hxz);
			id_10_sel.setChecked(true);
		}else if( idType.equals("51")) {
			RadioButton id_11_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_wghz);
			id_11_sel.setChecked(true);
		}else if( idType.equals("52")) {
			RadioButton id_13_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_lxz);
			id_13_sel.setChecked(true);
		}else if( idType.equals("53")) {
			RadioButton id_14_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_jlzj);
			id_14_sel.setChecked(true);
		}else if( idType.equals("99")) {
			RadioButton id_99_sel = (RadioButton) window.findViewById(R.id.id_radiobutton_id_type_qtzj);
			id_99_sel.setChecked(true);
		}
		
		// Holds the dialog and its window so OK can read the radio group. Both are dropped after
		// dismiss, so a second click does nothing.
		class PopupClickListener implements View.OnClickListener{      
			AlertDialog popupWindow;      
			Window view = null;      
			
			public PopupClickListener(AlertDialog popupWindow,Window window ){          
				this.popupWindow = popupWindow;          
				this.view = window;      
			}      
			
			@Override       
			public void onClick(View v){          
				switch (v.getId()){              
					case R.id.id_button_ok: 
					{                  
						RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.id_radiogroup_id_type_sel);
						// Stays "01" if the checked radio matches none of the branches below.
						String idType = "01";
						if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_smz )
						{
							idType = "01";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_hkb )
						{
							idType = "02";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_gatxz )
						{
							idType = "09";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jgz )
						{
							idType = "04";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jgnxz )
						{
							idType = "06";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jsz )
						{
							idType = "03";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_sbz )
						{
							idType = "05";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_zghz )
						{
							idType = "07";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_twtxz )
						{
							idType = "10";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_hxz )
						{
							idType = "11";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_wghz )
						{
							idType = "51";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_lxz )
						{
							idType = "52";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_jlzj )
						{
							idType = "53";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_wjsfz )
						{
							idType = "98";
						}else if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_id_type_qtzj )
						{
							idType = "99";
						}
						
						// Stores the choice, then refreshes the info-form label.
						saveIdTypeSel(idType);
						showIdTypeSelText(idType);
						
						if(popupWindow != null)
		                    popupWindow.dismiss();
		                popupWindow = null;
		               	view = null;
		               	
					}                  
					break;              
					case R.id.id_button_cannel:{ 
						if(popupWindow != null)
		                    popupWindow.dismiss();
		               	popupWindow = null;
		               	view = null;
					}
					break;
				}      
			}  
		}  
		PopupClickListener listener = new PopupClickListener(dlg, window);      
		
		okButton.setOnClickListener(listener);     
		cannelButton.setOnClickListener(listener);
    }
    
    /**
     * A setting of 0 pre-checks the first radio; any other value pre-checks the second.
     */
    private void showPolicyQuerySettingSel(int querySetting){
    	final AlertDialog dlg = new AlertDialog.Builder(FirstPolicyOnloadActivity.this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		
		dlg.setContentView(R.layout.popup_policy_query_setting_sel);
		
		TextView okButton = (TextView) window.findViewById(R.id.id_button_ok);     
		
		TextView cannelButton = (TextView) window.findViewById(R.id.id_button_cannel);
		
		RadioButton id_policy_query_setting_01 = (RadioButton) window.findViewById(R.id.id_radiobutton_policy_query_setting_01);
		RadioButton id_policy_query_setting_02 = (RadioButton) window.findViewById(R.id.id_radiobutton_policy_query_setting_02);
		
		if( querySetting == 0 ){
			id_policy_query_setting_01.setChecked(true);
		}else{
			id_policy_query_setting_02.setChecked(true);
		}
		
		class PopupClickListener implements View.OnClickListener{      
			AlertDialog popupWindow;      
			Window view = null;      
			
			public PopupClickListener(AlertDialog popupWindow,Window window ){          
				this.popupWindow = popupWindow;          
				this.view = window;      
			}      
			
			@Override       
			public void onClick(View v){          
				switch (v.getId()){              
					case R.id.id_button_ok: 
					{                  
						RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.id_radiogroup_policy_query_setting);
						int querySetting = 0;
						
						if( radioGroup.getCheckedRadioButtonId() == R.id.id_radiobutton_policy_query_setting_01 )
						{
							querySetting = 0;
						}else {
							querySetting = 1;
						}
						// Persists the choice for this user, then updates the label on whichever
						// commit screen is open.
						savePolicyQuerySetting(querySetting);
						showPolicyQuerySetting(querySetting);
						
						if(popupWindow != null)
		                    popupWindow.dismiss();
		               	popupWindow = null;
		               	view = null;
		               	
					}
					break;
					case R.id.id_button_cannel:{ 
						if(popupWindow != null)
		                    popupWindow.dismiss();
		               	popupWindow = null;
		               	view = null;
					}
					break;
				}      
			}  
		}  
		PopupClickListener listener = new PopupClickListener(dlg, window);      
		
		okButton.setOnClickListener(listener);     
		cannelButton.setOnClickListener(listener);
    }
    
    private void saveIdTypeSel(String idType){
    	this.idTypeSel = idType;
    }
    
    /**
     * Updates both the field and the stored per-user setting, so the next onCreate reads the same
     * value.
     */
    private void savePolicyQuerySetting(int querySetting){
    	this.querySetting = querySetting;
    	((MainApplication)getApplication()).getApplicationSetting().setpolicyQueryType(this, user.getUserId(), querySetting);
    }
    
    /**
     * Values other than 0 and 1 leave the label unchanged.
     */
    private void showPolicyQuerySetting(int querySetting){
    	if( querySetting == 0 ){
    		((TextView)findViewById(R.id.id_textview_policy_query_setting)).setText("手机+登录密码");
    	}else if( querySetting == 1 ){
    		((TextView)findViewById(R.id.id_textview_policy_query_setting)).setText("手机+登录密码+手机验证码");
    	}
    }

    private void showOtpCodeCheckNull(){
    	showErrorInfoDialog("验证失败", "抱歉，验证码为空!");
    }
    
    private void showOtpCodeCheckFial(){
    	showErrorInfoDialog("验证失败", "抱歉，未通过验证!");
    }

    /**
     * Captures the current screen's input first. The other screen's value comes from the snapshot
     * taken when the user switched away. The error shows only when both parts are empty. Otherwise
     * each commit sends only if its own part is non-empty. For example, two ticked rows and no
     * hand number give one auto request, whose "Y" reply finishes the activity.
     */
    private void policyOnloadListCommit(){
    	if( onloadStep == STEP_HAND_ONLOAD_POLICY_COMMIT ){
    		policyHandOnloadDataSet();
    	}else if( onloadStep == STEP_AUTO_ONLOAD_POLICY_COMMIT ){
    		policyAutoOnloadDataSet();
    	}
    	if( (handOnloadPolicyNo == null) || (handOnloadPolicyNo.length() == 0) ) { 
    		if( (policyNoList == null) || (policyNoList.size() == 0) ){
    			showErrorInfoDialog("添加失败", "抱歉，您没有选择要添加的保单!");
    			return;
    		}
    	}
		showWait();
		policyAutoOnloadListCommit();
    	policyHandOnloadListCommit();
    }

    /**
     * Every check runs, and each failure overwrites errorInfo and focus, so the message shown is
     * the last failing one. For example, an empty name together with a bad mobile shows the mobile
     * message. The birthday-versus-ID test applies only to type "01" with a valid ID and a
     * non-empty birthday.
     */
    private boolean policyOnloadUserInfoInputCheck() {

        boolean result = true;
        
        String errorInfo = null;

        String clientName = ((EditText)findViewById(R.id.id_edittext_clientname)).getText().toString();
        String idNo = ((EditText)findViewById(R.id.id_edittext_id_no)).getText().toString();
        String birthday = ((TextView)findViewById(R.id.id_textview_birthday)).getText().toString();
        String mobileNo = ((EditText)findViewById(R.id.id_edittext_mobile_no)).getText().toString();

        if(!CheckInputUtil.isNull(birthday)&&(CheckInputUtil.isIdCard(idNo)&&idTypeSel.equals("01")&&!CheckInputUtil.checkBirthdayIsValid(birthday, idNo))){
        	errorInfo = "生日与身份证不符合！";
    		result = false;
        }
        
        if(CheckInputUtil.isNull(birthday)){
        	errorInfo = "生日不能为空！";
    		result = false;
        }
        
        Log.i("sino", "idNo=" + idNo);
        // Type "01" must pass the ID-card format check. Other types only need a non-empty number.
        if ( idTypeSel.equals("01") ? !CheckInputUtil.isIdCard( idNo ) : CheckInputUtil.isNull( idNo )) {
        	((EditText)findViewById(R.id.id_edittext_id_no)).requestFocus();
        	errorInfo = "身份证号输入错误！";
        	result = false;
        }
        if (CheckInputUtil.isNull(clientName)) {
        	((EditText)findViewById(R.id.id_edittext_clientname)).requestFocus();
        	errorInfo = "姓名不能为空！";
        	result = false;
        }
        if ( !CheckInputUtil.isCellphone( mobileNo )) {
        	((EditText)findViewById(R.id.id_edittext_mobile_no)).requestFocus();
        	errorInfo = "手机号码输入错误！";
        	result = false;
        }
        if (CheckInputUtil.isNull(mobileNo)) {
        	errorInfo = "手机号码不能为空！";
        	((EditText)findViewById(R.id.id_edittext_mobile_no)).requestFocus();
        	result = false;
        }
       
        if( !result ){
    		((TextView)findViewById(R.id.id_textview_error_info)).setVisibility(View.VISIBLE);
    		((TextView)findViewById(R.id.id_textview_error_info)).setText(errorInfo);
    	}else{
    		((TextView)findViewById(R.id.id_textview_error_info)).setVisibility(View.INVISIBLE);
    	}
        return result;
    }
    
    /**
     * Passes only on an exact string match with the code from the last get-OTP reply. It fails
     * while that code is still null.
     */
    private boolean checkOtpCodeIsSuccess(){
    	boolean pass = false;
    	String inputOtpCode = ((EditText)findViewById(R.id.id_edittext_opt_code)).getText().toString();
    	if( currGetOtpCode != null 
    			&& inputOtpCode != null
    			&& currGetOtpCode.equals(inputOtpCode)){
    		pass = true;
    	}
    	return pass;
    }

    /**
     * Switches on the step before the view id, because ids such as the back and OK buttons appear
     * in several layouts and mean different things on each.
     */
    @Override
    public void onClick(View v) {
        switch (onloadStep){
            case STEP_INFO_COMMIT:
                switch (v.getId()){
                    case R.id.id_button_next:
                        if(policyOnloadUserInfoInputCheck()){// 对输入值进行校验
                            policyOnloadUserInfoCheck();
                        }
                        break;
                    case R.id.id_text_back:
                        finish();
                        break;
                    case R.id.id_linearlayout_id_type:
                    	showIdTypeSel(idTypeSel);
                        break;
                    case R.id.id_textview_birthday:{
                    	String idNo = ((EditText)findViewById(R.id.id_edittext_id_no)).getText().toString();
                    	String birthday = null;
                    	// For type "01" with a valid ID, the birthday is derived from the number
                    	// and written to the field before the picker opens with it. The picked
                    	// date comes back as a birthday-finish event.
                    	if(idTypeSel.equals("01")&&CheckInputUtil.isIdCard(idNo)){
                    		birthday = CheckInputUtil.getBirthdayFromId(idNo);
                    		((TextView)findViewById(R.id.id_textview_birthday)).setText(birthday);
                    	}else{
                    		birthday = ((TextView)findViewById(R.id.id_textview_birthday)).getText().toString(); 
                    	}
                    	new PopUpSelectBirthday(this, birthday).showAtLocation((View) findViewById(R.id.id_textview_birthday), Gravity.CENTER, 0, 0);
                    }
                    break;
                }
                break;
            case STEP_SAME_MOBILE_CHECK:
            case STEP_DIFF_MOBILE_CHECK:
            	switch (v.getId()){
                    case R.id.id_button_check_otp:
                    {
		            	String OtpCode = ((EditText)findViewById(R.id.id_edittext_opt_code)).getText().toString();
		            	// An empty input gets its own message, before any comparison with the
		            	// received code.
		            	if( OtpCode.length() == 0){
		            		showOtpCodeCheckNull();
		            	}else{
		            		if( checkOtpCodeIsSuccess() ){
		            			// Stops the resend countdown before leaving the OTP screen, then
		            			// queries the policies to list.
		            			CountDownServer.stopCountDownServer(this);
		            			showWait();
		            			policyOp.policyAutoOnloadListQuery(user.getUserId());
		            		}else{
		            			showOtpCodeCheckFial();
		            		}
		            	}
		            }
                    break;
                    case R.id.id_button_reget_otp:
                    {
                    	// Clears the previous code so it cannot pass while the new one is on its
                    	// way.
                    	currCheckMobileNo = null;
                    	currGetOtpCode = null;
                    	if( onloadStep == STEP_SAME_MOBILE_CHECK ){
	                    	sendOtpToSameMobile();
	                    	resendTime = 60;
	                    	CountDownServer.startCountDownServer(this, resendTime);
	                    	showReSendButton(resendTime);
                    	}else if( onloadStep == STEP_DIFF_MOBILE_CHECK ){
                    		// On the different-mobile screen, resend and countdown happen only
                    		// after the typed number validates.
                    		if( policyOnloadMobileInputCheck()){
	                    		sendOtpToDiffMobile();
	                    		resendTime = 60;
	                        	CountDownServer.startCountDownServer(this, resendTime);
	                        	showReSendButton(resendTime);
                    		}
                    	}
                    }
                    break;
                    case R.id.id_text_back:
                	{
                		// Back stops the countdown and returns to the info form, dropping the
                		// received code.
                		CountDownServer.stopCountDownServer(this);
                    	showUserInfoCheckActivity();
                    	currCheckMobileNo = null;
                    	currGetOtpCode = null;
                    }
                }
                break;
            case STEP_AUTO_ONLOAD_POLICY_COMMIT:
            	// Runs for every click before the id switch below. This is where row checkbox
            	// clicks are handled, since they match none of the cases.
            	changePolicySelState(v.getId());
            	switch (v.getId()){
            		case R.id.id_checkbox_all:{
            			changeAllSelState();
            		}
            		break;
            		case R.id.id_textview_hand_onload:{
            			// Takes the selection snapshot before the auto layout is replaced, so it
            			// can be restored on return.
            			policyAutoOnloadDataSet();
            			showPolicyHandOnloadActivity();
            		}
            		break;
            		case R.id.id_textview_policy_query_setting:
            			showPolicyQuerySettingSel(querySetting);
                        break;
                    case R.id.id_text_back:
                    	showUserInfoCheckActivity();
                    	currCheckMobileNo = null;
                    	currGetOtpCode = null;
                    	// Back clears the fetched list and the hand number. isAll and policyNoList
                    	// keep their last snapshot.
                    	policyList = null;
                    	handOnloadPolicyNo = null;
                    break;
                    case R.id.id_button_ok:
                    	policyOnloadListCommit();
                    break;
            	}
            	break;
            case STEP_HAND_ONLOAD_POLICY_COMMIT:
            	switch (v.getId()){
            		case R.id.id_textview_auto_onload:
            			// Saves the typed hand number, then redraws the auto list from the stored
            			// snapshot and policy list.
            			policyHandOnloadDataSet();
            			showPolicyAutoOnloadActivity(isAll, policyNoList, policyList, querySetting);
            		break;
            		case R.id.id_textview_policy_query_setting:
            			showPolicyQuerySettingSel(querySetting);
                    break;
                    case R.id.id_text_back:
                    	showUserInfoCheckActivity();
                    	currCheckMobileNo = null;
                    	currGetOtpCode = null;
                    	policyList = null;
                    	handOnloadPolicyNo = null;
                    break;
                    case R.id.id_button_ok:
                    	policyOnloadListCommit();
                    break;
            	}
            	break;
        }
    }

    /**
     * Registered on the info form but does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that later events are not delivered to this destroyed activity.
        EventsHandler.getIntance().removeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be requested before any setContentView call, which happens further down in
        // showUserInfoCheckActivity.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		((MainApplication)getApplication()).addActivity(this);
		activity = this;

		// The user supplies the id and mobile number used by every request, and the query setting
		// is loaded per user id.
		user = ((MainApplication)getApplication()).getUser_2();
		querySetting = ((MainApplication)getApplication()).getApplicationSetting().getpolicyQueryType(this, user.getUserId());
		// All server requests in this class go through this proxy, and their results are handled
		// as events in actionPerformed.
		policyOp = (PolicyOpInterface) LocalProxy.newInstance(new PolicyHttpPostOp(this), this);

        /* 显示保单信息输入界面 */
        showUserInfoCheckActivity();

        /* 注册事件监听 */
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so that analytics can track the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	protected void onStart() {
		super.onStart();

		// Closes the preceding onload screen once this one is visible, so back does not return to
		// it.
		if (PolicyOnloadPreActivity.activity != null) {
			PolicyOnloadPreActivity.activity.finish();
		}
	}

	@Override
	protected void onStop() {
		// No extra work beyond the framework's own stop handling.
		super.onStop();

	}
}
