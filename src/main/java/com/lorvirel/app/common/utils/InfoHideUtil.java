package com.lorvirel.app.common.utils;

/**
 * 信息隐藏, 方法继承自 eb 的 InfoHideUtil
 */
public class InfoHideUtil extends com.lorvirel.eb.common.util.InfoHideUtil {
}
