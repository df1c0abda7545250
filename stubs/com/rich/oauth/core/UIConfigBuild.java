// Stand-in for the com.rich.oauth one-click sign-in SDK's UIConfigBuild, which the registry does not serve.
// The look of the sign-in page, set through its Builder (resource ids, texts, colours, sizes in dp).
package com.rich.oauth.core;

public class UIConfigBuild {
    public final int oauthLogo;
    public final int rootBg;
    public final String navText;
    public final int navBack;
    public final int navTextColor;
    public final int loginBtnBg;
    public final String loginBtnText;
    public final int loginBtnWidth;
    public final int loginBtnHight;
    public final int loginBtnTextColor;
    public final String switchText;
    public final int switchTextColor;
    public final boolean switchIsHide;
    public final String protocolName;
    public final String protocolUrl;
    public final int privacyBaseColor;
    public final int privacyProtocolColor;

    private UIConfigBuild(Builder b) {
        oauthLogo = b.oauthLogo;
        rootBg = b.rootBg;
        navText = b.navText;
        navBack = b.navBack;
        navTextColor = b.navTextColor;
        loginBtnBg = b.loginBtnBg;
        loginBtnText = b.loginBtnText;
        loginBtnWidth = b.loginBtnWidth;
        loginBtnHight = b.loginBtnHight;
        loginBtnTextColor = b.loginBtnTextColor;
        switchText = b.switchText;
        switchTextColor = b.switchTextColor;
        switchIsHide = b.switchIsHide;
        protocolName = b.protocolName;
        protocolUrl = b.protocolUrl;
        privacyBaseColor = b.privacyBaseColor;
        privacyProtocolColor = b.privacyProtocolColor;
    }

    public static class Builder {
        private int oauthLogo;
        private int rootBg;
        private String navText;
        private int navBack;
        private int navTextColor;
        private int loginBtnBg;
        private String loginBtnText;
        private int loginBtnWidth;
        private int loginBtnHight;
        private int loginBtnTextColor;
        private String switchText;
        private int switchTextColor;
        private boolean switchIsHide;
        private String protocolName;
        private String protocolUrl;
        private int privacyBaseColor;
        private int privacyProtocolColor;

        public Builder setOauthLogo(int res) { oauthLogo = res; return this; }

        public Builder setRootBg(int res) { rootBg = res; return this; }

        public Builder setNavText(String text) { navText = text; return this; }

        public Builder setNavBack(int res) { navBack = res; return this; }

        public Builder setNavTextColor(int color) { navTextColor = color; return this; }

        public Builder setLoginBtnBg(int res) { loginBtnBg = res; return this; }

        public Builder setLoginBtnText(String text) { loginBtnText = text; return this; }

        public Builder setLoginBtnWidth(int dp) { loginBtnWidth = dp; return this; }

        public Builder setLoginBtnHight(int dp) { loginBtnHight = dp; return this; }

        public Builder setLoginBtnTextColor(int color) { loginBtnTextColor = color; return this; }

        public Builder setSwitchText(String text) { switchText = text; return this; }

        public Builder setSwitchTextColor(int color) { switchTextColor = color; return this; }

        public Builder setSwitchIsHide(boolean hide) { switchIsHide = hide; return this; }

        public Builder setProtocol(String name, String url) { protocolName = name; protocolUrl = url; return this; }

        public Builder setPrivacyColor(int baseColor, int protocolColor) {
            privacyBaseColor = baseColor;
            privacyProtocolColor = protocolColor;
            return this;
        }

        public UIConfigBuild build() {
            return new UIConfigBuild(this);
        }
    }
}
