/*
 * Supplies PileLayout with cards from layout_vote_top_item, binding only the cover image of each
 * ItemEntity with rounded top corners. A ViewHolder kept in each view's tag saves repeated view
 * lookups. The item count comes straight from the list given to the constructor.
 */
package com.lorvirel.app.main.mien.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.CornerTransform;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.view.PileLayout;
import com.lorvirel.app.main.mien.entiry.ItemEntity;

import java.util.List;

/**
 * @Description: 视频叠放适配layout
 */

public class TopPileAdapter extends PileLayout.Adapter {
    private Context context;
    private List<ItemEntity> personalShowInfoList;
    /**
     * -1 means displaying has not been called yet.
     */
    private int lastDisplay = -1;

    public TopPileAdapter(Context context, List<ItemEntity> personalShowInfoList) {
        this.context = context;
        this.personalShowInfoList = personalShowInfoList;
    }

    @Override
    public void bindView(View view, int pos) {
        // The tag holds the ViewHolder, so findViewById runs only the first time a view is bound.
        ViewHolder vh = (ViewHolder) view.getTag();
        if (vh == null) {
            vh = new ViewHolder();
            vh.imageView = (ImageView) view.findViewById(R.id.id_iv_mien_top_item_img);
            view.setTag(vh);
        }
        // Unlike the list adapters, these options are built again on every bind.
        CornerTransform transformation = new CornerTransform(context, DensityUtil.dip2px(5f));
        //只是绘制左上角和右上角圆角
        transformation.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .transform(transformation);//圆角

        Glide.with(context).asBitmap().load(personalShowInfoList.get(pos).getCoverImageUrl()).apply(options).into(vh.imageView);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read here.
        return personalShowInfoList.size();
    }

    @Override
    public void displaying(int pos) {
        // The first call stores 0 whatever pos is; later calls store pos when it differs. Example:
        // displaying(2) then displaying(2) leaves 0 and then 2.
        if (lastDisplay < 0) {
            lastDisplay = 0;
        } else if (lastDisplay != pos) {
            lastDisplay = pos;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        super.onItemClick(v, pos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_vote_top_item;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
