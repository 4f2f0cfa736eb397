// Stand-in for FloatingView (com.ufreedom.floatingview.transition.FloatingPath): a path along which a
// view floats, measured so that a distance along it gives a point.
package com.ufreedom.floatingview.transition;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class FloatingPath {

	private final Path mPath;
	private final PathMeasure mPathMeasure;

	private FloatingPath(Path path, boolean forceClosed) {
		mPath = path;
		mPathMeasure = new PathMeasure(path, forceClosed);
	}

	public static FloatingPath create(Path path, boolean forceClosed) {
		return new FloatingPath(path, forceClosed);
	}

	public Path getPath() {
		return mPath;
	}

	public PathMeasure getPathMeasure() {
		return mPathMeasure;
	}
}
