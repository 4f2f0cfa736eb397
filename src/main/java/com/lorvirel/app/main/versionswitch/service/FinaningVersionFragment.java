/*
 * Shows the signed-in user's purchased wealth products in two tabs, universal insurance (fin type
 * "U") and investment-linked insurance (fin type "F"), each with revenue figures and a product
 * list. initData and the tab clicks send HTTP requests through a lazily created ProductHttpPostOp.
 * The results come back later in actionPerformed, which stores them in fields and redraws. The
 * flagUniversalInsurance field is the shared state that every show method reads to pick which
 * buyer info, label and list to display. onHiddenChanged reruns initData whenever the page becomes
 * visible again, so the data is refreshed on each return.
 */
package com.lorvirel.app.main.versionswitch.service;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FinaningVersionFragment extends BaseFragment {
    private Activity activity;
    /**
     * Created in initData with the no-arg constructor, so it posts to the thread that ran
     * initData; only myFinaningScrollTop uses it.
     */
    private Handler handler;
    private Button btAdd;
    private TextView tvInsurance;//万能险
    private TextView tvInvestment;//投连险
    private ProductHttpPostOp productHttpPostOp;//http数据请求交互类
    /**
     * Null means nobody is logged in. The tab clicks and both request methods check it before
     * doing any network work.
     */
    private User user;
    /**
     * Full product list from the last successful list response; getMyFinaningList splits it into
     * the two per-type lists below.
     */
    private List<Product> myFinanintProductList;//我购买的所有理财
    /**
     * Set only by a revenue response whose fin type is "U"; stays null until one arrives.
     */
    BuyerInfo universalInsBuyerInfo;//万能险购买信息
    BuyerInfo insuranceInBuyerInfo;//投连险理财购买信息
    List<Product> universalInsuranceList;//已购买的万能险列表
    List<Product> insuranceInvestmentList;//已购买的投连险列表
    /**
     * Defaults to true, so the universal insurance tab is selected the first time the fragment
     * shows.
     */
    boolean flagUniversalInsurance = true;//是否选中 万能险。

    @Override
    public void initViews() {
        tvInsurance = (TextView) findView(R.id.textview_universal_insurance);
        tvInvestment = (TextView) findView(R.id.textview_insurance_investment);
        btAdd = (Button) findView(R.id.bt_financial_add);
    }

    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {
            // Opens the policy management page in the browser activity, then saves a click
            // behaviour record with the same URL and the current millisecond timestamp.
            case R.id.bt_financial_add:
                //加挂保单
                BrowerX5Activity.gotoBrowerX5ActivitySetSource(activity,
                        HttpPostOp.PROXY_IP_HEAD + "/SL_EFS/mweb/policy/policyManage.shtml", "3", "服务");
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                        "R.id_service_finaning_add_policy", HttpPostOp.PROXY_IP_HEAD + "/SL_EFS/mweb/policy/policyManage.shtml",
                        "" + System.currentTimeMillis(), "1", "click", "加挂保单", "click");
                break;
            //切换到万能险
            case R.id.textview_universal_insurance:
                // The flag must be set before the show calls below, because each of them reads it
                // to choose the label, buyer info and list.
                flagUniversalInsurance = true;
                showMyFinaningTotleAmount();
                if (user != null) {
                    // These requests are asynchronous. showUniversalInsurance draws the cached
                    // data at once, and actionPerformed redraws when the responses arrive.
                    getRevenueInfo();//获取购买的理财和收益信息
                    getMyFinaningListHttp();//获取我购买的产品
                    showUniversalInsurance();
                }
                break;
            case R.id.textview_insurance_investment:
                flagUniversalInsurance = false;
                showMyFinaningTotleAmount();
                if (user != null) {
                    getRevenueInfo();//获取购买的理财和收益信息
                    getMyFinaningListHttp();//获取我购买的产品
                    showInsuranceInvestment();
                }
                break;
            case R.id.id_my_finaning_white_tip_close:
                showMyFinaningWhiteQuestionTip(false);
                break;
            case R.id.linearlayout_my_finaning_white_tip:
                showMyFinaningWhiteQuestionTip(true);
                break;
            case R.id.imageview_question_mark_yesterday_income:
                showMyFinaningWhiteQuestionTip(true);
                break;
            case R.id.imageview_question_mark:
                // The tip text follows the current tab: total account value for universal
                // insurance, held amount for investment-linked.
                showFinaningBuyTipDialog(flagUniversalInsurance ? "总账户价值为您购买的所有万能险账户价值之和" :
                        "持有金额为您购买的所有投连险金额之和");
                break;
        }
    }

    @Override
    public void initData() {
        // initData also runs from onHiddenChanged, so the user is read again on every show and a
        // login or logout since the last show is picked up.
        activity = getActivity();
        handler = new Handler();
        user = ((MainApplication) activity.getApplication()).getUser_2();
        if (user == null) {
            // When logged out, only the no-product layout is shown; lists and buyer info loaded
            // earlier are not cleared.
            showNoBuyFinaningProductLayout(true);
        } else {
            // The list is fetched only while neither per-type list exists. If every earlier
            // response had no products, the lists were never created and the request is repeated
            // on each show.
            if (universalInsuranceList == null && insuranceInvestmentList == null) {
                getMyFinaningListHttp();//获取我购买的理财
            }
            getRevenueInfo();//获取购买的理财和收益信息
            // Draws the buyer info cached from earlier responses right away; the revenue request
            // above refreshes it later through actionPerformed.
            showMyFinaningBuyInfo();
            showMyFinaningTotleAmount();
            if (flagUniversalInsurance) {
                showUniversalInsurance();//展示万能险
            } else {
                showInsuranceInvestment();//展示投连险
            }
        }
    }

    @Override
    public void initEventListener() {
        // Without this registration actionPerformed never receives the list and revenue response
        // events.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initListener() {
        btAdd.setOnClickListener(this);
        tvInsurance.setOnClickListener(this);
        tvInvestment.setOnClickListener(this);
    }

    /**
     * 无理财产品的时候 显示的一行，引导加挂新保单
     *
     * @param isShow 是否显示 加挂新保单的图
     */
    private void showNoBuyFinaningProductLayout(boolean isShow) {
        if (isShow) {
            findView(R.id.linearLayout_no_buy_finaning).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.linearLayout_no_buy_finaning).setVisibility(View.GONE);
        }
    }

    /**
     * 购买信息
     */
    private void showMyFinaningBuyInfo() {
        // If the selected tab's buyer info is still null, the three texts keep whatever they
        // showed before. Empty fields are shown as an empty string.
        if (flagUniversalInsurance) {
            if (universalInsBuyerInfo != null) {
                ((TextView) findView(R.id.textview_yesterday_income)).setText(TextUtils.isEmpty(universalInsBuyerInfo.getYesterdayRevenue()) ? "" : universalInsBuyerInfo.getYesterdayRevenue());
                ((TextView) findView(R.id.textview_accumulated_income)).setText(TextUtils.isEmpty(universalInsBuyerInfo.getTotalRevenue()) ? "" : universalInsBuyerInfo.getTotalRevenue());
                ((TextView) findView(R.id.textview_buy_amount)).setText(TextUtils.isEmpty(universalInsBuyerInfo.getHoldAmount()) ? "" : universalInsBuyerInfo.getHoldAmount());
            }
        } else {
            if (insuranceInBuyerInfo != null) {
                ((TextView) findView(R.id.textview_yesterday_income)).setText(TextUtils.isEmpty(insuranceInBuyerInfo.getYesterdayRevenue()) ? "" : insuranceInBuyerInfo.getYesterdayRevenue());
                ((TextView) findView(R.id.textview_accumulated_income)).setText(TextUtils.isEmpty(insuranceInBuyerInfo.getTotalRevenue()) ? "" : insuranceInBuyerInfo.getTotalRevenue());
                ((TextView) findView(R.id.textview_buy_amount)).setText(TextUtils.isEmpty(insuranceInBuyerInfo.getHoldAmount()) ? "" : insuranceInBuyerInfo.getHoldAmount());
            }
        }
    }

    /**
     * 持有金额（元）， 总账户价值（元）
     */
    private void showMyFinaningTotleAmount() {
        if(flagUniversalInsurance){
            ((TextView)findView(R.id.textview_totle_amount)).setText("总账户价值（元）");
        }else{
            ((TextView)findView(R.id.textview_totle_amount)).setText("持有金额（元）");
        }
    }

    /**
     * 选中万能险页，并且显示，万能险的理财信息列表
     */
    private void showUniversalInsurance() {
        ((TextView) findView(R.id.textview_universal_insurance)).setTextColor(0xFFFF5A5F);
        ((TextView) findView(R.id.textview_insurance_investment)).setTextColor(0xFF9E9E9E);
        // Runs after the tab colours are set: figures first, then the list, then the deferred
        // scroll.
        showMyFinaningBuyInfo();//显示 持有金额等 购买信息
        showUniversalInsuranceListView();//显示列表
        myFinaningScrollTop();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads only when the fragment becomes visible, not when it is hidden, and does so
        // before calling the superclass.
        if (!hidden) {
            initData();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 选中投连险页，并且显示，投连险的理财信息列表
     */
    private void showInsuranceInvestment() {
        ((TextView) findView(R.id.textview_universal_insurance)).setTextColor(0xFF9E9E9E);
        ((TextView) findView(R.id.textview_insurance_investment)).setTextColor(0xFFFF5A5F);
        showMyFinaningBuyInfo();//显示 持有金额等 购买信息
        showInsuranceInvestmentListView();//显示列表
        myFinaningScrollTop();
    }

    /**
     * 展示万能险列表
     */
    private void showUniversalInsuranceListView() {
        // A null or empty list shows the no-product layout instead and leaves the list view's
        // current adapter untouched.
        if (universalInsuranceList != null && universalInsuranceList.size() > 0) {
            showNoBuyFinaningProductLayout(false);
            //赋值到 listview适配器中
            NoScrollListview noScrollListview = (NoScrollListview) findView(R.id.listview_my_finaning);
            // A new adapter is built on every call over the shared list instance, which
            // getMyFinaningList clears and refills in place.
            WanNengProductAdatper wanNengProductAdatper = new WanNengProductAdatper(activity, universalInsuranceList);
            noScrollListview.setAdapter(wanNengProductAdatper);
            noScrollListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (adapterView.getId() == R.id.listview_my_finaning) {
                        // The product is taken from the adapter at the tapped position, and its
                        // detail URL opens in the browser activity.
                        Product product = (Product) adapterView.getAdapter().getItem(i);
                        BrowerX5Activity.gotoBrowerX5Activity(activity, product.getDetailUrl(), "1");
                    }
                }
            });
        } else {
            showNoBuyFinaningProductLayout(true);
        }
    }

    /**
     * 展示 投连险列表
     */
    private void showInsuranceInvestmentListView() {
        if (insuranceInvestmentList != null && insuranceInvestmentList.size() > 0) {
            showNoBuyFinaningProductLayout(false);
            //赋值到 listview适配器中
            NoScrollListview noScrollListview = (NoScrollListview) findView(R.id.listview_my_finaning);
            // Uses the investment-linked adapter over the "F" list; the rest matches the universal
            // insurance list view.
            LianTouProductAdatper wanNengProductAdatper = new LianTouProductAdatper(activity, insuranceInvestmentList);
            noScrollListview.setAdapter(wanNengProductAdatper);
            noScrollListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (adapterView.getId() == R.id.listview_my_finaning) {
                        Product product = (Product) adapterView.getAdapter().getItem(i);
                        BrowerX5Activity.gotoBrowerX5Activity(activity, product.getDetailUrl(), "1");
                    }
                }
            });
        } else {
            showNoBuyFinaningProductLayout(true);
        }
    }
    /*******************************************************************************************************************/
    /********************************                  网络访问                 **********************************************/
    /*******************************************************************************************************************/

    /**
     * 延时滚动到指定位置
     */
    private void myFinaningScrollTop() {
        // Scrolls the page to the px_200 dimension offset. Posting it 5 ms later instead of
        // running it inline lets it run after the caller that just set the list adapter has
        // returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ScrollView) findView(R.id.scrollview_my_finaning)).scrollTo(0, (int) getResources().getDimension(R.dimen.px_200));
            }
        }, 5);
    }

    /**
     * 访问网络，获取我购买的理财 (http)
     */
    private void getMyFinaningListHttp() {
        if (user != null) {
            // Created on first use and shared with getRevenueInfo, so both request types go
            // through one instance.
            if (productHttpPostOp == null) {
                productHttpPostOp = new ProductHttpPostOp(activity);
            }
            productHttpPostOp.getMyMoneyList(user.getUserId());
        }
    }

    /**
     * 获取当前理财产品的收益情况 (http)
     */
    private void getRevenueInfo() {
        if (user != null) {
            if (productHttpPostOp == null) {
                productHttpPostOp = new ProductHttpPostOp(activity);
            }
            // Both null means no matching revenue response has arrived yet, so both types are
            // requested. After that only the selected tab's type is requested; for example,
            // clicking the investment tab then sends only "F".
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

    private void showMyFinaningWhiteQuestionTip(boolean isShow) {
        if (isShow) {
            findView(R.id.linearlayout_my_finaning_white_tip).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.linearlayout_my_finaning_white_tip).setVisibility(View.GONE);
        }
    }

    private void showFinaningBuyTipDialog(String tipContent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_buy_amount_tip_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.id_pop_buy_amount_tip_dialog);
        final Dialog dialog = new Dialog(activity, R.style.LoadingDialog);
        // A null or empty tip clears the text instead of leaving the layout's default.
        if(!TextUtils.isEmpty(tipContent)){
            ((TextView)view.findViewById(R.id.id_textview_questiong_content)).setText(tipContent);
        }else{
            ((TextView)view.findViewById(R.id.id_textview_questiong_content)).setText("");
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p =dialog.getWindow().getAttributes();
        // The width is three quarters of the display width, divided first in integer arithmetic: a
        // 1080 px display gives 1080/4 = 270, times 3 = 810.
        p.width = display.getWidth()/4*3;
        dialog.setCancelable(true);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(p.width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置取消就消失的事件
        view.findViewById(R.id.id_imageview_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelable is also true, so back-press dismisses the dialog as well as
                        // this cancel image.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_service_finaning;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            //http 获取我购买的理财产品
            case ProductEvent.CLIENT_EVENT_GET_MY_MONEY_LIST:
                GetMyMoneyListEvent getMyMoneyListEvent = (GetMyMoneyListEvent) event;
                LorviRelLog.e("sino", "getMyMoneyListEvent.rspinfo.productList==" + (getMyMoneyListEvent.rspinfo == null ? null : getMyMoneyListEvent.rspinfo.productList));
                // Only a response with a non-null rspinfo and error 0 updates state; any other
                // response is ignored and the screen stays as it was.
                if (getMyMoneyListEvent != null && getMyMoneyListEvent.rspinfo != null && getMyMoneyListEvent.rspinfo.error == 0) {
                    // Stored before the empty check, so an empty response also replaces the
                    // previous full list.
                    myFinanintProductList = getMyMoneyListEvent.rspinfo.productList;
                    //无数据 显示
                    if (getMyMoneyListEvent.rspinfo.productList == null || getMyMoneyListEvent.rspinfo.productList.size() == 0) {
                        showNoBuyFinaningProductLayout(true);
                        // The lists are cleared in place rather than replaced, so a later tab
                        // switch finds them empty and shows the no-product layout.
                        if (universalInsuranceList != null) {
                            universalInsuranceList.clear();
                        }
                        if (insuranceInvestmentList != null) {
                            insuranceInvestmentList.clear();
                        }
                    } else {
                        //有数据
                        showNoBuyFinaningProductLayout(false);
                        // Splits the products by type first, so the list view below reads the
                        // freshly filled list for the selected tab.
                        getMyFinaningList();
                        if (flagUniversalInsurance) {
                            showUniversalInsuranceListView();
                        } else {
                            showInsuranceInvestmentListView();
                        }
                    }
                }
                break;
            //http 获取当前理财产品的收益情况
            case ProductEvent.CLIENT_EVENT_GET_REVENUE_INFO:
                GetRevenueInfoEvent getRevenueInfoEvent = ((GetRevenueInfoEvent) event);
                LorviRelLog.e("sino", "CLIENT_EVENT_GET_REVENUE_INFO==" + (getRevenueInfoEvent.rspinfo == null || getRevenueInfoEvent.rspinfo.buyerInfo == null ? null : getRevenueInfoEvent.rspinfo.buyerInfo.getFinType()));
                if (getRevenueInfoEvent != null && getRevenueInfoEvent.rspinfo != null && getRevenueInfoEvent.rspinfo.buyerInfo != null) {
                    // The buyer info goes into the field matching its fin type. Any other type is
                    // not stored but still triggers the redraw below.
                    if ("U".equals(getRevenueInfoEvent.rspinfo.buyerInfo.getFinType())) {
                        universalInsBuyerInfo = getRevenueInfoEvent.rspinfo.buyerInfo;
                    } else if ("F".equals(getRevenueInfoEvent.rspinfo.buyerInfo.getFinType())) {
                        insuranceInBuyerInfo = getRevenueInfoEvent.rspinfo.buyerInfo;
                    }
                    showMyFinaningBuyInfo();//收益信息
                }
                break;
        }
    }

    /**
     * 区分 万能险和投连险
     * 插入对应的集合中
     */
    private void getMyFinaningList() {
        // A null or empty product list leaves both per-type lists as they were.
        if (myFinanintProductList != null && myFinanintProductList.size() > 0) {
            // The existing instances are reused and cleared, so adapters already built over them
            // see the new contents.
            if (universalInsuranceList == null) {
                universalInsuranceList = new ArrayList<>();
            } else {
                universalInsuranceList.clear();
            }
            if (insuranceInvestmentList == null) {
                insuranceInvestmentList = new ArrayList<>();
            } else {
                insuranceInvestmentList.clear();
            }
            // Products with a fin type other than "U" or "F" are dropped. For example, types [U,
            // F, U, X] give two universal entries and one investment-linked entry.
            for (int i = 0; i < myFinanintProductList.size(); i++) {
                if ("U".equals(myFinanintProductList.get(i).getFinType())) {
                    universalInsuranceList.add(myFinanintProductList.get(i));
                } else if ("F".equals(myFinanintProductList.get(i).getFinType())) {
                    insuranceInvestmentList.add(myFinanintProductList.get(i));
                }
            }
        }
    }

}
