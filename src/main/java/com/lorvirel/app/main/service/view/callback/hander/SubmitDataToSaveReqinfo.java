/*
 * Holds the eight string arguments of a submitDataToSave request and turns them into a JSON
 * request string. The first five keys match those of the getPdfFile request, with policyNos, photo
 * and nameImg added. getJson copies every field into a param object and lets JsonReqInfo.putJson
 * combine it with the method name. It then returns the outer object's text.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitDataToSaveReqinfo extends JsonReqInfo {

    /**
     * Method name handed to putJson along with the param object.
     */
    public static final String METHOD_NAME = "submitDataToSave";

    public static final String PARAM_NAME_policyNo = "policyNo";
    public static final String PARAM_NAME_productName  = "productName";
    public static final String PARAM_NAME_premDueDate   = "premDueDate";
    public static final String PARAM_NAME_alreadyPrem = "alreadyPrem";
    public static final String PARAM_NAME_questionnaire = "questionnaire";
    public static final String PARAM_NAME_policyNos = "policyNos";
    public static final String PARAM_NAME_photo = "photo";
    public static final String PARAM_NAME_nameImg = "nameImg";

    public String policyNo;
    public String productName;
    public String premDueDate;
    public String alreadyPrem;
    public String questionnaire;
    public String policyNos;
    public String photo;
    public String nameImg;

    public SubmitDataToSaveReqinfo(String policyNo, String productName, String premDueDate, String alreadyPrem, String questionnaire, String policyNos, String photo, String nameImg) {
        this.policyNo = policyNo;
        this.productName = productName;
        this.premDueDate = premDueDate;
        this.alreadyPrem = alreadyPrem;
        this.questionnaire = questionnaire;
        this.policyNos = policyNos;
        this.photo = photo;
        this.nameImg = nameImg;
    }

    /**
     * All eight fields are read from the argument, so a null argument throws a
     * NullPointerException before any JSON is built.
     */
    public static String getJson(Context ctx, SubmitDataToSaveReqinfo getPdfFileReqinfo) {
        try {
            JSONObject req = new JSONObject();
            JSONObject param = new JSONObject();
            // org.json drops keys given a null value, so unset fields are missing from param
            // rather than sent as null.
            param.put(PARAM_NAME_policyNo, getPdfFileReqinfo.policyNo);
            param.put(PARAM_NAME_productName, getPdfFileReqinfo.productName);
            param.put(PARAM_NAME_premDueDate, getPdfFileReqinfo.premDueDate);
            param.put(PARAM_NAME_alreadyPrem, getPdfFileReqinfo.alreadyPrem);
            param.put(PARAM_NAME_questionnaire, getPdfFileReqinfo.questionnaire);
            param.put(PARAM_NAME_policyNos, getPdfFileReqinfo.policyNos);
            param.put(PARAM_NAME_photo, getPdfFileReqinfo.photo);
            param.put(PARAM_NAME_nameImg, getPdfFileReqinfo.nameImg);
            JsonReqInfo.putJson(ctx, req, METHOD_NAME, param);
            return req.toString();
        } catch (JSONException e) {
            // A JSONException is rethrown as a RuntimeException, so callers never receive a
            // partial string.
            throw new RuntimeException(e);
        }
    }

}
