/*
 * Builds the on-disk paths for downloaded dynamic module data under the inherited package install
 * path, and deletes or moves that data through the inherited delete, copyFile and copyFolder
 * helpers. Everything sits under a "modules" directory: the local modules.xml and icons, a
 * "server" subdirectory that stages network downloads, and a "zip" directory. The two move methods
 * promote staged server content to the local locations. All members are static and keep no state
 * of their own.
 */
package com.lorvirel.app.module.moduleserver;

import com.lorvirel.app.common.save.file.FileManager;

import java.io.File;

public class DynamicModulesFileManager extends FileManager {

    /**
     * 获取保存自定义模块的目录
     *
     * @return
     */
    public static String getDynamicModulesDir() {
        // No separator is inserted after getPackageInstallPath(), so each path here is that value
        // with the suffix appended directly.
        return getPackageInstallPath() + "modules";
    }

    /**
     * 网络更新自定义模块的临时目录
     *
     * @return
     */
    public static String getDynamicModulesServerDir() {
        return getPackageInstallPath() + "modules/server";
    }

    /**
     * 获取保存自定义模块图片的目录
     *
     * @return
     */
    public static String getDynamicModulesIconsDir() {
        return getPackageInstallPath() + "modules/icons";
    }

    /**
     * 获取保存自定义模块的zip目录
     *
     * @return
     */
    public static String getDynamicModulesZipDir() {
        return getPackageInstallPath() + "modules/zip";
    }

    public static String getSpecDynamicModulesZip(String moduleName) {
        // moduleName is appended as given, so "a.zip" yields the install path followed by
        // modules/zip/a.zip.
        return getPackageInstallPath() + "modules/zip/" + moduleName;
    }

    public static String getDynamicModuleIconPath(String iconName) {
        return getDynamicModulesIconsDir() + "/" + iconName;
    }

    /**
     * 获取自定义模块配置文件的路径
     *
     * @return
     */
    public static String getDynamicModulesXmlPath() {
        return getDynamicModulesDir() + "/modules.xml";
    }

    /**
     * 网络获取自定义模块配置文件的路径
     *
     * @return
     */
    public static String getDynamicModulesServerXmlPath() {
        return getDynamicModulesDir() + "/server/modules.xml";
    }

    public static String getDynamicModulesServerXmlPicPath() {
        return getDynamicModulesDir() + "/server/modules.zip";
    }

    /**
     * 网络获取自定义模块的图片的目录
     *
     * @return
     */
    public static String getDynamicModulesServerIconsDir() {
        return getDynamicModulesDir() + "/server//icons";
    }

    /**
     * 删除本地自定义模块配置文件
     */
    public static void delDynamicModulesXmlFile() {
        String filePah = getDynamicModulesXmlPath();
        delete(new File(filePah));
    }

    /**
     * 删除网络自定义模块配置
     */
    public static void delDynamicModulesServerXmlFile() {
        String filePah = getDynamicModulesServerXmlPath();
        delete(new File(filePah));
    }

    /**
     * 删除网络自定义模块配置的图片
     */
    public static void delDynamicModulesServerXmlPicFile() {
        String filePah = getDynamicModulesServerXmlPicPath();
        delete(new File(filePah));
    }

    public static void delFile(String filePah) {
        delete(new File(filePah));
    }

    /**
     * 删除网络图片
     */
    public static void delDynamicModulesServerIconsDir() {
        String dirPath = getDynamicModulesServerIconsDir();
        delete(new File(dirPath));
    }

    /**
     * 删除本地图片
     */
    public static void delDynamicModulesIconsDir() {
        String dirPath = getDynamicModulesIconsDir();
        delete(new File(dirPath));
    }

    public static void moveDynamicModulesXmlFileFromSeverToLocal() {
        // The local file is removed first so the copy target starts absent, and the staged server
        // file is deleted only after the copy call returns.
        delDynamicModulesXmlFile();
        copyFile(getDynamicModulesServerXmlPath(), getDynamicModulesXmlPath());
        delDynamicModulesServerXmlFile();
    }

    public static void moveDynamicModulesIconsDirFromSeverToLocal() {
        // Same order as the XML move: clear the local icons directory, copy the staged directory
        // into its place, then remove the staged directory.
        delDynamicModulesIconsDir();
        copyFolder(getDynamicModulesServerIconsDir(), getDynamicModulesIconsDir());
        delDynamicModulesServerIconsDir();
    }

    public static void delAllFile() {
        String dirPath = getDynamicModulesDir();
        // Removes the whole modules directory, which also contains the server staging, icons and
        // zip subdirectories.
        delete(new File(dirPath));
    }
}
