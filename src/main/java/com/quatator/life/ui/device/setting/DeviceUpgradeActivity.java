/*
 * Checks a device for firmware updates by its third-party id and runs the over-the-air upgrade
 * through the Tuya SDK, showing progress and then a success or failure screen. initData reads the
 * id and calls queryUpgradeInfo; a forced upgrade starts at once, otherwise the user gets a start
 * button. startUpgrade creates a fresh OTA instance whose listener posts UI changes to mUiHandler
 * and destroys the instance on each terminal outcome. The upgrading flag is set by updateProgress
 * and cleared by the success and failure screens; while it is set, finish does nothing, so the
 * screen cannot be left mid-upgrade.
 */
package com.quatator.life.ui.device.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.core.MessageEvent;
import app.device.tuya.DeviceManager;
import app.ui.binding.DeviceSettingsBinding;
import app.util.AppContext;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DeviceUpgradeActivity extends BaseActivity {

    public DeviceSettingsBinding binding;
    public String thirdDeviceId;
    public List<UpgradeInfoBean> upgradeInfos;
    /**
     * This flag is true from the first updateProgress call until a success or failure screen is
     * shown.
     */
    public boolean upgrading;

    public static void start(Context context, String thirdDeviceId) {
        Intent intent = new Intent(context, DeviceUpgradeActivity.class);
        intent.putExtra("third_dev_id", thirdDeviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_upgrade);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_upgrade);
        initData();
        initViews();
    }

    public final void initData() {
        thirdDeviceId = getIntent().getStringExtra("third_dev_id");
        queryUpgradeInfo();
    }

    public final void queryUpgradeInfo() {
        DeviceManager.checkUpgrade(thirdDeviceId, new DeviceManager.UpgradeCallback() {
            @Override
            public void onError(String message) {
                // On a check error, retry simply repeats the whole check.
                binding.loadingLayout.setRetryListener(view -> queryUpgradeInfo());
                binding.loadingLayout.showError();
            }

            @Override
            public void onUpgradeChecked(List<UpgradeInfoBean> infoList, boolean hasFirm, boolean forceUpgrade, boolean otaSilent, List<UpgradeInfoBean> action) {
                upgradeInfos = infoList;
                // A forced upgrade shows 1% and starts without any user action; otherwise the
                // start section is shown.
                if (forceUpgrade) {
                    updateProgress(1);
                    startUpgrade();
                } else {
                    showRetryButton(hasFirm);
                }
                // showContent runs in both branches, after the layout has been switched.
                binding.loadingLayout.showContent();
            }
        });
    }

    public final void initViews() {
        binding.saveButton.setOnClickListener(v -> {
            // The button does nothing until the check has answered. A non-null but empty info list
            // still starts the upgrade.
            if (upgradeInfos != null) {
                updateProgress(0);
                startUpgrade();
            }
        });
    }

    public final void showRetryButton(boolean hasFirm) {
        binding.resetLayout.setVisibility(View.VISIBLE);
        // hasFirm chooses which of the two views inside the start section is shown.
        if (hasFirm) {
            binding.basicInfoLayout.setVisibility(View.VISIBLE);
            binding.nameText.setVisibility(View.GONE);
        } else {
            binding.basicInfoLayout.setVisibility(View.GONE);
            binding.nameText.setVisibility(View.VISIBLE);
        }
    }

    public final void updateProgress(int progress) {
        // Any call, including one with 0, sets upgrading, so back stays blocked until a terminal
        // screen appears.
        upgrading = true;
        binding.resetLayout.setVisibility(View.GONE);
        binding.deviceInfoLayout.setVisibility(View.VISIBLE);
        binding.alarmLayout.setVisibility(View.GONE);
        binding.progressView.setProgress(progress);
        // For example, 45 shows as "45%".
        binding.nameValue.setText(String.valueOf(progress + "%"));
    }

    public final void showUpgradeFailure() {
        binding.titleView.setBackVisible(true);
        upgrading = false;
        binding.resetLayout.setVisibility(View.GONE);
        binding.deviceInfoLayout.setVisibility(View.GONE);
        binding.alarmLayout.setVisibility(View.VISIBLE);
        binding.deviceImage.setImageResource(R.mipmap.image_upgrade_fail);
        binding.modelText.setText(R.string.upgrade_failure);
        binding.modelValue.setText(R.string.upgrade_tip_failure);
        binding.backButton.setText(R.string.retry);
        // Retry calls startUpgrade directly, without updateProgress. upgrading therefore stays
        // false and the failure layout remains visible until the first onProgress callback
        // switches to the progress layout.
        binding.backButton.setOnClickListener(v -> {
            startUpgrade();
        });
    }

    /**
     * The MessageEvent goes to the EventBus before upgrading is cleared. The back button then leads to
     * MainActivity with 0.
     */
    public final void showUpgradeSuccess() {
        binding.titleView.setBackVisible(true);
        EventBus.getDefault().post(new MessageEvent("action_device_upgrade_update"));
        upgrading = false;
        binding.resetLayout.setVisibility(View.GONE);
        binding.deviceInfoLayout.setVisibility(View.GONE);
        binding.alarmLayout.setVisibility(View.VISIBLE);
        binding.deviceImage.setImageResource(R.mipmap.image_upgrade_success);
        binding.modelText.setText(R.string.upgrade_success);
        binding.modelValue.setText(R.string.upgrade_tip_success);
        binding.backButton.setText(R.string.back);
        binding.backButton.setOnClickListener(v -> {
            MainActivity.start(mContext, 0);
        });
    }

    @Override
    public void finish() {
        // While upgrading, finish is swallowed; startUpgrade also hides the title back button.
        if (!upgrading) {
            super.finish();
        }
    }

    public void startUpgrade() {
        binding.titleView.setBackVisible(false);
        binding.titleView.setTitle(AppContext.getStringRes(R.string.upgrading));
        // A new instance is created for each attempt, so a retry gets its own listener. The
        // failure, failure-with-text, success and timeout callbacks each destroy their instance.
        ITuyaOta ota = TuyaHomeSdk.newOTAInstance(thirdDeviceId);
        ota.setOtaListener(new IOtaListener() {
            @Override
            public void onFailure(int type, String code, String error) {
                ota.onDestroy();
                Log.d(TAG, "upgrade failure, errorCode = " + code + ",errorMessage = " + error);
                // UI changes are posted to mUiHandler rather than made inside the SDK callback.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUpgradeFailure();
                    }
                });
            }

            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean errorMessage) {
                ota.onDestroy();
                Log.d(TAG, "upgrade failure, errorCode = " + code + ",errorMessage = " + errorMessage.text);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUpgradeFailure();
                    }
                });
            }

            @Override
            public void onProgress(int type, int progress) {
                Log.d(TAG, "upgrade progress = " + progress);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress(progress);
                    }
                });
            }

            @Override
            public void onStatusChanged(int type, int status) {
                // Status changes are only logged; the UI is driven by the progress and terminal
                // callbacks.
                Log.d(TAG, "onStatusChanged:" + type);
            }

            @Override
            public void onSuccess(int type) {
                ota.onDestroy();
                Log.d(TAG, "upgrade success");
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUpgradeSuccess();
                    }
                });
            }

            @Override
            public void onTimeout(int type) {
                ota.onDestroy();
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUpgradeFailure();
                    }
                });
                Log.d(TAG, "upgrade timeout");
            }
        });
        // The listener is attached before startOta, so it is in place for every callback of this
        // attempt.
        ota.startOta();
    }
}
