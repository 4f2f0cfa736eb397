package com.lorvirel.app.main.account.op;

/**
 * 描述：附近营服操作接口
 *
 */
public interface NearOpInterface {

    /**
     * 查询用户所在城市所有营服信息
     * @param cityName  城市名称
     * @param keyValue   查询关键字
     */
    public void querySpecCityBranchInfo(String cityName, String keyValue);

    /**
     * 查询当前定位附近营服信息
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void queryNearCityBranchInfo(double longitude, double latitude);

    /**
     * 查询指定营服下属医院
     * @param companyNo 营服代码
     */
    public void querySpecBranchHospital(String companyNo);

    /**
     * 根据传入的经纬度，该方法可返回当前可读的地址信息
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void queryAddress(double longitude, double latitude);
}
