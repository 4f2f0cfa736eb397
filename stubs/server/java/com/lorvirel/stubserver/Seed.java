package com.lorvirel.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shape of stubs/server/seed.json. Feature issues add their own sections here.
 */
public final class Seed {
	public AppInfo app = new AppInfo();
	/** Free settings: pageSwtich.switchFlag ... */
	public Map<String, String> config = new LinkedHashMap<>();
	public List<User> users = new ArrayList<>();
	/** Orders, kept as JSON objects so order features can add keys freely. */
	public List<JsonObject> orders = new ArrayList<>();
	/** CMS modules by module type (homeTopBanner, homeProduct ...). */
	public Map<String, ModuleType> modules = new LinkedHashMap<>();

	public static final class AppInfo {
		/** What the app asks for is compared with these (appUpdate, appUpdateVersion.xml). */
		public String newestVersion = "5.0.0";
		public int newestVersionCode = 2;
		/** Installed versions below this must update (forced). */
		public String adaptVersion = "5.0.0";
		public String updateContent = "";
		public String fileSize = "0";
		/** Path of the APK under the server root. */
		public String downloadPath = "/download/app.apk";
	}

	public static final class ModuleType {
		public String version;
		public List<SubType> subTypes = new ArrayList<>();
	}

	public static final class SubType {
		public String name;
		public String titleName = "";
		public String titleColor;
		public int titlePicWidth = 0;
		public int titlePicHeight = 0;
		public List<ModuleItem> content = new ArrayList<>();
	}

	public static final class ModuleItem {
		public String moduleId;
		public String moduleName = "";
		public String moduleDesc = "";
		public String moduleCode = "";
		/** RUN_URL, RUN_LOCAL, RUN_APP, RUN_ZIP, RUN_TWO, RUN_OTHER. */
		public String moduleRunType = "RUN_URL";
		/** A path under the server root ("/..."), or an absolute URL, or a local target name. */
		public String moduleRunUrl = "";
		public int moduleNeedLogin = 0;
		public int moduleOrder = 1;
		public String moduleOther = "";
		public String moduleShowTitle = "";
		public String moduleSellTime = "";
		public String moduleSellCounts = "";
		public String moduleReserve1 = "";
		public String moduleReserve2 = "";
		public String moduleReserve3 = "";
		/** The placeholder icon served for this module: colour (RRGGBB) and size. */
		public String iconColor = "9E9E9E";
		public int iconWidth = 96;
		public int iconHeight = 96;
	}
}
