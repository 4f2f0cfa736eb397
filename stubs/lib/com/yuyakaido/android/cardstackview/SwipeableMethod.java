// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.SwipeableMethod): whether cards
// leave by CardStackView.swipe() (automatic), by the user's drag (manual), both or neither.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
	AutomaticAndManual,
	Automatic,
	Manual,
	None;

	boolean canSwipeAutomatically() {
		return this == AutomaticAndManual || this == Automatic;
	}

	boolean canSwipeManually() {
		return this == AutomaticAndManual || this == Manual;
	}
}
