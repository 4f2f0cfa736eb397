// Stand-in for the Tencent X5 (TBS) SDK interface
// com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback: the answer to a page's
// location request, handed on to android.webkit.GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

	/** Grants (allow) or refuses the origin's request; retain keeps the answer for later requests. */
	void invoke(String origin, boolean allow, boolean retain);
}
