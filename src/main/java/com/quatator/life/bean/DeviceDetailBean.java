/*
 * Response holder for one device's details: message and status wrap a DataEntity with the device's
 * identity, home, network access point, online state, work statistics, paired types and a list of
 * function configurations. Each function configuration names a function, its data point id and its
 * allowed values, both as plain strings and as entries carrying Chinese and English labels. The
 * @JSONField annotations are fastjson's and map the hyphenated locale keys onto Java fields.
 */
package com.quatator.life.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Unlike CountryOrLanguageListBean, DeviceFunConfigBean and H5PagesMapConfigsBean, neither this
 * class nor its nested classes implement Serializable, so an instance cannot go through Java
 * serialization as is.
 */
public class DeviceDetailBean {

    public String message;
    public int status;
    /**
     * A single object here, where CountryOrLanguageListBean carries a list.
     */
    public DataEntity data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing DeviceDetailBean instance, as a parser
     * needs.
     */
    public static class DataEntity {

        /**
         * The time, area and sync fields are plain ints, so each holds at most 2147483647; their
         * units are not fixed by this class.
         */
        public int activation_time;
        public int total_work_area;
        public int home_id;
        public int total_work_time;
        public int last_sync_time;
        /**
         * An int code whose values are not interpreted in this class.
         */
        public int hardware_sdk_source;
        public String device_model_name;
        public String pic;
        public String network_ap_name;
        /**
         * A String id, unlike the int home_id, so it is compared with equals, not ==.
         */
        public String home_device_id;
        public String name;
        public int navigation_type;
        /**
         * An int rather than a boolean; callers compare it numerically.
         */
        public int is_online;
        /**
         * Pairs with network_ap_name and is held as a plain String field with a public getter,
         * like every other field here.
         */
        public String network_ap_pwd;
        public int last_work_time;
        /**
         * Kept as a String; nothing here links it to home_device_id.
         */
        public String third_dev_id;
        /**
         * Strings as received; this class checks them against no fixed set.
         */
        public List<String> paired_type_list;
        /**
         * Has the same five fields as DeviceFunConfigBean, but its value entries lack
         * func_id_enum_desc and func_id_enum_index, so those are unavailable from this response
         * shape.
         */
        public List<DeviceModelFuncConfigListEntity> device_model_func_config_list;

        public int getActivation_time() {
            return activation_time;
        }

        public void setActivation_time(int activation_time) {
            this.activation_time = activation_time;
        }

        public int getTotal_work_area() {
            return total_work_area;
        }

        public void setTotal_work_area(int total_work_area) {
            this.total_work_area = total_work_area;
        }

        public int getHome_id() {
            return home_id;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }

        public int getTotal_work_time() {
            return total_work_time;
        }

        public void setTotal_work_time(int total_work_time) {
            this.total_work_time = total_work_time;
        }

        public int getLast_sync_time() {
            return last_sync_time;
        }

        public void setLast_sync_time(int last_sync_time) {
            this.last_sync_time = last_sync_time;
        }

        public int getHardware_sdk_source() {
            return hardware_sdk_source;
        }

        public void setHardware_sdk_source(int hardware_sdk_source) {
            this.hardware_sdk_source = hardware_sdk_source;
        }

        public String getDevice_model_name() {
            return device_model_name;
        }

        public void setDevice_model_name(String device_model_name) {
            this.device_model_name = device_model_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getNetwork_ap_name() {
            return network_ap_name;
        }

        public void setNetwork_ap_name(String network_ap_name) {
            this.network_ap_name = network_ap_name;
        }

        public String getHome_device_id() {
            return home_device_id;
        }

        public void setHome_device_id(String home_device_id) {
            this.home_device_id = home_device_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNavigation_type() {
            return navigation_type;
        }

        public void setNavigation_type(int navigation_type) {
            this.navigation_type = navigation_type;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public String getNetwork_ap_pwd() {
            return network_ap_pwd;
        }

        public void setNetwork_ap_pwd(String network_ap_pwd) {
            this.network_ap_pwd = network_ap_pwd;
        }

        public int getLast_work_time() {
            return last_work_time;
        }

        public void setLast_work_time(int last_work_time) {
            this.last_work_time = last_work_time;
        }

        public String getThird_dev_id() {
            return third_dev_id;
        }

        public void setThird_dev_id(String third_dev_id) {
            this.third_dev_id = third_dev_id;
        }

        public List<String> getPaired_type_list() {
            return paired_type_list;
        }

        public void setPaired_type_list(List<String> paired_type_list) {
            this.paired_type_list = paired_type_list;
        }

        public List<DeviceModelFuncConfigListEntity> getDevice_model_func_config_list() {
            return device_model_func_config_list;
        }

        public void setDevice_model_func_config_list(List<DeviceModelFuncConfigListEntity> device_model_func_config_list) {
            this.device_model_func_config_list = device_model_func_config_list;
        }

        /**
         * Static nested like DataEntity, so each entry is built independently.
         */
        public static class DeviceModelFuncConfigListEntity {

            public String func;
            public String func_id;
            /**
             * The data point id, an int, alongside the string func_id.
             */
            public int func_dp_id;
            /**
             * Two views of the allowed values: this list has bare strings, the next has entries
             * with locale labels; nothing here keeps them in step.
             */
            public List<String> func_dp_value_enum;
            public List<FuncDpValueEnumListEntity> func_dp_value_enum_list;

            public String getFunc() {
                return func;
            }

            public void setFunc(String func) {
                this.func = func;
            }

            public String getFunc_id() {
                return func_id;
            }

            public void setFunc_id(String func_id) {
                this.func_id = func_id;
            }

            public int getFunc_dp_id() {
                return func_dp_id;
            }

            public void setFunc_dp_id(int func_dp_id) {
                this.func_dp_id = func_dp_id;
            }

            public List<String> getFunc_dp_value_enum() {
                return func_dp_value_enum;
            }

            public void setFunc_dp_value_enum(List<String> func_dp_value_enum) {
                this.func_dp_value_enum = func_dp_value_enum;
            }

            public List<FuncDpValueEnumListEntity> getFunc_dp_value_enum_list() {
                return func_dp_value_enum_list;
            }

            public void setFunc_dp_value_enum_list(List<FuncDpValueEnumListEntity> func_dp_value_enum_list) {
                this.func_dp_value_enum_list = func_dp_value_enum_list;
            }

            public static class FuncDpValueEnumListEntity {

                /**
                 * Needed because the JSON key contains a hyphen, which no Java field name can;
                 * fastjson binds that key to this field instead of to its name.
                 */
                @JSONField(name = "zh-CN")
                public String zhCN;
                /**
                 * The value this label pair belongs to, matched by name with no annotation.
                 */
                public String func_id_enum;
                /**
                 * Same mapping for the English label.
                 */
                @JSONField(name = "en-US")
                public String enUS;

                public String getZhCN() {
                    return zhCN;
                }

                public void setZhCN(String zhCN) {
                    this.zhCN = zhCN;
                }

                public String getFunc_id_enum() {
                    return func_id_enum;
                }

                public void setFunc_id_enum(String func_id_enum) {
                    this.func_id_enum = func_id_enum;
                }

                public String getEnUS() {
                    return enUS;
                }

                public void setEnUS(String enUS) {
                    this.enUS = enUS;
                }
            }
        }
    }
}
