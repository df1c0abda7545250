/*
 * Last step of the laser-sweeper history chain: receives one history record's raw byte file from
 * the sweeper kit and hands it, with that record and the device reached through the earlier
 * callbacks, to the service for upload. Failures are only logged.
 */
package com.quatator.life.ui.main;

import app.util.Logger;

import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;

public class ByteDataCallback implements ITuyaByteDataListener {
    public final HistoryResultCallback resultCallback;
    public final SweeperHistoryBean historyBean;

    public ByteDataCallback(HistoryResultCallback resultCallback, SweeperHistoryBean historyBean) {
        this.resultCallback = resultCallback;
        this.historyBean = historyBean;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Logger.logDebug(InitDataService.class.getSimpleName(), "onFailure:" + errorMsg);
    }

    @Override
    public void onSweeperByteData(byte[] bytes) {
        Logger.logDebug(InitDataService.class.getSimpleName(), "onSweeperByteData:" + bytes.length);
        //上传数据到服务器
        HistoryFetchCallback fetchCallback = this.resultCallback.fetchCallback;
        // The service and device bean live on the fetch callback two links back, so they are
        // reached through resultCallback.
        fetchCallback.service.uploadSweeperRecord(bytes, historyBean, fetchCallback.deviceBean);

    }
}
