/*
 * Handles a sales-first reply: msg.obj is parsed as JSON, and one QuerySalesFirstEvent is
 * dispatched to the listener given at construction. A parsed "Y" reply supplies url, branchName,
 * empName, totalPrem, branchNameTwo, branchNameFour and prepremDay, and every failure path passes
 * null for these. The userType given at construction is copied into the event on all three paths.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QuerySalesFirstEvent;
import com.lorvirel.app.main.account.parse.QuerySalesFirstRspInfo;

public class QuerySalesFirstHandler extends Handler {
	ActionEventListener ael;
	private String userType;
	
	public QuerySalesFirstHandler(ActionEventListener ael_, String userType) {
		ael = ael_;
		this.userType = userType;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;

		QuerySalesFirstRspInfo querySalesFirstRspInfo = null;
		if (response != null) {
			querySalesFirstRspInfo = QuerySalesFirstRspInfo.parseJson(response);
		}

		EventsHandler eh = EventsHandler.getIntance();
		if (querySalesFirstRspInfo != null
				&& querySalesFirstRspInfo.resultCode.equals("Y")) {
			eh.setActionEvent(new QuerySalesFirstEvent(true
					, querySalesFirstRspInfo.resultMsg
					, querySalesFirstRspInfo.url
					, querySalesFirstRspInfo.branchName
					, querySalesFirstRspInfo.empName
					, querySalesFirstRspInfo.totalPrem
					, querySalesFirstRspInfo.branchNameTwo
					, querySalesFirstRspInfo.branchNameFour
					, querySalesFirstRspInfo.prepremDay
					, this.userType));

			eh.eventHandler(ael);
		} else if (response != null) {
			eh.setActionEvent(new QuerySalesFirstEvent(false
					, querySalesFirstRspInfo != null ? querySalesFirstRspInfo.resultMsg : null
					, null
					, null
					, null
					, null
					, null
					, null
					, null
					, this.userType));
			eh.eventHandler(ael);
		} else {
			eh.setActionEvent(new QuerySalesFirstEvent(false
					, null
					, null
					, null
					, null
					, null
					, null
					, null
					, null
					, this.userType));
			eh.eventHandler(ael);
		}
	}
}
