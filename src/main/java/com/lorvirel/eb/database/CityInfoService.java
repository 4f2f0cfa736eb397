/*
 * Keeps one SQLite table of cities and offers inserts and name lookups over it; each row holds an
 * integer city id (the primary key), a province id and a name. The constructor builds the helper
 * from a version read from shared preferences. Every public method then opens a writable database
 * through that helper, does its work and closes it again, so no connection is held between calls.
 * All public methods are synchronized on the instance, which serializes them for callers sharing
 * one object. isTableExist probes the table by running the full-name query, and initCityInfo seeds
 * it with a fixed list inside one transaction.
 */
package com.lorvirel.eb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.eb.common.basetype.CityInfo;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.util.Vector;

public class CityInfoService {

	/**
	 * Column names are used both as ContentValues keys and in the selection strings, so they must
	 * match the column names written out in TABLE_CREATED.
	 */
	private final String CITYID 		= "cityid";
	private final String PROVID 		= "provid";
	private final String CITYNAME 		= "cityname";
	/**
	 * The table name also appears literally inside TABLE_CREATED, so renaming it means editing
	 * both strings.
	 */
	private final String TABLE_NAME 	= "cityinfo3";
    private final String DABABASE_NAME 	= "sinoeb.db";
    private final String TABLE_CREATED 	= "create table cityinfo3 (cityid integer primary key,provid integer,cityname varchar);";
	
	/**
	 * Assigned once in the constructor and never replaced, so every method works through the same
	 * helper.
	 */
	private SQLiteHelper mdbHelper;

	public CityInfoService(Context context) {
		// The version is read from preferences rather than fixed here, so the version handed to
		// the helper follows whatever value is stored there.
		int dbVersion = ApplicationSharedPreferences.getDatabaseVersion(context);
		mdbHelper = new SQLiteHelper(
				context, 
				DABABASE_NAME, 
				dbVersion, TABLE_NAME,
				TABLE_CREATED);
	}

	/**
	 * Inserts one city on its own connection and returns the new row id. SQLiteDatabase.insert
	 * reports a failure such as a repeated city id (the primary key) by returning -1 instead of
	 * throwing.
	 */
	public synchronized long insertItem(CityInfo cityInfo) {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}

		ContentValues values = new ContentValues();
		values.put(CITYID, 		cityInfo.getCityId());
		values.put(PROVID, 		cityInfo.getProvId());
		values.put(CITYNAME, 	cityInfo.getCityName());
		
		long rid = db.insert(TABLE_NAME, null, values);
		// The database is closed before returning, so each call pays for opening it again.
		db.close();
		
