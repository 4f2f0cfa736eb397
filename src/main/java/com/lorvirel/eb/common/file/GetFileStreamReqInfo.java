/*
 * Builds the JSON request text for a "getFileStream" call that names one file id. The result has a
 * top-level "msg" object holding version, type 3, the method name and a "param" object with
 * fileId, roughly {"msg":{"type":3,"method":"getFileStream","param":{"fileId":"42"},...}}.
 */
package com.lorvirel.eb.common.file;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFileStreamReqInfo extends JsonReqInfo {
    public static final int TYPE_VALUE = 3;

    private static final String METHOD_NAME = "getFileStream";
    private static final String PARAM_NAME_FILE_ID = "fileId";

    private String fileId;

    public GetFileStreamReqInfo(String fileId) {
        this.fileId = fileId;
    }

    public static String getJson(Context context, GetFileStreamReqInfo req) {
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", TYPE_VALUE);

            msg.put("method", METHOD_NAME);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_FILE_ID, req.fileId);
            msg.put("param", param);
            jsonO.put("msg", msg);
            return jsonO.toString();
        } catch (JSONException ex) {
            // Turns the checked JSONException into an unchecked one, so callers do not need to
            // handle it.
            throw new RuntimeException(ex);
        }
    }
}
