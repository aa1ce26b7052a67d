/*
 * Fans app events out to the attribution SDKs switched on in Constants and to the app's own
 * tracking through WebViewActivity.updateReq with a numeric code. Register, login and pay each
 * forward to ActionUtils when Constants.gdt is set and to GameReportHelper when
 * Constants.isTouTiao is set, then send their code in every case. The init methods read Constants
 * fields, so Constants.init must have run first.
 */
package com.ralvenor.huanling.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.orhanobut.logger.Logger;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.crashreport.CrashReport;
import com.ralvenor.huanling.activity.WebViewActivity;
import com.ralvenor.huanling.utils.Preferences;

import java.util.ArrayList;

public class UpSdkData {

    /**
     * Remembers each order id reported in this process so a repeated onPay for the same id is
     * dropped; it lives only in memory, so after a restart the same id is reported again.
     */
    private static ArrayList<String> orderIdList = new ArrayList<>();

    public static void onRegister(String id){
        if(Constants.gdt){
            ActionUtils.onRegister("Mobile",true);
        }
        if(Constants.isTouTiao){
            GameReportHelper.onEventRegister("accountId:"+id,true);
        }
        // 上传注册    code -> 771
        WebViewActivity.updateReq(771);
    }

    public static void onLogin(String id){
        if(Constants.gdt){
            ActionUtils.onLogin("Mobile",true);
        }
        if(Constants.isTouTiao){
            GameReportHelper.onEventLogin("accountId:"+id,true);
        }
        // 上传登录    code -> 772
        WebViewActivity.updateReq(772);
    }

    //游戏充值
    public static void onPay(String orderId, int money){
        // Amounts of 0 or below return before the dedup step, so such order ids are never recorded
        // in orderIdList.
        if(money<1){ //充值金额小于1就不上传
            return;
        }
        if(orderIdList==null){
            orderIdList = new  ArrayList<>();
        }
        if(orderIdList.contains(orderId)){
            return;
        }

        orderIdList.add(orderId);

        if(Constants.gdt){
            // ActionUtils receives money*100, so 6 becomes 600, while GameReportHelper gets money
            // unchanged; an int amount above about 21 million would overflow the multiplication.
            ActionUtils.onPurchase("装备","仙玉","014",
                1,"wechat","CNY",money*100,true);
        }
        if(Constants.isTouTiao){
            GameReportHelper.onEventPurchase("tz","t","014",
                1,"wechat","¥",true,money);
        }

        //上传充值 code -> 773
        WebViewActivity.updateReq(773);

    }

    public static void BuglyInit(Context application){
        WebViewActivity.updateReq(700);
        CrashReport.initCrashReport(application, Constants.BUGLY_APPID, false);

    }

    public static void touTiaoInit(Context context){
        if (Constants.isTouTiao) {
            // When manualActivate returns true this returns before AppLog.init, so neither code
            // 733 nor the OAID observer below is set up.
            if (AppLog.manualActivate()) {
                return;
            }
            InitConfig config = new InitConfig(String.valueOf(Constants.TOUTIAO_APP_ID), Constants.CHANNEL_ID);
            config.setUriConfig(0); //URL选择
            config.setEnablePlay(true);
            config.setAbEnable(false);
            config.setAutoStart(true);
            AppLog.init(context, config);
            WebViewActivity.updateReq(733);
            //初始化检测
            if (AppLog.hasStarted()) {
                Logger.i("打包数据确认1-->头条初始化完成");
            }


            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                    // Only a non-empty id is saved under "OAID_TWO", so an empty result leaves any
                    // earlier stored value in place.
                    String oaidTwo = oaid.id;
                    if (TextUtils.isEmpty(oaidTwo)) {
                        return;
                    }
                    Preferences.getPrefer().putString("OAID_TWO",oaidTwo);

                }
            });



        } else {
            Logger.i("打包数据确认1-->头条《没有》初始化");
        }
    }


    public static void gdtInit(Application application){
        if (Constants.gdt) {
            GDTAction.init(application, Constants.gdt_ActionSetID, Constants.gdt_AppSecretKey,Constants.CHANNEL_ID);
        } else {
            Logger.i("打包数据确认0-->广点通《没有》初始化");
        }

    }

    public static void baiduInit(Application application){
    }

}
