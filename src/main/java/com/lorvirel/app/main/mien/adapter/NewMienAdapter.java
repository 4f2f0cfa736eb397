/*
 * Binds each PersonalShowInfo to a card showing the name, vote count, photo, play state and vote
 * state. The photo loads through Glide with rounded top corners. The card also registers three
 * child view ids, detail, voice and vote button, so the owner's child click listener receives
 * those taps. Play and vote state are read from the item on every bind, so changing the item and
 * notifying the adapter redraws the card.
 */
package com.lorvirel.app.main.mien.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.utils.CornerTransform;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;

import java.util.List;

/**
 * @Description: 最新风采适配器
 */

public class NewMienAdapter extends BaseQuickAdapter<PersonalShowInfo, BaseViewHolder> {

    /**
     * Built once in the constructor and shared by every row's image load.
     */
    private RequestOptions options;/*图片加载配置属性*/

    public NewMienAdapter(@Nullable List<PersonalShowInfo> data) {
        super(R.layout.layout_mien_new_item, data);


        // The radius is 5dp turned into pixels, so the rounding looks the same at any screen
        // density.
        CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(5f));
        //只是绘制左上角和右上角圆角
        transformation.setNeedCorner(true, true, false, false);
        options = new RequestOptions()
                .transform(transformation);//圆角

    }

    @Override
    protected void convert(BaseViewHolder holder, PersonalShowInfo item) {
        // Adding "" turns a null name into the text "null"; the vote count is followed by "票".
        holder.setText(R.id.id_tv_mien_new_item_name, item.getRECRUIT_NAME() + "")
                .setText(R.id.id_tv_mien_new_item_ballot, item.getLIKENUM() + "票");


        ImageView ivImg = holder.getView(R.id.id_iv_mien_new_item_img);
        ImageView ivVoice = holder.getView(R.id.id_iv_mien_new_item_voice_status);
        TextView tvVoiceStatus = holder.getView(R.id.id_tv_mien_new_item_voice_status);

        ImageView ivVoted = holder.getView(R.id.id_iv_mien_new_item_btn);
        TextView tvVoted = holder.getView(R.id.id_tv_mien_new_item_btn);

        // The image address is the ONLIEN_UPLOAD_FILED prefix followed by the item's PHOTO_ID1.
        Glide.with(mContext).asBitmap()
                .load(BaseConstant.ONLIEN_UPLOAD_FILED + item.getPHOTO_ID1())
                .apply(options).into(ivImg);
        // Both branches set the icon and text, because holders are reused; leaving one unset would
        // show a previous row's state.
        if (item.isPlay()) {
            ivVoice.setBackgroundResource(R.drawable.png_mien_pause_white);
            tvVoiceStatus.setText("正在播放");
        } else {
            ivVoice.setBackgroundResource(R.drawable.png_mien_start_white);
            tvVoiceStatus.setText("点击播放");
        }

        // Only an exact "Y" counts as voted; the literal is on the left, so a null flag falls to
        // "给我投票" without an exception.
        if ("Y".equals(item.getLIKEFLAG())) {
            ivVoted.setBackgroundResource(R.drawable.png_mien_voted);
            tvVoted.setTextColor(mContext.getResources().getColor(R.color.white));
            tvVoted.setText("投票成功");
        } else {
            ivVoted.setBackgroundResource(R.drawable.png_mien_vote);
            tvVoted.setTextColor(mContext.getResources().getColor(R.color.color_mien_index_red));
            tvVoted.setText("给我投票");
        }

        holder.addOnClickListener(R.id.lab_tv_mien_new_item_detail);
        holder.addOnClickListener(R.id.id_iv_mien_new_item_voice_status);
        holder.addOnClickListener(R.id.id_iv_mien_new_item_btn);

    }
}
