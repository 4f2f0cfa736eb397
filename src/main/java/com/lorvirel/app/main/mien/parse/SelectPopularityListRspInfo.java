/*
 * Parses the popularity-list reply into a result code, a message and a list of PersonalShowInfo,
 * one per element of param.list. It uses the same entry class as the personal-show reply but reads
 * a different set of keys.
 */
package com.lorvirel.app.main.mien.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPopularityListRspInfo extends JsonRspInfo {

    /**
     * Null when "list" is absent, null or empty, so callers must test for null rather than for
     * size zero.
     */
    public ArrayList<PersonalShowInfo> personalShowInfoList;

    public static SelectPopularityListRspInfo parseJson(String sourceRspString) {
        SelectPopularityListRspInfo rspInfo = new SelectPopularityListRspInfo();
        try {
            JSONObject all = new JSONObject(sourceRspString);
            JSONObject param = all.getJSONObject("param");
            rspInfo.resultCode = getResultCode(param);
            rspInfo.resultMsg = getResultMsg(param);

            if (!param.isNull("list")) {
                JSONArray array = param.getJSONArray("list");
                if (array.length() > 0) {
                    rspInfo.personalShowInfoList = new ArrayList<PersonalShowInfo>();
                    // Re-reads "list", which gives the array whose length was just checked.
                    JSONArray jsonArray = param.getJSONArray("list");
                    PersonalShowInfo personalShowInfo;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // A non-object element throws here. Entries already added remain, so a
                        // partial list can come with resultCode "N".
                        JSONObject jo = jsonArray.getJSONObject(i);
                        personalShowInfo = new PersonalShowInfo();

                        personalShowInfo.setVOICE_ID(isEmptyValues(jo, "VOICE_ID"));
                        personalShowInfo.setRECRUIT_NAME(isEmptyValues(jo, "RECRUIT_NAME"));
                        personalShowInfo.setPHONE(isEmptyValues(jo, "PHONE"));
                        // Unlike the personal-show parser, this one fills EMP_NO, PK_SERIAL_SHOW
                        // and THUMBCOUNT, and never sets TRAIN_TRAINEE_PK or LIKENUM.
                        personalShowInfo.setEMP_NO(isEmptyValues(jo, "EMP_NO"));
                        personalShowInfo.setSIGNATURE(isEmptyValues(jo, "SIGNATURE"));
                        personalShowInfo.setPK_SERIAL(isEmptyValues(jo, "PK_SERIAL"));
                        personalShowInfo.setPK_SERIAL_SHOW(isEmptyValues(jo, "PK_SERIAL_SHOW"));
                        personalShowInfo.setPHOTO_ID1(isEmptyValues(jo, "PHOTO_ID1"));
                        personalShowInfo.setPHOTO_ID2(isEmptyValues(jo, "PHOTO_ID2"));
                        personalShowInfo.setPHOTO_ID3(isEmptyValues(jo, "PHOTO_ID3"));
                        personalShowInfo.setLIKEFLAG(isEmptyValues(jo, "LIKEFLAG"));
                        personalShowInfo.setRANKING(isEmptyValues(jo, "RANKING"));
                        personalShowInfo.setTHUMBCOUNT(isEmptyValues(jo, "THUMBCOUNT"));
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
