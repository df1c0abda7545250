/*
 * Second step of the map chain. It takes the downloaded map bytes, hands them to
 * RobotMapView.onMapData for decoding, and then requests the route file named in the same
 * SweeperPathBean, using the cloud config held by the MapPathCallback, with a PathDataListener to
 * receive it. A failure is only logged, so the route is then never requested.
 */
package com.quatator.life.widget;

import app.util.Logger;

import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;

public class MapDataListener implements ITuyaByteDataListener {
    final MapPathCallback mapPathCallback;
    final SweeperPathBean pathBean;

    public MapDataListener(MapPathCallback mapPathCallback, SweeperPathBean pathBean) {

        this.mapPathCallback = mapPathCallback;
        this.pathBean = pathBean;
    }

    @Override
    public void onFailure(int id, String s) {
        Logger.logDebug(RobotMapView.getLogTag(mapPathCallback.cloudConfigCallback.mapView), "getSweeperCurrentData-onFailure:" + id + "--" + s);
    }

    @Override
    public void onSweeperByteData(byte[] bytes) {
        //画图
        mapPathCallback.cloudConfigCallback.mapView.onMapData(bytes);
        Logger.logDebug(RobotMapView.getLogTag(mapPathCallback.cloudConfigCallback.mapView), "onSweeperByteData-map:" + bytes.length);
        //获取path
        mapPathCallback.cloudConfigCallback.kit.getSweeperByteData(mapPathCallback.cloudConfig, pathBean.getRoutePath(), new PathDataListener(this));
    }
}
