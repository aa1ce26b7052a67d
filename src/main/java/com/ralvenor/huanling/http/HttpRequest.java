/*
 * Builds one POST and sends it: callers chain post(path), param calls and the two flags, then call
 * execute. execute fixes the URL and JSON body on the calling thread, does the exchange on a new
 * thread and posts onSuccess or onFailure to MyApplication's main handler. A non-200 status, an
 * unreadable answer or any exception gives onFailure; otherwise the answer's code and resultRule
 * choose which one runs.
 */
package com.ralvenor.huanling.http;

import com.ralvenor.huanling.application.MyApplication;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Posts its params as one JSON object to the base URL + path on a background thread and answers
 * the callback (which may be null) on the main thread. The base URL is HttpRequestFactory.baseUrl
 * unless the system property huanling.baseUrl points elsewhere.
 */
public class HttpRequest {
    private final HttpRequestCallback callback;
    /**
     * Keeps insertion order, so the JSON keys follow the param calls; a repeated key keeps its
     * last value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String path;
    // true: onSuccess gets the answer's JSON object; false: it gets null.
    private boolean haveResult;
    // true: an answer whose code is not 0 goes to onFailure; false: every answer goes to
    // onSuccess, with isSuccess telling whether its code is 0.
    private boolean resultRule = true;

    public HttpRequest(HttpRequestCallback callback) {
        this.callback = callback;
    }

    public HttpRequest post(String path) {
        this.path = path;
        return this;
    }

    public HttpRequest param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    // No loading view is shown.
    public HttpRequest showLoading(boolean show) {
        return this;
    }

    public HttpRequest setHaveResult(boolean haveResult) {
        this.haveResult = haveResult;
        return this;
    }

    public HttpRequest setResultRule(boolean resultRule) {
        this.resultRule = resultRule;
        return this;
    }

    public void execute() {
        String url = System.getProperty("huanling.baseUrl", HttpRequestFactory.baseUrl) + path;
        // Serialized here, before the thread starts, so param calls made after execute do not
        // change what is sent.
        byte[] body = new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Turning output on makes HttpURLConnection send a POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    fail("HTTP " + status);
                    return;
                }
                // The \A delimiter makes the whole body one token; an empty body makes next()
                // throw and a non-JSON body makes the constructor throw, both ending in onFailure.
                JSONObject answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                // A missing code counts as -1, so it is never a success.
                boolean isSuccess = answer.optInt("code", -1) == 0;
                String msg = answer.optString("msg");
                if (resultRule && !isSuccess) {
                    fail(msg);
                } else if (callback != null) {
                    JSONObject result = haveResult ? answer : null;
                    MyApplication.getMainHandler().post(() -> callback.onSuccess(isSuccess, msg, result));
                }
            } catch (Exception e) {
                fail(e.toString());
            }
        }).start();
    }

    private void fail(String msg) {
        if (callback != null) {
            MyApplication.getMainHandler().post(() -> callback.onFailure(msg));
        }
    }
}
