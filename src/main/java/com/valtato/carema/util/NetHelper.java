package com.valtato.carema.util;

/**
 * 网络状态，与签名板的 com.valtato.signpad.util.NetHelper 相同
 */
public class NetHelper extends com.valtato.signpad.util.NetHelper {
}
