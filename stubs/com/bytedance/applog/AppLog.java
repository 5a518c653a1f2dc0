// Stand-in for the Rangers AppLog SDK (an analytics service that can't be had here): after
// start, events are written to the Android log under tag "AppLog"; before it they are dropped.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    private static volatile InitConfig config;
    private static volatile boolean started;

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void start() {
        started = true;
    }

    public static void onEvent(String event, String fields) {
        if (!started) {
            Log.w("AppLog", "not started, dropped " + event + " " + fields);
            return;
        }
        InitConfig c = config;
        Log.i("AppLog", event + " " + fields + " channel=" + (c == null ? null : c.channel));
    }
}
