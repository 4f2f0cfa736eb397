/*
 * Supplies a list of Module entries to a grid, one cell per module, each showing its decoded icon
 * and its name. getView inflates the cell layout only when no recycled view is passed in, and
 * caches the two child views in a ViewHolder stored as the view's tag. Recycled views reuse that
 * holder, so each bind only sets the image and the text. The list is held by reference, not
 * copied.
 */
package com.lorvirel.eb.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.eb.module.entity.Module;

import java.util.List;

public class GridModuleAdapter extends BaseAdapter {
	
    public List<Module> moduleList;
    public Activity activity;
    
    
	public GridModuleAdapter(Activity activity, List<Module> moduleList){
		this.moduleList = moduleList;
		this.activity = activity;
	}
	@Override
	public int getCount() {
		// A null list yields zero cells, so the grid never calls getView or getItem on it.
		return moduleList == null ? 0 : moduleList.size();
	}

	@Override
	public Object getItem(int pos) {
		return moduleList.get(pos);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Module bean = moduleList.get(pos);
		ViewHolder viewHolder = null;
		if(view == null)
        {
		    viewHolder = new ViewHolder();
		    view = activity.getLayoutInflater().inflate(R.layout.gridview_main_item, null);
            viewHolder.imageViewImage = (ImageView)view.findViewById(R.id.id_item_image);
            viewHolder.textViewName = (TextView) view.findViewById(R.id.id_item_name);
	        
            view.setTag(viewHolder);
        }
        else
        {
            // Any recycled view must have come from this method, because its tag is cast to
            // ViewHolder.
            viewHolder = (ViewHolder)view.getTag();
        }
		
	        
        // Icons are stored encoded and decoded on every bind. A null icon clears any bitmap
        // the recycled view already shows.
        if(bean.getModuleIconByte() != null)
        {
            byte[] byteArray = EncodesUtil.decode(bean.getModuleIconByte());
            // decodeByteArray returns null for bytes that are not an image, which leaves the
            // cell's image blank.
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length); 
            viewHolder.imageViewImage.setImageBitmap(bitmap);
        }
        else
        {
            viewHolder.imageViewImage.setImageDrawable(null);
        }
        viewHolder.textViewName.setText(bean.getModuleName());
		return view;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder
    {
        ImageView imageViewImage;
        TextView textViewName;
    }

}
