/*
 * Default answer handlers that only log the outcome through Logger; HttpRequest calls one of them
 * per request, on the main thread.
 */
package com.ralvenor.huanling.http;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

/** The answer to an HttpRequest, on the main thread. Subclasses override and call super. */
public class HttpRequestCallback {

    public void onSuccess(boolean isSuccess, String responseMsg, JSONObject jsonResult) {
        Logger.i("请求成功-->" + isSuccess + "   " + responseMsg);
    }

    public void onFailure(String responseMsg) {
        Logger.e("请求失败-->" + responseMsg);
    }
}
