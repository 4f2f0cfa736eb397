/*
 * Keeps a three-level module menu in an SQLite file. MainModule rows hold a name and version,
 * SubModule rows are tied to a main module by name, and Module rows are tied by main plus sub
 * module name. The constructor asks ModuleFileManager to copy a database file into place when none
 * exists. Methods that take no SQLiteDatabase open one through openOrCreateDatabase and close it
 * before returning, while methods that take one leave closing to the caller. updateMainModule
 * rewrites one main module's subtree in a single transaction, and queryMainModule reads it back
 * into the same nested MainModule, SubModule and Module objects.
 */
package com.lorvirel.eb.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.module.entity.MainModule;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.module.entity.SubModule;

import java.util.Vector;

public class ModuleDBService {

	public static final String DATA_BASE_NAME = "LorvirelApp.db";
	/**
	 * Table and column names are spliced into every query, insert and delete, so they must match
	 * the columns of the copied database file.
	 */
	private final String TABLE_NAME_MAIN_MODULE = "MainModule";
	private final String TABLE_NAME_SUB_MODULE = "SubModule";
	private final String TABLE_NAME_MODULE = "Module";
	private final String MAIN_MODULE_MAIN_MODULE_NAME = "mainModuleName";
	private final String MAIN_MODULE_VERSION = "version";
	/**
	 * Same column name as in the main table; sub module rows point to their main module by this
	 * text value, not by a row id.
	 */
	private final String SUB_MODULE_MAIN_MODULE_NAME = "mainModuleName";
	private final String SUB_MODULE_SUB_MODULE_NAME = "subModuleName";
	private final String SUB_MODULE_SUB_TITLE_NAME = "titleName";
	private final String SUB_MODULE_SUB_TITLE_PIC_URL = "titlePicUrl";
	private final String SUB_MODULE_SUB_TITLE_PIC_BYTE = "titlePicByte";
	// 一级模块名称
	private final String MODULE_MAIN_MODULE_NAME = "mainModuleName";
	// 二级模块名称
	private final String MODULE_SUB_MODULE_NAME = "mainModuleSubType";
	// 模块名称
	private final String MODULE_MODULE_NAME = "moduleName";
	// 模块描述
	private final String MODULE_MODULE_DESC = "moduleDesc";
	// 模块图标url
	private final String MODULE_MODULE_ICON_URL = "moduleIconUrl";
	// 模块图标byte
	private final String MODULE_MODULE_ICON_BYTE = "moduleIconByte";
	// 运行类型
	private final String MODULE_MODULE_RUN_TYPE = "moduleRunType";
	// 模块的Url
	private final String MODULE_MODULE_RUN_URL = "moduleRunUrl";
	// 是否需要登录
	private final String MODULE_MODULE_NEED_LOGIN = "moduleNeedLogin";
	// 模块code
	private final String MODULE_MODULE_CODE = "moduleCode";
	// 模块排序
	private final String MODULE_MODULE_ORDER = "moduleOrder";
	// 模块备用字段
	private final String MODULE_MODULE_OTHER = "moduleOther";

	/**
	 * Only makes sure the database file exists; no connection is opened and the context is not
	 * kept.
	 */
	public ModuleDBService(Context context) {
		if (!ModuleFileManager.isDBFileExists()) {
			ModuleFileManager.copyDatabase2AppDBPath();
		}
	}

	/**
	 * Opens a new connection to ModuleFileManager's path on each call, creating the file if
	 * missing; the caller owns the handle and has to close it.
	 */
	public SQLiteDatabase openOrCreateDatabase() {
		SQLiteDatabase db = null;
		if (null == db || !db.isOpen()) {
			db = SQLiteDatabase.openOrCreateDatabase(
					ModuleFileManager.getModuleDBPathName(), null);
		}
		return db;
	}

	/**
	 * 插入一级模块名和版本号
	 * 
	 * @param mainModuleName
	 *            一级模块名
	 * @param version
	 *            版本
	 */
	private long insertMainModule(SQLiteDatabase db, String mainModuleName,
			String version) {
		// 创建ContentValues对象，内部实质是HashMap对象
		ContentValues values = new ContentValues();
		// 通过put方法赋值
		values.put(MAIN_MODULE_MAIN_MODULE_NAME, mainModuleName);
		values.put(MAIN_MODULE_VERSION, version);
		// insert returns the new row id, or -1 when the insert fails instead of throwing;
		// updateMainModule does not check it.
		return db.insert(TABLE_NAME_MAIN_MODULE, null, values);
	}

