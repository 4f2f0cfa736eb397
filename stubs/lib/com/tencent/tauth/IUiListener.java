// Stand-in for the QQ open SDK interface com.tencent.tauth.IUiListener: the result of a QQ action such
// as a share.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
