/*
 * Shows four order-list tabs (effective, underwriting, incomplete, small) in one FrameLayout and
 * switches between them by showing and hiding fragments. Each fragment instance is kept in a field
 * and tagged, so instances the FragmentManager already holds are found again in initViews. A tab
 * click stores the type in showType and calls selectFragment, which opens a transaction, restyles
 * the tab bar, queues hides for the other fragments and then adds or shows the chosen one.
 * initData may also request a dialog config; the answer comes back as an event in actionPerformed,
 * which builds the dialog on the UI thread.
 */
package com.lorvirel.app.main.account.orders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.QueryDhpDialogConfigEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;

public class OrdersActivity extends BaseActivity {

    private TextView tv_effective;
    private TextView tv_underwriting;
    private TextView tv_incomplete;
    private TextView tv_small;
    private FrameLayout fl_order_content;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private EffectiveOrderFragment effectiveOrderFragment;
    private UnderwritingOrderFragment underwritingOrderFragment;
    private IncompleteOrderFragment incompleteOrderFragment;
    private SmallOrderFragment1 smallOrderFragment;
    private View view_effective;
    private View view_underwriting;
    private View view_incomplete;
    private View view_small;

    /**
     * Tab ids used as the showType value and as the switch keys in getFragmentTag, getFragment,
     * showFragment and showBottomBg; any other value matches no case in those methods.
     */
    public final static int SHOW_TYPE_effective = 1;//生效单
    public final static int SHOW_TYPE_underwriting = 2;//承保中
    public final static int SHOW_TYPE_incomplete = 3;//待完成
    public final static int SHOW_TYPE_small = 4;//小额单

