/*
 * Holds one parsed home list reply: an int status code, a message string and the homes as
 * HomeInfoBean entries, each field public and also reached through a plain getter and setter.
 */
package com.quatator.life.bean;

import java.util.List;

/**
 * Reply of /v1/home/list: {status, message, data:[HomeInfoBean]}.
 */
public class HomeListBean {

    public int status;
    public String message;
    public List<HomeInfoBean> data;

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

    public List<HomeInfoBean> getData() {
        return data;
    }

    public void setData(List<HomeInfoBean> data) {
        this.data = data;
    }
}
