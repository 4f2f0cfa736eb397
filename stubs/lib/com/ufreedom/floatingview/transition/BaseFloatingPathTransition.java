// Stand-in for FloatingView (com.ufreedom.floatingview.transition.BaseFloatingPathTransition), written
// from this project's caller: a transition that moves a YumFloating along the FloatingPath its
// subclass gives; positions run from getStartPathPosition() to getEndPathPosition() (the path's length).
package com.ufreedom.floatingview.transition;

public abstract class BaseFloatingPathTransition {

	private FloatingPath mFloatingPath;
	private final float[] mPos = new float[2];

	public abstract FloatingPath getFloatingPath();

	public abstract void applyFloating(YumFloating yumFloating);

	private FloatingPath path() {
		if (mFloatingPath == null) {
			mFloatingPath = getFloatingPath();
		}
		return mFloatingPath;
	}

	public float getStartPathPosition() {
		return 0f;
	}

	public float getEndPathPosition() {
		return path().getPathMeasure().getLength();
	}

	/** The point at this distance along the path. */
	public PathPosition getFloatingPosition(float progress) {
		path().getPathMeasure().getPosTan(progress, mPos, null);
		return new PathPosition(mPos[0], mPos[1]);
	}
}
