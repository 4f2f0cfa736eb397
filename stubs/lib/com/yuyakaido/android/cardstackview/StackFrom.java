// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.StackFrom): the side on which
// the cards below the top one peek out.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
	None,
	Top,
	Bottom,
	Left,
	Right
}