	/**
	 * 插入二级模块的模块名和title.pic
	 * 
	 * @param mainModuleName
	 *            一级模块名
	 * @param subModuleName
	 *            二级模块名
	 */
	private long insertSubModule(SQLiteDatabase db, String mainModuleName,
			String subModuleName, String titleName, String titlePicUrl,
			String titlePicByte) {
		// 创建ContentValues对象，内部实质是HashMap对象
		ContentValues values = new ContentValues();
		// 通过put方法赋值
		values.put(SUB_MODULE_MAIN_MODULE_NAME, mainModuleName);
		values.put(SUB_MODULE_SUB_MODULE_NAME, subModuleName);
		values.put(SUB_MODULE_SUB_TITLE_NAME, titleName);
		values.put(SUB_MODULE_SUB_TITLE_PIC_URL, titlePicUrl);
		// The title picture is stored as text, the same String that querySubModuleTable reads
		// back.
		values.put(SUB_MODULE_SUB_TITLE_PIC_BYTE, titlePicByte);
		return db.insert(TABLE_NAME_SUB_MODULE, null, values);
	}

	/**
	 * 具体模块信息的插入
	 * 
	 * @param db
	 * @param mainModuleName
	 * @param subModuleName
	 * @param moduleName
	 * @param moduleCode
	 * @param moduleDesc
	 * @param moduleIconUrl
	 * @param moduleIconByte
	 * @param moduleRunType
	 * @param moduleRunUrl
	 * @param moduleNeedLogin
	 * @param moduleOrder
	 * @param moduleOther
	 * @return
	 */
	public long insertModule(SQLiteDatabase db, String mainModuleName,
			String subModuleName, String moduleName, String moduleCode,
			String moduleDesc, String moduleIconUrl, String moduleIconByte,
			String moduleRunType, String moduleRunUrl, int moduleNeedLogin,
			int moduleOrder, String moduleOther) {
		// Logged at error level for every inserted row, so a large update writes one log line per
		// module.
		LorviRelLog.logError("insertModule mainModuleName==" + mainModuleName
				+ "      subModuleName=== " + subModuleName + "    moduleName=="
				+ moduleName);
		ContentValues values = new ContentValues();
		// 通过put方法赋值
		values.put(MODULE_MAIN_MODULE_NAME, mainModuleName);// 一级模块名称
		values.put(MODULE_SUB_MODULE_NAME, subModuleName);// 二级模块名称
		values.put(MODULE_MODULE_NAME, moduleName);// 模块名称
		values.put(MODULE_MODULE_CODE, moduleCode);// 模块code
		values.put(MODULE_MODULE_DESC, moduleDesc);// 模块描述
		values.put(MODULE_MODULE_ICON_URL, moduleIconUrl);// 模块图标url
		values.put(MODULE_MODULE_ICON_BYTE, moduleIconByte);// 模块byte
		values.put(MODULE_MODULE_RUN_TYPE, moduleRunType); // 模块运行类型
		values.put(MODULE_MODULE_RUN_URL, moduleRunUrl); // 模块运行url
		// Need-login and order are stored as integers and read back with getInt.
		values.put(MODULE_MODULE_NEED_LOGIN, moduleNeedLogin);// 是否需要登录
		values.put(MODULE_MODULE_ORDER, moduleOrder);// 图标顺序
		values.put(MODULE_MODULE_OTHER, moduleOther);// 备用字段
		// As with the other inserts, a failure returns -1 and does not reach updateMainModule's
		// catch block.
		return db.insert(TABLE_NAME_MODULE, null, values);
	}

