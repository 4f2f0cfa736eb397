/*
 * Loads the app's dynamic module list from an XML file on disk, serves filtered views of it, and
 * launches a module according to its run type. getIntance creates one shared instance on first use
 * and reparses whenever the module set is null. initDynamicModules parses the XML; if that fails
 * it clears the module files, restores them from the bundled assets and parses once more. The type
 * filters scan the parsed vector by moduleType, and the "Show" variants also require
 * moduleShow==1, while a few demo methods return hardcoded lists instead. The static run methods
 * route on moduleRunType to URL, ZIP or local launch and send the user to login when a module
 * needs one; the SSO methods add the user's id and login sign to a server URL once server URLs
 * have been updated.
 */
package com.lorvirel.eb.dynamicmodules;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorvirel.eb.account.activity.AccountCenterActivity;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.DownloadUtil;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.more.activity.SettingsActivity;
import com.lorvirel.eb.order.activity.OrderListQueryActivity;
import com.lorvirel.eb.tools.near.activity.NearBranchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

public class DynamicModulesOp {
	
	/**
	 * The one shared instance. It is created on the first getIntance call and is never replaced
	 * afterwards.
	 */
	private static DynamicModulesOp op = null;
	/**
	 * The parsed module set. It is null when initDynamicModules failed before a parse result was
	 * stored, and that makes getIntance retry on its next call. The filters, counts,
	 * getModulesVersion and getAllModule dereference it without a null check, so they need a
	 * loaded set.
	 */
	private DynamicModules modules = null;
	/**
	 * In-memory copy of the picture base URL, null until setPicsUrl runs in this process.
	 * getPicsUrl falls back to preferences, but getSpecPicUrl and downloadPic read only this
	 * field.
	 */
	private String picsUrl = null;
	/**
	 * In-memory copy of the zip base URL. getZipUrl falls back to preferences while this is null.
	 */
	private String zipUrl = null;
	
	
	/**
	 * Private so that instances only come from getIntance.
	 */
	private DynamicModulesOp() {
	}
	
	/**
	 * Every call, not only the first, checks modules and reparses when it is null. While loading
	 * keeps failing, each call costs another file read and parse attempt.
	 */
	public static DynamicModulesOp getIntance() {
		if (op == null) {
			op = new DynamicModulesOp();
		}
		
		if (op.modules == null) {
			op.initDynamicModules();
		}
		
		return op;
	}
	