		return rid;
	}

	/**
	 * Batch variant for initCityInfo: it writes into the caller's open database and neither closes
	 * it nor returns the row id, so every insert stays inside the caller's transaction.
	 */
	private void insertItem(SQLiteDatabase db, int cityId, int provId, String cityName) {
		ContentValues values = new ContentValues();
		values.put(CITYID, 		cityId);
		values.put(PROVID, 		provId);
		values.put(CITYNAME, 	cityName);
		
		db.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Looks up one name by city id through a bound argument; since cityid is the primary key, at
	 * most one row matches. Example: after initCityInfo, 10 yields the name stored for id 10,
	 * while 11, which is not seeded, yields null.
	 */
	public synchronized String queryCityName(int cityId) {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		String retCityName = null;
		Cursor cursor = db.query(TABLE_NAME, 
				null, 
				CITYID + "=?", 
				new String[]{String.valueOf(cityId)}, 
				null, null, null);
		// Only the first row is read; an empty result leaves retCityName null.
		if (cursor != null && cursor.moveToFirst()) {
				retCityName = cursor.getString(cursor.getColumnIndex(CITYNAME));
		}		
		
		cursor.close();
		db.close();

		return retCityName;
	}
	
	/**
	 * Returns every stored name in whatever order SQLite yields, since no ORDER BY is passed. An
	 * empty table gives null rather than an empty array, so callers must null-check.
	 */
	public synchronized String[] queryAllCityName() {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		Vector<String> cityNameList = null;
		Cursor cursor;
		// The query is guarded so the database is closed before a failure, such as a missing
		// table, is rethrown; isTableExist depends on that exception reaching it.
		try {
			cursor = db.query(TABLE_NAME, 
								 null, 
								 null, 
								 null, 
								 null, null, null);
		} catch (RuntimeException e) {
			db.close();
			throw e;
		}
		// moveToFirst is false for zero rows, which keeps cityNameList null and later makes the
		// result null.
		if (cursor != null && cursor.moveToFirst()) {
			cityNameList = new Vector<String>();
			cityNameList.addElement(cursor.getString(cursor.getColumnIndex(CITYNAME)));
			while (cursor.moveToNext()) {
				cityNameList.addElement(cursor.getString(cursor.getColumnIndex(CITYNAME)));
			}
		}		
		
		cursor.close();
		db.close();
		
		// Copies the Vector element by element into a plain array of the same size.
		String[] strs = null;
		if(cityNameList != null && cityNameList.size() > 0){
			strs = new String[cityNameList.size()];
			for(int i = 0; i < cityNameList.size(); i++){
				strs[i] = cityNameList.elementAt(i);
			}
		}

		return strs;
	}
	
	/**
	 * Same flow as queryAllCityName but filtered on provid, and again null when nothing matches.
	 * Example: after initCityInfo, provId 2 matches ids 310 through 319 and 335, giving 11 names.
	 * provId 14 gathers rows from both places it appears in the seed list, 530 to 537 plus 631 and
	 * 633, giving 10 names.
	 */
	public synchronized String[] queryAllCityNameByProv(int provId) {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		Vector<String> cityNameList = null;
		Cursor cursor = db.query(TABLE_NAME, 
				 null, 
				 PROVID + "=?", 
				 new String[]{String.valueOf(provId)}, 
				 null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			cityNameList = new Vector<String>();
			cityNameList.addElement(cursor.getString(cursor.getColumnIndex(CITYNAME)));
			while (cursor.moveToNext()) {
				cityNameList.addElement(cursor.getString(cursor.getColumnIndex(CITYNAME)));
			}
		}		

		cursor.close();
		db.close();
		
		String[] strs = null;
		if(cityNameList != null && cityNameList.size() > 0){
			strs = new String[cityNameList.size()];
			for(int i = 0; i < cityNameList.size(); i++){
				strs[i] = cityNameList.elementAt(i);
			}
		}

		return strs;
	}
	
	/**
	 * Closes the shared helper; the other methods already close the database handle they opened.
	 */
	public synchronized void close() {
		mdbHelper.close();
	}
	
	/**
	 * Reports true whenever the full-name query completes, including for an existing but empty
	 * table, because a null result is not an error; any exception yields false. It reads every
	 * row, so its cost grows with the table. Calling the synchronized queryAllCityName from here
	 * is allowed because Java monitors are reentrant.
	 */
	public synchronized boolean isTableExist(){
		boolean result = false;
		try{
			queryAllCityName();
			result = true;
		}catch(Exception e){
			// query failed: the table is treated as missing
		}
		return result;
	}
	
	/**
	 * Seeds the fixed city list inside one transaction, so the rows become visible together. If an
	 * insert throws, endTransaction rolls back all of them because setTransactionSuccessful was
	 * never reached.
	 */
	public synchronized void initCityInfo(){
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}
		db.beginTransaction();
		try{
			// Running this again on a filled table does not throw: each repeated city id makes
			// insert return -1, that row is skipped, and the transaction still commits.
			insertItem(db, 10, 1, "北京市");
			insertItem(db, 20, 15, "广州市");
			insertItem(db, 21, 8, "上海市");
			insertItem(db, 22, 28, "天津市");
			insertItem(db, 23, 31, "重庆市");
			insertItem(db, 24, 5, "沈阳市");
			insertItem(db, 25, 9, "南京市");
			insertItem(db, 27, 17, "武汉市");
			insertItem(db, 28, 20, "成都市");
			insertItem(db, 29, 23, "西安市");
			insertItem(db, 310, 2, "邯郸市");
			insertItem(db, 311, 2, "石家庄市");
			insertItem(db, 312, 2, "保定市");
			insertItem(db, 313, 2, "张家口市");
			insertItem(db, 314, 2, "承德市");
			insertItem(db, 315, 2, "唐山市");
			insertItem(db, 316, 2, "廊坊市");
			insertItem(db, 317, 2, "沧州市");
			insertItem(db, 318, 2, "衡水市");
			insertItem(db, 319, 2, "邢台市");
			insertItem(db, 335, 2, "秦皇岛市");
			insertItem(db, 349, 4, "朔州市");
			insertItem(db, 351, 4, "太原市");
			insertItem(db, 352, 4, "大同市");
			insertItem(db, 353, 4, "阳泉市");
			insertItem(db, 354, 4, "榆次市");
			insertItem(db, 355, 4, "长治市");
			insertItem(db, 357, 4, "临汾市");
			insertItem(db, 358, 4, "孝义市");
			insertItem(db, 359, 4, "运城市");
			insertItem(db, 370, 19, "商丘市");
			insertItem(db, 371, 19, "郑州市");
			insertItem(db, 373, 19, "新乡市");
			insertItem(db, 377, 19, "南阳市");
			insertItem(db, 378, 19, "开封市");
			insertItem(db, 379, 19, "洛阳市");
			insertItem(db, 393, 19, "濮阳市");
			insertItem(db, 394, 19, "周口市");
			insertItem(db, 396, 19, "汝南县");
			insertItem(db, 410, 5, "铁岭市");
			insertItem(db, 411, 5, "大连市");
			insertItem(db, 412, 5, "鞍山市");
			insertItem(db, 413, 5, "抚顺市");
			insertItem(db, 414, 5, "本溪市");
			insertItem(db, 415, 5, "丹东市");
			insertItem(db, 416, 5, "锦州市");
			insertItem(db, 417, 5, "营口市");
			insertItem(db, 418, 5, "阜新市");
			insertItem(db, 419, 5, "辽阳市");
			insertItem(db, 423, 6, "吉林市");
			insertItem(db, 431, 6, "长春市");
			insertItem(db, 433, 6, "敦化市");
			insertItem(db, 434, 6, "四平市");
			insertItem(db, 435, 6, "通化市");
			insertItem(db, 436, 6, "大安市");
			insertItem(db, 437, 6, "辽源市");
			insertItem(db, 439, 6, "临江市");
			insertItem(db, 440, 6, "珲春市");
			insertItem(db, 451, 7, "哈尔滨市");
			insertItem(db, 452, 7, "齐齐哈尔市");
			insertItem(db, 453, 7, "牡丹江市");
			insertItem(db, 454, 7, "佳木斯市");
			insertItem(db, 455, 7, "缓化市");
			insertItem(db, 456, 7, "黑河市");
			insertItem(db, 457, 7, "漠河县");
			insertItem(db, 458, 7, "伊春市");
			insertItem(db, 459, 7, "大庆市");
			insertItem(db, 470, 3, "满洲里市");
			insertItem(db, 471, 3, "呼和浩特");
			insertItem(db, 472, 3, "包头市");
			insertItem(db, 475, 3, "通辽市");
			insertItem(db, 476, 3, "巴林左旗");
			insertItem(db, 477, 3, "准格尔旗");
			insertItem(db, 479, 3, "二连浩特市");
			insertItem(db, 482, 3, "乌兰浩特市");
			insertItem(db, 483, 3, "阿拉善地区");
			insertItem(db, 510, 9, "无锡市");
			insertItem(db, 511, 9, "镇江市");
			insertItem(db, 512, 9, "苏州市");
			insertItem(db, 513, 9, "南通市");
			insertItem(db, 514, 9, "扬州市");
			insertItem(db, 515, 9, "盐城市");
			insertItem(db, 516, 9, "徐州市");
			insertItem(db, 517, 9, "淮安市");
			insertItem(db, 518, 9, "连云港市");
			insertItem(db, 519, 9, "常州市");
			insertItem(db, 520, 9, "常熟市");
			insertItem(db, 527, 9, "宿迁市");
			insertItem(db, 530, 14, "郓城县");
			insertItem(db, 531, 14, "济南市");
			insertItem(db, 532, 14, "青岛市");
			insertItem(db, 533, 14, "淄博市");
			insertItem(db, 534, 14, "德州市");
			insertItem(db, 535, 14, "烟台市");
			insertItem(db, 536, 14, "潍坊市");
			insertItem(db, 537, 14, "兖州市");
			insertItem(db, 550, 11, "滁州市");
			insertItem(db, 551, 11, "合肥市");
			insertItem(db, 552, 11, "蚌埠市");
			insertItem(db, 554, 11, "淮南市");
			insertItem(db, 555, 11, "马鞍山市");
			insertItem(db, 556, 11, "安庆市");
			insertItem(db, 557, 11, "宿州市");
			insertItem(db, 559, 11, "黄山市");
			insertItem(db, 563, 11, "宣州市");
			insertItem(db, 565, 11, "巢湖市");
			insertItem(db, 570, 10, "衢州市");
			insertItem(db, 571, 10, "杭州市");
			insertItem(db, 572, 10, "湖州市");
			insertItem(db, 573, 10, "嘉兴市");
			insertItem(db, 574, 10, "宁波市");
			insertItem(db, 575, 10, "绍兴市");
			insertItem(db, 576, 10, "台州市");
			insertItem(db, 577, 10, "温州市");
			insertItem(db, 579, 10, "金华市");
			insertItem(db, 580, 10, "舟山市");
			insertItem(db, 591, 13, "福州市");
			insertItem(db, 592, 13, "厦门市");
			insertItem(db, 593, 13, "宁德市");
			insertItem(db, 594, 13, "莆田市");
			insertItem(db, 595, 13, "泉州市");
			insertItem(db, 596, 13, "漳州市");
			insertItem(db, 597, 13, "龙岩市");
			insertItem(db, 598, 13, "三明市");
			insertItem(db, 599, 13, "南平市");
			insertItem(db, 631, 14, "威海市");
			insertItem(db, 633, 14, "日照市");
			insertItem(db, 701, 12, "鹰潭市");
			insertItem(db, 710, 17, "襄樊市");
			insertItem(db, 712, 17, "孝感市");
			insertItem(db, 713, 17, "黄冈市");
			insertItem(db, 714, 17, "黄石市");
			insertItem(db, 716, 17, "荆沙市");
			insertItem(db, 717, 17, "宜昌市");
			insertItem(db, 718, 17, "恩施市");
			insertItem(db, 719, 17, "十堰市");
			insertItem(db, 724, 17, "荆门市");
			insertItem(db, 730, 18, "岳阳市");
			insertItem(db, 731, 18, "长沙市");
			insertItem(db, 732, 18, "湘潭市");
			insertItem(db, 733, 18, "株洲市");
			insertItem(db, 734, 18, "衡阳市");
			insertItem(db, 735, 18, "郴州市");
			insertItem(db, 736, 18, "常德市");
			insertItem(db, 737, 18, "益阳市");
			insertItem(db, 744, 18, "张家界");
			insertItem(db, 745, 18, "怀化市");
			insertItem(db, 746, 18, "冷水滩");
			insertItem(db, 751, 15, "韶关市");
			insertItem(db, 752, 15, "惠州市");
			insertItem(db, 754, 15, "汕头市");
			insertItem(db, 755, 15, "深圳市");
			insertItem(db, 756, 15, "珠海市");
			insertItem(db, 757, 15, "佛山市");
			insertItem(db, 759, 15, "湛江市");
			insertItem(db, 760, 15, "中山市");
			insertItem(db, 769, 15, "东莞市");
			insertItem(db, 771, 16, "南宁市");
			insertItem(db, 772, 16, "柳州市");
			insertItem(db, 773, 16, "桂林市");
			insertItem(db, 774, 16, "梧州市");
			insertItem(db, 777, 16, "钦州市");
			insertItem(db, 779, 16, "北海市");
			insertItem(db, 790, 12, "新余市");
			insertItem(db, 791, 12, "南昌市");
			insertItem(db, 792, 12, "九江市");
			insertItem(db, 793, 12, "上饶市");
			insertItem(db, 794, 12, "临川市");
			insertItem(db, 795, 12, "宜春市");
			insertItem(db, 796, 12, "吉安市");
			insertItem(db, 797, 12, "赣州市");
			insertItem(db, 798, 12, "景德镇市");
			insertItem(db, 812, 20, "攀枝花市");
			insertItem(db, 813, 20, "自贡市");
			insertItem(db, 816, 20, "绵阳市");
			insertItem(db, 830, 20, "泸州市");
			insertItem(db, 831, 20, "宜宾市");
			insertItem(db, 832, 20, "内江市");
			insertItem(db, 833, 20, "乐山市");
			insertItem(db, 838, 20, "德阳市");
			insertItem(db, 851, 22, "贵阳市");
			insertItem(db, 852, 22, "遵义市");
			insertItem(db, 853, 22, "安顺市");
			insertItem(db, 858, 22, "六盘水市");
			insertItem(db, 870, 21, "昭通市");
			insertItem(db, 871, 21, "昆明市");
			insertItem(db, 873, 21, "开远市");
			insertItem(db, 874, 21, "曲靖市");
			insertItem(db, 877, 21, "江川市");
			insertItem(db, 878, 21, "楚雄市");
			insertItem(db, 879, 21, "思茅市");
			insertItem(db, 888, 21, "丽江县");
			insertItem(db, 890, 30, "儋州市");
			insertItem(db, 891, 29, "拉萨市");
			insertItem(db, 892, 29, "日喀则市");
			insertItem(db, 897, 29, "阿里地区");
			insertItem(db, 898, 30, "海口市");
			insertItem(db, 899, 30, "三亚市");
			insertItem(db, 908, 26, "阿图什市");
			insertItem(db, 913, 23, "渭南市");
			insertItem(db, 914, 23, "商州市");
			insertItem(db, 917, 23, "宝鸡市");
			insertItem(db, 919, 23, "铜川市");
			insertItem(db, 931, 24, "兰州市");
			insertItem(db, 933, 24, "平凉市");
			insertItem(db, 935, 24, "金昌市");
			insertItem(db, 937, 24, "敦煌市");
			insertItem(db, 938, 24, "天水市");
			insertItem(db, 951, 27, "银川市");
			insertItem(db, 952, 27, "石嘴山市");
			insertItem(db, 953, 27, "青铜峡市");
			insertItem(db, 954, 27, "海原县");
			insertItem(db, 971, 25, "西宁市");
			insertItem(db, 972, 25, "平安县");
			insertItem(db, 975, 25, "玛沁县");
			insertItem(db, 979, 25, "格尔木市");
			insertItem(db, 990, 26, "克拉玛依市");
			insertItem(db, 991, 26, "乌鲁木齐市");
			insertItem(db, 995, 26, "吐鲁番市");
			insertItem(db, 996, 26, "库尔勒市");
			insertItem(db, 998, 26, "喀什市");
			insertItem(db, 8018, 29, "仁布县");
			insertItem(db, 8059, 29, "丁青县");
			// Marked successful only after the last insert; the finally block then commits, or
			// rolls back if anything above threw.
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		db.close();
	}
	
}
