/*
 * Holds the four values of a chat request; each PARAM_ constant gives the key name for one field,
 * and the fields are set once in the constructor with no accessors.
 */
package com.lorvirel.app.third.onlineservice.json;

public class ApiChatReqInfo {
    public final static String PARAM_s = "s";
    public final static String PARAM_question = "question";
    public final static String PARAM_clientId = "clientId";
    public final static String PARAM_accessToken = "accessToken";
    private String s;
    private String question;
    private String clientId;
    private String accessToken;
    public ApiChatReqInfo(String s, String question, String clientId, String accessToken){
        this.s = s;
        this.question = question;
        this.clientId = clientId;
        this.accessToken = accessToken;
    }
}
