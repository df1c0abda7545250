/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Answers the cloud storage (bucket) of a sweeper.
 */
package com.tuya.smart.android.sweeper;

public interface ITuyaCloudConfigCallback {
    void onConfigSuccess(String bucket);

    void onConfigError(String errorCode, String errorMessage);
}
