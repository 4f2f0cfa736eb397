/*
 * Live-room screen built entirely in code: a title bar, a 16:9 video area, a tab bar, and a
 * container holding the three tab fragments. The static starters pack the mode, ids and initial
 * tab into an Intent. onCreate reads them, builds the views, adds every fragment hidden, shows the
 * requested tab, then plays live or a replay. The first replay replaces the live view with a
 * playback view, and later replays reuse that view. The static activity field follows the newest
 * instance and is cleared only by that same instance.
 */
package com.lorvirel.app.third.televiselive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.model.video.PolyvCloudClassVideoParams;
import com.easefun.polyv.businesssdk.model.video.PolyvPlaybackVideoParams;
import com.easefun.polyv.cloudclass.playback.video.PolyvPlaybackVideoView;
import com.easefun.polyv.cloudclass.video.PolyvCloudClassVideoView;
import com.easefun.polyv.foundationsdk.config.PolyvPlayOption;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.third.televiselive.request.InternetInsuranceFragment;
import com.lorvirel.app.third.televiselive.request.PolyvLiveIntroduceFragment;
import com.lorvirel.app.third.televiselive.request.PolyvLivePlayBackFragment;

/**
 * 直播间：上方是播放区（直播用 PolyvCloudClassVideoView，回放用 PolyvPlaybackVideoView），
 * 下方三个标签页：直播介绍、往期回放、互联网保险。pageType 为进入时显示的标签（0..2，其它值按 0）。
 * 由 LiveLoginUtils 在登录校验通过后用 startActivityForLive / startActivityForPlayBack 打开；
 * 回放列表点选一项时调用 updateVideo 切换播放。
 */
public class PolyvCloudClassHomeActivity extends FragmentActivity {

	/** 当前打开的直播间，新开直播间或回到首页时用来关闭它 */
	public static PolyvCloudClassHomeActivity activity;

	private static final String EXTRA_PLAY_MODE = "playMode";
	private static final String EXTRA_CHANNEL_ID = "channelId";
	private static final String EXTRA_USER_ID = "userId";
	private static final String EXTRA_VOD_ID = "vodId";
	private static final String EXTRA_IS_ALONE = "isAlone";
	private static final String EXTRA_IS_NORMAL_PLAYBACK = "isNormalPlayback";
	private static final String EXTRA_LIVE_KEY = "liveKey";
	private static final String EXTRA_PAGE_TYPE = "pageType";
	private static final String EXTRA_TITLE = "title";

	private static final String[] TAB_TITLES = {"直播介绍", "往期回放", "互联网保险"};

	/**
	 * Taken from the Intent, with PLAYMODE_LIVE as the default, and switched to VOD once a replay
	 * starts.
	 */
	private int playMode;
	private String channelId;
	private String userId;
	private String viewerId;
	private String liveKey;
	private boolean isAlone;
	private boolean isNormalPlayback;

	private FrameLayout videoContainer;
	private PolyvCloudClassVideoView liveVideoView;
	private PolyvPlaybackVideoView playbackVideoView;

	private Fragment[] fragments;
	private TextView[] tabs;
	/**
	 * Id of the fragment container, generated anew on each onCreate.
	 */
	private int contentId;
	/**
	 * -1 means no tab is shown yet, so the first showTab has nothing to hide.
	 */
	private int currentTab = -1;
	/**
	 * Lets onResume skip start() on the first resume, because playback was just started in
	 * onCreate.
	 */
	private boolean paused;

	/**
	 * 打开直播。
	 */
	public static void startActivityForLive(Activity activity, String channelId, String userId, boolean isAlone,
			String liveKey, int pageType, String title) {
		// A null caller is ignored and nothing is started.
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
		// The live starter puts no vodId, so onCreate takes the live branch; only this starter
		// passes a title.
		intent.putExtra(EXTRA_PLAY_MODE, PolyvPlayOption.PLAYMODE_LIVE);
		intent.putExtra(EXTRA_CHANNEL_ID, channelId);
		intent.putExtra(EXTRA_USER_ID, userId);
		intent.putExtra(EXTRA_IS_ALONE, isAlone);
		intent.putExtra(EXTRA_LIVE_KEY, liveKey);
		intent.putExtra(EXTRA_PAGE_TYPE, pageType);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivity(intent);
	}

