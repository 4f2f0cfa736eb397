/*
 * Carries an OCR result under the OCR-result code: the success flag, the message, the parsed
 * CardInfo and two caller-supplied strings, type and cardType. Here the flag and message come
 * first in the constructor's arguments.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.CardInfo;

public class WXOCREvent extends AccountEvent {
	public WXOCREvent(boolean isSuccess, String msg,CardInfo cardInfo,String type,String cardType) {
		super(AccountEvent.ACCOUNT_EVENT_OCR_RESULT);
		this.isOk = isSuccess;
		this.message = msg;
		this.cardInfo = cardInfo;
		this.type = type;
		this.cardType = cardType;
	}

	public String type ;
	public CardInfo cardInfo;
	public String cardType;
}
