/*
 * Turns a user id and a LocationBean into the recordPosition request, type 2, inside the same msg
 * envelope of version, type and method used by the other request classes. Latitude, longitude,
 * radius and poi are put as they are. The text address fields, country through locationDesc,
 * become an empty string when null, so those keys are always present. The finished string is
 * logged before it is returned.
 */
package com.lorvirel.app.common.report;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.location.LocationBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 位置上报请求信息实体类
 * 
 */
public class RecordPositionReqInfo extends JsonReqInfo {

	private LocationBean locationBean;

	private String userId;

	/**
	 * locationBean must be non-null, because getJson dereferences it for every location field.
	 */
	public RecordPositionReqInfo(String userId, LocationBean locationBean) {
		super();
		this.locationBean = locationBean;
		this.userId = userId;
	}

	public static final int TYPE_VALUE = 2;

	public static final String METHOD_NAME = "recordPosition";

	public static final String PARAM_NAME_userId = "userId";

	public static final String PARAM_NAME_latitude = "latitude";

	public static final String PARAM_NAME_lontitude = "lontitude";

	public static final String PARAM_NAME_radius = "radius";

	public static final String PARAM_NAME_country = "country";

	public static final String PARAM_NAME_province = "province";

	public static final String PARAM_NAME_city = "city";

	public static final String PARAM_NAME_district = "district";

	public static final String PARAM_NAME_street = "street";

	public static final String PARAM_NAME_addr = "addr";

	public static final String PARAM_NAME_locationDesc = "locationDesc";

	public static final String PARAM_NAME_poi = "poi";

	public static String getJson(Context context, RecordPositionReqInfo reqinfo) {
		String jsonString = "";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();

			param.put(PARAM_NAME_userId, reqinfo.userId);
			param.put(PARAM_NAME_latitude, reqinfo.locationBean.latitude);
			// The wire key keeps the spelling lontitude and is filled from longitude; changing the
			// constant changes the request.
			param.put(PARAM_NAME_lontitude, reqinfo.locationBean.longitude);
			param.put(PARAM_NAME_radius, reqinfo.locationBean.radius);
			// A null becomes an empty string because put with null would drop the key. For
			// example, a null country sends "country":"".
			param.put(PARAM_NAME_country, reqinfo.locationBean.country == null ? ""
					: reqinfo.locationBean.country);
			param.put(PARAM_NAME_province, reqinfo.locationBean.province == null ? ""
					: reqinfo.locationBean.province);
			param.put(PARAM_NAME_city,  reqinfo.locationBean.city == null ? ""
					: reqinfo.locationBean.city);
			param.put(PARAM_NAME_district,  reqinfo.locationBean.district == null ? ""
					: reqinfo.locationBean.district);
			param.put(PARAM_NAME_street, reqinfo.locationBean.street == null ? ""
					: reqinfo.locationBean.street);
			param.put(PARAM_NAME_addr, reqinfo.locationBean.addrStr == null ? ""
					: reqinfo.locationBean.addrStr);
			param.put(PARAM_NAME_locationDesc,  reqinfo.locationBean.locationDes == null ? ""
					: reqinfo.locationBean.locationDes);
			// poi gets no empty-string default, unlike the address fields above.
			param.put(PARAM_NAME_poi, reqinfo.locationBean.poi);

			msg.put("param", param);
			jsonObject.put("msg", msg);

			jsonString = jsonObject.toString();

			// The full request, including userId and coordinates, is written to the error-level
			// log on every call.
			LorviRelLog.logErrorByClass(RecordPositionReqInfo.class
					.getSimpleName(), jsonString);
		} catch (JSONException e) {

			// The JSONException is rethrown unchecked, so the empty default is never returned.
			throw new RuntimeException(e);
		}
		return jsonString;
	}
}
