/*
 * Shows a filterable list of small-amount insurance orders. Loading runs as a chain of events:
 * initData asks for the server time, and that result gives the current and two earlier month keys,
 * builds both pickers and then requests the order list. The list result is stored in
 * orderBaseVector and rendered with no filter. The date and status pickers call updateSmallPolicy
 * again, and the last flag of the other picker is kept, so both filters apply together. Each row's
 * buttons start a pay-time check, a share to a chat friend, or a re-entry web page, depending on
 * the order status.
 */
package com.lorvirel.app.main.account.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DateUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.CheckPayTimeEvent;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.event.ServerTimeQueryEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.account.view.MyOrderDetailActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ShareContent;
import com.lorvirel.app.third.wxshare.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 描述： 小额保险订单列表
 */
public class SmallOrderFragment1 extends  BaseFragment{
    private List<Order> orderList = null;

    private TextView tvOrderCount;
    private LinearLayout llOrderList;
    private OrderOpInterface orderOp;
    /**
     * Both pickers stay null until initPick runs with all three month keys set, which is why
     * viewOnClick checks them before showing.
     */
    private OptionsPickerView statusPickView,datePickerView;
    private TextView tvStatusPick,tvDatePick;
    /**
     * Option lists backing the two pickers; an option's index from the picker callback is looked
     * up here to get its filter flag.
     */
    private List<PickBean> statusBeans,dateBeans;
    /**
     * Status codes compared with Order.getNewStatus(). The empty STATUS_all makes
     * getOrdersByStatus keep every order.
     */
    public static final String STATUS_all = "";
    public static final String STATUS_noPay = "01";
    public static final String STATUS_effective = "02";
    public static final String STATUS_noConfirm = "03";
    public static final String STATUS_close = "04";
    /**
     * Month keys built from the server time. They are null until the server-time event arrives,
     * and they match an order only if they use the same pattern as formats.
     */
    private String currentDate,oneMonthAgo,twoMonAgo;
    /**
     * Date filter codes for updateSmallPolicy. The empty DATE_last3Mounth adds every order that
     * has a creation time, without checking its month.
     */
    public static final String DATE_currMounth = "0";
    public static final String DATE_lastMounth = "1";
    public static final String DATE_last2Mounth = "2";
    public static final String DATE_last3Mounth = "";

    /**
     * Set in initViews; gives the day shown in a pending order's closing tip.
     */
    SimpleDateFormat format;
    /**
     * Full creation timestamp shown on each row.
     */
    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Creation month of an order, compared with currentDate, oneMonthAgo and twoMonAgo.
     */
    SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM");
    private String monthType = "";
    private ShareUtil shareUtil;
    /**
     * Orders from the last successful "small" list query. Filtering copies into new vectors and
     * leaves this one unchanged.
     */
    private Vector<Order> orderBaseVector;
    private LinearLayout ll_content_right_first,ll_content_right_second,ll_content_right_third;
    private TextView tv_first_date,tv_second_date,tv_third_date;
    private TextView tv_first_count,tv_second_count,tv_third_count;
    private boolean firstFlag = true,secondFlag=true,thirdFlag=true;

    @Override
    public void initViews() {
        orderList = new ArrayList<>();
        shareUtil = new ShareUtil(getActivity());
        format = new SimpleDateFormat("yyyy-MM-dd");
        monthType = "01";

        tvOrderCount = (TextView)findView(R.id.id_tv_small_order_count);
        llOrderList =(LinearLayout) findView(R.id.id_ll_order_list);
        tvDatePick = (TextView) findView(R.id.tv_date_pick);
        tvStatusPick = (TextView) findView(R.id.tv_status_pick);
        // The fragment itself is the click listener; viewOnClick tells the two pick areas apart by
        // view id.
        findView(R.id.ll_date_pick).setOnClickListener(this);
        findView(R.id.ll_status_pick).setOnClickListener(this);

    }


    @Override
    public void viewOnClick(View v) {
        // A tap before the pickers exist does nothing.
        switch (v.getId()){
            case R.id.ll_date_pick:
                if (datePickerView != null) {
                    datePickerView.show();
                }
                break;
            case R.id.ll_status_pick:
                if (statusPickView != null) {
                    statusPickView.show();
                }
                break;
        }
    }

