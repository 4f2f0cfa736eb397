// Stand-in for com.easefun.polyv.cloudclass.playback.video.PolyvPlaybackVideoView, the player view for
// recorded live classes of the Polyv SDK. There is no video service here, so the view shows that the
// recording cannot be played ("暂无回放").
package com.easefun.polyv.cloudclass.playback.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.model.video.PolyvPlaybackVideoParams;

public class PolyvPlaybackVideoView extends FrameLayout {

	/** Text shown when there is nothing to play. */
	public static final String NO_PLAYBACK = "暂无回放";

	private final TextView status;

	public PolyvPlaybackVideoView(Context context) {
		this(context, null);
	}

	public PolyvPlaybackVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		status = new TextView(context);
		status.setTextColor(Color.WHITE);
		status.setGravity(Gravity.CENTER);
		addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Looks for the recording params names: it cannot be had, which the view shows. */
	public void playByMode(PolyvPlaybackVideoParams params, int playMode) {
		status.setText(NO_PLAYBACK);
	}

	public void start() {
	}

	public void pause() {
	}

	public void destroy() {
		removeAllViews();
	}
}
