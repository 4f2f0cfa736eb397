// Stand-in for com.easefun.polyv.cloudclass.video.PolyvCloudClassVideoView, the live player view of the
// Polyv live SDK. There is no live service here, so the view shows that the channel has no live stream
// ("暂无直播").
package com.easefun.polyv.cloudclass.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.model.video.PolyvCloudClassVideoParams;

public class PolyvCloudClassVideoView extends FrameLayout {

	/** Text shown when there is nothing to play. */
	public static final String NO_LIVE_STREAM = "暂无直播";

	protected final TextView status;

	public PolyvCloudClassVideoView(Context context) {
		this(context, null);
	}

	public PolyvCloudClassVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		status = new TextView(context);
		status.setTextColor(Color.WHITE);
		status.setGravity(Gravity.CENTER);
		addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Looks for the live stream of params' channel: there is none, which the view shows. */
	public void playByMode(PolyvCloudClassVideoParams params, int playMode) {
		status.setText(NO_LIVE_STREAM);
	}

	public void start() {
	}

	public void pause() {
	}

	public void destroy() {
		removeAllViews();
	}
}
