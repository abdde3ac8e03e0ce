/*
 * Stand-in for the okhttputils library (com.zhy), which no registry serves: the members the app
 * calls, handing the work on to okhttp3. A form POST is sent asynchronously and its callback runs
 * on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A url-encoded form POST. */
    public static class PostFormBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostFormBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            Request.Builder request = new Request.Builder().url(url).post(form.build());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.header(h.getKey(), h.getValue());
            }
            return new RequestCall(request.build());
        }
    }

    /** A built request; execute sends it and answers on the main thread. */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // Every callback gets id 0. The real builders offer id() to tag a request,
                    // with 0 as the default; this PostFormBuilder has no id(), so 0 is the only id
                    // a callback can see.
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code " + response.code());
                        }
                        final String body = response.body().string();
                        main.post(() -> callback.onResponse(body, 0));
                    } catch (final IOException e) {
                        main.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
