/*
 * Drives the reset-password form: four text watchers copy each field into its LiveData, submit
 * validates those values, and a valid form then goes through a two-step chain. checkCode first
 * verifies the code with the home SDK user service, and only its success callback calls
 * resetPassword, which posts the new password to the backend. Loading is shown at the start of
 * checkCode and dismissed by whichever step ends the chain, and a successful reset finishes the
 * hosting activity.
 */
package app.password.reset;

import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import app.device.ToastUtil;
import app.util.AppContext;
import app.util.AppPrefs;
import app.core.text.FieldTextWatcher;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.BaseInfoBean;

public class ResetPasswordViewModel extends BaseViewModel {
    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> verifyCode = new MutableLiveData<>();
    public MutableLiveData<String> newPassword = new MutableLiveData<>();
    public MutableLiveData<String> confirmPassword = new MutableLiveData<>();

    /**
     * Each watcher calls the base afterTextChanged before storing the text, so the LiveData always
     * holds the field's latest full text.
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
            newPassword.setValue(s.toString());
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
     * Checks run in a fixed order and only the first failure is reported; for example, an empty
     * account is reported even if the password is also invalid. errorMsg stays empty only when
     * every check passes.
     */
    public void submit() {//提交重置密码
        String account = this.account.getValue();
        String code = this.verifyCode.getValue();
        String password = this.newPassword.getValue();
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
        if (TextUtils.isEmpty(errorMsg)) {//提交重置密码
            checkCode(account, code, password);
        } else {
            Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The verification result gates the reset: on error a fixed incorrect-code message is shown
     * and the chain stops. On success, loading stays visible into resetPassword.
     */
    public final void checkCode(String account, String code, String newPassword) {
        showLoading();
        String countryCode = AppPrefs.getInstance().getCountryCode();
        TuyaHomeSdk.getUserInstance().checkCodeWithUserName(account, "", countryCode
                , code, 3, new IResultCallback() {
                    @Override
                    public void onError(String s, String errorMsg) {
                        Toast.makeText(context, R.string.code_msg_incorrect, Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess() {
                        resetPassword(account, code, newPassword);
                    }
                });
    }

    /**
     * Sends the new password as both the new and confirm parameters, since submit has already
     * checked that they match. Both callbacks dismiss the loading that checkCode started. On
     * success the server message is shown and context is cast to BaseActivity to close the screen,
     * so context must be that activity.
     */
    public final void resetPassword(String account, String code, String newPassword) {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.FIND_PASSWORD_URL).addParam("account", account)
                .addParam("password_new", newPassword).addParam("password_confirm", newPassword)
                .successCallback(new TypedCallback<BaseInfoBean>() {
                    @Override
                    public void onSuccess(BaseInfoBean response) {
                        dismissLoading();
                        ToastUtil.showToast(response.getMessage());
                        ((BaseActivity) context).finish();
                    }
                }).failureCallback((num, error) -> {
            dismissLoading();
            Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
        }).build().post();
    }

    public void onIndexChanged(int value) {

    }

}
