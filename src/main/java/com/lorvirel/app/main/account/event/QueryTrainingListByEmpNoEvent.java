/*
 * Carries the result of a training-list query by employee number under the training-list-result
 * code. Besides the success flag and message, it holds the PeopleTrain list and three
 * caller-supplied strings, hasTraining, source and loadStatus, each copied unchanged into a public
 * field.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.PeopleTrain;

import java.util.ArrayList;

public class QueryTrainingListByEmpNoEvent extends AccountEvent {
	public QueryTrainingListByEmpNoEvent(String hasTraining,ArrayList<PeopleTrain> peopleTrains, String source,
                                         String loadStatus,boolean isSuccess, String msg) {
		super(AccountEvent.ACCOUNT_EVENT_QUERY_TRAINING_LIST_RESULT);
		this.hasTraining = hasTraining;
		this.loadStatus = loadStatus;
		this.source = source;
		this.peopleTrains = peopleTrains;
		this.isOk = isSuccess;
		this.message = msg;
	}

	public String hasTraining;
    public String loadStatus;
	public String source;
	public ArrayList<PeopleTrain> peopleTrains;
}
