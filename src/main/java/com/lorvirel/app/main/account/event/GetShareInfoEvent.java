/*
 * QR-code family event delivering the parsed share-info response object, tagged with the
 * share-info finish type.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.parse.GetShareInfoRspinfo;

public class GetShareInfoEvent extends QRCodeEvent{

	public GetShareInfoRspinfo rspInfo;
	
	public GetShareInfoEvent(GetShareInfoRspinfo rspInfo){
		super(QRCodeEvent.CLIENT_EVENT_GET_SHARE_INFO_FINISH);
		this.rspInfo =rspInfo;
	}
}
