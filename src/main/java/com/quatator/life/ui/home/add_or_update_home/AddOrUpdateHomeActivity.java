/*
 * Lets the user create a home or edit one by choosing a background image and a name, then hands
 * both to a presenter for the server call. onCreate builds the binding and presenter, subscribes
 * to the presenter's LiveData, reads the launching Intent and only then wires the views, because
 * initViews depends on editType, homeName and homeBgPath already being set. Choosing a background
 * goes through a dialog that starts either HomeBgActiivty (request code 6000) or
 * PictureSelectorActivity (5000). onActivityResult stores the returned path and shows it.
 * updateSubmitState greys the submit button until a name and a visible background exist, and
 * submit picks the presenter call by editType.
 */
package com.quatator.life.ui.home.add_or_update_home;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.util.BitmapUtils;
import app.util.ClickUtil;
import app.util.ImageLoader;
import app.util.AppContext;
import app.ui.binding.EditFormBinding;
import app.home.edit.HomeEditPresenter;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.library.selectPic.PictureSelectorActivity;
import com.quatator.library.selectPic.compress.Luban;
import com.quatator.life.dialog.NewConfimDialog;

public class AddOrUpdateHomeActivity extends BaseActivity implements View.OnClickListener {

    private EditFormBinding binding;
    private HomeEditPresenter viewModel;

