package com.lorvirel.app.main.account.entiry;

/**
 * 地图查询 查询类型列表
 */
public class MapInfo {
    /**
     * 查询类型
     */
    public int id;
    /**
     * 查询类型名称
     */
    public String name;
}
