/*
 * Loads one order by id and shows its product, policy, payment, applicant, insured and member
 * details. initViews reads the orderId extra and binds the text views, and initListener wires the
 * clicks and builds orderOp through LocalProxy. initData then sends the request, so it relies on
 * initListener having run first. The answer arrives as an event through EventsHandler in
 * actionPerformed, which passes the order to handler. handler then calls updateView to fill the
 * views and reveal the content area that initData hid.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.EmpInfo;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.event.GetOrderInfoByIdEvent;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.third.onlineservice.activity.OnlineServiceActivity;

// 我的订单详情
public class MyOrderDetailActivity extends BaseActivity {
    /**
     * Message code that tells handler msg.obj carries a loaded Order; it only needs to differ from
     * the other what values this handler receives.
     */
    private static final int QUERY_ORDER_INFO_FINISH = 8;
    /**
     * Static handle used by getLinearLayout and the customer-service click; set in initViews and
     * cleared in onDestroy.
     */
    public static MyOrderDetailActivity activity = null;
    private EventsHandler eventshandler = null;
    private TextView tv_productName, tv_toubao_mobile, tv_toubao_relation;
    private TextView tv_policyNo, tv_orderNo, tv_amount, tv_payTime, tv_toubao_name, tv_toubao_birthday,
            tv_toubao_sex, tv_beibao_name, tv_beibao_birthday, tv_beibao_sex;
    private LinearLayout ll_beibao_infos;


    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, and
     * updateView runs there whichever thread posted the message.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_ORDER_INFO_FINISH:
                    Order order = (Order) msg.obj;
                    updateView(order);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };
    private String orderId;
    private OrderOpInterface orderOp;

    private void updateView(Order order) {
        // A null order returns early and leaves the content area hidden.
        if (order == null) {
            return;
        }
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        tv_productName.setText(order.getItemDesc());
        tv_policyNo.setText(order.getPolicyNo());
        tv_orderNo.setText(order.getOrderId());
        tv_amount.setText(order.getItemAmount() + "元");
        tv_payTime.setText(order.getCompletionTime());
        // Applicant rows are filled only when appInfo exists; the sex row shows its source value
        // and the relation row shows its email value.
        if (order.getAppInfo() != null) {
            tv_toubao_name.setText(order.getAppInfo().getClientName());
            tv_toubao_birthday.setText(order.getAppInfo().getBirthday());
            tv_toubao_sex.setText(order.getAppInfo().getSource());
            tv_toubao_mobile.setText(order.getAppInfo().getMobileNo());
            tv_toubao_relation.setText(order.getAppInfo().getEmail());
        }

        if (order.getInsInfo() != null) {
            tv_beibao_name.setText(order.getInsInfo().getClientName());
            tv_beibao_birthday.setText(order.getInsInfo().getBirthday());
            tv_beibao_sex.setText(order.getInsInfo().getSource());
        } else {  // insInfo 为null且关系为本人时，被保人信息取投保人信息
            if (order.getAppInfo() != null) {
                if ("本人".equals(order.getAppInfo().getEmail())) {
                    tv_beibao_name.setText(order.getAppInfo().getClientName());
                    tv_beibao_birthday.setText(order.getAppInfo().getBirthday());
                    tv_beibao_sex.setText(order.getAppInfo().getSource());
                }
            }
        }


        // Member rows are rebuilt only for a non-empty vector list. removeAllViews runs first so a
        // repeated update does not duplicate rows, while a null or empty list leaves any earlier
        // rows as they were. Each element is cast to EmpInfo.
        if (order.getVectors() != null && order.getVectors().size() > 0) {
            ll_beibao_infos.removeAllViews();
            for (int i = 0; i < order.getVectors().size(); i++) {
                ll_beibao_infos.addView(getLinearLayout((EmpInfo) order.getVectors().get(i)));
            }
        }
    }

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
        activity = this;
        Bundle bundle = this.getIntent().getExtras();
        // Assumes extras are present; a missing orderId entry leaves orderId null, which initData
        // reports with a toast.
        orderId = bundle.getString("orderId");
        tv_productName = (TextView) findView(R.id.tv_product_name);
        tv_policyNo = (TextView) findView(R.id.tv_policyNo);
        tv_orderNo = (TextView) findView(R.id.tv_orderNo);
        tv_amount = (TextView) findView(R.id.tv_amount);
        tv_payTime = (TextView) findView(R.id.tv_payTime);
        tv_toubao_name = (TextView) findView(R.id.tv_toubao_name);
        tv_toubao_birthday = (TextView) findView(R.id.tv_toubao_birthday);
        tv_toubao_sex = (TextView) findView(R.id.tv_toubao_sex);
        tv_toubao_mobile = (TextView) findView(R.id.tv_toubao_mobile);
        tv_toubao_relation = (TextView) findView(R.id.tv_toubao_relation);
        tv_beibao_name = (TextView) findView(R.id.tv_beibao_name);
        tv_beibao_birthday = (TextView) findView(R.id.tv_beibao_birthday);
        tv_beibao_sex = (TextView) findView(R.id.tv_beibao_sex);
        ll_beibao_infos = (LinearLayout) findView(R.id.ll_beibao_infos);

    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.ll_kefu:
                OnlineServiceActivity.gotoOnLineServiceActivity(activity);
                break;
            default:
                break;
        }

    }

    @Override
    public void initData() {
        // Hides the content area until updateView shows it, so no half-filled fields appear while
        // the request runs; with no id, no request is sent and the content stays as laid out.
        if (!TextUtils.isEmpty(orderId)) {
            showWaitCanelable();
            orderOp.getOrderInfoById(orderId);
            findView(R.id.ll_content).setVisibility(View.GONE);
        } else {
            ToastUtil.toast("数据错误，请重新登录");
        }
    }


    @Override
    public void initListener() {
        findView(R.id.ll_kefu).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        // orderOp is created here and used by initData, so this must run before initData.
        orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(this), this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle and unregisters from EventsHandler before super.onDestroy, so
        // no further events reach this instance.
        activity = null;
        if (eventshandler != null) {
            eventshandler.removeListener(this);
        }
        super.onDestroy();
    }


    @Override
    public void initEventListener() {
        eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // ERROR_EVENT only closes the wait dialog. The order result also closes it and then hands
        // the order to handler on success or shows a toast on failure. Other event types are
        // ignored.
        switch (event.getEventType()) {
            case ActionEvent.ERROR_EVENT:
                waitClose();
                break;
            case OrderEvent.CLIENT_EVENT_GET_ORDER_INFO_BY_ID_QUERY_FINISH:
                waitClose();
                GetOrderInfoByIdEvent getOrderInfoByIdEvent = (GetOrderInfoByIdEvent) event;
                if (getOrderInfoByIdEvent.isOk) {
                    // 查询订单信息成功
                    Message msg = Message.obtain();
                    msg.what = QUERY_ORDER_INFO_FINISH;
                    msg.obj = getOrderInfoByIdEvent.order;
                    handler.sendMessage(msg);
                } else {
                    // 查询订单信息失败
                    ToastUtil.toast("获取订单数据失败");
                }
                break;
        }
    }

    /**
     * Inflates one member row with no parent and returns its inner LinearLayout; the name field
     * shows empName and the relation field shows empNo. A null info leaves the layout's own text.
     */
    private LinearLayout getLinearLayout(EmpInfo info) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.linearlayout_order_detial, null);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.id_linearlayout_order_detail);
        TextView tv_beibao_name = (TextView) view.findViewById(R.id.tv_beibao_name);
        TextView tv_beibao_relation = (TextView) view.findViewById(R.id.tv_beibao_relation);
        if (info != null) {
            tv_beibao_name.setText(info.getEmpName());
            tv_beibao_relation.setText(info.getEmpNo());
        }
        return ll_content;
    }

    /**
     * Puts the id under the orderId key, which initViews reads.
     */
    public static void gotoMyOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_my_order_detail;
    }

}
