/*
 * Shows the game page in a web view with JavaScript on and a GameBridge as the page's
 * window.android, so the page's register, login and pay calls reach UpSdkData. onCreate runs
 * UpSdkData.touTiaoInit before it loads Constants.WEB_GAME_URL. The static updateReq needs no
 * activity: it reports a button click through HttpRequestFactory with a UUID kept in Preferences
 * and the device id or "".
 */
package com.ralvenor.huanling.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.application.UpSdkData;
import com.ralvenor.huanling.http.HttpRequestCallback;
import com.ralvenor.huanling.http.HttpRequestFactory;
import com.ralvenor.huanling.utils.Preferences;

import java.util.UUID;

/** The launcher screen: the game page in a web view. */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Must come before loadUrl, because a WebView exposes an added interface only to pages
        // loaded after the call.
        webView.addJavascriptInterface(new GameBridge(), "android");
        setContentView(webView);
        UpSdkData.touTiaoInit(this);
        webView.loadUrl(Constants.WEB_GAME_URL);
    }

    //埋点上报, 也在 MyApplication.onCreate 里, 没有界面之前
    public static void updateReq(int btnId) {
        // The first call makes a random UUID and stores it; later calls, across launches, send
        // that same one.
        String uuid = Preferences.getPrefer().getString("UUID", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            Preferences.getPrefer().putString("UUID", uuid);
        }
        HttpRequestFactory.updateReq(uuid, getImei(MyApplication.getAppContext()), btnId, new HttpRequestCallback());
    }

    // The device id where the system permits it, else "".
    private static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The game page's window.android: account and payment events for UpSdkData. */
    public static class GameBridge {
        /**
         * These methods run on the WebView's own bridge thread, not the main thread, and only
         * methods with this annotation can be called from the page.
         */
        @JavascriptInterface
        public void register(String id) {
            UpSdkData.onRegister(id);
        }

        @JavascriptInterface
        public void login(String id) {
            UpSdkData.onLogin(id);
        }

        @JavascriptInterface
        public void pay(String orderId, int money) {
            UpSdkData.onPay(orderId, money);
        }
    }
}
