/*
 * Holds the parsed work-record totals reply: the envelope's status and message, plus a nested
 * object with the three totals. The getters and setters only store and return values, with no
 * checks or conversion, so whatever the reply held is exactly what callers read.
 */
package com.quatator.life.bean;

/**
 * Reply of /v1/user/get-work-record-account: {status, message, data:{total_area, total_num, total_time}}.
 */
public class AccountCountBean {

    public int status;
    public String message;
    /**
     * Stays null until it is set, so check it before reading any total.
     */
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
     * Work totals of the account: cleaned area, number of runs and working time, as the backend formats them.
     */
    public static class DataEntity {

        /**
         * These are strings rather than numbers, so this class neither parses nor validates them;
         * any arithmetic or unit handling is up to the caller.
         */
        public String total_area;
        public String total_num;
        public String total_time;

        public String getTotal_area() {
            return total_area;
        }

        public void setTotal_area(String total_area) {
            this.total_area = total_area;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }
    }
}
