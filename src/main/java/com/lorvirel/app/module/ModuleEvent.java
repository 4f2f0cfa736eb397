/*
 * Event that carries one of the module update codes below as its type, set through ActionEvent's
 * setEventType.
 */
package com.lorvirel.app.module;

import com.lorvirel.app.common.event.ActionEvent;

/**
 * 模块相关事件
 *
 */
public class ModuleEvent extends ActionEvent {

    public static final int CLIENT_EVENT_QUERY_RESOURCE_MODULE = 6027; //获取资源模板
    public static final int CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT = 6028;//模板更新
    public static final int CLIENT_EVENT_MODULE_UPDATE_ALL_FINISH_EVENT = 6029;//所有模板更新完毕
    public static final int CLIENT_EVENT_APP_VERSION_UPDATE_FINISH = 6030;//版本升级完毕
    public static final int CLIENT_EVENT_MODULE_VERSION_UPDATE_FINISH_EVENT = 6031;//查询所有模板版本完成


    /**
     * Any int is accepted; the codes defined here run from 6027 to 6031.
     */
    public ModuleEvent(int eventType) {
        super();
        setEventType(eventType);
    }


}
