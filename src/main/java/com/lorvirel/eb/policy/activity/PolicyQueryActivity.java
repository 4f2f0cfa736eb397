/*
 * Lists the signed-in user's policies for one selected year, starting with the current year.
 * onCreate draws the empty screen, registers this activity with EventsHandler, shows the waiting
 * indicator and requests all policies through a LocalProxy around PolicyHttpPostOp. The result
 * arrives in actionPerformed, which keeps the full list in allPolicyList and copies into
 * showPolicyList only the entries whose effectDate starts with showYear. The list is then redrawn
 * as one row per entry. Picking a year in PopUpSelectYear sends YEAR_SEL_FINISH_EVENT, which
 * filters the stored list again without a new request. Each row's view id is its index in
 * showPolicyList, and that is how a tap is mapped back to a policy for the detail screen.
 */
package com.lorvirel.eb.policy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.date.PopUpSelectYear;
import com.lorvirel.eb.common.date.YearSelFinishEvent;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.entity.Policy;
import com.lorvirel.eb.policy.event.PolicyAllQueryEvent;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.event.PolicyYearQueryEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

// 我的保单-保单查询
public class PolicyQueryActivity extends WaitingActivity implements ActionEventListener,View.OnClickListener,TextView.OnEditorActionListener {
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static PolicyQueryActivity activity=null;
	private TextView textViewYear;
	private LinearLayout linearLayoutPolicyList;
	/**
	 * Four-character year string. It is shown in the header and compared with the first four
	 * characters of each effectDate.
	 */
	private String showYear;
	/**
	 * Subset of allPolicyList for showYear, reused across filters. Position i here is the view id
	 * of row i, so rows must be rebuilt whenever this list changes.
	 */
	private Vector<Policy> showPolicyList;
	/**
	 * Full result of the last all-policy query, kept so that a year change can filter locally.
	 */
	private Vector<Policy> allPolicyList;
	private PolicyOpInterface policyOp;
	private User user;
	public static void gotoPolicyQueryActivity(Context context){
    	Intent intent=new Intent();
    	intent.setClass(context, PolicyQueryActivity.class);
    	context.startActivity(intent);
	}

    @SuppressLint("SimpleDateFormat")
	private String getCurrYear(){
    	SimpleDateFormat formartter=new SimpleDateFormat("yyyy");
    	String date=formartter.format(new Date(System.currentTimeMillis()));
    	return date;
    }

    /**
     * Builds one row: the product name and effect date are set when present, and the premium is
     * printed with String.valueOf. The status label reads "无效" only when policyStatus is 0; for
     * any other value it is hidden.
     */
    private RelativeLayout getPolicyInfoLinearLayout(Policy policy,int index){
    	RelativeLayout relativeLayout=null;
    	LayoutInflater inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    	View policyLayout = inflater.inflate(R.layout.linearlayout_policy_policy_info,null);
    	relativeLayout=(RelativeLayout)policyLayout.findViewById(R.id.id_linearlayout_policy_info);
    	// The id equals the list index so that policyListOnClick can find which policy was tapped.
    	relativeLayout.setId(index);
    	relativeLayout.setOnClickListener(this);
    	if(policy!=null){
    		if(policy.mainProductName!=null)
    			((TextView)policyLayout.findViewById(R.id.id_text_product_name)).setText(policy.mainProductName);
    		if(policy.effectDate!=null){
    			((TextView)policyLayout.findViewById(R.id.id_text_policy_effect_date)).setText(policy.effectDate);
    		}
    		if(policy.policyStatus==0){// 0 无效
    			((TextView)policyLayout.findViewById(R.id.id_text_policy_status)).setText("无效");
    		}
    		else{
    			((TextView)policyLayout.findViewById(R.id.id_text_policy_status)).setVisibility(View.INVISIBLE);
    		}
    		((TextView)policyLayout.findViewById(R.id.id_text_policy_status)).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

    		((TextView)policyLayout.findViewById(R.id.id_text_policy_val)).setText(String.valueOf(policy.policyPrem));
    	}
    	return relativeLayout;
    }

    private void initWidget(){
    	textViewYear=(TextView)findViewById(R.id.id_text_time_info);
    	linearLayoutPolicyList=(LinearLayout)findViewById(R.id.id_linearlayout_policys_info);
    }

    private void setAllPolicyList(Vector<Policy> policyList){
    	allPolicyList=policyList;
    }

    /**
     * Clears the existing vector in place instead of allocating a new one, then keeps the entries
     * of policyList from the given year. A null policyList leaves the result empty.
     */
    private void setShowPolicyList(Vector<Policy> policyList,String year){
    	if(showPolicyList!=null){
    		showPolicyList.removeAllElements();
    	}
    	else{
    		showPolicyList=new Vector<Policy>();
    	}
    	if(policyList!=null){
    		for(int i=0;i<policyList.size();i++){
    			// Every effectDate must be non-null and at least four characters long, or
    			// substring throws. An entry whose date begins with the same four characters as
    			// year is kept.
    			String data_year=policyList.elementAt(i).effectDate.substring(0, 4);
    			Log.i("sino","data_year="+data_year+","+"year="+year);
    			if(data_year.equals(year))
    				showPolicyList.add(policyList.elementAt(i));
    		}
    	}
    }

    private void showPolicyStatusSelList(){
    	
    }

    private void showYear(){
    	if(showYear!=null){
    		textViewYear.setText(showYear);
    	}
    }

