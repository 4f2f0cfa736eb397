/*
 * Parses the personal-show reply into a result code, a message, an optional server time, and a
 * list of PersonalShowInfo built from param.list with twelve keys read per entry.
 */
package com.lorvirel.app.main.mien.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPersonalShowRspInfo extends JsonRspInfo {

    /**
     * Boxed so that it stays null when "sysTime" is missing or JSON null. A non-numeric value
     * makes getLong throw, and the whole result then becomes "N".
     */
    public Long sysTime;
    /**
     * Null rather than empty when the list is missing, null or has no elements.
     */
    public ArrayList<PersonalShowInfo> personalShowInfoList;

    public static QueryPersonalShowRspInfo parseJson(String sourceRspString) {
        QueryPersonalShowRspInfo rspInfo = new QueryPersonalShowRspInfo();
        try {
            JSONObject all = new JSONObject(sourceRspString);
            JSONObject param = all.getJSONObject("param");
            rspInfo.resultCode = getResultCode(param);
            rspInfo.resultMsg = getResultMsg(param);

            if(!param.isNull("sysTime")){
                rspInfo.sysTime = param.getLong("sysTime");
            }

            if (!param.isNull("list")) {
                JSONArray array = param.getJSONArray("list");
                if (array.length() > 0) {
                    rspInfo.personalShowInfoList = new ArrayList<PersonalShowInfo>();
                    // Fetches "list" again, which gives the array whose length was just checked.
                    JSONArray jsonArray = param.getJSONArray("list");
                    PersonalShowInfo personalShowInfo;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // An element that is not an object throws. Items already added stay, so
                        // the list can be partial while resultCode is "N".
                        JSONObject jo = jsonArray.getJSONObject(i);
                        personalShowInfo = new PersonalShowInfo();

                        // Keys are upper case and must match the reply exactly. This parser reads
                        // TRAIN_TRAINEE_PK and LIKENUM, which the popularity-list parser does not.
                        personalShowInfo.setVOICE_ID(isEmptyValues(jo, "VOICE_ID"));
                        personalShowInfo.setRECRUIT_NAME(isEmptyValues(jo, "RECRUIT_NAME"));
                        personalShowInfo.setPHONE(isEmptyValues(jo, "PHONE"));
                        personalShowInfo.setTRAIN_TRAINEE_PK(isEmptyValues(jo, "TRAIN_TRAINEE_PK"));
                        personalShowInfo.setLIKENUM(isEmptyValues(jo, "LIKENUM"));
                        personalShowInfo.setSIGNATURE(isEmptyValues(jo, "SIGNATURE"));
                        personalShowInfo.setLIKEFLAG(isEmptyValues(jo, "LIKEFLAG"));
                        personalShowInfo.setPK_SERIAL(isEmptyValues(jo, "PK_SERIAL"));
                        personalShowInfo.setPHOTO_ID1(isEmptyValues(jo, "PHOTO_ID1"));
                        personalShowInfo.setPHOTO_ID2(isEmptyValues(jo, "PHOTO_ID2"));
                        personalShowInfo.setPHOTO_ID3(isEmptyValues(jo, "PHOTO_ID3"));
                        personalShowInfo.setRANKING(isEmptyValues(jo, "RANKING"));

                        rspInfo.personalShowInfoList.add(personalShowInfo);
                    }
                }
            }
        } catch (JSONException e) {
            rspInfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspInfo;
    }
}
