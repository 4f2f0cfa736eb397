/*
 * Builds the request body for the likeTrainee call. getJson copies the four identifiers into a
 * params object and hands it, with the method name, to the inherited putJson. It then returns the
 * outer object as text.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeTraineeReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "likeTrainee";
    public String likeRecruitNo;
    public String voteLikeRecruitNo;
    public String voteShowNo;
    public String trainNo;

    /**
     * trainNo comes first here but is written last in the request, and all four parameters are
     * strings, so swapped arguments still compile.
     */
    public LikeTraineeReqInfo(String trainNo, String likeRecruitNo, String voteLikeRecruitNo, String voteShowNo) {
        this.likeRecruitNo = likeRecruitNo;
        this.voteLikeRecruitNo = voteLikeRecruitNo;
        this.voteShowNo = voteShowNo;
        this.trainNo = trainNo;
    }

    public static String getJson(Context context, LikeTraineeReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("likeRecruitNo", reqInfo.likeRecruitNo);
            params.put("voteLikeRecruitNo", reqInfo.voteLikeRecruitNo);
            params.put("voteShowNo", reqInfo.voteShowNo);
            params.put("trainNo", reqInfo.trainNo);
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers of getJson need no try block and
            // see the failure as a RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
