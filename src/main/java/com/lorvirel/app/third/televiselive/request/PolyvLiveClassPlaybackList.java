/*
 * Models one page of a channel's playback list. The wrapper's data is a DataBean that holds paging
 * counters and a list of ContentsBean, each describing one recorded video. All of them are mutable
 * beans filled through setters, with no checks linking the counters to the list.
 */
package com.lorvirel.app.third.televiselive.request;

import java.io.Serializable;
import java.util.List;

/**
 * 直播回放列表接口（live/v2/channel/recordFile/{channelId}/playback/list）的返回。
 */
public class PolyvLiveClassPlaybackList extends PolyvLiveClassResponse<PolyvLiveClassPlaybackList.DataBean> {

	/**
	 * 一页回放：页码、条数和本页内容。
	 */
	public static class DataBean implements Serializable {

		/**
		 * The paging counters are ints that read as 0 when unset. Nothing here checks that
		 * contents holds pageSize entries or that startRow and endRow fall within totalItems.
		 */
		private int pageNumber;
		private int pageSize;
		private int totalItems;
		private int startRow;
		private int endRow;
		/**
		 * contents stays null until setContents is called, so readers have to handle null as well
		 * as an empty list.
		 */
		private List<ContentsBean> contents;

		public int getPageNumber() {
			return pageNumber;
		}

		public void setPageNumber(int pageNumber) {
			this.pageNumber = pageNumber;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getTotalItems() {
			return totalItems;
		}

		public void setTotalItems(int totalItems) {
			this.totalItems = totalItems;
		}

		public int getStartRow() {
			return startRow;
		}

		public void setStartRow(int startRow) {
			this.startRow = startRow;
		}

		public int getEndRow() {
			return endRow;
		}

		public void setEndRow(int endRow) {
			this.endRow = endRow;
		}

		public List<ContentsBean> getContents() {
			return contents;
		}

		public void setContents(List<ContentsBean> contents) {
			this.contents = contents;
		}

		/**
		 * 一条回放视频。
		 */
		public static class ContentsBean implements Serializable {

			private String videoId;
			private String videoPoolId;
			private String channelId;
			private String userId;
			private String title;
			private String firstImage;
			/**
			 * duration is a String rather than a number, so its format is whatever the response
			 * supplied, and any arithmetic on it needs parsing first.
			 */
			private String duration;

			public String getVideoId() {
				return videoId;
			}

			public void setVideoId(String videoId) {
				this.videoId = videoId;
			}

			public String getVideoPoolId() {
				return videoPoolId;
			}

			public void setVideoPoolId(String videoPoolId) {
				this.videoPoolId = videoPoolId;
			}

			public String getChannelId() {
				return channelId;
			}

			public void setChannelId(String channelId) {
				this.channelId = channelId;
			}

			public String getUserId() {
				return userId;
			}

			public void setUserId(String userId) {
				this.userId = userId;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getFirstImage() {
				return firstImage;
			}

			public void setFirstImage(String firstImage) {
				this.firstImage = firstImage;
			}

			public String getDuration() {
				return duration;
			}

			public void setDuration(String duration) {
				this.duration = duration;
			}

		}

	}

}
