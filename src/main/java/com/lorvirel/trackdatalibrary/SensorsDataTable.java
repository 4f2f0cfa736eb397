/*
 * Three fixed app-state keys, each pairing an enum constant with a lowercase string that getName
 * returns unchanged.
 */
package com.lorvirel.trackdatalibrary;

/**
 * SensorsDataContentProvider 中保存的 app 状态项，名称同时是 Uri 路径和列名
 */
public enum SensorsDataTable {
    APP_STARTED("app_started"),
    APP_END_STATE("app_end_state"),
    APP_PAUSED_TIME("app_paused_time");

    private final String name;

    SensorsDataTable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
