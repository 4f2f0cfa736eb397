// Stand-in for com.easefun.polyv.businesssdk.PolyvChatDomainManager of the Polyv live SDK: keeps the
// chat domain the login handed out.
package com.easefun.polyv.businesssdk;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;

public class PolyvChatDomainManager {

	private static final PolyvChatDomainManager INSTANCE = new PolyvChatDomainManager();

	private PolyvChatDomain chatDomain;

	public static PolyvChatDomainManager getInstance() {
		return INSTANCE;
	}

	public void setChatDomain(PolyvChatDomain chatDomain) {
		this.chatDomain = chatDomain;
	}
}
