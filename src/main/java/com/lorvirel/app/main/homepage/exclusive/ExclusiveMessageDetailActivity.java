/*
 * Shows one PeopleMessage passed in through the launch Intent. initViews reads the message and
 * looks up the views, initData fills the title, time, body and action row from the message type,
 * and viewOnClick opens a web page in BrowerX5Activity when that row is tapped. The type string
 * drives both steps, so each type must be handled the same way in initData and viewOnClick: types
 * 2, 4 and 5 show the action row and each has a click target, while types 1 and 3 hide it.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.PeopleMessage;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.text.SimpleDateFormat;

public class ExclusiveMessageDetailActivity extends BaseActivity {
    private PeopleMessage peopleMessage;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_status;
    private TextView tv_content;
    private RelativeLayout rl_more;

    @Override
    public void initViews() {
        // The key must match the one gotoExclusiveMessageDetailActivity uses. If the extra is
        // absent, peopleMessage is null and initData shows a toast instead of filling the views.
        peopleMessage = (PeopleMessage) getIntent().getSerializableExtra("peopleMessage");
        tv_title = findView(R.id.tv_title);
        tv_time = findView(R.id.tv_create_time);
        // The message body goes into the view with the tv_live_duration id.
        tv_content = findView(R.id.tv_live_duration);
        rl_more = findView(R.id.rl_more);
        tv_status = findView(R.id.tv_status);
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()){
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.rl_more:
                // Types 2 and 4 open fixed paths under PROXY_IP_HEAD, while type 5 appends the
                // message's contentDetail as the path; any other type opens nothing.
                if("2".equals(peopleMessage.getMessageType())){
                    BrowerX5Activity.gotoBrowerX5Activity(this, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/homework/html/index.html", "3");
                }else if("4".equals(peopleMessage.getMessageType())){
                    BrowerX5Activity.gotoBrowerX5Activity(this, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/onlineExam/html/index.html", "3");
                }else if("5".equals(peopleMessage.getMessageType())){
                    BrowerX5Activity.gotoBrowerX5Activity(this, BaseConstant.PROXY_IP_HEAD + peopleMessage.getContentDetail(), "3");
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void initData() {
        hintTitleView(R.color.transparent);
        if(peopleMessage != null){
            // Types outside 1 to 5 match no branch and keep the layout's default title, status
            // text and row visibility.
            if("1".equals(peopleMessage.getMessageType())){
                rl_more.setVisibility(View.GONE);
            }else if("2".equals(peopleMessage.getMessageType())){
                //作业
                tv_title.setText("【作业提醒】");
                tv_status.setText("完成作业");
                rl_more.setVisibility(View.VISIBLE);
            }else if("3".equals(peopleMessage.getMessageType())){
                //问卷
                tv_title.setText("【问卷提醒】");
                rl_more.setVisibility(View.GONE);
            }else if("4".equals(peopleMessage.getMessageType())){
                //考试
                tv_title.setText("【考试提醒】");
                rl_more.setVisibility(View.VISIBLE);
                tv_status.setText("去考试");
            }else if("5".equals(peopleMessage.getMessageType())){
                //欢迎函
                tv_title.setText("【欢  迎  函】");
                rl_more.setVisibility(View.VISIBLE);
                tv_status.setText("打开");
            }
            // The time is a millisecond string, and format(Object) accepts the parsed Long as a
            // date. A non-numeric value such as "abc" makes parseLong throw, so the view shows the
            // error text instead.
            if(!TextUtils.isEmpty(peopleMessage.getTime())){
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strTime = simpleDateFormat.format(Long.parseLong(peopleMessage.getTime()));
                    tv_time.setText(strTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_time.setText("数据异常");
                }
            }

            // Type 1 takes its title from the content: "【A】body" splits on "】" into "【A" and
            // "body", so the title becomes "【A】" and contentDetail is shown as the body. Any
            // exception here, such as null content, falls back to showing the raw content.
            try {
                if("1".equals(peopleMessage.getMessageType())){
                    String[] tempArray = peopleMessage.getContent().split("】");
                    tv_title.setText(tempArray[0] + "】");
                    tv_content.setText(peopleMessage.getContentDetail());
                }else{
                    tv_content.setText(peopleMessage.getContent());
                }
            }catch (Exception e){
                tv_content.setText(peopleMessage.getContent());
            }
        }else{
            ToastUtil.toast("数据错误");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEventListener() {
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.rl_more).setOnClickListener(this);
    }

    /**
     * Puts the message into a Bundle under the same "peopleMessage" key that initViews reads, so
     * the two must change together.
     */
    public static void gotoExclusiveMessageDetailActivity(Context mContext, PeopleMessage peopleMessage){
        Intent intent = new Intent(mContext , ExclusiveMessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("peopleMessage", peopleMessage);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_exclusive_message_detail;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }
}
