/*
 * Third link of the laser-sweeper history chain: takes the page of history records and, for each
 * one, asks the sweeper kit for that record's stored byte data. Each request gets its own
 * ByteDataCallback carrying its record, so uploads happen one per record as the data arrives.
 */
package com.quatator.life.ui.main;

import app.util.Logger;

import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public class HistoryResultCallback implements ITuyaResultCallback<SweeperHistory> {
    public final HistoryFetchCallback fetchCallback;

    public HistoryResultCallback(HistoryFetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    @Override
    public void onSuccess(SweeperHistory result) {
        List<SweeperHistoryBean> dataList = result.getDatas();
        Logger.logDebug(InitDataService.class.getSimpleName(), "HistoryonSuccess:" + dataList.size());

        for (int i = 0; i < dataList.size(); i++) {
            SweeperHistoryBean sweeperHistoryBean = dataList.get(i);
            Logger.logDebug(InitDataService.class.getSimpleName(), "getExtend:" + sweeperHistoryBean.getExtend());
            // Bucket and file from the record locate its byte data; passing this callback along
            // lets the byte handler reach fetchCallback and, through it, the service and device.
            fetchCallback.kit.getSweeperByteData(sweeperHistoryBean.getBucket(), sweeperHistoryBean.getFile(), new ByteDataCallback(this, sweeperHistoryBean));
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        Logger.logDebug(InitDataService.class.getSimpleName(), "HistoryonError:" + errorMsg);
    }
}
