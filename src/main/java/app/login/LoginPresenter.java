/*
 * Drives the login screen. Two text watchers copy the account and password fields into LiveData
 * and enable submit once both hold text. submit then picks a login path from loginType. Every path
 * that passes validation and any Tuya SDK step reaches postLogin, which sends a params map to the
 * register-and-login endpoint. loginWithHomeId then signs in through UserManager with the
 * credentials the server returns, stores the access token and opens the main screen. Code login
 * goes through the Tuya SDK first unless the stored SMS platform names another provider.
 */
package app.login;

import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;
import app.core.text.FieldTextWatcher;
import app.device.tuya.UserManager;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.bean.LoginBean;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.ui.register.RegisterActivity;
import com.quatator.life.ui.retrieve_password.RetrievePasswordActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;
import java.util.WeakHashMap;

public class LoginPresenter extends BaseViewModel {

    public MutableLiveData<Integer> loginType = new MutableLiveData<>();
    public MutableLiveData<Integer> errorType = new MutableLiveData<>();
    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<Boolean> accountEdited = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();

    /**
     * A value of 1 makes the Tuya code path register a new phone account. Any other value logs in
     * instead.
     */
    public int registerMode;

    public FieldTextWatcher accountWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // accountEdited becomes true on every change, including clearing the field.
            account.setValue(s.toString());
            accountEdited.setValue(true);
        }
    };

    public FieldTextWatcher passwordWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            password.setValue(s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = account.getValue();
            // Submit is enabled only when the new password text and the account value copied by
            // accountWatcher are both non-empty.
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(name)) {
                submitEnabled.setValue(true);
            } else {
                submitEnabled.setValue(false);
            }
        }
    };

    public void release() {
    }

    public void setLoginType(int type) {
        loginType.setValue(type);
    }

    public void toRegister() {
        RegisterActivity.start(context);
    }

    public void toRetrievePassword() {
        // 现在固定是重置密码
        RetrievePasswordActivity.start(context, RetrievePasswordActivity.typeResetPassword);
    }

    public final void goToMain() {
        // The cast requires context to be a BaseActivity. After the login screen finishes, the
        // "action_finish_login" message goes out to other subscribers.
        MainActivity.start(context, 0);
        ((BaseActivity)context).finish();
        EventBus.getDefault().post(new MessageEvent("action_finish_login"));
    }

    public void submit() {
        Integer type = loginType.getValue();
        String name = account.getValue();
        String pwd = password.getValue();
        if (TextUtils.isEmpty(name)) {
            // Password login asks for an email or phone, and other types ask for a phone number.
            // The password check below likewise asks for a password or an SMS code.
            if (type == LoginActivity.TYPE_PASSWORD_LOGIN) {
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.type_your_email_phone), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.type_your_phone_number), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            if (type == LoginActivity.TYPE_PASSWORD_LOGIN) {
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.please_input_password), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.please_input_sms_code), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String countryCode = AppPrefs.getInstance().getCountryCode();
        // Sign-up still needs a non-empty password to reach this point, yet it sends only the
        // account, so requestLogin builds a type 0 request. A loginType outside these three sends
        // nothing.
        if (type == LoginActivity.TYPE_SIGN_UP) {
            // 注册
            requestLogin(countryCode, name, "", "");
        } else if (type == LoginActivity.TYPE_CODE_LOGIN) {
            // 涂鸦登录
            loginOrRegister(countryCode, name, pwd);
        } else if (type == LoginActivity.TYPE_PASSWORD_LOGIN) {
            // 密码登录
            requestLogin(countryCode, name, pwd, "");
        }
    }

    public void loginByToken(String countryCode, String token, String carrier) {
        showLoading();
        // Unlike requestLogin, this ignores loginType. A carrier adds type 5 with the token and
        // carrier; without one, only the token is sent, with no type key.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        if(!TextUtils.isEmpty(carrier)){
            params.put("type", 5);
            params.put("token", token);
            params.put("carrier", carrier);
        }else{
            params.put("token", token);
        }
        params.put("mobile_international_code", countryCode);

        postLogin(params, countryCode);
    }

    public void setErrorType(int type) {
        errorType.setValue(type);
    }

    public final void loginOrRegister(final String countryCode, final String account, final String password ) {
        String plat = AppPrefs.getInstance().getSmsPlatform();
        // Custom means a non-empty platform other than "tuya". Its code goes straight to the
        // server and becomes a type 3 captcha request in requestLogin.
        boolean isCustom = !TextUtils.isEmpty(plat) && !"tuya".equals(plat);
        if (isCustom) {
            requestLogin(countryCode, account, password, "");
        } else {
            if (registerMode == 1) {

                // Registers with a random 16-character password plus the SMS code, then asks the
                // server for an account-only, type 0 login. Errors only show a toast, since
                // loading has not been shown yet on this path.
                TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, account, newAccountPassword(),  password, new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                        requestLogin(countryCode, account, "", "");
                    }

                    @Override
                    public void onError(String code, String error) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, account, password, new ILoginCallback()  {
                    @Override
                    public void onSuccess(User user) {
                        requestLogin(countryCode, account, "", "");
                    }

                    @Override
                    public void onError(String code, String error) {
                        Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    public void requestLogin(final String countryCode, final String name, final String pwd, String token) {
        showLoading();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        Integer type = loginType.getValue();
        String plat = AppPrefs.getInstance().getSmsPlatform();
        boolean isCustom = !TextUtils.isEmpty(plat) && !"tuya".equals(plat);
        // Type rules: 3 is code login on a custom platform, 4 is a non-empty token, 0 is an empty
        // password, and 2 is everything else. Example: password login with "a@b" and "pw" sends
        // type 2 with account and password. The callers in this class always pass an empty token.
        if (type!=null && LoginActivity.TYPE_CODE_LOGIN == type && isCustom) {
            params.put("type", 3);
            params.put("account", name);
            params.put("captcha", pwd);
        }else {
            if (!TextUtils.isEmpty(token)) {
                params.put("type", 4);
                params.put("token", token);
            } else if (TextUtils.isEmpty(pwd)) {
                params.put("type", 0);
                params.put("account", name);
            } else {
                params.put("type", 2);
                params.put("password", pwd);
                params.put("account", name);
            }
        }
        params.put("mobile_international_code", countryCode);

        postLogin(params, countryCode);
    }

    public void setRegisterMode(int registerMode) {
        this.registerMode = registerMode;
    }

    private static String newAccountPassword() {
        // Dropping the hyphens leaves 32 hex digits, and the first 16 are kept. This class does
        // not store the value.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public final void postLogin(WeakHashMap<String, Object> params, String countryCode) {
        RestClientBuilder clientBuilder = RestClient.builder();
        clientBuilder.url(ApiUrls.REGISTER_AND_LOGIN_URL);
        clientBuilder.addParams(params);
        clientBuilder.successCallback(new TypedCallback<LoginBean>() {
                   @Override
                   public void onSuccess(LoginBean bean) {
                       LoginBean.DataEntity dataEntity = bean.getData();
                       String tuyaId = dataEntity.getThird_uuid_tuya();
                       // An empty Tuya uuid stores 1 as NeedBindAccount. The sign-in then uses
                       // third_reg_uuid and third_password, and the access token is kept until it
                       // succeeds.
                       if(TextUtils.isEmpty(tuyaId)) {
                           AppPrefs.getInstance().setNeedBindAccount(1);
                       }
                       loginWithHomeId(countryCode, dataEntity.getThird_reg_uuid(), dataEntity.getAccess_token(), dataEntity.getNickname(), dataEntity.getThird_password());
                   }
               });
        clientBuilder.failureCallback((code, msg) -> {
                   // A server failure shows its message and hides the loading indicator.
                   Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                    dismissLoading();
               });
       clientBuilder.build().post();
    }

    public final void loginWithHomeId(final String countryCode, final String userName, final String token, final String nickName, String password) {
        UserManager.getInstance().login(countryCode, userName, password, false, new UserManager.LoginCallback() {
            @Override
            public void onSuccess(User user, long homeId) {
                // The access token is stored only after the Tuya sign-in succeeds.
                AppPrefs.getInstance().setAccessToken(token);
                Logger.logDebug("login", "homeId:"+homeId);
                String goodsNickName = user.getNickName();
                // If the SDK user's nickname is empty or differs from the server's, the server
                // nickname is saved as a pending update.
                if(TextUtils.isEmpty(goodsNickName) || !nickName.equals(goodsNickName)) {
                    AppPrefs.getInstance().setNeedUpdateNickName(nickName);
                }
                AppPrefs.getInstance().setCountrySelected(true);
                goToMain();
                dismissLoading();
            }

            @Override
            public void onError(String msg) {
                // The failure is logged and shown as a toast, and the loading indicator is hidden
                // so the user can try again.
                Logger.logDebug("test",msg);
                dismissLoading();
                Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
