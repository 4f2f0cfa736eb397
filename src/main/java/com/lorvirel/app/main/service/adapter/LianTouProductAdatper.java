/*
 * Binds a list of Product records to list rows that show name, accumulated income, purchase
 * amount, policy number and effective date. getView inflates the row layout only when no recycled
 * view is passed in. It caches the five TextViews in a ViewHolder kept as the view's tag, so later
 * calls only rebind text.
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

public class LianTouProductAdatper extends BaseAdapter {

	public List<Product> productList;
	public Activity activity;

	public LianTouProductAdatper(Activity activity, List<Product>productList) {
		this.productList = productList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView or getItem for a
		// position.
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
			// Inflating with a null parent means the root layout parameters declared in the XML
			// are not applied to the row.
			view = activity.getLayoutInflater().inflate(R.layout.listview_finaning_product_item1, null);
			holder.textviewProductName = (TextView)view.findViewById(R.id.textview_product_name);
			holder.textviewAccumulatedIncome = (TextView)view.findViewById(R.id.textview_accumulated_income);
			holder.textviewBuyAmount = (TextView)view.findViewById(R.id.textview_buy_amount);
			holder.textviewPolicyNo = (TextView)view.findViewById(R.id.textview_policy_no);
			holder.textviewEffectDate = (TextView)view.findViewById(R.id.textview_effect_date);

			view.setTag(holder);
		} else {	
			// A recycled view is assumed to carry this adapter's ViewHolder as its tag.
			holder = (ViewHolder)view.getTag();
		}

		holder.textviewProductName.setText(product.getProductName());
		holder.textviewAccumulatedIncome.setText(product.getTotalIncome());
		holder.textviewBuyAmount.setText(product.getModalTotalPrem());
		holder.textviewPolicyNo.setText(product.getPolicyNo());
		holder.textviewEffectDate.setText(product.getEffectDate());

		return view;

	}

	static class ViewHolder {
		TextView textviewProductName;
		TextView textviewAccumulatedIncome;
		TextView textviewBuyAmount;
		TextView textviewPolicyNo;
		TextView textviewEffectDate;
	}

}
