package com.quatator.life.bean;

/**
 * Reply of the bind-device call: {status, message, data:{home_device_id}}.
 */
public class AddDeviceBean {

    public int status;
    public String message;
    public DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The id the backend gave the newly bound device in its home.
     */
    public static class DataEntity {

        public String home_device_id;

        public String getHome_device_id() {
            return home_device_id;
        }

        public void setHome_device_id(String home_device_id) {
            this.home_device_id = home_device_id;
        }
    }
}
