/*
 * Shows the bank branches of one city and lets the user search them and call a branch. onCreate
 * takes the city from the "cityName" extra, or from the stored location city when that is missing
 * or empty. It shows the city, wires the clicks and registers itself on the shared EventsHandler.
 * The search icon opens the waiting view and posts a query through NearHttpPostOp. The result or
 * error arrives as an event in actionPerformed, which closes the wait and then rebuilds the list
 * or hands the error on. Each row's view id is its index in branchInfoList, which
 * onClickCallButton uses to find the phone number for the call dialog.
 */
package com.lorvirel.eb.tools.near.activity;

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
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.tools.near.BranchInfo;
import com.lorvirel.eb.tools.near.web.NearEvent;
import com.lorvirel.eb.tools.near.web.NearHttpPostOp;
import com.lorvirel.eb.tools.near.web.QuerySpecCityBranchInfoEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class NearBranchActivity extends  WaitingActivity  implements  ActionEventListener, View.OnClickListener{

	/**
	 * Set in onCreate and cleared in onDestroy only by the instance it points to; the dialog
	 * listener starts the call through it, and gotoNearBranchActivity finishes it before opening a
	 * new one.
	 */
	public static NearBranchActivity activity = null;
	
	/**
	 * Null until the first query finishes, then replaced by each result; row and call-icon ids are
	 * indexes into it.
	 */
	private Vector<BranchInfo> branchInfoList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_near_branch);
		((MainApplication)this.getApplication()).addActivity(this);
		
		EventsHandler eventshandler = EventsHandler.getIntance();
	    eventshandler.registerListener(this);
	    
		activity = this;
		 
		String cityName = null;
		// A missing extras bundle throws here and is swallowed, so cityName stays null and the
		// stored location city is used.
		try{
			cityName = getIntent().getExtras().getString("cityName");
		} catch (Exception e){
			
		}
		// Both null and "" fall back to the location city saved in preferences.
		if (cityName == null  || cityName.length() ==0 ){
			 showCityName = ApplicationSharedPreferences.getLocationCity();
	  	}
	  	else{
	  		 showCityName = cityName;
	  	}
		
		 this.showCity();
		
		regisiterClickEvent();
	}

	@Override
	protected void onStart() {
		super.onStart();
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
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check stops an older instance from clearing the field or listener of a newer one
		// that gotoNearBranchActivity has already started.
		if (activity == this) {
			EventsHandler eventshandler = EventsHandler.getIntance();
		    eventshandler.removeListener(this);
			activity = null;
		}
	}
