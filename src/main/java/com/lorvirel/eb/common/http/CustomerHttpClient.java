/*
 * Lazily creates one shared DefaultHttpClient. The synchronized getter makes sure concurrent first
 * calls still create only one instance.
 */
package com.lorvirel.eb.common.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class CustomerHttpClient {
    private static final String CHARSET = "UTF-8";
    private static HttpClient customerHttpClient = null;

    private CustomerHttpClient() {
    }

    public static synchronized HttpClient getHttpClient() {
        if (null == customerHttpClient) {
            customerHttpClient = new DefaultHttpClient();
        }
        return customerHttpClient;
    }


}
