/*
 * Carries the outcome of a banner-template fetch: the template list and user type, plus the
 * inherited isOk flag and message, all tagged with the banner-template finish type.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.BannerTemplate;

import java.util.ArrayList;

public class GetBannerTemplateEvent extends AccountEvent {
	public ArrayList<BannerTemplate> bannerTemplates;
	public String userType;

	public GetBannerTemplateEvent(ArrayList<BannerTemplate> templates,String userType,
			boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_BANNER_TEMPLATE_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.bannerTemplates = templates;
		this .userType = userType;
	}

}
