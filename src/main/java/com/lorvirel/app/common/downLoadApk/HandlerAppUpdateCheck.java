/*
 * Turns an update-check reply, a JSON string in Message.obj, into an AppUpdateCheckEvent and
 * dispatches it through the shared EventsHandler; the auto flag from the constructor goes into
 * every event unchanged.
 */
package com.lorvirel.app.common.downLoadApk;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;

public class HandlerAppUpdateCheck extends Handler {
    private boolean auto = true;

    public HandlerAppUpdateCheck(boolean isAuto) {
        this.auto = isAuto;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // obj must be a String or null; null skips parsing and ends in the empty failure event
        // below.
        String resultStr = (String) msg.obj;
        AppUpdateCheckRspInfo info = null;
        if (resultStr != null) {
            info = AppUpdateCheckRspInfo.parseJson(resultStr);
        }

        EventsHandler eventsHandler = EventsHandler.getIntance();

        if (info != null) {
            // Error 0 means success; any other code still forwards the parsed fields, but with the
            // success flag false.
            if (info.error == 0) {
                AppUpdateCheckEvent appUpdateCheckEvent = new AppUpdateCheckEvent(true, info.flag, info.version, info.url, info.content, info.versionName, auto);
                eventsHandler.setActionEvent(appUpdateCheckEvent);
                eventsHandler.eventHandler();
                return;
            } else {

                AppUpdateCheckEvent appUpdateCheckEvent = new AppUpdateCheckEvent(false, info.flag, info.version, info.url, info.content, info.versionName, auto);
                eventsHandler.setActionEvent(appUpdateCheckEvent);
                eventsHandler.eventHandler();
                return;
            }
        }

        // Reached when no reply arrived or parseJson returned null: flag and version are 0 and
        // every string is null.
        AppUpdateCheckEvent appUpdateCheckEvent = new AppUpdateCheckEvent(false, 0, 0, null, null, null, auto);
        eventsHandler.setActionEvent(appUpdateCheckEvent);
        eventsHandler.eventHandler();
        return;

    }

}
