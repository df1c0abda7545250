/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Sweeper maps, paths and history in the cloud.
 */
package com.tuya.smart.optimus.sweeper.api;

import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface ITuyaSweeperKit {
    void initCloudConfig(String devId, ITuyaCloudConfigCallback callback);

    void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback);

    void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback);

    String getCloudFileUrl(String bucket, String path);

    void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener);

    void getSweeperHistoryData(String devId, int limit, int offset, long startTime, long endTime, ITuyaResultCallback<SweeperHistory> callback);

    void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener);

    void stopConnectSweeperByteDataChannel();

    void stopConnectSweeperDataChannel();
}