    /**
     * Rebuilds the rows from scratch. A null or empty showPolicyList leaves the container empty.
     */
    private void showPolicyList(){
    	linearLayoutPolicyList.removeAllViews();
    	if(showPolicyList!=null&&showPolicyList.size()>0){
    		for(int i=0;i<showPolicyList.size();i++){
    			RelativeLayout policyInfoLinearLayout=getPolicyInfoLinearLayout(showPolicyList.elementAt(i), i);
    			linearLayoutPolicyList.addView(policyInfoLinearLayout);
    		}
    		
    	}
    }

    private void showPolicyQueryActivity(){
    	showYear();
    	showPolicyList();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_policy_policy_query);
		
		((MainApplication)this.getApplication()).addActivity(this);
		
		// The current year is the first filter, so the first result shows this year's policies.
		showYear=getCurrYear();
		showPolicyList=null;
		allPolicyList=null;
		activity=this;
		
		regisiterClickEvent();
		
		user=((MainApplication)this.getApplication()).getUser_2();
		PolicyHttpPostOp policyHttpPostOp=new PolicyHttpPostOp(this);
		
		initWidget();
		// Draws the header before any data arrives. The list is empty because showPolicyList is
		// still null.
		showPolicyQueryActivity();

		// Registered before the query is sent, so its finish or error event reaches
		// actionPerformed.
		EventsHandler.getIntance().registerListener(this);

		this.showWait();			
		
		policyOp=(PolicyOpInterface)LocalProxy.newInstance(policyHttpPostOp, this);
		// user from getUser_2 must be non-null. The return value is not used; the list is read
		// from the CLIENT_EVENT_POLICY_ALL_QUERY_FINISH event instead.
		policyOp.policyAllQuery(user.getUserId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removes the listener added in onCreate, so events no longer reach the destroyed
		// activity.
		EventsHandler.getIntance().removeListener(this);

		showPolicyList=null;
		allPolicyList=null;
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
	protected void onPause() {
	  super.onPause();
	  MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	  super.onResume();
	  MobclickAgent.onResume(this);
	}

	private void regisiterClickEvent(){
		findViewById(R.id.id_imageview_year_sel).setOnClickListener(this);
		findViewById(R.id.id_text_time_info).setOnClickListener(this);
    	findViewById(R.id.id_text_back).setOnClickListener(this);
    	findViewById(R.id.id_textview_policy_onload).setOnClickListener(this);
    }

    /**
     * Compares the tapped view's id with every index 0..size-1. A match opens the detail screen
     * for that policy's policyNo.
     */
    private void policyListOnClick(View widget){
		if(showPolicyList!=null&&showPolicyList.size()>0){
			for(int i=0;i<showPolicyList.size();i++){
	    		if(widget.getId()==i){
    				PolicyDetailActivity.gotoPolicyDetailActivity(this, showPolicyList.elementAt(i).policyNo);
	    		}
	    	}
		}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.id_text_back:
			finish();
			break;
		case R.id.id_textview_policy_onload:
			PolicyOnloadActivity.gotoPolicyOnloadActivity(this);
			break;
		case R.id.id_text_time_info:
		case R.id.id_imageview_year_sel:
			// 通过年份选择对话框选择
			String yearTime=((TextView)findViewById(R.id.id_text_time_info)).getText().toString().replaceAll(" ", "");
			PopUpSelectYear popYear=new PopUpSelectYear(this,yearTime);
			popYear.showAtLocation((View) findViewById(R.id.id_text_time_info), Gravity.CENTER, 0, 0);
			break;
		}
		// Runs after the switch for every click, including back and year selection. Those views
		// are matched only if their id equals a row index.
		policyListOnClick(v);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Log.i("sino","PolicyQueryActivity:e.getEventType()="+e.getEventType());
		switch(e.getEventType()){
		case ActionEvent.ERROR_EVENT:
			this.waitClose();
			break;
		// Filters the kept full list again for the new year. If no all-query result has arrived
		// yet, the list is empty.
		case ActionEvent.YEAR_SEL_FINISH_EVENT:
			YearSelFinishEvent yearSelFinishEvent=(YearSelFinishEvent)e;
			showYear=yearSelFinishEvent.getYear();
			setShowPolicyList(allPolicyList, showYear);
			showPolicyQueryActivity();
			break;
		case PolicyEvent.CLIENT_EVENT_POLICY_ALL_QUERY_FINISH:
			waitClose();
			PolicyAllQueryEvent policyAllQueryEvent=(PolicyAllQueryEvent)e;
			Vector<Policy> policyList=policyAllQueryEvent.getPolicyList();
			setAllPolicyList(policyList);
			setShowPolicyList(policyList, showYear);
			showPolicyQueryActivity();
			break;
		// Takes the year from the event and filters the event's own list. allPolicyList is left
		// unchanged, so a later year pick filters the older full list.
		case PolicyEvent.CLIENT_EVENT_POLICY_YEAR_QUERY_FINISH:
			waitClose();
			PolicyYearQueryEvent policyYearQueryEvent=(PolicyYearQueryEvent)e;
			Vector<Policy> policyList2=policyYearQueryEvent.getPolicyList();
			showYear=String.valueOf(policyYearQueryEvent.getYear());
			setShowPolicyList(policyList2, showYear);
			showPolicyQueryActivity();
			break;
		}
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves editor actions to the default handling.
		return false;
	}

}
