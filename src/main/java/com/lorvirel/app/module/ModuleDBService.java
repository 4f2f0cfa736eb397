/*
 * Stores and reads a three-level module catalogue in a SQLite file. MainModule rows carry a name
 * and a version. SubModule rows and Module rows belong to a main module through the shared
 * mainModuleName column, and Module rows also name their sub-module in mainModuleSubType. The
 * constructor makes sure the database file exists by copying the bundled asset through
 * ModuleFileManager. Public entry points open their own connection, pass it to private helpers
 * that never close it, and close it themselves. Writes replace a whole main module in one
 * transaction, and reads rebuild the MainModule, SubModule, Module tree.
 */
package com.lorvirel.app.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.SaleCount;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

/**
 * 模板数据库操作服务类
 *
 */
public class ModuleDBService {

    /**
     * File name shared with ModuleFileManager: it is both the asset copied on first run and the
     * name appended to the data path, so changing it changes both.
     */
    public final static String DATA_BASE_NAME = "LorvirelApp.db";

    /**
     * Table names; rows in the three tables are tied together only by equal text in the name
     * columns below.
     */
    private final  String TABLE_NAME_MAIN_MODULE = "MainModule";
    private final  String TABLE_NAME_SUB_MODULE = "SubModule";
    private final  String TABLE_NAME_MODULE = "Module";

    /**
     * MainModule columns; mainModuleName is the lookup key for every read and update of this
     * table.
     */
    private final  String MAIN_MODULE_MAIN_MODULE_NAME="mainModuleName";
    private final  String MAIN_MODULE_VERSION ="version";

    /**
     * SubModule columns; width and height are kept as text, like every value insertSubModule
     * writes.
     */
    private final  String SUB_MODULE_MAIN_MODULE_NAME="mainModuleName";
    private final  String SUB_MODULE_SUB_MODULE_NAME = "subModuleName";
    private final  String SUB_MODULE_SUB_TITLE_NAME = "titleName";
    private final  String SUB_MODULE_SUB_TITLE_PIC_URL = "titlePicUrl";
    private final  String SUB_MODULE_SUB_TITLE_PIC_BYTE = "titlePicByte";
    private final  String SUB_MODULE_SUB_TITLE_PIC_WIDTH = "titlePicWidth";
    private final  String SUB_MODULE_SUB_TITLE_PIC_HEIGHT = "titlePicHeight";

    private final  String MODULE_MAIN_MODULE_NAME = "mainModuleName";
    /**
     * Column in Module that holds the owning sub-module's name; queryModuleTable matches it
     * against SubModule.subModuleName, so the field name and the column name differ.
     */
    private final  String MODULE_SUB_MODULE_NAME = "mainModuleSubType";
    private final  String MODULE_MODULE_NAME = "moduleName";
    private final  String MODULE_MODULE_DESC = "moduleDesc";
    private final  String MODULE_MODULE_ICON_URL = "moduleIconUrl";
    private final  String MODULE_MODULE_ICON_BYTE = "moduleIconByte";
    private final  String MODULE_MODULE_RUN_TYPE = "moduleRunType";
    private final  String MODULE_MODULE_RUN_URL = "moduleRunUrl";
    private final  String MODULE_MODULE_NEED_LOGIN = "moduleNeedLogin";
    private final  String MODULE_MODULE_CODE = "moduleCode";
    /**
     * Sort key: queryModuleTable returns the modules of a sub-module ordered by this value
     * ascending.
     */
    private final  String MODULE_MODULE_ORDER = "moduleOrder";
    private final  String MODULE_MODULE_OTHER = "moduleOther";
    private final  String MODULE_MODULE_SHOW_TITLE = "moduleShowTitle";
    private final  String MODULE_MODULE_SELL_TIME = "moduleSellTime";
    private final  String MODULE_MODULE_SELL_COUNTS = "moduleSellCounts";
    /**
     * Module id column; updateHomeProductSaleCount matches it against a sale record's programme
     * code.
     */
    private final  String MODULE_MODULE_ID = "moduleId";

