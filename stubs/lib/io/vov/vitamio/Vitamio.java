// Stand-in for io.vov.vitamio.Vitamio of the Vitamio player SDK. The stand-in's video view plays on
// Android's own media player, which needs no native libraries unpacked, so it is always ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	/** Always true: nothing has to be unpacked before playing. */
	public static boolean isInitialized(Context context) {
		return true;
	}
}
