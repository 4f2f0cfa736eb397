/*
 * Event raised when share info has been fetched, typed 5504, exposing the whole parsed response.
 */
package com.lorvirel.eb.more.qrcode.event;

import com.lorvirel.eb.base.share.GetShareInfoRspInfo;

public class GetShareInfoEvent extends QRCodeEvent
{
	public GetShareInfoRspInfo rspInfo;
	
	public GetShareInfoEvent(GetShareInfoRspInfo rspInfo)
	{
		super(CLIENT_EVENT_GET_SHARE_INFO_FINISH);
		this.rspInfo = rspInfo;
	}

}
