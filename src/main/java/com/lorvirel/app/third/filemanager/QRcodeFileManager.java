/*
 * Builds the path of a QR code image under the inherited external storage root and logs each path
 * before returning it, without creating anything on disk. user_id is inserted as is, so a null id
 * yields a "null" directory level.
 */
package com.lorvirel.app.third.filemanager;

import android.util.Log;

import com.lorvirel.app.common.save.file.FileManager;

public class QRcodeFileManager extends FileManager
{
	private static final String QRcodePath = "/QRcode/QRcode.jpg";

	/**
	 * Gives <root>/<user_id>/QRcode/QRcode.jpg. The overload without user_id leaves out that
	 * level.
	 */
	public static String getQRcodeDir(String user_id){
		String dir = getExternalStorageDirectoryPath()+"/" + user_id + QRcodePath;
		Log.i("sino", "getQRcodeDir=" + dir);
		return dir;
	}

	public static String getQRcodeDir(){
		String dir = getExternalStorageDirectoryPath()+ QRcodePath;
		Log.i("sino", "getQRcodeDir=" + dir);
		return dir;
	}

}
