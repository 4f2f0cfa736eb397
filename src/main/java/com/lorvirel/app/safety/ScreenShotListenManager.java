package com.lorvirel.app.safety;

/**
 * 截屏监听管理
 *
 * The login screen only holds a field of this type and never creates or starts it, so the class
 * has no members yet.
 */
public class ScreenShotListenManager {
}
