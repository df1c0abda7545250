/*
 * Shows and edits the signed-in user's account. The profile comes from the launching Intent, or is
 * fetched through UserInfoViewModel when the Intent has none, and fills the phone, email,
 * nickname, avatar and language rows. onCreate binds the layout and creates the view model before
 * observeData, initUserInfo and setupListeners run, because each of them uses binding or
 * viewModel. A picked picture returns through onActivityResult, which stores its path in avatar,
 * shows it with loadAvatar and uploads it through the view model; an edited nickname comes back
 * the same way. The logout dialog clears the access token and sends the user to the login screen.
 */
package com.quatator.life.ui.personal_center.account_manager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.util.AppContext;
import app.util.AppPrefs;
import app.util.BitmapUtils;
import app.util.ImageLoader;
import app.util.LanguageUtil;
import app.ui.binding.LabelBinding;
import app.user.info.UserInfoViewModel;
import app.device.AppConfigStore;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quatator.library.base.BaseActivity;
import com.quatator.library.selectPic.PictureSelectorActivity;
import com.quatator.library.selectPic.compress.Luban;
import com.quatator.life.R;
import com.quatator.life.bean.CountryOrLanguageListBean;
import com.quatator.life.bean.UserInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.UpdateTextActivity;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.ui.select_country_or_language.SelectCountryOrLanguageActivity;

