/*
 * Builds the request body for updateCadetStyle. getJson copies the trainee key, three photo file
 * ids, the signature and the voice file id into params, passes them with the method name to the
 * inherited putJson, and returns the outer object as text. Unlike PublishPersonalShowReqInfo, it
 * carries no trainNo.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCadetStyleReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "updateCadetStyle";
    public String trainTraineePk;
    public String photo1FileId;
    public String photo2FileId;
    public String photo3FileId;
    public String signature;
    public String voiceFileId;

    /**
     * The parameters follow both field order and request order, so each one maps directly onto a
     * JSON key.
     */
    public UpdateCadetStyleReqInfo(String trainTraineePk, String photo1FileId, String photo2FileId, String photo3FileId, String signature, String voiceFileId) {
        this.trainTraineePk = trainTraineePk;
        this.photo1FileId = photo1FileId;
        this.photo2FileId = photo2FileId;
        this.photo3FileId = photo3FileId;
        this.signature = signature;
        this.voiceFileId = voiceFileId;
    }

    public static String getJson(Context context, UpdateCadetStyleReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("trainTraineePk", reqInfo.trainTraineePk);
            // Any null file id or signature is left out of params instead of being sent as null.
            params.put("photo1FileId", reqInfo.photo1FileId);
            params.put("photo2FileId", reqInfo.photo2FileId);
            params.put("photo3FileId", reqInfo.photo3FileId);
            params.put("signature", reqInfo.signature);
            params.put("voiceFileId", reqInfo.voiceFileId);
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
