// Stand-in for Toutiao's AppLog SDK, not served where we reach: AppLog.init's settings, as text.
package com.bytedance.applog;

public class InitConfig {
    private String text;

    public InitConfig(String aid, String channel) {
        text = "aid=" + aid + " channel=" + channel;
    }

    public void setUriConfig(int uriConfig) {
        text += " uriConfig=" + uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        text += " enablePlay=" + enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        text += " abEnable=" + abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        text += " autoStart=" + autoStart;
    }

    @Override
    public String toString() {
        return text;
    }
}
