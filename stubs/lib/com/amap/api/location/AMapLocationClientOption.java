// Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK: how locations
// are taken. The stand-in client reads onceLocation and interval; the other options only matter to
// a real positioning service and are kept as given.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	public enum AMapLocationProtocol {
		HTTP, HTTPS
	}

	public enum GeoLanguage {
		DEFAULT, ZH, EN
	}

	private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean gpsFirst;
	private long httpTimeOut = 30000;
	private long interval = 2000;
	private boolean needAddress = true;
	private boolean onceLocation;
	private boolean onceLocationLatest;
	private boolean sensorEnable;
	private boolean wifiScan = true;
	private boolean locationCacheEnable = true;
	private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;

	public static void setLocationProtocol(AMapLocationProtocol protocol) {
		locationProtocol = protocol;
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
		this.gpsFirst = gpsFirst;
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
		this.httpTimeOut = httpTimeOut;
		return this;
	}

	/** Milliseconds between two locations when not onceLocation. */
	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	long getInterval() {
		return interval;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	/** true: one location per startLocation. */
	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	boolean isOnceLocation() {
		return onceLocation;
	}

	public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
		this.onceLocationLatest = onceLocationLatest;
		return this;
	}

	public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
		this.sensorEnable = sensorEnable;
		return this;
	}

	public AMapLocationClientOption setWifiScan(boolean wifiScan) {
		this.wifiScan = wifiScan;
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
		this.locationCacheEnable = locationCacheEnable;
		return this;
	}

	public AMapLocationClientOption setGeoLanguage(GeoLanguage geoLanguage) {
		this.geoLanguage = geoLanguage;
		return this;
	}
}
