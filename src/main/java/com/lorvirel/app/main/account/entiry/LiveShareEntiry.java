/*
 * Serializable row for a live-stream share ranking, holding branch, rank, name, avatar and invite
 * count, all as strings. Because ranking and inviteNum are strings, callers must parse them before
 * comparing them as numbers.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

/**
 * 直播分享排名实体
 */
public class LiveShareEntiry implements Serializable {
    /**
     * Fixed version id that Java serialization checks when reading an instance back. Changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 6553445L;
	private String branchName;	//机构
	private String ranking;			//排名
	private String name;				//姓名
	private String headimg;			//头像
	private String inviteNum;		//邀请人数

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * For example, branch "A", ranking "1", name "B", headimg null and inviteNum "5" give
     * LiveShareEntiry{branchName='A', ranking='1', name='B', headimg='null', inviteNum='5'}; null
     * fields print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "LiveShareEntiry{" +
                "branchName='" + branchName + '\'' +
                ", ranking='" + ranking + '\'' +
                ", name='" + name + '\'' +
                ", headimg='" + headimg + '\'' +
                ", inviteNum='" +  inviteNum + '\'' +
                '}';
    }
}