    /**
     * 动态生成 LinearLaout 在不固定数量的View时 有用
     */
    private View getLinearLaoutMonth(Order order, LinearLayout parent) {
        // Builds one row: texts from the order, then status label, color, tip and buttons for its
        // status. A null order gives null instead of a view.
        if (order == null) {
            return null;
        }

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root, so the item's layout params are replaced below with full width
        // and 15dp side margins.
        View view = mInflater.inflate(R.layout.item_my_order_micro, null);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_micro_order_ll);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dip2px(15);
        params.rightMargin = DensityUtil.dip2px(15);
        ll.setLayoutParams(params);

        TextView tvStatus = (TextView) view.findViewById(R.id.item_order_micro_status);
        TextView tvName = (TextView) view.findViewById(R.id.item_order_micro_toubao);
        TextView tvDelPerson = (TextView) view.findViewById(R.id.item_order_micro_beibao);
        TextView tvOrderMoney = (TextView) view.findViewById(R.id.item_order_micro_baofei);
        TextView tvOrderDate = (TextView) view.findViewById(R.id.item_order_micro_date);
        TextView tvOrderSearial = (TextView) view.findViewById(R.id.item_order_micro_title);
        TextView tvOrderSearialNo = (TextView) view.findViewById(R.id.item_order_micro_btn);
        TextView tvOrderCloseTip = (TextView) view.findViewById(R.id.item_order_micro_warn);
        ImageView tvOrderCloseTipIV = (ImageView) view.findViewById(R.id.item_order_micro_warn_icon);
        TextView tvOrderShare = (TextView) view.findViewById(R.id.item_order_share_pay_btn);

        tvOrderSearial.setText(order.getItemDesc());
        tvName.setText(order.getAppName());
        tvDelPerson.setText(order.getInsName());

        // Every action view starts hidden. Each status branch shows only what it needs, and an
        // unknown status leaves them hidden with no status text set.
        tvOrderSearialNo.setVisibility(View.GONE);
        tvOrderCloseTip.setVisibility(View.GONE);
        tvOrderCloseTipIV.setVisibility(View.GONE);
        tvOrderShare.setVisibility(View.GONE);

