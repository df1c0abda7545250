/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Answers the bytes of a cloud file.
 */
package com.tuya.smart.android.sweeper;

public interface ITuyaByteDataListener {
    void onSweeperByteData(byte[] data);

    void onFailure(int code, String msg);
}
