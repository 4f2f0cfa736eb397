/*
 * Forwards each request down the OkHttp chain unchanged and peeks up to 1 MiB of the response
 * body, copying it without consuming the body the caller reads later.
 */
package com.lorvirel.app.common.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        response.peekBody(1024 * 1024);
        return response;
    }
}
