/*
 * Shows the signed-in user's financial products in two tabs, one for fin type "U" (universal
 * insurance) and one for "F" (investment-linked), each with three buyer indicators and a product
 * list. initData reads the user from the application, sends product-list and revenue requests
 * through a shared ProductHttpPostOp, and draws whatever is already cached. The responses arrive
 * later in actionPerformed, which is registered with EventsHandler. It splits the product list by
 * fin type into two cached lists, or stores a BuyerInfo under its type, and then redraws.
 * flagUniversalInsurance selects which tab's label, indicators and adapter are shown, and tab
 * clicks flip it and send the requests again.
 */
package com.lorvirel.app.main.service.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.NoScrollListview;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.service.adapter.LianTouProductAdatper;
import com.lorvirel.app.main.service.adapter.WanNengProductAdatper;
import com.lorvirel.app.main.service.entiry.BuyerInfo;
import com.lorvirel.app.main.service.entiry.Product;
import com.lorvirel.app.main.service.event.GetMyMoneyListEvent;
import com.lorvirel.app.main.service.event.GetRevenueInfoEvent;
import com.lorvirel.app.main.service.event.ProductEvent;
import com.lorvirel.app.main.service.op.ProductHttpPostOp;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.util.ArrayList;
import java.util.List;

public class FinaningFragment extends BaseFragment {
    //用户
    private User user;
    /**
     * Assigned in initData, so it is null before then. HTTP op creation, adapters and dialogs all
     * depend on it.
     */
    private Activity activity;
    /**
     * Created in initData and used only by myFinaningScrollTop, so that scroll needs initData to
     * have run first.
     */
    private Handler handler;
    //我的理财产品列表
    private List<Product> myFinanintProductList;
    //万能险列表
    List<Product> universalInsuranceList;
    //连投险列表
    List<Product> insuranceInvestmentList;
    //是否万能险列表
    boolean flagUniversalInsurance = true;
    /**
     * Created on first use by getMyFinaningListHttp or getRevenueInfo and reused by both
     * afterwards.
     */
    private ProductHttpPostOp productHttpPostOp;
    //万能险买家指标信息
    BuyerInfo universalInsBuyerInfo;
    //连投险买家指标信息
    BuyerInfo insuranceInBuyerInfo;

