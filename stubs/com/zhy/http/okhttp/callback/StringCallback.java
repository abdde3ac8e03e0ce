/*
 * Stand-in for the okhttputils library (com.zhy): the callback of a request whose reply is text.
 * See OkHttpUtils.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
