// Stand-in for io.vov.vitamio.widget.MediaController of the Vitamio player SDK, handed on to Android's
// own android.widget.MediaController (play/pause, seek bar).
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MediaController extends android.widget.MediaController {

	public MediaController(Context context) {
		super(context);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
