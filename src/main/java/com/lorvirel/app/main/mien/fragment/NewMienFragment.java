/*
 * Shows a two-column grid of personal show entries with a countdown to the voting deadline, voice
 * playback for each entry, and voting. Page requests go out through the proxied op in refreshData
 * and onLoadMore. Their results come back as events in actionPerformed, which fill or extend the
 * list, adjust pageNum and restart the countdown from the server time. Votes from a card or from
 * the detail dialog share one lock, isLikeLock, which the like-result event releases. Playback
 * goes through the host activity's PlaybackService. currSong's id is the playing card's list
 * position, and isFromDialog decides whether the card or the dialog icon is reset when playback
 * stops.
 */
package com.lorvirel.app.main.mien.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.mp3.musicplayer.IPlayback;
import com.lorvirel.app.common.mp3.musicplayer.PlayMode;
import com.lorvirel.app.common.mp3.musicplayer.PlaybackService;
import com.lorvirel.app.common.mp3.musicplayer.Song;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DateUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.mien.activity.MienIndexActivity;
import com.lorvirel.app.main.mien.adapter.NewMienAdapter;
import com.lorvirel.app.main.mien.dialog.ShowMienDetailDialog;
import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;
import com.lorvirel.app.main.mien.event.LikeTraineeEvent;
import com.lorvirel.app.main.mien.event.QueryPersonalShowEvent;
import com.lorvirel.app.main.mien.op.MienHttpPostOp;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.mien.op.MienOpInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the event listener, the refresh and paging listener, the playback callback
 * and the click handler for the no-data panel, so all results reach this one object.
 */
public class NewMienFragment extends BaseMienFragment implements ActionEventListener, OnRefreshLoadMoreListener, IPlayback.Callback, View.OnClickListener {
    private static final String TAG = "NewMienFragment";
    /**
     * True while the countdown has seconds left. Votes are sent only while it is true, and each
     * change is also saved through MienLocalManager.
     */
    public boolean isMeinStarting;
    private MienOpInterface mienHttpPostOp;
    private NewMienAdapter newMienAdapter;
    private List<PersonalShowInfo> personalShowInfoList;
    private ShowMienDetailDialog showMienDetailDialog;

    private PlaybackService playbackService;

    private MienIndexActivity mienIndexActivity;
    /**
     * Position of the last card whose child view was clicked. The like-result handler uses it when
     * the vote came from the detail dialog.
     */
    private int currPosition;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout llNoData;
    private RecyclerView recycleView;
    /**
     * One-based page index. onLoadMore raises it, and it is stepped back when a later page comes
     * back empty or fails, so the same page is asked for again.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private TextView tvDayTen;
    private TextView tvDayBit;
    private TextView tvHourTen;
    private TextView tvHourBit;
    private TextView tvMinuteTen;
    private TextView tvMinuteBit;
    private TextView tvSecondTen;
    private TextView tvSecondyBit;
    private long sysTime;
    private Date startDate;
    private String trainNo;
    private String trainTraineePk;

    /**
     * True when the dialog, not a card, started the current playback. onComplete and userClick use
     * it to pick which play icon to reset.
     */
    private boolean isFromDialog;

    /**
     * The card whose voice was started last. Its id is the list position, not a server id, so it
     * is used directly as an index into personalShowInfoList.
     */
    private Song currSong;
    /**
     * Blocks a second vote request until the result event for the first one arrives. Only
     * actionPerformed clears it.
     */
    private boolean isLikeLock;

    /**
     * Remaining seconds until the voting deadline. The runnable below decrements it once per
     * second.
     */
    private int secondAcount;
    private Handler handlerTime = new Handler();
    /**
     * Each tick decrements first and then redraws, then either reschedules itself one second later
     * or, at zero, stops and saves that voting has ended.
     */
    private Runnable timeProgressCallback = new Runnable() {
        @Override
        public void run() {
            secondAcount--;
            setCountDown();

            if (secondAcount <= 0) {
                isMeinStarting = false;
                MienLocalManager.getInstance(_mActivity).saveIsMeinStarting(isMeinStarting);
                handlerTime.removeCallbacks(timeProgressCallback);
            } else {
                handlerTime.postDelayed(this, 1000);
            }
        }
    };

