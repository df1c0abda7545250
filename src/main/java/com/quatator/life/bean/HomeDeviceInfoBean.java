/*
 * Describes one device in a home as flat public fields whose snake_case names carry no JSONField
 * annotations, so a name-based JSON mapper must match them as written. It groups identifiers
 * (hardware id, record id, home device id, home id, a third-party device id and home id), display
 * data (model name, name, picture), integer codes for SDK source and navigation type, two long
 * timestamps, an online flag and a list of DeviceFunConfigBean entries. Every field has a plain
 * getter and setter, and nothing is validated or derived.
 */
package com.quatator.life.bean;

import java.util.List;

public class HomeDeviceInfoBean {
    public String device_hardware_id;
    public String device_model_name;
    public String id;
    public String home_device_id;
    public String name;
    public String pic;
    public int hardware_sdk_source;
    public int navigation_type;
    /**
     * An int here, while HomeInfoBean and NotifyInfoBean.ExtraEntity hold home_id as a String, so
     * matching them needs a conversion.
     */
    public int home_id;
    public long last_sync_time;
    public long last_work_time;
    /**
     * Set to false explicitly, the same as the boolean default; a source that omits it leaves the
     * device reported offline through isIs_online().
     */
    public boolean is_online = false;

    /**
     * A single String despite the list-style name; any splitting into separate values is done by
     * callers.
     */
    public String paired_type_list;
    public String third_dev_id;
    public String third_home_id_tuya;
    /**
     * Null unless set or supplied; no empty list is created by default.
     */
    public List<DeviceFunConfigBean> device_model_func_config_list;

    public String getDevice_hardware_id() {
        return device_hardware_id;
    }

    public List<DeviceFunConfigBean> getDevice_model_func_config_list() {
        return device_model_func_config_list;
    }

    public String getDevice_model_name() {
        return device_model_name;
    }

    public int getHardware_sdk_source() {
        return hardware_sdk_source;
    }

    public String getHome_device_id() {
        return home_device_id;
    }

    public int getHome_id() {
        return home_id;
    }

    public String getId() {
        return id;
    }

    public long getLast_sync_time() {
        return last_sync_time;
    }

    public long getLast_work_time() {
        return last_work_time;
    }

    public String getName() {
        return name;
    }

    public int getNavigation_type() {
        return navigation_type;
    }

    public String getPaired_type_list() {
        return paired_type_list;
    }

    public String getPic() {
        return pic;
    }

    public String getThird_dev_id() {
        return third_dev_id;
    }

    public String getThird_home_id_tuya() {
        return third_home_id_tuya;
    }

    /**
     * The accessor adds an is prefix to a field that already starts with is_, giving isIs_online.
     */
    public boolean isIs_online() {
        return is_online;
    }

    public void setDevice_hardware_id(String device_hardware_id) {
        this.device_hardware_id = device_hardware_id;
    }

    public void setDevice_model_func_config_list(List<DeviceFunConfigBean> device_model_func_config_list) {
        this.device_model_func_config_list = device_model_func_config_list;
    }

    public void setDevice_model_name(String device_model_name) {
        this.device_model_name = device_model_name;
    }

    public void setHardware_sdk_source(int hardware_sdk_source) {
        this.hardware_sdk_source = hardware_sdk_source;
    }

    public void setHome_device_id(String home_device_id) {
        this.home_device_id = home_device_id;
    }

    public void setHome_id(int home_id) {
        this.home_id = home_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public void setLast_sync_time(long last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

    public void setLast_work_time(long last_work_time) {
        this.last_work_time = last_work_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavigation_type(int navigation_type) {
        this.navigation_type = navigation_type;
    }

    public void setPaired_type_list(String paired_type_list) {
        this.paired_type_list = paired_type_list;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setThird_dev_id(String third_dev_id) {
        this.third_dev_id = third_dev_id;
    }

    public void setThird_home_id_tuya(String third_home_id_tuya) {
        this.third_home_id_tuya = third_home_id_tuya;
    }
}
