/*
 * Plain bean for one branch office location, holding its key, code, name, address and coordinates
 * as strings with no validation; unlike the event classes beside it, it extends nothing.
 */
package com.lorvirel.app.main.account.event;

public class AddressList {
    private String addressId;//主键
    private String branchCode;//分支机构代码
    private String branchName;//分支机构名称
    private String branchAddress;//分支机构详细地址
    /**
     * Latitude and longitude are strings, so numeric use needs a parse by the caller, which fails
     * on null or non-numeric text.
     */
    private String lat;//分支机构纬度
    private String lng;//分支机构经度

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }
}
