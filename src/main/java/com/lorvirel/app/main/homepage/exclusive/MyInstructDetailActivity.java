/*
 * Shows one training record passed in by the caller and offers its related pages. The launcher
 * method stores the record as a Serializable extra. initViews reads it back, and initData fills
 * the title, head teacher, date range and status badge, or closes the screen when the record is
 * absent. viewOnClick then turns each row tap into a web page for this train number or a live-room
 * login. The date range keeps the first ten characters of the start and end strings, joined by 至.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.televiselive.LiveLoginUtils;

public class MyInstructDetailActivity extends BaseActivity {

    /**
     * Read from the intent in initViews. Every click handler reads it, so it must be non-null once
     * initData has passed its check.
     */
    private PeopleTrain peopleTrain;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_my_instruct_detail;
    }

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
        // Uses the same "peopleTrain" key that gotoMyInstructDetailActivity writes; a missing
        // extra leaves the field null, which initData handles.
        peopleTrain = (PeopleTrain) getIntent().getSerializableExtra("peopleTrain");
    }

    @Override
    public void initData() {
        // Without a record there is nothing to show or link to, so the screen toasts and closes
        // before touching any view.
        if(peopleTrain == null){
            ToastUtil.toast("数据错误！");
            finish();
            return;
        }
        //标题
        ((TextView)findView(R.id.tv_title)).setText(peopleTrain.getTrainName());
        ((TextView)findView(R.id.tv_class_leader)).setText(peopleTrain.getHeadteacherName());
        //时间
        if(!TextUtils.isEmpty(peopleTrain.getEndDate()) && !TextUtils.isEmpty(peopleTrain.getStartDate())){
            ((TextView)findView(R.id.tv_date)).setText(peopleTrain.getStartDate().substring(0,10) + " 至 " + peopleTrain.getEndDate().substring(0,10));
        }else {
            ((TextView)findView(R.id.tv_date)).setText("数据异常");
        }
        //状态0-未开始；1-进行中；2-结束
        if("0".equals(peopleTrain.getStatus())){
            // Status "0", "1" and "2" each pick a badge drawable; any other value reaches the
            // final branch and leaves iv_status without a background.
            findView(R.id.iv_status).setBackgroundResource(R.drawable.instruce_notstart);
        }else if("1".equals(peopleTrain.getStatus())){
            findView(R.id.iv_status).setBackgroundResource(R.drawable.instruct_ing);
        }else if("2".equals(peopleTrain.getStatus())){
            findView(R.id.iv_status).setBackgroundResource(R.drawable.instruct_finish);
        }else {
            return;
        }
    }

    @Override
    public void initListener() {
        // Every row uses this activity as its shared listener, so taps arrive in viewOnClick,
        // which switches on the view id.
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.ll_get_course).setOnClickListener(this);
        findView(R.id.ll_online_course).setOnClickListener(this);
        findView(R.id.ll_huping).setOnClickListener(this);
        findView(R.id.ll_my_huping).setOnClickListener(this);
        findView(R.id.ll_wjfk).setOnClickListener(this);
    }

    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.ll_get_course:
                //课表
                String url1 = BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/newcomerclass/separatePages/html/timetables.html?trainNo="+peopleTrain.getTrainNo();
                // Each web entry builds its URL from BaseConstant.PROXY_IP_HEAD, a fixed page path
                // and the train number, then opens it in BrowerX5Activity with "3" as the last
                // argument.
                BrowerX5Activity.gotoBrowerX5Activity(this,url1,"3");
                break;
            // Instead of opening a page, this joins the live room for the train's live channel,
            // using the live-service constants from BaseConstant.
            case R.id.ll_online_course:
                //网络课程：直接登录直播间
                LiveLoginUtils.getInstance()
                        .checkTokenForInClass(BaseConstant.POLY_LIVE_USERID, BaseConstant.POLY_LIVE_APPSECREET, peopleTrain.getLiveChannel(), "", BaseConstant.POLY_LIVE_APPID);
                break;
            case R.id.ll_huping:
                //互评
                if("2".equals(peopleTrain.getStatus())){
                    // A finished training (status "2") blocks peer evaluation with a toast and
                    // returns before any URL is built; other statuses open the page.
                    ToastUtil.toast("培训已结束,不可再进行互评");
                    return;
                }
                String url2 = BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/newcomerclass/separatePages/html/studentEvaluation.html?trainNo="+peopleTrain.getTrainNo();
                BrowerX5Activity.gotoBrowerX5Activity(this,url2,"3");
                break;
            case R.id.ll_my_huping:
                //我的互评
                String url3 = BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/newcomerclass/separatePages/html/myEvaluation.html?trainNo="+peopleTrain.getTrainNo();
                BrowerX5Activity.gotoBrowerX5Activity(this,url3,"3");
                break;
            case R.id.ll_wjfk:
                //问卷反馈
                String url4 = BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/newcomerclass/survey/html/index.html?trainNo="+peopleTrain.getTrainNo()+"###status="+peopleTrain.getStatus();
                // The status follows "###", so it sits in the URL fragment, where the page's
                // script can read it; the fragment is not sent to the server with the request.
                BrowerX5Activity.gotoBrowerX5Activity(this,url4,"3");
                break;
        }
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

    }

    /**
     * Starts the detail screen for one training; the record travels as a Serializable extra under
     * "peopleTrain", the key initViews reads back.
     */
    public static void gotoMyInstructDetailActivity(Context context, PeopleTrain peopleTrain) {
        Intent intent = new Intent(context, MyInstructDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("peopleTrain",peopleTrain);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