    private final  String MODULE_MODULE_ICON_WIDTH = "moduleIconWidth";
    private final  String MODULE_MODULE_ICON_HEIGHT = "moduleIconHeight";

    /**
     * Spare text columns, copied through unchanged on insert and read.
     */
    private final  String MODULE_MODULE_RESERVE1 = "moduleReserve1";
    private final  String MODULE_MODULE_RESERVE2 = "moduleReserve2";
    private final  String MODULE_MODULE_RESERVE3 = "moduleReserve3";


    /**
     * Copies the bundled database only when no file exists at the app path, so an existing
     * database and its data survive later constructions.
     */
    public ModuleDBService(Context context) {
        if (!ModuleFileManager.isDBFileExists()){
            ModuleFileManager.copyDatabase2AppDBPath();
        }

    }

    /**
     * 打开或创建数据库
     */
    public SQLiteDatabase openOrCreateDatabase() {
        String s = ModuleFileManager.getModuleDBPathName();
        // Opens a new connection on every call, with no cursor factory. The caller owns it and
        // must close it. SQLite creates an empty file if the copy did not produce one.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(s,null);
        return database;
    }


    /**
     * Adds a MainModule row and returns the new row id, or -1 as SQLiteDatabase.insert reports
     * failure; it is called only when updateMainModuleTable changed no row.
     */
    private long insertMainModule(SQLiteDatabase database, String mainModuleName, String version) {
        ContentValues values = new ContentValues();
        values.put(MAIN_MODULE_MAIN_MODULE_NAME, mainModuleName);
        values.put(MAIN_MODULE_VERSION, version);
        return database.insert(TABLE_NAME_MAIN_MODULE, null, values);
    }


    /**
     * Adds one SubModule row under mainModuleName on the caller's open connection; it does not
     * close the database or look for an existing row with the same names.
     */
    private long insertSubModule(SQLiteDatabase database, String mainModuleName, String subModuleName, String subTitleName,
                                 String subTitlePicUrl, String subTitlePicByte,String subTitlePicWidth,String subTitlePicHeight) {
        ContentValues values = new ContentValues();
        values.put(SUB_MODULE_MAIN_MODULE_NAME, mainModuleName);
        values.put(SUB_MODULE_SUB_MODULE_NAME, subModuleName);
        values.put(SUB_MODULE_SUB_TITLE_NAME, subTitleName);
        values.put(SUB_MODULE_SUB_TITLE_PIC_URL, subTitlePicUrl);
        values.put(SUB_MODULE_SUB_TITLE_PIC_BYTE, subTitlePicByte);
        values.put(SUB_MODULE_SUB_TITLE_PIC_WIDTH, subTitlePicWidth);
        values.put(SUB_MODULE_SUB_TITLE_PIC_HEIGHT, subTitlePicHeight);
        return database.insert(TABLE_NAME_SUB_MODULE, null, values);
    }

