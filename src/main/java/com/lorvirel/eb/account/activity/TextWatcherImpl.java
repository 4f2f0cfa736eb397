package com.lorvirel.eb.account.activity;

/** 输入监听的空实现，使用时只重写需要的方法 */
public class TextWatcherImpl extends com.lorvirel.app.main.account.view.TextWatcherImpl {
}
