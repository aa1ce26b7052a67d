/*
 * Builds and sends the app's reporting requests. Each static method chains a POST to a relative
 * path on HttpRequest, adds ids from Constants, turns the loading indicator off and calls execute.
 * Constants fields are read when each request is built, so calls made before Constants.init send
 * empty game and channel ids. Every method except upGGData takes the caller's HttpRequestCallback;
 * upGGData builds its own.
 */
package com.ralvenor.huanling.http;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.utils.Preferences;
import com.ralvenor.huanling.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestFactory {
    public static final String baseUrl = "https://sdk.gameservice.example";


    //补填信息专用
    public synchronized static void upGGData(String imei, String androidId,
                                             String oaidTwo, String oaid,
                                             String mac, String uuid, String ua) {


        HttpRequestCallback callback = new HttpRequestCallback() {
            @Override
            public void onSuccess(boolean isSuccess, String responseMsg, JSONObject jsonResult) {
                super.onSuccess(isSuccess, responseMsg, jsonResult);
                String returnStr =jsonResult.optString("data","");
                if(returnStr.equals("success")){
                }else {
                }

            }

            @Override
            public void onFailure(String responseMsg) {
                super.onFailure(responseMsg);
            }
        };

        // Besides the device fields passed in, the request sends idfa and ip as empty strings, os
        // as 0 and the model from SystemUtil.
        new HttpRequest(callback)
                .post("/v1/log/tt")
                .param("imei", imei)
                .param("idfa", "")
                .param("android_id", androidId)
                .param("oaid_two", oaidTwo)
                .param("oaid", oaid)
                .param("mac", mac)
                .param("ua", ua)
                .param("uuid", uuid)
                .param("os", 0)
                .param("game_id", Constants.APP_ID)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("ip", "")
                .param("phone_model", SystemUtil.getSystemModel())
                .showLoading(false)
                .setHaveResult(true)
                .setResultRule(false)
                .execute();
    }

    //埋点上报
    public synchronized static void updateReq(String uuid, String imei, int btn_id, HttpRequestCallback callback) {

        // MyApplication registers an adapter whose isLoggable returns false, so this line prints
        // nothing.
        Logger.i("埋点-->"+uuid+"   "+imei +"    "+btn_id);
        new HttpRequest(callback)
                .post("/v1/log/button/click")
                .param("app_id", Constants.APP_ID)
                .param("uuid", uuid)
                .param("user_id", 0)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("button_id", btn_id)
                .param("ext", imei)
                .param("time", System.currentTimeMillis())
                .showLoading(false)
                .setHaveResult(false)
                .execute();
    }

    //埋点错误上报
    public static void updateErr(String s, String errMsg, HttpRequestCallback call) {
        // The array gets one entry for errMsg if it is non-empty, then one per space-separated
        // token of the stored "LOAD_ERROR" text. errMsg "x" with "a b" stored gives three entries:
        // x, a, b. Two spaces in a row make an empty token. The preference is not cleared here, so
        // the same stored errors go out on every call.
        JSONArray array = new JSONArray();
        JSONObject jb = new JSONObject();
        try {
            if(!TextUtils.isEmpty(errMsg)){
                jb.put("errMsg", errMsg);
                jb.put("timestamp", System.currentTimeMillis());
                jb.put("is_fp", 1);
                jb.put("ver","");
                array.put(jb);
            }
            String lastErr = Preferences.getPrefer().getString("LOAD_ERROR","");
            if(!TextUtils.isEmpty(lastErr)){
                String [] strs = lastErr.split(" ");
                for(int i =0; i<strs.length; i++){
                    JSONObject jb2 = new JSONObject();
                    jb2.put("errMsg", strs[i]);
                    jb2.put("timestamp", System.currentTimeMillis());
                    jb2.put("is_fp", 1);
                    jb2.put("ver","");
                    array.put(jb2);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops filling the array, and the entries added so far are still sent
            // below.
            e.printStackTrace();
        }
        new HttpRequest(call)
                .post("/v1/log/err/client")
                .param("game_id", Constants.APP_ID)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("user_id", 0)
                .param("phone_model", SystemUtil.getSystemModel())
                .param("phone_ver", SystemUtil.getSystemVersion()+ "|" +s)
                .param("data", array)
                .showLoading(false)
                .setHaveResult(false)
                .execute();
    }


    //扩展信息上报
    public static void updateInfo(String imei, String randUUID, String online, HttpRequestCallback call) {

        // A null or empty imei becomes "", so the imei param always carries a string; randUUID and
        // online are passed on as given.
        if(TextUtils.isEmpty(imei)){
            imei = "";
        }


        new HttpRequest(call)
                .post("/v1/log/button/ext_info")
                .param("game_id",Constants.APP_ID)
                .param("channel_id",Constants.CHANNEL_ID)
                .param("ext",randUUID)
                .param("imei",imei)
                .param("client_only",online)
                .showLoading(false)
                .setHaveResult(false)
                .execute();
    }

}
