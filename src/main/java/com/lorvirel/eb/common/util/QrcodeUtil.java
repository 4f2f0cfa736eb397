package com.lorvirel.eb.common.util;

/**
 * 二维码生成(zxing), 即 app 的 QrcodeUtil
 */
public class QrcodeUtil extends com.lorvirel.app.common.utils.QrcodeUtil {
}
