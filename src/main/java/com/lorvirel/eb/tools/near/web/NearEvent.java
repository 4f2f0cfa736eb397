/*
 * Base for the near-tool result events. Each subclass passes one of these four codes to
 * setEventType, which is how listeners tell an address result from a branch or hospital result.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.common.event.ActionEvent;

public class NearEvent extends ActionEvent 
{
	public static final int	CLIENT_EVENT_QUERY_SPEC_CITY_BRANCH_INFO_FINISH = 7003;   //指定城市分公司信息查询完成
	public static final int	CLIENT_EVENT_QUERY_NEAR_CITY_BRANCH_INFO_FINISH = 7004;   //根据地理位置查询最近的城市分公司信息查询完成
	public static final int	CLIENT_EVENT_QUERY_SPEC_BRANCH_HOSPITAL_FINISH = 7005;   //指定城市分公司合作的医院查询完成
	public static final int	CLIENT_EVENT_QUERY_ADDRESS_FINISH = 7006;   //当前位置地址查询完成
	
	public NearEvent(int type) 
	{
		setEventType(type);
	}
}
