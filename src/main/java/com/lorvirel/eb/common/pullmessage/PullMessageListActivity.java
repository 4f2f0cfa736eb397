/*
 * Shows locally stored push messages and activity modules on one screen, with a radio group
 * switching between three lists: activity modules, notices and orders. onCreate loads every stored
 * message through PullMessageService, splits it by msgType into the notice and order vectors in
 * messageDistribute, picks the visible tabs from the user type, then shows the activity list.
 * onResume reloads and regroups the messages and notifies any swipe adapter already built. The
 * static activity field holds the live instance, is used as the Context for adapters and
 * navigation, and is cleared in onDestroy. Swiping a notice or order row and clicking its right
 * area deletes the message from both the database and the vector.
 */
package com.lorvirel.eb.common.pullmessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.util.BitmapUtil;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.app.common.view.SwipeListView; // 布局 slv_message_listview_* 两个程序共用, 按其中的类取用
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.database.PullMessageService;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.dynamicmodules.activity.WebViewLoading;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class PullMessageListActivity extends WaitingActivity implements OnClickListener, OnCheckedChangeListener{
	
	//全局Activity
	public static PullMessageListActivity activity;
	/**
	 * Holds the three tab buttons; its check changes drive which of the three lists is visible.
	 */
	public RadioGroup radioGroupMessage;
	public RadioButton radioButtonMessageOperative;
	public RadioButton radioButtonMessageNews;
	public RadioButton radioButtonMessageOrder;
	//消息服务
	public PullMessageService pullMessageService;
	//消息显示的类型
	public int contentType;
	/**
	 * With this value the order button is hidden and onCheckedChanged only reacts to the activity
	 * and notice buttons.
	 */
	public static final int showTypeOperativeAndMessage = 1;
	/**
	 * Chosen for every user whose type is not "1", including a null type.
	 */
	public static final int showTypeAll = 2;//展示全部消息：包含消息通知、公告和活动
	public boolean flag;

	private SwipeListView messageNews;//消息
	private SwipeListView messageOrders;//订单

	/**
	 * Both adapters are rebuilt each time their tab is shown, so any earlier adapter is simply
	 * replaced.
	 */
	private ListViewAdapter listViewAdapterOperative;
	private ListView listViewOperative;

	/**
	 * These stay null until their tab is first shown, which is why onResume checks them before
	 * notifying.
	 */
	private SwipeAdapter swipeAdapterNews;
	private SwipeAdapter swipeAdapterOrders;

	//后台推送的消息
	private Vector<PullMessage> pullAllMessageList = null;
	/**
	 * Filled only with messages whose msgType is "01"; the notice adapter shares this same Vector
	 * object.
	 */
	private Vector<PullMessage> pullMessageNewsList = null;
	/**
	 * Filled only with messages whose msgType is "02"; the order adapter shares this same Vector
	 * object.
	 */
	private Vector<PullMessage> pullMessageOdersList = null;
	/**
	 * Stays null until showMessageOperativeList fetches it, and is replaced on every call.
	 */
	private Vector<Module> pullMessageOpreativeList = null;
	/**
	 * May be null, and a null user is treated the same as user type "1".
	 */
	public User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_pullmessage_list);
		
		((MainApplication)getApplication()).addActivity(this);
		user = ((MainApplication)getApplication()).getUser_2();
		
		// Must be set before showMessageOperativeList runs, since that method and its adapter use
		// this static field as their Context.
		activity = this;
		//注册按钮的点击事件
		regisiterClickEvent();
		
		// Both vectors are created before messageDistribute, which adds into them without a null
		// check.
		pullMessageNewsList = new Vector<PullMessage>();
		pullMessageOdersList = new Vector<PullMessage>();
		pullMessageOpreativeList = null;

		//消息存储在本地，只需要从本地拿数据即可
		pullMessageService = new PullMessageService(this);
		// The query may return null, so every later use of this list is guarded.
		pullAllMessageList = pullMessageService.queryAllPullMessage();
		if(pullAllMessageList!=null&&pullAllMessageList.size()>0){
			System.out.println("onCreate=pullAllMessageList"+pullAllMessageList.size());
		}
		//消息分组
		messageDistribute();
		//根据用户类型显示不同的消息类型
		showTypeWithUser();

		//默认显示
		showMessageOperativeList();
	}

	/**
	 * Example: user type "1" or no user hides the order button and gives
	 * showTypeOperativeAndMessage. Type "2" or a null type leaves the button visible and gives
	 * showTypeAll.
	 */
	private void showTypeWithUser() {
		if(user != null){
			if(!"1".equals(user.getUserType())){
				contentType = PullMessageListActivity.showTypeAll;
			}else{
				contentType = PullMessageListActivity.showTypeOperativeAndMessage;
				findViewById(R.id.rb_message_order).setVisibility(View.GONE);
			}
		}else{
			contentType = PullMessageListActivity.showTypeOperativeAndMessage;
			findViewById(R.id.rb_message_order).setVisibility(View.GONE);
		}
	}
	
	/*
	 * 根据消息的类型分组
	 * */
	private void messageDistribute() {
		// Clearing first keeps repeated calls from onResume from duplicating rows. Three stored
		// messages regrouped twice still give three rows, not six.
		if(pullMessageNewsList!=null){
			pullMessageNewsList.removeAllElements();
		}
		if(pullMessageOdersList!=null){
			pullMessageOdersList.removeAllElements();
		}

		if(pullAllMessageList != null){
			for(int i=0;i<pullAllMessageList.size();i++){
				// Messages keep their query order. Any msgType other than "01" or "02" is left out
				// of both tabs.
				if("01".equals(pullAllMessageList.get(i).msgType)){
					pullMessageNewsList.addElement(pullAllMessageList.get(i));
				}else if("02".equals(pullAllMessageList.get(i).msgType)){
					pullMessageOdersList.addElement(pullAllMessageList.get(i));
				}
			}	
		}		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the static field no longer holds a finished instance.
		activity = null;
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
		// Reloaded on every resume so that changes to the stored messages show up.
		// messageDistribute refills the same vector objects the adapters hold, so
		// notifyDataSetChanged is enough. The activity list is only refetched when its tab is
		// shown.
		pullAllMessageList = pullMessageService.queryAllPullMessage();
		if(pullAllMessageList!=null){
			System.out.println("onResume=pullAllMessageList"+pullAllMessageList.size());
		}
		//消息分组
		messageDistribute();
		if(swipeAdapterNews != null){
			swipeAdapterNews.notifyDataSetChanged();
		}
		if(swipeAdapterOrders != null){
			swipeAdapterOrders.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int id, KeyEvent e) {
		// Back closes this screen directly, and the method returns false for every key.
		switch (id) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮的点击事件
		case R.id.id_text_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	// 注册按钮的点击事件
	private void regisiterClickEvent() {
		// 返回按钮
		findViewById(R.id.id_text_back).setOnClickListener(this);
		//三个按钮
		radioGroupMessage = (RadioGroup)findViewById(R.id.radiogroup_message);
		radioGroupMessage.setOnCheckedChangeListener(this);

	}



	/**
	 * Launches the screen with a plain explicit intent that carries no extras.
	 */
	public static void gotoPullMessageListActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, PullMessageListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id check comes first in each condition below, so rb is only dereferenced when
		// checkedId names a known button. A cleared group, with id -1, falls through.
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		if(group.getId() == R.id.radiogroup_message){
			// Only in showTypeAll does the order button get handled; otherwise it is hidden and
			// ignored.
			if(contentType == PullMessageListActivity.showTypeAll){
				if(checkedId == R.id.rb_message_operative && rb.isChecked()) {
					//活动
					showMessageOperativeList();
				}else if(checkedId == R.id.rb_message_news && rb.isChecked()){
					//通知
					showMessageNewsList();
				}else if(checkedId == R.id.rb_message_order && rb.isChecked()){
					//订单
					showMessageOdersList();
				}
			}else{
				if(checkedId == R.id.rb_message_operative && rb.isChecked()) {
					//活动
					showMessageOperativeList();
				}else if(checkedId == R.id.rb_message_news && rb.isChecked()){
					//通知
					showMessageNewsList();
				}
			}	
		}		
	}

	private void showMessageOperativeList() {
		// Modules are fetched fresh from ModuleOp on every call, using the static activity as
		// Context.
		pullMessageOpreativeList = ModuleOp.getIntance().getMessageActivity(PullMessageListActivity.activity);
		// A non-empty result shows only the activity list. An empty or null result hides all three
		// lists and shows the placeholder instead.
		if(pullMessageOpreativeList!=null&&pullMessageOpreativeList.size()>0){
			listViewOperative = (ListView)findViewById(R.id.slv_message_listview_operative);
			listViewOperative.setVisibility(View.VISIBLE);
			findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
			findViewById(R.id.rl_message_none).setVisibility(View.GONE);

			listViewAdapterOperative = new ListViewAdapter(activity, pullMessageOpreativeList);
			listViewOperative.setAdapter(listViewAdapterOperative);
			listViewOperative.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// A module code of "MESSAGE_ACTIVITY_NEW" opens its run URL in WebViewLoading
					// with mode 2. Every other code opens it in ModuleUrlActivity with mode 0.
					if("MESSAGE_ACTIVITY_NEW".equals(pullMessageOpreativeList.elementAt(position).getModuleCode())){
						WebViewLoading.gotoWebViewLoading(PullMessageListActivity.activity,pullMessageOpreativeList.elementAt(position).getModuleRunUrl(), 2);
					}else{
						ModuleUrlActivity.gotoModuleUrlActivity(PullMessageListActivity.activity,pullMessageOpreativeList.elementAt(position).getModuleRunUrl(),0);
					}
				}
			});

		}else{
			findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
			findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);

		}	
	}

	/*
	 * 展示订单
	 * */
	private void showMessageOdersList() {
		System.out.println("pullMessageOdersList=="+pullMessageOdersList);

		if(pullMessageOdersList!=null&&pullMessageOdersList.size()>0){

			messageOrders = (SwipeListView)findViewById(R.id.slv_message_listview_order);
			messageOrders.setVisibility(View.VISIBLE);
			findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
			findViewById(R.id.rl_message_none).setVisibility(View.GONE);

			// The adapter works on pullMessageOdersList by reference, and the SwipeListView's
			// right-view width sizes each row's delete area.
			swipeAdapterOrders = new SwipeAdapter(activity, messageOrders.getRightViewWidth(), pullMessageOdersList,new IOnItemRightClickListener() {
				@Override
				public void onRightClick(View v, int position) {
					// The open row's right side is closed first. The message is then deleted from
					// the database by msgId, removed from the vector and the list is notified. The
					// msgId must be read before removeElementAt shifts later elements: deleting
					// position 1 of [a,b,c] removes b and leaves [a,c].
					View holder = messageOrders.getCurrentView();
					messageOrders.hiddenRight(holder);
					pullMessageService.deletePullMessage(pullMessageOdersList.elementAt(position).msgId);
					pullMessageOdersList.removeElementAt(position);
					swipeAdapterOrders.notifyDataSetChanged();
				}
			});
			messageOrders.setAdapter(swipeAdapterOrders);
			messageOrders.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					System.out.println("当前点击位置：position=="+position);
					// "goUrl" opens the URL in parame1, and "getNews" opens the detail screen for
					// this msgId. Any other method does nothing.
					if("goUrl".equals(pullMessageOdersList.elementAt(position).method)){
						ModuleUrlActivity.gotoModuleUrlActivity(PullMessageListActivity.activity,pullMessageOdersList.elementAt(position).parame1,0);

					}else if("getNews".equals(pullMessageOdersList.elementAt(position).method)){
						PullMessageInfoActivity.gotoPullMessageInfoActivity(PullMessageListActivity.activity,pullMessageOdersList.elementAt(position).msgId);

					}
				}
			});

		}else{
			findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
			findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);

		}	
	}

	private void showMessageNewsList() {
		//通知
		System.out.println("pullMessageNewsList="+pullMessageNewsList);
		if(pullMessageNewsList!=null&&pullMessageNewsList.size()>0){
			messageNews = (SwipeListView)findViewById(R.id.slv_message_listview_news);	
			messageNews.setVisibility(View.VISIBLE);
			findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
			findViewById(R.id.rl_message_none).setVisibility(View.GONE);

			// Same delete flow as the order tab, applied to pullMessageNewsList.
			swipeAdapterNews = new SwipeAdapter(activity, messageNews.getRightViewWidth(), pullMessageNewsList,new IOnItemRightClickListener() {
				@Override
				public void onRightClick(View v, int position) {
					System.out.println("当前点击位置：position=="+position);
					View holder = messageNews.getCurrentView();
					messageNews.hiddenRight(holder);

					pullMessageService.deletePullMessage(pullMessageNewsList.elementAt(position).msgId);
					pullMessageNewsList.removeElementAt(position);
					swipeAdapterNews.notifyDataSetChanged();
				}
			});
			messageNews.setAdapter(swipeAdapterNews);
			messageNews.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

					// Same dispatch on method as the order list: "goUrl" uses parame1, "getNews"
					// uses msgId, and anything else is ignored.
					if("goUrl".equals(pullMessageNewsList.elementAt(position).method)){
						ModuleUrlActivity.gotoModuleUrlActivity(PullMessageListActivity.activity,pullMessageNewsList.elementAt(position).parame1,0);

					}else if("getNews".equals(pullMessageNewsList.elementAt(position).method)){
						PullMessageInfoActivity.gotoPullMessageInfoActivity(PullMessageListActivity.activity,pullMessageNewsList.elementAt(position).msgId);

					}
				}
			});	
		}else{
			findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
			findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
			findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
		}	
	}

	/**
	 * Returns null when the bytes cannot be decoded. A null array throws inside the try and is
	 * caught, so it also yields null. The method is static synchronized, so decodes from all
	 * callers run one at a time.
	 */
	public static synchronized Bitmap getLoacalBitmap(byte[] imgbyte) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(imgbyte, 0, imgbyte.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Binds modules to rows with a title, a date and an icon image. getItem returns null, so click
	 * handlers index the vector by position instead.
	 */
	class ListViewAdapter extends BaseAdapter {
		private Context mContext = null;
		private Vector<Module> messageVector;

		public ListViewAdapter(Context ctx,Vector<Module> messageVectors) {
			mContext = ctx;
			messageVector = messageVectors;
		}

		@Override
		public int getCount() {
			return messageVector.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			// The row id is simply its position.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ListViewHolder item = null;
			// Rows are inflated once and then reused, with the holder cached in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.linearlayout_message_listview, parent, false);
				item = new ListViewHolder();
				item.listview_title = (TextView) convertView.findViewById(R.id.iv_message_listview_title);
				item.listview_time = (TextView) convertView.findViewById(R.id.tv_message_listview_time);
				item.listview_image = (ImageView)convertView.findViewById(R.id.iv_message_listview_img);

				convertView.setTag(item);
			} else {
				item = (ListViewHolder) convertView.getTag();
			}
			item.listview_title.setText(messageVector.get(position).getModuleName());

			// The date shown is the current day at bind time, formatted as zero-padded
			// year-month-day, not a date stored with the module.
			Time time = new Time();
			time.set(System.currentTimeMillis());
			item.listview_time.setText(time.format("%Y-%m-%d"));
			
			// The icon bytes are decoded here to compute the image height and again below for the
			// bitmap. The width fills the parent.
			item.listview_image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,BitmapUtil.getImageViewHeight(activity,EncodesUtil.decode(messageVector.get(position).getModuleIconByte()))));
			Bitmap bmp = getLoacalBitmap(EncodesUtil.decode(messageVector.get(position).getModuleIconByte()));
			// The bitmap is only set when decoding succeeded.
			if(bmp!=null){
				item.listview_image.setImageBitmap(bmp);
			}

			return convertView;
		}

		private class ListViewHolder {

			TextView listview_time;
			TextView listview_title;
			ImageView listview_image;

		}

	}

	/**
	 * Each row has a left content area and a right delete area of width mRightWidth. Clicks on the
	 * right area are forwarded to the listener with the row position.
	 */
	class SwipeAdapter extends BaseAdapter {
		private Context mContext = null;
		private int mRightWidth = 0;
		public IOnItemRightClickListener mListener = null;
		private Vector<PullMessage> messageVector;

		public SwipeAdapter(Context ctx, int rightWidth,Vector<PullMessage> messageVectors,IOnItemRightClickListener l) {
			mContext = ctx;
			mRightWidth = rightWidth;
			mListener = l;
			messageVector = messageVectors;
		}

		@Override
		public int getCount() {
			return messageVector.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// The click listener captures this final copy. Because it is set again on every bind,
			// a recycled view reports its new position.
			final int thisPosition = position;
			ViewHolder item = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listview_message_info, parent, false);
				item = new ViewHolder();
				item.item_left = convertView.findViewById(R.id.ll_message_item_left);
				item.item_right = convertView.findViewById(R.id.rl_message_item_right);
				item.item_left_title = (TextView) convertView.findViewById(R.id.id_textview_pullmessage_title);
				item.item_left_context = (TextView) convertView.findViewById(R.id.id_textview_pullmessage_text);
				item.item_left_time = (TextView) convertView.findViewById(R.id.id_textview_pullmessage_time);
				item.item_right_delete = (TextView) convertView.findViewById(R.id.tv_message_item_right_delete);

				convertView.setTag(item);
			} else {
				item = (ViewHolder) convertView.getTag();
			}

			// The left part is sized to fill the row, and the right part takes exactly
			// mRightWidth.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			item.item_left.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,ViewGroup.LayoutParams.FILL_PARENT);
			item.item_right.setLayoutParams(lp2);

			item.item_left_title.setText(messageVector.get(position).title);
			item.item_left_context.setText(messageVector.get(position).text);

			Time time = new Time();
			// time is passed to Time.set(long), which takes milliseconds since the epoch. The
			// format gives date plus 24-hour time.
			time.set(messageVector.get(position).time);
			item.item_left_time.setText(time.format("%Y-%m-%d %H:%M:%S"));

			item.item_right_delete.setText("删除");
			item.item_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener, clicks on the right area are ignored.
					if (mListener != null) {
						mListener.onRightClick(v, thisPosition);
					}
				}
			});

			return convertView;
		}

		private class ViewHolder {

			View item_right;
			View item_left;
			TextView item_left_title;
			TextView item_left_context;
			TextView item_left_time;
			TextView item_right_delete;
		}

	}

	/**
	 * Callback a SwipeAdapter uses to report a click on a row's right area, giving that row's
	 * position in the adapter's vector.
	 */
	public interface IOnItemRightClickListener {
		public void onRightClick(View v, int position);
	}

	
}
