// Stand-in for com.easefun.polyv.cloudclass.playback.video.PolyvPlaybackVideoView, the player view for
// recorded live classes of the Polyv SDK. There is no video service here, so the view (the live view's
// stand-in, with its status line) shows that the recording cannot be played ("暂无回放").
package com.easefun.polyv.cloudclass.playback.video;

import android.content.Context;
import android.util.AttributeSet;

import com.easefun.polyv.businesssdk.model.video.PolyvPlaybackVideoParams;
import com.easefun.polyv.cloudclass.video.PolyvCloudClassVideoView;

public class PolyvPlaybackVideoView extends PolyvCloudClassVideoView {

	/** Text shown when there is nothing to play. */
	public static final String NO_PLAYBACK = "暂无回放";

	public PolyvPlaybackVideoView(Context context) {
		this(context, null);
	}

	public PolyvPlaybackVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Looks for the recording params names: it cannot be had, which the view shows. */
	public void playByMode(PolyvPlaybackVideoParams params, int playMode) {
		status.setText(NO_PLAYBACK);
	}
}
