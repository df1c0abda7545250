/*
 * Forwards uid-based sign-in to TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid, adding no
 * checks or state; the result reaches the caller only through the callback it passes.
 */
package app.user.login;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class UidLoginHelper {

    public static void loginOrRegisterWithUid3(String country, String uid, String passwd, ILoginCallback callback) {
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid(country, uid, passwd, callback);

    }

    /**
     * Passes isCreate through unchanged and uses the SDK overload that reports through
     * IUidLoginCallback instead of ILoginCallback.
     */
    public static void loginOrRegisterWithUid2(String country, String uid, String pass, boolean isCreate, IUidLoginCallback callback) {
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid(country, uid, pass, isCreate, callback);
    }

}
