/*
 * Shows the signed-in user's training screen: a greeting, an encouragement text and two tabs
 * (courses being studied and finished training), each hosted by a fragment in fl_my_train_content.
 * initViews derives an id (emplId) and a trainee type from the application's user and then opens
 * the current tab. initListener builds the account operation proxy and registers for events, and
 * initData fires the encouragement query and sets or requests the greeting. Results come back
 * asynchronously through actionPerformed. Tab switches run through selectFragment, which opens one
 * fragment transaction that the helper methods hide, show, add to and commit.
 */
package com.lorvirel.app.main.account.view.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetRecruitInfoEvent;
import com.lorvirel.app.main.account.event.QueryEncourageTextEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;

public class MyTrainActivity extends BaseActivity {


    private TextView tv_train_finish;
    private TextView tv_train_study;
    private TextView tv_name;
    private TextView tv_encourage_tip;
    private ImageView iv_train_finish;
    private ImageView iv_train_study;
    private MyTrainFinishFragment myTrainFinishFragment;
    private MyTrainStudyFragment myTrainStudyFragment;
    /**
     * Tab ids shared by selectFragment, getFragment, getFragmentTag and showBottomBg; any other
     * value matches no fragment, no tag and no highlight.
     */
    public static final int SHOW_TYPE_FINISH = 2;
    public static final int SHOW_TYPE_STUDY = 1;
    /**
     * Current tab; it starts at the study tab, which is the one initViews opens.
     */
    public int showType = 1;
    /**
     * Non-null only while selectFragment runs; hideFragment and showFragment write into it, so
     * they must not be called from anywhere else.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Passed to both fragments as an argument and to the message screen; it stays null when no
     * branch in initViews matches or the needed user field is empty.
     */
    private String emplId;
    private String traineeType;
    /**
     * Argument keys used when getFragment fills each new fragment's bundle.
     */
    public static String INTENT_emplId = "emplId";
    public static String INTENT_traineeType = "traineeType";
    private AccountOpInterface accountOp;
    private User user;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_my_train;
    }

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may already hold the fragments;
        // picking them up by tag keeps getFragment from creating a second copy.
        myTrainStudyFragment = (MyTrainStudyFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_STUDY));
        myTrainFinishFragment = (MyTrainFinishFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_FINISH));
        iv_train_finish = (ImageView) findView(R.id.iv_train_finish);
        iv_train_study = (ImageView) findView(R.id.iv_train_study);
        tv_train_finish = (TextView) findView(R.id.tv_train_finish);
        tv_train_study = (TextView) findView(R.id.tv_train_study);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_encourage_tip = (TextView) findView(R.id.tv_encourage_tip);
        user = ((MainApplication) getApplicationContext()).getUser_2();
        // The branches are tried in order and the first match fixes traineeType: "2" for an
        // authenticated user or one with a branch code, "1" for an employee number with user type
        // "2" or a bound user of type "6", and "3" for a valid recruit. If none matches, both
        // fields stay null.
        if (user != null && ("Y".equals(user.getIsAuthentication()) || !TextUtils.isEmpty(user.getBranchCode()))) {
            if (TextUtilsAll.isEmpty(user.getEmplId())) {
                ToastUtil.toast("queryTrainingList EmplId is null");
            } else {
                traineeType = "2";
                emplId = user.getEmplId();
            }
        } else if ((user != null && !TextUtils.isEmpty(user.getEmpNo()) && "2".equals(user.getUserType())) || (user != null && "6".equals(user.getUserType()) && "Y".equals(user.getIsBinded()))) {
            // Needed because the user type "6" clause does not itself require an employee number.
            if (TextUtilsAll.isEmpty(user.getEmpNo())) {
                ToastUtil.toast("queryTrainingList EmpNo is null");
            } else {
                traineeType = "1";
                // For example, employee number A1 and mobile M give emplId "A1-M".
                emplId = user.getEmpNo() + "-" + user.getMobileNo();
            }
        } else if (user != null && "Y".equals(user.getIsValidRecruit())) {
            if (TextUtilsAll.isEmpty(user.getMobileNo())) {
                ToastUtil.toast("queryTrainingList Mobile is null");
            } else {
                traineeType = "3";
                emplId = user.getMobileNo();
            }
        }
        // Must come after emplId and traineeType are set, since getFragment copies them into a
        // fragment's arguments only when it creates it; later changes do not reach an existing
        // fragment.
        selectFragment(showType);
    }


    @Override
    public void initListener() {
        // accountOp is created here and used by initData, so this method has to run before
        // initData. Registering with EventsHandler is what routes the query results to
        // actionPerformed.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);
        EventsHandler.getIntance().registerListener(this);
        findView(R.id.ll_train_study).setOnClickListener(this);
        findView(R.id.ll_train_finish).setOnClickListener(this);
        findView(R.id.iv_my_train_message).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    /**
     * Both server requests here are asynchronous; the encouragement text and the recruit info
     * arrive later in actionPerformed.
     */
    @Override
    public void initData() {
        //激励语
        accountOp.queryEncourageText();
        //显示问候语
        if (null != user) {
            // Type "1" prefers the employee name unless it equals the literal "管理员", then the
            // client name, then the masked mobile. Type "2" uses the insider client name or the
            // masked mobile. Type "3" has no name locally and waits for updateView. A null type
            // falls through to the masked mobile.
            if ("1".equals(traineeType)) {
                if (!TextUtils.isEmpty(user.getEmpName()) && !"管理员".equals(user.getEmpName())) {
                    tv_name.setText("Hi," + user.getEmpName());
                } else if (!TextUtils.isEmpty(user.getClientName())) {
                    tv_name.setText("Hi," + user.getClientName());
                } else {
                    tv_name.setText("Hi,E动生命" + EncryptUtil.encryptMobile(user.getMobile()));
                }
            } else if ("2".equals(traineeType)) {
                if (!TextUtils.isEmpty(user.getInsiderClientName())) {
                    tv_name.setText("Hi," + user.getInsiderClientName());
                } else {
                    tv_name.setText("Hi,E动生命" + EncryptUtil.encryptMobile(user.getMobile()));
                }

            } else if ("3".equals(traineeType)) {
                //需要查询信息
                accountOp.getRecruitInfo();
            } else {
                tv_name.setText("Hi,E动生命," + EncryptUtil.encryptMobile(user.getMobile()));
            }
        }
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void viewOnClick(View view) {
        // Any unhandled view id falls back to the study tab.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_my_train_message://消息
                // emplId may be null here when initViews matched no branch.
                MyTrainMessageActivity.gotoActivity(this, emplId);
                break;
            case R.id.ll_train_study://我的学习
                showType = SHOW_TYPE_STUDY;
                selectFragment(showType);
                break;
            case R.id.ll_train_finish://结业信息
                showType = SHOW_TYPE_FINISH;
                selectFragment(showType);
                break;
            case R.id.id_linearlayout_title_left://返回
                finish();
                break;
            default:
                showType = SHOW_TYPE_STUDY;
                selectFragment(showType);
                break;
        }
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            // An empty encouragement text leaves the current tip text unchanged.
            case AccountEvent.ACCOUNT_EVENT_QUERY_ENCOURAGE_RESULT: {
                QueryEncourageTextEvent _event = (QueryEncourageTextEvent) event;
                if (!TextUtils.isEmpty(_event.EncourageText)) {
                    showEncourage(_event.EncourageText);
                }
                break;
            }
            case AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH: {
                GetRecruitInfoEvent _event = (GetRecruitInfoEvent) event;
                // On failure the server message is shown and the greeting is not set.
                if (_event.isOk) {
                    updateView(_event.recruitInfo);
                } else {
                    ToastUtil.toast(_event.message);
                }
                break;
            }

        }
    }

    /**
     * 显示姓名
     *
     * @param user
     */
    private void updateView(User user) {
        // A null recruit record falls back to the masked mobile of the user held in the field.
        if (null != user) {
            if (!TextUtils.isEmpty(user.getClientName())) {
                tv_name.setText("Hi," + user.getClientName());
            } else {
                tv_name.setText("Hi,E动生命" + EncryptUtil.encryptMobile(user.getMobile()));
            }
        } else {
            tv_name.setText("Hi,E动生命" + EncryptUtil.encryptMobile(this.user.getMobile()));
        }
    }

    /**
     * 激励语
     *
     * @param EncourageText
     */
    private void showEncourage(String EncourageText) {
        tv_encourage_tip.setText(EncourageText);
    }

    /**
     * 跳转Fragment
     *
     * @param type
     */
    public synchronized void selectFragment(int type) {
        // One transaction per call: hide the other tab, then either show or add this one, and
        // commit it once, either in showFragment or in the add branch.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        showBottomBg(type);
        hideFragment(type);
        // Three cases. If the fragment is already added, show it. If it is not added and the
        // manager has no fragment under its tag, add it under that tag, and the pending hide
        // commits with it. Otherwise show it. An unknown type yields no fragment and lands in the
        // last branch, which commits only the hides.
        if (getFragment(type) != null && getFragment(type).isAdded()) {//Fragment 已添加
            showFragment(type);
        } else if (getFragment(type) != null && !getFragment(type).isAdded() && (fragmentManager.findFragmentByTag(getFragmentTag(type)) == null)) {

            fragmentTransaction.add(R.id.fl_my_train_content, getFragment(type), getFragmentTag(type)).commit();
        } else {
            showFragment(type);
        }
        // Cleared so a committed transaction is never reused by the next call.
        fragmentTransaction = null;
    }


    /**
     * 设置底部导航
     *
     * @param type
     */
    private void showBottomBg(int type) {
        // Both tabs are reset to the inactive style first, so only the selected one ends up
        // highlighted.
        resetBottomBg();
        switch (type) {
            case SHOW_TYPE_STUDY:
                iv_train_study.setBackgroundResource(R.drawable.my_train_study);
                tv_train_study.setTextColor(getResources().getColor(R.color.F95814));
                break;
            case SHOW_TYPE_FINISH:
                iv_train_finish.setBackgroundResource(R.drawable.my_train_finish);
                tv_train_finish.setTextColor(getResources().getColor(R.color.F95814));
                break;
        }

    }


    /**
     * 重置底部导航样式
     */
    private void resetBottomBg() {
        iv_train_study.setBackgroundResource(R.drawable.my_train_studyed);
        tv_train_study.setTextColor(getResources().getColor(R.color.gblack1));
        iv_train_finish.setBackgroundResource(R.drawable.my_train_finished);
        tv_train_finish.setTextColor(getResources().getColor(R.color.gblack1));
    }

    /**
     * 隐藏Fragment
     *
     * @param type
     */
    private void hideFragment(int type) {
        // A fragment is hidden only when it exists, is visible and is not the requested tab; a
        // fragment not yet created is skipped.
        if (myTrainStudyFragment != null && !myTrainStudyFragment.isHidden() && type != SHOW_TYPE_STUDY) {
            fragmentTransaction.hide(myTrainStudyFragment);
        }
        if (myTrainFinishFragment != null && !myTrainFinishFragment.isHidden() && type != SHOW_TYPE_FINISH) {
            fragmentTransaction.hide(myTrainFinishFragment);
        }
    }

    /**
     * 获取Fragment
     *
     * @param type
     * @return
     */
    private Fragment getFragment(int type) {
        // Fragments are created lazily on first request and then reused, so their arguments are
        // fixed at creation.
        Bundle bundle;
        if (type == SHOW_TYPE_STUDY) {
            if (myTrainStudyFragment == null) {
                myTrainStudyFragment = new MyTrainStudyFragment();
                bundle = new Bundle();
                bundle.putString(INTENT_emplId, emplId);
                bundle.putString(INTENT_traineeType, traineeType);
                myTrainStudyFragment.setArguments(bundle);
            }
            return myTrainStudyFragment;
        } else if (type == SHOW_TYPE_FINISH) {
            if (myTrainFinishFragment == null) {
                myTrainFinishFragment = new MyTrainFinishFragment();
                bundle = new Bundle();
                bundle.putString(INTENT_emplId, emplId);
                bundle.putString(INTENT_traineeType, traineeType);
                myTrainFinishFragment.setArguments(bundle);
            }

            return myTrainFinishFragment;
        }
        return null;
    }

    /**
     * 显示Fragment
     *
     * @param type
     */
    private void showFragment(int type) {
        if (type == SHOW_TYPE_STUDY) {
            fragmentTransaction.show(myTrainStudyFragment);
        } else if (type == SHOW_TYPE_FINISH) {
            fragmentTransaction.show(myTrainFinishFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * 获取Fragment的TAG标签
     *
     * @param type
     * @return
     */
    private String getFragmentTag(int type) {
        switch (type) {
            case SHOW_TYPE_STUDY:
                return "myTrainStudyFragment";
            case SHOW_TYPE_FINISH:
                return "myTrainFinishFragment";
            default:
                // Unknown types get no tag.
                return null;
        }
    }

    /**
     * Starts the screen with no extras; the ids come from the application's user in initViews.
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, MyTrainActivity.class);
        context.startActivity(intent);
    }

}
