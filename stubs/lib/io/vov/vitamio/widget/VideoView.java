// Stand-in for io.vov.vitamio.widget.VideoView of the Vitamio player SDK, handed on to Android's own
// android.widget.VideoView (setVideoPath, setMediaController, start, ... are its own).
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
