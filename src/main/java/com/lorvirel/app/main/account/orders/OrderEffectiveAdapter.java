/*
 * Binds each effective Order to one row of items_recycler_order_effective: the description, the
 * formatted completion time, two names and the amount followed by 元. The status button is hidden
 * on every row.
 */
package com.lorvirel.app.main.account.orders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.main.account.entiry.Order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderEffectiveAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    private Activity content;
    SimpleDateFormat format;

    public OrderEffectiveAdapter(Activity context, int layoutResId, List data) {
        super(layoutResId, data);
        this.content = context;
        // A SimpleDateFormat built this way uses the device's default time zone, so the same
        // completion time can show differently across zones; for example, "0" renders as
        // 1970-01-01 00:00:00 under UTC. One instance is shared by all rows.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        helper.setText(R.id.tv_orderName, item.getItemDesc());
        if(!TextUtils.isEmpty(item.getCompletionTime())){
            // getCompletionTime must be epoch milliseconds as a decimal string; anything else
            // makes Long.parseLong throw NumberFormatException. When it is empty, tv_date is
            // cleared.
            Date date = new Date(Long.parseLong(item.getCompletionTime()));
            helper.setText(R.id.tv_date,format.format(date));
        } else {
            helper.setText(R.id.tv_date, "");
        }

        helper.setText(R.id.tv_insured_name,item.getAppName());
        helper.setText(R.id.tv_applicant_name,item.getInsName());
        helper.setText(R.id.tv_premium,item.getItemAmount()+"元");

        ((TextView)helper.getView(R.id.tv_order_status)).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.tv_order_status);
    }

}
