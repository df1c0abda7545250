/*
 * Response holder for a list of country or language entries: a message and status wrap a list of
 * DataEntity records. Each record has names and abbreviations in a default, English and Chinese
 * form, plus a phone code, an SMS flag and platform, and a sort value.
 */
package com.quatator.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with DataEntity, since serializing this object also serializes every
 * element of data.
 */
public class CountryOrLanguageListBean implements Serializable {

    public String message;
    public int status;
    /**
     * Left null unless set, for example by a parser when the key is present; an empty list and
     * null are different states.
     */
    public List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable{

        /**
         * The three abbr and three name fields are independent; nothing here falls back from one
         * language to another when a value is null.
         */
        public String abbr;
        public String abbr_en;
        public String abbr_zh;
        public String area_url;
        public int id;
        /**
         * An int flag rather than a boolean; callers test it numerically.
         */
        public int is_sms;
        public String name;
        public String name_en;
        public String name_zh;
        /**
         * Kept as a String, so leading zeros or a plus sign in the code survive.
         */
        public String phoneCode;
        public String sms_platform;
        /**
         * A plain int with no ordering applied here; any sorting by it is left to callers.
         */
        public int sort;

        public String getAbbr() {
            return abbr;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public String getAbbr_en() {
            return abbr_en;
        }

        public void setAbbr_en(String abbr_en) {
            this.abbr_en = abbr_en;
        }

        public String getAbbr_zh() {
            return abbr_zh;
        }

        public void setAbbr_zh(String abbr_zh) {
            this.abbr_zh = abbr_zh;
        }

        public String getArea_url() {
            return area_url;
        }

        public void setArea_url(String area_url) {
            this.area_url = area_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_sms() {
            return is_sms;
        }

        public void setIs_sms(int is_sms) {
            this.is_sms = is_sms;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        public String getSms_platform() {
            return sms_platform;
        }

        public void setSms_platform(String sms_platform) {
            this.sms_platform = sms_platform;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
