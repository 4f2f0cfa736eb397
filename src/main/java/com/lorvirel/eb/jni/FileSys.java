package com.lorvirel.eb.jni;

/**
 * 加密/解密操作
 * 
 * 
 */
public class FileSys {
	
	// 加载动态库
	static {
		// Runs once when the class is first used; the native symbols must match this package,
		// class and method names.
		System.loadLibrary("JNI_FileSys");
	}
	
	public native static int FileDecode(String strPath);
	public native static int FileEncode(String strPath);	
	
	public static int MjFileDecode(String strPath) {		
		return FileDecode(strPath);
	}

	public static int MjFileEncode(String strPath) {		
		return FileEncode(strPath);
	}
}
