/*
 * Supplies grid cells from a shared Vector of Module entries, each cell showing the module's name
 * and an icon that Glide loads from the module's icon URL. The cell layout is picked from a stored
 * preference flag only when a view is newly inflated. A ViewHolder kept in the view's tag saves
 * repeated view lookups when the grid reuses cells. setName lets a caller rename the first entry
 * whose description matches a fixed text, then redraws the grid.
 */
package com.lorvirel.app.main.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

/**
 * 我的页面适配器
 */
public class MyGridViewAdapter extends BaseAdapter {

    private Context context;

    private Vector<Module> vector;

    public MyGridViewAdapter(Context context, Vector<Module> vector) {
        this.context = context;
        this.vector = vector;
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
        // Every position reports the same id of 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The flag is read only for new views; a recycled view keeps whichever layout it was
            // first inflated with.
            if(ApplicationSharedPreferences.getHasVersionBig(context)){
                convertView = View.inflate(context, R.layout.linearlayout_my_order_item_version, null);
            }else {
                convertView = View.inflate(context, R.layout.linearlayout_my_order_item, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.id_textview_my_gridview_item);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.id_imageview_my_gridview_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(vector.get(position).getModuleName());
        if (vector.get(position) != null) {
            Glide.with(context).load(vector.get(position).getModuleIconUrl()).into(viewHolder.imageView);
        }
        return convertView;
    }

    /**
     * Scans in list order and renames only the first entry whose description equals the fixed
     * text. notifyDataSetChanged runs once before the loop stops. An empty vector or no match
     * leaves the data unchanged and causes no redraw.
     */
    public void setName(String name) {
        if (vector.size() > 0) {
            for (int i = 0; i < vector.size(); i++) {
                if (vector.get(i).getModuleDesc().equals("签到")) {
                    vector.get(i).setModuleName(name);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Static so that holders keep no reference to the adapter instance.
     */
    private static class ViewHolder {
        private ImageView imageView;
        private TextView textView;
    }
}
