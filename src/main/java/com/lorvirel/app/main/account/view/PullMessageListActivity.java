/*
 * Shows the push messages stored on the device in tabs picked by a radio group: operations
 * modules, information messages and order messages. initData loads every stored message through
 * PullMessageService, and messageDistribute splits them by msgType into the news and orders
 * vectors. showTypeWithUser then decides from the user type whether the order tab exists, and the
 * operations list is shown first. Each show method makes its own list visible, hides the other
 * lists and the empty placeholder, and binds a new adapter to the shared vector. A right click on
 * a news or order row deletes it from storage and from the vector, and onResume reloads and
 * re-splits the messages so adapters that already exist show current data.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.database.PullMessageService;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.pullmessage.PullMessage;
import com.lorvirel.app.common.view.SwipeListView;
import com.lorvirel.app.main.account.adapter.PullMessageAdapter;
import com.lorvirel.app.main.account.adapter.SwipeAdapter;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ModuleUrlActivity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

/**
 * 推送消息列表
 * 
 */
public class PullMessageListActivity extends BaseActivity implements OnCheckedChangeListener{
	
	/**
	 * Set in initData and cleared in onDestroy; the show methods and click handlers pass it as the
	 * Context, so it must be set before any of them runs.
	 */
	public static PullMessageListActivity activity;
	public RadioGroup radioGroupMessage;
	public RadioButton radioButtonMessageOrder, radioButtonMessageNews, radioButtonMessageOperative;
	public PullMessageService pullMessageService;
	public boolean flag;
	/**
	 * Read from the application in initData and possibly null; a null user is treated like user
	 * type "1" in showTypeWithUser.
	 */
	public User user;
	
	//代表显示类型为运营栏目和信息
	public static final int showTypeOperativeAndMessage = 1;
	//代表显示类型为所有类型
	public static final int showTypeAll = 2;
	//当前显示类型
	public int contentType;
	
	/**
	 * Result of queryAllPullMessage; when it is null, messageDistribute leaves both split lists
	 * empty.
	 */
	private Vector<PullMessage> pullAllMessageList = null;
	
	/**
	 * Holds messages with msgType "01". The same instance is handed to swipeAdapterNews, so it is
	 * refilled in place, never replaced, after initData.
	 */
	private Vector<PullMessage> pullMessageNewsList = null;
	
	/**
	 * Holds messages with msgType "02", shared with swipeAdapterOrders in the same way as the news
	 * list.
	 */
	private Vector<PullMessage> pullMessageOdersList = null;
	
	/**
	 * Fetched again from ModuleOp each time the operations tab is shown; the item click handler
	 * indexes it by row position.
	 */
	private Vector<Module> pullMessageOpreativeList = null;
	
	private SwipeListView messageNews;
	private SwipeListView messageOrders;
	private ListView listViewOperative;
	private PullMessageAdapter listViewAdapterOperative;
	private SwipeAdapter swipeAdapterNews;
	private SwipeAdapter swipeAdapterOrders;
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_pullmessage_list;
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		// The user must be read before showTypeWithUser, and the two split vectors must be created
		// before messageDistribute fills them.
		user = ((MainApplication)getApplication()).getUser_2();
		// Assigned before showMessageOperativeList, which passes it to ModuleOp and to the
		// adapter.
		activity = this;
		pullMessageNewsList = new Vector<PullMessage>();
		pullMessageOdersList = new Vector<PullMessage>();
		pullMessageOpreativeList = null;
		pullMessageService = new PullMessageService(this);
		pullAllMessageList = pullMessageService.queryAllPullMessage(); 
		messageDistribute();
		
