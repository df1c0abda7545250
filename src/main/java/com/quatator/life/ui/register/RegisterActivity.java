/*
 * Sign-up screen bound to RegisterViewModel. It wires eye toggles for both password fields, a
 * countdown button that sends a code to the account held in the view model, and links that open
 * web pages through H5Launcher. The forget button is shown only when an SMS platform is stored in
 * AppPrefs. onClick routes taps by view id: it toggles a password field, opens a web page, or
 * starts LoginActivity in sign-up or code-login mode and closes this screen.
 */
package com.quatator.life.ui.register;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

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

import app.util.AppPrefs;
import app.ui.binding.PhoneLoginBinding;
import app.register.RegisterViewModel;
import app.device.H5Launcher;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.widget.CountdownButton;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Scene value passed to the countdown button; it is static and mutable, so every instance
     * shares it.
     */
    public static int countdownType = 2001;
    public PhoneLoginBinding binding;
    public RegisterViewModel viewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RegisterViewModel.class);
        viewModel.setContext(this);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        // Observers, views and listeners are set up only after the view model and binding exist,
        // because all three use them.
        observeData();
        setupViews();
        setupListeners();
    }

    public final void setupViews() {
        // Whether the forget button shows depends only on whether an SMS platform string is
        // stored; setupListeners repeats the same check.
        String platform = AppPrefs.getInstance().getSmsPlatform();
        if (TextUtils.isEmpty(platform)) {
            binding.forgetButton.setVisibility(View.GONE);
        } else {
            binding.forgetButton.setVisibility(View.VISIBLE);
        }
        // setupListeners later replaces these two click handlers by making this activity the
        // listener for both views, and onClick opens the same pages.
        binding.titleText.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            // The title link passes privacy=0, while the hint link opens page 10003 with no
            // parameters.
            params.put("privacy", "0");
            H5Launcher.launchPage(mContext, 10003, params);
        });

        binding.hintText.setOnClickListener(v -> {
            H5Launcher.launchPage(mContext, 10003);
        });
    }

    public final void observeData() {
        viewModel.account.observe(this, account -> {
        });
    }

    public final void setupListeners() {
        String platform = AppPrefs.getInstance().getSmsPlatform();
        if (TextUtils.isEmpty(platform)) {
            binding.forgetButton.setVisibility(View.GONE);
        } else {
            binding.forgetButton.setVisibility(View.VISIBLE);
        }

        binding.eyeIcon.setOnClickListener(this);
        binding.clearIcon.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.forgetButton.setOnClickListener(this);

        // The callback gives the countdown button its account by reading the view model's current
        // value when asked; the progress callbacks do nothing.
        binding.sendCodeButton.setSceneAndCallback(countdownType, new CountdownButton.CountdownCallback() {
            @Override
            public String getAccount() {
                return viewModel.account.getValue();
            }

            @Override
            public void onHalfway() {
            }

            @Override
            public void onCountdownFinish() {

            }

            @Override
            public void onCodeSent(int stateCode) {
            }
        });
        binding.hintText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

    }

    /**
     * Only the TYPE_TEXT_VARIATION_PASSWORD variation counts as hidden; any other variation is
     * treated as visible and switched to hidden, keeping the class and flag bits. The cursor is
     * then put at the end of the text.
     */
    public final void togglePasswordVisibility(EditText editText, ImageView imageView) {
        int inputType = editText.getInputType();
        if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // Example: a text input with the password variation becomes text with the
            // visible-password variation, and HideReturnsTransformationMethod then shows the
            // characters as typed.
            editText.setInputType((inputType & ~InputType.TYPE_MASK_VARIATION) | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.icon_eye_open);
        } else {
            editText.setInputType((inputType & ~InputType.TYPE_MASK_VARIATION) | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.icon_eye_close);
        }
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        // Both the sign-up and forget buttons close this screen after starting LoginActivity, so
        // pressing back does not return here.
        switch (view.getId()) {
            case R.id.login_button:
                LoginActivity.start(mContext, LoginActivity.TYPE_SIGN_UP);
                finish();
                break;
            case R.id.forget_button:
                LoginActivity.start(mContext, LoginActivity.TYPE_CODE_LOGIN);
                finish();
                break;
            case R.id.eye_icon:
                togglePasswordVisibility(binding.passwordInput, binding.eyeIcon);
                break;
            case R.id.clear_icon:
                // The clear icon works as the eye toggle for the confirm field.
                togglePasswordVisibility(binding.confirmInput, binding.clearIcon);
                break;
            case R.id.hint_text:
                H5Launcher.launchPage(mContext, 10003);
                break;
            case R.id.title_text:
                HashMap<String, String> params = new HashMap<>();
                params.put("privacy", "0");
                H5Launcher.launchPage(mContext, 10003, params);
                break;
        }
    }
}
