/*
 * Binds one ranking row per ClassPkRankingInfo into layout_pk_ranking_item for a list. convert
 * fills in the score, rank and name text. It then shows a medal image for ranks 1 to 3 and the
 * plain rank number for any other rank. Last, it loads the avatar as a circle from the upload path
 * plus photoId1, or falls back to a default drawable when photoId1 is empty.
 */
package com.lorvirel.app.pk.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.pk.entiry.ClassPkRankingInfo;

import java.util.List;

public class PkRankingAdapter extends BaseQuickAdapter<ClassPkRankingInfo, BaseViewHolder> {
    /**
     * One set of request options shared by every row, so each avatar is cropped to a circle.
     */
    private final RequestOptions options = new RequestOptions().transform(new CircleCrop());

    public PkRankingAdapter(@Nullable List<ClassPkRankingInfo> data) {
        super(R.layout.layout_pk_ranking_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassPkRankingInfo item) {
        holder.setText(R.id.id_ll_pk_ranking_item_points, "" + item.getTotalScore())
                .setText(R.id.id_tv_pk_ranking_item_position, "" + item.getRanking())
                .setText(R.id.id_tv_pk_ranking_item_organ, item.getRecruitName());

        TextView tv_position = holder.getView(R.id.id_tv_pk_ranking_item_position);
        ImageView iv_position = holder.getView(R.id.id_iv_pk_ranking_item_position);
        ImageView iv_head = holder.getView(R.id.id_iv_pk_ranking_item_head);

        // Rows are recycled, so both position views are reset to the medal state on every bind
        // before the rank picks the final state.
        tv_position.setVisibility(View.GONE);
        iv_position.setVisibility(View.VISIBLE);
        if (1 == item.getRanking()) {
            iv_position.setImageResource(R.drawable.png_pk_ranking_no1);
        } else if (2 == item.getRanking()) {
            iv_position.setImageResource(R.drawable.png_pk_ranking_no2);
        } else if (3 == item.getRanking()) {
            iv_position.setImageResource(R.drawable.png_pk_ranking_no3);
        } else {
            // Any other rank, for example 4 or 0, shows the number already set as text and hides
            // the medal view.
            tv_position.setVisibility(View.VISIBLE);
            iv_position.setVisibility(View.GONE);
        }

        //排行榜
        if (!TextUtils.isEmpty(item.getPhotoId1())) {
            // The avatar URL is the upload prefix followed directly by photoId1, with no separator
            // added here.
            Glide.with(mContext)
                    .asBitmap()
                    .load(BaseConstant.ONLIEN_UPLOAD_FILED + item.getPhotoId1())
                    .apply(options)
                    .into(iv_head);
        } else {
            // Setting the default image also replaces an avatar that a recycled row may still
            // show.
            iv_head.setImageResource(R.drawable.my_no_login);
        }
    }
}
