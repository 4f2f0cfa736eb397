/*
 * Adapter over plain strings whose convert binds nothing, so each row shows its inflated layout
 * unchanged, whatever string it holds.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PeopleExclusiveMessageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public PeopleExclusiveMessageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