@Override
	public void actionPerformed(ActionEvent e) {
		// Only error events and finished branch queries are handled; other event types pass
		// through. Both handled cases close the waiting view that the search click opened.
		switch (e.getEventType()) {
		case ActionEvent.ERROR_EVENT:
		{
			this.waitClose();
			ErrorEvent event = (ErrorEvent)e;
			ErrorEvent.handlerErrorEvent(this, event.getErrorCode(), event.getErrorMsg());
		}
			break;
		case NearEvent.CLIENT_EVENT_QUERY_SPEC_CITY_BRANCH_INFO_FINISH:
		{
			this.waitClose();
			QuerySpecCityBranchInfoEvent  event =(QuerySpecCityBranchInfoEvent )e;
			// The whole list is replaced, then the view is rebuilt from it.
			branchInfoList = event.getBranchInfos();
			
			showBranchInfoList();
		}
			break;
		}
	}
	
	
	
	private void showCallingDialog(String callNumber){
        
        final AlertDialog myDialog = new AlertDialog.Builder(NearBranchActivity.this).create();
        Window view = myDialog.getWindow();
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a content view set earlier.
        myDialog.show();
        myDialog.setContentView(R.layout.popup_calling_for_service);
        TextView button_ok = (TextView) view.findViewById(R.id.id_button_ok);
        TextView button_cancle = (TextView) view.findViewById(R.id.id_button_cannel);
        TextView textViewCallNumber = (TextView) view.findViewById(R.id.id_textview_error_info);
        textViewCallNumber.setText(callNumber);
        
        // One listener serves both buttons: OK dials the stored number and then dismisses, Cancel
        // only dismisses.
        class PopupClickListener implements View.OnClickListener{
        	
        	AlertDialog popupWindow;
        	String number;
        	
        	public PopupClickListener(AlertDialog popupWindow, String number){
        		this.popupWindow = popupWindow;
        		this.number = number;
        	}
        	
        	@Override
        	public void onClick(View v) {
        		switch (v.getId()) {
        		case R.id.id_button_ok: {
        			// ACTION_CALL dials right away rather than opening the dialer, so the app
        			// needs the CALL_PHONE permission.
        			Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:"+number));
        			NearBranchActivity.activity.startActivity(intent);
        			// Nulling the reference after dismissing means a repeated click does not
        			// dismiss again.
        			if (popupWindow != null) popupWindow.dismiss();
					popupWindow = null;
        		}
        			break;
        		case R.id.id_button_cannel: {
        			if (popupWindow != null) popupWindow.dismiss();
					popupWindow = null;
        		}
        			break;
        		}
        	}
        }
        PopupClickListener clicklistener = new PopupClickListener(myDialog, callNumber);
        button_ok.setOnClickListener(clicklistener);
        button_cancle.setOnClickListener(clicklistener);
	}
	
	// The clicked view's id holds the index of its branch in branchInfoList
	private void onClickCallButton(View v){
		// Before the first result, or after an empty one, a click does nothing here.
		if (branchInfoList != null && branchInfoList .size() > 0 ){
			int id = v.getId();
			// Views whose id is not a valid index into the list return here, so only branch rows
			// and call icons go further.
			if (id < 0 || id >= branchInfoList.size() ) return ;
			String call = branchInfoList.elementAt(id).phone;
			// The literal string "null" counts as no phone, as it does when the rows are built.
			if (call != null && ! call.equals("null")){
				// Spaces and dashes are removed, e.g. "0755 - 1234-5678" becomes "075512345678".
				call = call.replaceAll(" ", "");
				call =call.replaceAll("-", "");
				showCallingDialog(call);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every click first goes through onClickCallButton, because branch rows and call icons
		// have index ids that the switch cannot match.
		this.onClickCallButton(v);
		switch(v.getId()){
		case R.id.id_text_back:
			this.finish();
			break;
		case R.id.id_linearlayout_cityname:
		{
			// The city currently shown in the header is passed to the city picker.
			CitySelectActivity.gotoCitySelectActivity(
					this, 
					((TextView)this.findViewById(R.id.id_textview_cityname)).getText().toString());
		}
			break;
		case R.id.id_imageview_branch_sousuo: 
			{
				showWait(); 
				// The displayed city text is used rather than showCityName; the key may be empty.
				String cityName = ((TextView)this.findViewById(R.id.id_textview_cityname)).getText().toString() ;
				String key = ((EditText)this.findViewById(R.id.id_edittext_branch_key)).getText().toString() ;
				querySpecCityBranchInfoReq(cityName, key);
			}
			break;
		default: break;
	}
	}
	
	private void regisiterClickEvent(){
		 findViewById(R.id.id_text_back).setOnClickListener(this);
		 findViewById(R.id.id_linearlayout_cityname).setOnClickListener(this);
		 findViewById(R.id.id_imageview_branch_sousuo).setOnClickListener(this);
	}
	private LinearLayout getBranchInfoLinearLayout(BranchInfo branchInfo, int index){
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.linearlayout_branch_info, null);
		
		LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.id_linearlayout_branch_info);
		// The row gets its list index as id, the same id as its call icon, so clicking either
		// opens the call dialog for that branch.
		linearlayout.setId(index);
		linearlayout.setOnClickListener(NearBranchActivity.this);
		
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so each row has a 10 px gap below it.
		layoutParams.setMargins(0, 0, 0, 10);
		linearlayout.setLayoutParams(layoutParams);
		if (branchInfo.branchName != null){
				((TextView)view.findViewById(R.id.id_textview_branch_name)).setText(branchInfo.branchName);
		}else{
			 ((TextView)view.findViewById(R.id.id_textview_branch_name)).setText("");
		 }
		// A phone of null or "null" clears the text and hides the call icon with INVISIBLE, so the
		// row keeps its layout space.
		if (branchInfo.phone != null && ! branchInfo.phone.equals("null") ){
			((TextView)view.findViewById(R.id.id_textview_branch_phone)).setText(branchInfo.phone);
			ImageView callButton = (ImageView)view.findViewById(R.id.id_imageview_call);
			 callButton.setId(index);
			 callButton.setOnClickListener(NearBranchActivity.this);
			 callButton.setVisibility(View.VISIBLE);
			 
		}else{
			 ((TextView)view.findViewById(R.id.id_textview_branch_phone)).setText("");
			 view.findViewById(R.id.id_imageview_call).setVisibility(View.INVISIBLE);
		 }
		if (branchInfo.address != null && ! branchInfo.address.equals("null") ){
				((TextView)view.findViewById(R.id.id_textview_branch_address)).setText(branchInfo.address);
		}else{
			 ((TextView)view.findViewById(R.id.id_textview_branch_address)).setText("");
		 }
		 if (branchInfo.postCode != null && ! branchInfo.postCode.equals("null") ){
			 ((TextView)view.findViewById(R.id.id_textview_branch_postcode)).setText(branchInfo.postCode);
				
				
		}else{
			 ((TextView)view.findViewById(R.id.id_textview_branch_postcode)).setText("");
		 }
		 
		return linearlayout;
	}
	
	
	/**
	 * City shown in the header; set once in onCreate and written to the view by showCity.
	 */
	String showCityName = null ;
	private void showCity() {
		((TextView)this.findViewById(R.id.id_textview_cityname)).setText(showCityName);
	}
	
	private void showAllCity() {
	}
	
	private void showBranchInfoList(){
		LinearLayout linearLayoutBranchInfoList = (LinearLayout) this.findViewById(R.id.id_linearlayout_branch_list);
		// Old rows are removed first, so each result replaces the previous list.
		linearLayoutBranchInfoList.removeAllViews();
		 if (branchInfoList != null && branchInfoList .size() > 0 ) {
			 findViewById(R.id.id_linearlayout_none).setVisibility(View.GONE);
			 findViewById(R.id.id_scrollview_branch_list).setVisibility(View.VISIBLE);
				for (int i = 0;i< branchInfoList .size();i++){
					// Null entries are skipped but keep their index, so the ids of later rows
					// still match their positions in branchInfoList.
					if (branchInfoList.elementAt(i)==null ) continue;
						LinearLayout linearLayoutBranchInfo = getBranchInfoLinearLayout(branchInfoList.elementAt(i),  i);
						linearLayoutBranchInfoList.addView(linearLayoutBranchInfo);
				}
		}
		 else{
			 // For a null or empty result, the placeholder is shown with a message saying there is
			 // no branch information.
			 findViewById(R.id.id_linearlayout_none).setVisibility(View.VISIBLE);
			 findViewById(R.id.id_scrollview_branch_list).setVisibility(View.GONE);
			 ((TextView)findViewById(R.id.id_textview_none)).setText("抱歉，无网点信息。");
		 }
	}
	
	private void querySpecCityBranchInfoReq(String  cityName, String key){
		NearHttpPostOp op = new NearHttpPostOp(this);
		// Names longer than two characters are cut to their first two, e.g. "深圳市" is sent as "深圳";
		// shorter names are sent unchanged. The answer arrives as an event in actionPerformed.
		if ( cityName.length() > 2){
			op.querySpecCityBranchInfo( cityName.substring(0, 2),   key );
		}
		else
			op.querySpecCityBranchInfo( cityName,   key );
	}
	 public static void gotoNearBranchActivity(Context context ,  String cityName){
	    	// Any live instance is finished first; the new one reads the "cityName" extra in
	    	// onCreate.
	    	if (activity != null) activity.finish();
	    	
		 Intent intent=new Intent();
		 intent.setClass(context, NearBranchActivity.class);
		 intent.putExtra("cityName", cityName);
		 context.startActivity(intent);
	}

}
