/*
 * Builds the request body for publishPersonalShow. getJson copies the trainee key, three photo
 * file ids, the signature, the voice file id and trainNo into params, passes them with the method
 * name to the inherited putJson, and returns the outer object's text. UpdateCadetStyleReqInfo
 * sends the same fields except trainNo.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPersonalShowReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "publishPersonalShow";
    public String trainTraineePk;
    public String photo1FileId;
    public String photo2FileId;
    public String photo3FileId;
    public String signature;
    public String voiceFileId;
    public String trainNo;

    /**
     * trainNo comes first here but last in the request, while the other six parameters follow
     * field order.
     */
    public PublishPersonalShowReqInfo(String trainNo, String trainTraineePk, String photo1FileId, String photo2FileId, String photo3FileId, String signature, String voiceFileId) {
        this.trainTraineePk = trainTraineePk;
        this.photo1FileId = photo1FileId;
        this.photo2FileId = photo2FileId;
        this.photo3FileId = photo3FileId;
        this.signature = signature;
        this.voiceFileId = voiceFileId;
        this.trainNo = trainNo;
    }

    public static String getJson(Context context, PublishPersonalShowReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            // A null field is left out of params rather than sent as JSON null, because org.json's
            // put removes the key when the value is null.
            params.put("trainTraineePk", reqInfo.trainTraineePk);
            params.put("photo1FileId", reqInfo.photo1FileId);
            params.put("photo2FileId", reqInfo.photo2FileId);
            params.put("photo3FileId", reqInfo.photo3FileId);
            params.put("signature", reqInfo.signature);
            params.put("voiceFileId", reqInfo.voiceFileId);
            params.put("trainNo", reqInfo.trainNo);
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
