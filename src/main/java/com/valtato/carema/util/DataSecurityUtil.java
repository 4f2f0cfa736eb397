package com.valtato.carema.util;

/**
 * 照片的加密解密，与签名板的 com.valtato.signpad.util.DataSecurityUtil 相同
 */
public class DataSecurityUtil extends com.valtato.signpad.util.DataSecurityUtil {
}
