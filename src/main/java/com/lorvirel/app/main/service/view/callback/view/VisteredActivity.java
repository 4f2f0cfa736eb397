/*
 * Lists the user's policies for return visits and starts a visit for a chosen one. On each resume,
 * if a user is present, a list request goes through callbackIF. Its result arrives as an event in
 * actionPerformed, which fills policyVisteredList and builds the adapter. Tapping the button on a
 * row with status "0" posts a message to handler, which stores the policy in currPolicyDetail and
 * requests its visit status. The status event then attaches the visit records to that stored
 * policy and opens VisterMsgActivity.
 */
package com.lorvirel.app.main.service.view.callback.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.service.entiry.PolicyDetail;
import com.lorvirel.app.main.service.entiry.PolicyDetailVisit;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.main.service.view.callback.event.GetPolicyCanVisitStatusEvent;
import com.lorvirel.app.main.service.view.callback.event.InnovationVisitPolicyEvent;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.util.ArrayList;
import java.util.Vector;

public class VisteredActivity extends BaseActivity {
	
	private ListView visteredListView;	
	private MyBaseAdapter myAdapter;
	/**
	 * Replaced only by a successful list event; the adapter reads it by position, so
	 * showPolicyList must run after any change to it.
	 */
	private Vector<PolicyDetail> policyVisteredList;
	private User user;
	private VisitCallbackInface callbackIF;
	/**
	 * Written by reqPolicyVisitStatus and read by the status-event branch, so that branch relies
	 * on a request having come first.
	 */
	private PolicyDetail currPolicyDetail;
	
	@Override
	public int getRootLayoutId() {		 
		return R.layout.activity_vistered;
	}


	@Override
	public void initViews() { 
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);	
		findViewById(R.id.tv_add_policy).setOnClickListener(this);	
		
