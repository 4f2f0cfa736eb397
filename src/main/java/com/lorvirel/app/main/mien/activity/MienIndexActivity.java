/*
 * Home screen of the mien feature: it holds a vote fragment and a ranking fragment in one frame
 * and switches between them from bottom tabs. It also binds to PlaybackService and asks the server
 * for the user's own cadet style record. initViews builds or recovers both fragments, wraps the
 * HTTP op, finds the views and sends the first query. actionPerformed stores the answer and
 * relabels the add tab. That tab opens the add or edit screen for a result, and a 1001 result
 * brings the user back to the vote tab and queries again. onDestroy undoes the listener
 * registration and the service binding.
 */
package com.lorvirel.app.main.mien.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.mp3.musicplayer.PlaybackService;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.mien.entiry.PersonalCadetStyle;
import com.lorvirel.app.main.mien.event.QueryPersonalCadetStyleEvent;
import com.lorvirel.app.main.mien.fragment.BaseMienFragment;
import com.lorvirel.app.main.mien.fragment.RankingMienFragment;
import com.lorvirel.app.main.mien.fragment.VoteMienFragment;
import com.lorvirel.app.main.mien.op.MienHttpPostOp;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.mien.op.MienOpInterface;

/**
 * @Description: 风采首页
 */

public class MienIndexActivity extends BaseMienActivity implements ActionEventListener, View.OnClickListener {

    /**
     * These tab constants double as indexes into mFragments, so they must stay 0 and 1 to match
     * how initViews fills the array.
     */
    public static final int FRAGMENT_VOTE = 0;
    public static final int FRAGMENT_RANKING = 1;

    /**
     * Slot 0 always holds the vote fragment and slot 1 the ranking fragment; mhandler casts slot 0
     * to VoteMienFragment on that basis.
     */
    private BaseMienFragment[] mFragments = new BaseMienFragment[2];
    /**
     * Index of the fragment now shown; showMyFragment hides this one before showing the new one,
     * so it must track every successful switch.
     */
    private int currIndex = 0;

    private LinearLayout llIndexNew, llIndexTop, llIndexAdd;
    private ImageView ivIndexNew, ivIndexTop, ivIndexAdd;
    private TextView tvIndexNew, tvIndexTop, tvIndexAdd, tvTitle;

    /**
     * Serial read once from MienLocalManager in initViews and sent with every personal cadet style
     * query.
     */
    private String trainTraineePk;
    private MienOpInterface mienHttpPostOp;

    /**
     * Stays null until a successful query answer arrives; while null, the add tab behaves as
     * "join" in both viewOnClick and updateLabView.
     */
    private PersonalCadetStyle personalCadetStyle;

    /**
     * Request code shared by the add and the edit screens, so onActivityResult handles both the
     * same way.
     */
    public static final int CODE_request_add = 100;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_mien_index;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // The service is bound first; mConnection is kept so onDestroy can unbind it.
        startPlayerService();
        // Paired with removeListener in onDestroy, so events reach this activity only while it
        // lives.
        EventsHandler.getIntance().registerListener(this);
        // If a VoteMienFragment is already attached, as when the activity is rebuilt, both
        // existing fragments are reused. Otherwise both are created and loaded into the frame with
        // index 0, the vote fragment, as the one shown. This avoids stacking a second copy of each
        // fragment.
        BaseMienFragment voteFragment = findFragment(VoteMienFragment.class);
        if (voteFragment == null) {
            mFragments[0] = VoteMienFragment.newInstance();
            mFragments[1] = RankingMienFragment.newInstance();
            loadMultipleRootFragment(R.id.id_framelauout_mien_index, 0, mFragments[0], mFragments[1]);
        } else {
            mFragments[0] = voteFragment;
            mFragments[1] = findFragment(RankingMienFragment.class);
        }
        trainTraineePk = MienLocalManager.getInstance(this).getPkSerial();
        // The op is reached only through MienOpInterface via LocalProxy; the matching query answer
        // is picked up in actionPerformed.
        mienHttpPostOp = (MienOpInterface) LocalProxy.newInstance(new MienHttpPostOp(this, this), this);


