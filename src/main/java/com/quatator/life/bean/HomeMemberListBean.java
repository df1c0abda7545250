/*
 * Holds the parsed member list of one home: the reply's status and message and one DataEntity per
 * member. Each DataEntity keeps the member's role and joining state as ints and the nickname and
 * ids as strings; every field is public and also has a plain getter and setter.
 */
package com.quatator.life.bean;

import java.util.List;

/**
 * Reply of the home member list:
 * {status, message, data:[{role, home_status, nickname, home_user_id, user_id, third_home_user_id_tuya}]}.
 */
public class HomeMemberListBean {

    public int status;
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
     * One member of a home. role 1 is the home's admin; home_status 2 means the member has joined.
     */
    public static class DataEntity {

        public int role;
        /**
         * An int, so an entity built without a value reads 0 here, which is not the joined value
         * 2.
         */
        public int home_status;
        public String nickname;
        /**
         * The ids are kept as strings, not numbers, so they must be compared with equals rather
         * than ==.
         */
        public String home_user_id;
        public String user_id;
        public String third_home_user_id_tuya;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        /**
         * Getter and setter names keep the key spelling with its underscore, such as
         * getHome_status, matching the field they read.
         */
        public int getHome_status() {
            return home_status;
        }

        public void setHome_status(int home_status) {
            this.home_status = home_status;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHome_user_id() {
            return home_user_id;
        }

        public void setHome_user_id(String home_user_id) {
            this.home_user_id = home_user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getThird_home_user_id_tuya() {
            return third_home_user_id_tuya;
        }

        public void setThird_home_user_id_tuya(String third_home_user_id_tuya) {
            this.third_home_user_id_tuya = third_home_user_id_tuya;
        }
    }
}
