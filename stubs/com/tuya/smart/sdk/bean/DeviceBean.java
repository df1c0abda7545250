/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * A device as the cloud stores it: ids, name, online flag and data points.
 */
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class DeviceBean {
    private String devId;
    private String name;
    private String productId;
    private String uuid;
    private Boolean isOnline;
    private Map<String, Object> dps;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