    /**
     * All of these come from Intent extras. homeBgPath is later replaced by whatever path a picker
     * returns. editType is 1 for the create call and 2 for the prefilled edit form.
     */
    private String homeBgPath, homeName, homeId;
    /**
     * Holds -1 when the launching Intent has no "third_home_id", as with launchWithType.
     */
    private long thirdHomeId;
    private int editType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_home);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_home);
        binding.setLifecycleOwner(this);
        // NewInstanceFactory builds HomeEditPresenter through its no-argument constructor, and the
        // provider keeps that instance for this activity across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomeEditPresenter.class);
        viewModel.setContext(this);
        binding.setFormModel(viewModel);
        observeViewModel();
        readIntentExtras();
        initViews();
    }

    private void submit() {
        // The image must be both set and visible. A path supplied in the Intent that has not yet
        // gone through showBgImage, which is called for editType 2, still fails this check.
        if (TextUtils.isEmpty(homeBgPath) || binding.avatarImage.getVisibility() == View.GONE) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.tip_set_home_bg), Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is read from the input field itself, not from the homeName field, so text the
        // user typed counts even if nameInput never emitted.
        if (TextUtils.isEmpty(binding.codeInput.getText())) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.tip_need_home_name), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        // Only editType 1 takes the create path, which has no ids. Every other value, including -1
        // when no "type" extra was given, takes the update path with thirdHomeId and homeId.
        if (editType == 1) viewModel.checkHomeName(homeBgPath, binding.codeInput.getText().toString());
        else {
            viewModel.validateHomeName(thirdHomeId, homeId, binding.codeInput.getText().toString(), homeBgPath);
        }
        showLoadingDialog();
    }

    private void updateSubmitState() {
        if (TextUtils.isEmpty(homeName) || TextUtils.isEmpty(homeBgPath) || binding.avatarImage.getVisibility() == View.GONE) {
            binding.submitButton.setBackgroundResource(R.drawable.shape_gray_button_bg);
            binding.submitButton.setClickable(false);
            binding.submitButton.setTextColor(AppContext.getColorRes(R.color.grayText));
        } else {
            binding.submitButton.setBackgroundResource(R.drawable.shape_green_button_bg);
            binding.submitButton.setClickable(true);
            binding.submitButton.setTextColor(AppContext.getColorRes(R.color.white));
        }
    }

    private void observeViewModel() {
        // On true, the activity finishes after a 300 ms delay on mUiHandler. On false, only the
        // loading dialog closes and the form stays open for another attempt.
        viewModel.createResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                closeLoadingDialog();
                if (aBoolean)
                    mUiHandler.postDelayed(() -> {
                        finish();
                    }, 300);
            }
        });

        // The presenter can push a name, which becomes homeName and the field text. The cursor is
        // moved to the end, and the button state is recomputed with the new name.
        viewModel.nameInput.observe(this, it -> {
            homeName = it;
            binding.codeInput.setText(it);
            binding.codeInput.setSelection(it.length());
            updateSubmitState();
        });
        // Unlike createResult, any emitted value closes the screen, including false.
        viewModel.updateResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                closeLoadingDialog();
                finish();
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // The keys must match what callers put in. launchWithType sets only "type", so homeName,
        // homeId and homeBgPath stay null in that case.
        homeName = intent.getStringExtra("home_name");
        homeId = intent.getStringExtra("home_id");
        thirdHomeId = intent.getLongExtra("third_home_id", -1);
        homeBgPath = intent.getStringExtra("home_bg");
        editType = intent.getIntExtra("type", -1);
    }

    private void initViews() {
        binding.avatarImage.setOnClickListener(this);
        binding.iconImage.setOnClickListener(this);
        binding.titleLabel.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        // Only the edit mode prefills the form. Mode 1 and the -1 default start with the
        // placeholder label and an empty name.
        if (editType == 2) {
            if (!TextUtils.isEmpty(homeBgPath)) showBgImage();
            if (!TextUtils.isEmpty(homeName)) {
                binding.codeInput.setText(homeName);
                binding.codeInput.setSelection(homeName.length());
            }
        }
    }

    /**
     * Created on first use and then reused, so the negative-button style is applied only once.
     */
    private NewConfimDialog confirmDialog;

    private void showPickDialog() {
        if (confirmDialog == null) {
            confirmDialog = new NewConfimDialog(mContext);
            confirmDialog.setNegativeStyle(R.drawable.shape_green_button_bg, AppContext.getColorRes(R.color.white));
        }
        String title = AppContext.getStringRes(R.string.set_home_bg_title);
        String tip = AppContext.getStringRes(R.string.set_home_bg_tip);
        String ok = AppContext.getStringRes(R.string.set_home_bg_select_textbg);

        // The positive button opens the built-in background list with 6000, and the negative
        // button opens the album with 5000. Both codes must match the cases in onActivityResult.
        confirmDialog.showWithMessage(title, tip, ok, AppContext.getStringRes(R.string.set_home_bg_select_album), new NewConfimDialog.ResultCallback() {
            @Override
            public void onResult(boolean ok) {
                if (ok) {
                    HomeBgActiivty.launch(mContext, 6000);
                } else
                    startActivityForResult(new Intent(AddOrUpdateHomeActivity.this, PictureSelectorActivity.class), 5000);
            }
        });
    }

    /**
     * Hides the placeholder label and shows the image. submit and updateSubmitState test this
     * visibility, so every path change must go through here.
     */
    private void showBgImage() {
        binding.avatarImage.setVisibility(View.VISIBLE);
        binding.titleLabel.setVisibility(View.GONE);
        ImageLoader.load(homeBgPath, binding.avatarImage, false);
        updateSubmitState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers leave homeBgPath and the shown image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Compresses the current homeBgPath in place. If Luban reports an error,
                // BitmapUtils.compressImage produces the path instead, so the image is shown
                // either way.
                case 4000:
                    Luban.compress(mContext, homeBgPath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String filePath) {
                            homeBgPath = filePath;
                            showBgImage();
                        }

                        @Override
                        public void onError(Throwable e) {
                            homeBgPath = BitmapUtils.compressImage(homeBgPath);
                            showBgImage();
                        }
                    });
                    break;
                case 5000:
                    homeBgPath = data.getStringExtra("action_select_picture");
                    showBgImage();
                    break;
                case 6000:
                    // This key is the one HomeBgActiivty.returnSelection writes.
                    homeBgPath = data.getStringExtra("action_select_system_picture");
                    showBgImage();
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickUtil.isRepeatClick returns false are dropped before any handling.
        if (!ClickUtil.isRepeatClick(v)) return;

        switch (v.getId()) {
            // The icon, the placeholder label and the image itself all open the same background
            // picker.
            case R.id.icon_image:
            case R.id.title_label:
            case R.id.avatar_image:
                showPickDialog();
                break;
            case R.id.submit_button: {
                submit();
                break;
            }
        }
    }

    /**
     * Only the mode is passed, so the home ids default to null and -1, which suits mode 1
     * (create).
     */
    public static void launchWithType(Context from, int editType) {
        Intent intent = new Intent(from, AddOrUpdateHomeActivity.class);
        intent.putExtra("type", editType);
        from.startActivity(intent);
    }
}
