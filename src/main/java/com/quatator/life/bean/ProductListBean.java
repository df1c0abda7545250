/*
 * Holds the parsed product catalogue: a status, a message that carries either the catalogue's md5
 * or "no_changed", and a list of categories, each with its device models. The reply, each category
 * and each model implement Serializable, so parts of the tree can be passed in a Bundle. A model
 * links to its pairing modes, its manual page and a ProductConfigBean of network-setup steps.
 * Every field is public with a plain getter and setter.
 */
package com.quatator.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v1/device/category-model-tree: {status, message (list md5 or "no_changed"), data:[{name, model_list:[...]}]}.
 * Serializable: model lists travel in Bundles.
 */
public class ProductListBean implements Serializable {

    public int status;
    /**
     * Both "no_changed" and an md5 arrive in this one string, so a reader must test for that exact
     * text before treating the value as a hash.
     */
    public String message;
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
     * One product category and its models.
     */
    public static class DataEntity implements Serializable {

        public String name;
        public List<ModelListEntity> model_list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ModelListEntity> getModel_list() {
            return model_list;
        }

        public void setModel_list(List<ModelListEntity> model_list) {
            this.model_list = model_list;
        }

        /**
         * One device model: paired_type_list is a comma list of pairing modes ("2,3"), device_model_manual_configs
         * the manual page URL.
         */
        public static class ModelListEntity implements Serializable {

            public String id;
            public String name;
            public String pic;
            /**
             * Kept unsplit: a reader splits on commas, so "2,3" gives the mode strings "2" and
             * "3", while an empty string split with String.split gives one empty entry.
             */
            public String paired_type_list;
            public String device_model_manual_configs;
            /**
             * Java serialization writes this field along with the model, so ProductConfigBean must
             * itself be Serializable, or writing a model that holds one fails with
             * NotSerializableException.
             */
            public ProductConfigBean device_network_config_step_configs;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPaired_type_list() {
                return paired_type_list;
            }

            public void setPaired_type_list(String paired_type_list) {
                this.paired_type_list = paired_type_list;
            }

            public String getDevice_model_manual_configs() {
                return device_model_manual_configs;
            }

            public void setDevice_model_manual_configs(String device_model_manual_configs) {
                this.device_model_manual_configs = device_model_manual_configs;
            }

            public ProductConfigBean getDevice_network_config_step_configs() {
                return device_network_config_step_configs;
            }

            public void setDevice_network_config_step_configs(ProductConfigBean device_network_config_step_configs) {
                this.device_network_config_step_configs = device_network_config_step_configs;
            }
        }
    }
}
