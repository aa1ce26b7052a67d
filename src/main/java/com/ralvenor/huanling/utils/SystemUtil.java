/*
 * Stateless static helpers that read the app's manifest meta-data, the clipboard's first item and
 * the device's model and Android version.
 */
package com.ralvenor.huanling.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class SystemUtil {

    // The manifest's meta-data value as text (a number's too), null when missing.
    public static String getId(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all, and a key that is
            // missing gives null from get.
            Object value = metaData == null ? null : metaData.get(key);
            // Android stores a numeric android:value as a number, so 164830 comes back as
            // "164830".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    //游戏地址
    public static String getGameUrl(Context context) {
        return getId(context, "GAME_URL");
    }

    //包的渠道id
    public static String getCpsId(Context context) {
        return getId(context, "CPS_ID");
    }

    //剪贴板的文字, 没有就是 ""
    public static String getClipboardContent(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // From Android 10 this is null unless the app has focus, so a call made before any window
        // shows gives "".
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
