// Stand-in for com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO of the Polyv live SDK: the
// details of a live channel (read from JSON with Gson: {"data": {"name": .., ..}}).
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveClassDetailVO {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String name;
		private String publisher;
		private String coverImage;
		private int likes;
		private int pageView;
		/** "yyyy-MM-dd HH:mm:ss" (or with "/"), "0" when not set. */
		private String startTime;
		/** "Y" while live. */
		private String status;
		/** HTML. */
		private String desc;

		public String getName() {
			return name;
		}

		public String getPublisher() {
			return publisher;
		}

		public String getCoverImage() {
			return coverImage;
		}

		public int getLikes() {
			return likes;
		}

		public int getPageView() {
			return pageView;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getStatus() {
			return status;
		}

		public String getDesc() {
			return desc;
		}
	}
}
