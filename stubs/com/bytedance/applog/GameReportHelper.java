// Stand-in for Toutiao's AppLog SDK, not served where we reach: logs each game event.
package com.bytedance.applog;

import android.util.Log;

/**
 * Only logs each game event, where AppLog's class reports it as an event.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i("GameReportHelper", "register " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.i("GameReportHelper", "login " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i("GameReportHelper", "purchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + isSuccess + " " + amount);
    }
}
