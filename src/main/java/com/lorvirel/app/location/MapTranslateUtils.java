/*
 * Converts a GCJ-02 point to BD-09 by treating longitude and latitude as x and y on a plane,
 * nudging the polar radius and angle, and then shifting the result. For example, (0, 0) gives
 * {0.006, 0.0065}.
 */
package com.lorvirel.app.location;

/**
 * 坐标转换
 */
public class MapTranslateUtils {

	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/**
	 * 火星坐标(GCJ-02, 高德)转百度坐标(BD-09)
	 *
	 * @return {纬度, 经度}
	 */
	public static double[] map_hx2bd(double lat, double lon) {
		double x = lon;
		double y = lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		double bdLon = z * Math.cos(theta) + 0.0065;
		double bdLat = z * Math.sin(theta) + 0.006;
		return new double[]{bdLat, bdLon};
	}
}
