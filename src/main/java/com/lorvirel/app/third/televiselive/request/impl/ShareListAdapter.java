/*
 * Binds each LiveShareEntiry into a leaderboard row. Ranks "1" to "3" show a medal drawable, and
 * any other rank shows its text. The avatar is loaded round through Glide, or a placeholder is
 * shown. The row also gets the name, with an optional branch prefix, and an invite count line.
 */
package com.lorvirel.app.third.televiselive.request.impl;

import android.content.Context;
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
import com.lorvirel.app.main.account.entiry.LiveShareEntiry;

import java.util.List;

public class ShareListAdapter extends BaseQuickAdapter<LiveShareEntiry, BaseViewHolder> {

    /**
     * This context is used only for Glide.with when avatars are loaded.
     */
    private Context context;

    public ShareListAdapter(int layoutResId, @Nullable List<LiveShareEntiry> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShareEntiry item) {

        ImageView ivRanking = (ImageView) helper.getView(R.id.iv_ranking);
        TextView tvRanking = (TextView) helper.getView(R.id.tv_ranking);
        ImageView ivHeadBg = (ImageView) helper.getView(R.id.iv_head_bg);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvInviteNum = (TextView) helper.getView(R.id.tv_inviteNum);

        // Ranking is compared as a string, so only exactly "1", "2" or "3" get a medal; for
        // example "01" falls through to the text branch.
        if("1".equals(item.getRanking())){
            // Every branch sets the visibility of both views, because a recycled row may still
            // show the state of its previous item.
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
            ivRanking.setBackgroundResource(R.drawable.share_live_item1);
        }else if("2".equals(item.getRanking())){
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
            ivRanking.setBackgroundResource(R.drawable.share_live_item2);
        }else if("3".equals(item.getRanking())){
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
            ivRanking.setBackgroundResource(R.drawable.share_live_item3);
        }else {
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
            tvRanking.setText(item.getRanking());
        }

        if (!TextUtils.isEmpty(item.getHeadimg())) {
            // The image URL is BaseConstant.ONLIEN_UPLOAD_FILED followed by the stored head image
            // path, and it is cropped to a circle.
            Glide.with(context)
                    .load(BaseConstant.ONLIEN_UPLOAD_FILED+item.getHeadimg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHeadBg);
        } else {
            // Clearing the view cancels any Glide load still pending on the recycled view, so an
            // old avatar cannot appear after the placeholder is set.
            Glide.with(context).clear(ivHeadBg);
            ivHeadBg.setBackgroundResource(R.drawable.my_no_login);
        }

        //所属支公司-经纪人
        tvName.setText(!TextUtils.isEmpty(item.getBranchName())?item.getBranchName()+"-"+item.getName():item.getName());

        //邀请人数
        tvInviteNum.setText("邀请"+item.getInviteNum()+"好友");

    }
}
