/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Live map and path frames of sweepers.
 */
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperByteData;

public interface ITuyaSweeperByteDataListener {
    void onSweeperByteData(SweeperByteData data);

    void onFailure(int code, String msg);
}
