/*
 * Runs the login page in code-login, password-login and one-click modes. initLoginType reads the
 * "type" extra, starts a pre-login with the RichAuth SDK and tells the view model the final mode.
 * updateLoginUi then sets the title, country code, countdown button and agreement links for that
 * mode. The pre-login result is stored in preLoginPassed and drives updateOneClickVisibility; when
 * the page was opened as sign-up, a successful pre-login opens the one-click screen at once. The
 * errorType observer either starts one-click login or reopens this page in the requested mode, and
 * a token from the one-click screen goes to the view model's loginByToken.
 */
package com.quatator.life.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ClickUtil;
import app.util.Logger;
import app.ui.binding.OrderBaseBinding;
import app.device.AppConfigStore;
import app.device.H5Launcher;
import app.login.LoginPresenter;

import com.quatator.life.R;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.bean.H5PagesMapConfigsBean;
import com.quatator.life.widget.CountdownButton;
import com.quatator.life.widget.TitleView;

import java.util.HashMap;

/**
 * 登录页：支持验证码登录、密码登录和一键登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public OrderBaseBinding binding;
    public LoginPresenter viewModel;
    /**
     * Starts from the "type" extra, but initLoginType rewrites TYPE_SIGN_UP to TYPE_CODE_LOGIN
     * before updateLoginUi reads it.
     */
    public int loginType;

    /**
     * TYPE_SIGN_UP is also the errorType value that requests one-click login.
     */
    public static int TYPE_SIGN_UP = 1001;
    public static int TYPE_CODE_LOGIN = 1002;
    public static int TYPE_PASSWORD_LOGIN = 1003;

    /**
     * Set only from the pre-login callbacks, so it stays false until a pre-login succeeds.
     */
    public boolean preLoginPassed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LoginPresenter.class);
        viewModel.setContext(this);
        binding.setViewModel(viewModel);
        binding.setHandler(this);
        // The observers and the login type are set up before updateLoginUi, which reads loginType.
        observeLoginState();
        initLoginType();
        updateLoginUi();
    }

    /**
     * 根据跳转类型决定标题栏样式，并发起预登录。
     */
    public final void initLoginType() {
        // Defaults to TYPE_CODE_LOGIN when no "type" extra is given.
        loginType = getIntent().getIntExtra("type", TYPE_CODE_LOGIN);
        if (loginType == TYPE_CODE_LOGIN || loginType == TYPE_SIGN_UP) {
            binding.titleView.setRightTextVisible(false);
            // For example, type 1001 starts a pre-login that opens one-click login on success. The
            // page then continues as type 1002, so the code-login UI is built.
            if (loginType == TYPE_SIGN_UP) {
                preLogin2(true);
                loginType = TYPE_CODE_LOGIN;
            } else {
                preLogin2(false);
            }
        } else if (loginType == TYPE_PASSWORD_LOGIN) {
            preLogin2(false);
            binding.titleView.setRightTextVisible(true);
            binding.titleView.setClickListener(new TitleView.TitleClickListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {

                }

                @Override
                public void onRightTextClick() {
                    viewModel.toRegister();
                }

                @Override
                public void onTitleClick() {

                }
            });
        }

        // Any type other than the three constants skips both pre-login and title setup and reaches
        // the view model unchanged.
        viewModel.setLoginType(loginType);
    }

    /**
     * 类型为一键登录时拉起一键登录，否则以该类型重新打开登录页。
     */
    public final void observeLoginState() {
        viewModel.errorType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The Integer is unboxed for the comparison. A value of 1001 opens the one-click
                // screen; any other value restarts this page with that type and closes the current
                // one.
                if (integer == TYPE_SIGN_UP) {
                    startOneClickLogin();
                } else {
                    LoginActivity.start(mContext, integer);
                    finish();
                }
            }
        });
        viewModel.account.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
    }

    /**
     * 按登录类型设置标题、国家码、倒计时按钮和协议入口。
     */
    public final void updateLoginUi() {
        // The SMS platform setting decides whether keyButtonThree is shown in password mode.
        String platform = AppPrefs.getInstance().getSmsPlatform();

        if (loginType == TYPE_SIGN_UP) {
            binding.priceText.setText(R.string.login_title_sign_up);
            binding.statusText.setVisibility(View.VISIBLE);
        } else if (loginType == TYPE_PASSWORD_LOGIN) {
            binding.priceText.setText(R.string.login_title_password);
            binding.statusText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(platform)) {
                binding.keyButtonThree.setVisibility(View.GONE);
            } else {
                binding.keyButtonThree.setVisibility(View.VISIBLE);
            }
        } else if (loginType == TYPE_CODE_LOGIN) {
            binding.priceText.setText(R.string.login_title_code);
            binding.statusText.setVisibility(View.VISIBLE);
            String countryCode = AppPrefs.getInstance().getCountryCode();
            // A stored code such as "86" is shown as "+86"; an empty one leaves amountText as laid
            // out.
            if (!TextUtils.isEmpty(countryCode)) {
                binding.amountText.setText("+" + countryCode);
            }
            binding.countdownButton.setSceneAndCallback(loginType, new CountdownButton.CountdownCallback() {
                @Override
                public String getAccount() {
                    // The countdown button reads the account from the view model at the moment it
                    // needs it.
                    return viewModel.account.getValue();
                }

                @Override
                public void onCodeSent(int loginType) {
                    // The login type reported with the sent code is passed to setRegisterMode.
                    viewModel.setRegisterMode(loginType);
                }

                @Override
                public void onHalfway() {

                }

                @Override
                public void onCountdownFinish() {

                }
            });
        }
        // labelText and hintText first get this activity as their listener. The lambdas below
        // replace it, because a view keeps only one click listener.
        binding.avatarImage.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        binding.labelText.setOnClickListener(this);

        binding.labelText.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("privacy", "0");
            // Both agreement links open H5 page 10003, and labelText also adds privacy=0.
            H5Launcher.launchPage(mContext, 10003, params);
        });
        binding.hintText.setOnClickListener(v -> H5Launcher.launchPage(mContext, 10003));
    }

    /**
     * 一键登录按钮同时受预登录结果和国家码影响，因此单独收口可显隐逻辑。
     */
    public final void updateOneClickVisibility() {
        String countryCode = AppPrefs.getInstance().getCountryCode();
        String platform = AppPrefs.getInstance().getSmsPlatform();
        // One-click entries appear only for country code "86" with a passed pre-login. Any other
        // code, an empty code, or a failed pre-login hides both.
        if (!TextUtils.isEmpty(countryCode) && countryCode.equals("86")) {
            if (preLoginPassed) {
                binding.keyButtonFour.setVisibility(View.VISIBLE);
                binding.confirmButton.setVisibility(View.VISIBLE);
            } else {
                binding.keyButtonFour.setVisibility(View.GONE);
                binding.confirmButton.setVisibility(View.GONE);
            }
        } else {
            binding.keyButtonFour.setVisibility(View.GONE);
            binding.confirmButton.setVisibility(View.GONE);
        }
        // keyButtonThree follows the SMS platform setting, the same way as in updateLoginUi.
        if (TextUtils.isEmpty(platform)) {
            binding.keyButtonThree.setVisibility(View.GONE);
        } else {
            binding.keyButtonThree.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isRepeatClick(v)) {
            switch (v.getId()) {
                case com.quatator.life.R.id.clearImage:
                    // The clearImage view toggles whether codeInputFour shows its password.
                    togglePasswordVisibility(binding.codeInputFour, binding.avatarImage);
                    break;
                case com.quatator.life.R.id.code2:
                    H5Launcher.launchPage(mContext, 10003);
                    break;
                case com.quatator.life.R.id.code3:
                    HashMap<String, String> params = new HashMap<>();
                    params.put("privacy", "0");
                    H5Launcher.launchPage(mContext, 10003, params);
                    break;
            }
        }
    }

    /**
     * 拉起一键登录授权页，拿到 token 后交给业务层登录。
     */
    public final void startOneClickLogin() {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setOauthLogo(R.mipmap.icon_logo);
        builder.setRootBg(R.color.white_bg);
        builder.setNavText("");
        builder.setNavBack(R.mipmap.icon_back);
        builder.setNavTextColor(0xFF000000);
        builder.setLoginBtnBg(R.drawable.shape_primary_button_bg);
        builder.setLoginBtnText("本机号码可一键登录");
        builder.setLoginBtnWidth(250);
        builder.setLoginBtnHight(48);
        builder.setLoginBtnTextColor(AppContext.getColorRes(R.color.white));
        builder.setSwitchText("使用其他登录方式");
        builder.setSwitchTextColor(0xFF000000);
        builder.setSwitchIsHide(true);
        H5PagesMapConfigsBean bean = AppConfigStore.getInstance().getH5PagesMapConfigs();
        String url;
        // When there is no config or its agreement entry is empty, a built-in agreement address is
        // used.
        if (bean == null || TextUtils.isEmpty(bean.getCenter_agreement_agreement())) {
            url = "https://mobile.vendor.example/#/pages/center/agreement/agreement?lang=zh-CN";
        } else {
            String urlParam = bean.getCenter_agreement_agreement();
            // The language parameter is joined with '&' when the configured URL already has a
            // query, and with '?' otherwise. For example, a path ending in /agreement becomes
            // /agreement?lang=zh-CN.
            if (urlParam.contains("?")) {
                url = urlParam + "&lang=zh-CN";
            } else {
                url = urlParam + "?lang=zh-CN";
            }
        }
        builder.setProtocol("用户协议与隐私政策", url);
        builder.setPrivacyColor(0xFF388DEA, 0xFF9EA2A8);
        UIConfigBuild uiConfigBuild = builder.build();
        RichAuth.getInstance().login(mContext, new TokenCallback() {
            @Override
            public void onOtherLoginWayResult() {
                RichLogUtil.e("使用其他方式登录");
                // Choosing another login way passes TYPE_CODE_LOGIN to the view model's
                // setErrorType.
                viewModel.setErrorType(TYPE_CODE_LOGIN);
            }

            @Override
            public void onTokenFailureResult(String msg) {
                // A token failure is only logged, and the page stays as it is.
                RichLogUtil.e("onTokenFailureResult" + msg);
            }

            @Override
            public void onTokenSuccessResult(String token, String accessCode) {
                Logger.logDebug(TAG, "tenxun:" + accessCode);
                RichLogUtil.e("onTokenSuccessResult");
                // The token and access code are sent together with the stored country code.
                String countryCode = AppPrefs.getInstance().getCountryCode();
                viewModel.loginByToken(countryCode, token, accessCode);
            }
        }, uiConfigBuild);
    }

    /**
     * Static helpers that let the pre-login callback reach instance state; setPreLoginPassed
     * returns the status it stores.
     */
    public static boolean setPreLoginPassed(LoginActivity activity, boolean status) {
        activity.preLoginPassed = status;
        return status;
    }

    public static void forwardOneClickLogin(LoginActivity activity) {
        activity.startOneClickLogin();
    }

    public static void refreshButtons(LoginActivity activity) {
        activity.updateOneClickVisibility();
    }

    /**
     * 清空任务栈后打开登录页。
     *
     * @param context 上下文对象
     * @param type 页面跳转类型
     */
    public static void startClearTop(Context context, int type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("type", type);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect together with FLAG_ACTIVITY_NEW_TASK, clearing the
        // existing task so the login page starts a fresh one.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * 打开登录页。
     *
     * @param context 上下文对象
     * @param type 页面跳转类型
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * 预登录结果决定一键登录按钮是否可见，成功且需要时直接拉起一键登录。
     */
    public final void preLogin2(boolean loginType) {
        // The boolean parameter decides whether a successful pre-login opens the one-click screen
        // at once. Both outcomes then update preLoginPassed and the button visibility.
        RichAuth.getInstance().preLogin(mContext, new PreLoginCallback() {
            @Override
            public void onPreLoginFailure(String errorMsg) {
                RichLogUtil.e("预登录失败:" + errorMsg);
                setPreLoginPassed(LoginActivity.this, false);
                refreshButtons(LoginActivity.this);
            }

            @Override
            public void onPreLoginSuccess() {
                RichLogUtil.e("预登录成功");
                // The one-click screen is requested before preLoginPassed is set to true.
                if (loginType) {
                    forwardOneClickLogin(LoginActivity.this);
                }
                setPreLoginPassed(LoginActivity.this, true);
                refreshButtons(LoginActivity.this);
            }
        });
    }

    public final void togglePasswordVisibility(EditText editText, ImageView toggleImageView) {
        // An input type whose variation is TYPE_TEXT_VARIATION_PASSWORD switches to visible
        // text. Any other variation switches to hidden.
        if ((editText.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // Visible mode pairs the visible-password variation with
            // HideReturnsTransformationMethod, so the characters are drawn unmasked.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggleImageView.setImageResource(R.mipmap.icon_eye_open);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleImageView.setImageResource(R.mipmap.icon_eye_close);
        }
        // Puts the cursor at the end of the text after the input type changes.
        editText.setSelection(editText.getText().toString().length());
    }
}
