package com.lorvirel.app.common.utils;

/**
 * JSON 判空, 方法继承自 eb 的 JSONUtil
 */
public class JSONUtil extends com.lorvirel.eb.common.util.JSONUtil {
}
