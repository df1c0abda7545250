/*
 * Shows a home's details (name, background picture and member count) and offers rename, background
 * change, member list, deletion or leaving according to the user's role. onCreate builds the
 * binding and presenter and registers observers. readIntentExtras then stores the ids and asks the
 * presenter for the detail, and initViews wires the buttons. When homeDetail emits, role "1" marks
 * the user as owner, and applyOwnerVisibility shows or hides controls to match. A new background
 * arrives through onActivityResult (5000 from the album, 6000 from the built-in list), and
 * uploadHeadPic sends it to UPDATE_HOME_URL. EventBus messages about home or member changes
 * trigger a reload.
 */
package com.quatator.life.ui.home.home_detail;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.SuccessListener;
import app.util.ImageLoader;
import app.util.AppContext;
import app.util.ClickUtil;
import app.ui.binding.DetailBinding;
import app.home.manage.HomeManagePresenter;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.library.selectPic.PictureSelectorActivity;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.UpdateTextActivity;
import com.quatator.life.ui.home.add_or_update_home.HomeBgActiivty;
import com.quatator.life.ui.home.home_member.HomeMemberActivity;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;

public class HomeDetailActivity extends BaseActivity implements View.OnClickListener {
    private HomeManagePresenter viewModel;
    private DetailBinding binding;
    /**
     * Stays false until the first homeDetail arrives, so member-list launches before that pass
     * false.
     */
    private boolean isOwner = false;
    /**
     * headPic is set only by onActivityResult and feeds uploadHeadPic and loadHeadPic. The
     * observer's local headPic of the same name does not touch it.
     */
    private String homeId, headPic, homeName;
    private long thirdHomeId;
    private HomeInfoBean homeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_detail);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomeManagePresenter.class);
        binding.setDetailModel(viewModel);
        binding.setLifecycleOwner(this);
        observeViewModel();
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        thirdHomeId = getIntent().getLongExtra("third_home_id", -1);
        homeId = getIntent().getStringExtra("home_id");
        homeName = getIntent().getStringExtra("home_name");
        // The title comes from the Intent at once, before the server detail loads. The observer
        // replaces it only if the server name differs.
        if (!TextUtils.isEmpty(homeName)) binding.titleView.setTitle(homeName);

        // Starts the first detail load. The result arrives through the homeDetail observer
        // registered earlier in onCreate.
        viewModel.loadHomeDetail(homeId, thirdHomeId);
        useEventBus();
    }

    private void initViews() {
        // isOwner is read when the label is tapped, not when the callback is set, so the current
        // role is always passed.
        binding.labelOne.setOnCallback(it -> {
            HomeMemberActivity.start(this, homeId, thirdHomeId, isOwner);
        });
        binding.middleButton.setOnClickListener(this);
        binding.rightButton.setOnClickListener(this);
        binding.leftButton.setOnClickListener(this);
        binding.labelTwo.setDescMaxEmx(8);
    }

    private void observeViewModel() {
        viewModel.homeDetail.observe(this, new Observer<HomeInfoBean>() {
            @Override
            public void onChanged(HomeInfoBean homeInfo) {
                HomeDetailActivity.this.homeInfo = homeInfo;
                binding.loadingView.showContent();
                // Comparing against the literal tolerates a null role, which counts as not owner.
                isOwner = "1".equals(homeInfo.getRole());
                String name = homeInfo.getName();
                if (!TextUtils.isEmpty(name)) binding.labelTwo.setDesc(name);
                if (!TextUtils.isEmpty(name) && !name.equals(homeName))
                    binding.titleView.setTitle(name);
                String headPic = homeInfo.getHead_pic();
                // An empty head_pic leaves whatever image is already shown.
                if (!TextUtils.isEmpty(headPic)) ImageLoader.load(headPic, binding.avatarImage, true);

                applyOwnerVisibility(homeInfo);
            }
        });

        // Only a true value installs the retry action, which repeats loadHomeDetail with the same
        // ids. False changes nothing.
        viewModel.loadingState.observe(this, aBoolean -> {
            if (aBoolean) binding.loadingView.setRetryListener(view -> {
                viewModel.loadHomeDetail(homeId, thirdHomeId);
            });
        });

        viewModel.memberCountText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String content) {
                binding.labelOne.setDesc(content);
            }
        });

        // On success, action_update_home is posted so screens listening on EventBus can refresh,
        // and then this screen closes. False is ignored.
        viewModel.quitResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    EventBus.getDefault().post(new MessageEvent("action_update_home"));
                    finish();
                }
            }
        });
    }

    /**
     * The owner branch wires rename (request code 10003) and the background picker. The middle
     * button shows only when member_number parses to more than 1. The other branch hides
     * middleButton and replaces the owner listeners set earlier.
     */
    private void applyOwnerVisibility(HomeInfoBean homeInfo) {
        if (isOwner) {
            binding.rightButton.setVisibility(View.VISIBLE);
            binding.leftButton.setVisibility(View.VISIBLE);
            binding.labelTwo.setOnCallback(it -> {
                UpdateTextActivity.start(this, AppContext.getStringRes(R.string.home_name_title),
                        homeInfo.getName(), homeInfo.getId(),
                        homeInfo.getThird_home_id_tuya(), 10003);
            });
            binding.contentLayout.setOnClickListener(v -> {
                showPickDialog();
            });
            binding.labelTwo.setEditable(true);
            binding.iconImage.setVisibility(View.VISIBLE);
            // member_number must be numeric. "2" shows the button, and "1" or "0" hides it, but a
            // null or non-numeric value makes parseInt throw NumberFormatException.
            if (Integer.parseInt(homeInfo.getMember_number()) > 1) {
                binding.middleButton.setVisibility(View.VISIBLE);
            } else binding.middleButton.setVisibility(View.GONE);
        } else {
            binding.rightButton.setVisibility(View.GONE);
            // The left button is a non-owner's way to leave the home (confirmLeaveOrManage).
            binding.leftButton.setVisibility(View.VISIBLE);
            binding.labelTwo.setEditable(false);
            binding.iconImage.setVisibility(View.GONE);
            binding.middleButton.setVisibility(View.GONE);
            binding.labelTwo.setOnCallback(it -> {
            });
            binding.contentLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);

        // Both the member and home update messages lead to the same reloadHomeDetail call with the
        // stored ids. Other messages are ignored here.
        switch (event.getMessage()) {
            case "action_update_home_member":
            case "action_update_home":
                viewModel.reloadHomeDetail(homeId, thirdHomeId);
                break;
        }
    }

    private void confirmLeaveOrManage() {
        // Reads the presenter's current value, so before the first load, or if it failed, the
        // button does nothing.
        HomeInfoBean item = viewModel.homeDetail.getValue();
        if (item == null) return;
        if (confirmDialog == null) confirmDialog = new NewConfimDialog(this);

        // Owners are not offered leaving. Their dialog leads to the member list instead. Other
        // users confirm and call leaveHome, whose outcome comes back through quitResult.
        if ("1".equals(item.getRole())) {
            String title = AppContext.getStringRes(R.string.home_manager);
            String tip = AppContext.getStringRes(R.string.manage_tips);
            confirmDialog.showWithMessage(title, tip, new NewConfimDialog.ResultCallback() {
                @Override
                public void onResult(boolean ok) {
                    if (ok) HomeMemberActivity.start(mContext, homeId, thirdHomeId, isOwner);
                }
            });
        } else {
            String title = AppContext.getStringRes(R.string.home_quite_tips);
            confirmDialog.showWithTitle(title, new NewConfimDialog.ResultCallback() {
                @Override
                public void onResult(boolean ok) {
                    if (ok) viewModel.leaveHome(item);
                }
            });
        }
    }

    /**
     * Uses the same lazily created confirmDialog field as confirmLeaveOrManage and returns without
     * a dialog when no detail is loaded.
     */
    private void confirmDelete() {
        HomeInfoBean item = viewModel.homeDetail.getValue();
        if (item == null) return;

        if (confirmDialog == null) confirmDialog = new NewConfimDialog(this);

        String title = AppContext.getStringRes(R.string.home_delete_tips);
        confirmDialog.showWithTitle(title, new NewConfimDialog.ResultCallback() {
            @Override
            public void onResult(boolean ok) {
                if (ok) viewModel.deleteHome(item);
            }
        });
    }

    private void showPickDialog() {
        // A new dialog is built on each call, separate from the shared confirmDialog field, so its
        // green negative style never carries over.
        NewConfimDialog confirmDialog = new NewConfimDialog(mContext);
        confirmDialog.setNegativeStyle(R.drawable.shape_green_button_bg, AppContext.getColorRes(R.color.white));
        String title = AppContext.getStringRes(R.string.set_home_bg_title);
        String tip = AppContext.getStringRes(R.string.set_home_bg_tip);
        String ok = AppContext.getStringRes(R.string.set_home_bg_select_textbg);
        confirmDialog.showWithMessage(title, tip, ok, AppContext.getStringRes(R.string.set_home_bg_select_album), new NewConfimDialog.ResultCallback() {
            @Override
            public void onResult(boolean ok) {
                if (ok) {
                    // The built-in list answers with 6000 and the album with 5000, matching the
                    // cases in onActivityResult.
                    HomeBgActiivty.launch(mContext, 6000);
                } else
                    startActivityForResult(new Intent(HomeDetailActivity.this, PictureSelectorActivity.class), 5000);
            }
        });
    }

    /**
     * Every branch ends by closing the loading dialog opened here, whether the request succeeds or
     * fails.
     */
    public void uploadHeadPic() {
        showLoadingDialog();
        // A local path is uploaded as a file, a remote address is sent as a plain parameter
        if (!headPic.contains("https://") && !headPic.contains("http://")) {
            RestClientBuilder builder = RestClient.builder();
            builder.url(ApiUrls.UPDATE_HOME_URL);
            // The file is sent as the "head_pic" part with an image/jpeg media type, through
            // upload() rather than post().
            builder.file(headPic, "head_pic");
            builder.mediaType(MediaType.parse("image/jpeg"));
            builder.addParam("home_id", homeId);
            builder.successCallback(new SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    // After success, only the local image is refreshed from headPic. The detail is
                    // not reloaded.
                    loadHeadPic();
                    closeLoadingDialog();
                }
            });
            builder.failureCallback((code, msg) -> {
                Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                closeLoadingDialog();
            });
            builder.build().upload();
        } else {
            RestClientBuilder builder = RestClient.builder();
            builder.url(ApiUrls.UPDATE_HOME_URL);
            builder.addParam("home_id", homeId);
            // A value that already contains an http or https scheme is passed as a plain form
            // parameter under the same "head_pic" name.
            builder.addParam("head_pic", headPic);
            builder.successCallback(new SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    loadHeadPic();
                    closeLoadingDialog();
                }
            });
            builder.failureCallback((code, msg) -> {
                Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                closeLoadingDialog();
            });
            builder.build().post();
        }

    }

    private void loadHeadPic() {
        // Shows headPic, which is either a local path or a remote address, depending on which
        // picker supplied it.
        ImageLoader.load(headPic, binding.avatarImage, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers trigger no upload and leave headPic as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5000:
                    // Each picker's result key differs: "action_select_picture" for the album and
                    // "action_select_system_picture" for HomeBgActiivty.
                    headPic = data.getStringExtra("action_select_picture");
                    uploadHeadPic();
                    break;
                case 6000:
                    headPic = data.getStringExtra("action_select_system_picture");
                    uploadHeadPic();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickUtil.isRepeatClick returns false are ignored.
        if (!ClickUtil.isRepeatClick(v)) return;

        switch (v.getId()) {
            case R.id.middle_button:
                HomeMemberActivity.start(HomeDetailActivity.this, homeId, thirdHomeId, isOwner);
                break;
            case R.id.right_button:
                confirmDelete();
                break;
            case R.id.left_button:
                confirmLeaveOrManage();
                break;
        }
    }

    /**
     * These extra keys are the ones readIntentExtras reads back.
     */
    public static void launch(Context fromActivity, String homeId, long thirdHomeId, String homeName) {
        Intent intent = new Intent(fromActivity, HomeDetailActivity.class);
        intent.putExtra("home_id", homeId);
        intent.putExtra("third_home_id", thirdHomeId);
        intent.putExtra("home_name", homeName);
        fromActivity.startActivity(intent);
    }

    /**
     * Lazily created and shared by confirmLeaveOrManage and confirmDelete, so both reuse one
     * dialog instance.
     */
    private NewConfimDialog confirmDialog;

}
