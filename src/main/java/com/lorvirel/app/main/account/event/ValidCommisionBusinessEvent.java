/*
 * Carries the result of a commission business check under the valid-commission-finished code. It
 * holds the success flag, the message, four strings function01 to function04, a phone number and
 * whiteMobile, each copied unchanged into a public field.
 */
package com.lorvirel.app.main.account.event;

public class ValidCommisionBusinessEvent extends AccountEvent {
	public ValidCommisionBusinessEvent(String function01,String function02,String function03,String function04,
    		String phoneNo,String whiteMobile,
    		boolean isSuccess, String msg) {
        
        super(AccountEvent.CLIENT_EVENT_VALID_COMMISION_FINISH);
        this.isOk = isSuccess;
        this.message = msg;;
        this.function01 = function01;
        this.function02 = function02;
        this.function03 = function03;
        this.function04 = function04;
        this.phoneNo = phoneNo;
        this.whiteMobile = whiteMobile;
    }
	/**
	 * Nothing in this class interprets these strings; their values come only from the constructor
	 * arguments.
	 */
	public String function01;
	public String function02;
	public String function03;
	public String function04;
	public String phoneNo;
	public String whiteMobile;
}
