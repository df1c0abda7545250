/*
 * Holds the default-configuration reply, which has two string lists under data: home background
 * picture URLs and default device names. Both are exposed through plain accessors that store and
 * return the list references themselves.
 */
package com.quatator.life.bean;

import java.util.List;

/**
 * Reply of /v1/home/default-name-bg-config-list:
 * {status, message, data:{home_default_bg_config_list:[url], home_device_default_name_config_list:[name]}}.
 */
public class ConfigBean {

    public int status;
    public String message;
    /**
     * Null until set, and both lists inside it may also be null, because nothing in this class
     * fills them in.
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
     * Default home background picture URLs and default device names.
     */
    public static class DataEntity {

        /**
         * Each entry is kept as a plain URL string and is not checked here.
         */
        public List<String> home_default_bg_config_list;
        public List<String> home_device_default_name_config_list;

        public List<String> getHome_default_bg_config_list() {
            return home_default_bg_config_list;
        }

        public void setHome_default_bg_config_list(List<String> home_default_bg_config_list) {
            // The caller's list is kept, so later changes to it show through the getter.
            this.home_default_bg_config_list = home_default_bg_config_list;
        }

        public List<String> getHome_device_default_name_config_list() {
            return home_device_default_name_config_list;
        }

        public void setHome_device_default_name_config_list(List<String> home_device_default_name_config_list) {
            this.home_device_default_name_config_list = home_device_default_name_config_list;
        }
    }
}
