/*
 * Wraps a response with an int status, a message and a DataEntity payload. The payload carries
 * product and client source codes, a force-update flag held as an int, a description, an upgrade
 * URL, and the latest version as an int code plus text. It matches VersionInfoBean field for field
 * except that it lacks the two H5 fields and does not implement Serializable.
 */
package com.quatator.life.bean;

public class UpgradeInfoBean {

    public int status;
    /**
     * Null when the response has no data object; check before reading any payload field.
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

    public static class DataEntity {

        public int product;
        public int client_source;
        /**
         * An int rather than a boolean, so callers decide which values mean a forced update; this
         * class applies no rule.
         */
        public int is_force_update;
        public String description;
        public String upgrade_url;
        /**
         * Being an int, it orders numerically (12 > 9), whereas latest_version_desc is text and
         * orders lexically, where "1.10" sorts before "1.9".
         */
        public int latest_version_code;
        public String latest_version_desc;

        public int getClient_source() {
            return client_source;
        }

        public String getDescription() {
            return description;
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

        public void setClient_source(int client_source) {
            this.client_source = client_source;
        }

        public void setDescription(String description) {
            this.description = description;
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
