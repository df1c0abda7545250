/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Commands to one device.
 */
package com.tuya.smart.sdk.api;

import java.util.List;

public interface ITuyaDevice {
    void publishDps(String dps, IResultCallback callback);

    void getDpList(List<String> dpIds, IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void onDestroy();
}
