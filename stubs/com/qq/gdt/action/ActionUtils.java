// Stand-in for the GDT ad-attribution SDK, not served where we reach: logs each action.
package com.qq.gdt.action;

import android.util.Log;

/**
 * Only logs each action, where the GDT SDK's class reports it.
 */
public class ActionUtils {

    public static void onRegister(String method, boolean isSuccess) {
        Log.i("ActionUtils", "register " + method + " " + isSuccess);
    }

    public static void onLogin(String method, boolean isSuccess) {
        Log.i("ActionUtils", "login " + method + " " + isSuccess);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean isSuccess) {
        Log.i("ActionUtils", "purchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + value + " " + isSuccess);
    }
}