		showTypeWithUser();
		// The operations list is displayed first in both display modes.
		showMessageOperativeList();
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		radioGroupMessage = (RadioGroup)findViewById(R.id.radiogroup_message);
		radioGroupMessage.setOnCheckedChangeListener(this);	
	}
	
	/*
	 * <br>Description: 根据用户类型设置显示类型
	 */
	private void showTypeWithUser() {
		// Any user whose type is not "1" gets all tabs; for example, type "2" sets showTypeAll and
		// keeps the order button. Type "1" or no user hides the order button and gives the news
		// button a different background.
		if(user != null && !"1".equals(user.getUserType())){
			//显示全部
			findViewById(R.id.rb_message_news).setBackgroundResource(R.drawable.radiobutton_center_selector);
			
			contentType = showTypeAll;
		}else{
			contentType = showTypeOperativeAndMessage;
			//只显示运营栏通和消息
			findViewById(R.id.rb_message_order).setVisibility(View.GONE);
			findViewById(R.id.rb_message_news).setBackgroundResource(R.drawable.radiobutton_right_selector2);
		}
	}

	/*
	 * <br>Description: 分割消息
	 */
	private void messageDistribute() {
		
		// Emptied instead of reallocated because existing adapters hold these same vectors; a new
		// Vector here would leave them showing old rows.
		if(pullMessageNewsList != null){
			pullMessageNewsList.removeAllElements();
		}
		
		if(pullMessageOdersList != null){
			pullMessageOdersList.removeAllElements();
		}
		
		if(pullAllMessageList == null){
			return;
		}
		// A message whose msgType is neither "01" nor "02" appears in no tab. Because the two
		// codes differ, each message lands in at most one list.
		for(int i = 0;i < pullAllMessageList.size();i++){
			if("01".equals(pullAllMessageList.get(i).msgType)){//消息
				pullMessageNewsList.addElement(pullAllMessageList.get(i));
			}
			
			if("02".equals(pullAllMessageList.get(i).msgType)){//订单
				pullMessageOdersList.addElement(pullAllMessageList.get(i));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so it does not keep pointing at a destroyed activity.
		activity = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, for example after returning from a detail page.
		// messageDistribute refills the shared vectors, so each adapter only needs
		// notifyDataSetChanged. Both adapters stay null until their tab has been shown once, and
		// the operations list is not reloaded here.
		pullAllMessageList = pullMessageService.queryAllPullMessage();
		messageDistribute();
		if(swipeAdapterNews != null){
			swipeAdapterNews.notifyDataSetChanged();
		}
		if(swipeAdapterOrders != null){
			swipeAdapterOrders.notifyDataSetChanged();
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		
	}

	@Override
	public void viewOnClick(View view) {
		switch (view.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, but false is returned for every key, including back.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}	

	@Override
	public void initEventListener() {
		
	}

/*<br>Description: 打开推送消息页
 * @param context
 */
	public static void gotoPullMessageListActivity(Context context) {
		// Starts the list with no extras; all of its data is loaded in initData.
		Intent intent = new Intent();
		intent.setClass(context, PullMessageListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb=(RadioButton)group.findViewById(checkedId);
		if(group.getId() == R.id.radiogroup_message){
			// In showTypeAll mode all three buttons are routed. Otherwise only operations and news
			// are routed, because the order button was hidden in showTypeWithUser. Each branch
			// also checks that the button is actually checked.
			if(contentType == showTypeAll){
				if(checkedId == R.id.rb_message_operative && rb.isChecked()){
	        		//运营栏目
	        		showMessageOperativeList();
	        	}else if(checkedId == R.id.rb_message_news && rb.isChecked()){
	        		//信息
	        		showMessageNewsList();
	        	}else if(checkedId == R.id.rb_message_order && rb.isChecked()){
	        		//订单
	        		showMessageOdersList();
	        	}
			}else{
				
				if(checkedId == R.id.rb_message_operative && rb.isChecked()){
	        		//运营栏目
	        		showMessageOperativeList();
	        	}else if(checkedId == R.id.rb_message_news && rb.isChecked()){
	        		//信息
	        		showMessageNewsList();
	        	}
				
			}
			
        }
	}

	/*
	 * <br>Description: 显示为运营消息
	 */
	private void showMessageOperativeList() {
		
		// When ModuleOp returns null or an empty vector, the else branch shows only the
		// placeholder.
		pullMessageOpreativeList = ModuleOp.getIntance().getMessageActivity(activity);
        if(pullMessageOpreativeList != null && pullMessageOpreativeList.size() > 0){
            listViewOperative = (ListView)findViewById(R.id.slv_message_listview_operative);
            listViewOperative.setVisibility(View.VISIBLE);
            
            findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
            findViewById(R.id.rl_message_none).setVisibility(View.GONE);
            listViewAdapterOperative = new PullMessageAdapter(activity, pullMessageOpreativeList);
            listViewOperative.setAdapter(listViewAdapterOperative);
            listViewOperative.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
                    // A module whose getModuleShowTitle is "1" opens its run URL in
                    // BrowerX5Activity. Any other value opens it in ModuleUrlActivity.
                    if("1".equals(pullMessageOpreativeList.elementAt(position).getModuleShowTitle())){
                            BrowerX5Activity.gotoBrowerX5Activity(activity,pullMessageOpreativeList.elementAt(position).getModuleRunUrl(),"3");
                    }else{
                            ModuleUrlActivity.gotoModuleUrlActivity(activity, pullMessageOpreativeList.elementAt(position).getModuleRunUrl(),0);
                    }
              }
            });
        }else{
        	// Empty case: the placeholder is shown and all three lists are hidden, so a list left
        	// over from the previous tab does not stay visible.
        	findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
        	
        	findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
        }
	
		
	}
	/*
	 * <br>Description: 显示消息订单列表
	 */
	private void showMessageOdersList() {

        // A null or empty orders list falls through to the placeholder branch.
        if(pullMessageOdersList != null && pullMessageOdersList.size() > 0){
        	messageOrders = (SwipeListView) findViewById(R.id.slv_message_listview_order);
        	messageOrders.setVisibility(View.VISIBLE);
        	
        	findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
        	findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
        	findViewById(R.id.rl_message_none).setVisibility(View.GONE);
        	
        	// A new adapter is built on every visit to the tab. It wraps the shared
        	// pullMessageOdersList, so deletions below and refills in onResume are reflected in
        	// it.
        	swipeAdapterOrders = new SwipeAdapter(activity, messageOrders
        		.getRightViewWidth(), pullMessageOdersList,new SwipeAdapter.IOnItemRightClickListener() {

        			@Override
        			public void onRightClick(View v, int position) {
        				// The revealed row is hidden, the stored record is deleted by msgId, and
        				// then the same position is removed from the vector. The msgId must be
        				// read before removeElementAt, or the record of the next row would be
        				// deleted.
        				View view = messageOrders.getCurrentView();
        				//得到当前向左滑动的view并调用hiddenRight()方法让右边的view隐藏
        				messageOrders.hiddenRight(view);
//        				删除消息
        				pullMessageService.deletePullMessage(pullMessageOdersList.elementAt(position).msgId);
        				
        				pullMessageOdersList.removeElementAt(position);
        				swipeAdapterOrders.notifyDataSetChanged();
        				// Removing the last order switches the screen to the placeholder with all
        				// lists hidden.
        				if(pullMessageOdersList != null && pullMessageOdersList.size() == 0){
        					findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
        		        	
        		        	findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
        		            findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
        		            findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
        		        }
        			}
        		});
        	messageOrders.setAdapter(swipeAdapterOrders);
        	messageOrders.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
            		
                    // A message whose method is "goUrl" opens parame1 in BrowerX5Activity; any
                    // other message opens PullMessageInfoActivity by msgId.
                    if("goUrl".equals(pullMessageOdersList.elementAt(position).method)){
                        	BrowerX5Activity.gotoBrowerX5Activity(activity,pullMessageOdersList.elementAt(position).parame1,"3");
                    }else{
                        	PullMessageInfoActivity.gotoPullMessageInfoActivity(activity, pullMessageOdersList.elementAt(position).msgId);
                    }
                    
              }
            });
        	
        }
        else{
        	findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
        	
        	findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
        }
	
		
	}

	/*
	 * <br>Description: 显示信息列表
	 */
	private void showMessageNewsList() {

        if(pullMessageNewsList != null && pullMessageNewsList.size() > 0){
        	messageNews = (SwipeListView)findViewById(R.id.slv_message_listview_news);
            messageNews.setVisibility(View.VISIBLE);
            
            findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
            findViewById(R.id.rl_message_none).setVisibility(View.GONE);
        	// Same pattern as the orders tab, but over pullMessageNewsList and swipeAdapterNews.
        	swipeAdapterNews = new SwipeAdapter(activity, messageNews
        		.getRightViewWidth(), pullMessageNewsList,new SwipeAdapter.IOnItemRightClickListener() {

        			@Override
        			public void onRightClick(View v, int position) {
        				View view = messageNews.getCurrentView();
        				//得到当前向左滑动的view并调用hiddenRight()方法让右边的view隐藏
        				messageNews.hiddenRight(view);
//        				删除消息
        				pullMessageService.deletePullMessage(pullMessageNewsList.elementAt(position).msgId);
        				
        				pullMessageNewsList.removeElementAt(position);
        				swipeAdapterNews.notifyDataSetChanged();
        				// Deleting the last news message shows the placeholder and hides all
        				// lists.
        				if(pullMessageNewsList != null && pullMessageNewsList.size() == 0){
        					findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
        		        	
        		        	findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
        		            findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
        		            findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
        		        }
        			}
        		});
        	messageNews.setAdapter(swipeAdapterNews);
        	messageNews.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
                    
                    // News rows route like order rows: "goUrl" opens parame1 in the browser, and
                    // anything else opens the detail page.
                    if("goUrl".equals(pullMessageNewsList.elementAt(position).method)){
                        	BrowerX5Activity.gotoBrowerX5Activity(activity,pullMessageNewsList.elementAt(position).parame1,"3");
                    }else{
                        	PullMessageInfoActivity.gotoPullMessageInfoActivity(activity, pullMessageNewsList.elementAt(position).msgId);
                    }
                    
              }
            });
        	
        }
        else{
        	findViewById(R.id.rl_message_none).setVisibility(View.VISIBLE);
        	
        	findViewById(R.id.slv_message_listview_news).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_order).setVisibility(View.GONE);
            findViewById(R.id.slv_message_listview_operative).setVisibility(View.GONE);
        }
		
	}

}
