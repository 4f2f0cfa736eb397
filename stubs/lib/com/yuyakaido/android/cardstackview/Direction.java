// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.Direction): the way a card
// leaves the stack, and the sets of ways a stack allows.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Direction {
	Left,
	Right,
	Top,
	Bottom;

	public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
	public static final List<Direction> VERTICAL = Collections.unmodifiableList(Arrays.asList(Top, Bottom));
	public static final List<Direction> FREEDOM = Collections.unmodifiableList(Arrays.asList(Left, Right, Top, Bottom));
}
