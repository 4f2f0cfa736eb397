/*
 * Event carrying the MainModule parsed from a successful query reply, tagged with the query type
 * code and exposed only through a getter.
 */
package com.lorvirel.eb.module.web.event;

import com.lorvirel.eb.module.entity.MainModule;

public class QueryResourceModuleEvent extends ModuleEvent{

    private MainModule mainModule;

    public QueryResourceModuleEvent(MainModule mainModule) {
        super(CLIENT_EVENT_QUERY_RESOURCE_MODULE);
        this.mainModule = mainModule;
    }

    public MainModule getMainModule(){
        return this.mainModule;
    }
}
