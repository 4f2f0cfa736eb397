package com.lorvirel.eb.policy.event;

/**
 * Carries the mobile number, a string flag and the OTP code from the get-OTP step, tagged with
 * event type 2010.
 */
public class PolicyOnloadGetOtpEvent extends PolicyEvent {
    private String flag;
    private String otpCode; //验证码 ;
    private String mobileNo;

    /**
     * The parameter order is mobileNo, flag, otpCode, which differs from the field declaration
     * order. All three are strings, so swapped arguments compile without error.
     */
    public PolicyOnloadGetOtpEvent(String mobileNo, String flag, String otpCode) {
        super(CLIENT_EVENT_POLICY_ONLOAD_GET_OTP_FINISH);
        this.mobileNo = mobileNo;
        this.flag = flag;
        this.otpCode = otpCode;
    }

    public String getFlag() {
        return flag;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOtpCode() {
        return otpCode;
    }

}
