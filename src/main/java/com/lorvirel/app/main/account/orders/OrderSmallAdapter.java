/*
 * Binds small-order rows in a list whose layout is chosen by the caller. Each row gets the common
 * fields plus a status badge and tip keyed by newStatus. The row date is the completion time
 * formatted to the day. For status "01", the same day formatter turns the creation time into the
 * closing day of the payment deadline. Statuses other than "01", "03" and "04" hide both the badge
 * and the tip, and every row registers the badge for child clicks.
 */
package com.lorvirel.app.main.account.orders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.main.account.entiry.Order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderSmallAdapter  extends BaseQuickAdapter<Order, BaseViewHolder> {
    SimpleDateFormat format;
private Activity content;
    /**
     * The raw List is passed on unchecked, so its items must be Order objects. The caller's layout
     * must contain every view id that convert looks up.
     */
    public OrderSmallAdapter(Activity content,int layoutResId, List objects) {
        super(layoutResId, objects);
        this.content=content;
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void convert( BaseViewHolder helper ,  Order order) {
        helper.setText(R.id.tv_orderName, order.getItemDesc());
        Date paymentTime = null;
        // Completion time is epoch milliseconds held as text. An empty value clears the date, and
        // non-numeric text makes Long.parseLong throw.
        if (!TextUtils.isEmpty(order.getCompletionTime())) {
            paymentTime = new Date(Long.parseLong(order.getCompletionTime()));

            helper.setText(R.id.tv_date, format.format(paymentTime));
        } else {
            helper.setText(R.id.tv_date, "");
        }
        helper.setText(R.id.tv_insured_name, order.getAppName());
        helper.setText(R.id.tv_applicant_name, order.getInsName());
        helper.setText(R.id.tv_premium, order.getItemAmount()+"元");
        TextView tvOrderSatus= ((TextView) helper.getView(R.id.tv_order_status));
        TextView tvOrderTip=((TextView) helper.getView(R.id.tv_order_tip));
        LinearLayout llOrderTip=((LinearLayout) helper.getView(R.id.ll_order_tip));
        //订单状态：01-待支付，03-待客户确认，04-客户已关闭
        if("01".equals(order.getNewStatus())){
            tvOrderSatus.setText("去支付");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            // An unpaid order has no completion time, so the closing day comes from its creation
            // time; without one the order closes tonight.
            String createTime = TextUtils.isEmpty(order.getCreateTime()) ? "订单将于今晚24时进行关闭，请尽快完成支付。"
                    : "订单将于" + format.format(new Date(Long.parseLong(order.getCreateTime()))) + "号晚24时进行关闭，请尽快完成支付。";
            tvOrderTip.setText(createTime);
            tvOrderSatus.setVisibility(View.VISIBLE);
            llOrderTip.setVisibility(View.VISIBLE);
        }else if("03".equals(order.getNewStatus())){
            tvOrderSatus.setText("去通知");
            tvOrderTip.setText("请通知用户尽快完成确认动作。");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            llOrderTip.setVisibility(View.VISIBLE);
            tvOrderSatus.setVisibility(View.VISIBLE);
        }else if("04".equals(order.getNewStatus())){
            tvOrderSatus.setText("已关闭");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText("订单已关闭，请客户重新完成确认动作。");
            llOrderTip.setVisibility(View.VISIBLE);
            tvOrderSatus.setVisibility(View.VISIBLE);
        }else{
            llOrderTip.setVisibility(View.GONE);
            tvOrderSatus.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_order_status);
    }
}
