/*
 * Binds ranking rows with the rank, branch, name and thumb count. Ranks "1" through "5" show a
 * medal image in place of the rank number, and every other rank shows the number as text.
 */
package com.lorvirel.app.main.mien.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.main.mien.entiry.LikeRankingInfo;

import java.util.List;

/**
 * @Description: 排行榜适配器
 */

public class RankMienAdapter extends BaseQuickAdapter<LikeRankingInfo, BaseViewHolder> {

    public RankMienAdapter(@Nullable List<LikeRankingInfo> data) {
        super(R.layout.layout_mien_rank_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeRankingInfo item) {
        // Adding "" turns a null field into the text "null", not an empty cell.
        helper.setText(R.id.id_tv_mien_rank_item_no, item.getRanking() + "")
                .setText(R.id.id_tv_mien_rank_item_area, item.getBranchName() + "")
                .setText(R.id.id_tv_mien_rank_item_name, item.getRecruitName() + "")
                .setText(R.id.id_tv_mien_rank_item_grade, item.getThumbCount() + "");

        ImageView ivNo = (ImageView) helper.getView(R.id.id_iv_mien_rank_item_no);
        TextView tvNo = (TextView) helper.getView(R.id.id_tv_mien_rank_item_no);
        // Visibility is reset to "image shown" on every bind because holders are reused; the
        // default case switches back to text.
        ivNo.setVisibility(View.VISIBLE);
        tvNo.setVisibility(View.GONE);

        // Matching is by exact string: "3" shows the third medal and hides the text, while "6",
        // "03" or " 3" hide the image and show the text. A null rank would throw
        // NullPointerException, since Java cannot switch on a null String.
        switch (item.getRanking()) {
            case "1":
                ivNo.setBackgroundResource(R.drawable.png_mien_rank_no1);
                break;
            case "2":
                ivNo.setBackgroundResource(R.drawable.png_mien_rank_no2);
                break;
            case "3":
                ivNo.setBackgroundResource(R.drawable.png_mien_rank_no3);
                break;
            case "4":
                ivNo.setBackgroundResource(R.drawable.png_mien_rank_no4);
                break;
            case "5":
                ivNo.setBackgroundResource(R.drawable.png_mien_rank_no5);
                break;
            default:
                ivNo.setVisibility(View.GONE);
                tvNo.setVisibility(View.VISIBLE);
                break;
        }
    }
}
