package com.lorvirel.eb.tools.near.activity;

/**
 * 城市列表的一项：城市名与其拼音首字母（A-Z，其它为#）, 即 app 的 SortModel
 */
public class SortModel extends com.lorvirel.app.main.account.entiry.SortModel {
}
