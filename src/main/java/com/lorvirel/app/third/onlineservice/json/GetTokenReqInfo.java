/*
 * Holds an app id and a secret, with PARAM_ constants naming their request keys; nothing here
 * reads the fields.
 */
package com.lorvirel.app.third.onlineservice.json;

public class GetTokenReqInfo {
    public final static String PARAM_appId = "appId";
    public final static String PARAM_secret = "secret";
    private String appId;
    private String secret;

    public GetTokenReqInfo(String appId, String secret ){
        this.appId = appId;
        this.secret = secret;
    }

}
