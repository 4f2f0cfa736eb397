/*
 * Serializable holder for a set of per-module version strings, one String field per screen section
 * plus a separate version field. It has no logic of its own: values come in through the setters
 * and go out through the getters, and toString prints them all. Nothing here parses, compares or
 * checks the values, so any comparison of versions happens in whatever code reads this object. An
 * instance stays mutable after it is filled, so callers that keep it around see later setter
 * calls.
 */
package com.lorvirel.app.module.entity;

import java.io.Serializable;

/**
 * 功能模块对应的XML文件版本号对应的实体类
 * 对应的json解析
 */
public class ModuleVersion implements Serializable{
    /**
     * Fixed at 1L, so a serialized instance still reads back after fields are added or removed.
     * Fields missing from the stream come back as null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every module field below is a plain String that starts as null. The setters store whatever
     * they are given, so an empty string, a non-numeric value or null all pass through unchanged.
     */
    private String welcomeAdFiles;//启动页
    private String popupScreenAd;//弹屏
    private String salemanAlert;//业代提示
    private String commonActivity;//公共活动
    private String homeTopBanner;//首页 上
    private String homeProduct;//热门产品
    private String homeHotProduct;//向上滑热门产品
    private String homeBtmBanner;//首页 下
    private String messageActivity;//消息活动
    private String serverItems;//站点服务
    private String agentServiceItem;//我的服务-》业务服务
    private String peopleExclusiveService;//我的服务-》专属服务
    private String healthTopBanner;//健康上
    private String healthFourGrid;//健康四宫格
    private String healthBotmFiles;//健康下
    private String healthTestItems;//健康小测
    private String healthScrollText;//健康滚屏
    private String conductItems;//我的服务-》热门体检项目
    private String memberItems;//我的服务-》会员服务
    /**
     * The only field without a section label. Like the others it is optional, and it is printed
     * last by toString.
     */
    private String version;

    /**
     * Prints every field in declaration order, including version, wrapped in quotes. A field that
     * was never set shows as 'null'. Because every field appears, a new field must also be added
     * here or it will be missing from log output.
     */
    @Override
    public String toString() {
        return "ModuleVersion{" +
                "welcomeAdFiles='" + welcomeAdFiles + '\'' +
                ", popupScreenAd='" + popupScreenAd + '\'' +
                ", salemanAlert='" + salemanAlert + '\'' +
                ", commonActivity='" + commonActivity + '\'' +
                ", homeTopBanner='" + homeTopBanner + '\'' +
                ", homeProduct='" + homeProduct + '\'' +
                ", homeHotProduct='" + homeHotProduct + '\'' +
                ", homeBtmBanner='" + homeBtmBanner + '\'' +
                ", messageActivity='" + messageActivity + '\'' +
                ", serverItems='" + serverItems + '\'' +
                ", agentServiceItem='" + agentServiceItem + '\'' +
                ", peopleExclusiveService='" + peopleExclusiveService + '\'' +
                ", healthTopBanner='" + healthTopBanner + '\'' +
                ", healthFourGrid='" + healthFourGrid + '\'' +
                ", healthBotmFiles='" + healthBotmFiles + '\'' +
                ", healthTestItems='" + healthTestItems + '\'' +
                ", healthScrollText='" + healthScrollText + '\'' +
                ", conductItems='" + conductItems + '\'' +
                ", memberItems='" + memberItems + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * The getters return the stored reference directly, so a reader gets null for any module the
     * data never supplied and must handle that itself.
     */
    public String getWelcomeAdFiles() {
        return welcomeAdFiles;
    }

    /**
     * The setters do no trimming or validation, and a later call simply overwrites the earlier
     * value.
     */
    public void setWelcomeAdFiles(String welcomeAdFiles) {
        this.welcomeAdFiles = welcomeAdFiles;
    }

    public String getPopupScreenAd() {
        return popupScreenAd;
    }

    public void setPopupScreenAd(String popupScreenAd) {
        this.popupScreenAd = popupScreenAd;
    }

    public String getSalemanAlert() {
        return salemanAlert;
    }

    public void setSalemanAlert(String salemanAlert) {
        this.salemanAlert = salemanAlert;
    }

    public String getCommonActivity() {
        return commonActivity;
    }

    public void setCommonActivity(String commonActivity) {
        this.commonActivity = commonActivity;
    }

    public String getHomeTopBanner() {
        return homeTopBanner;
    }

    public void setHomeTopBanner(String homeTopBanner) {
        this.homeTopBanner = homeTopBanner;
    }

    public String getHomeProduct() {
        return homeProduct;
    }

    public void setHomeProduct(String homeProduct) {
        this.homeProduct = homeProduct;
    }

    public String getHomeHotProduct() {
        return homeHotProduct;
    }

    public void setHomeHotProduct(String homeHotProduct) {
        this.homeHotProduct = homeHotProduct;
    }

    public String getHomeBtmBanner() {
        return homeBtmBanner;
    }

    public void setHomeBtmBanner(String homeBtmBanner) {
        this.homeBtmBanner = homeBtmBanner;
    }

    public String getMessageActivity() {
        return messageActivity;
    }

    public void setMessageActivity(String messageActivity) {
        this.messageActivity = messageActivity;
    }

    public String getServerItems() {
        return serverItems;
    }

    public void setServerItems(String serverItems) {
        this.serverItems = serverItems;
    }

    public String getAgentServiceItem() {
        return agentServiceItem;
    }

    public void setAgentServiceItem(String agentServiceItem) {
        this.agentServiceItem = agentServiceItem;
    }

    public String getPeopleExclusiveService() {
        return peopleExclusiveService;
    }

    public void setPeopleExclusiveService(String peopleExclusiveService) {
        this.peopleExclusiveService = peopleExclusiveService;
    }

    public String getHealthTopBanner() {
        return healthTopBanner;
    }

    public void setHealthTopBanner(String healthTopBanner) {
        this.healthTopBanner = healthTopBanner;
    }

    public String getHealthFourGrid() {
        return healthFourGrid;
    }

    public void setHealthFourGrid(String healthFourGrid) {
        this.healthFourGrid = healthFourGrid;
    }

    public String getHealthBotmFiles() {
        return healthBotmFiles;
    }

    public void setHealthBotmFiles(String healthBotmFiles) {
        this.healthBotmFiles = healthBotmFiles;
    }

    public String getHealthTestItems() {
        return healthTestItems;
    }

    public void setHealthTestItems(String healthTestItems) {
        this.healthTestItems = healthTestItems;
    }

    public String getHealthScrollText() {
        return healthScrollText;
    }

    public void setHealthScrollText(String healthScrollText) {
        this.healthScrollText = healthScrollText;
    }

    public String getConductItems() {
        return conductItems;
    }

    public void setConductItems(String conductItems) {
        this.conductItems = conductItems;
    }

    public String getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(String memberItems) {
        this.memberItems = memberItems;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static accessor for the serialization constant. It always returns 1L and does not depend on
     * any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
