/*
 * Share-callback listener that reports outcomes with a toast on the application context:
 * completion shows a success message, an error shows a failure message, while cancellation and
 * doComplete do nothing.
 */
package com.lorvirel.eb.common.wxshare;

import android.widget.Toast;

import com.lorvirel.eb.application.MainApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        Toast.makeText(MainApplication.context, "分享成功。", Toast.LENGTH_SHORT).show();
    }

    protected void doComplete(JSONObject values) {

    }
    
    @Override
    public void onError(UiError e) {
       Toast.makeText(MainApplication.context, "分享失败。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
            		
    }      
};
