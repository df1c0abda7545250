/*
 * Second link of the laser-sweeper history chain: waits for the device's cloud config to load,
 * then requests its work history. It keeps the service, sweeper kit, device and time window so the
 * later callbacks can reach them through it.
 */
package com.quatator.life.ui.main;

import app.device.tuya.DeviceManager;

import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKit;
import com.quatator.life.bean.HomeDeviceInfoBean;

public class HistoryFetchCallback implements DeviceManager.CloudConfigCallback {
    public final InitDataService service;
    public final ITuyaSweeperKit kit;
    public final HomeDeviceInfoBean deviceBean;
    public final long startTime;
    public final long endTime;

    public HistoryFetchCallback(InitDataService service, ITuyaSweeperKit kit, HomeDeviceInfoBean deviceBean, long startTime, long endTime) {
        this.service = service;
        this.kit = kit;
        this.deviceBean = deviceBean;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Once cloud config succeeds, asks for up to 20 history records from offset 0 within startTime
     * to endTime; the returned string is not used.
     */
    @Override
    public void onSuccess(String dpArrayString) {
        //获取历史记录
        this.kit.getSweeperHistoryData(deviceBean.getThird_dev_id(), 20, 0, startTime, endTime, new HistoryResultCallback(this));
    }

    @Override
    public void onError(String msg) {

    }
}
