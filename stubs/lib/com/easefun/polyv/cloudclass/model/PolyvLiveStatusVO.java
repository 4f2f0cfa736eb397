// Stand-in for com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO of the Polyv live SDK: the state of
// a channel as "<stream state>,<channel type>", e.g. "live,normal" or "end,alone" ("end": no live
// stream; "alone": a channel of the single-teacher kind).
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO {

	private final String data;

	public PolyvLiveStatusVO(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