    public static NewMienFragment newInstance() {
        Bundle args = new Bundle();
        NewMienFragment fragment = new NewMienFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mien_vote_new, container, false);
        // The cast requires the host to be a MienIndexActivity. refreshData and isService both
        // rely on it.
        mienIndexActivity = (MienIndexActivity) getActivity();
        initView(view);
        return view;
    }

    private void updateCountDown() {
        // The deadline is a fixed 131,400,000 ms after the stored start date. For example, if
        // sysTime is 131,300,000 ms after the start, secondAcount becomes 100.
        long endTime = startDate.getTime() + 131400000L;
        // The difference is counted from the server time passed in the query event, not from the
        // device clock.
        secondAcount = (int) ((endTime - sysTime) / 1000);
        LorviRelLog.logInfo("endDate---" + endTime);
        LorviRelLog.logInfo("sysTime---" + sysTime);
        LorviRelLog.logInfo("secondAcount---" + secondAcount);

        if (secondAcount > 0) {
            isMeinStarting = true;
            MienLocalManager.getInstance(_mActivity).saveIsMeinStarting(isMeinStarting);
            // Each query result calls this method again, so an earlier tick chain is removed
            // before posting. Without that, two chains would decrement twice per second.
            handlerTime.removeCallbacks(timeProgressCallback);
            handlerTime.post(timeProgressCallback);
        } else {
            isMeinStarting = false;
            MienLocalManager.getInstance(_mActivity).saveIsMeinStarting(isMeinStarting);
            // When the time has passed, the tick never runs, so the digits are zeroed here
            // directly.
            setCountDown();
            handlerTime.removeCallbacks(timeProgressCallback);
        }
    }

    /**
     * Every digit is reset to 0 first, so a finished or negative count shows all zeros. Otherwise
     * the seconds are split into tens and units digits. For example, 90061 gives day 1, hour 1,
     * minute 1, second 1, shown as 01 01 01 01. A day count above 99 puts more than one digit in
     * the tens field.
     */
    private void setCountDown() {
        tvDayTen.setText("0");
        tvDayBit.setText("0");
        tvHourTen.setText("0");
        tvHourBit.setText("0");
        tvMinuteTen.setText("0");
        tvMinuteBit.setText("0");
        tvSecondTen.setText("0");
        tvSecondyBit.setText("0");
        if (secondAcount > 0) {
            int day = secondAcount / 86400;
            int hour = (secondAcount % 86400) / 3600;
            int minute = ((secondAcount % 86400) % 3600) / 60;
            int second = ((secondAcount % 86400) % 3600) % 60;
            tvDayTen.setText(day / 10 + "");
            tvDayBit.setText(day % 10 + "");
            tvHourTen.setText(hour / 10 + "");
            tvHourBit.setText(hour % 10 + "");
            tvMinuteTen.setText(minute / 10 + "");
            tvMinuteBit.setText(minute % 10 + "");
            tvSecondTen.setText(second / 10 + "");
            tvSecondyBit.setText(second % 10 + "");
        }
    }

    /**
     * Reads the service from the activity on every call because it may not be bound yet. Each time
     * it is found, list play mode is set again and this fragment is registered as its callback.
     */
    private boolean isService() {
        boolean isService = false;
        playbackService = ((MienIndexActivity) _mActivity).mPlaybackService;
        if (playbackService != null) {
            isService = true;
            playbackService.setPlayMode(PlayMode.LIST);
            playbackService.registerCallback(this);
        }
        return isService;
    }

    private void initView(View view) {
        // The train number, the trainee key and the start date come from local storage. They are
        // sent with every query and every vote.
        trainNo = MienLocalManager.getInstance(_mActivity).getTrainNo();
        trainTraineePk = MienLocalManager.getInstance(_mActivity).getPkSerial();
        startDate = DateUtils.stringToDate2(MienLocalManager.getInstance(_mActivity).getTrainStartDate());

        // The HTTP op is wrapped by LocalProxy, and all query and like calls go through that
        // wrapper. It gets this fragment as its second constructor argument.
        mienHttpPostOp = (MienOpInterface) LocalProxy.newInstance(new MienHttpPostOp(_mActivity, this), _mActivity);

        EventsHandler.getIntance().registerListener(this);

        showMienDetailDialog = new ShowMienDetailDialog();

        llNoData = view.findViewById(R.id.id_ll_note_new_no_data);

        refreshLayout = view.findViewById(R.id.id_refresh_vote_new);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        tvDayTen = view.findViewById(R.id.id_tv_vote_new_day_ten);
        tvDayBit = view.findViewById(R.id.id_tv_vote_new_day_bit);
        tvHourTen = view.findViewById(R.id.id_tv_vote_new_hour_ten);
        tvHourBit = view.findViewById(R.id.id_tv_vote_new_hour_bit);
        tvMinuteTen = view.findViewById(R.id.id_tv_vote_new_minute_ten);
        tvMinuteBit = view.findViewById(R.id.id_tv_vote_new_minute_bit);
        tvSecondTen = view.findViewById(R.id.id_tv_vote_new_second_ten);
        tvSecondyBit = view.findViewById(R.id.id_tv_vote_new_second_bit);

        recycleView = view.findViewById(R.id.id_recycleview_vote_new);
        personalShowInfoList = new ArrayList<>();
        newMienAdapter = new NewMienAdapter(personalShowInfoList);
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(newMienAdapter);

        newMienAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded for every child click, including detail and voice clicks, so a later
                // vote result may refer to this position.
                currPosition = position;
                switch (view.getId()) {
                    case R.id.id_iv_mien_new_item_btn:
                        PersonalShowInfo personalShowInfo = personalShowInfoList.get(position);
                        String reminder = "";
                        // The checks run in order. An already-voted entry ("已投票", already voted)
                        // wins over the lock. A pending vote silently ignores the click. A vote is
                        // sent only while voting is open; otherwise it shows "投票时间已过" (voting time
                        // has passed).
                        if (personalShowInfo.getLIKEFLAG() != null && personalShowInfo.getLIKEFLAG().equals("Y")) {
                            reminder = "已投票";
                        } else if (isLikeLock) {
                            return;
                        } else if (isMeinStarting) {
                            isLikeLock = true;
                            // Returns without a toast, because the result toast comes from the
                            // like event.
                            mienHttpPostOp.likeTrainee(position, trainNo, trainTraineePk, personalShowInfo.getTRAIN_TRAINEE_PK(), personalShowInfo.getPK_SERIAL());
                            return;
                        } else {
                            reminder = "投票时间已过";
                        }

                        ToastUtil.toast(reminder);
                        break;
                    case R.id.lab_tv_mien_new_item_detail:
                        // Pauses the playing voice and clears the playing card's flag before the
                        // dialog opens, so that card does not keep showing as playing.
                        if (isService() && playbackService.isPlaying()) {
                            playbackService.pause();
                            if (currSong != null) {
                                personalShowInfoList.get(currSong.getId()).setPlay(false);
                                newMienAdapter.notifyItemChanged(currSong.getId());
                            }
                        }
                        // The second argument is 1 in this fragment; the dialog's use of it is not
                        // shown.
                        showMienDetailDialog.setData(personalShowInfoList.get(position), 1);
                        showMienDetailDialog.showDialog(getFragmentManager(), TAG);
                        break;

                    case R.id.id_iv_mien_new_item_voice_status:
                        isFromDialog = false;
                        // Entries without a voice id, or with one that is only blanks, do nothing
                        // when tapped.
                        if (personalShowInfoList.get(position).getVOICE_ID() == null || TextUtils.isEmpty(personalShowInfoList.get(position).getVOICE_ID().trim())) {
                            return;
                        }

                        // The song id is set to the list position so later callbacks can find the
                        // card again.
                        String path = BaseConstant.ONLINE_VOICE_FILED + personalShowInfoList.get(position).getVOICE_ID();
                        Song song = new Song();
                        song.setId(position);
                        song.setPath(path);

                        // Three cases follow: nothing played yet, the same card tapped again, or a
                        // different card tapped.
                        if (currSong == null) {
                            currSong = song;
                            if (isService()) {
                                playbackService.play(song);
                            }
                            personalShowInfoList.get(position).setPlay(true);
                        } else {
                            // Tapping the playing card pauses it. Otherwise play() without a song
                            // resumes the paused track.
                            if (currSong.getId() == position) {
                                if (isService() && playbackService.isPlaying()) {
                                    playbackService.pause();
                                    personalShowInfoList.get(position).setPlay(false);
                                } else if (isService()) {
                                    playbackService.play();
                                    personalShowInfoList.get(position).setPlay(true);
                                }
                            } else {
                                // The old card's flag is cleared only if it is still playing. A
                                // paused old card was already cleared.
                                if (isService() && playbackService.isPlaying()) {
                                    personalShowInfoList.get(currSong.getId()).setPlay(false);
                                    newMienAdapter.notifyItemChanged(currSong.getId());
                                }

                                //更新当前播放的Song
                                currSong = song;
                                personalShowInfoList.get(position).setPlay(true);
                                newMienAdapter.notifyItemChanged(position);
                                if (isService()) {
                                    playbackService.play(song);
                                }
                                // Returns early because this branch has already redrawn the new
                                // card, so the shared notify below is not needed.
                                return;
                            }
                        }
                        newMienAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });

        showMienDetailDialog.setOnMienDailogClicker(new ShowMienDetailDialog.OnMienDailogClicker() {
            @Override
            public void palyVoice(Song song) {
                // Dialog playback toggles between pause and playing the dialog's song.
                // isFromDialog makes completion reset the dialog icon instead of a card.
                if (isService()) {
                    isFromDialog = true;

                    if (playbackService.isPlaying()) {
                        playbackService.pause();
                        showMienDetailDialog.setVoiceStatus(false);
                    } else {
                        playbackService.play(song);
                        showMienDetailDialog.setVoiceStatus(true);
                    }
                }
            }

            @Override
            public void stopVoice(Song song) {
                LorviRelLog.logInfo("New_--stopVoice");
                // Pauses only if something is playing, so closing the dialog while idle changes
                // nothing.
                if (isService() && playbackService.isPlaying()) {
                    playbackService.pause();
                    showMienDetailDialog.setVoiceStatus(false);
                }
            }

            @Override
            public void onVote() {
                LorviRelLog.logInfo("NewMien");
                String reminder = "";
                // Follows the same order of checks as a card vote, but reads the entry held by the
                // dialog.
                if (showMienDetailDialog.personalShowInfo.getLIKEFLAG() != null && showMienDetailDialog.personalShowInfo.getLIKEFLAG().equals("Y")) {
                    reminder = "已投票";
                } else if (isLikeLock) {
                    return;
                } else if (isMeinStarting) {
                    isLikeLock = true;
                    // The dialog's songId is sent as the position, and the like result compares it
                    // back against showMienDetailDialog.songId.
                    mienHttpPostOp.likeTrainee(showMienDetailDialog.songId, trainNo, trainTraineePk, showMienDetailDialog.personalShowInfo.getTRAIN_TRAINEE_PK(), showMienDetailDialog.personalShowInfo.getPK_SERIAL());
                    return;
                } else {
                    reminder = "投票时间已过";
                }

                ToastUtil.toast(reminder);
            }
        });

        llNoData.setOnClickListener(this);
        // The no-data panel shows until the first successful page with entries arrives. Tapping it
        // retries the query.
        llNoData.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        // Draws zeros at once, because the real count is known only after the first query result.
        setCountDown();
        refreshData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_ll_note_new_no_data) {
            // The wait indicator opened here is closed by waitClose when the query result event
            // arrives.
            _mActivity.showWait();
            refreshData();
        }
    }

    /**
     * Requests the current pageNum without resetting it, and also asks the activity for its own
     * query. onRefresh resets pageNum before calling this.
     */
    public void refreshData() {
        if (mienHttpPostOp != null) {
            mienHttpPostOp.queryPersonalShow(trainTraineePk, trainNo, pageNum, pageSize);
            mienIndexActivity.queryPersonalCadetStyleReq();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LorviRelLog.e(TAG, "onHiddenChanged" + hidden);

        if (!hidden) {
            LorviRelLog.e(TAG, "显示");
        } else {
            // Hiding the fragment stops playback and unregisters the playback callback.
            userClick();
            LorviRelLog.e(TAG, "隐藏");
        }
    }

    private void userClick() {
        if (isService()) {
            if (playbackService.isPlaying()) {
                // Resets the dialog icon or the card flag, depending on which one started the
                // voice.
                if (isFromDialog) {
                    showMienDetailDialog.setVoiceStatus(false);
                } else {
                    personalShowInfoList.get(currSong.getId()).setPlay(false);
                    newMienAdapter.notifyItemChanged(currSong.getId());
                }

                playbackService.pause();
            }
            playbackService.unregisterCallback(this);
            // Cleared so the next card tap takes the first-play path.
            currSong = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
        // Removes the tick so it no longer runs or updates views after the fragment is destroyed.
        handlerTime.removeCallbacks(timeProgressCallback);
    }

    @Override
    public void onSwitchLast(@Nullable Song song) {

    }

    @Override
    public void onSwitchNext(@Nullable Song song) {

    }

    @Override
    public void onComplete(@Nullable Song song) {
        LorviRelLog.logInfo("NewMien-- onComplete");
        // The dialog or card icon is reset here, because the service reports completion and not a
        // pause.
        if (isFromDialog) {
            showMienDetailDialog.setVoiceStatus(false);
        } else {
            if (currSong != null) {
                personalShowInfoList.get(currSong.getId()).setPlay(false);
                newMienAdapter.notifyItemChanged(currSong.getId());
            }
        }
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Appends the next page. On an empty or failed result, actionPerformed undoes this
        // increment.
        pageNum++;
        mienHttpPostOp.queryPersonalShow(trainTraineePk, trainNo, pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts at page 1, so the result handler replaces the list instead of
        // appending to it.
        pageNum = 1;
        refreshData();
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_likeTrainee: {
                LikeTraineeEvent likeTraineeEvent = (LikeTraineeEvent) event;
                int position = likeTraineeEvent.position;
                String reminer;
                if (likeTraineeEvent.isOk) {
                    // A match with the dialog's songId means the vote came from the dialog. The
                    // dialog's vote icon and the card at currPosition are updated. Otherwise the
                    // card at the event position is updated.
                    if (showMienDetailDialog.songId == position) {
                        int likeNum = personalShowInfoList.get(currPosition).getLikeNum(true);
                        showMienDetailDialog.setVoteStatus(true);
                        personalShowInfoList.get(currPosition).setLIKEFLAG("Y");
                        // The like count is stored as text and raised by one locally; for example,
                        // a count of 5 becomes "6".
                        personalShowInfoList.get(currPosition).setLIKENUM((likeNum + 1) + "");
                        newMienAdapter.notifyItemChanged(currPosition);
                    } else {
                        int likeNum = personalShowInfoList.get(position).getLikeNum(true);
                        personalShowInfoList.get(position).setLIKENUM((likeNum + 1) + "");
                        personalShowInfoList.get(position).setLIKEFLAG("Y");
                        newMienAdapter.notifyItemChanged(position);
                    }

                    // The success toast reads "恭喜获得N积分" (congratulations on earning N points),
                    // using the points from the event.
                    reminer = "恭喜获得" + likeTraineeEvent.points + "积分";
                } else {
                    reminer = likeTraineeEvent.message;
                }

                ToastUtil.toast(reminer);
                // Released for both success and failure, so the next vote can be sent.
                isLikeLock = false;
                break;
            }

            case AccountEvent.CLIENT_EVENT_queryPersonalShow: {
                QueryPersonalShowEvent personalShowEvent = (QueryPersonalShowEvent) event;
                _mActivity.waitClose();
                if (personalShowEvent.isOk) {
                    // Each successful page also brings the server time, so the countdown is
                    // recalculated on every refresh and every load-more.
                    sysTime = personalShowEvent.sysTime;
                    updateCountDown();
                    LorviRelLog.logInfo("sysTime---" + sysTime);

                    List<PersonalShowInfo> mList = personalShowEvent.personalShowInfoList;
                    // For a later page, results are appended. An empty page steps pageNum back;
                    // for example, if page 3 returns nothing, pageNum goes back to 2 and the next
                    // load-more asks for page 3 again.
                    if (pageNum > 1) {
                        refreshLayout.finishLoadMore();
                        if (mList != null && mList.size() != 0) {
                            personalShowInfoList.addAll(mList);
                            newMienAdapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }
                    } else {
                        // For page 1 the list is replaced. The grid shows only if entries came
                        // back; otherwise the no-data panel shows again.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        }

                        personalShowInfoList.clear();
                        if (mList != null && mList.size() > 0) {
                            personalShowInfoList.addAll(mList);
                            llNoData.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        newMienAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.toast(personalShowEvent.message);
                    // On failure a later page is rolled back and its loading indicator is finished
                    // as failed. Page 1 ends the refresh only if one is running, such as after a
                    // tap on the no-data panel.
                    if (pageNum > 1) {
                        pageNum--;
                        refreshLayout.finishLoadMore(false);
                    } else {
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                }
                break;
            }
        }
    }
}
