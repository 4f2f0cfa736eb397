/*
 * One row of a ranking, held as eight string fields with plain getters and setters and no logic,
 * and Serializable as a whole.
 */
package com.lorvirel.app.main.mien.entiry;

import java.io.Serializable;

/**
 * 点赞排行中的一行（queryLikeRanking 的 list 元素）。
 */
public class LikeRankingInfo implements Serializable {

	/**
	 * Counts, rank and ids are all strings, so a caller that sorts or adds must parse them and
	 * handle empty or non-numeric values itself.
	 */
	private String thumbCount;
	/**
	 * TRIAN_NO and TTPK_LIKED are used as spelled in both the field names and the accessor names.
	 */
	private String TRIAN_NO;
	private String TTPK_LIKED;
	private String branchName;
	private String recruitName;
	private String empNo;
	private String ranking;
	private String branchCode;

	public String getThumbCount() {
		return thumbCount;
	}

	public void setThumbCount(String thumbCount) {
		this.thumbCount = thumbCount;
	}

	public String getTRIAN_NO() {
		return TRIAN_NO;
	}

	public void setTRIAN_NO(String TRIAN_NO) {
		this.TRIAN_NO = TRIAN_NO;
	}

	public String getTTPK_LIKED() {
		return TTPK_LIKED;
	}

	public void setTTPK_LIKED(String TTPK_LIKED) {
		this.TTPK_LIKED = TTPK_LIKED;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getRecruitName() {
		return recruitName;
	}

	public void setRecruitName(String recruitName) {
		this.recruitName = recruitName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

}
