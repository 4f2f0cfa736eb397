/*
 * Builds QR code storage paths under the external storage root, either per user or without a user
 * segment, and logs each path.
 */
package com.lorvirel.eb.more.qrcode.file;

import android.util.Log;

import com.lorvirel.eb.common.file.FileManager;

public class QRcodeFileManager extends FileManager
{
	private static final String QRcodePath = "/QRcode/QRcode.jpg";
	
	/**
	 * Returns the image file path; for user_id 42 this is root/42/QRcode/QRcode.jpg.
	 */
	public static String getQRcodeDir(String user_id){
		String dir = getExternalStorageDirectoryPath()+"/" + user_id + QRcodePath;
        Log.i("sino", "getQRcodeDir=" + dir);
        return dir;
	}
	
	/**
	 * Returns the user's QRcode directory with a trailing slash rather than the image file, for
	 * example root/42/QRcode/.
	 */
	public static String getQRcodeFile(String user_id){
		String dir = getExternalStorageDirectoryPath()+"/" + user_id + "/QRcode/";
        Log.i("sino", "getQRcodeDir=" + dir);
        return dir;
	}
	
	/**
	 * These two give the same layouts without the user segment, so every caller shares one
	 * directory and one image file.
	 */
	public static String getQRcodeFile(){
		String dir = getExternalStorageDirectoryPath()+"/QRcode/";
        Log.i("sino", "getQRcodeDir=" + dir);
        return dir;
	}
	
	public static String getQRcodeDir(){
		String dir = getExternalStorageDirectoryPath()+"/QRcode/QRcode.jpg";
        Log.i("sino", "getQRcodeDir=" + dir);
        return dir;
	}
	
}