		visteredListView=(ListView)findViewById(R.id.lv_vistered_listview);
	}


	@Override
	public void viewOnClick(View view) {
		switch (view.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
			
		case R.id.tv_add_policy:
			BrowerX5Activity.gotoBrowerX5Activity(this,
					BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/policy/mPreAddPolicyStart.shtml?version=1.0","3");
			break;
			
			default:
				
				break;
		}		
	}


	@Override
	public void initData() {
		
		// Read once; onResume skips the list request while it is null.
		user=((MainApplication)this.getApplication()).getUser_2();
		// This wait dialog is closed by waitClose in the list-event branch of actionPerformed.
		showWait();
	}


	@Override
	public void initListener() {
		
		// Requests go through a LocalProxy wrapped around VisitCallbackPostOp; their outcomes are
		// handled as events in actionPerformed, not as return values. This must run before
		// onResume, which calls through callbackIF.
		callbackIF=(VisitCallbackInface)LocalProxy.newInstance(new VisitCallbackPostOp(this,this),this);
	}


	@Override
	public void initEventListener() {
		// Paired with removeListener in onDestroy, so events reach this activity only while it
		// exists.
		EventsHandler.getIntance().registerListener(this);
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case AccountEvent.ACCOUNT_EVENT_GET_innovation:
			waitClose();
			InnovationVisitPolicyEvent innovationEvent=(InnovationVisitPolicyEvent) event;
			// On success the new list replaces the old one. On failure the server message is shown
			// and the no-data view replaces the list.
			if(innovationEvent.isOk){				
				policyVisteredList=innovationEvent.policyDetailList;
				showPolicyList();
				return;
			}		
			ToastUtil.toast(innovationEvent.message);	
			
			findView(R.id.rl_no_data).setVisibility(View.VISIBLE);
			findView(R.id.lv_vistered_listview).setVisibility(View.GONE);
			
			break;
			
		case AccountEvent.ACCOUNT_EVENT_GET_POLICY_CAN_VISITSTATUS_FINISH:
			GetPolicyCanVisitStatusEvent visitStatusEvent=(GetPolicyCanVisitStatusEvent)event;
			waitClose();
			String msg="";
			if(visitStatusEvent.isOk){
				// A success with no visit records counts as a failure and shows a fixed message
				// instead.
				if(visitStatusEvent.policies!=null&&visitStatusEvent.policies.size()>0){
					
					currPolicyDetail.setPolicyDetailVisitList(visitStatusEvent.policies);
					// For records numbered A, B and C, the associated numbers are stored as
					// "A,B,C".
					currPolicyDetail.setAssociatedPolicyNo(spitPolicyNos(visitStatusEvent.policies));
					
					VisterMsgActivity.gotoVisterMsgActivity(this,currPolicyDetail);
					return;
				}
				msg="获取保单回访信息失败!";
			}else {
				msg=visitStatusEvent.message;
			}			
			ToastUtil.toast(msg);
			
			break;

		default:
			break;
		}		
		
	}
	
	private void showPolicyList(){
		// A null list leaves the views untouched; an empty list switches to the no-data view and a
		// full one back to the list.
		if(policyVisteredList!=null&&policyVisteredList.size()>0){
			myAdapter=new MyBaseAdapter(this);
			visteredListView.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
			findView(R.id.rl_no_data).setVisibility(View.GONE);
			findView(R.id.lv_vistered_listview).setVisibility(View.VISIBLE);
		}else if(policyVisteredList!=null&&policyVisteredList.size()==0){
			findView(R.id.rl_no_data).setVisibility(View.VISIBLE);
			findView(R.id.lv_vistered_listview).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		// Runs on every resume, including the return from VisterMsgActivity, so row statuses are
		// fetched again.
		if(user!=null)callbackIF.innovationVisitPolicy();
	}

	public static void gotoVisteredActivity(Context context) {
		Intent intent=new Intent();
		intent.setClass(context, VisteredActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 保单回访入口
	 * @param policy
	 */
	private void reqPolicyVisitStatus(PolicyDetail policy){
		currPolicyDetail=policy;
		showWaitCanelable();
		// The dialog can be cancelled, but the request still goes out.
		callbackIF.getPolicyCanVisitStatus(policy.getPolicyNo(),policy.getIsCanVisit());
	}
	
	/**
	 * Puts a comma after every number except the last; for a null or empty list the result is "".
	 */
	private String spitPolicyNos(ArrayList<PolicyDetailVisit> policies){
		StringBuilder policyNos=new StringBuilder("");
		if(policies!=null&&policies.size()>0){
			for(int i=0;i<policies.size();i++){
				policyNos.append(i==policies.size()-1?policies.get(i).policyNo:policies.get(i).policyNo+",");
			}			
		}
		return policyNos.toString();
	}
	
	/**
	 * View holder kept in each row's tag, so a recycled row skips the findViewById lookups.
	 */
	public final class VistedPolicy {	
		public TextView tv_policyNo;
		public TextView tv_applicantName;
		public TextView tv_policyPrice;
		public TextView tv_effectDate;
		public TextView tv_textViewButtonOk;
		public TextView tv_insuranceName;
	}
	
	/**
	 * Message code recognised only by the handler below.
	 */
	private final int IS_CAN_VISTER_POST=32;
	
	/**
	 * Created during field initialisation, so the handler runs on the thread that creates the
	 * activity. Row clicks reach reqPolicyVisitStatus through it.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case IS_CAN_VISTER_POST:
				PolicyDetail policy=(PolicyDetail) msg.obj;						
				reqPolicyVisitStatus(policy);
				break;					

			default:
				super.handleMessage(msg);
				break;
			}
		};
	};
	
	class MyBaseAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyBaseAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Safe to dereference because showPolicyList builds this adapter only when the list is
			// non-empty.
			return policyVisteredList.size();
		}

		public Object getItem(int position) {
			// Rows read policyVisteredList directly by position instead of going through getItem.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			VistedPolicy vistedPolicy = null;
			
			// A new row is inflated once and given a holder; recycled rows reuse the holder in
			// their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.linearlayout_vister_item, null);
				vistedPolicy = new VistedPolicy();
				vistedPolicy.tv_policyNo = (TextView) convertView.findViewById(R.id.tv_policyNo);
				vistedPolicy.tv_applicantName = (TextView) convertView.findViewById(R.id.tv_applicantName);
				vistedPolicy.tv_policyPrice = (TextView) convertView.findViewById(R.id.tv_policyPrice);
				vistedPolicy.tv_effectDate = (TextView) convertView.findViewById(R.id.tv_effectDate);
				vistedPolicy.tv_textViewButtonOk = (TextView) convertView.findViewById(R.id.tv_textViewButtonOk);				
				vistedPolicy.tv_insuranceName = (TextView) convertView.findViewById(R.id.tv_insuranceName);
				convertView.setTag(vistedPolicy);
			} else { 
				vistedPolicy = (VistedPolicy) convertView.getTag();
			}
			// Statuses "0" to "3" each set a label. Any other value keeps whatever text the
			// recycled view already had.
			final String status=policyVisteredList.get(position).getPolicyStatus();
			if ("0".equals(status)) {
				vistedPolicy.tv_textViewButtonOk.setText("去回访");
			} else if("1".equals(status)){
				vistedPolicy.tv_textViewButtonOk.setText("审核不通过");
			}else if("2".equals(status)){
				vistedPolicy.tv_textViewButtonOk.setText("审核中");
			}else if("3".equals(status)){
				vistedPolicy.tv_textViewButtonOk.setText("回访成功");
			}
			vistedPolicy.tv_policyNo.setText(policyVisteredList.get(position).getPolicyNo());
			vistedPolicy.tv_applicantName.setText(policyVisteredList.get(position).getInsuranceDateTo());
			vistedPolicy.tv_policyPrice.setText(policyVisteredList.get(position).getBeneficiary() + "元");
			vistedPolicy.tv_effectDate.setText(policyVisteredList.get(position).getEffectDate());
			vistedPolicy.tv_insuranceName.setText(policyVisteredList.get(position).getProdPrimaryName());
            			
			// The listener is set on every bind, so a recycled view uses this position's status.
			// Only status "0" starts a visit; every other status ignores the tap.
			vistedPolicy.tv_textViewButtonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!"0".equals(status))return;
						Message msg=Message.obtain();
						msg.what=IS_CAN_VISTER_POST;
						msg.obj=policyVisteredList.get(position);
						handler.sendMessage(msg);	
							
				}
			});
			
			return convertView;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so no later event touches the destroyed views.
		EventsHandler.getIntance().removeListener(this);
		super.onDestroy();
	}
}
