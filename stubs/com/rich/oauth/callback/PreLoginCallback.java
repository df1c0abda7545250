// Stand-in for the com.rich.oauth one-click sign-in SDK's PreLoginCallback, which the registry does not serve.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
