/*
 * Carries a login URL and a policy change URL in an ActionEvent tagged with
 * SERVICE_EVENT_SERVICE_URL_LIST_UPDATE, so listeners of that event type can read both values
 * through the getters.
 */
package com.lorvirel.eb.base.serverurl;

import com.lorvirel.eb.common.event.ActionEvent;

public class ServerUrlListEvent extends ActionEvent {
	public String loginUrl;
	public String policyChangeUrl;
	public ServerUrlListEvent(String loginUrl,String policyChangeUrl) {
		super.setEventType(ActionEvent.SERVICE_EVENT_SERVICE_URL_LIST_UPDATE);
		this.loginUrl = loginUrl;
		this.policyChangeUrl = policyChangeUrl;
	}
	
	public String getLoginUrl(){
		return loginUrl;
	}
	
	public String getPolicyChangeUrl(){
		return policyChangeUrl;
	}
}
