// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.CardStackListener): told what
// happens to the top card of a CardStackView.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
	/** The top card is being dragged; ratio runs from 0 to 1 (1 = far enough to be swiped). */
	void onCardDragging(Direction direction, float ratio);

	void onCardSwiped(Direction direction);

	void onCardRewound();

	/** A drag ended short of the swipe threshold and the card went back. */
	void onCardCanceled();

	/** The card at position became the top card. */
	void onCardAppeared(View view, int position);

	/** The card at position left the top of the stack. */
	void onCardDisappeared(View view, int position);
}
