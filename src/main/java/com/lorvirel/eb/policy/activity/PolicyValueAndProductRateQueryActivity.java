/*
 * Shows the user's policy value summary and, on request, a product's monthly return rates.
 * onCreate sets the layout, shows zero totals and an empty list, displays the waiting indicator
 * and asks for the policy value list through a LocalProxy around PolicyHttpPostOp. The finish
 * event is handled in actionPerformed. It stores the list and sums each entry's accountVal and
 * policyFrem into totalVal and totalPrem, with the gain totalLucre being their difference. It then
 * refreshes the date, totals and rows. Tapping the rate label shows the waiting indicator and
 * sends productRateListQuery. Its finish event opens an AlertDialog listing each
 * MonthInterestRate, with two buttons that both dismiss it.
 */
package com.lorvirel.eb.policy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.entity.MonthInterestRate;
import com.lorvirel.eb.policy.entity.PolicyValue;
import com.lorvirel.eb.policy.entity.ProductInterestRate;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.event.PolicyValueListQueryEvent;
import com.lorvirel.eb.policy.event.ProductRateListQueryEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

// 我的保单-保单价值 和 产品回报率
public class PolicyValueAndProductRateQueryActivity extends WaitingActivity implements
		ActionEventListener, View.OnClickListener {

	/**
	 * Set in onCreate to the latest instance and cleared when that instance is destroyed.
	 */
	public static PolicyValueAndProductRateQueryActivity activity = null;

	// 保单价值列表
	private Vector<PolicyValue> showPolicyValueList;
	// 总账户价值
	private float totalVal;
	// 总投入保费
	private float totalPrem;
	// 总收益
	private float totalLucre;
	// 产品回报率
	private ProductInterestRate showProductInterestRate;

	private PolicyOpInterface policyOp;
	private User user;
	
	public static void gotoPolicyValueAndProductRateQueryActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PolicyValueAndProductRateQueryActivity.class);
		context.startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	private void showCurrDate(){
		SimpleDateFormat formartter=new SimpleDateFormat("yyyy-MM-dd");
		String date=formartter.format(new Date(System.currentTimeMillis()));
		((TextView)findViewById(R.id.id_textview_curr_date)).setText(date);
	}

	/**
	 * Recomputes all three totals from scratch, so a new result replaces old sums rather than
	 * adding to them. For example, accountVal 1200.5 and 800 with policyFrem 1500 and 600 gives
	 * totalVal 2000.5, totalPrem 2100 and totalLucre -99.5. A null list gives zeros.
	 */
	private void setShowPolicyValueInfo(Vector<PolicyValue> showPolicyValueList) {
		totalVal = 0;
		totalPrem = 0;
		if (showPolicyValueList != null) {
			for (int i = 0; i < showPolicyValueList.size(); i++) {
				totalVal += showPolicyValueList.elementAt(i).accountVal;
				totalPrem += showPolicyValueList.elementAt(i).policyFrem;
			}

		}
		// The gain is negative when the premiums paid exceed the account value.
		totalLucre = totalVal - totalPrem;
	}

	private void setShowPolicyValueList(Vector<PolicyValue> showPolicyValueList) {
		this.showPolicyValueList = showPolicyValueList;
	}

	private void setShowProductInterestRate(
			ProductInterestRate productInterestRate) {
		this.showProductInterestRate = productInterestRate;
	}

	private void showTotalPrem() {
		try {
			// "##0.00" always prints at least one integer digit and exactly two decimals, so 2100
			// becomes "2100.00" and 0.5 becomes "0.50". Any formatting exception falls back to
			// "0.00".
			String formatPrem = new DecimalFormat("##0.00").format(totalPrem);
			((TextView) findViewById(R.id.id_textview_total_prem))
					.setText(formatPrem);
		} catch (Exception e) {
			((TextView) findViewById(R.id.id_textview_total_prem))
					.setText("0.00");
		}
	}

	private void showTotalLucre() {
		try {
			String formatLucre;
			// Formatted like the premium, so -99.5 shows as "-99.50".
			formatLucre = new DecimalFormat("##0.00").format(totalLucre);
			((TextView) findViewById(R.id.id_textview_total_lucre))
					.setText(formatLucre);
		} catch (Exception e) {
			((TextView) findViewById(R.id.id_textview_total_lucre))
					.setText("0.00");
		}
	}

	/**
	 * Builds one value row whose id is its index. Its click goes to this activity's onClick, which
	 * has cases only for the back and rate views.
	 */
	private RelativeLayout getPolicyValueInfoLinearLayout(
			PolicyValue policyValue, int index) {
		RelativeLayout relativeLayout = null;
		LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View policyValueLayout = inflater.inflate(
				R.layout.linearlayout_policy_policy_value_info, null);
		relativeLayout = (RelativeLayout) policyValueLayout
				.findViewById(R.id.id_linearlayout_policy_value_info);
		relativeLayout.setId(index);
		relativeLayout.setOnClickListener(this);
		if (policyValue != null) {
			((TextView) policyValueLayout.findViewById(R.id.id_text_product_name))
					.setText(policyValue.productName);
			((TextView) policyValueLayout.findViewById(R.id.id_text_policy_val))
					.setText(String.valueOf(policyValue.accountVal));
			((TextView) policyValueLayout
					.findViewById(R.id.id_text_policy_effect_date))
					.setText(policyValue.effectDate);
		}
		return relativeLayout;
	}

	private void showPolicyValueList() {

		Log.i("sino", "showPolicyValueList");

		LinearLayout linearLayoutPolicyValuesList = (LinearLayout) findViewById(R.id.id_linearlayout_policys_value_info);
		// Clears old rows first so that a repeated result does not duplicate them. A null or empty
		// list leaves the container empty.
		linearLayoutPolicyValuesList.removeAllViews();
		if (showPolicyValueList != null && showPolicyValueList.size() > 0) {

			Log.i("sino", "showPolicyValueList.size()="+showPolicyValueList.size());

			for (int i = 0; i < showPolicyValueList.size(); i++) {
				RelativeLayout policyValueInfoLinearLayout = getPolicyValueInfoLinearLayout(
						showPolicyValueList.elementAt(i), i);
				linearLayoutPolicyValuesList.addView(policyValueInfoLinearLayout);
			}
		}
	}

	/**
	 * Refreshes the widgets of the layout already installed. Unlike showPolicyValueQueryActivity,
	 * it does not call setContentView, so the click listeners set in regisiterClickEvent stay
	 * attached.
	 */
	private void updatePolicyValueQueryActivity() {
		showCurrDate();
		showTotalPrem();
		showTotalLucre();
		showPolicyValueList();
	}

	private void showPolicyValueQueryActivity() {
		// Installs a new view tree. Calling this after regisiterClickEvent would drop the back and
		// rate listeners, so it is used only once, from onCreate.
		setContentView(R.layout.activity_policy_policy_value_query);
		showCurrDate();
		showTotalPrem();
		showTotalLucre();
		showPolicyValueList();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	private void showPopupProductRateList(ProductInterestRate productInterestRate) {
		AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);
		
		AlertDialog alertDialog=alertDialogBuilder.create();
		Window window=alertDialog.getWindow();
		// AlertDialog builds its default content when first shown, so setContentView is called
		// after show(). Otherwise the default layout would replace popup_product_rate.
		alertDialog.show();
		alertDialog.setContentView(R.layout.popup_product_rate);
		
		// The window obtained before show() is the same window the dialog uses, so the popup's
		// views are found through it.
		LinearLayout linearLayoutRatesList = (LinearLayout) window.findViewById(R.id.id_linearlayout_rate_list);
		linearLayoutRatesList.removeAllViews();
		// With a null rate object or a null productRate vector, the dialog shows only its buttons.
		if (productInterestRate != null&&productInterestRate.productRate!=null) {
			Vector<MonthInterestRate> productRate=productInterestRate.productRate;
			for(int i=0;i<productRate.size();i++){
				LinearLayout productInterestRateInfoLinearLayout = getProductMonthInterestRateInfoLinearLayout(productRate.elementAt(i), i);
				linearLayoutRatesList.addView(productInterestRateInfoLinearLayout);
			}
		}
		
	    TextView tv_ok=(TextView)window.findViewById(R.id.id_button_ok);
	    TextView tv_cannel=(TextView)window.findViewById(R.id.id_button_cannel);
	    
	    // OK and cancel behave the same. After the first dismiss the reference is cleared, so
	    // further taps do nothing.
	    class PopupClickListener implements View.OnClickListener{
	    	AlertDialog popupWindow;
	    	public PopupClickListener(AlertDialog popupWindow){
	    		this.popupWindow=popupWindow;
	    	}
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.id_button_ok:
					if(popupWindow!=null)
						popupWindow.dismiss();
					popupWindow=null;
					break;
				case R.id.id_button_cannel:
					if(popupWindow!=null)
						popupWindow.dismiss();
					popupWindow=null;
					break;
				}
			}
	    }
	    PopupClickListener popupClickListener=new PopupClickListener(alertDialog);
	    
	    tv_ok.setOnClickListener(popupClickListener);
	    tv_cannel.setOnClickListener(popupClickListener);
	}
	/**
	 * Builds one month row with its index as view id. The month and interestRate values are passed
	 * straight to setText.
	 */
	private LinearLayout getProductMonthInterestRateInfoLinearLayout(MonthInterestRate monthInterestRate,int index){
		LinearLayout linearLayout=null;
		LayoutInflater inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View monthInterestRateLayout = inflater.inflate(R.layout.linearlayout_policy_product_rate_info,null);
		linearLayout=(LinearLayout)monthInterestRateLayout.findViewById(R.id.id_linearlayout_product_rate_info);
		linearLayout.setId(index);
		linearLayout.setOnClickListener(this);
		if(monthInterestRate!=null){
			((TextView)monthInterestRateLayout.findViewById(R.id.id_text_date)).setText(monthInterestRate.month);
			((TextView)monthInterestRateLayout.findViewById(R.id.id_text_rate)).setText(monthInterestRate.interestRate);
		}
		return linearLayout;
	}
	
	/**
	 * Shows the same rate list in a PopupWindow anchored below v instead of a dialog. Both buttons
	 * dismiss it and clear the listener's references.
	 */
	private void showPopupProductRateList2(View v,ProductInterestRate productInterestRate){
		LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_product_rate, null);  
        TextView tv_ok=(TextView)popupView.findViewById(R.id.id_button_ok);
	    TextView tv_cannel=(TextView)popupView.findViewById(R.id.id_button_cannel);
        
	    LinearLayout linearLayoutRatesList = (LinearLayout) popupView.findViewById(R.id.id_linearlayout_rate_list);
		linearLayoutRatesList.removeAllViews();
		if (productInterestRate != null&&productInterestRate.productRate!=null) {
			Vector<MonthInterestRate> productRate=productInterestRate.productRate;
			for(int i=0;i<productRate.size();i++){
				LinearLayout productInterestRateInfoLinearLayout = getProductMonthInterestRateInfoLinearLayout(productRate.elementAt(i), i);
				linearLayoutRatesList.addView(productInterestRateInfoLinearLayout);
			}
		}
		
		PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
        popupWindow.setFocusable(true);  
        // Together with setFocusable(true), a background drawable lets the back key close the
        // popup. Touches outside it are not set to close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAsDropDown(v);
        
	    class PopupClickListener implements View.OnClickListener{
	    	PopupWindow popupWindow;
	    	View view;
	    	public PopupClickListener(PopupWindow popupWindow,View view){
	    		this.popupWindow=popupWindow;
	    		this.view=view;
	    	}
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.id_button_ok:
					if(popupWindow!=null)
						popupWindow.dismiss();
					popupWindow=null;
					view=null;
					break;
				case R.id.id_button_cannel:
					if(popupWindow!=null)
						popupWindow.dismiss();
					popupWindow=null;
					view=null;
					break;
				}
			}
	    }
	    PopupClickListener popupClickListener=new PopupClickListener(popupWindow,popupView);
	    
	    tv_ok.setOnClickListener(popupClickListener);
	    tv_cannel.setOnClickListener(popupClickListener);
	}
	
	private void initWidget() {

	}

	/**
	 * These views exist only after setContentView, so this must run after
	 * showPolicyValueQueryActivity.
	 */
	private void regisiterClickEvent() {
		findViewById(R.id.id_textview_rate).setOnClickListener(this);
		findViewById(R.id.id_text_back).setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Must come before setContentView, which happens inside showPolicyValueQueryActivity, or
        // the window rejects the feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		((MainApplication) this.getApplication()).addActivity(this);

		// Zero totals make the first render show "0.00" until data arrives.
		totalVal=0;
		totalPrem=0;
		totalLucre=0;
		
		showPolicyValueList=null;
		showProductInterestRate=null;
		
		// Sets the layout and draws the empty state before the query is sent.
		showPolicyValueQueryActivity();

		activity = this;

		regisiterClickEvent();

		user = ((MainApplication) this.getApplication()).getUser_2();
		
		PolicyHttpPostOp policyHttpPostOp=new PolicyHttpPostOp(this);
		policyOp=(PolicyOpInterface)LocalProxy.newInstance(policyHttpPostOp, this);

		// The indicator is closed by the value-list finish event or by ERROR_EVENT.
		showWait();
		
		initWidget();
		// user from getUser_2 must be non-null. The return value is unused; the list comes from
		// the CLIENT_EVENT_POLICY_VALUE_LIST_QUERY_FINISH event.
		policyOp.policyValueListQuery(user.getUserId());
		
		EventsHandler.getIntance().registerListener(this);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		EventsHandler.getIntance().removeListener(this);
		// Clears the static reference only if it still points here, so a newer instance created
		// meanwhile keeps its own reference.
		if (activity == this)
			activity = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		case R.id.id_textview_rate:
			handlerProductRateQuery();
			break;
		}
	}

	private void showProductRateQuery() {

	}

	/**
	 * Public, and sends the rate query with a null argument. The dialog opens only when the
	 * CLIENT_EVENT_PRODUCT_RATE_LIST_QUERY_FINISH event brings a non-null result.
	 */
	public void handlerProductRateQuery() {
		showWait();
		policyOp.productRateListQuery(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		switch (e.getEventType()) {
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		// The same list is both stored for the rows and summed for the totals, then everything is
		// redrawn in the current layout.
		case PolicyEvent.CLIENT_EVENT_POLICY_VALUE_LIST_QUERY_FINISH:
			waitClose();
			PolicyValueListQueryEvent event = (PolicyValueListQueryEvent) e;
			Vector<PolicyValue> policyValueList = event.getPolicyValueList();
			setShowPolicyValueList(policyValueList);
			setShowPolicyValueInfo(policyValueList);
			updatePolicyValueQueryActivity();
			break;
		case PolicyEvent.CLIENT_EVENT_PRODUCT_RATE_LIST_QUERY_FINISH:
			waitClose();
			ProductRateListQueryEvent event2 = (ProductRateListQueryEvent) e;
			ProductInterestRate productRateasse = event2.getProductInterestRate();
			// A null result only closes the waiting indicator. No dialog opens, and the previously
			// stored rate object is kept.
			if(productRateasse!=null){
				setShowProductInterestRate(productRateasse);
				showPopupProductRateList(showProductInterestRate);
			}
			break;
		}
	}

}
