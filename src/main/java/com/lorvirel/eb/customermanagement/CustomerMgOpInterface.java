package com.lorvirel.eb.customermanagement;

/**
 * Each method returns nothing. The outcome arrives later as a CustomerMgEvent through
 * EventsHandler.
 */
public interface CustomerMgOpInterface {

    /**
     * 查询该保险服务专员工号是否存在
     * @param efsUserId
     * @param empNo 保险服务专员工号
     */
    void getStaffInfoByEmpNo(String efsUserId, String empNo);

    /**
     * 保险服务专员工号绑定
     * @param efsUserId
     * @param empNo 保险服务专员工号
     * @param bindType 绑定类型
     */
    void bindStaffInfo(String efsUserId, String empNo, String bindType);

    /**
     * 查询客户是否已绑定保险服务专员
     * @param efsUserId
     */
    void checkBindStatus(String efsUserId);

    /**
     * 查询客户保单详情
     *
     * @param policyNo
     */
    public void policyDetailQuery(String policyNo);
}
