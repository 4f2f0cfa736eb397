// Stand-in for com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain of the Polyv live SDK: where
// the live chat of a channel is served (the stand-in login hands out an empty one: there is no chat
// service here).
package com.easefun.polyv.businesssdk.model.chat;

public class PolyvChatDomain {
}
