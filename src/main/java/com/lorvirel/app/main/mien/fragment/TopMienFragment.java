/*
 * Shows trainee show entries as a horizontally swipeable card stack. Pages are requested through a
 * proxied HTTP op, and results come back as ActionEvents delivered to actionPerformed. Voice clips
 * play through the host activity's PlaybackService, started either from a card's voice button or
 * from the detail dialog; isFromDialog records which of the two UIs must be reset when playback
 * pauses or completes. Votes from the like button or the dialog call likeTrainee under isLikeLock,
 * and the matching event updates the like count and flag. initView must run first because it
 * creates the list, adapter, op and dialog that every listener here uses.
 */
package com.lorvirel.app.main.mien.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.mien.activity.MienIndexActivity;
import com.lorvirel.app.main.mien.adapter.TopMienAdapter;
import com.lorvirel.app.main.mien.dialog.ShowMienDetailDialog;
import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;
import com.lorvirel.app.main.mien.event.LikeTraineeEvent;
import com.lorvirel.app.main.mien.event.SelectPopularityListEvent;
import com.lorvirel.app.main.mien.op.MienHttpPostOp;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.mien.op.MienOpInterface;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.RewindAnimationSetting;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

public class TopMienFragment extends BaseMienFragment implements ActionEventListener, View.OnClickListener, IPlayback.Callback {

