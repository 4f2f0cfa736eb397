/*
 * Event carrying a MainModule under the update-finish type code; the module sits in a public,
 * mutable field.
 */
package com.lorvirel.eb.module.web.event;

import com.lorvirel.eb.module.entity.MainModule;

public class ModuleUpdateFinishEvent extends ModuleEvent{

    public MainModule mainModule;

    public ModuleUpdateFinishEvent(MainModule mainModule) {
        super(CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT);
        this.mainModule = mainModule;
    }
}
