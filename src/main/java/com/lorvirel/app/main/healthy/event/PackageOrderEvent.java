/*
 * Event carrying a package order response code and HTTP status code, tagged with the package order
 * event type so listeners can tell it apart.
 */
package com.lorvirel.app.main.healthy.event;

import com.lorvirel.app.common.event.ActionEvent;

public class PackageOrderEvent extends ActionEvent {
    public String responseCode;     // 返回的响应码信息
    public int statusCode;			// 在线http访问结果状态码
    public PackageOrderEvent(String responseCode,int statusCode){
        super();
        this.setEventType(ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT);
        this.responseCode = responseCode;
        this.statusCode = statusCode;
    }

}
