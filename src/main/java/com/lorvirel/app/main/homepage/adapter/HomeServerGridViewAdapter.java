/*
 * Backs an add-service grid with one cell per Module, showing icon and description, with the
 * selection mark always hidden. The current user is read once from MainApplication in the
 * constructor. Clicks branch on the module: "增员管理" may be blocked with a toast, "保单回访" opens
 * VisteredActivity directly, and the rest run the module through ModuleOp and then log a "百宝箱"
 * click event.
 */
package com.lorvirel.app.main.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.service.view.callback.view.VisteredActivity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

public class HomeServerGridViewAdapter extends BaseAdapter {
	private Vector<Module> vector;
	private Context context;
	private User user;
	private String showType;
	
	public HomeServerGridViewAdapter(Context context, Vector<Module> vector, String showType) {
		this.context = context;
		this.vector = vector;
		this.showType = showType;
		// The application context must be a MainApplication; the user is captured here and not
		// refreshed later.
		MainApplication mApplication = (MainApplication) context.getApplicationContext();
		this.user = mApplication.getUser_2();
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		return vector.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.linearlayout_addserver_grid_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_linearlayout_item_addserver_name);
			holder.imageName = (ImageView) convertView.findViewById(R.id.iv_linearlayout_item_addserver);
			holder.imageChoice = (ImageView) convertView.findViewById(R.id.iv_linearlayout_item_addserver_choice);
			holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_linearlayout_addserver_item);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Module module = vector.get(position);
		Glide.with(context).load(module.getModuleIconUrl()).into(holder.imageName);
		final String name = vector.get(position).getModuleDesc();
		holder.textView.setText(name);
		// The choice mark is hidden on every bind, so recycled cells never show it.
		holder.imageChoice.setVisibility(View.GONE);
		holder.rlItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Matched by module name; && binds tighter than ||, so the block applies to a
				// non-null user with a non-empty branch code or with employee number "I001".
				if ("增员管理".equals(module.getModuleName()) ) {
					if (user != null && !TextUtils.isEmpty(user.getBranchCode()) || 
							user != null && "I001".equals(user.getEmpNo())) {
						ToastUtil.toast("增员管理功能仅针对个险营销员开放，感谢关注！");
						return;
					}
					// A null user or one passing the check runs the module first, then logs the
					// event.
					ModuleOp.moduleRun(context, module, user);
					BehaviorSaveUtils.saveEvent( ApplicationSharedPreferences.getEnterTime(),"百宝箱", module.getModuleRunUrl(),
							System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
				} else if (module != null && "保单回访".equals(module.getModuleDesc()) ) {
					VisteredActivity.gotoVisteredActivity(context);
				} else {
					// Default path: run the module, then record the click.
					ModuleOp.moduleRun(context, module, user);
					BehaviorSaveUtils.saveEvent( ApplicationSharedPreferences.getEnterTime(),"百宝箱", module.getModuleRunUrl(),
							System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
				}
			}
		});
		
		return convertView;
	}
	static class ViewHolder{
		public ImageView imageName;
		public TextView textView;
		public ImageView imageChoice;
		public RelativeLayout rlItem;
	}

}
