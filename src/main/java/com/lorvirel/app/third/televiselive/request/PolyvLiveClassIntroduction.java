/*
 * Binds the wrapper's data to a list of MenuBean, one entry per channel menu, so the caller must
 * find the introduction among those entries.
 */
package com.lorvirel.app.third.televiselive.request;

import java.io.Serializable;
import java.util.List;

/**
 * 频道菜单列表接口（live/v3/channel/menu/list）的返回，直播介绍在其中。
 */
public class PolyvLiveClassIntroduction extends PolyvLiveClassResponse<List<PolyvLiveClassIntroduction.MenuBean>> {

	/**
	 * 频道的一个菜单：名称、类型和内容。
	 */
	public static class MenuBean implements Serializable {

		private String menuId;
		private String name;
		/**
		 * menuType is a plain String, and nothing here limits its values or ties it to how content
		 * should be read.
		 */
		private String menuType;
		private String content;

		public String getMenuId() {
			return menuId;
		}

		public void setMenuId(String menuId) {
			this.menuId = menuId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMenuType() {
			return menuType;
		}

		public void setMenuType(String menuType) {
			this.menuType = menuType;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}

}
