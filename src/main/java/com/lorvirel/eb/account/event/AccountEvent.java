/*
 * Defines the account-module event codes, 3003 through 3021, and a base event whose constructor
 * stamps one of them as the event type. Subclasses such as the success events pass a fixed code
 * up, so listeners can tell account outcomes apart by type.
 */
package com.lorvirel.eb.account.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class AccountEvent extends ActionEvent {

	public final static int CLIENT_EVENT_USER_EXISTS = 3003;
	public final static int CLIENT_EVENT_USER_NOT_EXISTS = 3004;
	public final static int CLIENT_EVENT_CHECK_USER_INFO_EXISTS = 3005;
	public final static int CLIENT_EVENT_CHECK_USER_INFO_NOT_EXISTS = 3006;	
	public final static int CLIENT_EVENT_PASS_RESET_SUCCESS = 3007;
	public final static int CLIENT_EVENT_PASS_RESET_FAIL = 3008;
	public final static int CLIENT_EVENT_UPDATE_USER_PASSWORD_SUCCESS = 3009;
	public final static int CLIENT_EVENT_UPDATE_USER_PASSWORD_FAIL = 3010;
	public final static int CLIENT_EVENT_CHECK_USER_INFO_SUCCESS = 3011;
	public final static int CLIENT_EVENT_CHECK_USER_INFO_FAIL = 3012;
	public final static int CLIENT_EVENT_GET_USER_INFO_SUCCESS = 3013;
	public final static int CLIENT_EVENT_GET_USER_INFO_FAIL = 3014;	
	public final static int CLIENT_EVENT_SAVE_USER_INFO_SUCCESS = 3015;
	public final static int CLIENT_EVENT_SAVE_USER_INFO_FAIL = 3016;
	public final static int CLIENT_EVENT_UPDATE_MOBILENO_SUCCESS = 3017;
	
	/**
	 * The codes continue in sequence after 3017, and each constant has a distinct value, so a
	 * listener can switch on them without overlap.
	 */
	public final static int CLIENT_EVENT_SIGN_IN_FINISH = 3018;
	public final static int CLIENT_EVENT_SIGN_IN_QUERY_FINISH = 3019;
	public final static int CLIENT_EVENT_MAS_LOGIN_FINISH =  3020;
	
	public final static int CLIENT_EVENT_VISIT_UPLOAD_FILE =  3021;
	
	
	
	/**
	 * Runs the parent constructor first and then records the given code through setEventType. Any
	 * int is accepted, not only the constants above.
	 */
	public AccountEvent(int Type) {
		super();
	
		setEventType(Type);
	}
	
	
	
}
