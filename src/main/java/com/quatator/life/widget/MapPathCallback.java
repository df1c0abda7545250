/*
 * Takes the file locations returned by DeviceCommands.getCurrentPath and downloads the map file
 * through the kit. The MapDataListener it creates carries the same SweeperPathBean, so the route
 * can be fetched once the map arrives. Errors are ignored, which ends the chain.
 */
package com.quatator.life.widget;

import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class MapPathCallback implements ITuyaResultCallback<SweeperPathBean> {
    final CloudConfigCallback cloudConfigCallback;
    final String cloudConfig;

    public MapPathCallback(CloudConfigCallback cloudConfigCallback, String config) {

        this.cloudConfigCallback = cloudConfigCallback;
        cloudConfig = config;
    }

    @Override
    public void onSuccess(final SweeperPathBean pathBean) {
        //获取云文件下载地址url
        cloudConfigCallback.kit.getCloudFileUrl(cloudConfig, pathBean.getMapPath());
        //获取map
        cloudConfigCallback.kit.getSweeperByteData(cloudConfig, pathBean.getMapPath(), new MapDataListener(this, pathBean));
    }

    @Override
    public void onError(String s, String s1) {
    }
}
