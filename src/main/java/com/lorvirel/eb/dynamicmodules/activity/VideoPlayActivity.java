/*
 * Full-screen activity that streams the video at the URL in its launch intent, using a Vitamio
 * VideoView with playback controls. gotoActivity supplies that "url" extra.
 */
package com.lorvirel.eb.dynamicmodules.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.waiting.WaitingActivity;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VideoPlayActivity extends WaitingActivity {

	public String url;
	/**
	 * Set to each newly created instance in onCreate.
	 */
	public static VideoPlayActivity activity = null;
	public VideoView mvideoView;

	public VideoPlayActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Vitamio.isInitialized(this);

		setContentView(R.layout.activity_video_play);
		((MainApplication) this.getApplication()).addActivity(this);
		// getExtras returns null when the intent has no extras, so this activity must be started
		// with the "url" extra, as gotoActivity does.
		Bundle params = getIntent().getExtras();
		url = params.getString("url");
		activity = this;
		mvideoView = (VideoView) findViewById(R.id.surface_view);
		mvideoView.setVideoPath(this.url);
		mvideoView.setMediaController(new MediaController(this));
		mvideoView.requestFocus();
		mvideoView.start();
	}
	
	public static void gotoActivity(String url, Context context) {
		Intent intent = new Intent();
		intent.setClass(context, VideoPlayActivity.class);
	    intent.putExtra("url",url);
		context.startActivity(intent);
	}

}
