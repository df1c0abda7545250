/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * A running pairing.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void onDestroy();
}
