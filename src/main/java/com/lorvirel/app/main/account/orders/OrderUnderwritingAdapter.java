/*
 * Binds underwriting order rows with the common fields, a completion date and time, and a status
 * badge chosen by policyNo. Each listed code sets the badge text and a background drawable. Only
 * code 9 shows the tip block, and its wording depends on whether the user given at construction
 * has type "1". A policyNo outside the listed codes leaves the badge as the recycled holder had
 * it. Every row registers the badge for child clicks, so the adapter's item-child click listener
 * handles the resulting action.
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
import com.lorvirel.app.main.account.entiry.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderUnderwritingAdapter  extends BaseQuickAdapter<Order, BaseViewHolder> {
    SimpleDateFormat format;
    /**
     * May be null; a null user selects the notify wording for code 9.
     */
    private User user;
    private Activity content;
    /**
     * The caller's layout must contain the tv_order_status, tv_order_tip and ll_order_tip ids,
     * because convert casts them to TextView and LinearLayout.
     */
    public OrderUnderwritingAdapter(Activity content,User user, int layoutResId,  List objects) {
        super(layoutResId, objects);
        this.content=content;
        this.user=user;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert( BaseViewHolder helper ,  Order order) {
        helper.setText(R.id.tv_orderName, order.getItemDesc());
        // Completion time is epoch milliseconds held as text. An empty value clears the date, and
        // non-numeric text makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(order.getCompletionTime())) {
            Date paymentTime = new Date(Long.parseLong(order.getCompletionTime()));
            helper.setText(R.id.tv_date, format.format(paymentTime));
        } else {
            helper.setText(R.id.tv_date, "");
        }
        helper.setText(R.id.tv_insured_name, order.getAppName());
        helper.setText(R.id.tv_applicant_name, order.getInsName());
        // The amount is joined to the currency unit exactly as stored, with no number formatting.
        helper.setText(R.id.tv_premium, order.getItemAmount()+"元");
        TextView tvOrderSatus= ((TextView) helper.getView(R.id.tv_order_status));
        TextView tvOrderTip=((TextView) helper.getView(R.id.tv_order_tip));
        LinearLayout llOrderTip=((LinearLayout) helper.getView(R.id.ll_order_tip));
        // Codes other than 9 copy the remark into the tip text but keep the tip block hidden, so
        // the remark is never displayed for them.
        if ("1".equals(order.getPolicyNo())) {//0/7	订单关闭 1	审核通过 2	拒保 3	待完善资料 5	待完善银行卡资料 8	审核中 9	核保结论待确认 10 延期
            tvOrderSatus.setText("审核通过");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order5);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        }else if("2".equals(order.getPolicyNo())){
            tvOrderSatus.setText("拒保");
            tvOrderTip.setText(order.getRemark());
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            llOrderTip.setVisibility(View.GONE);
        }else if("3".equals(order.getPolicyNo())){
            tvOrderSatus.setText("待完善资料");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        }else if("5".equals(order.getPolicyNo())){
            tvOrderSatus.setText("待完善银行卡资料");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        }else if("7".equals(order.getPolicyNo())||"0".equals(order.getPolicyNo())){
            tvOrderSatus.setText("订单关闭");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        }else if("8".equals(order.getPolicyNo())){
            tvOrderSatus.setText("审核中");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        }else if("9".equals(order.getPolicyNo())) {
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            String info="";
            llOrderTip.setVisibility(View.VISIBLE);
            // The null check comes first, so a missing user falls through to the notify wording
            // without calling getUserType.
            if(user!=null&&"1".equals(user.getUserType())){ //客户
                tvOrderTip.setText("核保结论已下达，请点击“去确认”确认核保结论");
                info="去确认";
            }else{
                tvOrderTip.setText("核保结论已下达，请通知客户确认 具体流程：客户登录E动生命APP - 服务 - 核保决定， 按提示操作即可。");
                info="去通知";
            }
            tvOrderSatus.setText(info);

        }else if("10".equals(order.getPolicyNo())){
            tvOrderSatus.setText("延期");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_order_status);//点击去确认
    }
}
