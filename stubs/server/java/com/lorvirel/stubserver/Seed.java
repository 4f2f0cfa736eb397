package com.lorvirel.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shape of stubs/server/seed.json: one field per section.
 */
public final class Seed {
	public AppInfo app = new AppInfo();
	/** Free settings: pageSwtich.switchFlag ... */
	public Map<String, String> config = new LinkedHashMap<>();
	public List<User> users = new ArrayList<>();
	/** Orders, kept as JSON objects so order features can add keys freely. */
	public List<JsonObject> orders = new ArrayList<>();
	/** The staff directory (agents and employees by empNo), whether or not they have an account. */
	public List<JsonObject> staff = new ArrayList<>();
	/** Policies: owner, agent, product, premium, status, visit state, account value. */
	public List<JsonObject> policies = new ArrayList<>();
	/** Branches with their address, position, hospitals and attendance rules. */
	public List<JsonObject> branches = new ArrayList<>();
	/** Training classes with their trainees and messages. */
	public List<JsonObject> trainings = new ArrayList<>();
	/** Push news (getNews). */
	public List<JsonObject> news = new ArrayList<>();
	/** Sign-in banners (fetchScrollBanner), by placeId (userType). */
	public List<JsonObject> banners = new ArrayList<>();
	/** Live broadcasts. */
	public List<JsonObject> lives = new ArrayList<>();
	/** Product packages (localProductListCommit). */
	public List<JsonObject> products = new ArrayList<>();
	/** Trainee shows already published (mien): showId, traineePk, trainNo, photos, signature, likedBy. */
	public List<JsonObject> shows = new ArrayList<>();
	/** The PK question bank. */
	public List<JsonObject> pkSubjects = new ArrayList<>();
	/** The call-back visit questionnaire. */
	public List<JsonObject> visitQuestions = new ArrayList<>();
	/** The online service's robot: keywords and answers. */
	public List<JsonObject> chatAnswers = new ArrayList<>();
	/** Files served by fileId: placeholder images (colour, size) and PDF documents (pdfLines). */
	public List<JsonObject> files = new ArrayList<>();
	/** eb's own CMS modules (its queryResourceModule): its types and its contents of shared type names. */
	public Map<String, ModuleType> ebModules = new LinkedHashMap<>();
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
