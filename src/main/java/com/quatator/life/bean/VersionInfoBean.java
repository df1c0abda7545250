/*
 * Wraps a response with an int status, a message and a DataEntity payload, and both classes
 * implement Serializable. The payload repeats UpgradeInfoBean's version fields, namely product and
 * client source codes, an int force-update flag, a description, an upgrade URL and the latest
 * version code and text. It adds an H5PagesMapConfigsBean object and a client_h5_md5_cache string.
 * All fields are public with plain getters and setters.
 */
package com.quatator.life.bean;

import java.io.Serializable;

public class VersionInfoBean implements Serializable {

    public int status;
    /**
     * Null when the response has no data object; a non-null value is written along with the outer
     * bean during serialization.
     */
    public DataEntity data;
    public String message;

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Serializable like the outer class; without it, serializing a VersionInfoBean whose data is
     * set throws NotSerializableException.
     */
    public static class DataEntity implements Serializable{

        /**
         * As a non-transient field, its H5PagesMapConfigsBean value must itself be Serializable
         * whenever it is non-null, or serialization of the whole bean fails.
         */
        public H5PagesMapConfigsBean h5_pages_map_configs;
        /**
         * Stored as given; nothing in this class computes or compares it.
         */
        public String client_h5_md5_cache;
        public int product;
        public int client_source;
        /**
         * An int rather than a boolean, so the meaning of each value is left to callers.
         */
        public int is_force_update;
        public String description;
        public String upgrade_url;
        /**
         * Orders numerically, unlike the text in latest_version_desc.
         */
        public int latest_version_code;
        public String latest_version_desc;

        public String getClient_h5_md5_cache() {
            return client_h5_md5_cache;
        }

        public int getClient_source() {
            return client_source;
        }

        public String getDescription() {
            return description;
        }

        public H5PagesMapConfigsBean getH5_pages_map_configs() {
            return h5_pages_map_configs;
        }

        public int getIs_force_update() {
            return is_force_update;
        }

        public int getLatest_version_code() {
            return latest_version_code;
        }

        public String getLatest_version_desc() {
            return latest_version_desc;
        }

        public int getProduct() {
            return product;
        }

        public String getUpgrade_url() {
            return upgrade_url;
        }

        public void setClient_h5_md5_cache(String client_h5_md5_cache) {
            this.client_h5_md5_cache = client_h5_md5_cache;
        }

        public void setClient_source(int client_source) {
            this.client_source = client_source;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setH5_pages_map_configs(H5PagesMapConfigsBean h5_pages_map_configs) {
            this.h5_pages_map_configs = h5_pages_map_configs;
        }

        public void setIs_force_update(int is_force_update) {
            this.is_force_update = is_force_update;
        }

        public void setLatest_version_code(int latest_version_code) {
            this.latest_version_code = latest_version_code;
        }

        public void setLatest_version_desc(String latest_version_desc) {
            this.latest_version_desc = latest_version_desc;
        }

        public void setProduct(int product) {
            this.product = product;
        }

        public void setUpgrade_url(String upgrade_url) {
            this.upgrade_url = upgrade_url;
        }

    }
}
