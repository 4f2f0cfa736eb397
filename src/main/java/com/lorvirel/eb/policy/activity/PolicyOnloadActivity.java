/*
 * Lets the user add policies to their account, either by ticking entries in a list fetched from
 * the server or by typing one policy number. onCreate sends the list query and draws the list
 * screen at once with no data. The query result arrives in actionPerformed, which redraws that
 * screen. onloadStep records which of the two layouts is on screen, and both regisiterClickEvent
 * and onClick branch on it. isAll and policyNoList carry the selection across layout switches so
 * the list can be redrawn with the same ticks. A successful commit closes this and related policy
 * screens and starts the policy query screen.
 */
package com.lorvirel.eb.policy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.entity.Policy;
import com.lorvirel.eb.policy.event.PolicyAutoOnloadListCommitEvent;
import com.lorvirel.eb.policy.event.PolicyAutoOnloadListQueryEvent;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.event.PolicyHandOnloadListCommitEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class PolicyOnloadActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener{
	
	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static PolicyOnloadActivity activity = null;
	
	private User user;
	private PolicyOpInterface policyOp;
	
	private Vector<Policy> policyList = null;
	
	/**
	 * Whether select-all was ticked at the last read of the selection; starting true makes the
	 * first drawn list fully ticked.
	 */
	boolean isAll = true;
	
	/**
	 * Policy numbers picked at the last read, rebuilt by policyAutoOnloadDataSet; used to restore
	 * row ticks when isAll is false.
	 */
	Vector<String>    policyNoList = null;
	
	/**
	 * Text last read from the manual-entry field, put back into the field when that layout is
	 * shown again.
	 */
	private String handOnloadPolicyNo = null;
	
	/**
	 * Which layout is on screen, one of the two STEP constants below.
	 */
	private int onloadStep;
	
	private static final int STEP_AUTO_ONLOAD_POLICY_COMMIT = 1;    // 选择网络加载主界面点击
	private static final int STEP_HAND_ONLOAD_POLICY_COMMIT = 2;	// 手动输保单号界面
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置window没有title 
        ((MainApplication)getApplication()).addActivity(this);
        activity = this;
        
        user = ((MainApplication)getApplication()).getUser_2();
        // Requests go through this proxy; the results handled here arrive as events in
        // actionPerformed, not as return values.
        policyOp = (PolicyOpInterface) LocalProxy.newInstance(new PolicyHttpPostOp(this), this);
        
        // The wait indicator stays until actionPerformed gets the query's finish event or an error
        // event.
        showWait();
        policyOp.policyAutoOnloadListQuery(user.getUserId());
        
        // Drawn before any data arrives, so with policyList still null the no-policy panel is
        // shown.
        showPolicyAutoOnloadActivity(isAll,policyNoList,policyList);
        
        EventsHandler.getIntance().registerListener(this);
	}
	
	/**
	 * Must run after every setContentView, because a new layout replaces the views and their
	 * listeners. The back link exists in both layouts and is bound in every case.
	 */
	private void regisiterClickEvent(){
		switch (onloadStep) {
		case STEP_AUTO_ONLOAD_POLICY_COMMIT:
			findViewById(R.id.id_textview_hand_onload).setOnClickListener(this);
			findViewById(R.id.id_checkbox_all).setOnClickListener(this);
			findViewById(R.id.id_button_ok).setOnClickListener(this);
			break;
		case STEP_HAND_ONLOAD_POLICY_COMMIT:
			findViewById(R.id.id_textview_auto_onload).setOnClickListener(this);
			findViewById(R.id.id_button_ok).setOnClickListener(this);
			break;
		default:
			break;
		}
		findViewById(R.id.id_text_back).setOnClickListener(this);
	}
	
	/**
	 * Linear search by equals; a null or empty list gives false. For example, "B" in ["A","B"]
	 * gives true.
	 */
	private boolean policyIsChecked(String policyNo,Vector<String> policyNoList){
		if(policyNoList == null || policyNoList.size() <=0){
			return false;
		}
		for(int i=0;i<policyNoList.size();i++){
			if(policyNo.equals(policyNoList.elementAt(i))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Inflates one row. The row checkbox's id is replaced by id, which is the policy's index in
	 * policyList, so other methods reach it with findViewById(i). Because this activity is its
	 * click listener, onClick sees that index as the view id. A null policy still gets a row, with
	 * the text views left unfilled.
	 */
	private LinearLayout getPolicyInfoLinearLayout(Policy policy,int id,boolean flag){
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rv = inflater.inflate(R.layout.linearlayout_policy_onload_policy_info, null);
		LinearLayout layout = (LinearLayout) rv.findViewById(R.id.id_linearlayout_policy_info);
		if(policy != null){
			TextView tv_product_name = (TextView) rv.findViewById(R.id.id_textview_policy_name); 
			tv_product_name.setText(policy.mainProductName);
			TextView tv_policy_name = (TextView) rv.findViewById(R.id.id_textview_policy_code); 
			tv_policy_name.setText(policy.policyNo);
			
			TextView tv_state_date = (TextView) rv.findViewById(R.id.id_textview_policy_state_date); 
			tv_state_date.setText(policy.effectDate);
			
			TextView tv_end_date = (TextView) rv.findViewById(R.id.id_textview_policy_end_date); 
			tv_end_date.setText(policy.endDate);
		}
		CheckBox cb = (CheckBox)rv.findViewById(R.id.id_checkbox);
		cb.setChecked(flag);
		cb.setId(id);
		cb.setOnClickListener(this);
		
		return layout;
	}
	
	/**
	 * With isAll every row is ticked; otherwise a row is ticked only if its number is in
	 * policyNoList. For example, rows A, B, C with policyNoList [B] and isAll false are drawn
	 * unticked, ticked, unticked.
	 */
	private void showPolicyList(boolean isAll,Vector<String> policyNoList,Vector<Policy> policyList){
		Log.i("sino","showPolicyList");
		((CheckBox)findViewById(R.id.id_checkbox_all)).setChecked(isAll);
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.id_linearlayout_policy_list);
		
		// Old rows are removed first, so redrawing after a query or a layout switch does not stack
		// duplicates.
		layout.removeAllViews();
		
		if(policyList != null){
			if(isAll){
				for(int i=0;i<policyList.size();i++){
					LinearLayout layoutItem = getPolicyInfoLinearLayout(policyList.elementAt(i), i, true);
					layout.addView(layoutItem);
				}
			}else{
				for(int i=0;i<policyList.size();i++){
					if(policyIsChecked(policyList.elementAt(i).policyNo,policyNoList)){
						LinearLayout layoutItem = getPolicyInfoLinearLayout(policyList.elementAt(i), i, true);
						layout.addView(layoutItem);
					}else{
						LinearLayout layoutItem = getPolicyInfoLinearLayout(policyList.elementAt(i), i, false);
						layout.addView(layoutItem);
					}
					
				}
			}
		}
	}
	
	/**
	 * Copies the select-all state onto every row checkbox, found by the index ids 0..size-1.
	 */
	private void changeAllSelState(){
		if(((CheckBox)findViewById(R.id.id_checkbox_all)).isChecked()){
			if(policyList != null){
				for(int i=0;i<policyList.size();i++){
					((CheckBox)findViewById(i)).setChecked(true);
				}
			}
		}else{
			if(policyList != null){
				for(int i=0;i<policyList.size();i++){
					((CheckBox)findViewById(i)).setChecked(false);
				}
			}
		}
	}
	
	/**
	 * Only an id below the list size is treated as a row checkbox, because rows were given their
	 * index as id. Sets isAll, and ticks select-all only if every row is ticked. For example,
	 * three rows with one unticked leave it clear.
	 */
	private void changePolicySelState(int id){
		if(policyList != null && id < policyList.size()){
			CheckBox checkboxAll = (CheckBox)findViewById(R.id.id_checkbox_all);
			
			isAll = true;
			for(int i=0;i<policyList.size();i++){
				if(!((CheckBox)findViewById(i)).isChecked()){
					isAll = false;
					break;
				}
			}
			if(isAll){
				checkboxAll.setChecked(true);
			}else{
				checkboxAll.setChecked(false);
			}
		}
	}
	
	public static void gotoPolicyOnloadActivity(Context context){
		 Intent intent = new Intent();
		 intent.setClass(context,PolicyOnloadActivity.class);
		 context.startActivity(intent);
	}
	
	private void showPolicyAutoOnloadFail(){
		this.showErrorInfoDialog("添加失败","抱歉，自动添加保单失败!");
	}
	
	private void showPolicyHandOnloadFail(){
		this.showErrorInfoDialog("添加失败","抱歉，手动添加保单失败!");
	}
	
	/**
	 * Resets onloadStep and rebuilds the list layout. A null or empty list hides the row container
	 * and shows the no-policy panel.
	 */
	private void showPolicyAutoOnloadActivity(boolean isAll,Vector<String> policyNoList,Vector<Policy> policyList){
		onloadStep = STEP_AUTO_ONLOAD_POLICY_COMMIT;
		this.setContentView(R.layout.activity_policy_onload_auto_commit_2);
		
		if(policyList != null && policyList.size() > 0){
			findViewById(R.id.id_linearlayout_have_policylist).setVisibility(View.VISIBLE);
			findViewById(R.id.id_linearlayout_nohave_policylist).setVisibility(View.GONE);
			showPolicyList(isAll,policyNoList,policyList);
		}else{
			findViewById(R.id.id_linearlayout_have_policylist).setVisibility(View.GONE);
			findViewById(R.id.id_linearlayout_nohave_policylist).setVisibility(View.VISIBLE);
		}
		regisiterClickEvent();
	}
	
	/**
	 * Also puts back the number typed earlier, so switching between the two layouts keeps the
	 * input.
	 */
	private void showPolicyHandOnloadActivity(){
		onloadStep = STEP_HAND_ONLOAD_POLICY_COMMIT;
		this.setContentView(R.layout.activity_policy_onload_hand_commit_2);
		EditText et = (EditText)findViewById(R.id.id_edittext_policy_no);
		if(handOnloadPolicyNo != null){
			et.setText(handOnloadPolicyNo);
		}
		regisiterClickEvent();
	}
	
	/**
	 * Reads the selection from the views, so it must run while the list layout is shown. With
	 * select-all ticked, every number in policyList is taken whatever the row boxes show.
	 */
	private void policyAutoOnloadDataSet(){
		if(((CheckBox)findViewById(R.id.id_checkbox_all)).isChecked()){
			isAll = true;
		}else{
			isAll = false;
		}
		
		policyNoList = new Vector<String>();
		if(isAll){
			if(policyList != null){
				for(int i=0;i<policyList.size();i++){
					String policyNo = policyList.elementAt(i).policyNo;
					policyNoList.add(policyNo);
				}
			}
		}else{
			if(policyList != null){
				for(int i=0;i<policyList.size();i++){
					String policyNo = policyList.elementAt(i).policyNo;
					if(((CheckBox)findViewById(i)).isChecked()){
						policyNoList.add(policyNo);
					}
				}
			}
		}
	}
	
	/**
	 * Sends the request only if at least one number was picked. Otherwise it shows an error dialog
	 * and sends nothing.
	 */
	private void policyAutoOnloadListCommit(){
		
		policyAutoOnloadDataSet();
		
		boolean flag = true;
		flag &= policyNoList != null;
		flag &= policyNoList.size()>0;
		// 校验保单添加数据是否正确
		if(flag){
			showWait();
			policyOp.policyAutoOnloadListCommit(user.getUserId(),isAll, policyNoList);
		}else{
			showErrorInfoDialog("添加失败","抱歉，您没有选择要添加的保单!");
		}
	}
	
	private void policyHandOnloadDataSet(){
		EditText et = (EditText)findViewById(R.id.id_edittext_policy_no);
		handOnloadPolicyNo = et.getText().toString();
	}
	
	private void policyHandOnloadListCommit(){
		policyHandOnloadDataSet();
		
		boolean flag = true;
		// Any non-empty text passes and is sent as typed, without trimming.
		flag &= (handOnloadPolicyNo != null && handOnloadPolicyNo.length() >0);
		
		// 校验保单添加数据是否正确
		if(flag){
			showWait();
			policyOp.policyHandOnloadListCommit(user.getUserId(), handOnloadPolicyNo);
		}else{
			showErrorInfoDialog("添加失败","抱歉，您没有选择要添加的保单!");
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		// Stores the fetched list and redraws the list screen, keeping any earlier selection.
		case PolicyEvent.CLIENT_EVENT_POLICY_AUTO_ONLOAD_LIST_QUERY_FINISH:	// 自动加载保单列表查询返回
			waitClose();
			PolicyAutoOnloadListQueryEvent paolqEvent = (PolicyAutoOnloadListQueryEvent)event;
			this.policyList = paolqEvent.getPolicyList();
			showPolicyAutoOnloadActivity(this.isAll,this.policyNoList,this.policyList);
			break;
		case PolicyEvent.CLIENT_EVENT_POLICY_AUTO_ONLOAD_LIST_COMMIT_FINISH:	// 自动添加保单提交返回
			waitClose();
			PolicyAutoOnloadListCommitEvent paolceEvent = (PolicyAutoOnloadListCommitEvent)event;
			// The flag "Y" means success; any other value shows the failure dialog and leaves the
			// user on this screen.
			if(paolceEvent.getFlag().equals("Y")){
				if(PolicyActivity.activity != null){
					PolicyActivity.activity.finish();
				}
				this.finish();
				
				// Any open query screen is closed before a new one is started.
				if(PolicyQueryActivity.activity != null){
					PolicyQueryActivity.activity.finish();
				}
				PolicyQueryActivity.gotoPolicyQueryActivity(this);
			}else{
				this.showPolicyAutoOnloadFail();
			}
			break;
		case PolicyEvent.CLIENT_EVENT_POLICY_HAND_ONLOAD_LIST_COMMIT_FINISH:	// 手动添加保单提交返回
			waitClose();
			PolicyHandOnloadListCommitEvent	pholeEvent = (PolicyHandOnloadListCommitEvent)event;
			if(pholeEvent.getFlag().equals("Y")){
				if(PolicyActivity.activity != null){
					PolicyActivity.activity.finish();
				}
				this.finish();
				
				if(PolicyQueryActivity.activity != null){
					PolicyQueryActivity.activity.finish();
				}
				PolicyQueryActivity.gotoPolicyQueryActivity(this);
			}else{
				this.showPolicyHandOnloadFail();
			}
			break;
		// Only closes the wait indicator; no message is shown here.
		case ActionEvent.ERROR_EVENT:	// 请求出错
			waitClose();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the current layout, because both layouts use the same ids for the OK
		// button and the back link.
		switch (onloadStep) {
		case STEP_AUTO_ONLOAD_POLICY_COMMIT:
			// Runs on every click on the list screen, before the id switch. It only acts when the
			// id is a row index.
			changePolicySelState(v.getId());
			
			switch (v.getId()) {
			case R.id.id_checkbox_all:
				changeAllSelState();
				break;
			case R.id.id_button_ok:
				policyAutoOnloadListCommit();
				break;
			case R.id.id_text_back:
				policyList = null;
				handOnloadPolicyNo = null;
				this.finish();
				break;
			case R.id.id_textview_hand_onload:
				// Saves the ticks before the list layout is replaced, so they can be restored when
				// the user returns.
				policyAutoOnloadDataSet();
				this.showPolicyHandOnloadActivity();
				break;
			default:
				break;
			}
			break;
		case STEP_HAND_ONLOAD_POLICY_COMMIT:
			switch (v.getId()) {
			case R.id.id_button_ok:
				policyHandOnloadListCommit();
				break;
			case R.id.id_text_back:
				policyList = null;
				handOnloadPolicyNo = null;
				this.finish();
				break;
			case R.id.id_textview_auto_onload:
				// Saves the typed number before the manual-entry layout is replaced.
				policyHandOnloadDataSet();
				this.showPolicyAutoOnloadActivity(isAll,policyNoList,policyList);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 注销事件
		EventsHandler.getIntance().removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Closes the entry screen once this one starts.
		if(PolicyOnloadPreActivity.activity != null){
			PolicyOnloadPreActivity.activity.finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
