/*
 * Holds the reply shared by sign-in, sign-up and user look-up: status and message plus a
 * DataEntity with the account. The DataEntity carries two kinds of data side by side: the
 * backend's access token and profile names, and the third-party ids and password used for the Tuya
 * sign-in. Every field is public and also reached through a plain getter and setter.
 */
package com.quatator.life.bean;

/**
 * Reply of sign-in, sign-up and user look-up calls:
 * {status, message, data:{access_token, nickname, email, mobile, third_reg_uuid, third_uuid_tuya, third_password}}.
 */
public class LoginBean {

    /**
     * An int, so a new instance reads 0 until it is set.
     */
    public int status;
    public String message;
    /**
     * Null on a new instance until set.
     */
    public DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The signed-in user: the backend token, profile names and the Tuya account to sign in with.
     */
    public static class DataEntity {

        /**
         * Kept as the plain string from the reply; this class neither checks it nor tracks its
         * expiry.
         */
        public String access_token;
        public String nickname;
        public String email;
        public String mobile;
        public String third_reg_uuid;
        public String third_uuid_tuya;
        public String third_password;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Getter and setter names keep the underscore spelling of the keys, such as
         * getThird_uuid_tuya, matching the fields they read.
         */
        public String getThird_reg_uuid() {
            return third_reg_uuid;
        }

        public void setThird_reg_uuid(String third_reg_uuid) {
            this.third_reg_uuid = third_reg_uuid;
        }

        public String getThird_uuid_tuya() {
            return third_uuid_tuya;
        }

        public void setThird_uuid_tuya(String third_uuid_tuya) {
            this.third_uuid_tuya = third_uuid_tuya;
        }

        public String getThird_password() {
            return third_password;
        }

        public void setThird_password(String third_password) {
            this.third_password = third_password;
        }
    }
}
