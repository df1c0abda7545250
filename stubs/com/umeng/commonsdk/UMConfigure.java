// Stand-in for Umeng common SDK's UMConfigure (com.umeng.commonsdk), which the registry does not serve.
// Keeps the app key, channel and secret given at start-up; PushAgent registers only after init.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile String pushSecret;
    private static volatile boolean initialized;
    private static volatile boolean logEnabled;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit appKey=" + key + " channel=" + channelName);
    }

    /**
     * Only stores the key, channel and secret and sets the flag; context is ignored and deviceType
     * is only logged, while the real UMConfigure.init also starts the Umeng SDK.
     */
    public static void init(Context context, String key, String channelName, int deviceType, String secret) {
        appKey = key;
        channel = channelName;
        pushSecret = secret;
        initialized = true;
        log("init appKey=" + key + " channel=" + channelName + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    static void log(String msg) {
        if (logEnabled) {
            Log.i("UMConfigure", msg);
        }
    }
}
