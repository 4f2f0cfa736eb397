// Stand-in for FloatingView (com.ufreedom.floatingview.spring.SimpleReboundListener): told each new
// value of a SpringHelper spring; override what is needed.
package com.ufreedom.floatingview.spring;

public class SimpleReboundListener {

	public void onReboundUpdate(double currentValue) {
	}

	public void onReboundEnd() {
	}
}
