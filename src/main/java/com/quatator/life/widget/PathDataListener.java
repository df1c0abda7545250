/*
 * Last step of the map chain. It hands the downloaded route bytes to RobotMapView.onPathData,
 * which builds the laser path drawn over the map, and logs their length. It reaches the view
 * through the MapDataListener, MapPathCallback and CloudConfigCallback it was built from. Failures
 * are only logged.
 */
package com.quatator.life.widget;

import app.util.Logger;

import com.tuya.smart.android.sweeper.ITuyaByteDataListener;

public class PathDataListener implements ITuyaByteDataListener {
    final MapDataListener mapDataListener;

    public PathDataListener(MapDataListener mapDataListener) {

        this.mapDataListener = mapDataListener;
    }

    @Override
    public void onFailure(int id, String s) {
        Logger.logDebug(RobotMapView.getLogTag(mapDataListener.mapPathCallback.cloudConfigCallback.mapView), "getSweeperCurrentData-onFailure:" + id + "--" + s);
    }

    @Override
    public void onSweeperByteData(byte[] bytes) {
        //画路径
        mapDataListener.mapPathCallback.cloudConfigCallback.mapView.onPathData(bytes);
        Logger.logDebug(RobotMapView.getLogTag(mapDataListener.mapPathCallback.cloudConfigCallback.mapView), "onSweeperByteData-path:" + bytes.length);
    }
}
