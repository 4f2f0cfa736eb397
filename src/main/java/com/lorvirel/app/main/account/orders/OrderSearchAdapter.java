/*
 * Binds order rows for the order search list. Each row uses one layout that holds two alternative
 * blocks: a common block for effective, underwriting and incomplete orders, and a separate block
 * for small orders. convert hides both blocks, shows one according to the order's type, and passes
 * the row to the matching show method, which fills the text, the status badge and the tip. The
 * show methods share the two date formatters and the user given at construction. Each show method
 * registers child click listeners, so taps reach the adapter's item-child click listener rather
 * than being handled here.
 */
package com.lorvirel.app.main.account.orders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Every row is bound from the items_order_search layout, so that layout must contain the view ids
 * of both the common block and the small block.
 */
public class OrderSearchAdapter  extends BaseQuickAdapter<Order, BaseViewHolder> {
    /**
     * format renders full timestamps. format2 keeps year, month and day and is used for the
     * payment deadline of small orders.
     */
    SimpleDateFormat format,format2;
    /**
     * Read only for policy code 9, to choose between the customer wording and the notify wording.
     * A null user selects the notify wording.
     */
    User user;
    private Activity content;
    public OrderSearchAdapter(Activity content, Vector<Order> objects,User user) {
        super(R.layout.items_order_search, objects);
        this.content=content;
        this.user=user;
        // Both formatters use the device's default locale and time zone, so the shown dates follow
        // the device settings.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format2 = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Holders are recycled, so both blocks are hidden before one is revealed. Without this reset,
     * a small block from an earlier row could stay visible under a common row. An orderType that
     * matches none of the four constants leaves both blocks hidden and registers no click
     * listeners.
     */
    @Override
    protected void convert( BaseViewHolder helper ,  Order order) {
        int orderType = order.getOrderType();
        View comm = helper.getView(R.id.layout_item_search_comm);
        View small = helper.getView(R.id.rl_small_layout);
        comm.setVisibility(View.GONE);
        small.setVisibility(View.GONE);
        switch (orderType) {
            case  OrderReachActivity.SHOW_TYPE_effective:
                comm.setVisibility(View.VISIBLE);
                showEffectiveOrder(helper, order);
                break;
            case  OrderReachActivity.SHOW_TYPE_underwriting:
                comm.setVisibility(View.VISIBLE);
                showUnderWritOrder(helper, order);
                break;
            case  OrderReachActivity.SHOW_TYPE_incomplete:
                comm.setVisibility(View.VISIBLE);
                showIncompleteOrder(helper, order);
                break;
            case  OrderReachActivity.SHOW_TYPE_small:
                small.setVisibility(View.VISIBLE);
                showSmallOrder(helper, order);
                break;
            default:
                break;
        }
    }
    /**
     * Effective orders show no badge and no tip; both views are hidden here. The badge listener is
     * still registered, but a view set to GONE gets no taps.
     */
    private void showEffectiveOrder( BaseViewHolder helper, Order order){
        helper.setText(R.id.tv_orderName, order.getItemDesc());

        // Completion time is epoch milliseconds held as text. An empty value clears the
        // date, and non-numeric text makes Long.parseLong throw NumberFormatException.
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
        tvOrderSatus.setVisibility(View.GONE);
        helper.getView(R.id.ll_order_tip).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.tv_order_status);
    }
    /**
     * Badge text and background come from policyNo codes. For example, code "9" with a user of
     * type "1" shows the confirm wording, while any other user, or a null user, shows the notify
     * wording. Codes "0" and "7" share one branch.
     */
    private void showUnderWritOrder( BaseViewHolder helper, Order order){
        helper.setText(R.id.tv_orderName, order.getItemDesc());
        if (!TextUtils.isEmpty(order.getCompletionTime())) {
            Date paymentTime = new Date(Long.parseLong(order.getCompletionTime()));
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
        // The badge is made visible before the branches run. A policyNo outside the listed codes
        // leaves the badge text, the background and the tip visibility as the holder had them from
        // its previous binding.
        tvOrderSatus.setVisibility(View.VISIBLE);
        // Every matched code except 9 copies the remark into the tip text but keeps the tip block
        // hidden.
        if ("1".equals(order.getPolicyNo())) {
            tvOrderSatus.setText("审核通过");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order5);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        } else if ("2".equals(order.getPolicyNo())) {
            tvOrderSatus.setText("拒保");
            tvOrderTip.setText(order.getRemark());
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            llOrderTip.setVisibility(View.GONE);
        } else if ("3".equals(order.getPolicyNo())) {
            tvOrderSatus.setText("待完善资料");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        } else if ("5".equals(order.getPolicyNo())) {
            tvOrderSatus.setText("待完善银行卡资料");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        } else if ("7".equals(order.getPolicyNo()) || "0".equals(order.getPolicyNo())) {
            tvOrderSatus.setText("订单关闭");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        } else if ("8".equals(order.getPolicyNo())) {
            tvOrderSatus.setText("审核中");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        } else if ("9".equals(order.getPolicyNo())) {
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            String info = "";
            llOrderTip.setVisibility(View.VISIBLE);
            // The null check comes first, so a missing user short-circuits to the notify wording
            // instead of calling getUserType.
            if (user!=null&&"1".equals(user.getUserType())) { //客户
                tvOrderTip.setText("核保结论已下达，请点击“去确认”确认核保结论");
                info = "去确认";
            } else {
                tvOrderTip.setText("核保结论已下达，请通知客户确认 具体流程：客户登录E动生命APP - 服务 - 核保决定， 按提示操作即可。");
                info = "去通知";
            }
            tvOrderSatus.setText(info);

        } else if ("10".equals(order.getPolicyNo())) {
            tvOrderSatus.setText("延期");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            tvOrderTip.setText(order.getRemark());
            llOrderTip.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_order_status);
    }
    /**
     * Incomplete orders take their badge from orderStatusDesc codes "01" to "04" rather than from
     * policyNo. In every branch, including the fallback, the tip block shows only when the remark
     * is non-empty.
     */
    private void showIncompleteOrder( BaseViewHolder helper, Order order){
        helper.setText(R.id.tv_orderName, order.getItemDesc());
        // createdTime is placed as text exactly as given; unlike the completion time in the other
        // methods, it is not parsed from epoch milliseconds.
        helper.setText(R.id.tv_date, order.getCreatedTime());
        helper.setText(R.id.tv_insured_name, order.getAppName());
        helper.setText(R.id.tv_applicant_name, order.getInsName());
        helper.setText(R.id.tv_premium, order.getItemAmount()+"元");
        TextView tvOrderSatus= ((TextView) helper.getView(R.id.tv_order_status));
        TextView tvOrderTip=((TextView) helper.getView(R.id.tv_order_tip));
        LinearLayout llOrderTip=((LinearLayout) helper.getView(R.id.ll_order_tip));
        tvOrderSatus.setVisibility(View.VISIBLE);
        if ("01".equals(order.getOrderStatusDesc())) {
            tvOrderSatus.setText("发起扣款");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            if(!TextUtils.isEmpty(order.getRemark())){
                tvOrderTip.setText(order.getRemark());
                llOrderTip.setVisibility(View.VISIBLE);
            }else{
                llOrderTip.setVisibility(View.GONE);
            }
        } else if ("02".equals(order.getOrderStatusDesc())) {
            tvOrderSatus.setText("扣款中");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            if(!TextUtils.isEmpty(order.getRemark())){
                tvOrderTip.setText(order.getRemark());
                llOrderTip.setVisibility(View.VISIBLE);
            }else{
                llOrderTip.setVisibility(View.GONE);
            }
        } else if ("03".equals(order.getOrderStatusDesc())) {
            tvOrderSatus.setText("去修改");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order4);
            if(!TextUtils.isEmpty(order.getRemark())){
                tvOrderTip.setText(order.getRemark());
                llOrderTip.setVisibility(View.VISIBLE);
            }else{
                llOrderTip.setVisibility(View.GONE);
            }
        } else if ("04".equals(order.getOrderStatusDesc())) {
            tvOrderSatus.setText("已关闭");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order2);
            if(!TextUtils.isEmpty(order.getRemark())){
                tvOrderTip.setText(order.getRemark());
                llOrderTip.setVisibility(View.VISIBLE);
            }else{
                llOrderTip.setVisibility(View.GONE);
            }
        } else {
            // Any other status shows an empty badge with the order1 background. The badge stays
            // visible and clickable.
            tvOrderSatus.setText("");
            tvOrderSatus.setBackgroundResource(R.drawable.shape_edit_background_order1);
            if(!TextUtils.isEmpty(order.getRemark())){
                tvOrderTip.setText(order.getRemark());
                llOrderTip.setVisibility(View.VISIBLE);
            }else{
                llOrderTip.setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(R.id.tv_order_status);//点击发起扣款
    }
    /**
     * Fills the small-order block, whose view ids are separate from the common block. The buttons,
     * the warning text and the icon are hidden first, so each status below turns on only what it
     * needs. Statuses other than "01" to "04" show none of them and leave the status text and
     * colour untouched.
     */
    private void showSmallOrder( BaseViewHolder helper, Order order) {
        TextView microStatus =  (TextView)helper.getView(R.id.item_order_micro_status);
        TextView microToubao =  (TextView)helper.getView(R.id.item_order_micro_toubao);
        TextView microBeibao =  (TextView)helper.getView(R.id.item_order_micro_beibao);
        TextView microBaofei =  (TextView)helper.getView(R.id.item_order_micro_baofei);
        TextView microDate =  (TextView)helper.getView(R.id.item_order_micro_date);
        TextView microTitle =  (TextView)helper.getView(R.id.item_order_micro_title);
        TextView microBtn =  (TextView)helper.getView(R.id.item_order_micro_btn);
        TextView shareBtn =  (TextView)helper.getView(R.id.item_order_share_pay_btn);
        TextView microWarn =  (TextView)helper.getView(R.id.item_order_micro_warn);
        ImageView microImg = helper.getView(R.id.item_order_micro_warn_icon);

        microTitle.setText(order.getItemDesc());
        microToubao.setText(order.getAppName());
        microBeibao.setText(order.getInsName());

        microBtn.setVisibility(View.GONE);
        microWarn.setVisibility(View.GONE);
        microImg.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
//        微保费用
        microBaofei.setText(TextUtils.isEmpty(order.getItemAmount()) ? "0元" : order.getItemAmount() + "元");
        // date stays null when createTime is empty. The "01" branch reads date only under the same
        // non-empty check, so format2 is never handed a null.
        Date date = null;
        if (!TextUtils.isEmpty(order.getCreateTime())) {
          date = new Date(Long.parseLong(order.getCreateTime()));
            microDate.setText(format.format(date));
        } else {
            microDate.setText("");
        }
        if("01".equals(order.getNewStatus())){
            microBtn.setVisibility(View.VISIBLE);
            microBtn.setText("去支付");

            // The share button appears only for unpaid orders that carry share content.
            if(order.getShareContent()!=null){
                shareBtn.setVisibility(View.VISIBLE);
            }
            microStatus.setText("待支付");
            microWarn.setVisibility(View.VISIBLE);
            microImg.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(order.getCreateTime())){
                // format2 yields the year, month and day, so the deadline names the day the
                // order closes.
                String m = "订单将于" + format2.format(date) + "晚24时进行关闭，请尽快完成支付！";
                microWarn.setText(m);
            }else{
                // Without a creation time, the warning falls back to a closing time of tonight.
                String m = "订单将于今晚24时进行关闭，请尽快完成支付！";
                microWarn.setText(m);
            }
            // mContext is the context held by BaseQuickAdapter. Statuses "01" and "04" use
            // color_order_status_red, "02" uses color_order_status_green, and "03" uses
            // color_order_status_yellow.
            int color = mContext.getResources().getColor(R.color.color_order_status_red);
            microStatus.setTextColor(color);
        }else if("02".equals(order.getNewStatus())){
            microStatus.setText("生效中");

            int color = mContext.getResources().getColor(R.color.color_order_status_green);
            microStatus.setTextColor(color);
        }else if("03".equals(order.getNewStatus())){
            microBtn.setVisibility(View.VISIBLE);
            microBtn.setText("去通知");
            microStatus.setText("待确认");
            microImg.setVisibility(View.VISIBLE);
            microWarn.setVisibility(View.VISIBLE);
            microWarn.setText("请通知用户尽快完成确认动作！");
            int color = mContext.getResources().getColor(R.color.color_order_status_yellow);
            microStatus.setTextColor(color);
        }else if("04".equals(order.getNewStatus())){
            microBtn.setVisibility(View.VISIBLE);
            microBtn.setText("重新确认");
            microStatus.setText("订单关闭");
            microWarn.setVisibility(View.VISIBLE);
            microImg.setVisibility(View.VISIBLE);
            microWarn.setText("订单已关闭，请点击“重新确认”再次录单投保吧");
            int color = mContext.getResources().getColor(R.color.color_order_status_red);
            microStatus.setTextColor(color);
        }
        // The whole small block and both buttons are registered as clickable children. The share
        // button is registered even while hidden, when it gets no taps.
        helper.addOnClickListener(R.id.rl_small_layout);
        helper.addOnClickListener(R.id.item_order_micro_btn);
        helper.addOnClickListener(R.id.item_order_share_pay_btn);
    }
}
