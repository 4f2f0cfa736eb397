/*
 * Keeps a SQLite table of cities, each row holding a city id, a province id and a city name,
 * inside a shared database file. The constructor builds a helper from the file name, a version
 * read from shared preferences, the table name and its create statement. Each public data method
 * gets a writable database from that helper, runs one insert, query or bulk load, and closes the
 * database before returning. All public methods are synchronized on the instance, so calls on one
 * service object never overlap. The query methods return null, not an empty array, when nothing
 * matches.
 */
package com.lorvirel.app.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.app.common.database.bean.CityInfo;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;

import java.util.Vector;

/**
 * 城市信息表操作
 * */
public class CityInfoService {
	
	/**
	 * Created once in the constructor; every data method opens its database through this helper,
	 * and close() releases it.
	 */
	private SQLiteHelper mdbHelper ; 
	/**
	 * These three column names are used by the create statement, the ContentValues keys, the
	 * selection strings and the getColumnIndex lookups, so renaming one changes the schema and
	 * every query together.
	 */
	private final String CITYID = "cityid" ;
	private final String PROVID = "provid" ;
	private final String CITYNAME = "cityname" ;
	
	/**
	 * Table name passed to the helper and used by every insert and query in this class.
	 */
	private final String TABLE_NAME = "cityinfo3" ;
	
    /**
     * Database file name handed to the helper along with the version and the create statement.
     */
    private final String DABABASE_NAME = "sinoeb.db" ;
    /**
     * Because cityid is the primary key, a second row with an existing id is rejected, and
     * SQLiteDatabase.insert then returns -1.
     */
    private final String TABLE_CREATED = "create table "+TABLE_NAME+" (" +
    		CITYID+" integer primary key," +
    		PROVID+" integer," +
    		CITYNAME+" varchar);" ;
    
    /**
     * 构造函数
     * */
    public CityInfoService(Context context){
    	
    	// The version is read from shared preferences each time a service is constructed and is
    	// given to the helper with the file name.
    	int version = ApplicationSharedPreferences.getDatabaseVersion(context) ;
    	
    	mdbHelper = new SQLiteHelper(context,DABABASE_NAME,version,TABLE_NAME,TABLE_CREATED) ;
    	
    }
	
	//数据库插入数据方法
	public synchronized long insertItem(CityInfo cityInfo){
		
		// Opens its own writable database and closes it before returning, so each call stands
		// alone.
		SQLiteDatabase sqLiteDatabase = null; 
		if(mdbHelper != null){
			sqLiteDatabase = mdbHelper.getWritableDatabase() ;
		}
		
		ContentValues contentValues = new ContentValues() ;
		
		// Copies the bean's three fields into the matching columns.
		contentValues.put(CITYID, cityInfo.getCityId()) ;
		contentValues.put(PROVID, cityInfo.getProvId()) ;
		contentValues.put(CITYNAME, cityInfo.getCityName()) ;
		
		// Returns the new row id, or -1 when the insert fails; for example, cityId 10 after
		// initCityInfo has run clashes with the existing row for that id and yields -1.
		long ret = sqLiteDatabase.insert(TABLE_NAME, null, contentValues) ;
		
		// Closed on every call; the next method call opens the database again through the helper.
		sqLiteDatabase.close() ;
		
		return ret ;
		
	}

	
	//数据库插入数据方法
	private void insertItem(SQLiteDatabase sqLiteDatabase,int cityId,int provId,String cityName){
		
		ContentValues contentValues = new ContentValues() ;
		
		contentValues.put(CITYID, cityId) ;
		contentValues.put(PROVID, provId) ;
		contentValues.put(CITYNAME, cityName) ;
		
		sqLiteDatabase.insert(TABLE_NAME, null, contentValues) ;
		
	}
	
    //数据库查询数据方法
	public synchronized String queryCityName(int cityId){
		
		// Looks up one name by city id, or returns null when no row has that id.
		SQLiteDatabase sqLiteDatabase = null; 
		if(mdbHelper != null){
			sqLiteDatabase = mdbHelper.getWritableDatabase() ;
		}
		
		// The id is bound as a selection argument rather than written into the SQL; for example,
		// 21 becomes the argument "21" for "cityid=?".
		String queryStr = CITYID+"=?" ;
	    Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, queryStr, new String[]{String.valueOf(cityId)}, null, null, null) ;
	    
