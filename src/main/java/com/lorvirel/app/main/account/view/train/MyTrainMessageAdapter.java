package com.lorvirel.app.main.account.view.train;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.main.account.entiry.PeopleMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Binds one PeopleMessage row. messageType "1" to "5" picks the title and action text, and isWatch
 * "Y" switches the text to the titleBar1 color.
 */
public class MyTrainMessageAdapter extends BaseQuickAdapter<PeopleMessage,BaseViewHolder> {
    private Context context;
    public MyTrainMessageAdapter(int layoutResId, @Nullable Vector<PeopleMessage> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper,PeopleMessage item) {
        // Taps on rl_more go to the listener set with setOnItemChildClickListener.
        helper.addOnClickListener(R.id.rl_more);
        TextView tv_title=(TextView) helper.getView(R.id.tv_title);
        TextView tv_create_time=(TextView) helper.getView(R.id.tv_create_time);
        TextView tv_status=(TextView) helper.getView(R.id.tv_status);
        TextView tv_live_duration=(TextView) helper.getView(R.id.tv_live_duration);

        if ("1".equals(item.getMessageType())){
            // 标题在下方由内容拆分得到
        }else if ("2".equals(item.getMessageType())){// 作业提醒
            tv_title.setText("【作业提醒】");
            tv_status.setText("完成作业");
        }else if ("3".equals(item.getMessageType())){// 问卷提醒
            tv_title.setText("【问卷提醒】");
        }else if ("4".equals(item.getMessageType())){// 考试提醒
            tv_title.setText("【考试提醒】");
            tv_status.setText("去考试");
        }else if ("5".equals(item.getMessageType())){// 欢迎函
            tv_title.setText("【欢  迎  函】");
            tv_status.setText("打开");
        }

        // time is epoch milliseconds as a decimal string, formatted in the device time zone. A
        // string that fails to parse shows "数据异常". An empty time clears the view.
        if (!TextUtils.isEmpty(item.getTime())){
            try {
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
                Date date = new Date(Long.parseLong(item.getTime()));
                tv_create_time.setText(simple.format(date));
            }catch (Exception e){
                e.printStackTrace();
                tv_create_time.setText("数据异常");
            }
        } else {
            tv_create_time.setText("");
        }

        try {
            String content="";
            if ("1".equals(item.getMessageType())){
                // Type 1 takes its title from content up to the first "】", so "【通知】课程开始" gives the
                // title "【通知】". The body then comes from contentDetail.
                String[] c=item.getContent().split("】");
                tv_title.setText(c[0]+"】");
                content=item.getContentDetail();
            }else{
                content=item.getContent();
            }
            tv_live_duration.setText(content);
        }catch (Exception e){
            // If building the text throws, for example on a null content, the raw content is shown
            // instead.
            tv_live_duration.setText(item.getContent());
        }
        if ("Y".equals(item.getIsWatch())){// 是否已读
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
