/*
 * Holds a reply body and a status code. The codes are HTTP statuses, except -1, which HttpPostOp
 * uses for exceptions. content is null unless the code is 200.
 */
package com.lorvirel.eb.common.http;

public class RspInfo {
    public String content;
    public int    code;
    
    public static final int HTTP_REQ_OK = 200;	
    public static final int HTTP_REQ_LOGIN_DISABLE = 401;
    /**
     * Negative, so it can never clash with a real HTTP status.
     */
    public static final int HTTP_REQ_NETWORK_ERROR = -1;
    public static final int HTTP_REQ_PARAM_ERROR   =  400;
    public static final int HTTP_REQ_403_ERROR   =  403;	
    public static final int HTTP_REQ_SERVER_ERROR   =  500;
    
    public RspInfo(String content, int code) {
        this.content = content;
        this.code = code;
    }
}
