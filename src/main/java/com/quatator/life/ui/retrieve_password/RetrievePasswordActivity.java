/*
 * Password reset or retrieval screen whose mode comes from the "type" extra and defaults to
 * retrieval. initType stores the mode and passes it to the view model. setupViews then uses the
 * mode for the account hint, the switch button label and the countdown button's scene, so initType
 * must run first. Switching modes relaunches this activity with the other type and closes the
 * current one, so the new instance rebuilds everything from its Intent.
 */
package com.quatator.life.ui.retrieve_password;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.ui.binding.PasswordBinding;
import app.password.reset.ResetPasswordViewModel;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.widget.CountdownButton;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Mode values, also passed to the countdown button as its scene. setupViews and switchType
     * treat any other value from the Intent like retrieval.
     */
    public static int typeResetPassword = 3001;
    public static int typeRetrievePassword = 3002;
    public PasswordBinding binding;
    public ResetPasswordViewModel viewModel;
    /**
     * Set in initType and changed only by switchType, just before the relaunch.
     */
    public int currentType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RetrievePasswordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_retrieve_password);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ResetPasswordViewModel.class);
        viewModel.setContext(this);
        binding.setActivity(this);
        binding.setViewModel(viewModel);
        observeData();
        // initType runs before setupViews because the hint, the label and the countdown scene all
        // read currentType.
        initType();
        setupViews();
    }

    public final void initType() {
        currentType = getIntent().getIntExtra("type", typeRetrievePassword);
        viewModel.onIndexChanged(currentType);
    }

    public final void observeData() {
        viewModel.account.observe(this, account -> {
        });
    }

    public final void setupViews() {
        // Hidden here, but its label still follows the mode: reset shows the change-password text
        // and retrieval shows the retrieve-password text.
        binding.switchButton.setVisibility(View.GONE);
        if (currentType == typeResetPassword) {
            binding.accountInput.setHint(R.string.hint_reset_account);
            binding.switchButton.setText(R.string.button_change_password);
        } else {
            binding.accountInput.setHint(R.string.hint_phone_or_email);
            binding.switchButton.setText(R.string.button_retrieve_password);
        }

        binding.showPasswordIcon.setOnClickListener(this);
        binding.showConfirmIcon.setOnClickListener(this);
        binding.switchButton.setOnClickListener(this);
        binding.switchButton.setOnClickListener(this);

        // The countdown button gets the mode as its scene and reads the account from the view
        // model when it sends a code; the other callbacks do nothing.
        binding.countdownButton.setSceneAndCallback(currentType, new CountdownButton.CountdownCallback() {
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
            public void onCodeSent(int mState) {
            }
        });

    }

    /**
     * Only the TYPE_TEXT_VARIATION_PASSWORD variation counts as hidden; any other variation
     * switches to hidden, keeping the class and flag bits. The cursor ends up after the last
     * character.
     */
    public final void togglePasswordVisibility(EditText editText, ImageView imageView) {
        int inputType = editText.getInputType();
        if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // Example: the password variation becomes the visible-password variation while the
            // class and flag bits stay the same, and the eye icon switches to open.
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
        // The eye and clear ids map to the password and confirm-password fields, and
        // confirm_button switches the mode.
        switch (view.getId()) {
            case R.id.eye_icon:
                togglePasswordVisibility(binding.passwordInput, binding.showPasswordIcon);
                break;
            case R.id.clear_icon:
                togglePasswordVisibility(binding.confirmPasswordInput, binding.showConfirmIcon);
                break;
            case R.id.confirm_button:
                switchType();
                break;
        }
    }

    // 在重置密码与找回密码之间切换并重新打开页面
    public final void switchType() {
        // Example: from 3001 (reset) the new type is 3002 (retrieval); from any other value it
        // becomes 3001.
        if (currentType == typeResetPassword) {
            currentType = typeRetrievePassword;
        } else {
            currentType = typeResetPassword;
        }
        // finish removes the old screen, so pressing back from the new mode does not return to the
        // previous one.
        start(mContext, currentType);
        finish();
    }
}
