/*
 * Shows one of two child panes beneath a pair of tab rows, with the tab for the visible pane
 * highlighted in red. initView either creates both children and loads them into the frame
 * container, or reuses children the fragment manager already holds, then binds the tab views and
 * click listeners. Clicks, showLab and both showMyFragment overloads all go through
 * showMyFragment(int), which repaints the tabs and swaps which pane is visible. currIndex records
 * the visible pane, which is the one hidden on the next switch, so it must match what is actually
 * shown.
 */
package com.lorvirel.app.main.mien.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.LorviRelLog;

public class VoteMienFragment extends BaseMienFragment implements View.OnClickListener{


    /**
     * Indices into mFragments and the only values that showLab, showMyFragment and changeTab
     * handle; any other value indexes outside the two-element array.
     */
    public final static int FRAGMENT_NEW = 0;
    public final static int FRAGMENT_TOP = 1;
    /**
     * Starts at FRAGMENT_NEW, which matches the pane initView loads as visible.
     */
    private int currIndex = 0;

    private BaseMienFragment[] mFragments = new BaseMienFragment[2];
    /**
     * 绑定组件
     */
    private LinearLayout llVoteNew;
    private LinearLayout llVoteTop;
    private ImageView ivVoteNew;
    private ImageView ivVoteTop;
    private TextView tvVoteNew;
    private TextView tvVoteTop;


    public static VoteMienFragment newInstance() {
        Bundle args = new Bundle();

        VoteMienFragment fragment = new VoteMienFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showLab(int labType) {
        showMyFragment(labType);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mien_vote, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        // Finding a NewMienFragment among the children means they survived re-creation, so reusing
        // it and its sibling avoids loading a second pair into the container.
        BaseMienFragment fragment = findChildFragment(NewMienFragment.class);
        if(fragment == null){
            mFragments[FRAGMENT_NEW] = NewMienFragment.newInstance();
            mFragments[FRAGMENT_TOP] = TopMienFragment.newInstance();
            // FRAGMENT_NEW tells loadMultipleRootFragment which of the two children starts
            // visible.
            loadMultipleRootFragment(R.id.id_framelauout_mien_vote_index, FRAGMENT_NEW, mFragments[FRAGMENT_NEW], mFragments[FRAGMENT_TOP]);
        }else{
            mFragments[FRAGMENT_NEW] = fragment;
            mFragments[FRAGMENT_TOP] = findChildFragment(TopMienFragment.class);
        }


        llVoteNew = (LinearLayout) view.findViewById(R.id.id_ll_mien_vote_new);
        llVoteTop = (LinearLayout) view.findViewById(R.id.id_ll_mien_vote_top);
        tvVoteNew = (TextView) view.findViewById(R.id.id_tv_mien_vote_new);
        tvVoteTop = (TextView) view.findViewById(R.id.id_tv_mien_vote_top);
        ivVoteNew = (ImageView) view.findViewById(R.id.id_iv_mien_vote_new);
        ivVoteTop = (ImageView) view.findViewById(R.id.id_iv_mien_vote_top);

        // Listeners are registered only after every view field is bound, because a click reaches
        // changeTab, which uses all four tab views.
        registerListener();
    }

    private void registerListener(){
        llVoteNew.setOnClickListener(this);
        llVoteTop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_ll_mien_vote_new:
                showMyFragment(FRAGMENT_NEW);
                break;
            case R.id.id_ll_mien_vote_top:
                // Tapping the top tab while its pane is already visible refreshes that pane's data
                // before the switch call.
                if(mFragments[FRAGMENT_TOP] != null && !mFragments[FRAGMENT_TOP].isHidden()){
                    LorviRelLog.logInfo("FRAGMENT_TOP--isShow");
                    ((TopMienFragment) mFragments[FRAGMENT_TOP]).reFreshData();
                }

                showMyFragment(FRAGMENT_TOP);

                break;

        }
    }

    /**
     * When isRefresh is true and the new pane is chosen, both children reload, the top one first;
     * any other combination only switches panes.
     */
    public void showMyFragment(int myMienFrg,boolean isRefresh){
        showMyFragment(myMienFrg);
        if(myMienFrg == FRAGMENT_NEW&&isRefresh){
            NewMienFragment frg1 = (NewMienFragment) mFragments[FRAGMENT_NEW];
            TopMienFragment frg2 = (TopMienFragment)mFragments[FRAGMENT_TOP];
            frg2.reFreshData();
            frg1.refreshData();

        }
    }

    public void showMyFragment(int mienFrg){
        changeTab(mienFrg);

        // If the chosen pane has entries on its own back stack, the tab colours have already
        // changed but no pane is swapped and currIndex stays as it was.
        if(mFragments[mienFrg].getChildFragmentManager().getBackStackEntryCount() >0){
            return;
        }
        // Going from 0 to 1 shows mFragments[1], hides mFragments[0], and then sets currIndex to
        // 1.
        showHideFragment(mFragments[mienFrg],mFragments[currIndex]);
        currIndex = mienFrg;
    }

    /* 改变tab */
    private void changeTab(int index) {
        // Both rows are reset to the unselected colours first, so index 0 or 1 leaves exactly one
        // row red and any other index leaves none.
        ivVoteNew.setBackgroundColor(getResources().getColor(R.color.white));
        ivVoteTop.setBackgroundColor(getResources().getColor(R.color.white));
        tvVoteNew.setTextColor(getResources().getColor(R.color.color_mien_vote_gray));
        tvVoteTop.setTextColor(getResources().getColor(R.color.color_mien_vote_gray));

        switch (index) {
            case FRAGMENT_NEW:
                ivVoteNew.setBackgroundColor(getResources().getColor(R.color.color_mien_vote_red));
                tvVoteNew.setTextColor(getResources().getColor(R.color.color_mien_vote_red));
                break;
            case FRAGMENT_TOP:
                ivVoteTop.setBackgroundColor(getResources().getColor(R.color.color_mien_vote_red));
                tvVoteTop.setTextColor(getResources().getColor(R.color.color_mien_vote_red));
                break;

        }
    }
}
