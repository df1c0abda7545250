/*
 * Wraps a device list in the status/message envelope. The data is a flat list of
 * HomeDeviceInfoBean, the same element type that AllDeviceListBean nests under each home.
 */
package com.quatator.life.bean;

import java.util.List;

/**
 * Reply of /v1/home/device-list: {status, message, data:[HomeDeviceInfoBean]}.
 */
public class HomeDeviceListBean {

    public int status;
    public String message;
    public List<HomeDeviceInfoBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HomeDeviceInfoBean> getData() {
        return data;
    }

    public void setData(List<HomeDeviceInfoBean> data) {
        this.data = data;
    }
}
