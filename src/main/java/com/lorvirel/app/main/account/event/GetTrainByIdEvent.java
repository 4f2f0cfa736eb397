/*
 * Result event for a train lookup by id, carrying the PeopleTrain list in arrayList, plus the
 * inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.PeopleTrain;

import java.util.ArrayList;

public class GetTrainByIdEvent  extends AccountEvent{
	
	public ArrayList<PeopleTrain> arrayList;
	public GetTrainByIdEvent(ArrayList<PeopleTrain> arrayList ,boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_TRAIN_BY_ID_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.arrayList = arrayList;
				
	}
	

}
