package com.ralvovan.phoneface.model;

import java.io.Serializable;

/**
 * 网络模式下发给比对服务的请求。本地模式(RCommand.setNetMode(false))不使用它，
 * CameraFragment 只保留一个字段。
 */
public class Request implements Serializable {
}
