package com.sylarix.cs.utils;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Apache HTTP client for HttpUtils.
 */
public class HttpClientHelper {

    public static DefaultHttpClient getHttpClient() {
        return new DefaultHttpClient();
    }
}
