/*
 * Holds one channel's basic settings. The shared wrapper supplies code, status and message, and
 * the nested DataBean carries the channel itself, filled field by field through its setters.
 */
package com.lorvirel.app.third.televiselive.request;

import java.io.Serializable;

/**
 * 频道基本设置接口（live/v3/channel/basic/get）的返回。
 */
public class PolyvLiveClassBaseSeting extends PolyvLiveClassResponse<PolyvLiveClassBaseSeting.DataBean> {

	/**
	 * 频道基本信息。
	 */
	public static class DataBean implements Serializable {

		/**
		 * Every field, including startTime and status, is a String, so any parsing into dates or
		 * states is left to the caller. Fields that are never set stay null.
		 */
		private String channelId;
		private String name;
		private String publisher;
		private String coverImg;
		private String startTime;
		private String status;
		private String desc;

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPublisher() {
			return publisher;
		}

		public void setPublisher(String publisher) {
			this.publisher = publisher;
		}

		public String getCoverImg() {
			return coverImg;
		}

		public void setCoverImg(String coverImg) {
			this.coverImg = coverImg;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

	}

}
