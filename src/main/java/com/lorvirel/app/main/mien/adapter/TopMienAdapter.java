/*
 * Binds top-voted entries into cards showing the name, a "NO." rank, signature, thumb count, photo
 * and a play or pause icon. The photo uses rounded top corners. Three child view ids, a detail
 * label, a detail image and the voice icon, are registered for the owner's child click listener.
 */
package com.lorvirel.app.main.mien.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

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
 * @Description: 投票最多
 */

public class TopMienAdapter extends BaseQuickAdapter<PersonalShowInfo, BaseViewHolder> {
    /**
     * Created once in the constructor with a 5dp radius on the top corners only, and reused for
     * every card.
     */
    private RequestOptions options;

    public TopMienAdapter(@Nullable List<PersonalShowInfo> data) {
        super(R.layout.layout_vote_top_item, data);

        CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(5f));
        //只是绘制左上角和右上角圆角
        transformation.setNeedCorner(true, true, false, false);
        options = new RequestOptions()
                .transform(transformation);//圆角
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonalShowInfo item) {
        holder.setText(R.id.id_tv_mien_top_item_name, item.getRECRUIT_NAME() + "")
                .setText(R.id.id_tv_mien_top_item_num, "NO." + item.getRANKING())
                .setText(R.id.id_tv_mien_top_item_signature, item.getSIGNATURE() + "")
                .setText(R.id.id_tv_mien_top_item_ticket_num, item.getTHUMBCOUNT() + "票");

        ImageView ivImg = holder.getView(R.id.id_iv_mien_top_item_img);
        ImageView ivVoice = holder.getView(R.id.id_iv_mien_top_item_voice);


        // The image address is the ONLIEN_UPLOAD_FILED prefix followed by PHOTO_ID1, as in
        // NewMienAdapter.
        Glide.with(mContext).asBitmap()
                .load(BaseConstant.ONLIEN_UPLOAD_FILED + item.getPHOTO_ID1())
                .apply(options).into(ivImg);
        // Unlike NewMienAdapter, the icon is set as the image source, not the background; it is
        // written on every bind, so reused holders never keep a stale icon.
        ivVoice.setImageResource(item.isPlay() ? R.drawable.png_mien_pause_white : R.drawable.png_mien_start_white);

        // Both detail ids are registered, so a tap on the label or the image reaches the same
        // listener.
        holder.addOnClickListener(R.id.lab_tv_mien_top_item_detail);
        holder.addOnClickListener(R.id.lab_iv_mien_top_item_detail);
        holder.addOnClickListener(R.id.id_iv_mien_top_item_voice);

    }
}
