// Stand-in for com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback of the Polyv live SDK: the
// answer to a request, on the main thread: onSuccess with the data, onFailure when the service
// refused the request, onError when it could not be asked.
package com.easefun.polyv.foundationsdk.net;

import android.util.Log;

public abstract class PolyvrResponseCallback<T> {

	public abstract void onSuccess(T data);

	public void onFailure(PolyvResponseBean<T> responseBean) {
		Log.w("PolyvrResponseCallback", "refused: " + responseBean.getMessage());
	}

	public void onError(Throwable e) {
		Log.w("PolyvrResponseCallback", "failed", e);
	}
}
