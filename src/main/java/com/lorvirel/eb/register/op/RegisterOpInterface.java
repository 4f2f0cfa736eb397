/*
 * Lists the ten registration requests; every method returns void, so results reach callers by some
 * other path, and RegisterHttpPostOp carries out each one with a single JSON POST.
 */
package com.lorvirel.eb.register.op;

public interface RegisterOpInterface {

    //根据手机号查用户信息
    void checkMobileNoUsed(String mobleNo, String deviceId);

    //发验证码（带图形验证码）
    void sendSmsCode7(String graphicCode, String mobleNo, String bizType);

    //发验证码
    void sendSmsCode(String mobleNo, String bizType);

    //记录注册开始时间
    void timeInterval(String startTime);

    //调注册接口
    void saveRegInfo(String password, String adSrc);

    //语音验证码
    void sendCallCode(String mobleNo);

    //查询员工信息
    void queryEmployeeInfo(String empId);

    //校验内勤码
    void checkCode(String otpCode, String empId, String mobileNo);

    //获取图形验证码
    void getGraphicCode();

    //校验图形验证码
    void checkGraphicCode(String graphicCode, String mobileNo);
}
