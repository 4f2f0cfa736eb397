// Stand-in for com.amap.api.location.AMapLocationListener of the AMap location SDK: told each time a
// location is taken.
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
