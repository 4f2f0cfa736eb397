/*
 * Binds each training record to a list row: the title, the head teacher, a date range built from
 * the first ten characters of the start and end dates, and a status label. The row container
 * rl_itme is registered for child clicks, which is how MyInstructListFragment learns that a row
 * was tapped and opens its detail.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.main.account.entiry.PeopleTrain;

import java.util.List;

public class MyInstructListAdapter extends BaseQuickAdapter<PeopleTrain,BaseViewHolder> {

    public MyInstructListAdapter(int layoutResId, @Nullable List<PeopleTrain> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PeopleTrain peopleTrain) {
        // Registering this id sends taps on it to the adapter's OnItemChildClickListener, together
        // with the row position.
        baseViewHolder.addOnClickListener(R.id.rl_itme);

        //标题
        ((TextView)baseViewHolder.getView(R.id.tv_title)).setText(peopleTrain.getTrainName());
        ((TextView)baseViewHolder.getView(R.id.tv_class_leader)).setText(peopleTrain.getHeadteacherName());

        //时间
        if(!TextUtils.isEmpty(peopleTrain.getEndDate()) && !TextUtils.isEmpty(peopleTrain.getStartDate())){
            ((TextView)baseViewHolder.getView(R.id.tv_date)).setText(peopleTrain.getStartDate().substring(0,10) + " 至 " + peopleTrain.getEndDate().substring(0,10));
        }else {
            ((TextView)baseViewHolder.getView(R.id.tv_date)).setText("数据异常");
        }

        //状态0-未开始；1-进行中；2-结束
        if("0".equals(peopleTrain.getStatus())){
            ((TextView)baseViewHolder.getView(R.id.tv_status)).setText("未开始");
        }else if("1".equals(peopleTrain.getStatus())){
            ((TextView)baseViewHolder.getView(R.id.tv_status)).setText("进行中");
        }else if("2".equals(peopleTrain.getStatus())){
            ((TextView)baseViewHolder.getView(R.id.tv_status)).setText("已结束");
        }else {
            // Status values other than "0", "1" and "2" set no label text.
            return;
        }

    }
}