	/**
	 * 打开回放，vodId 为回放视频 id。
	 */
	public static void startActivityForPlayBack(Activity activity, String vodId, String channelId, String userId,
			boolean isNormalPlayback, String liveKey, int pageType) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
		// VOD mode makes onCreate call playPlayback with this vodId; without a title, the title
		// bar shows the default text.
		intent.putExtra(EXTRA_PLAY_MODE, PolyvPlayOption.PLAYMODE_VOD);
		intent.putExtra(EXTRA_VOD_ID, vodId);
		intent.putExtra(EXTRA_CHANNEL_ID, channelId);
		intent.putExtra(EXTRA_USER_ID, userId);
		intent.putExtra(EXTRA_IS_NORMAL_PLAYBACK, isNormalPlayback);
		intent.putExtra(EXTRA_LIVE_KEY, liveKey);
		intent.putExtra(EXTRA_PAGE_TYPE, pageType);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// 标签页按本次的频道重新创建，不恢复上次的 Fragment（其容器 id 每次新生成）
			savedInstanceState.remove("android:support:fragments");
		}
		// Must come after the removal, because super.onCreate is where the support FragmentManager
		// restores saved fragments.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Overwrites any reference to an earlier room.
		activity = this;

		Intent intent = getIntent();
		playMode = intent.getIntExtra(EXTRA_PLAY_MODE, PolyvPlayOption.PLAYMODE_LIVE);
		channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
		userId = intent.getStringExtra(EXTRA_USER_ID);
		liveKey = intent.getStringExtra(EXTRA_LIVE_KEY);
		isAlone = intent.getBooleanExtra(EXTRA_IS_ALONE, false);
		// Defaults to true when absent, which is always the case for live starts.
		isNormalPlayback = intent.getBooleanExtra(EXTRA_IS_NORMAL_PLAYBACK, true);
		String title = intent.getStringExtra(EXTRA_TITLE);
		int pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, 0);

		User user = ((MainApplication) getApplication()).getUser_2();
		// Uses the logged-in user's id; with no user or an empty id, it falls back to the current
		// millisecond time as text, so each anonymous entry gets a different viewer id.
		viewerId = user != null && !TextUtils.isEmpty(user.getUserId()) ? user.getUserId() : "" + System.currentTimeMillis();
		LorviRelLog.logInfo("live room: channelId=" + channelId + " playMode=" + playMode + " isAlone=" + isAlone
				+ " isNormalPlayback=" + isNormalPlayback + " liveKey=" + liveKey);

		// Must run first: initFragments needs the contentId and the tabs array that
		// buildContentView creates.
		setContentView(buildContentView(title));
		initFragments(pageType);

		if (playMode == PolyvPlayOption.PLAYMODE_VOD) {
			playPlayback(intent.getStringExtra(EXTRA_VOD_ID), channelId, userId);
		} else {
			playLive();
		}
	}

	private View buildContentView(String title) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setPadding(dp(12), dp(12), dp(12), dp(12));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.addView(back);
		TextView titleView = new TextView(this);
		titleView.setText(TextUtils.isEmpty(title) ? "直播" : title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setSingleLine(true);
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		videoContainer = new FrameLayout(this);
		videoContainer.setBackgroundColor(Color.BLACK);
		int width = getResources().getDisplayMetrics().widthPixels;
		// The height follows a 16:9 ratio of the screen width; for example, 1080 px wide gives
		// 1080*9/16 = 607 px after integer division.
		root.addView(videoContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));

		LinearLayout tabBar = new LinearLayout(this);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		tabs = new TextView[TAB_TITLES.length];
		for (int i = 0; i < TAB_TITLES.length; i++) {
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(TAB_TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, dp(10), 0, dp(10));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			tabs[i] = tab;
			tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout content = new FrameLayout(this);
		contentId = View.generateViewId();
		content.setId(contentId);
		// Zero height with weight 1 makes the fragment area fill whatever space is left below the
		// tabs.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private void initFragments(int pageType) {
		PolyvLiveIntroduceFragment introduceFragment = new PolyvLiveIntroduceFragment();
		introduceFragment.setChannel(channelId);
		PolyvLivePlayBackFragment playBackFragment = new PolyvLivePlayBackFragment();
		playBackFragment.setChannel(channelId);
		InternetInsuranceFragment internetInsuranceFragment = new InternetInsuranceFragment();
		fragments = new Fragment[]{introduceFragment, playBackFragment, internetInsuranceFragment};

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// All fragments are added up front and hidden, so switching tabs only toggles visibility
		// and each fragment keeps its own state.
		for (Fragment fragment : fragments) {
			transaction.add(contentId, fragment);
			transaction.hide(fragment);
		}
		// commitNow attaches the fragments synchronously, so showTab's transaction finds them
		// already added.
		transaction.commitNow();
		showTab(pageType >= 0 && pageType < fragments.length ? pageType : 0);
	}

	private void showTab(int index) {
		// Tapping the current tab does nothing.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
		}
		transaction.show(fragments[index]);
		// Allows a tab switch after state has been saved; only visibility could be lost, and
		// onCreate discards saved fragment state anyway.
		transaction.commitAllowingStateLoss();
		for (int i = 0; i < tabs.length; i++) {
			// The selected tab is red and the others are dark gray.
			tabs[i].setTextColor(i == index ? Color.RED : Color.DKGRAY);
		}
		currentTab = index;
	}

	private void playLive() {
		liveVideoView = new PolyvCloudClassVideoView(this);
		videoContainer.addView(liveVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		PolyvCloudClassVideoParams params = new PolyvCloudClassVideoParams(channelId, userId, viewerId);
		liveVideoView.playByMode(params, PolyvPlayOption.PLAYMODE_LIVE);
	}

	private void playPlayback(String vodId, String channelId, String userId) {
		// A null or empty vodId is ignored, and whatever is playing keeps playing.
		if (TextUtils.isEmpty(vodId)) {
			return;
		}
		// The first replay destroys and detaches the live view before adding the playback view;
		// later replays reuse the existing playback view.
		if (playbackVideoView == null) {
			if (liveVideoView != null) {
				liveVideoView.destroy();
				videoContainer.removeView(liveVideoView);
				liveVideoView = null;
			}
			playbackVideoView = new PolyvPlaybackVideoView(this);
			videoContainer.addView(playbackVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		playMode = PolyvPlayOption.PLAYMODE_VOD;
		PolyvPlaybackVideoParams params = new PolyvPlaybackVideoParams(vodId, channelId, userId, viewerId);
		playbackVideoView.playByMode(params, PolyvPlayOption.PLAYMODE_VOD);
	}

	/**
	 * 回放列表中点选一项：播放该回放视频。
	 */
	public void updateVideo(String vodId, String channelId, String userId) {
		// The channel and user ids come from the chosen replay and are passed through unchanged to
		// the playback parameters.
		playPlayback(vodId, channelId, userId);
	}

	private int dp(int value) {
		// Same rounding as Util.dip2px; for example, 12 dp at density 3 gives 36 px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		if (liveVideoView != null) {
			liveVideoView.pause();
		}
		if (playbackVideoView != null) {
			playbackVideoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate, nothing was paused, so players are not restarted.
		if (!paused) {
			return;
		}
		paused = false;
		if (liveVideoView != null) {
			liveVideoView.start();
		}
		if (playbackVideoView != null) {
			playbackVideoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (liveVideoView != null) {
			liveVideoView.destroy();
		}
		if (playbackVideoView != null) {
			playbackVideoView.destroy();
		}
		// Cleared only if no newer room has replaced this reference in the meantime.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

}
