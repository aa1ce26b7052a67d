/*
 * Robolectric tests that launch the app, drive the page bridge and call HttpRequestFactory,
 * against GameService on loopback. Sent reports are checked by polling GameService.REPORTS, SDK
 * calls by the log lines the SDK classes write, and callbacks through the answer field after the
 * main looper is idled, since HttpRequest posts them to the main handler. The last test swaps
 * huanling.baseUrl for a bare server and then restores it.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.ralvenor.huanling.activity.WebViewActivity;
import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.http.HttpRequestCallback;
import com.ralvenor.huanling.http.HttpRequestFactory;
import com.ralvenor.huanling.utils.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import gameservice.GameService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String CLICK = "/v1/log/button/click";
    private String answer;
    /**
     * Records the outcome as one string, e.g. "success true" or "failure HTTP 404", for answer()
     * to return.
     */
    private final HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onSuccess(boolean isSuccess, String responseMsg, JSONObject jsonResult) {
            answer = "success " + isSuccess;
        }

        @Override
        public void onFailure(String responseMsg) {
            answer = "failure " + responseMsg;
        }
    };

    @BeforeClass
    public static void serve() throws Exception {
        // Starts GameService only when huanling.baseUrl is unset, so this class and Launch share
        // one server.
        Launch.serve();
    }

    /**
     * Waits up to 5 seconds for each report and drops those that do not match, so each match is
     * consumed once and a second call waits for a new report; the body after the path and one
     * space is parsed, e.g. "/v1/log/button/click {...}" gives the JSON object.
     */
    static JSONObject received(String path, String text) throws Exception {
        for (String report; (report = GameService.REPORTS.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (report.startsWith(path + " ") && report.contains(text)) {
                return new JSONObject(report.substring(path.length() + 1));
            }
        }
        throw new AssertionError("no report to " + path + " with " + text);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Polls for up to 250 × 20 ms = 5 seconds, idling the main looper each time so that callbacks
     * posted by HttpRequest run; gives null if none came.
     */
    private String answer() throws InterruptedException {
        for (int i = 0; i < 250 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void startLoadsSettingsReportsAndShowsThePage() throws Exception {
        WebView page = Launch.launcher();
        assertEquals("https://game.example/index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(164830, Constants.TOUTIAO_APP_ID);
        // Each SDK class logs one line on init, so these show that start-up called JLibrary and
        // GDTAction once, with these values.
        assertEquals(Arrays.asList("InitEntry com.ralvenor.huanling"), logs("JLibrary"));
        assertEquals(Arrays.asList("init gdt-action-set gdt-secret cps-1"), logs("GDTAction"));
        JSONObject report = received(CLICK, "\"button_id\":700");
        assertEquals("game-1", report.getString("app_id"));
        assertEquals("cps-1", report.getString("channel_id"));
        // Changes the TOUTIAO_APP_ID meta-data in Robolectric's package manager and then reruns
        // Application.onCreate; the test expects a non-numeric id to leave
        // Constants.TOUTIAO_APP_ID at 0.
        shadowOf(page.getContext().getPackageManager()).getInternalMutablePackageInfo("com.ralvenor.huanling")
                .applicationInfo.metaData.putString("TOUTIAO_APP_ID", "x");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(0, Constants.TOUTIAO_APP_ID);
    }

    /**
     * Stores a COPY_CPS_ID value, puts text on the clipboard, reruns Application.onCreate and
     * returns what COPY_CPS_ID holds afterwards.
     */
    private static String copyCpsIdAfterLaunch(String stored, String clip) {
        Application app = RuntimeEnvironment.getApplication();
        Preferences.getPrefer().putString("COPY_CPS_ID", stored);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", clip));
        app.onCreate();
        return Preferences.getPrefer().getString("COPY_CPS_ID", null);
    }

    @Test
    public void clipboardChannelIdIsTakenOnFirstLaunchOnly() {
        // Expected: with nothing stored, "xmsy_cps:123" yields "123" and text without that prefix
        // yields "over"; any stored value, "over" included, is kept whatever the clipboard holds.
        assertEquals("123", copyCpsIdAfterLaunch("", "xmsy_cps:123"));
        assertEquals("over", copyCpsIdAfterLaunch("", "hello"));
        assertEquals("77", copyCpsIdAfterLaunch("77", "xmsy_cps:123"));
        assertEquals("over", copyCpsIdAfterLaunch("over", "xmsy_cps:123"));
    }

    @Test
    public void activityStartInitsTouTiaoAndKeepsOaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The AppLog in use hands ANDROID_ID to the OAID observer, so setting it sets the OAID the
        // app sees.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "oaid-1");
        Launch.launcher();
        assertTrue(logs("AppLog").get(0).startsWith("init aid=164830 channel=cps-1 "));
        received(CLICK, "\"button_id\":733");
        assertEquals("oaid-1", Preferences.getPrefer().getString("OAID_TWO", null));

        // An empty OAID on the next launch must leave the stored OAID_TWO as it was.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        Launch.launcher();
        assertEquals("oaid-1", Preferences.getPrefer().getString("OAID_TWO", null));
    }

    @Test
    public void pageBridgeReportsRegisterLoginAndPayOnce() throws Exception {
        WebViewActivity.GameBridge bridge = (WebViewActivity.GameBridge) shadowOf(Launch.launcher()).getJavascriptInterface("android");
        bridge.register("u1");
        received(CLICK, "\"button_id\":771");
        bridge.login("u1");
        received(CLICK, "\"button_id\":772");
        // A zero amount and then a repeated order id are expected to give no report; only the
        // first o-1 payment gives button 773.
        bridge.pay("o-2", 0);
        bridge.pay("o-1", 6);
        received(CLICK, "\"button_id\":773");
        bridge.pay("o-1", 6);
        // Gives a second 773 report time to arrive; received already took the first one from the
        // queue, so any 773 left would be a repeat.
        Thread.sleep(500);
        assertFalse(GameService.REPORTS.stream().anyMatch(report -> report.contains("\"button_id\":773")));
        // The amount 6 reaches ActionUtils as 600 and GameReportHelper as 6.
        assertEquals(Arrays.asList("register Mobile true", "login Mobile true",
                "purchase 装备 仙玉 014 1 wechat CNY 600 true"), logs("ActionUtils"));
        assertEquals(Arrays.asList("register accountId:u1 true", "login accountId:u1 true",
                "purchase tz t 014 1 wechat ¥ true 6"), logs("GameReportHelper"));
    }

    @Test
    public void updateReqSendsAClick() throws Exception {
        HttpRequestFactory.updateReq("uuid-1", "imei-1", 5, callback);
        JSONObject report = received(CLICK, "\"button_id\":5");
        assertEquals("uuid-1", report.getString("uuid"));
        assertEquals("imei-1", report.getString("ext"));
        assertEquals("success true", answer());
    }

    @Test
    public void upGGDataSendsDeviceDataAndReadsTheAnswer() throws Exception {
        HttpRequestFactory.upGGData("imei-1", "android-1", "oaid-2", "oaid-1", "mac-1", "uuid-1", "ua-1");
        JSONObject report = received("/v1/log/tt", "imei-1");
        assertEquals("android-1", report.getString("android_id"));
        assertEquals("oaid-2", report.getString("oaid_two"));
        // upGGData takes no callback; sleeping and idling runs whatever it posted to the main
        // thread, so an exception there fails this test.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateErrSendsErrMsgThenEachStoredError() throws Exception {
        // LOAD_ERROR holds space-separated errors; the report's data should hold the message plus
        // one entry per stored error, 1 + 2 = 3, and with an empty message only the two stored
        // ones.
        Preferences.getPrefer().putString("LOAD_ERROR", "e1 e2");
        HttpRequestFactory.updateErr("s", "boom", callback);
        JSONObject report = received("/v1/log/err/client", "boom");
        assertTrue(report.getString("phone_ver").endsWith("|s"));
        JSONArray data = report.getJSONArray("data");
        assertEquals(3, data.length());
        assertEquals("e2", data.getJSONObject(2).getString("errMsg"));
        HttpRequestFactory.updateErr("s", "", callback);
        data = received("/v1/log/err/client", "e1").getJSONArray("data");
        assertEquals(2, data.length());
        assertEquals("e1", data.getJSONObject(0).getString("errMsg"));
    }

    @Test
    public void updateInfoSendsANullImeiAsEmpty() throws Exception {
        HttpRequestFactory.updateInfo(null, "rand-1", "1", callback);
        assertEquals("", received("/v1/log/button/ext_info", "rand-1").getString("imei"));
    }

    @Test
    public void anHttpErrorOrADownServerReachesOnFailure() throws Exception {
        String baseUrl = System.getProperty("huanling.baseUrl");
        // A server with no contexts answers every request with 404, giving "failure HTTP 404";
        // once it is stopped, the connection is refused.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        try {
            System.setProperty("huanling.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
            HttpRequestFactory.updateReq("uuid-1", "", 5, callback);
            assertEquals("failure HTTP 404", answer());
            server.stop(0);
            // Cleared so that answer() waits for the second request instead of returning the first
            // result.
            answer = null;
            HttpRequestFactory.updateReq("uuid-1", "", 5, callback);
            assertTrue(answer(), answer().startsWith("failure java.net.ConnectException"));
        } finally {
            // Restores the GameService address for the other tests.
            System.setProperty("huanling.baseUrl", baseUrl);
        }
    }
}
