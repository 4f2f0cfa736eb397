/*
 * Builds the file paths used by the dynamic module update and deletes, copies and moves files
 * among them, using helpers inherited from FileManager. Every path hangs off getPackageInstallPath
 * plus "modules". Under it are the local modules.xml and icons folder, a server staging folder
 * where downloads land, and a zip folder for unpacked module archives. The move methods replace
 * the local XML or icons with the staged copy and then clear the staged copy.
 */
package com.lorvirel.eb.dynamicmodules;

import com.lorvirel.eb.common.file.FileManager;

import java.io.File;

public class DynamicModulesFileManager  extends FileManager{
	
	/**
	 * The install path is joined to "modules" with no separator added, so it must already end with
	 * one.
	 */
	public static String getDynamicModulesDir(){
		String dir = getPackageInstallPath() + "modules";
		return dir;
	}
	
	public static String getDynamicModulesServerDir(){
		String dir = getPackageInstallPath() + "modules" + "/server";
		return dir;
	}
	
	public static String getDynamicModulesIconsDir(){
		String dir = getPackageInstallPath() + "modules" + "/icons";
		return dir;
	}
	
	public static String getDynamicModulesZipDir(){
		String dir = getPackageInstallPath() + "modules" + "/zip";
		return dir;
	}
	
	/**
	 * Folder of one unpacked module, e.g. code "news" gives <install path>modules/zip/news.
	 */
	public static String getSpecDynamicModulesZip(String modules_code){
		String dir = getPackageInstallPath() + "modules" + "/zip" + "/" + modules_code;
		return dir;
	}
	
	
	public static String getDynamicModuleIconPath(String moduleIconName){
		String dir = getDynamicModulesIconsDir() + "/" + moduleIconName ;
		return dir;
	}
	
	
	public static String getDynamicModulesXmlPath(){
		String dir = getDynamicModulesDir() + "/" + "modules.xml";
		return dir;
	}
	public static String getDynamicModulesServerXmlPath(){
		// Lies in the same folder as getDynamicModulesServerDir, where ModulesXmlDownloadThread
		// writes the downloaded XML.
		String dir = getDynamicModulesDir() + "/" + "server/" + "modules.xml";
		return dir;
	}
	
	public static String getDynamicModulesServerXmlPicPath(){
		String dir = getDynamicModulesDir() + "/" + "server/" + "modules.zip";
		return dir;
	}
	
	public static String getDynamicModulesServerIconsDir(){
		String dir = getDynamicModulesDir() + "/" + "server/" +  "/icons";
		return dir;
	}
	
	
	public static void delDynamicModulesXmlFile(){
		String dir0 = getDynamicModulesXmlPath() ;
		File dir1 = new File(dir0);
		delete(dir1);
	}
	
	public static void delDynamicModulesServerXmlFile(){
		String dir0 = getDynamicModulesServerXmlPath() ;
		File dir1 = new File(dir0);
		delete(dir1);
	}

	public static void delDynamicModulesServerXmlPicFile(){
		String dir0 = getDynamicModulesServerXmlPicPath() ;
		File dir1 = new File(dir0);
		delete(dir1);
	}
	
	/**
	 * Deletes whatever lies at the given path through the inherited delete helper.
	 */
	public static void delFile(String path){
		File dir1 = new File(path);
		delete(dir1);
	}
	
	
	public static void delDynamicModulesServerIconsDir(){
		String dir0 = getDynamicModulesServerIconsDir() ;
		File dir1 = new File(dir0);
		delete(dir1);
	}
	
	
	
	public static void delDynamicModulesIconsDir(){
		String dir0 = getDynamicModulesIconsDir() ;
		File dir1 = new File(dir0);
		delete(dir1);
	}
	
	/**
	 * Deletes the local file, copies the staged one into its place, then deletes the staged one,
	 * so the staging folder is empty for the next download.
	 */
	public static void moveDynamicModulesXmlFileFromSeverToLocal(){
		delDynamicModulesXmlFile();
		copyFile(getDynamicModulesServerXmlPath(),getDynamicModulesXmlPath());
		delDynamicModulesServerXmlFile();
	}
	
	
	/**
	 * Same replace-then-clear order as the XML move, applied to the whole icons folder.
	 */
	public static void moveDynamicModulesIconsDirFromSeverToLocal(){
		delDynamicModulesIconsDir();
		copyFolder(getDynamicModulesServerIconsDir(),getDynamicModulesIconsDir());
		delDynamicModulesServerIconsDir();
	}
	
	
	/**
	 * Deletes the whole modules tree, including the staging, zip and icons folders.
	 */
	public static void delAllFile(){
		String dir0 = getDynamicModulesDir() ;
		File dir1 = new File(dir0);
		delete(dir1);
	}
}
