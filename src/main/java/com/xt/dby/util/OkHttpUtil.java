/*
 * Sends GET requests and JSON POST requests through one shared OkHttpClient. Each call is queued,
 * so these methods return at once and the outcome goes to the given callback.
 */
package com.xt.dby.util;

import android.content.Context;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @描述: 网络请求工具类，请求异步执行，回调在子线程中
 */
public class OkHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpUtil instance;
    private static OkHttpClient client = new OkHttpClient();

    private OkHttpUtil() {
    }

    public static synchronized OkHttpUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    public static void post(String url, String json, Callback callback) {
        // The body is the json string exactly as given, sent with a UTF-8 JSON content type; no
        // serialisation happens here.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(callback);
    }

    public static void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
