/*
 * Shows a toast naming the API method of a failed request, parsed from the string in msg.obj.
 * HttpPostOp posts the original request text here when a call does not return 200, and the toast
 * runs on the thread that created this Handler.
 */
package com.lorvirel.app.common.http;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起post ,http请求结果响应处理
 */
public class CommonEventHandler extends Handler{

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        /**
         * 返回的是回调的json字符串
         */
        String rspInfo = (String) msg.obj;
        LorviRelLog.logError("CommonEventHandler -rspInfo="+rspInfo);

        /*{"msg":{"method":"mas.hpy.upforget.forgetPwd","detail":"","flag":"E0021","cause":""},
                "error":{"errorcode":105,"errormsg":"参数：空"}
        }*/

        try {
            String text = "";
                // Both a null reference and the literal text "null" take this else branch, giving
                // the toast "method null error".
                if (!"null".equals(rspInfo) && rspInfo != null) {
                    JSONObject jsonObject = new JSONObject(rspInfo);
                    if (!jsonObject.isNull("msg")) {
                        jsonObject = jsonObject.getJSONObject("msg");
                    }
                        // For {"msg":{"method":"a.b"}} the text is "method a.b error"; a missing
                        // method key throws and reaches the catch toast.
                        text = "method " + jsonObject.getString("method") + " error";
                }else{
                    text = "method "+ rspInfo +" error";
                }
            ToastUtil.toast(text);
        } catch (JSONException e) {
            ToastUtil.toast("data-"+rspInfo+" error");
            e.printStackTrace();
        }

    }
}
