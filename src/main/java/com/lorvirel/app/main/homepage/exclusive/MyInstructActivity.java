/*
 * Switches between two tabs, an instruction list and an instruction info page, shown as fragments
 * in fl_my_instruct. Each tab click sets showType and calls selectFragment, which restyles the tab
 * header and then builds one FragmentTransaction in the fragmentTransaction field. hideFragment
 * queues hiding the other fragment, and then either showFragment queues a show and commits, or the
 * fragment is added and committed. getFragment creates each fragment on first use and keeps it, so
 * switching back reuses the same instance and its state.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.main.homepage.exclusive.java.MyInstructInfoFragment;
import com.lorvirel.app.main.homepage.exclusive.java.MyInstructListFragment;

public class MyInstructActivity extends BaseActivity {
    public static final int SHOW_TYPE_LIST = 1;
    public static final int SHOW_TYPE_INFO = 2;
    private TextView tv_instruct_list;
    private TextView tv_instruct_info;
    private View line_list;
    private View line_info;
    private int showType = SHOW_TYPE_LIST;     // 选择展示类型 默认为 SHOW_TYPE_LIST

    private MyInstructListFragment myInstructListFragment; //我的指令列表Fragment
    private MyInstructInfoFragment myInstructInfoFragment; //我的指令信息Fragment

    /**
     * Used only while selectFragment runs: hideFragment and showFragment use it, and it is null
     * outside that call.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
        tv_instruct_list = findView(R.id.tv_my_instruct_list);
        tv_instruct_info = findView(R.id.tv_my_instruct_info);
        line_list = findView(R.id.line_list);
        line_info = findView(R.id.line_info);
    }

    @Override
    public void viewOnClick(View v) {
        // The switch only picks showType; selectFragment runs after every click, the back button
        // included.
        switch (v.getId()){
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.tv_my_instruct_list:
                showType = SHOW_TYPE_LIST;
                break;
            case R.id.tv_my_instruct_info:
                showType = SHOW_TYPE_INFO;
                break;
            default:
                showType = SHOW_TYPE_LIST;
                break;
        }
        selectFragment(showType);
    }

    @Override
    public void initData() {
        // On first display neither fragment exists yet, so the list fragment is created and added.
        selectFragment(showType);
    }

    @Override
    public void initListener() {
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.tv_my_instruct_list).setOnClickListener(this);
        findView(R.id.tv_my_instruct_info).setOnClickListener(this);
    }

    @Override
    public void initEventListener() {

    }

    /**
     * synchronized keeps two calls from interleaving on the shared fragmentTransaction field.
     */
    public synchronized void selectFragment(int showType) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        showBottomBg(showType);
        // Hides are queued first so that they commit in the same transaction as the show or add
        // below.
        hideFragment(showType);

        // On the first tap of the info tab, the visible list fragment is hidden and the info
        // fragment is created but not yet added, so it is added. Tapping list afterwards hides
        // info, and because list is already added, it is only shown.
        if (getFragment(showType) != null && getFragment(showType).isAdded()) {
            // 已经显示
            showFragment(showType);
        } else {
            // 首次添加 Fragment
            fragmentTransaction.add(R.id.fl_my_instruct, getFragment(showType)).commitAllowingStateLoss();
        }

        // Cleared so the committed transaction is not reused on the next call.
        fragmentTransaction = null;
    }

    /**
     * Returns the cached fragment for the type and creates it on first request; any other type
     * gives null.
     */
    private Fragment getFragment(int showType) {
        switch (showType) {
            case SHOW_TYPE_LIST:
                if (myInstructListFragment == null) {
                    myInstructListFragment = new MyInstructListFragment();
                }
                return myInstructListFragment;
            case SHOW_TYPE_INFO:
                if (myInstructInfoFragment == null) {
                    myInstructInfoFragment = new MyInstructInfoFragment();
                }
                return myInstructInfoFragment;
            default:

                break;
        }
        return null;
    }

    //显示每个 Fragment
    private void showFragment(int showType) {
        if (showType == SHOW_TYPE_LIST) {
            fragmentTransaction.show(myInstructListFragment);
        } else if (showType == SHOW_TYPE_INFO) {
            fragmentTransaction.show(myInstructInfoFragment);
        }
        // Commits the transaction that selectFragment began, together with any hides already
        // queued in it.
        fragmentTransaction.commit();
    }

    //隐藏 
    private void hideFragment(int showType) {
        // A fragment that is already hidden is skipped, and the fragment being selected is never
        // hidden.
        if (null != myInstructListFragment && !myInstructListFragment.isHidden()) {
            if (showType != SHOW_TYPE_LIST) {
                fragmentTransaction.hide(myInstructListFragment);
            }
        }
        if (null != myInstructInfoFragment && !myInstructInfoFragment.isHidden()) {
            if (showType != SHOW_TYPE_INFO) {
                fragmentTransaction.hide(myInstructInfoFragment);
            }
        }
    }

    /**
     * 刷新底部栏的样式
     */
    private void showBottomBg(int showType) {
        // Both labels return to the gray color first. Then only the selected label gets the
        // highlight color and its underline is shown, while the other underline is removed.
        resetBottomBg();
        switch (showType) {
            case SHOW_TYPE_LIST:
                tv_instruct_list.setTextColor(Color.parseColor("#F23438"));
                line_info.setVisibility(View.GONE);
                line_list.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_INFO:
                tv_instruct_info.setTextColor(Color.parseColor("#F23438"));
                line_info.setVisibility(View.VISIBLE);
                line_list.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    /**
     * 重置底部栏的样式
     */
    private void resetBottomBg() {
        tv_instruct_info.setTextColor(Color.parseColor("#A7A7A7"));
        tv_instruct_list.setTextColor(Color.parseColor("#A7A7A7"));
    }

    public static void gotoMyInstructActivity(Context mContext){
        Intent intent = new Intent(mContext, MyInstructActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_my_instruct;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }
}
