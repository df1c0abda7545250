/*
 * Wraps one home's details in the status/message envelope. The data is a HomeInfoBean shared by
 * the detail and add replies, so callers read both in the same way.
 */
package com.quatator.life.bean;

/**
 * Reply of /v1/home/detail-info and /v1/home/add: {status, message, data:HomeInfoBean}.
 */
public class HomeDetailBean {

    public int status;
    public String message;
    public HomeInfoBean data;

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

    public HomeInfoBean getData() {
        return data;
    }

    public void setData(HomeInfoBean data) {
        this.data = data;
    }
}
