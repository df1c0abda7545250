/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Push state of the signed-in user on this phone.
 */
package com.tuya.smart.sdk.bean.push;

public class PushStatusBean {
    private boolean isPushEnable;
    private String deviceId;

    public boolean getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(boolean isPushEnable) {
        this.isPushEnable = isPushEnable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
