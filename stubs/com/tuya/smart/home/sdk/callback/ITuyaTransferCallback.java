/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * State of the transfer channel.
 */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaTransferCallback {
    void onConnectSuccess();

    void onConnectError(String gwId, String msg);
}
