/*
 * Empty subclass that inherits all of its file handling from FileManager.
 */
package com.lorvirel.eb.ad;

import com.lorvirel.eb.common.file.FileManager;

public class AdFileManager extends FileManager {
	
}
