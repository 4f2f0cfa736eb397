/*
 * Binds each PeopleTrain record to one row of the training list. The row layout depends on the
 * online flag and the train type: online type "101" shows course and homework counts with a last
 * time, online "201" and offline records show a start date and a sign-in button, and other online
 * types hide the item. Dates arrive as epoch-millisecond strings and are formatted with
 * SimpleDateFormat. Click listeners open web pages through BrowerX5Activity, with
 * BaseConstant.PROXY_IP_HEAD prepended to the record's relative URL, or open the online check-in
 * screen.
 */
package com.lorvirel.app.main.account.view.train;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.homepage.exclusive.ChickingInOnlineActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyTrainAdapter extends BaseQuickAdapter<PeopleTrain, BaseViewHolder> {
    /**
     * Used by the click listeners to start the schedule, detail, sign-in and exam screens.
     */
    private Context context;

    public MyTrainAdapter(int layoutResId, @Nullable List<PeopleTrain> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PeopleTrain peopleMessage) {
        ImageView iv_online, iv_query_curiculum, iv_right, iv_sign_in;
        TextView tv_train_name, tv_train_end_date, tv_start_time, tv_finish_work, tv_study_work, tv_study_time, tv_must_work, tv_train_teach_name;
        LinearLayout ll_text1, ll_text2, ll_text3, ll_bottom_b;
        RelativeLayout rl_content_detail, rl_exam;
        LinearLayout rl_itme;
        iv_online = helper.getView(R.id.iv_online);
        //查询课表
        iv_query_curiculum = helper.getView(R.id.iv_query_curiculum);
        //右侧显示图片
        iv_right = helper.getView(R.id.iv_right);
        //签到
        iv_sign_in = helper.getView(R.id.iv_sign_in);
        //培训期次
        tv_train_name = helper.getView(R.id.tv_train_name);
        //培训结束时间
        tv_train_end_date = helper.getView(R.id.tv_train_end_date);
        //线上的培训时间或者开课时间
        tv_start_time = helper.getView(R.id.tv_start_time);
        //已完成作业
        tv_finish_work = helper.getView(R.id.tv_finish_work);
        //需学习
        tv_study_work = helper.getView(R.id.tv_study_work);
        //已上课
        tv_study_time = helper.getView(R.id.tv_study_time);
        //课前作业
        tv_must_work = helper.getView(R.id.tv_must_work);
        //首席培训师
        tv_train_teach_name = helper.getView(R.id.tv_train_teach_name);
        ll_text1 = helper.getView(R.id.ll_text1);
        ll_text2 = helper.getView(R.id.ll_text2);
        ll_text3 = helper.getView(R.id.ll_text3);
        ll_bottom_b = helper.getView(R.id.ll_bottom_b);
        rl_itme = helper.getView(R.id.rl_itme);

        rl_content_detail = helper.getView(R.id.rl_content_detail);
        //点题结果
        rl_exam = helper.getView(R.id.rl_exam);

        // The iv_right visibility set in these branches is provisional; the VisibleDetail block
        // after the end date decides it last.
        if ("Y".equals(peopleMessage.getOnLine())) {
            iv_online.setImageResource(R.drawable.my_train_online_up);
            iv_right.setVisibility(View.VISIBLE);
            iv_sign_in.setVisibility(View.GONE);
            if ("101".equals(peopleMessage.getTrainType())) {
                rl_itme.setVisibility(View.VISIBLE);
                ll_text1.setVisibility(View.VISIBLE);
                ll_text2.setVisibility(View.VISIBLE);
                ll_text3.setVisibility(View.GONE);
                //已上课
                tv_study_time.setText(peopleMessage.getCourseCount());
                //课前作业
                tv_must_work.setText(peopleMessage.getHomeWorkCount());
                tv_start_time.setVisibility(View.VISIBLE);
                ll_bottom_b.setVisibility(View.GONE);
                tv_train_teach_name.setText(peopleMessage.getHeadTeacher());
                // lastTime is epoch milliseconds shown with hour and minute. An empty value and a
                // parse failure both show "暂无"; for example, "abc" throws NumberFormatException
                // and lands in the catch.
                if (!TextUtils.isEmpty(peopleMessage.getLastTime())) {
                    try {
                        // A new formatter is made on each bind, using the device's default locale
                        // and time zone.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        long time = Long.parseLong(peopleMessage.getLastTime());
                        tv_start_time.setText(format.format(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_start_time.setText("暂无");
                    }

                } else {
                    tv_start_time.setText("暂无");
                }


            } else if ("201".equals(peopleMessage.getTrainType())) {
                //内容
                rl_itme.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
                iv_sign_in.setVisibility(View.VISIBLE);
                ll_text1.setVisibility(View.GONE);
                ll_text2.setVisibility(View.GONE);
                ll_text3.setVisibility(View.VISIBLE);
                tv_start_time.setVisibility(View.VISIBLE);
                ll_bottom_b.setVisibility(View.GONE);
                tv_train_teach_name.setText(peopleMessage.getHeadTeacher());
                if (!TextUtils.isEmpty(peopleMessage.getStartDate())) {
                    try {
                        SimpleDateFormat foemat = new SimpleDateFormat("yyyy年MM月dd日");
                        // startDate is epoch milliseconds. A parse failure shows "数据异常". An empty
                        // value clears tv_start_time here.
                        long time = Long.parseLong(peopleMessage.getStartDate());
                        tv_start_time.setText(foemat.format(time) + "开课");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_start_time.setText("数据异常");
                    }

                } else {
                    tv_start_time.setText("");
                }
            } else {
                // Online records of any other train type hide the whole item.
                rl_itme.setVisibility(View.GONE);
            }


        } else {
            // Offline records use the same layout as online type "201": a sign-in button, no
            // detail arrow, and only a start date.
            rl_itme.setVisibility(View.VISIBLE);
            iv_online.setImageResource(R.drawable.my_train_down);
            iv_right.setVisibility(View.GONE);
            iv_sign_in.setVisibility(View.VISIBLE);
            ll_text1.setVisibility(View.GONE);
            ll_text2.setVisibility(View.GONE);
            ll_text3.setVisibility(View.VISIBLE);
            tv_start_time.setVisibility(View.VISIBLE);
            ll_bottom_b.setVisibility(View.GONE);
            tv_train_teach_name.setText(peopleMessage.getHeadTeacher());
            if (!TextUtils.isEmpty(peopleMessage.getStartDate())) {
                try {
                    SimpleDateFormat foemat = new SimpleDateFormat("yyyy年MM月dd日");
                    long time = Long.parseLong(peopleMessage.getStartDate());
                    tv_start_time.setText(foemat.format(time) + "开课");
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_start_time.setText("数据异常");
                }

            } else {
                tv_start_time.setText("");
            }
        }
        // Runs for every branch, including the hidden-item case.
        tv_train_name.setText(peopleMessage.getTrainName());
        if (!TextUtils.isEmpty(peopleMessage.getEndDate())) {
            try {
                SimpleDateFormat foemat = new SimpleDateFormat("yyyy年MM月dd日");
                // endDate follows the same rule as startDate: parse failure gives "数据异常", and an
                // empty value clears the text.
                long time = Long.parseLong(peopleMessage.getEndDate());
                tv_train_end_date.setText(foemat.format(time) + "结课");
            } catch (Exception e) {
                e.printStackTrace();
                tv_train_end_date.setText("数据异常");
            }
        } else {
            tv_train_end_date.setText("");
        }


        // Last word on the detail arrow: it shows only when VisibleDetail is "Y" and the type is
        // not "201". For example, an online "101" record with VisibleDetail "N" ends with the
        // arrow hidden, although the online branch showed it.
        if ("Y".equals(peopleMessage.getVisibleDetail())) {
            if ("201".equals(peopleMessage.getTrainType())) {
                iv_right.setVisibility(View.GONE);
            } else {
                iv_right.setVisibility(View.VISIBLE);
            }
        } else {
            iv_right.setVisibility(View.GONE);
        }

        // Listeners are set on every bind and capture this row's record, so a reused view acts on
        // the record it currently shows.
        iv_query_curiculum.setOnClickListener(new View.OnClickListener() {//查看课表
            @Override
            public void onClick(View v) {
                BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + peopleMessage.getCourseUrl(), "3");
            }
        });
        rl_content_detail.setOnClickListener(new View.OnClickListener() {//查看详情
            @Override
            public void onClick(View v) {
                // Follows the same rule as the arrow: only VisibleDetail "Y" records that are not
                // type "201" open the detail URL.
                if ("Y".equals(peopleMessage.getVisibleDetail())) {
                    if ("201".equals(peopleMessage.getTrainType())) {
                        return;
                    }
                    BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + peopleMessage.getDetailUrl(), "3");
                }
            }
        });

        iv_sign_in.setOnClickListener(new View.OnClickListener() {//签到
            @Override
            public void onClick(View v) {
                // Online "201" records open the native online check-in screen; all others go to
                // the attendance URL. Online "101" rows hide this button, so it is reachable only
                // on "201" and offline rows.
                if ("201".equals(peopleMessage.getTrainType()) && "Y".equals(peopleMessage.getOnLine())) {
                    ChickingInOnlineActivity.gotoChickingInOnlineActivity(context);
                    return;
                }
                BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + peopleMessage.getAttendanceUrl(), "3");
            }
        });
        // The exam entry appears only when HasDXTest is "Y".
        if ("Y".equals(peopleMessage.getHasDXTest())) {//是否可点题
            rl_exam.setVisibility(View.VISIBLE);

        } else {
            rl_exam.setVisibility(View.GONE);
        }
        rl_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the entry is visible but has no URL, a toast is shown instead of opening the
                // browser.
                if (TextUtilsAll.isEmpty(peopleMessage.getDXTestUrl())) {
                    ToastUtil.toast("DXTestUrl is null");
                    return;
                }
                BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + peopleMessage.getDXTestUrl(), "3");
            }
        });
    }
}