	/**
	 * Replaces modules with the parse result of the on-disk XML and falls back to the bundled
	 * asset copy on failure. reSetModules reuses it to force a reparse.
	 */
	private void initDynamicModules() {
		// Placeholder only. It is overwritten by the parse result, or set to null when opening or
		// parsing throws.
		this.modules = new DynamicModules();
		
		String xmlPath = DynamicModulesFileManager.getDynamicModulesXmlPath();
		File xmlFile = new File(xmlPath);
		
		try {
			// A missing XML file throws FileNotFoundException here, which the catch below turns
			// into the fallback path.
			FileInputStream fis = new FileInputStream(xmlFile);
			
			DynamicModulesXmlParse parser = new DynamicModulesXmlParse();
			// If parse returns null or throws, modules ends up null and the fallback block below
			// runs.
			this.modules = parser.parse(fis);
		} catch (Exception e) {
			e.printStackTrace();
			
			// Null is the signal the check below uses to decide on the asset fallback.
			this.modules = null;
		}
		
		// Fallback: delete all module files first, then copy and unzip the assets, so the XML read
		// next comes from the bundled copy rather than from files left on disk. If the delete or
		// copy throws, modules stays null and getIntance tries again later.
		if (this.modules == null) {
			try {
				DynamicModulesFileManager.delAllFile();
				
				FileManager.copyFileFromAssetsAndUnZip();
				
				// If opening or parsing the restored XML throws, modules keeps this empty
				// DynamicModules rather than null, so getIntance stops retrying.
				this.modules = new DynamicModules();
				
				String xmlPath2 = DynamicModulesFileManager.getDynamicModulesXmlPath();
				File xmlFile2 = new File(xmlPath2);
				
				FileInputStream fis = new FileInputStream(xmlFile2);
				
				DynamicModulesXmlParse parser = new DynamicModulesXmlParse();
				this.modules = parser.parse(fis);
				
			} catch (Exception e) {
				// Errors from the fallback are only printed. Callers find out through the state of
				// modules.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores the URL both in memory and in preferences, so getZipUrl can still return it after a
	 * restart.
	 */
	public void setZipUrl(String url) {
		this.zipUrl = url;
		ApplicationSharedPreferences.setModulesZipUrl(this.zipUrl);
	}
	
	/**
	 * Prefers the in-memory value and otherwise reads the persisted preference. For example, after
	 * a restart with no setZipUrl call, the stored value is returned.
	 */
	public String getZipUrl() {
		if (this.zipUrl != null) {
			return this.zipUrl;
		} else {
			return ApplicationSharedPreferences.getModulesZipUrl();
		} 
	}
	
	/**
	 * Same dual store as setZipUrl, for the picture base URL.
	 */
	public void setPicsUrl(String url) {
		this.picsUrl = url;
		ApplicationSharedPreferences.setModulesPicUrl(this.picsUrl);
	}
	
	/**
	 * Memory first, then preferences, as in getZipUrl.
	 */
	public String getPicsUrl() {
		if (this.picsUrl != null) {
			return this.picsUrl;
		} else {
			return ApplicationSharedPreferences.getModulesPicUrl();
		}
	}
	
	/**
	 * Joins the base URL and the file name with a slash; for example base "B" and picName "a.png"
	 * give "B/a.png". It returns null whenever the in-memory field is unset, even if a value is
	 * stored in preferences.
	 */
	public String getSpecPicUrl(String picName) {
		if (this.picsUrl != null) {
			return this.picsUrl + "/" + picName;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns null when no module set is loaded, and otherwise the set's payUrl field as parsed.
	 */
	public String getPayUrl() {
		String url = null;
		
		if (this.modules != null) {
			url = this.modules.payUrl;
    	} 
		
		return url;
	}
	
	/**
	 * Does nothing when no picture base URL is set in memory. Otherwise it targets the local icon
	 * path for the same file name and downloads on a new thread, so the call returns at once and
	 * errors never reach the caller.
	 */
	public void downloadPic(String picName) {
		if (getSpecPicUrl(picName) != null) {
			String path = DynamicModulesFileManager.getDynamicModuleIconPath(picName);
			File dest = new File(path);
			
			new DownloadPicThread(getSpecPicUrl(picName), dest).start();
		}
	}	
	
	/**
	 * Uses the module's icon file name as the picture name, so the download lands where
	 * getModuleIconPath looks.
	 */
	public void downloadPic(DynamicModule module) {
		downloadPic(module.getModuleIcon());
	}
	
	/**
	 * May return null when loading failed before a result was stored.
	 */
	public DynamicModules getModules() {
		return modules;
	}
	
	
	/**
	 * Linear search for the first module whose code equals moduleCode exactly. If codes are
	 * duplicated, the earliest in the vector wins. It returns null for a null or empty code, an
	 * unloaded set or no match.
	 */
	public DynamicModule getSpecModule(String moduleCode) {
		DynamicModule specModule = null;
		
		if (moduleCode == null || moduleCode.length() <= 0) {
			return specModule;
		}
		
		if (this.modules == null) {
			return specModule;
		}
		
		// Vector order is the order the parser produced.
		for (int i=0; i<this.modules.modules.size(); i++) {
			DynamicModule module = this.modules.modules.elementAt(i);
			if (module.getModuleCode().equals(moduleCode)) {
				specModule = module;
				break;
			}
		}
		
		return specModule;
	}
		
	/**
	 * 重新解析xml
	 */
	public void reSetModules(){
		// Clearing first is not what triggers the reparse, since initDynamicModules runs right
		// after; it does mean a failed parse leaves modules null and getIntance retries later.
		this.modules = null;
		initDynamicModules();
	}
	
	/**
	 * Needs a loaded module set; the field is read without a null check.
	 */
	public String getModulesVersion() {
		return this.modules.version;
	}
	
	/**
	 * Returns the vector held by the module set itself, so callers that change it also change what
	 * every later filter sees.
	 */
	public Vector<DynamicModule> getAllModule() {
		return this.modules.modules;
	}
	
	/**
	 * Counts all modules regardless of type or moduleShow.
	 */
	public int getModulesNum() {
		return this.modules.modules.size();
	}
	
	/**
	 * 金融产品 专区,即理财产品
	 * @return 模块vector
	 */
	public Vector<DynamicModule> getProductTypeModules() {
		// Each type filter builds a new vector and keeps modules whose moduleType equals a fixed
		// string exactly, case included, in their original order. An empty result is an empty
		// vector, never null.
		Vector<DynamicModule> productTypeModules = new Vector<DynamicModule>();

		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("PRODUCT")) {
				productTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return productTypeModules;
	}
	
	/**
	 * 服务类型模块
	 * @return 服务类型模块vector
	 */
	public Vector<DynamicModule> getServerTypeModules() {
		// Same scan as above, matching "SERVER".
		Vector<DynamicModule> serverModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("SERVER")) {
				serverModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return serverModules;
	}
	
	
	/**
	 * 上门服务类型模块
	 * @return 上门类型模块vector
	 */
	public Vector<DynamicModule> getHomeServiceTypeModules() {
		// Same scan, matching "HOME_SERVICE".
		Vector<DynamicModule> homeServiceModules = new Vector<DynamicModule>();		
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("HOME_SERVICE")) {
				homeServiceModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return homeServiceModules;
	}
	
	/**
	 * 会员中心类型模块
	 * @return 会员模块vector
	 */
	public Vector<DynamicModule> getMemberTypeModules() {
		// Same scan, matching "MEMBER".
		Vector<DynamicModule> memberTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("MEMBER")) {
				memberTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return memberTypeModules;
	}
	
	/**
	 * 推流类型模块
	 * @return 推流模块vector
	 */
	public Vector<DynamicModule> getAdTypeModules() {
		// Same scan, matching "AD".
		Vector<DynamicModule> PolicyQueryTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("AD")) {
				PolicyQueryTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return PolicyQueryTypeModules;
	}
	
	/**
	 * 热销商品,demo
	 * @return
	 */
	public Vector<DynamicModules> getCommodityModules() {
		// Returns fixed demo data and never reads the parsed module set. It builds two groups with
		// three COMMODITY entries each. Each group's picUrl holds a title image file name, not a
		// URL, and all six entries open the same page.
		Vector<DynamicModules> commodityTypeModulesList = new Vector<DynamicModules>();
		
		DynamicModules dynamicModules = new DynamicModules();
		dynamicModules.picUrl = "icon_home_hotproduct_title_1.png";
		
		Vector<DynamicModule> subDynamicModuleList = new Vector<DynamicModule>();
		
		DynamicModule bean = new DynamicModule();
		bean.moduleIcon = "icon_home_hotproduct_item1_1.png";
		bean.moduleType = "COMMODITY";
		bean.moduleRunType = "RUN_URL";
		// The host comes from a JVM system property, with a fixed default when the property is
		// unset; the same path is appended for every entry.
		bean.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		// moduleStatus 1 is the value the run methods require before launching; any other value
		// shows the "coming soon" toast.
		bean.moduleStatus = 1;
		
		DynamicModule bean2 = new DynamicModule();
		bean2.moduleIcon = "icon_home_hotproduct_item1_2.png";
		bean2.moduleType = "COMMODITY";
		bean2.moduleRunType = "RUN_URL";
		bean2.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean2.moduleStatus = 1;
		
		DynamicModule bean3 = new DynamicModule();
		bean3.moduleIcon = "icon_home_hotproduct_item1_3.png";
		bean3.moduleType = "COMMODITY";
		bean3.moduleRunType = "RUN_URL";
		bean3.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean3.moduleStatus = 1;
		
		subDynamicModuleList.add(bean);
		subDynamicModuleList.add(bean2);
		subDynamicModuleList.add(bean3);
		
		dynamicModules.modules = subDynamicModuleList;
		
		DynamicModules dynamicModules2 = new DynamicModules();
		dynamicModules2.picUrl = "icon_home_hotproduct_title_2.png";
		
		Vector<DynamicModule> subDynamicModuleList2 = new Vector<DynamicModule>();
		
		DynamicModule bean21 = new DynamicModule();
		bean21.moduleIcon = "icon_home_hotproduct_item2_1.png";
		bean21.moduleType = "COMMODITY";
		bean21.moduleRunType = "RUN_URL";
		bean21.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean21.moduleStatus = 1;
		
		DynamicModule bean22 = new DynamicModule();
		bean22.moduleIcon = "icon_home_hotproduct_item2_2.png";
		bean22.moduleType = "COMMODITY";
		bean22.moduleRunType = "RUN_URL";
		bean22.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean22.moduleStatus = 1;
		
		DynamicModule bean23 = new DynamicModule();
		bean23.moduleIcon = "icon_home_hotproduct_item2_3.png";
		bean23.moduleType = "COMMODITY";
		bean23.moduleRunType = "RUN_URL";
		bean23.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean23.moduleStatus = 1;
		
		subDynamicModuleList2.add(bean21);
		subDynamicModuleList2.add(bean22);
		subDynamicModuleList2.add(bean23);
		
		dynamicModules2.modules = subDynamicModuleList2;		
		
		commodityTypeModulesList.add(dynamicModules);
		commodityTypeModulesList.add(dynamicModules2);
	
		return commodityTypeModulesList;
	}
	
	/**
	 * 我的list:保单  订单 红包 优惠券 福利 等,demo
	 * @return
	 */
	public Vector<DynamicModules> getMyModules() {
		// Returns three fixed groups, type_1 to type_3, with 2, 3 and 2 MEMBER entries. They are
		// built here rather than parsed. The RUN_LOCAL entries use codes MEMBER_MY_ORDERS and
		// MEMBER_SETTER, which moduleLocalRun maps to activities. The RUN_URL entries set no
		// moduleDownloadUrl.
		Vector<DynamicModules> myModulesList = new Vector<DynamicModules>();
		/*******************************************************  1 start *******************************************************/
		DynamicModules myType_1_Modules = new DynamicModules();
		myType_1_Modules.dynamicModulesName = "type_1";
		
		Vector<DynamicModule> subDynamicModuleList1 = new Vector<DynamicModule>();
		
		DynamicModule bean111 = new DynamicModule();
		bean111.moduleName = "我的保单";
		bean111.moduleType = "MEMBER";
		bean111.moduleRunType = "RUN_URL";
		bean111.moduleIcon = "icon_member_item1_1.png";
		bean111.moduleCode = "MEMBER_ITEM1_1";
		bean111.moduleStatus = 1;
		
		DynamicModule bean122 = new DynamicModule();
		bean122.moduleName = "我的订单";
		bean122.moduleType = "MEMBER";
		// RUN_LOCAL plus code MEMBER_MY_ORDERS routes to the order list in moduleLocalRun.
		bean122.moduleRunType = "RUN_LOCAL";
		bean122.moduleIcon = "icon_member_my_orders2.png";
		bean122.moduleCode = "MEMBER_MY_ORDERS";
		bean122.moduleStatus = 1;
		
		subDynamicModuleList1.add(bean111);
		subDynamicModuleList1.add(bean122);
		
		myType_1_Modules.modules = subDynamicModuleList1;		
		/*******************************************************  1 end *******************************************************/
		
		/*******************************************************  2 start *******************************************************/
		DynamicModules myType_2_Modules = new DynamicModules();
		myType_2_Modules.dynamicModulesName = "type_2";
		
		Vector<DynamicModule> subDynamicModuleList2 = new Vector<DynamicModule>();
		
		DynamicModule bean211 = new DynamicModule();
		bean211.moduleName = "我的红包";
		bean211.moduleType = "MEMBER";
		bean211.moduleRunType = "RUN_URL";
		bean211.moduleIcon = "icon_member_item2_1.png";
		bean211.moduleCode = "MEMBER_ITEM2_1";
		bean211.moduleStatus = 1;
		
		DynamicModule bean222 = new DynamicModule();
		bean222.moduleName = "优惠券";
		bean222.moduleType = "MEMBER";
		bean222.moduleRunType = "RUN_URL";
		bean222.moduleIcon = "icon_member_item2_2.png";
		bean222.moduleCode = "MEMBER_ITEM2_2";
		bean222.moduleStatus = 1;
		
		DynamicModule bean233 = new DynamicModule();
		bean233.moduleName = "我的福利";
		bean233.moduleType = "MEMBER";
		bean233.moduleRunType = "RUN_URL";
		bean233.moduleIcon = "icon_member_item2_3.png";
		bean233.moduleCode = "MEMBER_ITEM2_3";
		bean233.moduleStatus = 1;
		
		subDynamicModuleList2.add(bean211);
		subDynamicModuleList2.add(bean222);
		subDynamicModuleList2.add(bean233);
		
		myType_2_Modules.modules = subDynamicModuleList2;
		/*******************************************************  2 end *******************************************************/
		
		
		/*******************************************************  3 start *******************************************************/
		DynamicModules myType_3_Modules = new DynamicModules();
		myType_3_Modules.dynamicModulesName = "type_3";
		
		Vector<DynamicModule> subDynamicModuleList3 = new Vector<DynamicModule>();
		
		DynamicModule bean311 = new DynamicModule();
		bean311.moduleName = "我的风险测评";
		bean311.moduleType = "MEMBER";
		bean311.moduleRunType = "RUN_URL";
		bean311.moduleIcon = "icon_member_item3_1.png";
		bean311.moduleCode = "MEMBER_ITEM3_1";
		bean311.moduleStatus = 1;
		
		DynamicModule bean322 = new DynamicModule();
		bean322.moduleName = "设置";
		bean322.moduleType = "MEMBER";
		// RUN_LOCAL plus code MEMBER_SETTER routes to the settings screen in moduleLocalRun.
		bean322.moduleRunType = "RUN_LOCAL";
		bean322.moduleIcon = "icon_member_setter.png";
		bean322.moduleCode = "MEMBER_SETTER";
		bean322.moduleStatus = 1;
		
		subDynamicModuleList3.add(bean311);
		subDynamicModuleList3.add(bean322);
		
		// The list stores object references, so type_3's entries assigned on the line after these
		// adds are still visible to callers.
		myModulesList.add(myType_1_Modules);
		myModulesList.add(myType_2_Modules);
		myModulesList.add(myType_3_Modules);
		
		myType_3_Modules.modules = subDynamicModuleList3;
		/*******************************************************  3 end *******************************************************/
		
		return myModulesList;
	}
	
	/**
	 * 首页Banner模块
	 * @return 首页Banner模块vector
	 */
	public Vector<DynamicModule> getBannerModules() {
		// Same type scan, matching "BANNER".
		Vector<DynamicModule> bannerTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("BANNER")) {
				bannerTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return bannerTypeModules;
	}
	
	/**
	 * 工具模块
	 * @return 工具模块vector
	 */
	public Vector<DynamicModule> getToolTypeModules() {
		// Same type scan, matching "TOOL".
		Vector<DynamicModule> PolicyToolTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("TOOL")) {
				PolicyToolTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return PolicyToolTypeModules;
	}
	//////////////////////////ShowModules  start////////////////////////////////////////////
    
	/**
	 * 服务类型模块,moduleShow==1
	 * @return 服务类型模块vector
	 */
	public Vector<DynamicModule> getServerTypeShowModules() {
		// The "Show" filters need both the type match and moduleShow exactly 1. A module of the
		// right type with any other moduleShow value is left out.
		Vector<DynamicModule> policyChangeTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("SERVER") && this.modules.modules.elementAt(i).moduleShow==1) {
				policyChangeTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return policyChangeTypeModules;
	}
	/**
	 * 会员中心类型模块,moduleShow==1
	 * @return 会员模块vector
	 */
	public Vector<DynamicModule> getMemberTypeShowModules() {
		// "MEMBER" with moduleShow==1.
		Vector<DynamicModule> memberTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("MEMBER") && this.modules.modules.elementAt(i).moduleShow==1) {
				memberTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return memberTypeModules;
	}
	/**
	 * 推流类型模块,moduleShow==1
	 * @return 推流模块vector
	 */
	public Vector<DynamicModule> getAdTypeShowModules() {
		// "AD" with moduleShow==1.
		Vector<DynamicModule> policyQueryTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("AD") && this.modules.modules.elementAt(i).moduleShow==1) {
				policyQueryTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return policyQueryTypeModules;
	}
	
	/**
	 * 工具类型模块,moduleShow==1
	 * @return 工具模块vector
	 */
	public Vector<DynamicModule> getToolTypeShowModules() {
		// "TOOL" with moduleShow==1.
		Vector<DynamicModule> PolicyToolTypeModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleType.equals("TOOL") && this.modules.modules.elementAt(i).moduleShow==1) {
				PolicyToolTypeModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return PolicyToolTypeModules;
	} 
	/////////////////////////////////num start////////////////////////////////////////////
	/**
	 * 推流类型模块个数
	 * @return
	 */
	public int getAdTypeModulesNum(){
		// The count methods call their filter twice, scanning the whole set twice. The filters
		// return a new vector each time, so the result is the size of the second scan.
		return getAdTypeModules() != null ? getAdTypeModules().size() : 0;
	}
	
	/**
	 * 服务类型模块个数
	 * @return
	 */
	public int getServerTypeModulesNum(){
		// Counts "SERVER" modules of any moduleShow value.
		return getServerTypeModules() != null ? getServerTypeModules().size() : 0;
	}
	
	/**
	 * 会员中心类型模块个数
	 * @return
	 */
	public int getMemberTypeModulesNum(){
		// Counts "MEMBER" modules of any moduleShow value.
		return getMemberTypeModules() != null ? getMemberTypeModules().size() : 0;
	}
	
	/**
	 * 工具类型模块个数
	 * @return
	 */
	public int getToolTypeModulesNum(){
		// Counts "TOOL" modules of any moduleShow value.
		return getToolTypeModules() != null ? getToolTypeModules().size() : 0;
	}
	
	/**
	 * 服务类型模块个数 moduleShow==1
	 * @return
	 */
	public int getServerTypeShowModulesNum(){
		// Counts only "SERVER" modules with moduleShow==1.
		return getServerTypeShowModules() != null ? getServerTypeShowModules().size() : 0;
	}
	
	/**
	 * 会员中心类型模块个数 moduleShow==1
	 * @return
	 */
	public int getMemberTypeShowModulesNum(){
		// Counts only "MEMBER" modules with moduleShow==1.
		return getMemberTypeShowModules() != null ? getMemberTypeShowModules().size() : 0;
	}
	
	/**
	 * 推流类型模块个数 moduleShow==1
	 * @return
	 */
	public int getAdTypeShowModulesNum(){
		// Counts only "AD" modules with moduleShow==1.
		return getAdTypeShowModules() != null ? getAdTypeShowModules().size() : 0;
	}
	
	/**
	 * 工具类型模块个数 moduleShow==1
	 * @return
	 */
	public int getToolTypeShowModulesNum(){
		// Counts only "TOOL" modules with moduleShow==1.
		return getToolTypeShowModules() != null ? getToolTypeShowModules().size() : 0;
	}
	
	/**
	 * 获取所有展示的模块
	 * @return
	 */
	public Vector<DynamicModule> getAllShowModules() {
		// Keeps every module with moduleShow==1 whatever its type, so it covers types that have no
		// filter of their own, such as BANNER or HOME_SERVICE.
		Vector<DynamicModule> showModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleShow==1) {
				showModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return showModules;
	}
	
	/**
	 * 获取所有展示的模块,排除moduleType===PRODUCT
	 * @return
	 */
	public Vector<DynamicModule> getAllShowModulesWithoutProduct() {
		// Like getAllShowModules, but it also drops modules whose type is exactly "PRODUCT". It
		// reads the type through the getter rather than the field.
		Vector<DynamicModule> showModules = new Vector<DynamicModule>();
		
		for (int i=0; i<this.modules.modules.size(); i++) {
			if (this.modules.modules.elementAt(i).moduleShow == 1 && 
					!this.modules.modules.elementAt(i).getModuleType().equals("PRODUCT") ) {
				showModules.addElement(this.modules.modules.elementAt(i));
			}
		}
		
		return showModules;
	}
	
	/**
	 * 获取理财产品列表
	 * @return
	 */
	public Vector<DynamicModule> getFinaningProduct() {
		// Returns four fixed PRODUCT entries that all open the same page; the fourth reuses the
		// first entry's icon. The loaded module set is not consulted.
		Vector<DynamicModule> finaningProductModules = new Vector<DynamicModule>();
		
		DynamicModule bean = new DynamicModule();
		bean.moduleIcon = "icon_home_hotproduct_item1_1.png";
		bean.moduleType = "PRODUCT";
		bean.moduleRunType = "RUN_URL";
		bean.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean.moduleStatus = 1;
		
		DynamicModule bean2 = new DynamicModule();
		bean2.moduleIcon = "icon_home_hotproduct_item1_2.png";
		bean2.moduleType = "PRODUCT";
		bean2.moduleRunType = "RUN_URL";
		bean2.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean2.moduleStatus = 1;
		
		DynamicModule bean3 = new DynamicModule();
		bean3.moduleIcon = "icon_home_hotproduct_item1_3.png";
		bean3.moduleType = "PRODUCT";
		bean3.moduleRunType = "RUN_URL";
		bean3.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean3.moduleStatus = 1;
		
		DynamicModule bean4 = new DynamicModule();
		bean4.moduleIcon = "icon_home_hotproduct_item1_1.png";
		bean4.moduleType = "PRODUCT";
		bean4.moduleRunType = "RUN_URL";
		bean4.moduleDownloadUrl = System.getProperty("lorvirel.server", "http://m.insurer.example") + "/releaseHtml/issue/4/F0000000000000003007/1/index.shtml";
		bean4.moduleStatus = 1;
		
		finaningProductModules.add(bean);
		finaningProductModules.add(bean2);
		finaningProductModules.add(bean3);
		finaningProductModules.add(bean4);
		
		return finaningProductModules;
	}
	
	//////////////////////////获取模块属性相关方法////////////////////////////////////////////
	/**
	 * 获取模块图标路径
	 * @param module
	 * @return
	 */
	public static String getModuleIconPath(DynamicModule module) {
		// Resolves the icon file name to the same local path that downloadPic writes to, so an
		// icon downloaded earlier is found here.
		String fileName = module.getModuleIcon();		
		String path = DynamicModulesFileManager.getDynamicModuleIconPath(fileName);		
		return path;
	}
	
	/**
	 * 获取模块的运行方式
	 * @param module
	 * @return
	 */
	public static String getModuleRunType(DynamicModule module) {		
		// Returns the run type unchanged; moduleRun compares it against RUN_URL, RUN_ZIP and
		// RUN_LOCAL.
		return module.getModuleRunType();
	}
	
	/**
	 * 判断模块是否是url运行方式
	 * @param module
	 * @return
	 */
	public static boolean isUrlRunType(DynamicModule module) {
		// Exact, case-sensitive match against "RUN_URL". A module with a null run type makes this
		// call throw.
		return module.getModuleRunType().equals("RUN_URL");
	}
	
	/**
	 * 获取模块的付款url
	 * @param module
	 * @return
	 */
	public static String getSpecDynamicModulePayUrl(DynamicModule module) {
		// Null-safe: a null module gives a null URL instead of an exception.
		String url = null;
		
		if (module != null) {
    		url = module.getModulePayUrl();
    	}
		
		return url;
	}
	
	/**
	 * Resolves the code through getSpecModule, so a null or empty code, an unloaded set or an
	 * unknown code all yield null.
	 */
	public String getSpecDynamicModulePayUrl(String moduleCode) {
		String url = null;
		
		if (moduleCode == null || moduleCode.length() <= 0) {
			return url;
		}
		
		DynamicModule module = getSpecModule(moduleCode);
		
		if (module != null) {
    		url = module.getModulePayUrl();
    	}
		
		return url;
	}
	
	/**
	 * 获取模块下载的zip包路径
	 * @param module
	 * @return
	 */
	public static String getSpecDynamicModulesZipPath(DynamicModule module) {
		// The zip path is the module zip directory plus a slash plus the module code; for example
		// directory "D" and code "X" give "D/X". The run methods below check the same path.
		String zipDir = DynamicModulesFileManager.getDynamicModulesZipDir();		
		String path = zipDir + "/" + module.getModuleCode();		
		return path;
	}
	
	/**
	 * module模块,zip运行方式
	 * @param context
	 * @param module
	 * 
	 * 后台下载安装包  
	 * 
	 * @return 101 zip包已存在,否则为下载的返回值
	 */
	public static int moduleZipRun(Context context, DynamicModule module) {
		// Checks for an existing file at directory + "/" + moduleCode. If one exists, it returns
		// 101 without downloading. Otherwise it asks the download server for moduleDownloadUrl
		// under the module's code and name and returns whatever downLoadZip returns.
		String zipDir = DynamicModulesFileManager.getDynamicModulesZipDir();		
		String path = zipDir + "/" + module.getModuleCode();	
		
		File zipFile = new File(path);
		
		// 101 is kept as the result whenever the file already exists.
		int i = 101;
		
		if (zipFile.exists()) {
			i = 101;
		} else {
			DynamicModuleZipUpdateServer dynamicModuleZipUpdateServer = DynamicModuleZipUpdateServer.getIntance();
			i = dynamicModuleZipUpdateServer.downLoadZip(module.moduleDownloadUrl, 
												         module.moduleCode, 
												         module.moduleName);
		}
		
		return i;
	}
	
	/**
	 * 
	 * @param context
	 * @param module
	 * @param user ,可能为空
	 * @return
	 */
	public static int moduleZipRun(Context context, DynamicModule module, User user) {
		// Starts at 101. When there is no user and the module needs login, the login screen opens
		// and 101 is still returned, the same value as "zip exists". Otherwise it follows the same
		// exists-or-download logic as the two-argument version.
		int i = 101;
		
		if (user == null) {
			if (module.getNeedLogin() == 1) {
				// 要进入登录页面
				Login2Activity.gotoLoginActivity(context);
			} else {
				String zipDir = DynamicModulesFileManager.getDynamicModulesZipDir();		
				String path = zipDir + "/" + module.getModuleCode();	
				
				File zipFile = new File(path);
				
				
				if (zipFile.exists()) {
					i = 101;
				} else {
					// 否则 得下载安装包
					DynamicModuleZipUpdateServer dynamicModuleZipUpdateServer = DynamicModuleZipUpdateServer.getIntance();
					i = dynamicModuleZipUpdateServer.downLoadZip(module.moduleDownloadUrl, 
																 module.moduleCode, 
																 module.moduleName);
				}				
			}
		} else {
			// With a user present, login is not checked; only the zip file's existence decides
			// between 101 and a download.
			String zipDir = DynamicModulesFileManager.getDynamicModulesZipDir();		
			String path = zipDir + "/" + module.getModuleCode();	
			
			File zipFile = new File(path);
			
			
			if (zipFile.exists()) {
				i = 101;
			} else {
				// 否则 得下载安装包
				DynamicModuleZipUpdateServer dynamicModuleZipUpdateServer = DynamicModuleZipUpdateServer.getIntance();
				i = dynamicModuleZipUpdateServer.downLoadZip(module.moduleDownloadUrl, 
															 module.moduleCode, 
															 module.moduleName);
				
			}
			
		}

		
		return i;
	}
	
	/**
	 * module模型， url运行方式
	 * @param context
	 * @param module  moduleDownloadUrl,moduleStatus
	 */
	public static void moduleUrlRun(Context context, DynamicModule module, User user) {
		// Launches only when moduleStatus is 1; any other status shows the "coming soon" toast.
		// Without a user, a module with needLogin 1 goes to login, and any other module is opened
		// with a null id and sign passed to the parameter replacement.
		if (module.moduleStatus == 1) {
			Log.i("sion", "moduleUrlRun:module.getNeedLogin()="+module.getNeedLogin());
			if (user == null) {
				if (module.getNeedLogin() == 1) {
					// 要进入登录页面
					Login2Activity.gotoLoginActivity(context);
				} else {
					String loginId = null;
					String loginSign = null;
					
					// Parameters are replaced before special characters, the same order every SSO
					// method below uses. The trailing 1 is passed to the web activity here, while
					// the SSO methods pass 0.
					String url1 = ServerUrlList.getUrlReplaceParam(module.getModuleDownloadUrl(), loginId, loginSign);
					String url2 = ServerUrlList.getUrlReplaceSpecChars(url1);
					
					ModuleUrlActivity.gotoModuleUrlActivity(context, url2,1);
				}
			} else {
				String loginId = null;
				String loginSign = null;
				
				if (user != null) {
					// The logged-in user's id and login sign feed the URL parameter replacement.
					loginId = user.getUserId();
					loginSign = user.getLoginSign();
				}
				
				String url1 = ServerUrlList.getUrlReplaceParam(module.getModuleDownloadUrl(), loginId, loginSign);
				String url2 = ServerUrlList.getUrlReplaceSpecChars(url1);
				
				ModuleUrlActivity.gotoModuleUrlActivity(context, url2,1);
			}
		} else {
			Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * module模型， url运行方式,不需要登录的
	 * @param context
	 * @param module  moduleDownloadUrl,moduleStatus
	 */
	public static void moduleUrlRun(Context context, DynamicModule module) {
		// Skips the id/sign substitution step and only runs moduleDownloadUrl through
		// getUrlReplaceSpecChars before opening it with flag 1.
		if (module.moduleStatus == 1) {
			String url1 = module.getModuleDownloadUrl();
			String url2 = ServerUrlList.getUrlReplaceSpecChars(url1);
			
			ModuleUrlActivity.gotoModuleUrlActivity(context, url2,1);
		} else {
			Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * module模型， 本地运行方式
	 * @param context
	 * @param module
	 */
	public static void moduleLocalRun(Context context, DynamicModule module) {
		// Maps module codes to local screens: branch query, order list and account center, with
		// MEMBER_MORE and MEMBER_SETTER both opening settings. An unmatched code shows the same
		// toast as a disabled module, so the two cases look alike to the user.
		if (module.moduleStatus == 1) {
			if (module.moduleCode.equals("SERVER_BRANCH_QUERY")) {
				NearBranchActivity.gotoNearBranchActivity(context, null);
			} else if (module.moduleCode.equals("MEMBER_MY_ORDERS")) {
				OrderListQueryActivity.gotoOrderListQueryActivity(context);
			} else if (module.moduleCode.equals("MEMBER_ACCOUNT_CENTER")) {
				AccountCenterActivity.gotoAccountCenterActivity(context);
			} else if (module.moduleCode.equals("MEMBER_MORE") || module.moduleCode.equals("MEMBER_SETTER")) {
				SettingsActivity.gotoSettingsActivity(context);
			} else {
				Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
			}			
		} else {
			Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * module模型， 本地运行方式
	 * @param context
	 * @param module
	 */
	public static void moduleLocalRun(Context context, DynamicModule module, User user) {
		// Adds one gate before the same code dispatch as the two-argument version: with no user
		// and needLogin 1 it opens login instead. With a user present, needLogin is not checked.
		if (module.moduleStatus == 1) {
			if (user == null) {
				if (module.getNeedLogin() == 1) {
					// 要进入登录页面
					Login2Activity.gotoLoginActivity(context);
				} else {
					if (module.moduleCode.equals("SERVER_BRANCH_QUERY")) {
						NearBranchActivity.gotoNearBranchActivity(context, null);
					} else if (module.moduleCode.equals("MEMBER_MY_ORDERS")) {
						OrderListQueryActivity.gotoOrderListQueryActivity(context);
					} else if (module.moduleCode.equals("MEMBER_ACCOUNT_CENTER")) {
						AccountCenterActivity.gotoAccountCenterActivity(context);
					} else if (module.moduleCode.equals("MEMBER_MORE") || module.moduleCode.equals("MEMBER_SETTER")) {
						SettingsActivity.gotoSettingsActivity(context);
					} else {
						Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				if (module.moduleCode.equals("SERVER_BRANCH_QUERY")) {
					NearBranchActivity.gotoNearBranchActivity(context, null);
				} else if (module.moduleCode.equals("MEMBER_MY_ORDERS")) {
					OrderListQueryActivity.gotoOrderListQueryActivity(context);
				} else if (module.moduleCode.equals("MEMBER_ACCOUNT_CENTER")) {
					AccountCenterActivity.gotoAccountCenterActivity(context);
				} else if (module.moduleCode.equals("MEMBER_MORE") || module.moduleCode.equals("MEMBER_SETTER")) {
					SettingsActivity.gotoSettingsActivity(context);
				} else {
					Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
				}
			}
			
		} else {
			Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * module模块,按运行方式运行
	 * @param context
	 * @param module
	 */
	public static void moduleRun(Context context, DynamicModule module) {
		// Dispatches on an exact run type match. Any other value, including a different case, does
		// nothing, and the ZIP result code is discarded here.
		if (module.moduleRunType.equals("RUN_URL")) {
			moduleUrlRun(context, module);
		} else if (module.moduleRunType.equals("RUN_ZIP")) {
			moduleZipRun(context, module);
		} else if (module.moduleRunType.equals("RUN_LOCAL")) {
			moduleLocalRun(context, module);
		}
	}
	
	/**
	 * module模块
	 * @param context
	 * @param module
	 */
	public static void moduleRun(Context context, DynamicModule module, User user) {
		// User-aware dispatch. Each branch applies its own login gate before launching, and the
		// ZIP result is discarded here too.
		if (module.moduleRunType.equals("RUN_URL")) {
			moduleUrlRun(context, module, user);
		} else if (module.moduleRunType.equals("RUN_ZIP")) {
			moduleZipRun(context, module, user);
		} else if (module.moduleRunType.equals("RUN_LOCAL")) {
			moduleLocalRun(context, module, user);
		}
	}
		
	/**
	 * 保单查询,必须登陆
	 * @param context
	 * @param user
	 */
	public static void modulePolicyQueryRun(Context context,User user) {
		// Needs a user, otherwise it goes to login. It also needs the server URL list to report
		// its update as finished, otherwise it shows the "please wait" toast and does nothing
		// else. The policy query URL then gets the user's id and sign, has its special characters
		// replaced, and opens with flag 0.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		
		if (user != null) {	
			if (serverUrlList.isServerUrlUpdateFinish()) {
				String loginId = user.getUserId();
				String loginSign = user.getLoginSign();
				
				String ssoUrl = ServerUrlList.getUrlReplaceParam(serverUrlList.getPolicyQueryUrl(), loginId, loginSign);
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				
				ModuleUrlActivity.gotoModuleUrlActivity(context, ssoUrl2,0);
			} else {
				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Login2Activity.gotoLoginActivity(context);
		}
	}
	
	/**
	 * 积分商城
	 * @param context
	 * @param user
	 */
	public static void moduleJifenQueryRun(Context context,User user) {
		// Same login and update-finished gates as modulePolicyQueryRun, using the Jifen URL.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		
		if (user != null) {	
			if (serverUrlList.isServerUrlUpdateFinish()) {
				String loginId = user.getUserId();
				String loginSign = user.getLoginSign();
				
				String ssoUrl = ServerUrlList.getUrlReplaceParam(serverUrlList.getJifenUrl(), loginId, loginSign);
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				
				ModuleUrlActivity.gotoModuleUrlActivity(context, ssoUrl2,0);
			} else {
				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Login2Activity.gotoLoginActivity(context);
		}
	}
	
	/**我的积分
	 * 
	 * @param context
	 * @param user
	 */
	public static void moduleMyJifenQueryRun(Context context,User user) {
		// Same flow as modulePolicyQueryRun, using the MyJifen URL.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		
		if (user != null) {	
			if (serverUrlList.isServerUrlUpdateFinish()) {
				String loginId = user.getUserId();
				String loginSign = user.getLoginSign();
				
				String ssoUrl = ServerUrlList.getUrlReplaceParam(serverUrlList.getMyJifenUrl(), loginId, loginSign);
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				
				ModuleUrlActivity.gotoModuleUrlActivity(context, ssoUrl2,0);
			} else {
				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Login2Activity.gotoLoginActivity(context);
		}
	}
	
	/** 我的红包
	 * 
	 * @param context
	 * @param user
	 */
	public static void moduleHongbaoQueryRun(Context context,User user) {
		// Same flow as modulePolicyQueryRun, using the Hongbao URL.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		
		if (user != null) {	
			if (serverUrlList.isServerUrlUpdateFinish()) {
				String loginId = user.getUserId();
				String loginSign = user.getLoginSign();
				
				String ssoUrl = ServerUrlList.getUrlReplaceParam(serverUrlList.getHongbaoUrl(), loginId, loginSign);
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				
				ModuleUrlActivity.gotoModuleUrlActivity(context, ssoUrl2,0);
			} else {
				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Login2Activity.gotoLoginActivity(context);
		}
	}
	
	/**我的优惠劵
	 * 
	 * @param context
	 * @param user
	 */
	public static void moduleYouhuijuanQueryRun(Context context,User user) {
		// Same flow as modulePolicyQueryRun, using the Youhuijuan URL.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		
		if (user != null) {	
			if (serverUrlList.isServerUrlUpdateFinish()) {
				String loginId = user.getUserId();
				String loginSign = user.getLoginSign();
				
				String ssoUrl = ServerUrlList.getUrlReplaceParam(serverUrlList.getYouhuijuanUrl(), loginId, loginSign);
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				
				ModuleUrlActivity.gotoModuleUrlActivity(context, ssoUrl2,0);
			} else {
				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Login2Activity.gotoLoginActivity(context);
		}
	}
	/**我的会员推荐注册
	 * 
	 * @param context
	 * @param user
	 */
	public static void moduleTuijianRegisterRun(Context context,User user) {
		// Same flow as modulePolicyQueryRun, using the TuijianRegister URL.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		
		if (user != null) {	
			if (serverUrlList.isServerUrlUpdateFinish()) {
				String loginId = user.getUserId();
				String loginSign = user.getLoginSign();
				
				String ssoUrl = ServerUrlList.getUrlReplaceParam(serverUrlList.getTuijianRegisterUrl(), loginId, loginSign);
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				
				ModuleUrlActivity.gotoModuleUrlActivity(context, ssoUrl2,0);
			} else {
				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Login2Activity.gotoLoginActivity(context);
		}
	}
	
	/**
	 * Non-static inner thread started once per downloadPic call. Nothing tracks running downloads,
	 * so each call starts its own transfer to the destination file.
	 */
	private class DownloadPicThread extends Thread {
		
		private String downloadUrl;
		private File dest;
		
		public DownloadPicThread(String url, File dest) {
			this.downloadUrl = url;
			this.dest = dest;
		}

		@Override
		public void run() {
			try {
				// Any exception from the download is printed and dropped; no caller is told
				// whether the file arrived.
				DownloadUtil.download(this.downloadUrl, this.dest, false, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
