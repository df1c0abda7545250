/*
 * Handles account login, push registration and nickname updates through the Tuya SDK and the app's
 * login helper. Login is an instance method on a lazily created singleton and runs only when the
 * stored getOitType value equals Defaults.defaultPage. A successful login saves the user as JSON
 * in AppPrefs before the caller is told. The other two methods are static pass-throughs.
 */
package app.device.tuya;

import app.core.base.Defaults;
import app.user.login.UidLoginHelper;
import app.util.AppPrefs;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class UserManager {

    public static UserManager instance;

    /**
     * Lazily creates the single instance; the method is synchronized so that concurrent first
     * calls create only one.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public interface LoginCallback {
        void onSuccess(User user, long uid);

        void onError(String error);
    }

    /**
     * Does nothing, not even a callback, unless AppPrefs' getOitType value equals
     * Defaults.defaultPage.
     */
    public void login(final String account, final String password, final String countryCode, final boolean isUid, final LoginCallback callback) {
        if (AppPrefs.getInstance().getOitType() == Defaults.defaultPage) {
            // isUid picks the uid login-or-register path, which reports the SDK uid, while the
            // other path reports -1 as the uid. On either path a non-null user is stored as JSON
            // in AppPrefs before the callback runs, and a null callback is allowed.
            if (isUid) {
                UidLoginHelper.loginOrRegisterWithUid2(account, password, countryCode, isUid, new IUidLoginCallback() {
                    @Override
                    public void onSuccess(User user, long uid) {
                        if (null != user) {
                            String userJson = JSON.toJSONString(user);
                            AppPrefs.getInstance().setThirdAccountInfo(userJson);
                        }
                        if (callback != null) {
                            callback.onSuccess(user, uid);
                        }
                        Logger.logDebug("test", "onSuccess--" + uid);
                    }

                    @Override
                    public void onError(String code, String error) {
                        Logger.logDebug("test", "onError--" + code + "--" + error);
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
            } else {
                UidLoginHelper.loginOrRegisterWithUid3(account, password, countryCode, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        if (null != user) {
                            String userJson = JSON.toJSONString(user);
                            AppPrefs.getInstance().setThirdAccountInfo(userJson);
                        }
                        if (callback != null) {
                            callback.onSuccess(user, -1);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        Logger.logDebug("test", "onError--" + code + "--" + error);
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                });
            }
        }
    }

    /**
     * 注册推送token
     * @param jpushId
     * @param callback
     */
    public static void registerPush(String jpushId, IResultCallback callback) {
        // Registers the given push id with the SDK under the "fcm" provider string, and the result
        // goes straight to the caller's callback.
        TuyaHomeSdk.getPushInstance().registerDevice(jpushId, "fcm", callback);
    }

    public interface NickNameCallback { void onSuccess(); void onError(String error); }
    /**
     * Forwards the nickname update result, passing only the message string on error.
     */
    public static void updateNickName2(String nickName, NickNameCallback callback) {
        TuyaHomeSdk.getUserInstance()
                .updateNickName(nickName,
                        new IReNickNameCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }
                            @Override
                            public void onError(String s, String s1) {
                                callback.onError(s1);
                            }
                        });
    }
}
