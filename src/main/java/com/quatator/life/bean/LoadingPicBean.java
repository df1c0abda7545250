/*
 * Holds the parsed splash picture reply: status and message plus a DataEntity whose single url
 * field names the picture to show; every field is public with a plain getter and setter.
 */
package com.quatator.life.bean;

/**
 * Reply of the splash picture call: {status, message, data:{url}}.
 */
public class LoadingPicBean {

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
     * URL of the splash picture.
     */
    public static class DataEntity {

        /**
         * Null on a new DataEntity until a value is set.
         */
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
