/*
 * Carries the ShareContent from a successful getShareInfo reply, tagged with the
 * share-info-finished event type.
 */
package com.lorvirel.eb.base.share;

import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;

public class GetShareInfoEvent extends ActionEvent {

	public ShareContent shareContent;
	
	public GetShareInfoEvent(ShareContent shareContent){
		super();
		setEventType(ActionEvent.GET_SHARE_INFO_FINISH_EVENT);
		this.shareContent=shareContent;
	}
	
}
