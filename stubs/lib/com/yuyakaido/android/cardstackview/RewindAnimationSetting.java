// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.RewindAnimationSetting): the
// direction, duration and interpolator of a card's rewind, held as SwipeAnimationSetting holds them.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

public class RewindAnimationSetting extends SwipeAnimationSetting {

	private RewindAnimationSetting(SwipeAnimationSetting setting) {
		super(setting.getDirection(), setting.getDuration(), setting.getInterpolator());
	}

	public static class Builder extends SwipeAnimationSetting.Builder {

		@Override
		public Builder setDirection(Direction direction) {
			super.setDirection(direction);
			return this;
		}

		@Override
		public Builder setInterpolator(Interpolator interpolator) {
			super.setInterpolator(interpolator);
			return this;
		}

		@Override
		public RewindAnimationSetting build() {
			return new RewindAnimationSetting(super.build());
		}
	}
}