    /**
     * Tag for the onHiddenChanged and visibility log lines.
     */
    private static final String TAG = "TopMienFragment";
    private LinearLayout llNoData;
    private LinearLayout llShowData;
    private LinearLayout llControl;
    private CardStackView cardStackView;
    private TopMienAdapter topMienAdapter;
    /**
     * Backing list handed to the adapter in initView; actionPerformed clears and refills this same
     * instance, so the adapter keeps seeing the current data.
     */
    private List<PersonalShowInfo> personalShowInfoList;
    private ImageView ivLike, ivCancel;
    private TextView tvWarn;
    /**
     * pageNum is only read in the shown code, so every request asks for page 1 and every
     * successful response goes through the first-page branch of actionPerformed.
     */
    private int pageNum = 1, pageSize = 10;
    private MienOpInterface mienHttpPostOp;
    private ShowMienDetailDialog showMienDetailDialog;
    /**
     * Adapter position of the top card, set by onCardAppeared; the like button, setLikeStatus and
     * the dialog vote all read it.
     */
    private int currPosition;
    /**
     * Set just before likeTrainee is called and cleared when the likeTrainee event arrives, so
     * taps made while a vote request is pending are dropped.
     */
    private boolean isLikeLock;
    /**
     * Read once in initView from MienLocalManager and sent with every list and vote request.
     */
    private String strainNo, straineeNo;
    /**
     * Reassigned on every isService call, so it is refetched from the activity each time.
     */
    private PlaybackService playbackService;
    /**
     * Its id holds the adapter position of the card whose voice was started, which lets later code
     * clear that card's play flag; null means no card voice is selected.
     */
    private Song currSong;
    private boolean isFromDialog; //从弹窗开启播放

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static TopMienFragment newInstance() {
        Bundle args = new Bundle();
        TopMienFragment fragment = new TopMienFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mien_vote_top2, container, false);
        initView(view);
        return view;
    }

    /**
     * 音乐服务是否启动
     */
    private boolean isService() {
        // Requires the host to be MienIndexActivity. Each successful call also sets LIST mode and
        // registers this fragment as callback, so the check has side effects; it returns false
        // while the activity holds no service.
        playbackService = ((MienIndexActivity) _mActivity).mPlaybackService;
        if (playbackService != null) {
            playbackService.setPlayMode(PlayMode.LIST);
            playbackService.registerCallback(this);
            return true;
        }
        return false;
    }

    private void initView(final View mViewRoot) {
        // The op is wrapped by LocalProxy, and its results arrive as events; the listener is
        // registered on the next line, before the first request at the end of initView, so the
        // first response reaches actionPerformed.
        mienHttpPostOp = (MienOpInterface) LocalProxy.newInstance(new MienHttpPostOp(_mActivity, this), _mActivity);
        EventsHandler.getIntance().registerListener(this);
        strainNo = MienLocalManager.getInstance(_mActivity).getTrainNo();
        straineeNo = MienLocalManager.getInstance(_mActivity).getPkSerial();
        llNoData = (LinearLayout) mViewRoot.findViewById(R.id.id_ll_vote_top_no_data);
        llShowData = (LinearLayout) mViewRoot.findViewById(R.id.id_ll_vote_top_data);
        tvWarn = (TextView) mViewRoot.findViewById(R.id.id_tv_mien_top_warn);
        llControl = (LinearLayout) mViewRoot.findViewById(R.id.id_ll_mien_top_control);
        ivLike = (ImageView) mViewRoot.findViewById(R.id.id_iv_mien_top_like);
        ivCancel = (ImageView) mViewRoot.findViewById(R.id.id_iv_mien_top_cancel);
        ivCancel.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        // The list must exist before the adapter, which is built around it.
        personalShowInfoList = new ArrayList<>();
        topMienAdapter = new TopMienAdapter(personalShowInfoList);

        cardStackView = (CardStackView) mViewRoot.findViewById(R.id.card_stack_view);
        cardStackView.setAdapter(topMienAdapter);

        CardStackListener listener = new CardStackListener() {
            @Override
            public void onCardDragging(Direction direction, float ratio) {

            }

            @Override
            public void onCardSwiped(Direction direction) {

            }

            @Override
            public void onCardRewound() {

            }

            @Override
            public void onCardCanceled() {

            }

            @Override
            public void onCardAppeared(View view, int position) {
                // Tracks the new top card and switches the like icon to match its LIKEFLAG.
                currPosition = position;
                LorviRelLog.logInfo("CardStackListener----onCardAppeared---" + position);
                setLikeStatus();
            }

            @Override
            public void onCardDisappeared(View view, int position) {
                LorviRelLog.logInfo("CardStackListener----onCardDisappeared---" + position);
                // A card leaving while audio plays pauses the service and clears that card's play
                // flag, then refreshes the whole list.
                if (isService() && playbackService.isPlaying()) {
                    playbackService.pause();
                    personalShowInfoList.get(position).setPlay(false);
                    topMienAdapter.notifyDataSetChanged();
                }
                // When the last card leaves (for example 10 cards, position 9), the list is
                // requested again; with pageNum fixed at 1 this reloads the first page.
                if (personalShowInfoList.size() == position + 1) {
                    mienHttpPostOp.selectPopularityList(straineeNo, strainNo, pageNum, pageSize);
                }

            }
        };

        CardStackLayoutManager manager = new CardStackLayoutManager(_mActivity, listener);
        // Cards stack from the right with two visible; each card behind is offset by 6dp and
        // scaled by 0.95, cards do not rotate, only horizontal swipes count, and a drag past 0.3
        // completes the swipe.
        manager.setStackFrom(StackFrom.Right);
        manager.setVisibleCount(2);
        manager.setTranslationInterval(DensityUtil.dip2px(6f));
        manager.setScaleInterval(0.95f);
        manager.setMaxDegree(0.0f);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setSwipeThreshold(0.3f);
        // Rewind and swipe both animate leftward at linear speed; the swipe setting is what
        // cardStackView.swipe() uses for the cancel button.
        RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setInterpolator(new LinearInterpolator())
                .build();
        SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setInterpolator(new LinearInterpolator())
                .build();
        manager.setRewindAnimationSetting(rewindAnimationSetting);
        manager.setSwipeAnimationSetting(swipeAnimationSetting);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(false);
        // Allows both programmatic swipe() and finger drags.
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        cardStackView.setLayoutManager(manager);
        showMienDetailDialog = new ShowMienDetailDialog();
        topMienAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.id_iv_mien_top_item_voice:
                        isFromDialog = false;
                        // Cards without a non-blank VOICE_ID ignore the voice tap.
                        if (personalShowInfoList.get(position).getVOICE_ID() == null || TextUtils.isEmpty(personalShowInfoList.get(position).getVOICE_ID().trim())) {
                            return;
                        }
                        // The clip path is the online prefix plus VOICE_ID, and the song id is set
                        // to the card position so currSong can point back to its card.
                        String voicePath = BaseConstant.ONLINE_VOICE_FILED + personalShowInfoList.get(position).getVOICE_ID();
                        Song song = new Song();
                        song.setId(position);
                        song.setPath(voicePath);
                        // First voice tap: plays and marks the card; with no service it returns
                        // without refreshing the row.
                        if (null == currSong) {
                            currSong = song;
                            if (isService()) {
                                playbackService.play(song);
                                personalShowInfoList.get(position).setPlay(true);
                            } else {
                                return;
                            }
                        } else if (currSong.getId() != position) {
                            if (isService() && playbackService.isPlaying()) {
                                personalShowInfoList.get(currSong.getId()).setPlay(false);
                                topMienAdapter.notifyItemChanged(currSong.getId());
                            }
                            currSong = song;
                            personalShowInfoList.get(position).setPlay(true);
                            topMienAdapter.notifyItemChanged(position);
                            if (isService()) {
                                playbackService.play(song);
                            }
                            return;
                        } else {
                            // Same card again toggles: pause if playing, otherwise play() without
                            // a song resumes the current one.
                            if (isService() && playbackService.isPlaying()) {
                                playbackService.pause();
                                personalShowInfoList.get(position).setPlay(false);
                            } else {
                                if (isService()) {
                                    playbackService.play();
                                    personalShowInfoList.get(position).setPlay(true);
                                }
                            }
                        }
                        // Redraws the tapped row for the pause and resume cases and the first-play
                        // case.
                        topMienAdapter.notifyItemChanged(position);
                        break;
                    case R.id.lab_iv_mien_top_item_detail:
                    case R.id.lab_tv_mien_top_item_detail:
                        //暂停音乐，设置播放状态
                        if (isService() && playbackService.isPlaying()) {
                            playbackService.pause();
                            personalShowInfoList.get(position).setPlay(false);
                            topMienAdapter.notifyItemChanged(position);
                        }

                        // Opens the detail dialog on the tapped card's entry after any playing
                        // audio has been paused.
                        showMienDetailDialog.setData(personalShowInfoList.get(position), 2);
                        showMienDetailDialog.showDialog(getFragmentManager(), "TopMienFragment");
                        break;
                }
            }
        });

        showMienDetailDialog.setOnMienDailogClicker(new ShowMienDetailDialog.OnMienDailogClicker() {

            @Override
            public void palyVoice(Song song) {
                // Dialog playback toggles pause and play and flags isFromDialog, so a later
                // completion or hide resets the dialog icon instead of a card row.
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

                // Only pauses; the position is kept, so the clip can be resumed.
                if (isService() && playbackService.isPlaying()) {
                    playbackService.pause();
                    showMienDetailDialog.setVoiceStatus(false);
                }
            }

            @Override
            public void onVote() {
                LorviRelLog.logInfo("TopMien");

                String msg;
                //投票状态
                if (showMienDetailDialog.personalShowInfo.getLIKEFLAG() != null && showMienDetailDialog.personalShowInfo.getLIKEFLAG().equals("Y")) {
                    msg = "已投票";
                    ToastUtil.toast(msg);
                    return;
                }
                if (isLikeLock) {
                    return;
                }
                if (!MienLocalManager.getInstance(_mActivity).isMeinStarting()) {
                    msg = "投票时间已过";
                    ToastUtil.toast(msg);
                    return;
                }
                isLikeLock = true;
                mienHttpPostOp.likeTrainee(showMienDetailDialog.songId, strainNo, straineeNo, personalShowInfoList.get(currPosition).getPK_SERIAL(), personalShowInfoList.get(currPosition).getPK_SERIAL_SHOW());
            }
        });
        // The no-data panel shows until the first response arrives; tapping it retries with a wait
        // indicator.
        llNoData.setOnClickListener(this);
        llNoData.setVisibility(View.VISIBLE);
        llShowData.setVisibility(View.GONE);
        mienHttpPostOp.selectPopularityList(straineeNo, strainNo, pageNum, pageSize);

    }

    public void reFreshData() {
        LorviRelLog.logInfo("TopMienFrag---reFreshData");
        // Null check because it may be called before onCreateView has created the op.
        if (mienHttpPostOp != null) mienHttpPostOp.selectPopularityList(straineeNo, strainNo, pageNum, pageSize);
    }

    @Override
    public void onClick(View view) {
        String msg;
        switch (view.getId()) {
            case R.id.id_ll_vote_top_no_data:
                // The wait indicator is closed by waitClose when the list event arrives.
                _mActivity.showWait();
                mienHttpPostOp.selectPopularityList(straineeNo, strainNo, pageNum, pageSize);
                break;
            case R.id.id_iv_mien_top_cancel:
                if (personalShowInfoList != null && personalShowInfoList.size() > 0) {
                    // On the last card a toast replaces the swipe; for example with 10 cards and
                    // currPosition 9 nothing is swiped.
                    if (currPosition == personalShowInfoList.size() - 1) {
                        msg = "最后一个了";
                        ToastUtil.toast(msg);
                    } else {
                        cardStackView.swipe();
                    }
                }
                break;
            case R.id.id_iv_mien_top_like:
                // Bounds check keeps currPosition valid for the get below.
                if (personalShowInfoList != null && personalShowInfoList.size() > currPosition) {
                    PersonalShowInfo personalShowInfo1 = personalShowInfoList.get(currPosition);
                    if (personalShowInfo1.getLIKEFLAG() != null && personalShowInfo1.getLIKEFLAG().equals("Y")) {
                        ToastUtil.toast("已投票");
                        return;
                    }
                    if (isLikeLock) {
                        return;
                    }
                    if (!MienLocalManager.getInstance(_mActivity).isMeinStarting()) {
                        ToastUtil.toast("投票时间已过");
                        return;
                    }
                    isLikeLock = true;
                    // currPosition is sent as the position tag that returns in
                    // LikeTraineeEvent.position.
                    mienHttpPostOp.likeTrainee(currPosition, strainNo, straineeNo, personalShowInfo1.getPK_SERIAL(), personalShowInfo1.getPK_SERIAL_SHOW());
                }
                break;
            default:
                break;
        }
    }

    private void setLikeStatus() {
        // The icon reflects only the entry at currPosition, whatever row a vote event changed.
        if (personalShowInfoList != null && personalShowInfoList.size() > currPosition) {
            PersonalShowInfo personalShowInfo1 = personalShowInfoList.get(currPosition);
            if (personalShowInfo1.getLIKEFLAG() != null && personalShowInfo1.getLIKEFLAG().equals("Y")) {
                ivLike.setImageResource(R.drawable.png_mien_rank_like_y);
            } else {
                ivLike.setImageResource(R.drawable.png_mien_rank_like_n);
            }
        }
    }

    private void showData() {
        topMienAdapter.notifyDataSetChanged();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_selectPopularityList:
                SelectPopularityListEvent ev = (SelectPopularityListEvent) event;
                // The wait indicator is closed for every list response, successful or not.
                _mActivity.waitClose();
                if (ev.isOk) {
                    List<PersonalShowInfo> personalShowInfoList = ev.personalShowInfoList;
                    // Only the first-page branch changes the list. An empty or null result shows
                    // the no-data panel, and either way the adapter is refreshed.
                    if (pageNum <= 1) {
                        this.personalShowInfoList.clear();
                        if (personalShowInfoList == null || personalShowInfoList.size() <= 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            llShowData.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                            llShowData.setVisibility(View.VISIBLE);
                            this.personalShowInfoList.addAll(personalShowInfoList);
                        }
                        showData();
                    }
                }
                break;
            case AccountEvent.CLIENT_EVENT_likeTrainee:
                LikeTraineeEvent event1 = (LikeTraineeEvent) event;
                // The position echoed back from the likeTrainee request identifies which entry was
                // voted on.
                int song_id1 = ((LikeTraineeEvent) event).position;
                String msg = "";
                if (event1.isOk) {

                    // A match with the dialog's songId updates the entry at currPosition and the
                    // dialog. Otherwise the entry at the echoed position is updated; for example,
                    // the like button on card 3 returns 3 and updates index 3.
                    if (showMienDetailDialog.songId == song_id1) {
                        int likeNum = personalShowInfoList.get(currPosition).getLikeNum(false);
                        showMienDetailDialog.setVoteStatus(true);
                        showMienDetailDialog.setLikeNum(likeNum + 1);
                        // The count is stored back as a string: 7 becomes "8".
                        personalShowInfoList.get(currPosition).setLIKENUM((likeNum + 1) + "");
                        personalShowInfoList.get(currPosition).setLIKEFLAG("Y");
                        topMienAdapter.notifyItemChanged(currPosition);
                        setLikeStatus();
                    } else {
                        int likeNum = personalShowInfoList.get(song_id1).getLikeNum(false);
                        personalShowInfoList.get(song_id1).setLIKENUM((likeNum + 1) + "");
                        personalShowInfoList.get(song_id1).setLIKEFLAG("Y");
                        topMienAdapter.notifyItemChanged(song_id1);
                        setLikeStatus();
                    }
                    // Success shows the points from the event; failure shows the server message.
                    msg = "恭喜获得" + ((LikeTraineeEvent) event).points + "积分";
                } else {
                    msg = event1.message;
                }
                ToastUtil.toast(msg);
                // The lock is released after success and failure alike, allowing the next vote.
                isLikeLock = false;
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LorviRelLog.e(TAG, "onHiddenChanged" + hidden);
        // When shown, isService itself registers the callback, and the explicit call repeats it.
        // When hidden, userClick stops playback and unregisters.
        if (!hidden) {
            if (isService()) {
                playbackService.registerCallback(this);
            }
            LorviRelLog.e(TAG, "显示");

        } else {
            //取消注册音乐播放
            userClick();
            LorviRelLog.e(TAG, "隐藏");

        }
    }

    /**
     * Pauses any playback and resets whichever UI started it. It then clears currSong and
     * unregisters, so the next card voice tap takes the first-play path.
     */
    private void userClick() {
        if (isService()) {
            if (playbackService.isPlaying()) {
                if (isFromDialog) {
                    showMienDetailDialog.setVoiceStatus(false);
                } else {
                    // Playing while not from the dialog means a card voice was started, which sets
                    // currSong.
                    personalShowInfoList.get(currSong.getId()).setPlay(false);
                    topMienAdapter.notifyItemChanged(currSong.getId());
                }
                playbackService.pause();
            }
            currSong = null;
            playbackService.unregisterCallback(this);
        }
    }

    @Override
    public void onComplete(@Nullable Song song) {
        LorviRelLog.logInfo("TopMien-- onComplete");
        // A finished clip resets the dialog icon, or else the play flag of the card in currSong.
        if (isFromDialog) {
            showMienDetailDialog.setVoiceStatus(false);
        } else if (null != currSong) {
            personalShowInfoList.get(currSong.getId()).setPlay(false);
            topMienAdapter.notifyItemChanged(currSong.getId());
        }
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {

    }

    @Override
    public void onSwitchLast(@Nullable Song last) {

    }

    @Override
    public void onSwitchNext(@Nullable Song next) {

    }
}
