/*
 * Wraps a list of message strings; the getter and setter pass the same list object in and out.
 */
package com.lorvirel.app.pk.entiry;

import java.util.ArrayList;

public class PkMessage {
    private static final long serialVersionUID = 9195874723569512827L;
    private ArrayList<String> pkMessageList;

    public ArrayList<String> getPkMessageList() {
        return pkMessageList;
    }

    public void setPkMessageList(ArrayList<String> pkMessageList) {
        this.pkMessageList = pkMessageList;
    }
}
