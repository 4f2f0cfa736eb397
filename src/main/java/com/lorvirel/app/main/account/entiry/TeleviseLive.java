/*
 * Serializable record of one live broadcast and its replay, with a getter and setter per field and
 * no checks. Dates, times, status and yes/no flags such as subscribe and isOld are Strings kept as
 * set, and watchTime is the only numeric field.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 直播信息
public class TeleviseLive implements Serializable {

	/**
	 * A declared serialVersionUID keeps Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * startTime and startDate are separate Strings; nothing here joins them or checks them against
	 * endDate.
	 */
	private String startTime;	//开始时间
	private String position;	//位置
	private String author;	//主讲
	private String startDate;	//开始日期
	private String title;	//标题
	private String picUrl;	//封面图
	private String status;	//状态
	private String endDate;	//结束日期
	private String channelNo;	//频道号
	private String videoId;	//回放视频ID
	private String subscribe;	//是否已预约
	private String liveKey;	//直播标识
	private String isOld;	//是否往期
	/**
	 * As an int, watchTime starts at 0 rather than null, so an unset value can't be told apart
	 * from zero time watched.
	 */
	private int watchTime;	//观看时长

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(String subscribe) {
		this.subscribe = subscribe;
	}

	public String getLiveKey() {
		return liveKey;
	}

	public void setLiveKey(String liveKey) {
		this.liveKey = liveKey;
	}

	public String getIsOld() {
		return isOld;
	}

	public void setIsOld(String isOld) {
		this.isOld = isOld;
	}

	public int getWatchTime() {
		return watchTime;
	}

	public void setWatchTime(int watchTime) {
		this.watchTime = watchTime;
	}

}
