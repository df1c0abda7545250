/*
 * Drives sign-up: watchers mirror the four form fields into LiveData, register validates them, and
 * a valid form runs a chain of three asynchronous steps. registerAccount creates the account
 * through the home SDK, and loginWithPassword then registers and logs in with the app backend.
 * finishLogin logs the returned identity into the SDK through UserManager before storing the token
 * and opening the main screen. Each step starts only from the previous step's success, and loading
 * stays up until a step fails or the last one completes.
 */
package app.register;

import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import app.device.ToastUtil;
import app.device.tuya.UserManager;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;
import app.core.text.FieldTextWatcher;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.bean.LoginBean;
import com.quatator.life.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import app.core.MessageEvent;

public class RegisterViewModel extends BaseViewModel {

    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> verifyCode = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> confirmPassword = new MutableLiveData<>();

    /**
     * The base afterTextChanged runs first, then the field's full current text is stored.
     */
    public FieldTextWatcher accountWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            account.setValue(s.toString());
        }
    };

    public FieldTextWatcher codeWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            verifyCode.setValue(s.toString());
        }
    };
    public FieldTextWatcher passwordWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            password.setValue(s.toString());
        }
    };
    public FieldTextWatcher confirmWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            confirmPassword.setValue(s.toString());
        }
    };

    /**
     * Checks run in order and only the first failing message is kept; an empty errorMsg means
     * every check passed.
     */
    public void register() {//提交注册
        String account = this.account.getValue();
        String code = this.verifyCode.getValue();
        String password = this.password.getValue();
        String confirmPassword = this.confirmPassword.getValue();
        String errorMsg = "";
        if (TextUtils.isEmpty(account)) {
            errorMsg = AppContext.getStringRes(R.string.hint_input_phone_number);
        } else if (TextUtils.isEmpty(code)) {
            errorMsg = AppContext.getStringRes(R.string.hint_input_verify_code);
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            errorMsg = AppContext.getStringRes(R.string.hint_input_confirm_password);
        } else if (!password.equals(confirmPassword)) {
            errorMsg = AppContext.getStringRes(R.string.tip_input_password_inconformity);
        } else if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")) {
            errorMsg = AppContext.getStringRes(R.string.tip_invalid_password);
        }
        if (TextUtils.isEmpty(errorMsg)) {//提交注册
            registerAccount(account, code, password);
        } else {
            Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loading is shown once here. The country code comes from stored preferences, so it reflects
     * the last saved choice. On an SDK error, the SDK's message is shown and the chain ends.
     */
    public final void registerAccount(String account, String code, String password) {
        showLoading();
        String countryCode = AppPrefs.getInstance().getCountryCode();
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, account, password, code, new IRegisterCallback() {
            @Override
            public void onError(String s, String errorMsg) {
                Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                dismissLoading();
            }

            @Override
            public void onSuccess(User user) {
                // The same country code, account and password entered by the user are reused for
                // the backend call.
                loginWithPassword(countryCode, account, password);
            }
        });
    }

    /**
     * Only a non-null data entity with a non-empty access token counts as success. Anything else,
     * including a missing data field, shows the server message, sends the user to password login
     * and closes this screen.
     */
    public final void loginWithPassword(String countryCode, final String account, final String password) {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.REGISTER_AND_LOGIN_URL).addParam("type", 1)
                .addParam("account", account).addParam("password", password).addParam("mobile_international_code", countryCode)
                .successCallback(new TypedCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean response) {
                        LoginBean.DataEntity loginData = response.getData();
                        if (loginData != null && !TextUtils.isEmpty(loginData.getAccess_token())) {//登录成功
                            finishLogin(countryCode, loginData.getThird_reg_uuid(), loginData.getAccess_token(), loginData.getNickname(), loginData.getThird_password());
                        } else {//自动登录失败，进入登录界面
                            ToastUtil.showToast(response.getMessage());
                            LoginActivity.start(context, LoginActivity.TYPE_PASSWORD_LOGIN);
                            ((BaseActivity) context).finish();
                            dismissLoading();
                        }
                    }
                }).failureCallback((code, error) -> {
            Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
            dismissLoading();
        }).build().post();
    }

    /**
     * Logs into the SDK with the uuid and third-party password returned by the backend, not with
     * the typed credentials. The token is saved only after that login succeeds.
     */
    public final void finishLogin(String countyCode, final String account, final String token, final String nickName, String thirdPassword) {
        UserManager.getInstance().login(countyCode, account, thirdPassword, false, new UserManager.LoginCallback() {
            @Override
            public void onError(String error) {
                Logger.logDebug("test", error);
                dismissLoading();
                Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(User user, long homeId) {
                AppPrefs.getInstance().setAccessToken(token);
                Logger.logDebug("login", "homeId:" + homeId);
                String resultName = user.getNickName();
                // When the SDK nickname is empty or differs from the backend nickname, the backend
                // one is saved for a later update. For example, an SDK nickname "" and a backend
                // nickname "user1" stores "user1".
                if (TextUtils.isEmpty(resultName) || !nickName.equals(resultName)) {
                    AppPrefs.getInstance().setNeedUpdateNickName(nickName);
                }
                // Broadcasts the finish-login event, marks the country as chosen and opens the
                // main screen at index 0 before closing this activity, which requires context to
                // be a BaseActivity.
                EventBus.getDefault().post(new MessageEvent("action_finish_login"));
                AppPrefs.getInstance().setCountrySelected(true);
                MainActivity.start(context, 0);
                ((BaseActivity) context).finish();
                dismissLoading();
            }
        });
    }
}