    /**
     * Bound in initViews; initListener then attaches this fragment as their click listener.
     */
    private Button btAdd;
    private TextView tvInsurance;
    private TextView tvInvestment;

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_service_finaning;
    }

    @Override
    public void initViews() {
        tvInsurance = (TextView) findView(R.id.textview_universal_insurance);
        tvInvestment = (TextView) findView(R.id.textview_insurance_investment);
        btAdd = (Button) findView(R.id.bt_financial_add);

    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {

            case R.id.bt_financial_add:
                // Opens the policy-manage page under PROXY_IP_HEAD with source "3". The behavior
                // event below records the same URL.
                BrowerX5Activity.gotoBrowerX5ActivitySetSource(activity,
                        HttpPostOp.PROXY_IP_HEAD + "/SL_EFS/mweb/policy/policyManage.shtml", "3",
                     "服务");
                // Logs the click with the session enter time, a fixed id string, the target URL
                // and the current time in milliseconds as a string.
                BehaviorSaveUtils
                    .saveEvent(ApplicationSharedPreferences.getEnterTime(),
                               "R.id_service_finaning_add_policy",
                               HttpPostOp.PROXY_IP_HEAD
                                       + "/SL_EFS/mweb/policy/policyManage.shtml",
                               System.currentTimeMillis() + "", "1", "click", "加挂保单",
                               "click");
                break;
            case R.id.textview_universal_insurance:
                // The flag is set before the label update because showMyFinaningTotleAmount and
                // getRevenueInfo both read it to choose the tab.
                flagUniversalInsurance = true;
                showMyFinaningTotleAmount();
                // Without a user only the label changes; the indicators, list and scroll position
                // stay as they were.
                if (user != null) {
                    getRevenueInfo();
                getMyFinaningListHttp();
                // Draws immediately from cached data. actionPerformed redraws again when the
                // responses arrive.
                showUniversalInsurance();
            }
                break;
            case R.id.textview_insurance_investment:
                // Same sequence as the universal tab, with the flag cleared so every helper takes
                // its investment-linked branch.
                flagUniversalInsurance = false;
                showMyFinaningTotleAmount();
                if (user != null) {
                    getRevenueInfo();
                getMyFinaningListHttp();
                showInsuranceInvestment();
            }
                break;
        /**
         * 关闭提示弹层
         */
            case R.id.id_my_finaning_white_tip_close:
                // Hides the white tip layer. The two cases below show it again.
                showMyFinaningWhiteQuestionTip(false);
                break;
        /**
         * 显示提示弹层
         */
            case R.id.linearlayout_my_finaning_white_tip:
                showMyFinaningWhiteQuestionTip(true);
                break;
        case R.id.imageview_question_mark_yesterday_income:
                showMyFinaningWhiteQuestionTip(true);

                break;
        case R.id.imageview_question_mark:
            //显示提示信息
            if (!flagUniversalInsurance) {
                showFinaningBuyTipDialog("持有金额为您购买的所有投连险金额之和");
            } else {
                showFinaningBuyTipDialog("总账户价值为您购买的所有万能险账户价值之和");
            }
            break;
        }
    }

    /**
     * Toggles the empty-state layout between VISIBLE and GONE. GONE also frees its space in the
     * layout.
     */
    private void showNoBuyFinaningProductLayout(boolean isNoBuy) {
        if (isNoBuy) {
            this.findView(R.id.linearLayout_no_buy_finaning)
                .setVisibility(View.VISIBLE);
        } else {
            this.findView(R.id.linearLayout_no_buy_finaning)
                .setVisibility(View.GONE);
        }
    }

    /**
     * 显示买家指标
     */
    private void showMyFinaningBuyInfo() {
        // Chooses the cached BuyerInfo for the current tab. Empty fields are written as "", and a
        // null BuyerInfo leaves all three text views unchanged.
        if (flagUniversalInsurance) {
            if (universalInsBuyerInfo != null) {
                ((TextView) findView(R.id.textview_yesterday_income))
                    .setText(TextUtils.isEmpty(
                                     universalInsBuyerInfo.getYesterdayRevenue())
                                     ? ""
                                     : universalInsBuyerInfo
                                             .getYesterdayRevenue());
                ((TextView) findView(R.id.textview_accumulated_income))
                    .setText(TextUtils.isEmpty(
                                     universalInsBuyerInfo.getTotalRevenue()) ? ""
                                     : universalInsBuyerInfo.getTotalRevenue());
                ((TextView) findView(R.id.textview_buy_amount))
                    .setText(TextUtils.isEmpty(
                                     universalInsBuyerInfo.getHoldAmount()) ? ""
                                     : universalInsBuyerInfo.getHoldAmount());
            }
        } else {
            if (insuranceInBuyerInfo != null) {
                ((TextView) findView(R.id.textview_yesterday_income))
                    .setText(TextUtils.isEmpty(
                                     insuranceInBuyerInfo.getYesterdayRevenue())
                                     ? ""
                                     : insuranceInBuyerInfo
                                             .getYesterdayRevenue());
                ((TextView) findView(R.id.textview_accumulated_income))
                    .setText(TextUtils.isEmpty(
                                     insuranceInBuyerInfo.getTotalRevenue()) ? ""
                                     : insuranceInBuyerInfo.getTotalRevenue());
                ((TextView) findView(R.id.textview_buy_amount))
                    .setText(TextUtils.isEmpty(
                                     insuranceInBuyerInfo.getHoldAmount()) ? ""
                                     : insuranceInBuyerInfo.getHoldAmount());
            }
        }
    }


    /**
     * Sets the heading above the amount so it matches the current tab.
     */
    private void showMyFinaningTotleAmount() {
        if (flagUniversalInsurance) {
            ((TextView) findView(R.id.textview_totle_amount))
                .setText("总账户价值（元）");
        } else {
            ((TextView) findView(R.id.textview_totle_amount))
                .setText("持有金额（元）");
        }
    }


    /**
     * 切换到万能险
     */
    private void showUniversalInsurance() {
        ((TextView) findView(R.id.textview_universal_insurance))
            .setTextColor(0xFFFF5A5F);
        ((TextView) findView(R.id.textview_insurance_investment))
            .setTextColor(0xFF9E9E9E);
        // Order of steps: colors, then indicators, then the list, then the scroll. The scroll is
        // posted last, so it runs after the adapter has been swapped.
        showMyFinaningBuyInfo();
        showUniversalInsuranceListView();
        myFinaningScrollTop();
    }

    /**
     * 切换到连投险
     */
    private void showInsuranceInvestment() {
        ((TextView) findView(R.id.textview_universal_insurance))
            .setTextColor(0xFF9E9E9E);
        ((TextView) findView(R.id.textview_insurance_investment))
            .setTextColor(0xFFFF5A5F);
        // Mirror of showUniversalInsurance, with the highlight color 0xFFFF5A5F moved to the
        // investment tab.
        showMyFinaningBuyInfo();
        showInsuranceInvestmentListView();
        myFinaningScrollTop();
    }

    /**
     * 显示万能险产品列表
     */
    private void showUniversalInsuranceListView() {
        // A non-empty list gets a new adapter on every call. A null or empty list only shows the
        // empty-state layout and leaves the list view's adapter as it was.
        if (universalInsuranceList != null && universalInsuranceList.size() > 0) {
            showNoBuyFinaningProductLayout(false);
            NoScrollListview listviewMyFinaning = (NoScrollListview) findView(
                    R.id.listview_my_finaning);
            WanNengProductAdatper wanNengProductAdatper = new WanNengProductAdatper(
                    activity, universalInsuranceList);
            listviewMyFinaning.setAdapter(wanNengProductAdatper);
            listviewMyFinaning
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The product is read from the adapter at the tapped position, and its
                        // detail URL is opened with source "1".
                        if (parent.getId() == R.id.listview_my_finaning) {
                            Product product = (Product) parent.getAdapter()
                                .getItem(position);
                            BrowerX5Activity.gotoBrowerX5Activity(activity,
                                                                  product.getDetailUrl(), "1");
                        }
                    }
                });
        } else {
            showNoBuyFinaningProductLayout(true);
        }
    }

    /**
     * Same flow as showUniversalInsuranceListView, but it reads insuranceInvestmentList and uses
     * LianTouProductAdatper.
     */
    private void showInsuranceInvestmentListView() {
        if (insuranceInvestmentList != null && insuranceInvestmentList.size() >
                0) {
            showNoBuyFinaningProductLayout(false);
            NoScrollListview listviewMyFinaning = (NoScrollListview) findView(
                    R.id.listview_my_finaning);
            LianTouProductAdatper wanNengProductAdatper = new LianTouProductAdatper(
                    activity, insuranceInvestmentList);
            listviewMyFinaning.setAdapter(wanNengProductAdatper);
            listviewMyFinaning
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Same detail navigation as the universal list: the item comes from the
                        // current adapter and opens with source "1".
                        if (parent.getId() == R.id.listview_my_finaning) {
                            Product product = (Product) parent.getAdapter()
                                .getItem(position);
                            BrowerX5Activity.gotoBrowerX5Activity(activity,
                                                                  product.getDetailUrl(), "1");
                        }
                    }
                });
        } else {
            showNoBuyFinaningProductLayout(true);
        }
    }

    /**
     * 我的理财列表界面滚动到顶部
     */
    private void myFinaningScrollTop() {
        // Posted with a 5 ms delay instead of run inline. The scroll offset is the px_200
        // dimension cast to int, so a value such as 200.7 px becomes 200.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScrollView scrollView = (ScrollView) findView(R.id.scrollview_my_finaning);
                scrollView
                    .scrollTo(0, (int)getResources().getDimension(
                                       R.dimen.px_200));
            }
        }, 5);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every time the fragment becomes visible, initData runs again. That reloads the user and
        // may send new requests.
        if (!hidden) {
            initData();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 获取我的理财列表数据
     */
    private void getMyFinaningListHttp() {
        // Does nothing without a user. The result is delivered later as
        // CLIENT_EVENT_GET_MY_MONEY_LIST.
        if (user != null) {
            if (productHttpPostOp == null) {
                productHttpPostOp = new ProductHttpPostOp(activity);
            }
            productHttpPostOp.getMyMoneyList(user.getUserId());
        }
    }

    private void getRevenueInfo() {
        if (user != null) {
            if (productHttpPostOp == null) {
                productHttpPostOp = new ProductHttpPostOp(activity);
            }
            // 万能险ProductType
            if (universalInsBuyerInfo == null && insuranceInBuyerInfo == null) {
                productHttpPostOp.getRevenueInfo(user.getUserId(), "U");
                productHttpPostOp.getRevenueInfo(user.getUserId(), "F");
            } else {
                if (flagUniversalInsurance) {
                    productHttpPostOp.getRevenueInfo(user.getUserId(), "U");
                } else {
                    productHttpPostOp.getRevenueInfo(user.getUserId(), "F");
                }
            }
        }
    }

    /**
     * 显示或隐藏提示弹层
     */
    private void showMyFinaningWhiteQuestionTip(boolean flag) {
        if (flag) {
            findView(R.id.linearlayout_my_finaning_white_tip)
                .setVisibility(View.VISIBLE);
        } else {
            findView(R.id.linearlayout_my_finaning_white_tip)
                .setVisibility(View.GONE);
        }
    }

    /**
     * 显示买入金额/持有金额提示
     */
    private void showFinaningBuyTipDialog(String prompt) {
        // Builds a new Dialog on each call. Nothing keeps a reference to it after dismiss.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater
            .inflate(R.layout.pop_buy_amount_tip_dialog, null);
        LinearLayout layout = (LinearLayout) view
            .findViewById(R.id.id_pop_buy_amount_tip_dialog);
        final Dialog dialog = new Dialog(activity, R.style.LoadingDialog);
        // A null or empty prompt clears the text, so the dialog never shows leftover content.
        if (!TextUtils.isEmpty(prompt)) {
            ((TextView) view.findViewById(R.id.id_textview_questiong_content))
                .setText(prompt);
        } else {
            ((TextView) view.findViewById(R.id.id_textview_questiong_content))
                .setText("");
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Integer division runs before the multiply. Example: a width of 1080 gives 270 * 3 = 810,
        // and 1001 gives 250 * 3 = 750.
        params.width = display.getWidth() / 4 * 3;
        dialog.setCancelable(true);
        // The width from params is passed as the content layout width; the height wraps the
        // content.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                                  params.width, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The cancel icon dismisses the dialog. setCancelable(true) above also lets back or an
        // outside touch close it.
        view.findViewById(R.id.id_imageview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void initEventListener() {
        // Without this registration, actionPerformed never receives the list or revenue responses.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initData() {
        // Activity and handler are refreshed on every call, including each time onHiddenChanged
        // shows the fragment.
        activity = getActivity();
        handler = new Handler();
        MainApplication mainApplication = (MainApplication) activity
            .getApplication();
        user = mainApplication.getUser_2();
        /**
         *如果用户为空，直接显示暂无购买
         */
        if (user == null) {
            // With no user, nothing is requested and the indicators are left as they are.
            showNoBuyFinaningProductLayout(true);
        } else {
            /**
             *获取连投险，万能险产品列表信息
             */
            if (universalInsuranceList == null &&
                    insuranceInvestmentList == null) {
                getMyFinaningListHttp();
            }

            /**
             *获取买家指标信息
             */
            getRevenueInfo();
            /**
             *显示买家指标信息
             */
            showMyFinaningBuyInfo();

            // The label is set before the tab switch so it matches the flag, which keeps its value
            // across initData calls.
            showMyFinaningTotleAmount();
            /**
             *显示万能险or连投险列表
             */
            if (flagUniversalInsurance) {
                // Restores whichever tab was last selected. The flag starts true, so the first
                // show opens the universal tab.
                showUniversalInsurance();
            } else {
                showInsuranceInvestment();
            }
        }
    }

    @Override
    public void initListener() {
        // Only these three views get this fragment as a listener. Other ids in viewOnClick rely on
        // listeners set elsewhere.
        btAdd.setOnClickListener(this);
        tvInsurance.setOnClickListener(this);
        tvInvestment.setOnClickListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Handles only the two product events; all other event types are ignored.
        switch (actionEvent.getEventType()) {
            //获取我的理财产品列表
        case ProductEvent.CLIENT_EVENT_GET_MY_MONEY_LIST:
            GetMyMoneyListEvent event = (GetMyMoneyListEvent) actionEvent;
            LorviRelLog.e("sino", "getMyMoneyListEvent.rspinfo" +
                                                ".productList==" + (event.rspinfo == null ? null : event
                                                        .rspinfo.productList));
            // Only error == 0 with a non-null rspinfo is processed. Any other result leaves all
            // cached lists and views unchanged.
            if (event != null && event.rspinfo != null &&
                    event.rspinfo.error == 0) {
                // Stores the raw list, even when it is null or empty. getMyFinaningList splits it
                // by fin type.
                myFinanintProductList = event.rspinfo.productList;
                if (event.rspinfo.productList != null &&
                        event.rspinfo.productList.size() != 0) {
                    //隐藏暂无购买布局
                    showNoBuyFinaningProductLayout(false);
                    //拆分万能险、连投险列表
                    getMyFinaningList();
                    // Redraws only the current tab. The other tab's list is already split and is
                    // used on the next switch.
                    if (flagUniversalInsurance) {
                        showUniversalInsuranceListView();
                    } else {
                        showInsuranceInvestmentListView();
                    }
                } else {
                    // An empty result shows the no-purchase layout and empties the split lists.
                    showNoBuyFinaningProductLayout(true);
                    // The lists are cleared rather than set to null, so they stay non-null and
                    // initData will not request the list again.
                    if (universalInsuranceList != null) {
                        universalInsuranceList.clear();
                    }
                    if (insuranceInvestmentList != null) {
                        insuranceInvestmentList.clear();
                    }
                }
            }
            break;
            //获取买家指标信息
        case ProductEvent.CLIENT_EVENT_GET_REVENUE_INFO:
            GetRevenueInfoEvent getRevenueInfoEvent = (GetRevenueInfoEvent)
                    actionEvent;
            LorviRelLog.e("sino",
                                        "CLIENT_EVENT_GET_REVENUE_INFO==" +
                                            (getRevenueInfoEvent.rspinfo == null || getRevenueInfoEvent.rspinfo.buyerInfo == null ? null : getRevenueInfoEvent.rspinfo.buyerInfo
                                                .getFinType()));
            // The BuyerInfo is stored by its fin type. Types other than "U" and "F" are dropped,
            // but the indicators are still redrawn from the cached values.
            if (getRevenueInfoEvent != null && getRevenueInfoEvent.rspinfo !=
                    null && getRevenueInfoEvent.rspinfo.buyerInfo != null) {
                if ("U"
                        .equals(getRevenueInfoEvent.rspinfo.buyerInfo
                                .getFinType())) {
                    universalInsBuyerInfo = getRevenueInfoEvent.rspinfo
                        .buyerInfo;
                } else
                if ("F"
                        .equals(getRevenueInfoEvent.rspinfo.buyerInfo
                                .getFinType())) {
                    insuranceInBuyerInfo = getRevenueInfoEvent.rspinfo
                        .buyerInfo;
                }
                //显示买家指标信息
                showMyFinaningBuyInfo();
            }
            break;
        }
    }

    /**
     * 初始化我的理财产品列表
     */
    private void getMyFinaningList() {
        // A null or empty list returns early and keeps the previous split. Otherwise the existing
        // lists are reused by clearing them, so adapters built earlier do not see stale items
        // mixed in.
        if (myFinanintProductList != null && myFinanintProductList.size() > 0) {
            //万能险列表
            if (universalInsuranceList == null) {
                universalInsuranceList = new ArrayList<>();
            } else {
                universalInsuranceList.clear();
            }
            //连投险列表
            if (insuranceInvestmentList == null) {
                insuranceInvestmentList = new ArrayList<>();
            } else {
                insuranceInvestmentList.clear();
            }
            //按类型分组
            for (int i = 0; i < myFinanintProductList.size(); i++) {
                if ("U".equals(myFinanintProductList.get(i).getFinType())) {
                    universalInsuranceList.add(myFinanintProductList.get(i));
                } else if ("F"
                        .equals(myFinanintProductList.get(i).getFinType())) {
                    insuranceInvestmentList.add(myFinanintProductList.get(i));
                }
            }
        }
    }
}
