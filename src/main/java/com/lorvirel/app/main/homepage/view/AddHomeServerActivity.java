/*
 * Shows a screen of service groups, each a titled grid of modules. initViews reads showType from
 * the intent extras, initData loads two vectors from ModuleOp, and showAddServer rebuilds the
 * container from them. For "SALSE" the first group of the second vector goes on top, followed by
 * every group of the first vector. Each group view is inflated by showHomeServerWithSubModule and
 * gets a HomeServerGridViewAdapter. For "SALSE", onResume and onPause also record enter and leave
 * times for a behavior record.
 */
package com.lorvirel.app.main.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.view.NoScrollGridView;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.homepage.adapter.HomeServerGridViewAdapter;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

public class AddHomeServerActivity extends BaseActivity {
	/**
	 * Set in initViews and cleared in onDestroy; initData passes it to ModuleOp as the context and
	 * the back button checks it before finishing.
	 */
	public static AddHomeServerActivity activity; //静态activity
	private LinearLayout ll_addview;
	private Vector<SubModule> addHomeServers;  //添加的服务
	private Vector<SubModule> agentService;	   //代理人服务
	/**
	 * Replaced in initViews by the "showType" extra; only "SALSE" changes the title, the list and
	 * the time tracking, and any other value gives the plain screen.
	 */
	private String showType = "USER";
	private ImageView iv_goback;

	private User user;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_add_homeserver;
	}

	@Override
	public void initViews() {
		activity=this;
		Bundle bundle = getIntent().getExtras();
		showType = bundle.getString("showType");
		iv_goback = (ImageView) findView(R.id.iv_add_homeserver_goback);
		ll_addview = (LinearLayout) findView(R.id.ll_add_homeserver_addview);
		//服务类型为销售人员\staff，则更改标题为百宝箱
		if("SALSE".equals(showType)){
			TextView tv_add_homeserver_name = (TextView) findView(R.id.tv_add_homeserver_name);
			tv_add_homeserver_name.setText("百宝箱");
		}
		// Kept for the behavior record that onPause saves.
		user = ((MainApplication) getApplication()).getUser_2();
	}

	@Override
	public void initListener() {
		iv_goback.setOnClickListener(this);

	}

	@Override
	public void initEventListener() {
	}

	@Override
	public void initData() {
		// Both vectors must be loaded before showAddServer runs, because it reads agentService
		// from the field while it takes the other list as its argument.
		addHomeServers = ModuleOp.getIntance().getServer(activity);
		agentService = ModuleOp.getIntance().getHomeServer(activity);
		showAddServer(addHomeServers);
	}
    /**
     * currentTimp is the enter time set on each "SALSE" onResume and checked again in onPause;
     * jumpTime is the leave time passed with it.
     */
    public long currentTimp;
    public long jumpTime;
	//展示添加服务模块的列表
	private void showAddServer(Vector<SubModule>vector){
		// Clearing first keeps a repeated call from stacking duplicate sections.
		ll_addview.removeAllViews();
		LinearLayout llsect;
		// Example: "SALSE" with 3 agent groups and a vector of 2 gives 3 sections, the first agent
		// group followed by the 2 from the vector.
		if("SALSE".equals(showType)&&agentService!=null&&!agentService.isEmpty()){
			llsect = showHomeServerWithSubModule(agentService.get(0)); //只取第一个模块
			ll_addview.addView(llsect);
		}
		if(vector!=null&&vector.size()>0){
			for (int i =0;i<vector.size();i++){
				llsect = showHomeServerWithSubModule(vector.get(i));
				ll_addview.addView(llsect);
			}
		}	

	}
	//添加一个模块view
	private LinearLayout showHomeServerWithSubModule(SubModule addServer){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the section is given explicit LinearLayout params to span
		// the container's width when added to ll_addview.
		View view = inflater.inflate(R.layout.linearlayout_add_homeserver_submodule,null);
		LinearLayout llsect = (LinearLayout)view.findViewById(R.id.linearlayout_add_homeserver_submodule);
		llsect.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		final TextView tv_ll_sub_title = (TextView)view.findViewById(R.id.tv_linearlayout_submodule_title);
		tv_ll_sub_title.setText(addServer.getTitleName());
		NoScrollGridView gv_module = (NoScrollGridView) view.findViewById(R.id.gv_linearlayout_module);

//----圆角区域长短判断 :start
		LinearLayout ll_yuanjiao_bg = (LinearLayout) view.findViewById(R.id.ll_yuanjiao_bg);
		// The background is picked by module count: under 5, 5 to 8, or 9 to 12; 7 modules gives
		// bg1. With 13 or more, or no list, the layout's own background stays.
		if(addServer.getModuleList()==null){
		}else if(addServer.getModuleList().size()<5){
			ll_yuanjiao_bg.setBackgroundResource(R.drawable.lorvirel_yuanjiao_wirte_bg);
		}else if(addServer.getModuleList().size()<9){
			ll_yuanjiao_bg.setBackgroundResource(R.drawable.lorvirel_yuanjiao_wirte_bg1);
		}else if(addServer.getModuleList().size()<13){
			ll_yuanjiao_bg.setBackgroundResource(R.drawable.lorvirel_yuanjiao_wirte_bg2);
		}
//-----圆角区域长短判断：end
		Vector<Module> vt_servers = addServer.getModuleList();
		// A null or empty module list leaves the grid without an adapter, so only the title and
		// the background show.
		if (vt_servers != null&&vt_servers.size()>0){
		     final HomeServerGridViewAdapter adapter = new HomeServerGridViewAdapter(activity,vt_servers,showType);
		     gv_module.setAdapter(adapter);
		}
		return llsect;
	}
	//跳转到AddHomeServerActivity
	public static void gotoAddHomeServerActivity(Context context,String showType){
		// Pass "SALSE" for the sales variant; any other value opens the default list without time
		// tracking.
		Intent intent = new Intent();
		intent.setClass(context, AddHomeServerActivity.class);
		intent.putExtra("showType", showType);
		context.startActivity(intent);
	}
	
	@Override
	public void actionPerformed(ActionEvent action) {

	}

	
	@Override
	public void viewOnClick(View v)	{
		
		switch (v.getId()) {
			case R.id.iv_add_homeserver_goback:   //回退
				if (activity!=null){
					finish();
				}
			default:
				break;
		}
	}
	@Override
	protected void onResume() {
		if ("SALSE".equals(showType)) {
			currentTimp = System.currentTimeMillis();
			// The enter time is stored as a string so that onPause can check the same value
			// through getEnterTimeFlag.
			ApplicationSharedPreferences.setEnterTime(currentTimp + "");
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		if ("SALSE".equals(showType)){
			jumpTime = System.currentTimeMillis();
			// The view record is saved only when the preferences confirm the flag for this exact
			// enter time.
			if (ApplicationSharedPreferences.getEnterTimeFlag(""+currentTimp)){
				BehaviorSaveUtils.saveViewInfo(currentTimp,jumpTime,"百宝箱","addService",user);
			}
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared so that the static field does not keep the destroyed activity.
		activity = null;
		super.onDestroy();
	}

}