    /**
     * Writes one Module row with every field as given and returns the row id from
     * SQLiteDatabase.insert. moduleNeedLogin and moduleOrder are stored as numbers and read back
     * with getInt; the rest are stored as text. The caller keeps ownership of the database.
     */
    public long insertModule(SQLiteDatabase database, String mainModuleName, String subModuleName, String moduleName, String moduleCode,
                             String moduleDesc, String moduleIconUrl, String moduleIconByte, String moduleRunType, String moduleRunUrl,
                             int moduleNeedLogin, int moduleOrder, String moduleOther, String moduleShowTitle, String moduleSellTime,
                             String moduleSellCounts,String moduleId, String width, String height, String reserve1, String reserve2, String reserve3) {

        // Logged on every insert at error level, so a full updateMainModule writes one log line
        // per module.
        LorviRelLog.logError("mainModuleName" + mainModuleName + "  moduleName=" + moduleName + "  moduleDesc=" + moduleDesc +
                             "  moduleCode=" + moduleCode + "  moduleIconWidth=" + width + "  moduleIconHeight=" + height);
        ContentValues values = new ContentValues();
        values.put(MODULE_MAIN_MODULE_NAME, mainModuleName);
        values.put(MODULE_SUB_MODULE_NAME, subModuleName);
        values.put(MODULE_MODULE_NAME, moduleName);
        values.put(MODULE_MODULE_CODE, moduleCode);
        values.put(MODULE_MODULE_DESC, moduleDesc);
        values.put(MODULE_MODULE_ICON_URL, moduleIconUrl);
        values.put(MODULE_MODULE_ICON_BYTE, moduleIconByte);
        values.put(MODULE_MODULE_RUN_TYPE, moduleRunType);
        values.put(MODULE_MODULE_RUN_URL, moduleRunUrl);
        values.put(MODULE_MODULE_NEED_LOGIN, moduleNeedLogin);
        values.put(MODULE_MODULE_ORDER, moduleOrder);
        values.put(MODULE_MODULE_OTHER, moduleOther);
        values.put(MODULE_MODULE_SHOW_TITLE, moduleShowTitle);
        values.put(MODULE_MODULE_SELL_TIME, moduleSellTime);
        values.put(MODULE_MODULE_SELL_COUNTS, moduleSellCounts);
        values.put(MODULE_MODULE_ID, moduleId);

        values.put(MODULE_MODULE_ICON_WIDTH, width);
        values.put(MODULE_MODULE_ICON_HEIGHT, height);

        values.put(MODULE_MODULE_RESERVE1, reserve1);
        values.put(MODULE_MODULE_RESERVE2, reserve2);
        values.put(MODULE_MODULE_RESERVE3, reserve3);

        return database.insert(TABLE_NAME_MODULE, null, values);
    }

    /**
     * Reads one main module by name on its own connection. The MainModule is created before
     * iterating, so with no matching row it comes back with unset fields rather than null. With
     * several matching rows the last one wins. The result is null only if the query throws before
     * construction.
     */
    public MainModule queryMainModuleTable(String mainModuleName) {
        MainModule mainModule = null;
        SQLiteDatabase database = openOrCreateDatabase();
        try {
            Cursor cursor = database.query(TABLE_NAME_MAIN_MODULE, null, MAIN_MODULE_MAIN_MODULE_NAME + "=?", new String[]{mainModuleName}, null, null, null);
            mainModule = new MainModule();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mainModule.setMainModuleName(cursor.getString(cursor.getColumnIndex(MAIN_MODULE_MAIN_MODULE_NAME)));
                mainModule.setVersion(cursor.getString(cursor.getColumnIndex(MAIN_MODULE_VERSION)));
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainModule;
    }

    /**
     * Lists every main module. Returns null rather than an empty Vector when the table has no
     * rows, so callers must check for null.
     */
    public Vector<MainModule> queryMainModuleTable() {
        Vector<MainModule> list_mainModule = null;
        SQLiteDatabase database = openOrCreateDatabase();
        try {
            // A null selection with an empty argument array selects all rows.
            Cursor cursor = database.query(TABLE_NAME_MAIN_MODULE, null, null, new String[]{}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                list_mainModule = new Vector<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MainModule mainModule = new MainModule();
                    mainModule.setMainModuleName(cursor.getString(cursor.getColumnIndex(MAIN_MODULE_MAIN_MODULE_NAME)));
                    mainModule.setVersion(cursor.getString(cursor.getColumnIndex(MAIN_MODULE_VERSION)));
                    list_mainModule.add(mainModule);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list_mainModule;
    }

    /**
     * Loads the SubModule rows of one main module on the caller's connection and leaves each
     * moduleList unset; returns null when none match.
     */
    private Vector<SubModule> querySubModuleTable(SQLiteDatabase database, String mainModuleName) {

        Vector<SubModule> list_subModule = null;
        try {
            Cursor cursor = database.query(TABLE_NAME_SUB_MODULE, null, SUB_MODULE_MAIN_MODULE_NAME + "=?", new String[]{mainModuleName}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                list_subModule = new Vector<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SubModule subModule = new SubModule();
                    subModule.setSubModuleName(cursor.getString(cursor.getColumnIndex(SUB_MODULE_SUB_MODULE_NAME)));
                    subModule.setTitleName(cursor.getString(cursor.getColumnIndex(SUB_MODULE_SUB_TITLE_NAME)));
                    subModule.setTitlePicByte(cursor.getString(cursor.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_BYTE)));
                    subModule.setTitlePicUrl(cursor.getString(cursor.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_URL)));
                    subModule.setTitlePicWidth(cursor.getString(cursor.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_WIDTH)));
                    subModule.setTitlePicHeight(cursor.getString(cursor.getColumnIndex(SUB_MODULE_SUB_TITLE_PIC_HEIGHT)));
                    list_subModule.add(subModule);
                    cursor.moveToNext();
                }
            }
            // Only the cursor is closed here; the connection belongs to queryMainModule.
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list_subModule;
    }