        // An empty amount shows "0元"; otherwise the amount gets the 元 suffix.
        tvOrderMoney.setText(TextUtils.isEmpty(order.getItemAmount())?"0元":order.getItemAmount()+"元");
        // Only effective orders open the detail page by order id; any other status shows a toast
        // asking for the customer to confirm.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (STATUS_effective.equals(order.getNewStatus())) {
                    MyOrderDetailActivity.gotoMyOrderDetailActivity(getActivity(), order.getOrderId());
                } else {
                    ToastUtil.toast("请通知客户尽快完成确认");
                }
            }
        });

        int GREEN = getResources().getColor(R.color.color_order_status_green);
        int RED = getResources().getColor(R.color.color_order_status_red);
        int YELLOW = getResources().getColor(R.color.color_order_status_yellow);

        Date date = null;
        // createTime holds epoch milliseconds as text. When it is empty, date stays null, and the
        // tips below use the "tonight" wording instead of formatting date.
        if (!TextUtils.isEmpty(order.getCreateTime())){
            date = new Date(Long.parseLong(order.getCreateTime()));
            tvOrderDate.setText(format2.format(new Date(Long.parseLong(order.getCreateTime()))));
        }
        // Status decides the label, its color and which of the button, share button and tip
        // appear.
        if (STATUS_noPay.equals(order.getNewStatus())){
            //01   代表待支付
            tvOrderSearialNo.setVisibility(View.VISIBLE);
            if (order.getShareContent() != null){
                tvOrderShare.setVisibility(View.VISIBLE);
            }
            tvOrderSearialNo.setText("去支付");
            tvStatus.setText("待支付");
            tvOrderCloseTip.setVisibility(View.VISIBLE);
            tvOrderCloseTipIV.setVisibility(View.VISIBLE);
            tvOrderCloseTip.setText(TextUtils.isEmpty(order.getCreateTime())?
                    "订单将于今晚24时进行关闭，请尽快完成支付！":
                    "订单将于"+ format.format(date) + "晚24时进行关闭，请尽快完成支付！" );
            tvStatus.setTextColor(RED);
        } else if (STATUS_effective.equals(order.getNewStatus())){
            //02   代表生效中
            tvStatus.setText("生效中");
            tvStatus.setTextColor(GREEN);
        } else if (STATUS_noConfirm.equals(order.getNewStatus())){
            //03   代表待确认
            tvOrderSearialNo.setVisibility(View.VISIBLE);
            tvOrderSearialNo.setText("去通知");
            tvStatus.setText("待确认");
            tvOrderCloseTipIV.setVisibility(View.VISIBLE);
            tvOrderCloseTip.setVisibility(View.VISIBLE);
            tvOrderCloseTip.setText("请通知用户尽快完成确认动作！");
            tvStatus.setTextColor(YELLOW);
        } else if (STATUS_close.equals(order.getNewStatus())){
            //04   代表订单关闭
            tvOrderSearialNo.setVisibility(View.VISIBLE);
            tvOrderSearialNo.setText("重新确认");
            tvStatus.setText("订单关闭");
            tvOrderCloseTipIV.setVisibility(View.VISIBLE);
            tvOrderCloseTip.setVisibility(View.VISIBLE);
            tvOrderCloseTip.setText("订单已关闭，请点击“重新确认”再次录单投保吧");
            tvStatus.setTextColor(RED);
        } else if ("66".equals(order.getNewStatus())) {
            /** 66:待支付*/
            if (order.getShareContent() != null){
                tvOrderShare.setVisibility(View.VISIBLE);
            }
            tvOrderSearialNo.setVisibility(View.GONE);
            tvStatus.setText("待支付");
            tvOrderCloseTipIV.setVisibility(View.VISIBLE);
            tvOrderCloseTip.setVisibility(View.VISIBLE);
            tvOrderCloseTip.setText(TextUtils.isEmpty(order.getCreateTime())?
                    "订单将于今晚24时进行关闭，请尽快完成支付！":
                    "订单将于"+ format.format(date) + "晚24时进行关闭，请尽快完成支付！" );
            tvStatus.setTextColor(RED);
        }

        // 01 asks the server through checkPayTime with source "orders". The reply comes back as
        // ACCOUNT_EVENT_CHECK_PAY_TIME in actionPerformed, which opens the pay page only when it
        // is ok. 03 shares, and 04 opens the order entry page. For 02 and 66 the button is hidden.
        tvOrderSearialNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (STATUS_noPay.equals(order.getNewStatus())) {
                    orderOp.checkPayTime(order.getOrderId(), "orders");
                } else if(STATUS_noConfirm.equals(order.getNewStatus())){
                    if (order.getShareContent() != null){
                        shareToFriend(order.getShareContent());
                    }
                }else if(STATUS_close.equals(order.getNewStatus())){
                    BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html?whiteFlag=N", "3");
                }
            }
        });

        // Shown only for 01 and 66 orders that carry share content; the extra null check keeps a
        // tap from sharing nothing.
        tvOrderShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order.getShareContent()!= null){
                    shareToFriend(order.getShareContent());
                }
            }
        });

        return view;

    }


    @Override
    public void initData() {
        // Uses orderOp from initListener, so initListener has to run first or this call fails on
        // null. The reply arrives as CLIENT_EVENT_SERVER_TIME_QUERY_FINISH.
        orderOp.ServerTimeQuery();
    }

    @Override
    public void initListener() {
        // Every request below goes through this proxy; results return as events to
        // actionPerformed.
        orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(getActivity()),getActivity());
    }

    @Override
    public void initEventListener() {
        // Paired with removeListener in onDestroy, so events stop reaching the fragment once it is
        // gone.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_order_small;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Casts each event to the type its event code implies; events of other types fall through
        // with no effect.
        switch (evt.getEventType()) {
            case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH:
                OrderListQueryEvent evn3 = (OrderListQueryEvent) evt;
                LorviRelLog.logError("small");
                if (evn3.isOk) {
                    // Only list results tagged "small" are taken, the tag passed by the query in
                    // the server-time branch.
                    if ("small".equals(evn3.source)) {
                        if (orderBaseVector==null){
                            orderBaseVector = new Vector<>();
                        }
                        // The new list replaces the old one. Rendering with empty flags resets
                        // both stored filters, so every order with a creation time is shown.
                        orderBaseVector.clear();
                        orderBaseVector.addAll(evn3.getOrderList());
                        updateSmallPolicy("","");
                    }
                } else {
                    ToastUtil.toast(getActivity(), "获取订单数据失败");
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_CHECK_PAY_TIME:
                CheckPayTimeEvent evt2 = (CheckPayTimeEvent) evt;
                // Matches the "orders" tag passed by checkPayTime from a row's pay button. On
                // success the order id is appended to the pay URL.
                if ("orders".equals(evt2.source)) {
                    if (evt2.isOk) {
                        BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.MICRO_ORDER_PAY_URL + evt2.orderId, "3");
                    } else {
                        ToastUtil.toast(evt2.message);
                    }
                }
                break;
            case OrderEvent.CLIENT_EVENT_SERVER_TIME_QUERY_FINISH:
                ServerTimeQueryEvent evt6 = (ServerTimeQueryEvent) evt;
                // Month keys come from the server's date, not the device clock.
                currentDate = DateUtils.getMonthOfCountMonth(evt6.getDate());
                oneMonthAgo = DateUtils.getMonthOfOneMonthAgo(evt6.getDate());
                twoMonAgo = DateUtils.getMonthOfTwoMonthAgo(evt6.getDate());
                // Pickers are built before the list query, so they exist by the time the list
                // renders.
                initPick();

                // The "small" source tag routes the result to the list branch above.
                orderOp.orderListQuerys("Y", "0", "10", "small", "refresh");
                break;
        }
    }

    /**
     * Filters orders by status code. A null or empty input, or the empty status, returns the input
     * vector itself. Any other code returns a new vector with only the exact matches.
     */
    private Vector<Order> getOrdersByStatus(Vector<Order> orderDate, String status){
        if (orderDate==null || orderDate.size()==0){
            return orderDate;
        }
        Vector<Order> temp = new Vector<>();
        if (!"".equals(status)){
            for (Order orderTemp2 : orderDate){
                if (status.equals(orderTemp2.getNewStatus())){
                    temp.add(orderTemp2);
                }
            }
        }else {
            temp = orderDate;
        }
        return temp;
    }

    /**
     * Last applied filters. Each picker changes one of them and passes the other along unchanged.
     */
    private String currDateFlag="",currStatusFlag="";

    /**
     * Rebuilds the visible list. It filters orderBaseVector by creation month, then by status,
     * updates the "N份" count, and switches between the rows and the empty placeholder.
     */
    private void updateSmallPolicy(String dateF,String statusF) {
        currDateFlag = dateF;
        currStatusFlag = statusF;
        Vector<Order> vectorTemp = new Vector<>();
        // Old rows are cleared first, so repeated calls never stack duplicates.
        llOrderList.removeAllViews();
        if (orderBaseVector == null || orderBaseVector.size()==0){
            tvOrderCount.setText("0份");
            findView(R.id.id_linearlayout_order_info).setVisibility(View.GONE);
            findView(R.id.ll_order_empty_right).setVisibility(View.VISIBLE);
        }else {
            vectorTemp.clear();
            if (orderBaseVector.size() > 0) {
                Vector<Order> dateTemp = new Vector<>();
                for (int i = 0; i < orderBaseVector.size(); i++) {
                    // Orders with a null createTime are skipped for every date flag, including the
                    // "all months" one.
                    if (orderBaseVector.get(i).getCreateTime()!=null){
                        // An unparsable createTime throws here, and that order is skipped without
                        // stopping the loop.
                        try {
                            switch (dateF) {
                                case DATE_currMounth:
                                    // Example: with flag "0", an order is kept only when its
                                    // createTime formatted as yyyy-MM equals currentDate.
                                    if (currentDate != null && currentDate.equals(formats.format(new Date(Long.parseLong(orderBaseVector.get(i).getCreateTime()))))) {
                                        dateTemp.add(orderBaseVector.get(i));
                                    }
                                    break;
                                case DATE_lastMounth:
                                    if (oneMonthAgo != null && oneMonthAgo.equals(formats.format(new Date(Long.parseLong(orderBaseVector.get(i).getCreateTime()))))) {
                                        dateTemp.add(orderBaseVector.get(i));
                                    }
                                    break;
                                case DATE_last2Mounth:
                                    if (twoMonAgo != null && twoMonAgo.equals(formats.format(new Date(Long.parseLong(orderBaseVector.get(i).getCreateTime()))))) {
                                        dateTemp.add(orderBaseVector.get(i));
                                    }
                                    break;
                                // No month check here; orders with an empty createTime also pass,
                                // and their row shows no date.
                                case DATE_last3Mounth:
                                    dateTemp.add(orderBaseVector.get(i));
                                    break;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                vectorTemp.clear();
                vectorTemp.addAll(getOrdersByStatus(dateTemp, currStatusFlag));
            }
            // The count reflects both filters, not the full list.
            tvOrderCount.setText(vectorTemp.size() + "份");

            if (vectorTemp == null || vectorTemp.size() == 0) {
                findView(R.id.id_linearlayout_order_info).setVisibility(View.GONE);
                findView(R.id.ll_order_empty_right).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.id_linearlayout_order_info).setVisibility(View.VISIBLE);
                findView(R.id.ll_order_empty_right).setVisibility(View.GONE);
                for (Order order : vectorTemp) {
                    llOrderList.addView(getLinearLaoutMonth(order, llOrderList));
                }
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listener is removed after the base teardown.
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * Sends the share on a new thread. It is skipped when the url is empty, and any exception
     * shows a "分享失败" toast.
     */
    private void shareToFriend(final ShareContent shareFriend){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    if (!TextUtils.isEmpty(shareFriend.url))
                    {
                        LorviRelLog.logError("shareToWxFriends res==" + shareUtil.sendShareToWxFriendsReq(getActivity(), shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl));
                    }
                }
                catch (Exception e)
                {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();
    }

    /**
     * Fills the option lists and builds both pickers. It needs all three month keys, so it is only
     * useful after the server-time event.
     */
    private void initPick() {
        if (null == dateBeans){
            dateBeans = new ArrayList<>();
        }
        dateBeans.clear();
        // With any key missing, the pickers are not built and taps on the pick areas are ignored.
        if (currentDate == null ||oneMonthAgo == null || twoMonAgo == null){
            return;
        }
        // The label swaps "-" for 年 and adds 月, so a yyyy-MM key reads yyyy年MM月.
        dateBeans.add(new PickBean(DATE_currMounth, currentDate.replace("-", "年") + "月"));
        dateBeans.add(new PickBean(DATE_lastMounth, oneMonthAgo.replace("-","年")+"月"));
        dateBeans.add(new PickBean(DATE_last2Mounth, twoMonAgo.replace("-","年")+"月"));
        dateBeans.add(new PickBean(DATE_last3Mounth,"最近三个月"));

        if (null == statusBeans){
            statusBeans = new ArrayList<>();
        }
        statusBeans.clear();
        // "全部" is added last so the default selection below can point at it.
        statusBeans.add(new PickBean(STATUS_noPay,"待支付"));
        statusBeans.add(new PickBean(STATUS_effective,"生效中"));
        statusBeans.add(new PickBean(STATUS_noConfirm,"待确认"));
        statusBeans.add(new PickBean(STATUS_close,"订单关闭"));
        statusBeans.add(new PickBean(STATUS_all,"全部"));

        statusPickView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = statusBeans.get(options1).getPickerViewText() ;
                tvStatusPick.setText(tx);
                LorviRelLog.logInfoByClass("smallOrderF",statusBeans.get(options1).toString());
                // Applies the new status and keeps the current date filter.
                updateSmallPolicy(currDateFlag,statusBeans.get(options1).flag);
            }
        }).setOutSideCancelable(false).build();
        statusPickView.setPicker(statusBeans);
        // Preselects the last option, "全部", which matches the unfiltered first render.
        statusPickView.setSelectOptions(statusBeans.size()-1);

        datePickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = dateBeans.get(options1).getPickerViewText() ;
                tvDatePick.setText(tx);
                LorviRelLog.logInfoByClass("smallOrderF",dateBeans.get(options1).toString());
                // Applies the new date filter and keeps the current status.
                updateSmallPolicy(dateBeans.get(options1).flag,currStatusFlag);
            }
        }).setOutSideCancelable(false).build();
        datePickerView.setPicker(dateBeans);
        // Preselects "最近三个月", the last option, which matches the empty date flag of the first
        // render.
        datePickerView.setSelectOptions(dateBeans.size()-1);

    }

    /**
     * Picker option pairing a filter flag, passed to updateSmallPolicy, with the label the picker
     * shows through getPickerViewText.
     */
    private class PickBean implements IPickerViewData{

        public String content, flag;
        public PickBean(String flag,String content) {
            this.flag = flag;
            this.content = content;
        }

        @Override
        public String toString() {
            return "PickBean{" +
                    "flag='" + flag + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        @Override
        public String getPickerViewText() {
            return content;
        }
    }
}