public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    public LabelBinding binding;
    public UserInfoViewModel viewModel;
    public UserInfoBean.DataEntity userInfo;
    public NewConfimDialog confirmDialog;
    /**
     * Path or URL of the avatar on screen; it is replaced by the picked file, or by its compressed
     * copy, before upload.
     */
    public String avatar;
    /**
     * Static, so every instance shares the value and it outlives this screen; showUserInfo and the
     * nickname edit result both overwrite it, and the nickname editor opens prefilled with it.
     */
    public static String nickname;

    /**
     * Passes the profile as the "data" extra, which initUserInfo reads back as a Serializable;
     * passing null makes the screen load the profile itself.
     */
    public static void start(Context context, UserInfoBean.DataEntity userInfo) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        intent.putExtra("data", userInfo);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 昵称修改返回
        if (resultCode == 20001) {
            nickname = data.getStringExtra("data");
            binding.priceLabel.setDesc(nickname);
            userInfo.setNickname(nickname);
        }
        switch (requestCode) {
            // Compresses the file already held in avatar. On success the compressed path replaces
            // it; on failure the BitmapUtils result is used instead. Both branches then display
            // and upload the file the same way.
            case 4000:
                if (resultCode == Activity.RESULT_OK) {
                    Luban.compress(mContext, avatar, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String path) {
                            avatar = path;
                            loadAvatar();
                            viewModel.uploadAvatar(avatar);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 压缩失败时改用本地压缩
                            avatar = BitmapUtils.compressImage(avatar);
                            loadAvatar();
                            viewModel.uploadAvatar(avatar);
                        }
                    });
                }
                break;
            case 5000:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen path under "action_select_picture", and it is
                    // uploaded without the compression step used for request 4000.
                    avatar = data.getStringExtra("action_select_picture");
                    loadAvatar();
                    viewModel.uploadAvatar(avatar);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_manager);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(UserInfoViewModel.class);
        viewModel.setContext(mContext);
        binding.setItemModel(viewModel);
        binding.setActivity(this);
        // Observers are registered before initUserInfo may start a load, so a profile loaded by
        // the view model reaches showUserInfo.
        observeData();
        initUserInfo();
        setupListeners();
    }

    public final void showUserInfo() {
        // Does nothing until a profile exists. Phone and email rows are hidden when empty instead
        // of shown blank; for example, a profile with an email but no mobile shows only the email
        // row.
        if (userInfo == null) return;
        String phone = userInfo.getMobile();
        if (TextUtils.isEmpty(phone)) {
            binding.statusLabel.setVisibility(View.GONE);
        } else {
            binding.statusLabel.setVisibility(View.VISIBLE);
            binding.statusLabel.setDesc(phone);
        }
        String email = userInfo.getEmail();
        if (TextUtils.isEmpty(email)) {
            binding.tagLabel.setVisibility(View.GONE);
        } else {
            binding.tagLabel.setVisibility(View.VISIBLE);
            binding.tagLabel.setDesc(email);
        }
        nickname = userInfo.getNickname();
        binding.priceLabel.setDesc(nickname);
        avatar = userInfo.getAvatar();
        loadAvatar();
        CountryOrLanguageListBean.DataEntity info = AppConfigStore.getInstance().getLanguageInfo();
        // The stored language entry's name is used first; without one, the display name of the
        // language code saved in AppPrefs is shown.
        String name = info != null ? info.getName() : LanguageUtil.getLanguageDisplayName(AppPrefs.getInstance().getLanguage());
        binding.nameLabel.setDesc(name);
    }


    public void showLogoutDialog() {
        // The dialog is created once and reused on later logout taps.
        if (confirmDialog == null) {
            confirmDialog = new NewConfimDialog(mContext);
        }
        confirmDialog.showWithTitleRes(R.string.logout_confirm_title, confirm -> {
            // On confirm, the messaging token is deleted and the access token is emptied before
            // the login screen opens. The login mode depends on whether an SMS platform is stored:
            // code login if one is set, password login otherwise.
            if (confirm) {
                FirebaseMessaging.getInstance().deleteToken();
                //清除用户信息
                AppPrefs.getInstance().setAccessToken("");
                String platform = AppPrefs.getInstance().getSmsPlatform();
                if (!TextUtils.isEmpty(platform)) {
                    LoginActivity.startClearTop(mContext, LoginActivity.TYPE_CODE_LOGIN);
                } else {
                    LoginActivity.startClearTop(mContext, LoginActivity.TYPE_PASSWORD_LOGIN);
                }
                finish();
            }
        });
    }

    public final void initUserInfo() {
        // Reads back the extra written by start; when it is missing, a load starts and its result
        // arrives through the userInfo observer.
        userInfo = (UserInfoBean.DataEntity) getIntent().getSerializableExtra("data");
        if (userInfo != null) {
            showUserInfo();
        } else {
            viewModel.loadUserInfo();
        }
    }

    public final void setupListeners() {
        binding.contentLayout.setOnClickListener(this);
        // Opens the text editor prefilled with the current nickname, with request code 10002.
        binding.priceLabel.setOnCallback(v -> {
            String title = AppContext.getStringRes(R.string.nickname_title);
            UpdateTextActivity.start(mContext, title, nickname, "", "", 10002);
        });
        // The phone and email rows only display values, so their trailing icons are hidden.
        binding.statusLabel.setIconVisible(false);
        binding.tagLabel.setIconVisible(false);
        binding.actionButton.setOnClickListener(this);
        binding.nameLabel.setOnCallback(v -> {
            SelectCountryOrLanguageActivity.start(mContext, SelectCountryOrLanguageActivity.TYPE_LANGUAGE,SelectCountryOrLanguageActivity.FROM_MAIN);
        });
    }

    public final void observeData() {
        viewModel.userInfo.observe(this, info -> {
            this.userInfo = info;
            showUserInfo();
        });

        // Only failures are reported; a successful update shows nothing.
        viewModel.updateResult.observe(this, success -> {
            if (!success) {
                Toast.makeText(AppContext.getContext(), R.string.toast_update_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The avatar area opens the picker, and the action button asks the user to confirm logout.
        switch (v.getId()) {
            case R.id.actionButton:
                showLogoutDialog();
                break;
            case R.id.contentLayout:
                pickAvatar();
                break;
        }
    }

    public final void pickAvatar() {
        Intent intent = new Intent(this, PictureSelectorActivity.class);
        // Request code 5000 sends the result to the matching branch of onActivityResult.
        startActivityForResult(intent, 5000);
    }

    public final void loadAvatar() {
        // When there is no avatar, loading is skipped and the current image stays in place.
        if (TextUtils.isEmpty(avatar)) return;
        ImageLoader.load(avatar, binding.avatarImage, false);
    }


}
