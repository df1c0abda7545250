/*
 * Holds the parsed user info reply: status and message plus a DataEntity with the avatar,
 * nickname, mobile and email as strings. Only the nested DataEntity implements Serializable; the
 * outer reply does not. The profile can therefore go into an Intent on its own, but the whole
 * reply cannot be written with Java serialization.
 */
package com.quatator.life.bean;

import java.io.Serializable;

/**
 * Reply of /v1/user/get-user-info: {status, message, data:{avatar, nickname, mobile, email}}.
 */
public class UserInfoBean {

    public int status;
    public String message;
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
     * The signed-in user's profile. Serializable: it is handed to the account screen in an Intent.
     */
    public static class DataEntity implements Serializable {

        /**
         * All four fields are Strings, which are Serializable, so the entity serializes as it
         * stands; adding a field of a non-serializable type would break that.
         */
        public String avatar;
        public String nickname;
        public String mobile;
        public String email;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
