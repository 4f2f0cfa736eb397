/*
 * Holds the five string arguments of a getPdfFile request and serializes them into a JSON request
 * string. getJson fills a param object from the fields and lets JsonReqInfo.putJson combine it
 * with the method name and context into the outer object. It then returns that outer object's
 * text.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPdfFileReqinfo  extends JsonReqInfo {

    /**
     * Method name handed to putJson along with the param object.
     */
    public static final String METHOD_NAME = "getPdfFile";

    public static final String PARAM_NAME_policyNo = "policyNo";
    public static final String PARAM_NAME_productName  = "productName";
    public static final String PARAM_NAME_premDueDate   = "premDueDate";
    public static final String PARAM_NAME_alreadyPrem = "alreadyPrem";
    public static final String PARAM_NAME_questionnaire = "questionnaire";

    public String policyNo;
    public String productName;
    public String premDueDate;
    public String alreadyPrem;
    public String questionnaire;

    public GetPdfFileReqinfo(String policyNo, String productName, String premDueDate, String alreadyPrem, String questionnaire) {
        this.policyNo = policyNo;
        this.productName = productName;
        this.premDueDate = premDueDate;
        this.alreadyPrem = alreadyPrem;
        this.questionnaire = questionnaire;
    }

    public static String getJson(Context ctx, GetPdfFileReqinfo getPdfFileReqinfo) {
        try {
            JSONObject req = new JSONObject();
            JSONObject param = new JSONObject();
            // org.json drops a key whose value is null, so any null field is left out of param
            // rather than sent as null.
            param.put(PARAM_NAME_policyNo, getPdfFileReqinfo.policyNo);
            param.put(PARAM_NAME_productName, getPdfFileReqinfo.productName);
            param.put(PARAM_NAME_premDueDate, getPdfFileReqinfo.premDueDate);
            param.put(PARAM_NAME_alreadyPrem, getPdfFileReqinfo.alreadyPrem);
            param.put(PARAM_NAME_questionnaire, getPdfFileReqinfo.questionnaire);
            JsonReqInfo.putJson(ctx, req, METHOD_NAME, param);
            return req.toString();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers see a RuntimeException instead of
            // a null or partial string.
            throw new RuntimeException(e);
        }
    }

}
