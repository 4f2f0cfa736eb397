package com.lorvirel.eb.tools.near.activity;

/**
 * 按拼音首字母排序城市, 即 app 的 PinyinComparator
 */
public class PinyinComparator extends com.lorvirel.app.main.account.entiry.PinyinComparator {
}
