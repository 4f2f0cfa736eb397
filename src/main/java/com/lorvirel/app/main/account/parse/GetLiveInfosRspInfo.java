/*
 * Parses a list of live-broadcast entries into TeleviseLive objects, along with a permission
 * value. The constructor creates an empty Vector, so televiseLives is non-null on every instance
 * parseJson returns. parseJson adds entries only when the result code is "Y" and "data" is a
 * non-empty array. Each key of an entry is copied only if it is present and non-null, so absent
 * keys leave TeleviseLive's own defaults. Entries are gathered in a temporary Vector and appended
 * only once the whole array has been read, so a JSONException midway leaves the list empty and
 * resultCode "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.TeleviseLive;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveInfosRspInfo extends JsonRspInfo{
    public static final String TYPE_VALUE = "O1";

    public static final String PARAM_NAME_permission = "permission";


    /**
     * 直播的相关数据
     */
    public static final String PARAM_NAME_data = "data";
    public static final String PARAM_NAME_startTime = "startTime";
    public static final String PARAM_NAME_position = "position";
    public static final String PARAM_NAME_author = "author";
    public static final String PARAM_NAME_status = "status";
    public static final String PARAM_NAME_startDate = "startDate";
    public static final String PARAM_NAME_title = "title";
    public static final String PARAM_NAME_picUrl = "picUrl";
    public static final String PARAM_NAME_endDate = "endDate";
    public static final String PARAM_NAME_channelNo = "channelNo";
    public static final String PARAM_NAME_videoId = "videoId";
    public static final String PARAM_NAME_subscribe = "subscribe";
    public static final String PARAM_NAME_liveKey = "liveKey";
    public static final String PARAM_NAME_watchTime = "watchTime";
    public static final String PARAM_NAME_isOld = "isOld";


    public String permission;
    /**
     * Never null after construction. It stays empty when the code is not "Y", when "data" is
     * missing or empty, or when parsing fails.
     */
    public Vector<TeleviseLive> televiseLives;

    /**
     * Creating the Vector here lets callers iterate the result without a null check.
     */
    public GetLiveInfosRspInfo() {
        televiseLives=new Vector<TeleviseLive>();
    }

    public static GetLiveInfosRspInfo parseJson(String data) {
        GetLiveInfosRspInfo rspinfo = new GetLiveInfosRspInfo();
        try {

            JSONObject dataObject = new JSONObject(data);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspinfo.resultCode = getResultCode(paramObject);
            rspinfo.resultMsg = getResultMsg(paramObject);

            if (rspinfo.resultCode.equals("Y")) {
                // Stored as "" when absent. It stays null when the code is not "Y".
                rspinfo.permission = paramObject.isNull(PARAM_NAME_permission) ? "" : paramObject
                        .getString(PARAM_NAME_permission).toString();
                // A missing or JSON-null "data" key leaves the list empty without an error.
                if(!paramObject.isNull(PARAM_NAME_data)) {
                    JSONArray data_ = paramObject.getJSONArray(PARAM_NAME_data);
                    // A zero-length array skips the loop, so nothing is added.
                    if (data_.length() > 0) {
                        Vector<TeleviseLive> televiseLivestemp=new Vector<TeleviseLive>();
                        TeleviseLive televiseLive;
                        // data_.getJSONObject(i) is fetched again for each key. An element that is
                        // not an object throws JSONException on the first lookup and discards the
                        // whole batch.
                        for(int i=0;i<data_.length();i++){
                            televiseLive =new TeleviseLive();
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_startTime)) {
                                televiseLive.setStartTime(data_.getJSONObject(i).getString(PARAM_NAME_startTime));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_position)) {
                                televiseLive.setPosition(data_.getJSONObject(i).getString(PARAM_NAME_position));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_author)) {
                                televiseLive.setAuthor(data_.getJSONObject(i).getString(PARAM_NAME_author));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_startDate)) {
                                televiseLive.setStartDate(data_.getJSONObject(i).getString(PARAM_NAME_startDate));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_title)) {
                                televiseLive.setTitle(data_.getJSONObject(i).getString(PARAM_NAME_title));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_picUrl)) {
                                televiseLive.setPicUrl(data_.getJSONObject(i).getString(PARAM_NAME_picUrl));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_status)) {
                                televiseLive.setStatus(data_.getJSONObject(i).getString(PARAM_NAME_status));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_endDate)) {
                                televiseLive.setEndDate(data_.getJSONObject(i).getString(PARAM_NAME_endDate));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_channelNo)) {
                                televiseLive.setChannelNo(data_.getJSONObject(i).getString(PARAM_NAME_channelNo));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_videoId)) {
                                televiseLive.setVideoId(data_.getJSONObject(i).getString(PARAM_NAME_videoId));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_subscribe)) {
                                televiseLive.setSubscribe(data_.getJSONObject(i).getString(PARAM_NAME_subscribe));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_liveKey)) {
                                televiseLive.setLiveKey(data_.getJSONObject(i).getString(PARAM_NAME_liveKey));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_watchTime)) {
                                // watchTime is the only field read as an int. A value that cannot
                                // be read as an int throws JSONException, which drops every entry,
                                // even the ones already built.
                                televiseLive.setWatchTime(data_.getJSONObject(i).getInt(PARAM_NAME_watchTime));
                            }
                            if(!data_.getJSONObject(i).isNull(PARAM_NAME_isOld)) {
                                televiseLive.setIsOld(data_.getJSONObject(i).getString(PARAM_NAME_isOld));
                            }
                            // Every array element adds exactly one entry, even when none of its
                            // keys are present.
                            televiseLivestemp.add(televiseLive);
                        }
                        // Appending only after the loop ends keeps televiseLives all-or-nothing
                        // for one call.
                        rspinfo.televiseLives.addAll(televiseLivestemp);
                }

                }

            }
            } catch(JSONException e){
                // televiseLives is still empty here, because addAll runs only after the whole loop
                // succeeds.
                rspinfo.resultCode = "N";
                e.printStackTrace();
            }
            return rspinfo;
        }
    }
