/*
 * Carries the submitDataToSave outcome: the inherited flag and message plus idFile, which the
 * handler fills from the reply's pdfFile value, or null on failure.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import com.lorvirel.app.main.account.event.AccountEvent;

public class SubmitDataToSaveEvent extends AccountEvent {
    public String idFile;

    public SubmitDataToSaveEvent(boolean isOk, String message, String idFile) {
        super(AccountEvent.ACCOUNT_EVENT_SUB_MIT_DATA_FINISH);
        this.isOk = isOk;
        this.message = message;
        this.idFile = idFile;
    }


}
