/*
 * Binds Product records to list rows with a different row layout and a sixth field, the settlement
 * yearly rate. getCount returns zero for a null list. getView inflates a row only when no recycled
 * view is given and keeps the six TextViews in a ViewHolder tag for rebinding.
 */
package com.lorvirel.app.main.service.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.main.service.entiry.Product;

import java.util.List;

public class WanNengProductAdatper extends BaseAdapter {

	public List<Product> productList;
	public Activity activity;

	public WanNengProductAdatper(Activity activity, List<Product>productList) {
		this.productList = productList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return productList != null ? productList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Product product = productList.get(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// This layout must contain textview_account_rate as well as the five shared ids.
			// Otherwise the holder field stays null and the setText call for the rate throws.
			view = activity.getLayoutInflater().inflate(R.layout.listview_finaning_product_item, null);
			holder.textviewProductName = (TextView)view.findViewById(R.id.textview_product_name);
			holder.textviewAccumulatedIncome = (TextView)view.findViewById(R.id.textview_accumulated_income);
			holder.textviewBuyAmount = (TextView)view.findViewById(R.id.textview_buy_amount);
			holder.textviewPolicyNo = (TextView)view.findViewById(R.id.textview_policy_no);
			holder.textviewEffectDate = (TextView)view.findViewById(R.id.textview_effect_date);
			holder.textviewsettleYearRate = (TextView)view.findViewById(R.id.textview_account_rate);

			view.setTag(holder);
		} else {	
			holder = (ViewHolder)view.getTag();
		}

		holder.textviewProductName.setText(product.getProductName());
		holder.textviewAccumulatedIncome.setText(product.getTotalIncome());
		holder.textviewBuyAmount.setText(product.getModalTotalPrem());
		holder.textviewPolicyNo.setText(product.getPolicyNo());
		holder.textviewEffectDate.setText(product.getEffectDate());
		// The rate is shown with a percent sign appended, e.g. "4.5" becomes "4.5%". A null rate
		// concatenates to "null%".
		holder.textviewsettleYearRate.setText(product.getSettleYearRate()+"%");

		return view;

	}

	static class ViewHolder {
		TextView textviewProductName;
		TextView textviewAccumulatedIncome;
		TextView textviewBuyAmount;
		TextView textviewPolicyNo;
		TextView textviewEffectDate;
		TextView textviewsettleYearRate;
	}

}
