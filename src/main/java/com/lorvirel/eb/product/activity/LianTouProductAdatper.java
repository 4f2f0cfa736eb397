/*
 * Binds a list of Product objects to rows of the listview_finaning_product_item1 layout, showing
 * name, total income, purchase amount, policy number and effective date as text. getView inflates
 * a row only when the list offers no view to recycle. It caches the row's five TextViews in a
 * ViewHolder stored as the view's tag, so later calls only look the holder up and refill its text.
 */
package com.lorvirel.eb.product.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.product.entity.Product;

import java.util.List;

/**
 * 产品信息列表适配器
 */
public class LianTouProductAdatper extends BaseAdapter{
	public List<Product> productList;
	public Activity activity;
	
	public LianTouProductAdatper(Activity activity, List<Product> productList) {
		this.productList = productList;
		this.activity = activity;
	}
	/**
	 * A null productList gives 0 rows.
	 */
	@Override
	public int getCount() {
		return productList != null ? productList.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return productList.get(pos);
	}

	/**
	 * The row id is simply the position.
	 */
	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
		Product bean = productList.get(pos);
		
		ViewHolder viewHolder = null;  
        if (view == null) {  
        	viewHolder = new ViewHolder();
            // Inflated with no parent, so the list applies its own layout parameters to the row.
            view = activity.getLayoutInflater().inflate(R.layout.listview_finaning_product_item1, null);  
            viewHolder.textviewProductName = (TextView) view.findViewById(R.id.textview_product_name);
            viewHolder.textviewAccumulatedIncome = (TextView) view.findViewById(R.id.textview_accumulated_income);
            viewHolder.textviewBuyAmount = (TextView) view.findViewById(R.id.textview_buy_amount);
            viewHolder.textviewPolicyNo = (TextView) view.findViewById(R.id.textview_policy_no);
            viewHolder.textviewEffectDate = (TextView) view.findViewById(R.id.textview_effect_date);
            view.setTag(viewHolder);
        } else {
        	// A recycled view was built by the branch above and carries that holder as its tag.
        	viewHolder = (ViewHolder)view.getTag();
        }
		viewHolder.textviewProductName.setText(bean.getProductName());
		viewHolder.textviewAccumulatedIncome.setText(bean.getTotalIncome());
		viewHolder.textviewBuyAmount.setText(bean.getModalTotalPrem());
		viewHolder.textviewPolicyNo.setText(bean.getPolicyNo());
		viewHolder.textviewEffectDate.setText(bean.getEffectDate());
		return view;
	}
	
	/**
	 * Keeps the row's TextViews so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	static class ViewHolder {
		TextView textviewProductName;
		TextView textviewAccumulatedIncome;
		TextView textviewBuyAmount;
		TextView textviewPolicyNo;
		TextView textviewEffectDate;
	}


}
