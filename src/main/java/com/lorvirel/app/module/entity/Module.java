/*
 * Serializable bean describing one module entry: its name, description, icon, how and with what
 * parameter it is launched, whether login is needed, its order, and several display and reserved
 * fields. All fields are set and read through plain getters and setters with no checks, and
 * toString lists every field.
 */
package com.lorvirel.app.module.entity;

import java.io.Serializable;

public class Module implements Serializable{


    /**
     * Fixed at 1, so stored or passed instances stay readable only while this value and the field
     * layout stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String constants for run types; moduleRunType is a plain String, so nothing in this class
     * ties it to these values.
     */
    public static final String RUN_TYPE_LOCAL           = "RUN_LOCAL";
    public static final String RUN_TYPE_URL             = "RUN_URL";
    public static final String RUN_TYPE_APP             = "RUN_APP";
    public static final String RUN_TYPE_RUN_OTHER       = "RUN_OTHER";
    public static final String RUN_TYPE_RUN_TWO         = "RUN_TWO";

    private String moduleName;
    private String moduleDesc;
    private String moduleIconUrl;
    /**
     * The icon data is kept as a String, not a byte array.
     */
    private String moduleIconByte;
    private String moduleRunType;//内部，外部应用、H5、App订阅、更多；
    private String moduleRunUrl;//运行参数，，【运行类型】程序的包名|http：//***|空|fundList|renewalList
    /**
     * An int, so an instance that was never set reads 0.
     */
    private int moduleNeedLogin;//是否需要登陆，0不需要、1需要
    private String moduleCode;
    /**
     * Defaults to 0 when unset, the same as the first position.
     */
    private int moduleOrder;//排序，从0开始增
    /**
     * Only the packed string is stored here, in the key, type and value format noted above;
     * splitting it into typed values happens outside this class.
     */
    private String moduleOther;//加参用【key1#2！哈哈|key2#2#2|key3#25.0】key值|类型1 String 2 Int 3 double|值；

    private String moduleShowTitle;//，是否使用了自定义标题【0表示使用默认名；1表示代界面顶部标题图片；2表示使用模块自定义文字标题】
    private String moduleSellTime;//主动联系时间[周一：08：00#周二：08：00]
    private String moduleSellCounts;//卖出个数
    private String moduleId;//后台对应请求模块参数：【hotProduct】
    /**
     * Width and height are strings, so they must be parsed before they can be used as numbers.
     */
    private String moduleIconWidth;//图片宽度
    private String moduleIconHeight;//图片长度


    /**
     * Reserved strings with no meaning given in this class; they are carried through getters,
     * setters and toString like every other field.
     */
    private String moduleReserve1;//预留字段1
    private String moduleReserve2;//预留字段2
    private String moduleReserve3;//预留字段3

    public String getModuleIconWidth() {
        return moduleIconWidth;
    }

    public void setModuleIconWidth(String moduleIconWidth) {
        this.moduleIconWidth = moduleIconWidth;
    }

    public String getModuleIconHeight() {
        return moduleIconHeight;
    }

    public void setModuleIconHeight(String moduleIconHeight) {
        this.moduleIconHeight = moduleIconHeight;
    }

    public String getModuleReserve1() {
        return moduleReserve1;
    }

    public void setModuleReserve1(String moduleReserve1) {
        this.moduleReserve1 = moduleReserve1;
    }

    public String getModuleReserve2() {
        return moduleReserve2;
    }

    public void setModuleReserve2(String moduleReserve2) {
        this.moduleReserve2 = moduleReserve2;
    }

    public String getModuleReserve3() {
        return moduleReserve3;
    }

    public void setModuleReserve3(String moduleReserve3) {
        this.moduleReserve3 = moduleReserve3;
    }

    public String getModuleShowTitle() {
        return moduleShowTitle;
    }

    public void setModuleShowTitle(String moduleShowTitle) {
        this.moduleShowTitle = moduleShowTitle;
    }

    public String getModuleSellTime() {
        return moduleSellTime;
    }

    public void setModuleSellTime(String moduleSellTime) {
        this.moduleSellTime = moduleSellTime;
    }

    public String getModuleSellCounts() {
        return moduleSellCounts;
    }

    public void setModuleSellCounts(String moduleSellCounts) {
        this.moduleSellCounts = moduleSellCounts;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }

    public void setModuleDesc(String moduleDesc) {
        this.moduleDesc = moduleDesc;
    }

    public String getModuleIconUrl() {
        return moduleIconUrl;
    }

    public void setModuleIconUrl(String moduleIconUrl) {
        this.moduleIconUrl = moduleIconUrl;
    }

    public String getModuleIconByte() {
        return moduleIconByte;
    }

    public void setModuleIconByte(String moduleIconByte) {
        this.moduleIconByte = moduleIconByte;
    }

    public String getModuleRunType() {
        return moduleRunType;
    }

    public void setModuleRunType(String moduleRunType) {
        this.moduleRunType = moduleRunType;
    }

    public String getModuleRunUrl() {
        return moduleRunUrl;
    }

    public void setModuleRunUrl(String moduleRunUrl) {
        this.moduleRunUrl = moduleRunUrl;
    }

    public int getModuleNeedLogin() {
        return moduleNeedLogin;
    }

    public void setModuleNeedLogin(int moduleNeedLogin) {
        this.moduleNeedLogin = moduleNeedLogin;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleOther() {
        return moduleOther;
    }

    /**
     * The order getter and setter sit between the moduleOther accessors; the field order in
     * toString does not follow the accessor order.
     */
    public int getModuleOrder() {
        return moduleOrder;
    }

    public void setModuleOrder(int moduleOrder){
        this.moduleOrder=moduleOrder;
    }

    public void setModuleOther(String moduleOther) {
        this.moduleOther = moduleOther;
    }

    /**
     * String fields are wrapped in single quotes and int fields are not; a null string field
     * prints as null.
     */
    @Override
    public String toString() {
        return "Module{" +
                "moduleName='" + moduleName + '\'' +
                ", moduleDesc='" + moduleDesc + '\'' +
                ", moduleIconUrl='" + moduleIconUrl + '\'' +
                ", moduleIconByte='" + moduleIconByte + '\'' +
                ", moduleRunType='" + moduleRunType + '\'' +
                ", moduleRunUrl='" + moduleRunUrl + '\'' +
                ", moduleNeedLogin=" + moduleNeedLogin +
                ", moduleCode='" + moduleCode + '\'' +
                ", moduleOrder=" + moduleOrder +
                ", moduleOther='" + moduleOther + '\'' +
                ", moduleShowTitle='" + moduleShowTitle + '\'' +
                ", moduleSellTime='" + moduleSellTime + '\'' +
                ", moduleSellCounts='" + moduleSellCounts + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", moduleIconWidth='" + moduleIconWidth + '\'' +
                ", moduleIconHeight='" + moduleIconHeight + '\'' +
                ", moduleReserve1='" + moduleReserve1 + '\'' +
                ", moduleReserve2='" + moduleReserve2 + '\'' +
                ", moduleReserve3='" + moduleReserve3 + '\'' +
                '}';
    }
}
