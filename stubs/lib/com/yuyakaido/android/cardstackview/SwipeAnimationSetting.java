// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.SwipeAnimationSetting): the
// direction, duration and interpolator of a card's automatic swipe (CardStackView.swipe()).
package com.yuyakaido.android.cardstackview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class SwipeAnimationSetting {

	private final Direction direction;
	private final int duration;
	private final Interpolator interpolator;

	SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
		this.direction = direction;
		this.duration = duration;
		this.interpolator = interpolator;
	}

	public Direction getDirection() {
		return direction;
	}

	public int getDuration() {
		return duration;
	}

	public Interpolator getInterpolator() {
		return interpolator;
	}

	public static class Builder {
		private Direction direction = Direction.Right;
		/**
		 * Fixed at 200 ms in this stub, whose Builder has no setDuration, unlike CardStackView's
		 * Builder, which offers one.
		 */
		private final int duration = 200;
		private Interpolator interpolator = new AccelerateInterpolator();

		public Builder setDirection(Direction direction) {
			this.direction = direction;
			return this;
		}

		public Builder setInterpolator(Interpolator interpolator) {
			this.interpolator = interpolator;
			return this;
		}

		public SwipeAnimationSetting build() {
			return new SwipeAnimationSetting(direction, duration, interpolator);
		}
	}
}