        llIndexNew = (LinearLayout) findViewById(R.id.id_ll_mien_index_vote);
        llIndexTop = (LinearLayout) findViewById(R.id.id_ll_mien_index_rank);
        llIndexAdd = (LinearLayout) findViewById(R.id.id_ll_mien_index_add);

        ivIndexNew = (ImageView) findViewById(R.id.id_iv_mien_index_vote);
        ivIndexTop = (ImageView) findViewById(R.id.id_iv_mien_index_rank);
        ivIndexAdd = (ImageView) findViewById(R.id.id_iv_mien_index_add);

        tvIndexNew = (TextView) findViewById(R.id.id_tv_mien_index_vote);
        tvIndexTop = (TextView) findViewById(R.id.id_tv_mien_index_rank);
        tvIndexAdd = (TextView) findViewById(R.id.id_tv_mien_index_add);

        tvTitle = (TextView) findViewById(R.id.id_tv_title_center);
        // Until this query is answered, personalCadetStyle is null and the add tab is labelled and
        // handled as "join".
        mienHttpPostOp.queryPersonalCadetStyle(trainTraineePk);
    }

    @Override
    public void initListener() {
        // Uses views found in initViews, so this must run after it or the tab fields are still
        // null.
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        llIndexNew.setOnClickListener(this);
        llIndexTop.setOnClickListener(this);
        llIndexAdd.setOnClickListener(this);
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void viewOnClick(View v) {
        int i = v.getId();
        if (i == R.id.id_linearlayout_title_left) {
            finish();

        } else if (i == R.id.id_ll_mien_index_vote) {//风采
            showMyFragment(FRAGMENT_VOTE);

        } else if (i == R.id.id_ll_mien_index_rank) {//排行
            showMyFragment(FRAGMENT_RANKING);

        } else if (i == R.id.id_ll_mien_index_add) {//参加/修改
            // The edit path is taken only when the record exists and its flag is exactly "Y"; a
            // null record, an empty flag or any other value leads to join. Both paths also require
            // isMeinStarting; when it is false, only a toast is shown.
            if (personalCadetStyle != null && !TextUtils.isEmpty(personalCadetStyle.getIsCadetStyle()) && personalCadetStyle.getIsCadetStyle().equals("Y")) {//修改
                if (MienLocalManager.getInstance(this).isMeinStarting()) {
                    Intent intent = new Intent();
                    intent.putExtra("personalCadetStyle", personalCadetStyle);
                    intent.setClass(this, UpdateMienActivity.class);
                    startActivityForResult(intent, CODE_request_add);
                } else {
                    ToastUtil.toast("活动时间已过，不能编辑");
                }
            } else {//参加
                if (MienLocalManager.getInstance(this).isMeinStarting()) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddMienActivity.class);
                    startActivityForResult(intent, CODE_request_add);
                } else {
                    ToastUtil.toast("活动时间已过，不能发表");
                }
            }
        }
    }

    /**
     * The tab highlight always changes first. If the target fragment has child back stack entries,
     * the method returns before swapping, and currIndex keeps its old value. Example: with
     * currIndex 0, tapping ranking calls changeTab(1), shows mFragments[1], hides mFragments[0]
     * and sets currIndex to 1.
     */
    private void showMyFragment(int index) {
        changeTab(index);
        if (mFragments[index].getChildFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }

        showHideFragment(mFragments[index], mFragments[currIndex]);
        currIndex = index;

    }

    /**
     * Both tabs are reset to gray first, then only the chosen one is painted red and the title is
     * set. An unknown index leaves both gray and the title unchanged. The add tab is never
     * highlighted.
     */
    private void changeTab(int index) {

        ivIndexNew.setBackgroundResource(R.drawable.png_mien_index_vote_gray);
        ivIndexTop.setBackgroundResource(R.drawable.png_mien_index_ranking_gray);

        tvIndexNew.setTextColor(getResources().getColor(R.color.color_mien_index_gray));
        tvIndexTop.setTextColor(getResources().getColor(R.color.color_mien_index_gray));

        TextView textView = null;
        switch (index) {
            case FRAGMENT_VOTE:
                tvTitle.setText("风采展示");
                ivIndexNew.setBackgroundResource(R.drawable.png_mien_index_vote_red);
                textView = tvIndexNew;
                break;
            case FRAGMENT_RANKING:
                tvTitle.setText("排行榜");
                ivIndexTop.setBackgroundResource(R.drawable.png_mien_index_ranking_red);
                textView = tvIndexTop;
                break;
            default:
                break;
        }
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.color_mien_index_red));
        }
    }

    private void showSuccessDialog() {
        DialogManager dialogManager = new DialogManager(this);
        final AlertDialog mDialog = dialogManager.createCommonDialog(R.layout.dialog_add_mien_success);
        // The close icon is looked up in the dialog's window, so createCommonDialog must already
        // have set the layout that contains it.
        ImageView ivClose = (ImageView) mDialog.getWindow().findViewById(R.id.id_iv_dialog_add_mien_colse);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Public way to rerun the same query as initViews; the answer again arrives through
     * actionPerformed.
     */
    public void queryPersonalCadetStyleReq() {
        mienHttpPostOp.queryPersonalCadetStyle(trainTraineePk);
    }

    private void updateLabView() {
        // Uses the same "Y" test as viewOnClick, so the label ("编辑" or "我要参加") always matches what
        // a tap will do.
        if (personalCadetStyle != null && !TextUtils.isEmpty(personalCadetStyle.getIsCadetStyle()) && personalCadetStyle.getIsCadetStyle().equals("Y"))
            tvIndexAdd.setText("编辑");
        else
            tvIndexAdd.setText("我要参加");
    }

    /**
     * Only the query event is handled; a failed answer keeps the previous record and label, and
     * other event types are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_queryPersonalCadetStyle:
                QueryPersonalCadetStyleEvent rsp = (QueryPersonalCadetStyleEvent) event;
                if (rsp.isOk) {
                    this.personalCadetStyle = rsp.personalCadetStyle;
                    updateLabView();
                }
                break;
        }
    }

    /**
     * 从别的Activity类中跳转到该类中.
     */
    public static void gotoActivity(Context context) {
        // No extras are needed, because initViews reads the serial itself from MienLocalManager.
        Intent intent = new Intent();
        intent.setClass(context, MienIndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so any reader must
     * handle null.
     */
    public PlaybackService mPlaybackService;
    private ServiceConnection mConnection;

    public void startPlayerService() {
        Log.d("startPlayerService", "开启服务成功ss");
        // Binding is asynchronous: mPlaybackService is set later, in onServiceConnected, not by
        // the time bindService returns.
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder binder) {
                PlaybackService.LocalBinder mLocalBinder = (PlaybackService.LocalBinder) binder;
                mPlaybackService = mLocalBinder.getService();
                Log.e("startPlayerService", "开启服务成功");
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                Log.e("startPlayerServiceIndex", "关闭服务");
                // Android calls this only when the service connection is lost, not on
                // unbindService, so the field is cleared here for that case.
                mPlaybackService = null;
            }
        };

        Intent intent = new Intent(this, PlaybackService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running, for as long as this
        // binding lasts.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);//开启服务
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
        if (mConnection != null)
            unbindService(mConnection);
    }


    /**
     * Message 1 queries the record again and tells the vote fragment to show its page 0 with true.
     * Sending it through the handler runs this work in a later message on the thread that created
     * the handler.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mienHttpPostOp.queryPersonalCadetStyle(trainTraineePk);
                    ((VoteMienFragment) mFragments[0]).showMyFragment(0, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LorviRelLog.logDbInfo("requestCode:" + requestCode + "--resultCode:" + resultCode);

        switch (requestCode) {
            case CODE_request_add:
                // Only result code 1001 refreshes the screen; any other result, including a
                // cancel, leaves the tabs and record as they are.
                if (resultCode == 1001) {
                    // Switches to the vote tab first, so the queued message acts on the fragment
                    // that is visible.
                    showMyFragment(FRAGMENT_VOTE);
                    mhandler.sendEmptyMessage(1);
                }
                break;
            default:
                break;

        }


    }

}
