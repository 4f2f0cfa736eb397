// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK. There is no
// positioning service here: the client reports the location of a setting to its listener, on the
// main thread. The setting is the system property "amap.location" as "latitude,longitude,address"
// (address optional), by default 39.908722,116.397499,北京市东城区东长安街. A property that cannot be
// read as such is reported as a failed location (error code 1).
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	/** System property that holds the location reported. */
	public static final String LOCATION_PROPERTY = "amap.location";
	private static final String DEFAULT_LOCATION = "39.908722,116.397499,北京市东城区东长安街";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.isOnceLocation()) {
				started = false;
			} else {
				handler.postDelayed(this, Math.max(1000, option.getInterval()));
			}
			if (listener != null) {
				listener.onLocationChanged(location());
			}
		}
	};

	public AMapLocationClient(android.content.Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option != null ? option : new AMapLocationClientOption();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** Reports a location soon after (and, unless onceLocation, every interval until stopLocation). */
	public void startLocation() {
		handler.removeCallbacks(report);
		started = true;
		handler.post(report);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	static AMapLocation location() {
		String setting = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
		AMapLocation location = new AMapLocation("lbs");
		String[] parts = setting.split(",", 3);
		try {
			location.setLatitude(Double.parseDouble(parts[0].trim()));
			location.setLongitude(Double.parseDouble(parts[1].trim()));
			location.setAddress(parts.length > 2 ? parts[2].trim() : "");
			location.setTime(System.currentTimeMillis());
		} catch (RuntimeException e) {
			location.setErrorCode(1);
			location.setErrorInfo("invalid location setting " + LOCATION_PROPERTY + "=" + setting);
		}
		return location;
	}
}
