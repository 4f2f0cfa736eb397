/*
 * Copies the bundled LorvirelApp.db asset into the app's database directory, replacing any file
 * already there, and gives the resulting path and an existence check. The copy creates the parent
 * directory, deletes the old file, then streams the asset across in 1 KB chunks. If anything
 * fails, the target file is deleted, so isDBFileExists then reports false. Both the copy and
 * getModuleDBPathName build the path from getDataDBPath, which is inherited from FileManager.
 */
package com.lorvirel.eb.module;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.file.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ModuleFileManager extends FileManager {
	
	
	/**
	 * 复制 assets 里面的数据库到系统数据库路径下
	 */
	public static void copyDatabase2AppDBPath() {
		try {

			String appDBPathDir  = getDataDBPath();
			File fileAsset = new File(appDBPathDir + "LorvirelApp.db");

			if(!fileAsset.getParentFile().exists()){
				fileAsset.getParentFile().mkdirs();
			}

			// The old database is removed before the copy, so a failure partway through never
			// leaves old and new bytes mixed.
			if(fileAsset.isFile() && fileAsset.exists()){
				fileAsset.delete();
			}


			try (OutputStream myOutput = new FileOutputStream(appDBPathDir + "LorvirelApp.db");
				 InputStream myInput = MainApplication.context.getAssets().open("LorvirelApp.db")) {

				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the asset, which stops the loop.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			}

		} catch (Exception e) {
			// The partial file is removed, so isDBFileExists reports false; the error is only printed.
			new File(getModuleDBPathName()).delete();
			e.printStackTrace();
		}
	}
	
	public static boolean isDBFileExists(){
		File fileAsset = new File(getModuleDBPathName());
		return fileAsset.exists();
		
	}
	
	public static String  getModuleDBPathName(){
		   return getDataDBPath() + "LorvirelApp.db";
	}

}
