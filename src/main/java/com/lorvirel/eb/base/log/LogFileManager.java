/*
 * Manages one log file at "log/log.txt" under the package install path. Constructing an instance
 * creates the directory and the file if they are missing. Writes add a timestamp before each line.
 * Writing and deleting share the class lock, so they do not overlap.
 */
package com.lorvirel.eb.base.log;

import android.annotation.SuppressLint;

import com.lorvirel.eb.common.file.FileManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LogFileManager extends FileManager {
	
	/**
	 * Size cap in bytes, 4,000,000. Once the file reaches this size, all further writes are
	 * skipped until delLogFile removes it.
	 */
	public static long LOG_FILE_MAX_SIZE = 4000000;
	
	public LogFileManager(){
		createLogDir();
		createLogFile();
	}

	public static String getLogFileName(){
		
		return getPackageInstallPath() + "log/log.txt";
		
	}
	
	public static String getLogDirName(){
		
		return getPackageInstallPath() + "log";
		
	}
	
	private static void createLogDir(){
		
		String log_dir = getLogDirName();
		
		File log_dir_f = new File(log_dir);

		if (!log_dir_f.exists()) {
			log_dir_f.mkdirs();
		}
		
	}

	private static void createLogFile(){
		
		String log_file = getLogFileName();
		
		File log_file_f = new File(log_file);

		if (!log_file_f.exists()) {
			try {
				log_file_f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public synchronized static void delLogFile(){
		
		File file = new File(getLogFileName());
		if(file.exists()){
			file.delete();
		}
		
	}
	
	/**
	 * A missing file has length 0, so it counts as not full.
	 */
	private static boolean checkLogFileOver(){
		
		File log_file_f = new File(getLogFileName());
		
		if(log_file_f.length() >= LOG_FILE_MAX_SIZE){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Each entry is written as the formatted time, then the content, then a newline. The parent
	 * directory is recreated if needed, so writing after delLogFile starts a new file.
	 */
	public synchronized static void writeLogFile(String content){
		
		if(checkLogFileOver() == false){
			
			SimpleDateFormat formatter = new   SimpleDateFormat ("yyyy年MM月dd日   HH:mm:ss  ");     
			Date curDate = new   Date(System.currentTimeMillis());
			String date_time = formatter.format(curDate);
			
			FileManager.createFileParentDirIfNeed(getLogFileName());
			FileManager.writeFile(getLogFileName(), date_time + content + "\n");
			
		}
		
	}
		
}