    /**
     * Currently selected tab. It starts on effective orders, only the tab clicks change it, and
     * the reach button passes it on to OrderReachActivity.
     */
    private int showType = SHOW_TYPE_effective;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_orders;
    }

    @Override
    public void initViews() {
        // Fragments found by tag here are ones the FragmentManager already holds, for example
        // after the activity is re-created. Reusing them keeps getFragment from building a second
        // copy; a field stays null when no fragment has that tag.
        fragmentManager = getSupportFragmentManager();
        effectiveOrderFragment = (EffectiveOrderFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_effective));
        underwritingOrderFragment = (UnderwritingOrderFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_underwriting));
        incompleteOrderFragment = (IncompleteOrderFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_incomplete));
        smallOrderFragment = (SmallOrderFragment1) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_small));
        fl_order_content = (FrameLayout) findView(R.id.fl_order_content);
        tv_effective = (TextView) findView(R.id.tv_effective);
        tv_underwriting = (TextView) findView(R.id.tv_underwriting);
        tv_incomplete = (TextView) findView(R.id.tv_incomplete);
        tv_small = (TextView) findView(R.id.tv_small);
        view_effective = (View) findView(R.id.view_effective);
        view_underwriting = (View) findView(R.id.view_underwriting);
        view_incomplete = (View) findView(R.id.view_incomplete);
        view_small = (View) findView(R.id.view_small);

    }

    @Override
    public void viewOnClick(View v) {

        // Each tab click stores its type in showType before selecting, so a later tap on the reach
        // button sees the new tab.
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.rl_reach://已失联
                OrderReachActivity.gotoOrderReachActivity(this,showType);
                break;
            case R.id.ll_effective://生效单
                showType = SHOW_TYPE_effective;
                selectFragment(showType);
                break;
            case R.id.ll_underwriting://承保中
                showType = SHOW_TYPE_underwriting;
                selectFragment(showType);
                break;
            case R.id.ll_incomplete://待完成
                showType = SHOW_TYPE_incomplete;
                selectFragment(showType);
                break;
            case R.id.ll_small://小额单
                showType = SHOW_TYPE_small;
                selectFragment(showType);
                break;

            default:
                break;
        }
    }
    /**
     * Built in showBigWin2020Dialog and shared with its click listeners, which dismiss it and
     * reset this field to null.
     */
    private AlertDialog alertDialog;// 对话框
    private User user;// 用户对象
    /**
     * Proxy over OrderHttpPostOp that is assigned in initListener; initData calls it, so
     * initListener must have run first.
     */
    private OrderOpInterface orderOp;
    @Override
    public void initData() {
        // The user may be null, so every check below tests for null before reading it.
        user = ((MainApplication) getApplication()).getUser_2();

        // User type "1" removes the small-order tab entirely.
        if (user != null && "1".equals(user.getUserType())) {
            findView(R.id.ll_small).setVisibility(View.GONE);
        }

        // Only employee numbers that start with "I" and are not "I001" request the dialog config:
        // "I123" qualifies, while "I001" or "A123" does not.
        if(user != null && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())){
            //活动入口
            orderOp.queryDhpDialogConfig();
        }
        // Selects the stored tab (effective by default) so that one fragment is visible on first
        // display.
        selectFragment(showType);
    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.ll_effective).setOnClickListener(this);
        findViewById(R.id.ll_underwriting).setOnClickListener(this);
        findViewById(R.id.ll_incomplete).setOnClickListener(this);
        findViewById(R.id.ll_small).setOnClickListener(this);
        findViewById(R.id.rl_reach).setOnClickListener(this);
        // The dialog config answer does not return through this call; it is handled in
        // actionPerformed as ACCOUNT_EVENT_QUERY_DHP_DIALOG_CONFIG.
        orderOp = (OrderOpInterface)
                LocalProxy.newInstance(new OrderHttpPostOp(this)
                        , this);
    }

    private EventsHandler eventshandler = null;

    @Override
    public void initEventListener() {
        // Registers with the shared handler; onDestroy removes the same registration.
        eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Only the dialog config event is handled, and a result with isOk false shows no dialog;
        // every other event type is ignored.
        switch (e.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_QUERY_DHP_DIALOG_CONFIG:
                QueryDhpDialogConfigEvent event = (QueryDhpDialogConfigEvent) e;
                if (event.isOk) {
                    showBigWin2020Dialog(event.url,event.num);
                }
                break;
        }
    }



    /**
     * 选择切换页面
     *
     * @param type
     */
    public synchronized void selectFragment(int type) {
        // Kept in a field because hideFragment and showFragment queue their steps onto it; it is
        // cleared at the end so no later call can reuse a transaction that was already committed.
        fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        showBottomBg(type);
        // Hides are queued before the show or add, so both go out in the same commit.
        hideFragment(type);
        // There are three paths. A fragment that is already added is shown. A fragment that is not
        // yet added and has no tag match is added under its tag, committing with state loss
        // allowed. Otherwise showFragment runs, which shows nothing for an unknown type but still
        // commits the queued hides.
        if (getFragment(type) != null && getFragment(type).isAdded()) {
            showFragment(type);
        } else {
            //fragment不为空，但是没有被add
            if (getFragment(type) != null && !getFragment(type).isAdded()) {
                if (fragmentManager.findFragmentByTag(getFragmentTag(type)) == null) {
                    fragmentTransaction.add(R.id.fl_order_content, getFragment(type), getFragmentTag(type)).commitAllowingStateLoss();
                } else {
                    showFragment(type);
                }
            } else {
                showFragment(type);
            }
        }
        this.fragmentTransaction = null;
    }


    /**
     * Each type has a fixed tag so that initViews can look the fragment up again; an unknown type
     * gives null.
     */
    private String getFragmentTag(int type) {
        String tag = null;
        switch (type) {
            case SHOW_TYPE_effective:
                tag = "effectiveFragment";
                break;

            case SHOW_TYPE_underwriting:
                tag = "underwritingFragment";
                break;

            case SHOW_TYPE_incomplete:
                tag = "incompleteFragment";
                break;

            case SHOW_TYPE_small:
                tag = "smallFragment";
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * Creates the fragment for a type on first use and caches it in its field, so repeated calls
     * return the same instance; an unknown type returns null.
     */
    private Fragment getFragment(int type) {
        Fragment fragment = null;
        switch (type) {
            case SHOW_TYPE_effective:
                if(effectiveOrderFragment == null){
                    effectiveOrderFragment = new EffectiveOrderFragment();
                }
                fragment = effectiveOrderFragment;
                break;

            case SHOW_TYPE_underwriting:
                if(underwritingOrderFragment == null){
                    underwritingOrderFragment = new UnderwritingOrderFragment();
                }
                fragment = underwritingOrderFragment;
                break;

            case SHOW_TYPE_incomplete:
                if(incompleteOrderFragment == null){
                    incompleteOrderFragment = new IncompleteOrderFragment();
                }
                fragment = incompleteOrderFragment;
                break;

            case SHOW_TYPE_small:
                if(smallOrderFragment == null){
                    smallOrderFragment = new SmallOrderFragment1();
                }
                fragment = smallOrderFragment;
                break;
            default:
                break;
        }

        return fragment;
    }

    /**
     * Shows the cached instance for the type and commits the open transaction, which also carries
     * any hides queued by hideFragment; selectFragment must have begun that transaction.
     */
    private void showFragment(int type) {
        if (type == SHOW_TYPE_effective) {
            fragmentTransaction.show(effectiveOrderFragment);
        } else if (type == SHOW_TYPE_underwriting) {
            fragmentTransaction.show(underwritingOrderFragment);
        } else if (type == SHOW_TYPE_incomplete) {
            fragmentTransaction.show(incompleteOrderFragment);
        } else if (type == SHOW_TYPE_small) {
            fragmentTransaction.show(smallOrderFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Queues a hide for every fragment that exists, is visible and is not the target. It only adds
     * to the open transaction and commits nothing itself.
     */
    private void hideFragment(int type) {
        if (effectiveOrderFragment != null && !effectiveOrderFragment.isHidden() && type != SHOW_TYPE_effective)
            fragmentTransaction.hide(effectiveOrderFragment);
        if (underwritingOrderFragment != null && !underwritingOrderFragment.isHidden() && type != SHOW_TYPE_underwriting)
            fragmentTransaction.hide(underwritingOrderFragment);
        if (incompleteOrderFragment != null && !incompleteOrderFragment.isHidden() && type != SHOW_TYPE_incomplete)
            fragmentTransaction.hide(incompleteOrderFragment);
        if (smallOrderFragment != null && !smallOrderFragment.isHidden() && type != SHOW_TYPE_small)
            fragmentTransaction.hide(smallOrderFragment);
    }

    /**
     * Sets the selected tab's text and indicator to F23438 after resetting all four tabs; an
     * unknown type leaves every tab in the reset style.
     */
    private void showBottomBg(int type) {
        //确定底部图标的样式
        resetBottomBg();
        View showView = null;
        switch (type) {
            case SHOW_TYPE_effective:
                tv_effective.setTextColor(getResources().getColor(R.color.F23438));
                showView = view_effective;
                break;

            case SHOW_TYPE_underwriting:
                tv_underwriting.setTextColor(getResources().getColor(R.color.F23438));
                showView = view_underwriting;
                break;

            case SHOW_TYPE_incomplete:
                tv_incomplete.setTextColor(getResources().getColor(R.color.F23438));
                showView = view_incomplete;
                break;

            case SHOW_TYPE_small:
                tv_small.setTextColor(getResources().getColor(R.color.F23438));
                showView = view_small;
                break;

            default:
                break;
        }
        if(showView == null)return;
        showView.setBackgroundColor(getResources().getColor(R.color.F23438));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initEventListener.
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * Returns every tab to gblack1 text on a white indicator, so at most one tab is highlighted
     * after showBottomBg.
     */
    private void resetBottomBg() {
        tv_effective.setTextColor(getResources().getColor(R.color.gblack1));
        view_effective.setBackgroundColor(getResources().getColor(R.color.white));
        tv_underwriting.setTextColor(getResources().getColor(R.color.gblack1));
        view_underwriting.setBackgroundColor(getResources().getColor(R.color.white));
        tv_incomplete.setTextColor(getResources().getColor(R.color.gblack1));
        view_incomplete.setBackgroundColor(getResources().getColor(R.color.white));
        tv_small.setTextColor(getResources().getColor(R.color.gblack1));
        view_small.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Static launcher; no extra is passed, so the screen always opens on the effective tab.
     */
    public static void gotoOrdersActivity(Context context) {
        context.startActivity(new Intent(context, OrdersActivity.class));
    }

    /**
     * The view work runs inside runOnUiThread, so it happens on the main thread even if the event
     * arrives on another thread.
     */
    private void showBigWin2020Dialog(final String url, final int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(OrdersActivity.this).createCommonDialog1(R.layout.dialog_bigwin_2021);
                Window window = alertDialog.getWindow();
                ImageView iv_cancel = (ImageView) window.findViewById(R.id.iv_cancel);
                LinearLayout ll_put = (LinearLayout) window.findViewById(R.id.ll_put);
                LinearLayout ll_get = (LinearLayout) window.findViewById(R.id.ll_get);

                // num picks the panel: num 3 shows ll_put and hides ll_get, while num 0 or below
                // shows ll_get instead.
                if(num > 0){
                    ll_put.setVisibility(View.VISIBLE);
                    ll_get.setVisibility(View.GONE);
                }else {
                    ll_put.setVisibility(View.GONE);
                    ll_get.setVisibility(View.VISIBLE);
                }
                TextView tv_put = (TextView) window.findViewById(R.id.tv_put);
                TextView tv_get = (TextView) window.findViewById(R.id.tv_get);

                iv_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                    }

                });

                tv_put.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons open the same page, the url prefixed with PROXY_IP_HEAD;
                        // nothing opens when url is null or empty, and the dialog is dismissed
                        // either way.
                        if(!TextUtils.isEmpty(url)){
                            BrowerX5Activity.gotoBrowerX5Activity(OrdersActivity.this, BaseConstant.PROXY_IP_HEAD + url, "3");
                        }

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                });

                tv_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(url)){
                            BrowerX5Activity.gotoBrowerX5Activity(OrdersActivity.this, BaseConstant.PROXY_IP_HEAD + url, "3");
                        }

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                });
            }
        });
    }
}
