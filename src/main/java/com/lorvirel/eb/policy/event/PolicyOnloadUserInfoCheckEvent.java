package com.lorvirel.eb.policy.event;

/**
 * Carries the result of the onload user-info check, tagged with event type 2009: a flag, a
 * mobileIsSame string, and msg holding the error text.
 */
public class PolicyOnloadUserInfoCheckEvent extends PolicyEvent {

    private String flag;
    private String mobileIsSame;
    private String msg; //异常信息

    /**
     * The parameters run flag, mobileIsSame, msg. All three are strings, so the order must be kept
     * by hand, because the compiler cannot catch a swap.
     */
    public PolicyOnloadUserInfoCheckEvent(String flag, String mobileIsSame, String msg) {
        super(CLIENT_EVENT_POLICY_ONLOAD_USER_INFO_CHECK_FINISH);
        this.flag = flag;
        this.msg = msg;
        this.mobileIsSame = mobileIsSame;
    }

    public String getFlag() {
        return flag;
    }

    public String getMobileIsSame() {
        return mobileIsSame;
    }

    public String getMsg() {
        return msg;
    }
}
