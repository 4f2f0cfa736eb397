/*
 * Displays one order passed in the launching intent as a serialized Order under the key "Order".
 * initViews reads the order and binds the views in findView. initView then picks the success or
 * failure panel from the order status and fills in the description, amount, id and creation time.
 * The intent must carry a non-null Order, as gotoOrderInfoActivity supplies.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.main.account.entiry.Order;

// 订单信息页面
public class OrderInfoActivity extends BaseActivity {

    private TextView textViewOrderDesc;
    private TextView textViewOrderAmount;
    private TextView textViewOrderAppDate;
    private TextView textViewOrderId;
    private RelativeLayout relativeLayoutSuccessful;
    private RelativeLayout relativeLayoutFailed;

    private Order order;
    /**
     * Order status codes compared against getOrderStatus in initView; 3 has no constant here.
     */
    private final int FILLED_IN=1;
    private final int WAITTING_FOR_PAY=2;
    private final int SUCCEED_TO_PAY=4;
    private final int ORDER_COMPLETED=5;
    private final int CANCLE=6;
    private final int WAITTING_FOR_PAY_COMFIRM=7;
    private final int CLIENT_CANCLE=8;
    /**
     * An instance field, not static. It is set in initView and used by the back button, so it
     * holds this only after initViews has run.
     */
    private OrderInfoActivity activity = null;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initViews() {
        // getSerializableExtra returns null when the extra is missing, and initView dereferences
        // the result right away.
        order= (Order) getIntent().getSerializableExtra("Order");
        // findView must run before initView, because the panels and text fields it sets are used
        // there.
        findView();
        initView(order);
    }

    @Override
    public void initData() {

    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                activity.finish();
                break;
        }
    }



    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }
    public static void gotoOrderInfoActivity(Context context,Order order){
        Intent intent=new Intent();
        intent.putExtra("Order", order);
        intent.setClass(context, OrderInfoActivity.class);
        context.startActivity(intent);
    }

    private void findView(){
        textViewOrderDesc= (TextView) findViewById(R.id.id_textview_order_info_order_desc);
        textViewOrderAmount= (TextView) findViewById(R.id.id_textview_order_info_orderamount);
        textViewOrderAppDate= (TextView) findViewById(R.id.id_textview_order_info_createdtime);
        textViewOrderId= (TextView) findViewById(R.id.id_textview_order_info_orderid);
        relativeLayoutSuccessful = (RelativeLayout) findViewById(R.id.id_relativelayout_order_info_successful);
        relativeLayoutFailed = (RelativeLayout) findViewById(R.id.id_relativelayout_order_info_failed);
    }

    private void initView(Order order) {
        activity = this;
        int orderStatus=order.getOrderStatus();
        // Codes 4 and 5 show the success panel, and 6 and 8 show the failure panel. Codes 2, 7 and
        // any other value leave both panels as the layout defines them.
        switch(orderStatus){

            //等待支付
            case WAITTING_FOR_PAY:
                break;
            //支付成功
            case SUCCEED_TO_PAY:
                showSuccessfulInfo();
                break;
            //支付完成
            case ORDER_COMPLETED:
                showSuccessfulInfo();
                break;

            //取消
            case CANCLE:
                showFailedInfo();
                break;
            //等待确认支付
            case WAITTING_FOR_PAY_COMFIRM:
                break;
            //自己取消
            case CLIENT_CANCLE:
                showFailedInfo();
                break;

        }
        // Runs for every status, including those with no panel change.
        initOrderInfo(order);
    }

    private void initOrderInfo(Order order) {
        textViewOrderDesc.setText(order.getOrderDesc());
        // The amount is rendered with String.valueOf, so its format follows the getter's numeric
        // type; for example, a double 12.5 shows as "12.5".
        textViewOrderAmount.setText(String.valueOf(order.getOrderAmount()));
        textViewOrderId.setText(order.getOrderId());
        textViewOrderAppDate.setText(order.getCreatedDateAndTime());
    }

    /**
     * 显示成功提示信息
     */
    private void showSuccessfulInfo() {
        // Each show method sets both panels, so only one of them is visible after it runs.
        relativeLayoutSuccessful.setVisibility(View.VISIBLE);
        relativeLayoutFailed.setVisibility(View.GONE);
    }

    /**
     * 显示失败提示信息
     */
    private void showFailedInfo() {
        relativeLayoutFailed.setVisibility(View.VISIBLE);
        relativeLayoutSuccessful.setVisibility(View.GONE);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
