/*
 * Serializable holder for one device function configuration: its name, string and numeric ids,
 * allowed values as plain strings, and value entries that add a description, an index and Chinese
 * and English labels.
 */
package com.quatator.life.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DeviceFunConfigBean implements Serializable {

    public String func;
    public String func_id;
    /**
     * Numeric data point id, beside the string func_id; both are kept as received.
     */
    public int func_dp_id;
    public List<String> func_dp_value_enum;
    /**
     * Parallel to func_dp_value_enum but richer; nothing here checks that both lists hold the same
     * values or length.
     */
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

    /**
     * Serializable so the enclosing list can be serialized with its owner.
     */
    public static class FuncDpValueEnumListEntity implements Serializable{

        public String func_id_enum;
        public String func_id_enum_desc;
        /**
         * Stored as given; entries are not reordered by it here, so list order stays the received
         * order.
         */
        public int func_id_enum_index;
        /**
         * The hyphenated locale keys cannot be Java identifiers, so fastjson maps them to zhCN and
         * enUS through these annotations.
         */
        @JSONField(name = "zh-CN")
        public String zhCN;
        @JSONField(name = "en-US")
        public String enUS;

        public String getFunc_id_enum() {
            return func_id_enum;
        }

        public void setFunc_id_enum(String func_id_enum) {
            this.func_id_enum = func_id_enum;
        }

        public String getFunc_id_enum_desc() {
            return func_id_enum_desc;
        }

        public void setFunc_id_enum_desc(String func_id_enum_desc) {
            this.func_id_enum_desc = func_id_enum_desc;
        }

        public int getFunc_id_enum_index() {
            return func_id_enum_index;
        }

        public void setFunc_id_enum_index(int func_id_enum_index) {
            this.func_id_enum_index = func_id_enum_index;
        }

        public String getZhCN() {
            return zhCN;
        }

        public void setZhCN(String zhCN) {
            this.zhCN = zhCN;
        }

        public String getEnUS() {
            return enUS;
        }

        public void setEnUS(String enUS) {
            this.enUS = enUS;
        }
    }
}
