/*
 * Holds one notification: title, content, avatar, an integer type, a deal status and message id,
 * an add time as a long, and an ExtraEntity with linked data. ExtraEntity names a sender and a
 * receiver user id, a home id, a third-party home id, a home status and its own type code. The
 * outer type and ExtraEntity.type are separate fields, so reading one never yields the other. All
 * fields are public with plain getters and setters.
 */
package com.quatator.life.bean;

public class NotifyInfoBean {

    public String title;
    public String content;
    /**
     * A plain int whose values are not defined here; 0 is both the default and a possible real
     * value, so an unset field cannot be told apart.
     */
    public int deal_status;
    public int message_id;
    public String avatar;
    /**
     * Null unless supplied; check getExtra() before reading its fields to avoid a
     * NullPointerException.
     */
    public ExtraEntity extra;
    public int type;
    /**
     * A long, so it is not mixed with the int message_id; its unit is not fixed by this class.
     */
    public long addtime;

    public long getAddtime() {
        return addtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getDeal_status() {
        return deal_status;
    }

    public ExtraEntity getExtra() {
        return extra;
    }

    public int getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeal_status(int deal_status) {
        this.deal_status = deal_status;
    }

    public void setExtra(ExtraEntity extra) {
        this.extra = extra;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so it can be built without an outer NotifyInfoBean instance.
     */
    public static class ExtraEntity {

        public int home_status;
        public String third_home_id_tuya;
        public String to_user_id;
        public int type;
        public String from_user_id;
        /**
         * A String, as in HomeInfoBean, while HomeDeviceInfoBean stores home_id as an int.
         */
        public String home_id;

        public String getFrom_user_id() {
            return from_user_id;
        }

        public String getHome_id() {
            return home_id;
        }

        public int getHome_status() {
            return home_status;
        }

        public String getThird_home_id_tuya() {
            return third_home_id_tuya;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public int getType() {
            return type;
        }

        public void setFrom_user_id(String from_user_id) {
            this.from_user_id = from_user_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public void setHome_status(int home_status) {
            this.home_status = home_status;
        }

        public void setThird_home_id_tuya(String third_home_id_tuya) {
            this.third_home_id_tuya = third_home_id_tuya;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
