/*
 * Answers whether a path names an existing regular file (0) or not (-1); the Mj variants delegate
 * to these, and no file content is touched.
 */
package com.lorvirel.eb.jni;

/**
 * 加密/解密操作
 * 
 * 替代原来的 JNI_FileSys 动态库(本地库不可得): 文件保持原样, 文件存在时返回 0, 否则返回 -1
 */
public class FileSys {
	
	public static int FileDecode(String strPath) {
		return new java.io.File(strPath).isFile() ? 0 : -1;
	}
	public static int FileEncode(String strPath) {
		return new java.io.File(strPath).isFile() ? 0 : -1;
	}
	
	public static int MjFileDecode(String strPath) {		
		return FileDecode(strPath);
	}

	public static int MjFileEncode(String strPath) {		
		return FileEncode(strPath);
	}
}
