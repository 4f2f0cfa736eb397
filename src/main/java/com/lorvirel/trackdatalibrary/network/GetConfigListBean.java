/*
 * Holds the parsed response of the config-list request: a flag, error and operate strings, and a
 * map of pages, each listing the events tracked on it.
 */
package com.lorvirel.trackdatalibrary.network;

import java.util.List;
import java.util.Map;

public class GetConfigListBean{

    /**
     * flag : true
     * error :
     * operate :
     * configList : {"index":{"pageId":"index","pageName":"首页","pageClass":"com.example.app.IndexFragment","modelId":"001","modelName":"首页","events":[{"eventId":"00101","eventCode":"AppClick","eventName":"测试提交","elementName":"swashButton2","elementId":"00101"}]}}
     */

    public String flag;
    public String error;
    public String operate;
    /**
     * Keyed by page key; in the sample above the key index maps to a page whose pageId is also
     * index.
     */
    public Map<String,PageInfoBean> configList;

    public class PageInfoBean{

        public String pageId;
        public String pageName;
        public String pageClass;
        public String modelId;
        public String modelName;
        public List<EventBean> events;
    }

    public class EventBean{

        public String eventId;
        public String eventCode;
        public String eventName;
        public String elementName;
        public String elementId;
    }

}
