// Stand-in for the com.rich.oauth one-click sign-in SDK's TokenCallback, which the registry does not serve.
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String msg);

    void onOtherLoginWayResult();
}
