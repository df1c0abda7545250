/*
 * Models one page of records: a total count, a list of DatasEntity items and a hasNext flag. Each
 * item carries integer status and tags, a uuid, device and user ids, a user name, an avatar
 * string, a creation time held as a long, and a list of DpsEntity values. Every field is public
 * and also has a getter and setter. DpsEntity's single field is the only one in the file with an
 * explicit JSON key.
 */
package com.quatator.life.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HistoryClearListBean {

    /**
     * totalCount is an int with no link to datas.size(); nothing here keeps the two consistent.
     */
    public int totalCount;
    /**
     * Never initialised in this class, so it stays null when the source has no datas key; check it
     * before iterating.
     */
    public List<DatasEntity> datas;
    /**
     * Read through isHasNext(); it stays false, the boolean default, when the source omits it.
     */
    public boolean hasNext;

    public List<DatasEntity> getDatas() {
        return datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setDatas(List<DatasEntity> datas) {
        this.datas = datas;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static nested class, so a mapper can build it without an outer HistoryClearListBean
     * instance.
     */
    public static class DatasEntity {

        public int status;
        public int tags;
        public String uuid;
        public long gmtCreate;
        public String devId;
        public String userId;
        public String userName;
        public String avatar;
        /**
         * Null unless set or supplied; no empty list is created by default.
         */
        public List<DpsEntity> dps;

        public String getAvatar() {
            return avatar;
        }

        public String getDevId() {
            return devId;
        }

        public List<DpsEntity> getDps() {
            return dps;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public int getStatus() {
            return status;
        }

        public int getTags() {
            return tags;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setDps(List<DpsEntity> dps) {
            this.dps = dps;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTags(int tags) {
            this.tags = tags;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Java identifiers cannot start with a digit, so the JSON key "15" is bound to the field
         * _$15 through JSONField rather than by its name.
         */
        public static class DpsEntity {
            /**
             * Value of data point "15".
             */
            @JSONField(name = "15")
            public String _$15;

            public String get_$15() {
                return _$15;
            }

            public void set_$15(String value) {
                _$15 = value;
            }
        }
    }

}