    /**
     * Loads the Module rows whose mainModuleName and mainModuleSubType both match, sorted by
     * moduleOrder; for example orders 3, 1, 2 come back as 1, 2, 3. Returns null when no row
     * matches.
     */
    private Vector<Module> queryModuleTable(SQLiteDatabase database, String mainModuleName, String subModuleName) {
        Vector<Module> list_module = null;
        try {
            Cursor cursor = database.query(TABLE_NAME_MODULE, null, MODULE_MAIN_MODULE_NAME + "=? and " + MODULE_SUB_MODULE_NAME + "=? ",
                    new String[]{mainModuleName, subModuleName}, null, null, MODULE_MODULE_ORDER + "  ASC");
            if (cursor != null && cursor.getCount() > 0) {
                list_module = new Vector<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Module module = new Module();
                    module.setModuleCode(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_CODE)));
                    module.setModuleDesc(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_DESC)));
                    module.setModuleIconByte(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_ICON_BYTE)));
                    module.setModuleIconUrl(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_ICON_URL)));
                    module.setModuleName(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_NAME)));
                    module.setModuleNeedLogin(cursor.getInt(cursor.getColumnIndex(MODULE_MODULE_NEED_LOGIN)));
                    module.setModuleOrder(cursor.getInt(cursor.getColumnIndex(MODULE_MODULE_ORDER)));
                    module.setModuleOther(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_OTHER)));
                    module.setModuleRunType(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_RUN_TYPE)));
                    module.setModuleRunUrl(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_RUN_URL)));
                    module.setModuleShowTitle(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_SHOW_TITLE)));
                    module.setModuleSellTime(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_SELL_TIME)));
                    module.setModuleSellCounts(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_SELL_COUNTS)));
                    module.setModuleId(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_ID)));

                    module.setModuleIconWidth(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_ICON_WIDTH)));
                    module.setModuleIconHeight(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_ICON_HEIGHT)));

                    module.setModuleReserve1(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_RESERVE1)));
                    module.setModuleReserve2(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_RESERVE2)));
                    module.setModuleReserve3(cursor.getString(cursor.getColumnIndex(MODULE_MODULE_RESERVE3)));

                    list_module.add(module);
                    cursor.moveToNext();
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list_module;
    }

    /**
     * Rewrites the version of an existing main module and returns the number of rows changed;
     * updateMainModule reads 0 as not present yet and inserts instead.
     */
    private int updateMainModuleTable(SQLiteDatabase database, String mainModuleName, String version) {
        ContentValues values = new ContentValues();
        values.put(MAIN_MODULE_MAIN_MODULE_NAME, mainModuleName);
        values.put(MAIN_MODULE_VERSION, version);
        return database.update(TABLE_NAME_MAIN_MODULE, values, MAIN_MODULE_MAIN_MODULE_NAME + "=?", new String[]{mainModuleName});
    }

    /**
     * Sets the sale-count text of Module rows whose moduleId equals productCode within the given
     * main module; the count of changed rows it returns is not read by
     * updateHomeProductSaleCountAll.
     */
    private int updateHomeProductSaleCount(SQLiteDatabase database, String mainModuleName, String productCount, String productCode) {
        ContentValues values = new ContentValues();
        values.put(MODULE_MODULE_SELL_COUNTS, productCount);
        return database.update(TABLE_NAME_MODULE, values, MODULE_MODULE_ID + "=?" + "and " + MODULE_MAIN_MODULE_NAME + "=?", new String[]{productCode,mainModuleName});
    }

    /**
     * Writes the value passed as moduleIconUrl into the moduleIconByte column of every Module row
     * of the main module; mainModuleName is set to its own value, so the rows stay under the same
     * main module.
     */
    public int updateModuleIconByte(SQLiteDatabase database, String mainModuleName, String moduleIconUrl) {
        ContentValues values = new ContentValues();
        values.put(MODULE_MAIN_MODULE_NAME, mainModuleName);
        values.put(MODULE_MODULE_ICON_BYTE, moduleIconUrl);
        return database.update(TABLE_NAME_MODULE, values, MODULE_MAIN_MODULE_NAME + "=?", new String[]{mainModuleName});
    }


    /**
     * Removes every SubModule row of one main module and returns the number removed.
     */
    private int deleteSubModuleTable(SQLiteDatabase database, String mainModuleName) {
        return database.delete(TABLE_NAME_SUB_MODULE, SUB_MODULE_MAIN_MODULE_NAME + "=?", new String[]{mainModuleName});
    }

    /**
     * Removes every Module row of one main module, across all of its sub-modules.
     */
    private int deleteModuleTable(SQLiteDatabase database, String mainModuleName) {
        return database.delete(TABLE_NAME_MODULE, MODULE_MAIN_MODULE_NAME + "=?", new String[]{mainModuleName});
    }


    /**
     * Builds the full tree for one main module: the MainModule row, its SubModules, and the
     * Modules of each SubModule. It is synchronized on this instance, so it does not interleave
     * with the other synchronized methods, which rewrite these tables.
     */
    public synchronized MainModule queryMainModule(String mainModuleName) {
        // This connection serves the sub-module and module queries; queryMainModuleTable opens and
        // closes a separate one.
        SQLiteDatabase database = openOrCreateDatabase();
        //首先查询main
        MainModule mainModule = queryMainModuleTable(mainModuleName);
        //然后查询sub
        Vector<SubModule> list_subModule = querySubModuleTable(database, mainModuleName);
        // When no SubModule exists, the MainModule's sub-module list is left as it was instead of
        // being set to an empty Vector.
        if (list_subModule != null && list_subModule.size() > 0) {
            for (int i = 0; i < list_subModule.size(); i++) {
                // Each SubModule gets its modules by its own name; for example sub-module A of
                // main module X receives the rows with mainModuleName X and mainModuleSubType A.
                SubModule subModule = list_subModule.get(i);
                //然后查询module
                subModule.setModuleList(queryModuleTable(database, mainModuleName, subModule.getSubModuleName()));
            }
            mainModule.setSubModuleList(list_subModule);
        }
        database.close();
        return mainModule;
    }

    /**
     * Applies a batch of sale counts to the Module rows of the main module homeHotProduct in one
     * transaction. Each SaleCount supplies the count, and its programme code is the moduleId to
     * match. Returns false when any call throws, including for a null list. Codes that match no
     * row change nothing and still count as success.
     */
    public synchronized boolean updateHomeProductSaleCountAll(Vector<SaleCount> productSaleList) {
        boolean result = true;
        SQLiteDatabase database = openOrCreateDatabase();
        try {
            database.beginTransaction();
            for (int i = 0; i < productSaleList.size(); i++) {
                LorviRelLog.logError("productCount=" + productSaleList.get(i).getSaleCount() +
                                   "   productCode=" + productSaleList.get(i).getProgrammeCode());

               updateHomeProductSaleCount(database,"homeHotProduct", productSaleList.get(i).getSaleCount(), productSaleList.get(i).getProgrammeCode());
            }
            // Marked successful only after every update ran; endTransaction in finally then
            // commits, or rolls back if an exception skipped this line.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LorviRelLog.logError("updateHomeProductSaleCountAll  Exception");
            result = false;
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }

        return result;
    }

    /**
     * Replaces everything stored for one main module in a single transaction. Its Module and
     * SubModule rows are deleted, its version row is updated or inserted, then the given
     * SubModules and their Modules are inserted again. For example, two SubModules with three
     * Modules each give one version write, two SubModule inserts and six Module inserts. Returns
     * false and rolls back when anything throws; the insert results are not checked.
     */
    public synchronized boolean updateMainModule(MainModule mainModule) {
        boolean result = true;
        SQLiteDatabase database = openOrCreateDatabase();
        try {
            database.beginTransaction();
            //1.删除模板
            deleteModuleTable(database, mainModule.getMainModuleName());
            //2.删除子模板
            deleteSubModuleTable(database, mainModule.getMainModuleName());

            // 3.更新模板版本号
            int result_subMainModule = updateMainModuleTable(database, mainModule.getMainModuleName(), mainModule.getVersion());
            // Zero rows changed means this main module has no row yet, so one is inserted with the
            // same name and version.
            if (result_subMainModule <= 0) {
                insertMainModule(database, mainModule.getMainModuleName(), mainModule.getVersion());
            }

            //4.重新插入子模板
            Vector<SubModule> list_subModule = mainModule.getSubModuleList();
            // A null or empty sub-module list leaves the main module with no SubModule or Module
            // rows, since both were deleted above.
            if (list_subModule != null && list_subModule.size() > 0) {
                for (int i = 0; i < list_subModule.size(); i++) {
                    SubModule subModule = list_subModule.get(i);
                    insertSubModule(database, mainModule.getMainModuleName(), subModule.getSubModuleName(), subModule.getTitleName(),
                                    subModule.getTitlePicUrl(), subModule.getTitlePicByte(), subModule.getTitlePicWidth(), subModule.getTitlePicHeight());
                    //5.重新插入阶段模板
                    if (subModule != null && subModule.getModuleList() != null && subModule.getModuleList().size() > 0) {
                        for (int j = 0; j < subModule.getModuleList().size(); j++) {
                            Module module = subModule.getModuleList().get(j);
                            // Each Module is stored under its parent SubModule's name in
                            // mainModuleSubType, which is what queryModuleTable matches on later.
                            insertModule(database, mainModule.getMainModuleName(), subModule.getSubModuleName(),
                                         module.getModuleName(), module.getModuleCode(), module.getModuleDesc(), module.getModuleIconUrl(),
                                         module.getModuleIconByte(), module.getModuleRunType(), module.getModuleRunUrl(), module.getModuleNeedLogin(),
                                         module.getModuleOrder(), module.getModuleOther(), module.getModuleShowTitle(),
                                         module.getModuleSellTime(), module.getModuleSellCounts(), module.getModuleId(),module.getModuleIconWidth(),
                                         module.getModuleIconHeight(), module.getModuleReserve1(), module.getModuleReserve2(), module.getModuleReserve3());
                        }
                    }
                }
            }

            // Reached only if no step threw; without this call endTransaction discards the deletes
            // and inserts.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LorviRelLog.logError("updateMainModule  Exception");
            result = false;
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }

        return result;
    }


    /**
     * Clears the SubModule table for every main module on its own connection, outside any
     * transaction and without synchronization.
     */
    public int deleteAllSubModule() {
        int result = 0;
        SQLiteDatabase database = openOrCreateDatabase();
        result = database.delete(TABLE_NAME_SUB_MODULE, null, new String[]{});
        database.close();
        return result;
    }

    /**
     * Clears the whole Module table the same way; MainModule rows are kept, so their versions
     * survive.
     */
    public int deleteAllModule() {
        int result = 0;
        SQLiteDatabase database = openOrCreateDatabase();
        result = database.delete(TABLE_NAME_MODULE, null, new String[]{});
        database.close();
        return result;
    }

}
