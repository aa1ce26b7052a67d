/*
 * Holds process-wide settings as mutable static fields, all filled by init() from per-key lookups
 * through SystemUtil against the application context. init() reads MyApplication.getAppContext(),
 * so it has to run after onCreate has stored that context. Until init() runs, the strings stay
 * empty and the flags false. Flags come from Boolean.parseBoolean, so any text other than "true"
 * (in any case), including null, leaves a flag off.
 */
package com.ralvenor.huanling.application;

import com.ralvenor.huanling.utils.SystemUtil;

public class Constants {

    public static String BUGLY_APPID ="";

    public static String APP_ID =""; //游戏id
    public static String WX_APP_ID = "";


    public static boolean isTouTiao = false;
    public static int TOUTIAO_APP_ID;

    public static String WEB_GAME_URL = "";

    public static String CHANNEL_ID = "";


    public static boolean playAndDown = false;

    public static boolean gdt=false;
    public static String gdt_ActionSetID="";
    public static String gdt_AppSecretKey="";


    public static boolean baidu=false;
    public static String baiduID="";
    public static String baiduKey="";


    public static void init(){
        playAndDown  = Boolean.parseBoolean(SystemUtil.getId(MyApplication.getAppContext(),"playAndDown"));

        isTouTiao = Boolean.parseBoolean(SystemUtil.getId(MyApplication.getAppContext(),"isTT"));
        // A missing or non-numeric key leaves 0.
        try {
            TOUTIAO_APP_ID = Integer.parseInt(SystemUtil.getId(MyApplication.getAppContext(),"TOUTIAO_APP_ID"));
        } catch (NumberFormatException e) {
            TOUTIAO_APP_ID = 0;
        }

        BUGLY_APPID =  SystemUtil.getId(MyApplication.getAppContext(),"BUGLY_APP_ID");

        WEB_GAME_URL = SystemUtil.getGameUrl(MyApplication.getAppContext());



        // This runs after MyApplication.initCpsId, so whatever that method put into CHANNEL_ID
        // from the clipboard or preferences is replaced here by the value getCpsId returns.
        CHANNEL_ID = SystemUtil.getCpsId(MyApplication.getAppContext());

        APP_ID = SystemUtil.getId(MyApplication.getAppContext(),"APP_ID");
        WX_APP_ID = SystemUtil.getId(MyApplication.getAppContext(),"WX_APP_ID");

        gdt=Boolean.parseBoolean(SystemUtil.getId(MyApplication.getAppContext(),"gdt"));
        gdt_ActionSetID=SystemUtil.getId(MyApplication.getAppContext(),"gdt_ActionSetID");
        gdt_AppSecretKey=SystemUtil.getId(MyApplication.getAppContext(),"gdt_AppSecretKey");

        baidu=Boolean.parseBoolean(SystemUtil.getId(MyApplication.getAppContext(),"baidu"));
        baiduID=SystemUtil.getId(MyApplication.getAppContext(),"baidu_id");
        baiduKey=SystemUtil.getId(MyApplication.getAppContext(),"baidu_key");
    }

}
