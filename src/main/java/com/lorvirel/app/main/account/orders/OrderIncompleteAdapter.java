/*
 * Binds each unfinished Order to a row in the shared order layout and adds a status button and an
 * optional remark strip. The button's text and background come from getOrderStatusDesc, and
 * IncompleteOrderFragment reads the same code to decide what a tap does.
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

import java.util.List;

public class OrderIncompleteAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    private Activity content;

    public OrderIncompleteAdapter(Activity context, int layoutResId, List data) {
        super(layoutResId, data);
        this.content = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        helper.setText(R.id.tv_orderName, item.getItemDesc());
        // getCreatedTime is shown as received: unlike OrderEffectiveAdapter, it is not parsed as
        // epoch milliseconds, so any string format displays.
        helper.setText(R.id.tv_date,item.getCreatedTime());
        helper.setText(R.id.tv_insured_name,item.getAppName());
        helper.setText(R.id.tv_applicant_name,item.getInsName());
        helper.setText(R.id.tv_premium,item.getItemAmount()+"元");
        /**
         * 01	发起扣款
         *02	扣款中
         *03	去修改
         *04	已关闭
         */
        TextView tv_order_status=helper.getView(R.id.tv_order_status);
        // Every branch below sets the button text, its background and the tip strip's visibility.
        // RecyclerView reuses row views, so a row would otherwise keep the state of the order it
        // showed before.
        TextView tv_order_tip=helper.getView(R.id.tv_order_tip);
        LinearLayout ll_order_tip=helper.getView(R.id.ll_order_tip);
        // "01" and "03", the statuses the fragment acts on when tapped, share the order4
        // background; "02" and "04" share order2.
        if("01".equals(item.getOrderStatusDesc())){
            tv_order_status.setText("发起扣款");
            tv_order_status.setBackgroundResource(R.drawable.shape_edit_background_order4);
            // A non-empty remark fills tv_order_tip and shows ll_order_tip. An empty one only
            // hides the strip and leaves the old text in tv_order_tip out of sight.
            if(!TextUtils.isEmpty(item.getRemark())){
                tv_order_tip.setText(item.getRemark());
                ll_order_tip.setVisibility(View.VISIBLE);
            }else {
                ll_order_tip.setVisibility(View.GONE);
            }

        }else if("02".equals(item.getOrderStatusDesc())){
            tv_order_status.setText("扣款中");
            tv_order_status.setBackgroundResource(R.drawable.shape_edit_background_order2);
            if(!TextUtils.isEmpty(item.getRemark())){
                tv_order_tip.setText(item.getRemark());
                ll_order_tip.setVisibility(View.VISIBLE);
            }else {
                ll_order_tip.setVisibility(View.GONE);
            }
        }else if("03".equals(item.getOrderStatusDesc())){
            tv_order_status.setText("去修改");
            tv_order_status.setBackgroundResource(R.drawable.shape_edit_background_order4);
            if(!TextUtils.isEmpty(item.getRemark())){
                tv_order_tip.setText(item.getRemark());
                ll_order_tip.setVisibility(View.VISIBLE);
            }else {
                ll_order_tip.setVisibility(View.GONE);
            }
        }else if("04".equals(item.getOrderStatusDesc())){
            tv_order_status.setText("已关闭");
            tv_order_status.setBackgroundResource(R.drawable.shape_edit_background_order2);
            if(!TextUtils.isEmpty(item.getRemark())){
                tv_order_tip.setText(item.getRemark());
                ll_order_tip.setVisibility(View.VISIBLE);
            }else {
                ll_order_tip.setVisibility(View.GONE);
            }
        }else {
            // An unknown or null status gets a blank button on the order1 background. It can still
            // be tapped, but the fragment ignores codes other than "01" and "03".
            tv_order_status.setText("");
            tv_order_status.setBackgroundResource(R.drawable.shape_edit_background_order1);
            if(!TextUtils.isEmpty(item.getRemark())){
                tv_order_tip.setText(item.getRemark());
                ll_order_tip.setVisibility(View.VISIBLE);
            }else {
                ll_order_tip.setVisibility(View.GONE);
            }
        }

        // Registered on every row whatever its status; a tap reaches IncompleteOrderFragment's
        // OnItemChildClickListener with the row position.
        helper.addOnClickListener(R.id.tv_order_status);
    }
}
