/*
 * Builds the body that submits a service rating: a flat object with the call event id and three
 * evaluation values, general, question and attitude, copied from the fields as given.
 */
package com.lorvirel.app.third.onlineservice.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceevaluationReqInfo extends JsonReqInfo{

    private String calleventId;
    private String generalEvaluation;
    private String questionEvaluation;
    private String attitudeEvaluation;

    /**
     * The four values are stored with no checks; a null argument leaves its key out of the JSON,
     * since JSONObject.put with a null value removes the key.
     */
    public ServiceevaluationReqInfo( String calleventId,String generalEvaluation,String questionEvaluation,String attitudeEvaluation){
        this.calleventId = calleventId;
        this.generalEvaluation =generalEvaluation;
        this.questionEvaluation =questionEvaluation;
        this.attitudeEvaluation =attitudeEvaluation;
    }

    /**
     * Returns the flat object; the context is not read, and JSON errors are rethrown as
     * RuntimeException.
     */
    public static String getJson(Context context, ServiceevaluationReqInfo reqInfo){
        try {
            JSONObject postBody = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("calleventId", reqInfo.calleventId);
            msg.put("generalEvaluation",reqInfo.generalEvaluation);
            msg.put("questionEvaluation",reqInfo.questionEvaluation);
            msg.put("attitudeEvaluation",reqInfo.attitudeEvaluation);
            return  msg.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
