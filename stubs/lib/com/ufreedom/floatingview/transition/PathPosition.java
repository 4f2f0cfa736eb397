// Stand-in for FloatingView (com.ufreedom.floatingview.transition.PathPosition): a point on a
// FloatingPath.
package com.ufreedom.floatingview.transition;

public class PathPosition {
	public float x;
	public float y;

	public PathPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
