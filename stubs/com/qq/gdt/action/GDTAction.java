// Stand-in for the GDT ad-attribution SDK, not served where we reach: logs its init.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    public static void init(Context context, String actionSetId, String appSecretKey, String channel) {
        Log.i("GDTAction", "init " + actionSetId + " " + appSecretKey + " " + channel);
    }
}
