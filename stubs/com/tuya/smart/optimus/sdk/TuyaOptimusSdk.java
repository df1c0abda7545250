/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Entry point of the optimus kits; the sweeper kit reads the robots' maps, routes and cleaning
 * records from the one in-memory cloud (TuyaCloud).
 */
package com.tuya.smart.optimus.sdk;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

public final class TuyaOptimusSdk {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static <T> T getManager(Class<T> kit) {
        if (kit == ITuyaSweeperKitSdk.class) {
            return kit.cast(TuyaCloud.get().sweeperKitSdk());
        }
        throw new IllegalArgumentException("No kit " + kit.getName());
    }
}
