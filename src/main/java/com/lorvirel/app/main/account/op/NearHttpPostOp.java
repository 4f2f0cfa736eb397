/*
 * Sends branch and address lookups built from city names, company codes or coordinates. Every
 * method follows the same path: it creates a fresh response handler and builds the JSON body with
 * the matching request class and the stored Context. It then posts the body via the inherited
 * httpPostSendMsg to the server address that needs no login. Replies are processed by the handler,
 * not returned from these methods.
 */
package com.lorvirel.app.main.account.op;

import android.content.Context;

import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.account.handler.HandlerQueryAddress;
import com.lorvirel.app.main.account.handler.HandlerQueryNearCityBranchInfo;
import com.lorvirel.app.main.account.handler.HandlerQuerySpecBranchHospital;
import com.lorvirel.app.main.account.handler.HandlerQuerySpecCityBranchInfo;
import com.lorvirel.app.main.account.json.QueryAddressReqInfo;
import com.lorvirel.app.main.account.json.QueryNearCityBranchInfoReqInfo;
import com.lorvirel.app.main.account.json.QuerySpecBranchHospitalReqInfo;
import com.lorvirel.app.main.account.json.QuerySpecCityBranchInfoReqInfo;

/**
 * 描述：营服附近操作类，根据用户当前定位查询附近营服
 *
 */
public class NearHttpPostOp extends HttpPostOp implements NearOpInterface{

    /**
     * The Context is kept because every getJson call below needs it to build the request body.
     */
    private Context context;
    public NearHttpPostOp(Context context){
        this.context = context;
    }

    /**
     * Takes a city name and a search keyword; the other queries take coordinates as doubles.
     */
    @Override
    public void querySpecCityBranchInfo(String cityName, String keyValue) {
        HandlerQuerySpecCityBranchInfo handler = new HandlerQuerySpecCityBranchInfo();
        String json = QuerySpecCityBranchInfoReqInfo.getJson(context,
                new QuerySpecCityBranchInfoReqInfo(cityName, keyValue));
        httpPostSendMsg(json, handler,
                HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Longitude comes before latitude, both here and in the request constructor. Both are doubles,
     * so a swapped pair compiles without complaint.
     */
    @Override
    public void queryNearCityBranchInfo(double longitude, double latitude) {
        HandlerQueryNearCityBranchInfo handler = new HandlerQueryNearCityBranchInfo();
        String json = QueryNearCityBranchInfoReqInfo.getJson(context,
                new QueryNearCityBranchInfoReqInfo(longitude, latitude));
        httpPostSendMsg(json, handler,
                HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    @Override
    public void querySpecBranchHospital(String companyNo) {
        HandlerQuerySpecBranchHospital handler = new HandlerQuerySpecBranchHospital();
        String json = QuerySpecBranchHospitalReqInfo.getJson(context,
                new QuerySpecBranchHospitalReqInfo(companyNo));
        httpPostSendMsg(json, handler,
                HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Takes coordinates in the same longitude-then-latitude order as queryNearCityBranchInfo, but
     * the reply goes to HandlerQueryAddress instead.
     */
    @Override
    public void queryAddress(double longitude, double latitude) {
        HandlerQueryAddress handler = new HandlerQueryAddress();
        String json = QueryAddressReqInfo.getJson(context,
                new QueryAddressReqInfo(longitude, latitude));
        httpPostSendMsg(json, handler,
                HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }
}
