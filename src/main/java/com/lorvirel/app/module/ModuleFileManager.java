/*
 * Copies the bundled module database from the app assets to the app's database path and reports
 * whether that file exists; ModuleDBService uses both before it opens the database.
 */
package com.lorvirel.app.module;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.file.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ModuleFileManager extends FileManager {

    /**
     * Deletes any existing database file and copies the bundled asset in its place. On error the
     * partial file is removed and the error is printed, so isDBFileExists reports false.
     */
    public static void copyDatabase2AppDBPath() {
        try {
            String datbasePath = getDataDBPath();
            // Target database file; its parent directories are created when missing so the output
            // stream can open.
            File dir = new File(datbasePath + ModuleDBService.DATA_BASE_NAME);
            if (!dir.getParentFile().exists()) {
                dir.getParentFile().mkdirs();
            }
            if (dir.isFile() && dir.exists()) {
                dir.delete();
            }

            try (OutputStream os = new FileOutputStream(datbasePath + ModuleDBService.DATA_BASE_NAME);//得到资源
                 InputStream is = MainApplication.context.getAssets().open(ModuleDBService.DATA_BASE_NAME)) {///取得数据库
                byte[] buffer = new byte[1024];
                int count;
                count = is.read(buffer);
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                while (count > 0) {
                    os.write(buffer, 0, count);
                    count = is.read(buffer);
                }
                os.flush();
                is.close();
                os.close();
            }
        } catch (Exception e) {
            new File(getModuleDBPathName()).delete();
            e.printStackTrace();
        }
    }


    /**
     * Checks presence only; a truncated or empty file still counts as existing and stops
     * ModuleDBService from copying again.
     */
    public static boolean isDBFileExists(){
        File file = new File(getModuleDBPathName());
        return file.exists();
    }

    /**
     * Plain string concatenation, so getDataDBPath must end with a path separator for the file to
     * land inside that directory.
     */
    public static String  getModuleDBPathName(){
        return getDataDBPath() +ModuleDBService.DATA_BASE_NAME;

    }

}
