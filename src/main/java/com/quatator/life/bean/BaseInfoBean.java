package com.quatator.life.bean;

/**
 * The plain reply envelope {status, message, data} for calls whose data is not read.
 */
public class BaseInfoBean {

    public int status;
    public String message;
    public Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
