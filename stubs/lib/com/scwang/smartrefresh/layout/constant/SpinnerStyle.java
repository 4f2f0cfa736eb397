// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle),
// written from this project's callers: how a header or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
	/** Moves together with the content. */
	Translate,
	/** Moves together with the content; what it draws grows with the pull. */
	Scale
}
