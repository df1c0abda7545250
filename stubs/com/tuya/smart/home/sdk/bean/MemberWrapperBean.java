/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * What a member call carries: the account to invite or the member id to change, home, role, names.
 */
package com.tuya.smart.home.sdk.bean;

public class MemberWrapperBean {
    private final Builder b;

    private MemberWrapperBean(Builder b) {
        this.b = b;
    }

    public long getMemberId() {
        return b.memberId;
    }

    public long getHomeId() {
        return b.homeId;
    }

    public String getAccount() {
        return b.account;
    }

    public String getCountryCode() {
        return b.countryCode;
    }

    public String getNickName() {
        return b.nickName;
    }

    public String getHeadPic() {
        return b.headPic;
    }

    public int getRole() {
        return b.role;
    }

    public boolean isAutoAccept() {
        return b.autoAccept;
    }

    public static class Builder {
        private long memberId;
        private long homeId;
        private String account;
        private String countryCode;
        private String nickName;
        private String headPic;
        private int role;
        private boolean autoAccept;

        public Builder setMemberId(long memberId) {
            this.memberId = memberId;
            return this;
        }

        public Builder setHomeId(long homeId) {
            this.homeId = homeId;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setHeadPic(String headPic) {
            this.headPic = headPic;
            return this;
        }

        public Builder setRole(int role) {
            this.role = role;
            return this;
        }

        public Builder setAutoAccept(boolean autoAccept) {
            this.autoAccept = autoAccept;
            return this;
        }

        public MemberWrapperBean build() {
            return new MemberWrapperBean(this);
        }
    }
}
