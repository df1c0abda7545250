/*
 * Starts the map download once the sweeper kit has loaded the cloud configuration. On success it
 * logs the config and asks DeviceCommands for the current path record, passing the config on to a
 * MapPathCallback. Errors are only logged. The view and kit are kept so that the later callbacks
 * can reach them.
 */
package com.quatator.life.widget;

import app.util.Logger;
import app.device.tuya.DeviceCommands;

import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKit;

public class CloudConfigCallback implements ITuyaCloudConfigCallback {
    final RobotMapView mapView;
    final ITuyaSweeperKit kit;
    public CloudConfigCallback(RobotMapView mapView, ITuyaSweeperKit kit) {
        this.mapView = mapView;
        this.kit = kit;
    }
    @Override
    public void onConfigError(String errCode, String errMsg) {
        Logger.logDebug(RobotMapView.getLogTag(mapView), "onConfigError:" + errCode + "--" + errMsg);
    }

    @Override
    public void onConfigSuccess(final String config) {
        Logger.logDebug(RobotMapView.getLogTag(mapView), "onConfigSuccess:" + config);
        //下载当前地图文件数据
        DeviceCommands.getCurrentPath(kit, RobotMapView.getDeviceId(mapView), new MapPathCallback(this, config));
    }
}
