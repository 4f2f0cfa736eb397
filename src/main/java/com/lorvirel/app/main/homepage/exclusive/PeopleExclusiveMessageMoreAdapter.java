/*
 * Binds message records to rows. The message type chooses the title, the action label and whether
 * the action area rl_more is shown; the row then gets its time, body text and read-state colors.
 * Taps on rl_more are reported through the adapter's child-click listener. The supplied Context is
 * used only to resolve color resources.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.main.account.entiry.PeopleMessage;

import java.text.SimpleDateFormat;
import java.util.Vector;

public class PeopleExclusiveMessageMoreAdapter extends BaseQuickAdapter<PeopleMessage,BaseViewHolder> {

    private Context context;

    public PeopleExclusiveMessageMoreAdapter(int layoutResId, @Nullable Vector<PeopleMessage> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PeopleMessage peopleMessage) {
        // Child clicks are registered on rl_more for every row, including types that hide it, so a
        // hidden area receives no taps.
        baseViewHolder.addOnClickListener(R.id.rl_more);
        TextView  tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView  tv_create_time = baseViewHolder.getView(R.id.tv_create_time);
        TextView tv_status = baseViewHolder.getView(R.id.tv_status);
        TextView  tv_live_duration = baseViewHolder.getView(R.id.tv_live_duration);
        RelativeLayout rl_more = baseViewHolder.getView(R.id.rl_more);

        //消息类型 1-直播提醒；2-作业提醒；3-问卷提醒；4-考试提醒；5-欢迎函；
        if("1".equals(peopleMessage.getMessageType())){
            //直播没有打开
            rl_more.setVisibility(View.GONE);
        }else if("2".equals(peopleMessage.getMessageType())){
            // Types 2, 4 and 5 show rl_more with their own action label, and types 1 and 3 hide
            // it. Unrecognized types change none of these views.
            tv_title.setText("【作业提醒】");
            tv_status.setText("完成作业");
            rl_more.setVisibility(View.VISIBLE);
        }else if("3".equals(peopleMessage.getMessageType())){
            tv_title.setText("【问卷提醒】");
            rl_more.setVisibility(View.GONE);
        }else if("4".equals(peopleMessage.getMessageType())){
            tv_title.setText("【考试提醒】");
            tv_status.setText("去考试");
            rl_more.setVisibility(View.VISIBLE);
        }else if("5".equals(peopleMessage.getMessageType())){
            tv_title.setText("【欢  迎  函】");
            tv_status.setText("打开");
            rl_more.setVisibility(View.VISIBLE);
        }

        // The time is expected as epoch milliseconds held in a string; an empty value leaves
        // tv_create_time as it was.
        if(!TextUtils.isEmpty(peopleMessage.getTime())){
            try{
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // DateFormat.format accepts a Number as milliseconds and formats it in the
                // device's default time zone. A non-numeric string throws NumberFormatException,
                // and the row shows 数据异常 instead.
                String sStartTime = format.format(Long.parseLong(peopleMessage.getTime()));
                tv_create_time.setText(sStartTime);
            }catch (Exception e){
                e.printStackTrace();
                tv_create_time.setText("数据异常");
            }
        }
        //直播的内容单独做拆分
        try{
            if("1".equals(peopleMessage.getMessageType())){
                // Live reminders take their title from the content up to the first 】 and put the
                // bracket back: content 【直播提醒】xyz gives 【直播提醒】. Their body comes from
                // contentDetail instead of content.
                tv_title.setText(peopleMessage.getContent().split("】")[0] + "】");
                tv_live_duration.setText(peopleMessage.getContentDetail());
            }else{
                tv_live_duration.setText(peopleMessage.getContent());
            }
        }catch(Exception e){
            // If the split throws, for example on null content, the row falls back to the raw
            // content as its body.
            tv_live_duration.setText(peopleMessage.getContent());
        }

        //如果已读的话，文字颜色发生变化-Y已读
        if("Y".equals(peopleMessage.getIsWatch())){
            // Messages flagged "Y" draw their title, time and body in titleBar1, and all other
            // messages draw them in text1.
            tv_title.setTextColor(context.getResources().getColor(R.color.titleBar1));
            tv_create_time.setTextColor(context.getResources().getColor(R.color.titleBar1));
            tv_live_duration.setTextColor(context.getResources().getColor(R.color.titleBar1));
        }else{
            tv_title.setTextColor(context.getResources().getColor(R.color.text1));
            tv_create_time.setTextColor(context.getResources().getColor(R.color.text1));
            tv_live_duration.setTextColor(context.getResources().getColor(R.color.text1));
        }
    }
}
