package com.lorvirel.app.common.view.huxi;

import android.animation.TimeInterpolator;

/**
 * @description:  呼吸效果插值器
 *
 * One animation cycle breathes in and out: the value rises smoothly from 0 to 1 in the first
 * half and falls back to 0 in the second half, f(t) = (1 - cos(2 pi t)) / 2. An animator that
 * scales from a to b with it therefore swells to b and returns to a every cycle, without a jump
 * when it repeats.
 */
public class BreatheInterpolator implements TimeInterpolator {

	@Override
	public float getInterpolation(float input) {
		return (float) ((1 - Math.cos(2 * Math.PI * input)) / 2);
	}
}
