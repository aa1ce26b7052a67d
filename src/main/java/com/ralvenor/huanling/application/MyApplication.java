/*
 * Starts once per process. It stores the application context statically, picks the channel id,
 * registers a logger adapter that prints nothing, then loads Constants and starts crash reporting
 * and the attribution SDKs through UpSdkData. The order in onCreate matters: appContext must be
 * set before Constants.init reads it, and Constants.init must finish before the UpSdkData calls
 * read its fields.
 */
package com.ralvenor.huanling.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.ralvenor.huanling.utils.Preferences;
import com.ralvenor.huanling.utils.SystemUtil;

public class MyApplication extends Application {
    private static Context appContext;
    /**
     * Created when the class loads and bound to the main looper, so anything posted through
     * getMainHandler runs on the UI thread whatever thread posts it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    public static Context curContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getCurContext() {
        return curContext;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        //初始化 渠道包id
        initCpsId();
        //初始化日志
        initLogger();

        Constants.init();
        UpSdkData.BuglyInit(getApplicationContext());

        UpSdkData.gdtInit(this);
        UpSdkData.baiduInit(this);
    }

    //游戏渠道初始化
    private void initCpsId() {
        // A preference doubles as a first-run marker. On the first run, clipboard text containing
        // "xmsy_cps:" yields everything after the first colon, so "xmsy_cps:123" gives "123",
        // which is stored and used. Otherwise "over" is stored, and later runs keep no channel
        // from this path.
        String content = SystemUtil.getClipboardContent(this);
        String cps = Preferences.getPrefer().getString("COPY_CPS_ID","");
        if(TextUtils.isEmpty(cps)){ //第一次进来
            if (content.contains("xmsy_cps:")) {
                String nId = content.substring( content.indexOf(":") + 1, content.length());
                Constants.CHANNEL_ID = nId;
                Preferences.getPrefer().putString("COPY_CPS_ID",nId);
            } else {
                Preferences.getPrefer().putString("COPY_CPS_ID","over");
            }
        }else{ //不是第一次进
            if(!"over".equals(cps)){
                Constants.CHANNEL_ID = cps;
            }
        }
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(0)
                .tag("TZ")
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false for every priority makes this adapter drop all Logger calls, so
                // the Logger.i lines elsewhere produce no output.
                return false;
            }
        });
    }

}
