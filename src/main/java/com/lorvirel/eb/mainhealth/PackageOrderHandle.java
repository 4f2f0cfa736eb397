/*
 * Turns a message holding reply text in obj and a code in arg1 into a PackageOrderEvent, and
 * dispatches it through the shared EventsHandler.
 */
package com.lorvirel.eb.mainhealth;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;

public class PackageOrderHandle extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		int code = msg.arg1;
		
		PackageOrderRspinfo packageOrderRspinfo = null;
		
		if(content != null){
			packageOrderRspinfo = PackageOrderRspinfo.parseXml(content);
		}
		
		EventsHandler event=EventsHandler.getIntance();

		if(packageOrderRspinfo != null) {
			PackageOrderEvent packageOrderEvent = new PackageOrderEvent(packageOrderRspinfo.responseCode, code);
			event.setActionEvent(packageOrderEvent);
			event.eventHandler();
		} else {
			// A null body or a failed parse still dispatches, with a null response code and status
			// 0, so listeners get an event either way.
			PackageOrderEvent packageOrderEvent = new PackageOrderEvent(null, 0);
			event.setActionEvent(packageOrderEvent);
			event.eventHandler();
		}
	}

}
