/*
 * Sends requests asynchronously on one shared OkHttpClient and reports each result to the handle's
 * listener on the main thread. get and post both use sendJsonRequest, which passes on the body
 * text or parses it with Gson into handle.mClass. downloadFile streams the body into the file at
 * handle.mSource. Every path closes the response, and each method returns the Call so the caller
 * can cancel it.
 */
package com.lorvirel.deviceinfolibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorvirel.deviceinfolibrary.okhttp.listener.DisposeDataHandle;
import com.lorvirel.deviceinfolibrary.okhttp.listener.DisposeDataListener;
import com.lorvirel.deviceinfolibrary.utils.LorviRelLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的异步请求：GET / POST 的 JSON 响应解析成 DisposeDataHandle 指定的类型，
 * 下载请求把响应写入指定文件。结果在主线程回调。
 */
public class CommonOkHttpClient {
    private static final int TIME_OUT = 30;

    /**
     * One client is shared by every call, so its connection pool is reused. The 30-second limits
     * apply separately to connecting, reading and writing.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .followRedirects(true)
            .build();

    /**
     * OkHttp runs callbacks on its worker threads, so results are reposted through this
     * main-looper Handler before they reach listeners.
     */
    private static final Handler mDeliveryHandler = new Handler(Looper.getMainLooper());

    private static final Gson mGson = new Gson();

    public static Call get(Request request, DisposeDataHandle handle) {
        return sendJsonRequest(request, handle);
    }

    public static Call post(Request request, DisposeDataHandle handle) {
        return sendJsonRequest(request, handle);
    }

    /**
     * 下载文件到 handle 的 mSource 路径，成功时回调该 File
     */
    public static Call downloadFile(Request request, final DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handle.mListener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException so it takes the same failure
                        // path as a network error. For example, a 404 reaches onFailure as "HTTP
                        // 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = writeFile(response.body(), handle.mSource);
                    deliverSuccess(handle.mListener, file);
                } catch (IOException e) {
                    deliverFailure(handle.mListener, e);
                } finally {
                    // Closing in finally releases the connection whether writing the file
                    // succeeded or failed.
                    response.close();
                }
            }
        });
        return call;
    }

    private static Call sendJsonRequest(Request request, final DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LorviRelLog.logError("CommonOkHttpClient " + call.request().url() + " : " + e);
                deliverFailure(handle.mListener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // A missing body becomes an empty string. With mClass null, that empty text is
                    // delivered as a success. Gson returns null for empty input, and the check
                    // below turns that null into a failure.
                    String result = body == null ? "" : body.string();
                    LorviRelLog.logInfo("CommonOkHttpClient " + call.request().url() + " : " + result);
                    Object data = handle.mClass == null ? result : mGson.fromJson(result, handle.mClass);
                    if (data == null) {
                        throw new IOException("empty response");
                    }
                    deliverSuccess(handle.mListener, data);
                } catch (IOException | RuntimeException e) {
                    deliverFailure(handle.mListener, e);
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }

    private static File writeFile(ResponseBody body, String path) throws IOException {
        if (body == null || path == null) {
            throw new IOException("no body or file path");
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent folders are created first, and a path with no parent folder skips this
        // step.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            // The body is copied in 8 KB chunks, writing only the n bytes each read returned, so
            // the whole download is never held in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            // Both streams are closed even if a read or write throws. An existing file at the path
            // is overwritten, not appended to.
            out.close();
            in.close();
        }
        return file;
    }

    private static void deliverSuccess(final DisposeDataListener listener, final Object data) {
        // A null listener means the result is dropped without being posted.
        if (listener == null) {
            return;
        }
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(data);
            }
        });
    }

    private static void deliverFailure(final DisposeDataListener listener, final Object reason) {
        if (listener == null) {
            return;
        }
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(reason);
            }
        });
    }
}
