/*
 * Recursive deletion helper: a directory is emptied child by child before the directory itself is
 * removed.
 */
package com.lorvirel.trackdatalibrary.utils;

import java.io.File;

/**
 * 埋点 SDK 的文件工具
 */
public class FileManager {

    /**
     * 删除文件；传入目录时连同其中的内容一起删除
     * @return 是否已删除（文件原本不存在时返回true）
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are discarded; if any child remains, the final delete of the
                    // non-empty directory returns false.
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
