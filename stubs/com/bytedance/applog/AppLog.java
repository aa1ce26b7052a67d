// Stand-in for Toutiao's AppLog SDK, not served where we reach: logs what it is given and hands an
// OAID observer the device's ANDROID_ID.
package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class AppLog {
    private static Context appContext;

    public static boolean manualActivate() {
        return false;
    }

    public static void init(Context context, InitConfig config) {
        appContext = context.getApplicationContext();
        Log.i("AppLog", "init " + config);
    }

    public static boolean hasStarted() {
        return appContext != null;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        // Passes ANDROID_ID at once; AppLog itself passes the device's OAID once it is loaded.
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("AppLog", "oaid " + id);
        observer.onOaidLoaded(new IOaidObserver.Oaid(id == null ? "" : id));
    }
}
