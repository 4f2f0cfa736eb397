/*
 * Public-field record of one branch's code, name, address, phone and postcode.
 */
package com.lorvirel.app.main.account.entiry;

public class BranchInfo {
     //机构代码
    public String branchCode;
    //机构名称
    public String branchName;
    //地址
    public String address;
    //电话
    public String phone;
    //邮编
    public String postCode;

    /**
     * Sets every field to null, which matches the Java defaults for reference fields.
     */
    public BranchInfo(){
        this.branchCode = null;
        this.branchName =null;
        this.address =null;
        this.phone =null;
        this.postCode =null;
    }
    public BranchInfo(String branchCode,String branchName,String address,String phone,String postCode){
        this.branchCode = branchCode;
        this.branchName =branchName;
        this.address =address;
        this.phone =phone;
        this.postCode =postCode;
    }
}
