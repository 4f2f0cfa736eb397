/*
 * Adapts a list of Modules to a grid with exactly one cell per module and no trailing cell. Each
 * cell is given a quarter-screen width, with its icon loaded by Glide. A tap records a "常用功能"
 * click event and runs the module through ModuleOp for the given user.
 */
package com.lorvirel.app.main.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

public class FunctionAdapterExclusive extends BaseAdapter {

	private Vector<Module> moduleVector;
	private Context context;
	private User user;
	private String showType;
	private String enterTime;

	public FunctionAdapterExclusive(Context context, Vector<Module> moduleVector, User user) {
		this.user = user;
		this.context = context;
		this.moduleVector = moduleVector;
	}

	@Override
	public int getCount() {
		// No extra cell, so the count is the module count and every position has a backing module.
		return moduleVector.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleVector.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// View-holder reuse: lookups happen only when a cell is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ll_homepage_exclusive_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.id_item_image);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_home_service_item);
			holder.textView = (TextView) convertView.findViewById(R.id.id_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ViewGroup.LayoutParams layoutParams = holder.linearLayout.getLayoutParams();
		//适应手机屏幕宽度，使图标能正常显示
		layoutParams.width = (AppEnvironment.getIntance(context).screen_width - DensityUtil.dip2px(16)) / 4;
		holder.linearLayout.setPadding(DensityUtil.dip2px(10),0,0,0);
		holder.linearLayout.setLayoutParams(layoutParams);

		Module module = moduleVector.get(position);

			// Every module, whatever its name, loads its icon from its URL.
			Glide.with(MainApplication.context).load(module.getModuleIconUrl()).into(holder.imageView);
			holder.textView.setText(module.getModuleDesc());

		// Re-set on each bind so the listener uses this cell's current position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-checked at click time because the shared vector may have shrunk since
				// binding.
				if (position < moduleVector.size()) {
					Module module = moduleVector.get(position);
					enterTime = ApplicationSharedPreferences.getEnterTime();
					BehaviorSaveUtils.saveEvent(enterTime,"常用功能", module.getModuleRunUrl(),
							System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
					ModuleOp.moduleRun(context, module, user);
				}
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		private ImageView imageView;
		private TextView textView;
		private LinearLayout linearLayout;
	}

}
