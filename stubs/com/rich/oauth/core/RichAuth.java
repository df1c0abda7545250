// Stand-in for the com.rich.oauth one-click sign-in SDK's RichAuth, which the registry does not serve.
// One-click sign-in needs the carrier to know this phone's number; here no carrier answers, so pre-login and
// login report that it isn't available (failure callbacks). A test may set a phone number (setPhoneNumber):
// then pre-login succeeds and login gives a fresh token for that number (phoneOfToken looks it up).
package com.rich.oauth.core;

import android.content.Context;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RichAuth {
    public static final String CARRIER = "STAND_IN";
    private static final RichAuth INSTANCE = new RichAuth();
    private static volatile String phoneNumber;
    private static final Map<String, String> TOKENS = new HashMap<>();

    private String appId;
    private UIConfigBuild lastConfig;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    /** The number the carrier knows for this phone; null (the default) means one-click sign-in isn't available. */
    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    /** The phone number a token given by login() stands for, or null. */
    public static String phoneOfToken(String token) {
        synchronized (TOKENS) {
            return TOKENS.get(token);
        }
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void preLogin(Context context, PreLoginCallback callback) {
        String reason = unavailableReason();
        if (reason != null) {
            callback.onPreLoginFailure(reason);
        } else {
            callback.onPreLoginSuccess();
        }
    }

    public void login(Context context, TokenCallback callback, UIConfigBuild config) {
        lastConfig = config;
        String reason = unavailableReason();
        if (reason != null) {
            callback.onTokenFailureResult(reason);
            return;
        }
        String token = UUID.randomUUID().toString();
        synchronized (TOKENS) {
            TOKENS.put(token, phoneNumber);
        }
        callback.onTokenSuccessResult(token, CARRIER);
    }

    public UIConfigBuild getLastConfig() {
        return lastConfig;
    }

    private String unavailableReason() {
        if (appId == null) {
            return "RichAuth.init was not called";
        }
        if (phoneNumber == null) {
            return "one-click sign-in is not available: no carrier number for this phone";
        }
        return null;
    }
}
