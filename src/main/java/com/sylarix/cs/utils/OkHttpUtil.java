/*
 * Each public method builds its request with newRequest, which adds the bearer header, and runs it
 * through the shared client with execute, which turns a non-2xx status into an IOException. The
 * String methods read the whole body, while downLoadFile returns the body stream still open.
 */
package com.sylarix.cs.utils;

import com.sylarix.cs.common.Constants;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls for HttpSendMessage. Every request carries the login token when there is
 * one. A network failure or a reply other than 2xx throws IOException; no call returns null.
 */
public class OkHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by all calls so connections are pooled. A connect taking over 30 s, or a read or
     * write stalled over 60 s, fails with an IOException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /** POST 以JSON为请求体，返回响应文本 */
    public static String post(String url, JSONObject json) throws IOException {
        return execute(newRequest(url).post(RequestBody.create(JSON, json.toString()))).body().string();
    }

    public static String get(String url) throws IOException {
        // string() reads the body to the end and closes the response, so nothing is left open.
        return execute(newRequest(url).get()).body().string();
    }

    /** 以 multipart 字段 "file" 上传文件 */
    public static String postImage(String url, File file) throws IOException {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // Names with no known extension get application/octet-stream instead of a null media type.
        RequestBody fileBody = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody).build();
        return execute(newRequest(url).post(body)).body().string();
    }

    /** 下载文件，返回响应体的输入流（由调用方读完并关闭） */
    public static InputStream downLoadFile(String url) throws IOException {
        return execute(newRequest(url).get()).body().byteStream();
    }

    private static Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // Constants.token is read on every call, so whatever it holds at that moment is sent; null
        // or "" sends no header.
        if (Constants.token != null && !Constants.token.equals("")) {
            builder.header("Authorization", "Bearer " + Constants.token);
        }
        return builder;
    }

    private static Response execute(Request.Builder builder) throws IOException {
        // Blocks until the reply headers arrive, so it belongs off the UI thread.
        Response response = client.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            // Closed here because the caller never gets this response to close.
            response.close();
            throw new IOException("服务器响应异常：" + response.code());
        }
        return response;
    }
}
