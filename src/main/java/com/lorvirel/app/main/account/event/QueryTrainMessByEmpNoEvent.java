/*
 * Result event for training messages looked up by employee number, holding a Vector of
 * PeopleMessage and a staus string, plus the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.PeopleMessage;

import java.util.Vector;

public class QueryTrainMessByEmpNoEvent extends AccountEvent {
	public Vector<PeopleMessage> peopleMessages;
    public String staus;
    public QueryTrainMessByEmpNoEvent(String Staus,Vector<PeopleMessage> peopleMessages,
			boolean isOk, String message) {
    	super(AccountEvent.ACCOUNT_EVENT_QUERY_TRAINING_MESSAGE_RESULT);
    	this.staus = Staus;
    	this.peopleMessages = peopleMessages;
    	this.isOk = isOk;
    	this.message = message;
	}

}
