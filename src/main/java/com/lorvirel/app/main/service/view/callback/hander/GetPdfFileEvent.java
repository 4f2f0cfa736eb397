/*
 * Carries the getPdfFile outcome: the inherited flag and message plus the pdfFile string, which
 * the handler sets to null on failure.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import com.lorvirel.app.main.account.event.AccountEvent;

public class GetPdfFileEvent extends AccountEvent {
    public String pdfFile;
    public GetPdfFileEvent(boolean isOk, String message, String pdfFile) {
        super(AccountEvent.ACCOUNT_EVENT_GET_PDF_FILE_FINISH);
        this.pdfFile = pdfFile;
        this.isOk = isOk;
        this.message = message;
    }
}
