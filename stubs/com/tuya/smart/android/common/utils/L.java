/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Debug log, written while TuyaHomeSdk.setDebugMode(true) is on.
 */
package com.tuya.smart.android.common.utils;

import android.util.Log;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public final class L {
    public static void d(String tag, String msg) {
        if (TuyaHomeSdk.isDebugMode()) {
            Log.d(tag, msg);
        }
    }
}
