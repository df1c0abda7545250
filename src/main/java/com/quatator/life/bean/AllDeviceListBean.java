/*
 * Holds the device list grouped by home, as a list of homes that each carry a numeric id, a string
 * id and their own list of HomeDeviceInfoBean. Every getter returns the stored list itself, so any
 * change made through it alters this object.
 */
package com.quatator.life.bean;

import java.util.List;

/**
 * Reply of /v1/device/user-all-device-list-group-by-home:
 * {status, message, data:[{home_id, third_home_id_tuya, device_list:[HomeDeviceInfoBean]}]}.
 */
public class AllDeviceListBean {

    public int status;
    public String message;
    /**
     * Null until set; an empty list holds no home entries.
     */
    public List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One home and its devices.
     */
    public static class DataEntity {

        /**
         * The numeric home id, kept apart from the string id in third_home_id_tuya; the two are
         * not tied together here.
         */
        public int home_id;
        public String third_home_id_tuya;
        public List<HomeDeviceInfoBean> device_list;

        public int getHome_id() {
            return home_id;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }

        public String getThird_home_id_tuya() {
            return third_home_id_tuya;
        }

        public void setThird_home_id_tuya(String third_home_id_tuya) {
            this.third_home_id_tuya = third_home_id_tuya;
        }

        public List<HomeDeviceInfoBean> getDevice_list() {
            return device_list;
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        public void setDevice_list(List<HomeDeviceInfoBean> device_list) {
            this.device_list = device_list;
        }
    }
}