		String cityName = null ;
		
		// Only the first row is read; since cityid is the primary key at most one row can match,
		// and cityName stays null on an empty cursor.
		if(cursor != null && cursor.moveToFirst()){   
			cityName = cursor.getString(cursor.getColumnIndex(CITYNAME)) ;
		}
		
		// Cursor and database are closed before returning the copied string.
		cursor.close() ;
		sqLiteDatabase.close() ;
		
		return cityName ;
		
	}

    //数据库查询数据方法
	public synchronized String[] queryAllCityName(){
		
		// Returns every city name in the table, or null when the table has no rows.
		SQLiteDatabase sqLiteDatabase = null; 
		if(mdbHelper != null){
			sqLiteDatabase = mdbHelper.getWritableDatabase() ;
		}
		
	    Cursor cursor ;
	    // The query is wrapped so the database is closed before the exception is rethrown;
	    // isTableExist depends on this exception reaching it when the query fails.
	    try {
	    	cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null) ;
	    } catch (RuntimeException e) {
	    	sqLiteDatabase.close() ;
	    	throw e ;
	    }
	    
        Vector<String> vector = null ; 
	    
		// No ORDER BY is given, so names come back in whatever order SQLite returns the rows.
		if(cursor != null && cursor.moveToFirst()){ 

	    	vector = new Vector<String>() ;
		    String cityName = cursor.getString(cursor.getColumnIndex(CITYNAME)) ;
		    
		    vector.addElement(cityName) ;
			
			while(cursor.moveToNext()){
				cityName = cursor.getString(cursor.getColumnIndex(CITYNAME)) ;
				vector.addElement(cityName) ;
			}
			
		}
		
		cursor.close() ;
		sqLiteDatabase.close() ;
		
		// The Vector is copied into an array only when it holds names; an empty table gives null
		// rather than a zero-length array.
		String[] cityArray = null ;
			
		if(vector != null && vector.size() > 0){
			
			cityArray = new String[vector.size()] ;
			for(int i = 0; i < vector.size(); i++){
				cityArray[i] = vector.elementAt(i) ;
			}
			
		}
		
		return cityArray ;
		
	}

    //数据库查询数据方法
	public synchronized String[] queryAllCityNameByProv(int provId){
		
		// Returns the names of every city with the given province id, or null when none match; for
		// example, province 2 yields the eleven rows seeded with ids 310 to 319 and 335.
		SQLiteDatabase sqLiteDatabase = null; 
		if(mdbHelper != null){
			sqLiteDatabase = mdbHelper.getWritableDatabase() ;
		}
		
		String queryStr = PROVID+"=?" ;
	    // Unlike queryAllCityName, an exception from this query is not caught here, so it leaves
	    // the method before the database is closed.
	    Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, queryStr, new String[]{String.valueOf(provId)}, null, null, null) ;
	    
        Vector<String> vector = null ; 
	    
		if(cursor != null && cursor.moveToFirst()){ 

	    	vector = new Vector<String>() ;
		    String cityName = cursor.getString(cursor.getColumnIndex(CITYNAME)) ;
		    
		    vector.addElement(cityName) ;
			
			while(cursor.moveToNext()){
				cityName = cursor.getString(cursor.getColumnIndex(CITYNAME)) ;
				vector.addElement(cityName) ;
			}
			
		}
		
		cursor.close() ;
		sqLiteDatabase.close() ;
		
		// Same copy step as queryAllCityName: null when the cursor was empty, otherwise one entry
		// per matching row.
		String[] cityArray = null ;
			
		if(vector != null && vector.size() > 0){
			
			cityArray = new String[vector.size()] ;
			for(int i = 0; i < vector.size(); i++){
				cityArray[i] = vector.elementAt(i) ;
			}
			
		}
		
		return cityArray ;
		
	}
    
    //关闭数据库方法
    public synchronized void close(){
    	// Delegates to the helper; the data methods already close the database they open, so this
    	// releases only what the helper itself holds.
    	mdbHelper.close() ;
    }
    
	//查询失败即视为表不存在
	public synchronized boolean isTableExist(){
		
		// Starts as true and becomes false only if the probe query throws; an existing but empty
		// table still reports true, because queryAllCityName then returns null without throwing.
		boolean ret = true ;
		
		try {
			// The returned names are ignored; this call is made only to see whether querying the
			// table throws.
			queryAllCityName() ;
		} catch (Exception e) {
			ret = false ;
		}
		
		return ret ;
	}
    
    
    
    
    //在一个事务中写入全部城市数据
    public synchronized void initCityInfo(){
    	
		// Loads the fixed city list into the table, holding one writable database open across all
		// the inserts.
		SQLiteDatabase sqLiteDatabase = null; 
		if(mdbHelper != null){
			sqLiteDatabase = mdbHelper.getWritableDatabase() ;
		}

    	
    	// Every insert below runs inside this transaction, so they are committed together, or
    	// rolled back together if an exception escapes before setTransactionSuccessful.
    	sqLiteDatabase.beginTransaction() ;
    	
    	try{
    		// Each call passes the city id, then the province id, then the name; running this on a
    		// table that already holds these ids makes every insert return -1 inside insertItem,
    		// which leaves the existing rows unchanged.
    		insertItem(sqLiteDatabase,10,1,"北京市");
    		insertItem(sqLiteDatabase,20,15,"广州市");
    		insertItem(sqLiteDatabase,21,8,"上海市");
    		insertItem(sqLiteDatabase,22,28,"天津市");
    		insertItem(sqLiteDatabase,23,31,"重庆市");
    		insertItem(sqLiteDatabase,24,5,"沈阳市");
    		insertItem(sqLiteDatabase,25,9,"南京市");
    		insertItem(sqLiteDatabase,27,17,"武汉市");
    		insertItem(sqLiteDatabase,28,20,"成都市");
    		insertItem(sqLiteDatabase,29,23,"西安市");
    		insertItem(sqLiteDatabase,310,2,"邯郸市");
    		insertItem(sqLiteDatabase,311,2,"石家庄市");
    		insertItem(sqLiteDatabase,312,2,"保定市");
    		insertItem(sqLiteDatabase,313,2,"张家口市");
    		insertItem(sqLiteDatabase,314,2,"承德市");
    		insertItem(sqLiteDatabase,315,2,"唐山市");
    		insertItem(sqLiteDatabase,316,2,"廊坊市");
    		insertItem(sqLiteDatabase,317,2,"沧州市");
    		insertItem(sqLiteDatabase,318,2,"衡水市");
    		insertItem(sqLiteDatabase,319,2,"邢台市");
    		insertItem(sqLiteDatabase,335,2,"秦皇岛市"); 
    		insertItem(sqLiteDatabase,349,4,"朔州市");
    		insertItem(sqLiteDatabase,351,4,"太原市");
    		insertItem(sqLiteDatabase,352,4,"大同市");
    		insertItem(sqLiteDatabase,353,4,"阳泉市");
    		insertItem(sqLiteDatabase,354,4,"榆次市");
    		insertItem(sqLiteDatabase,355,4,"长治市");
    		insertItem(sqLiteDatabase,357,4,"临汾市");
    		insertItem(sqLiteDatabase,358,4,"孝义市");
    		insertItem(sqLiteDatabase,359,4,"运城市");
    		insertItem(sqLiteDatabase,370,19,"商丘市");
    		insertItem(sqLiteDatabase,371,19,"郑州市");
    		insertItem(sqLiteDatabase,373,19,"新乡市");
    		insertItem(sqLiteDatabase,377,19,"南阳市");
    		insertItem(sqLiteDatabase,378,19,"开封市");
    		insertItem(sqLiteDatabase,379,19,"洛阳市");
    		insertItem(sqLiteDatabase,393,19,"濮阳市");
    		insertItem(sqLiteDatabase,394,19,"周口市"); 
    		insertItem(sqLiteDatabase,396,19,"汝南县");
    		insertItem(sqLiteDatabase,410,5,"铁岭市");
    		insertItem(sqLiteDatabase,411,5,"大连市");
    		insertItem(sqLiteDatabase,412,5,"鞍山市");
    		insertItem(sqLiteDatabase,413,5,"抚顺市");
    		insertItem(sqLiteDatabase,414,5,"本溪市");
    		insertItem(sqLiteDatabase,415,5,"丹东市");
    		insertItem(sqLiteDatabase,416,5,"锦州市");
    		insertItem(sqLiteDatabase,417,5,"营口市");
    		insertItem(sqLiteDatabase,418,5,"阜新市");
    		insertItem(sqLiteDatabase,419,5,"辽阳市");
    		insertItem(sqLiteDatabase,423,6,"吉林市");
    		insertItem(sqLiteDatabase,431,6,"长春市");
    		insertItem(sqLiteDatabase,433,6,"敦化市");
    		insertItem(sqLiteDatabase,434,6,"四平市");
    		insertItem(sqLiteDatabase,435,6,"通化市");
    		insertItem(sqLiteDatabase,436,6,"大安市");
    		insertItem(sqLiteDatabase,437,6,"辽源市");
    		insertItem(sqLiteDatabase,439,6,"临江市");
    		insertItem(sqLiteDatabase,440,6,"珲春市");
    		insertItem(sqLiteDatabase,451,7,"哈尔滨市");
    		insertItem(sqLiteDatabase,452,7,"齐齐哈尔市");
    		insertItem(sqLiteDatabase,453,7,"牡丹江市");
    		insertItem(sqLiteDatabase,454,7,"佳木斯市");
    		insertItem(sqLiteDatabase,455,7,"缓化市");
    		insertItem(sqLiteDatabase,456,7,"黑河市");
    		insertItem(sqLiteDatabase,457,7,"漠河县");
    		insertItem(sqLiteDatabase,458,7,"伊春市");
    		insertItem(sqLiteDatabase,459,7,"大庆市");
    		insertItem(sqLiteDatabase,470,3,"满洲里市");
    		insertItem(sqLiteDatabase,471,3,"呼和浩特");
    		insertItem(sqLiteDatabase,472,3,"包头市"); 
    		insertItem(sqLiteDatabase,475,3,"通辽市");
    		insertItem(sqLiteDatabase,476,3,"巴林左旗");
    		insertItem(sqLiteDatabase,477,3,"准格尔旗");
    		insertItem(sqLiteDatabase,479,3,"二连浩特市");
    		insertItem(sqLiteDatabase,482,3,"乌兰浩特市");
    		insertItem(sqLiteDatabase,483,3,"阿拉善地区");
    		insertItem(sqLiteDatabase,510,9,"无锡市");
    		insertItem(sqLiteDatabase,511,9,"镇江市");
    		insertItem(sqLiteDatabase,512,9,"苏州市");
    		insertItem(sqLiteDatabase,513,9,"南通市");
    		insertItem(sqLiteDatabase,514,9,"扬州市");
    		insertItem(sqLiteDatabase,515,9,"盐城市");
    		insertItem(sqLiteDatabase,516,9,"徐州市");
    		insertItem(sqLiteDatabase,517,9,"淮安市");
    		insertItem(sqLiteDatabase,518,9,"连云港市");
    		insertItem(sqLiteDatabase,519,9,"常州市");
    		insertItem(sqLiteDatabase,520,9,"常熟市");
    		insertItem(sqLiteDatabase,527,9,"宿迁市");
    		insertItem(sqLiteDatabase,530,14,"郓城县");
    		insertItem(sqLiteDatabase,531,14,"济南市");
    		insertItem(sqLiteDatabase,532,14,"青岛市");
    		insertItem(sqLiteDatabase,533,14,"淄博市");
    		insertItem(sqLiteDatabase,534,14,"德州市");
    		insertItem(sqLiteDatabase,535,14,"烟台市");
    		insertItem(sqLiteDatabase,536,14,"潍坊市");
    		insertItem(sqLiteDatabase,537,14,"兖州市");
    		insertItem(sqLiteDatabase,550,11,"滁州市");
    		insertItem(sqLiteDatabase,551,11,"合肥市");
    		insertItem(sqLiteDatabase,552,11,"蚌埠市");
    		insertItem(sqLiteDatabase,554,11,"淮南市");
    		insertItem(sqLiteDatabase,555,11,"马鞍山市");
    		insertItem(sqLiteDatabase,556,11,"安庆市");
    		insertItem(sqLiteDatabase,557,11,"宿州市");
    		insertItem(sqLiteDatabase,559,11,"黄山市");
    		insertItem(sqLiteDatabase,563,11,"宣州市");
    		insertItem(sqLiteDatabase,565,11,"巢湖市");
    		insertItem(sqLiteDatabase,570,10,"衢州市");
    		insertItem(sqLiteDatabase,571,10,"杭州市");
    		insertItem(sqLiteDatabase,572,10,"湖州市");
    		insertItem(sqLiteDatabase,573,10,"嘉兴市");
    		insertItem(sqLiteDatabase,574,10,"宁波市");
    		insertItem(sqLiteDatabase,575,10,"绍兴市");
    		insertItem(sqLiteDatabase,576,10,"台州市");
    		insertItem(sqLiteDatabase,577,10,"温州市");
    		insertItem(sqLiteDatabase,579,10,"金华市");
    		insertItem(sqLiteDatabase,580,10,"舟山市");
    		insertItem(sqLiteDatabase,591,13,"福州市");
    		insertItem(sqLiteDatabase,592,13,"厦门市");
    		insertItem(sqLiteDatabase,593,13,"宁德市");
    		insertItem(sqLiteDatabase,594,13,"莆田市");
    		insertItem(sqLiteDatabase,595,13,"泉州市");
    		insertItem(sqLiteDatabase,596,13,"漳州市");
    		insertItem(sqLiteDatabase,597,13,"龙岩市");
    		insertItem(sqLiteDatabase,598,13,"三明市");
    		insertItem(sqLiteDatabase,599,13,"南平市");
    		insertItem(sqLiteDatabase,631,14,"威海市");
    		insertItem(sqLiteDatabase,633,14,"日照市");
    		insertItem(sqLiteDatabase,701,12,"鹰潭市");
    		insertItem(sqLiteDatabase,710,17,"襄樊市");
    		insertItem(sqLiteDatabase,712,17,"孝感市"); 
    		insertItem(sqLiteDatabase,713,17,"黄冈市");
    		insertItem(sqLiteDatabase,714,17,"黄石市");
    		insertItem(sqLiteDatabase,716,17,"荆沙市");
    		insertItem(sqLiteDatabase,717,17,"宜昌市");
    		insertItem(sqLiteDatabase,718,17,"恩施市");
    		insertItem(sqLiteDatabase,719,17,"十堰市");
    		insertItem(sqLiteDatabase,724,17,"荆门市");
    		insertItem(sqLiteDatabase,730,18,"岳阳市");
    		insertItem(sqLiteDatabase,731,18,"长沙市");
    		insertItem(sqLiteDatabase,732,18,"湘潭市");
    		insertItem(sqLiteDatabase,733,18,"株州市");
    		insertItem(sqLiteDatabase,734,18,"衡阳市");
    		insertItem(sqLiteDatabase,735,18,"郴州市");
    		insertItem(sqLiteDatabase,736,18,"常德市");
    		insertItem(sqLiteDatabase,737,18,"益阳市");
    		insertItem(sqLiteDatabase,744,18,"张家界");
    		insertItem(sqLiteDatabase,745,18,"怀化市");
    		insertItem(sqLiteDatabase,746,18,"冷水滩");
    		insertItem(sqLiteDatabase,751,15,"韶关市");
    		insertItem(sqLiteDatabase,752,15,"惠州市");
    		insertItem(sqLiteDatabase,754,15,"汕头市");
    		insertItem(sqLiteDatabase,755,15,"深圳市");
    		insertItem(sqLiteDatabase,756,15,"珠海市");
    		insertItem(sqLiteDatabase,757,15,"佛山市");
    		insertItem(sqLiteDatabase,759,15,"湛江市");
    		insertItem(sqLiteDatabase,760,15,"中山市");
    		insertItem(sqLiteDatabase,769,15,"东莞市");
    		insertItem(sqLiteDatabase,771,16,"南宁市");
    		insertItem(sqLiteDatabase,772,16,"柳州市");
    		insertItem(sqLiteDatabase,773,16,"桂林市");
    		insertItem(sqLiteDatabase,774,16,"梧州市");
    		insertItem(sqLiteDatabase,777,16,"钦州市");
    		insertItem(sqLiteDatabase,779,16,"北海市");
    		insertItem(sqLiteDatabase,790,12,"新余市");
    		insertItem(sqLiteDatabase,791,12,"南昌市");
    		insertItem(sqLiteDatabase,792,12,"九江市");
    		insertItem(sqLiteDatabase,793,12,"上饶市");
    		insertItem(sqLiteDatabase,794,12,"临川市");
    		insertItem(sqLiteDatabase,795,12,"宜春市");
    		insertItem(sqLiteDatabase,796,12,"吉安市");
    		insertItem(sqLiteDatabase,797,12,"赣州市");
    		insertItem(sqLiteDatabase,798,12,"景德镇市");
    		insertItem(sqLiteDatabase,812,20,"攀枝花市");
    		insertItem(sqLiteDatabase,813,20,"自贡市");
    		insertItem(sqLiteDatabase,816,20,"绵阳市");
    		insertItem(sqLiteDatabase,830,20,"泸州市");
    		insertItem(sqLiteDatabase,831,20,"宜宾市");
    		insertItem(sqLiteDatabase,832,20,"内江市");
    		insertItem(sqLiteDatabase,833,20,"乐山市");
    		insertItem(sqLiteDatabase,838,20,"德阳市");
    		insertItem(sqLiteDatabase,851,22,"贵阳市");
    		insertItem(sqLiteDatabase,852,22,"遵义市");
    		insertItem(sqLiteDatabase,853,22,"安顺市");
    		insertItem(sqLiteDatabase,858,22,"六盘水市");
    		insertItem(sqLiteDatabase,870,21,"昭通市");
    		insertItem(sqLiteDatabase,871,21,"昆明市");
    		insertItem(sqLiteDatabase,873,21,"开远市");
    		insertItem(sqLiteDatabase,874,21,"曲靖市");
    		insertItem(sqLiteDatabase,877,21,"江川市");
    		insertItem(sqLiteDatabase,878,21,"楚雄市");
    		insertItem(sqLiteDatabase,879,21,"思茅市");
    		insertItem(sqLiteDatabase,888,21,"丽江县");
    		insertItem(sqLiteDatabase,890,30,"儋州市");
    		insertItem(sqLiteDatabase,891,29,"拉萨市");
    		insertItem(sqLiteDatabase,892,29,"日喀则市");
    		insertItem(sqLiteDatabase,897,29,"阿里地区");
    		insertItem(sqLiteDatabase,898,30,"海口市");
    		insertItem(sqLiteDatabase,899,30,"三亚市");
    		insertItem(sqLiteDatabase,908,26,"阿图什市");
    		insertItem(sqLiteDatabase,913,23,"渭南市");
    		insertItem(sqLiteDatabase,914,23,"商州市");
    		insertItem(sqLiteDatabase,917,23,"宝鸡市");
    		insertItem(sqLiteDatabase,919,23,"铜川市");
    		insertItem(sqLiteDatabase,931,24,"兰州市");
    		insertItem(sqLiteDatabase,933,24,"平凉市");
    		insertItem(sqLiteDatabase,935,24,"金昌市");
    		insertItem(sqLiteDatabase,937,24,"敦煌市");
    		insertItem(sqLiteDatabase,938,24,"天水市");
    		insertItem(sqLiteDatabase,951,27,"银川市");
    		insertItem(sqLiteDatabase,952,27,"石嘴山市");
    		insertItem(sqLiteDatabase,953,27,"青铜峡市");
    		insertItem(sqLiteDatabase,954,27,"海原县");
    		insertItem(sqLiteDatabase,971,25,"西宁市");
    		insertItem(sqLiteDatabase,972,25,"平安县");
    		insertItem(sqLiteDatabase,975,25,"玛沁县");
    		insertItem(sqLiteDatabase,979,25,"格尔木市");
    		insertItem(sqLiteDatabase,990,26,"克拉玛依市");
    		insertItem(sqLiteDatabase,991,26,"乌鲁木齐市");
    		insertItem(sqLiteDatabase,995,26,"吐鲁番市");
    		insertItem(sqLiteDatabase,996,26,"库尔勒市");
    		insertItem(sqLiteDatabase,998,26,"喀什市");
    		insertItem(sqLiteDatabase,8018,29,"仁布县");
    		insertItem(sqLiteDatabase,8059,29,"丁青县");
    		
    		// 设置事务处理成功，不设置会自动回滚不提交。
    		sqLiteDatabase.setTransactionSuccessful();
    	}finally{
    		// 结束事务
    		sqLiteDatabase.endTransaction();
    	}
	
    	// Closed only after endTransaction has committed or rolled back the batch.
    	sqLiteDatabase.close() ;
		
    }
    
}
