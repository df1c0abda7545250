// Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.message), which the registry does not serve.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