	/*******************************************************
	 * 数据库表查询的方法
	 ******************************************************/
	public MainModule queryMainModuleTable(String mainModuleName) {
		// Opens its own connection and closes it, even when called from queryMainModule while that
		// method holds another one.
		SQLiteDatabase db = openOrCreateDatabase();
		Cursor cursor = db.query(TABLE_NAME_MAIN_MODULE, null,
				MAIN_MODULE_MAIN_MODULE_NAME + "=?",
				new String[] { mainModuleName }, null, null, null);
		MainModule mainModule = new MainModule();
		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
		// a MainModule with unset fields is returned. If several rows share the name, the last
		// one's values remain.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			mainModule.setMainModuleName(cursor.getString(cursor
					.getColumnIndex(MAIN_MODULE_MAIN_MODULE_NAME)));
			mainModule.setVersion(cursor.getString(cursor
					.getColumnIndex(MAIN_MODULE_VERSION)));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return mainModule;
	}
	
	
	/**
	 * Lists every main module. Returns null rather than an empty Vector when the table has no
	 * rows, so callers must check for null.
	 */
	public Vector<MainModule> queryMainModuleTable() {
		Vector<MainModule> mainModuleList = null;
		SQLiteDatabase db = openOrCreateDatabase();
		Cursor cursor = db.query(TABLE_NAME_MAIN_MODULE, null, null,
				new String[] {  }, null, null, null);
		
		if( cursor != null && cursor.getCount() > 0){
			mainModuleList = new Vector<MainModule>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MainModule mainModule = new MainModule();
				mainModule.setMainModuleName(cursor.getString(cursor
						.getColumnIndex(MAIN_MODULE_MAIN_MODULE_NAME)));
				mainModule.setVersion(cursor.getString(cursor
						.getColumnIndex(MAIN_MODULE_VERSION)));
				mainModuleList.add(mainModule);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		db.close();
		return mainModuleList;
	}

	/**
	 * Fills one SubModule from the rows matching both names. With no match its fields stay unset,
	 * and with several matches the last row wins. The module list is not filled, and db stays
	 * open.
	 */
	private SubModule querySubModuleTable(SQLiteDatabase db,
			String mainModuleName, String subModuleName) {

		SubModule subModule = new SubModule();
		// 条件为一二级模块名称，在子模块中也保存了他的一级
		Cursor cursor = db.query(TABLE_NAME_SUB_MODULE, null,
				SUB_MODULE_MAIN_MODULE_NAME + "=? and "
						+ SUB_MODULE_SUB_MODULE_NAME + "=?", new String[] {
						mainModuleName, subModuleName }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			subModule.setSubModuleName(cursor.getString(cursor
					.getColumnIndex(SUB_MODULE_SUB_MODULE_NAME)));
			subModule.setTitleName(cursor.getString(cursor
					.getColumnIndex(SUB_MODULE_SUB_TITLE_NAME)));
			subModule.setTitlePicByte(cursor.getString(cursor
					.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_BYTE)));
			subModule.setTitlePicUrl(cursor.getString(cursor
					.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_URL)));
			cursor.moveToNext();
		}
		cursor.close();
		return subModule;
	}

	/**
	 * 查询某个具体一级模块的具体二级模块启动图片和模块名
	 * 
	 * @param mainModuleName
	 * @return
	 */
	private Vector<SubModule> querySubModuleTable(SQLiteDatabase db,
			String mainModuleName) {
		// Stays null when the main module has no sub modules; queryMainModule tests for this
		// before attaching the list.
		Vector<SubModule> subModuleList = null;
		SubModule subModule;
		// 条件为一级模块名称
		Cursor cursor = db.query(TABLE_NAME_SUB_MODULE, null,
				SUB_MODULE_MAIN_MODULE_NAME + "=?",
				new String[] { mainModuleName }, null, null, null);
		
		
		if( cursor != null && cursor.getCount() > 0){
			subModuleList = new Vector<SubModule>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				subModule = new SubModule();
				subModule.setSubModuleName(cursor.getString(cursor
						.getColumnIndex(SUB_MODULE_SUB_MODULE_NAME)));
				subModule.setTitleName(cursor.getString(cursor
						.getColumnIndex(SUB_MODULE_SUB_TITLE_NAME)));
				subModule.setTitlePicByte(cursor.getString(cursor
						.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_BYTE)));
				subModule.setTitlePicUrl(cursor.getString(cursor
						.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_URL)));
				subModuleList.add(subModule);
				cursor.moveToNext();
			}
			// The cursor is closed on both return paths; db is left open for the caller.
			cursor.close();
			return subModuleList;
		}
		if (cursor != null) {
			cursor.close();
		}
		
		return subModuleList;	
	}

	/**
	 * 查询某个二级模块下的具体模块
	 * 
	 * @param mainModuleName
	 * @param subModuleName
	 * @param moduleName
	 * @return
	 */
	private Module queryModuleTable(SQLiteDatabase db, String mainModuleName,
			String subModuleName, String moduleName) {

		// Rows come in descending moduleOrder and each one overwrites the fields, so with orders 3
		// and 1 the returned Module holds the values of the order-1 row.
		Module module = new Module();
		// 条件为一二级模块名称和模块名称
		Cursor cursor = db.query(TABLE_NAME_MODULE, null,
				MODULE_MAIN_MODULE_NAME + "=? and " + MODULE_SUB_MODULE_NAME
						+ "=? and " + MODULE_MODULE_NAME + "=? ", new String[] {
						mainModuleName, subModuleName,moduleName },
				null, null, MODULE_MODULE_ORDER + "  DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			module.setModuleCode(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_CODE)));
			module.setModuleDesc(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_DESC)));
			module.setModuleIconByte(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_ICON_BYTE)));
			module.setModuleIconUrl(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_ICON_URL)));
			module.setModuleName(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_NAME)));
			module.setModuleNeedLogin(cursor.getInt(cursor
					.getColumnIndex(MODULE_MODULE_NEED_LOGIN)));
			module.setModuleOther(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_OTHER)));
			module.setModuleRunType(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_RUN_TYPE)));
			module.setModuleRunUrl(cursor.getString(cursor
					.getColumnIndex(MODULE_MODULE_RUN_URL)));
			cursor.moveToNext();
		}
		cursor.close();
		return module;
	}

	/**
	 * 查询某个二级模块下的具体模块
	 * 
	 * @param mainModuleName
	 * @param subModuleName
	 * @return
	 */
	private Vector<Module> queryModuleTable(SQLiteDatabase db,
			String mainModuleName, String subModuleName) {
		// Ascending moduleOrder makes the Vector follow display order: orders 5, 2, 9 come back as
		// 2, 5, 9. Null is returned when the sub module has no modules.
		Vector<Module> moduleList = null;
		Module module = null;
		// 条件为一二级模块名称
		Cursor cursor = db.query(TABLE_NAME_MODULE, null,
				MODULE_MAIN_MODULE_NAME + "=? and " + MODULE_SUB_MODULE_NAME
						+ "=? ", new String[] { mainModuleName, subModuleName },
				null, null, MODULE_MODULE_ORDER + "  ASC");// 升序查询

		if (cursor != null && cursor.getCount() > 0) {
			moduleList = new Vector<Module>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				module = new Module();
				module.setModuleCode(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_CODE)));
				module.setModuleDesc(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_DESC)));
				module.setModuleIconByte(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_ICON_BYTE)));
				module.setModuleIconUrl(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_ICON_URL)));
				module.setModuleName(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_NAME)));
				module.setModuleNeedLogin(cursor.getInt(cursor
						.getColumnIndex(MODULE_MODULE_NEED_LOGIN)));
				module.setModuleOrder(cursor.getInt(cursor
						.getColumnIndex(MODULE_MODULE_ORDER)));
				module.setModuleOther(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_OTHER)));
				module.setModuleRunType(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_RUN_TYPE)));
				module.setModuleRunUrl(cursor.getString(cursor
						.getColumnIndex(MODULE_MODULE_RUN_URL)));
				moduleList.add(module);
				cursor.moveToNext();
			}
			cursor.close();
			return moduleList;
		}
		if (cursor != null) {
			cursor.close();
		}

		return moduleList;
	}

	/************************************************************************************
	 * 更新方法
	 ***********************************************************************************/
	/**
	 * 更新MainModule中的版本号
	 * 
	 * @param mainModuleName
	 * @param version
	 */
	private int updateMainModuleTable(SQLiteDatabase db, String mainModuleName,
			String version) {
		ContentValues cv = new ContentValues();
		cv.put(MAIN_MODULE_MAIN_MODULE_NAME, mainModuleName);
		cv.put(MAIN_MODULE_VERSION, version);
		// Rewrites the version of every row with this name and returns how many rows changed; 0
		// tells updateMainModule that the row must be inserted.
		String[] args = { mainModuleName };
		return db.update(TABLE_NAME_MAIN_MODULE, cv,
				MAIN_MODULE_MAIN_MODULE_NAME + "=?", args);
	}

	/**
	 * 强制更新模块图片
	 * 
	 * @param db
	 * @param mainModuleName
	 * @param moduleIconByte
	 * @return
	 */
	public int updateModuleIconByte(SQLiteDatabase db, String mainModuleName,
			String moduleIconByte) {
	    // Sets the same icon string on every Module row under this main module, across all its sub
	    // modules, and returns the number of rows changed.
	    ContentValues cv = new ContentValues();
	    cv.put(MAIN_MODULE_MAIN_MODULE_NAME, mainModuleName);
	    cv.put(MODULE_MODULE_ICON_BYTE, moduleIconByte);
	    String[] args={mainModuleName};
	    return db.update(TABLE_NAME_MODULE, cv, MODULE_MAIN_MODULE_NAME+"=?", args);
	}

	/*****************************************************************************
	 * 删除的方法
	 ****************************************************************************/
	private int deleteSubModuleTable(SQLiteDatabase db, String mainModuleName) {
		String[] args = { mainModuleName };
		int res = db.delete(TABLE_NAME_SUB_MODULE, SUB_MODULE_MAIN_MODULE_NAME
				+ "=?", args);
		// Returns the number of deleted rows, which is 0 when nothing was stored for the name.
		return res;
	}

	private int deleteModuleTable(SQLiteDatabase db, String mainModuleName) {
		String[] args = { mainModuleName };
		int res = db.delete(TABLE_NAME_MODULE, MODULE_MAIN_MODULE_NAME + "=?",
				args);
		return res;
	}

	/**
	 * synchronized serializes this with updateMainModule on the same instance. Each sub module
	 * gets its ascending module list, or null when it has none. When no sub modules exist, the
	 * main module's list is not set.
	 */
	public synchronized MainModule queryMainModule(String mainModuleName) {
		SQLiteDatabase db = openOrCreateDatabase();
		MainModule mainModule = queryMainModuleTable(mainModuleName);
		Vector<SubModule> subModuleList = querySubModuleTable(db,
				mainModuleName);
		if (null != subModuleList && subModuleList.size() > 0) {
			// 循环每一个二级菜单  
			for (int i = 0; i < subModuleList.size(); i++) {

				SubModule subModule = subModuleList.get(i);

				Vector<Module> moduleList = queryModuleTable(db,
						mainModuleName, subModule.getSubModuleName());
				subModule.setModuleList(moduleList);
			}
			mainModule.setSubModuleList(subModuleList);
		}
		// Only this connection is closed here; queryMainModuleTable closed its own.
		db.close();
		return mainModule;
	}
	
	/**
	 * 主模块更新的方法
	 * 
	 */
	public synchronized boolean updateMainModule(MainModule mainModule) {
		// result becomes true only after every step ran and the transaction was marked successful.
		// Any exception, such as one from a null mainModule, is logged, rolled back by
		// endTransaction, and yields false.
		boolean result = false;
		SQLiteDatabase db = openOrCreateDatabase();
		try {
			db.beginTransaction();
			// Children are deleted before anything is written, so the stored tree is replaced, not
			// merged: with stored sub modules A and B and incoming A and C, only A and C remain
			// after commit.
			deleteModuleTable(db, mainModule.getMainModuleName());
			deleteSubModuleTable(db, mainModule.getMainModuleName());
			int resu = updateMainModuleTable(db,
					mainModule.getMainModuleName(), mainModule.getVersion());
			// A count of 0 means the main row did not exist yet, so it is inserted with the given
			// name and version.
			if (resu <= 0) {
				insertMainModule(db, mainModule.getMainModuleName(),
						mainModule.getVersion());

			}
			Vector<SubModule> subModuleList = mainModule.getSubModuleList();
			if (null != subModuleList && subModuleList.size() > 0) {
				// 循环每一个二级菜单  
				for (int i = 0; i < subModuleList.size(); i++) {
					SubModule subModule = subModuleList.get(i);
					// 2级插入
					insertSubModule(db, mainModule.getMainModuleName(), subModule.getSubModuleName(),
							subModule.getTitleName(), subModule.getTitlePicUrl(),
							subModule.getTitlePicByte());

					// A sub module without modules is still stored as a SubModule row, just with
					// no Module rows under it.
					if (null != subModule && null != subModule.getModuleList()
							&& subModule.getModuleList().size() > 0) {

						for (int j = 0; j < subModule.getModuleList().size(); j++) {
							Module module = subModule.getModuleList().get(j);
							insertModule(db, mainModule.getMainModuleName(),
									subModule.getSubModuleName(),
									module.getModuleName(),
									module.getModuleCode(),
									module.getModuleDesc(),
									module.getModuleIconUrl(),
									module.getModuleIconByte(),
									module.getModuleRunType(),
									module.getModuleRunUrl(),
									module.getModuleNeedLogin(),
									module.getModuleOrder(),
									module.getModuleOther()
							);
						}
					}
				}
			}
			// Marking success must be the last step in the try; endTransaction in finally commits
			// only when this ran, and otherwise undoes the deletes and inserts.
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			LorviRelLog.logError("updateMainModule  Exception");
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}

		return result;
	}

	/**
	 * Empties the SubModule table for every main module and leaves MainModule and Module rows
	 * untouched. Returns the number of rows removed.
	 */
	public int deleteAllSubModule() {
		SQLiteDatabase db = openOrCreateDatabase();
		String[] args = {};
		int res = db.delete(TABLE_NAME_SUB_MODULE, null, args);
		db.close();
		return res;
	}

	/**
	 * Empties the Module table for all main and sub modules, leaves the other two tables as they
	 * are, and returns the count.
	 */
	public int deleteAllModule() {
		SQLiteDatabase db = openOrCreateDatabase();
		String[] args = {};
		int res = db.delete(TABLE_NAME_MODULE, null, args);
		db.close();
		return res;
	}

}
