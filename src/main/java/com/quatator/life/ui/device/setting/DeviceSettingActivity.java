/*
 * Shows settings for one bound device by combining a local DeviceBean, found by its third-party
 * id, with a detail record fetched by the view model. onCreate registers the detail observer, then
 * loadDevice reads both ids, looks up the local device and requests the detail, then the views are
 * wired, and finally refreshHeader fills labels from the local device. Renaming goes through
 * UpdateTextActivity; its result is written into the observed detail value so the labels refresh.
 * The bottom button asks for confirmation before unbinding.
 */
package com.quatator.life.ui.device.setting;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.device.detail2.DeviceSettingViewModel;
import app.device.tuya.DeviceManager;
import app.ui.binding.LabelGridBindingBase;
import app.util.AppContext;
import app.util.ClickUtil;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.DeviceDetailBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.UpdateTextActivity;

public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener {

    public LabelGridBindingBase binding;
    public DeviceSettingViewModel viewModel;
    public String deviceId;
    public String thirdDeviceId;
    public DeviceBean device;
    public NewConfimDialog confirmDialog;

    public static void start(Context context, String deviceId, String thirdDeviceId) {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        intent.putExtra("dev_id", deviceId);
        intent.putExtra("third_device_id", thirdDeviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_setting);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_robot_setting);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(DeviceSettingViewModel.class);
        viewModel.setContext(this);
        observeDeviceDetail();
        loadDevice();
        initViews();
        refreshHeader();
    }

    public final void observeDeviceDetail() {
        viewModel.deviceData.observe(this, new Observer<DeviceDetailBean.DataEntity>() {
            @Override
            public void onChanged(DeviceDetailBean.DataEntity dataEntity) {
                binding.loadingLayout.showContent();
                binding.labelThree.setDesc(dataEntity.getName());
                binding.labelTwo.setDesc(dataEntity.getDevice_model_name());
                binding.labelFour.setDesc(dataEntity.getHome_device_id());
                binding.labelSeven.setDesc(dataEntity.getNetwork_ap_name());
            }
        });
    }

    public final void loadDevice() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("dev_id");
        thirdDeviceId = intent.getStringExtra("third_device_id");
        // When the lookup fails, the error view is shown, but the detail request below is still
        // made. A later detail emission calls showContent and replaces the error view.
        device = DeviceManager.getDeviceBean2(thirdDeviceId);
        if (device == null) {
            // Retry re-runs only loadDevice; the header labels are filled by refreshHeader, which
            // runs once from onCreate.
            binding.loadingLayout.setRetryListener(view -> loadDevice());
            binding.loadingLayout.showError();
        }
        viewModel.loadDeviceDetail(thirdDeviceId, deviceId);
    }

    public final void refreshHeader() {
        // the local device may be missing; the error view is shown instead
        if (device == null) {
            return;
        }
        binding.labelSeven.setDesc(device.getName());
        binding.labelFive.setDesc(device.getName());
        binding.labelOne.setDesc(device.getName());
        binding.labelSix.setDesc(device.getName());
    }

    public final void initViews() {
        binding.nextButton.setOnClickListener(this);
        binding.labelThree.setDescMaxEmx(10);
        binding.labelThree.setOnCallback(view -> {
            String title = AppContext.getStringRes(R.string.device_name);
            // 10001 is the request code; onActivityResult checks only the result code, not the
            // request code.
            UpdateTextActivity.start(mContext, title, binding.labelThree.getDesc(), deviceId, thirdDeviceId, 10001);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20001 is handled, and the "data" string is taken as the new name. It is
        // written into the current detail and set again so the observer re-renders the labels. If
        // no detail has loaded yet, the name is dropped.
        if (resultCode == 20001) {
            String string = data.getStringExtra("data");
            DeviceDetailBean.DataEntity dataEntity = viewModel.deviceData.getValue();
            if (dataEntity != null) {
                dataEntity.setName(string);
                viewModel.deviceData.setValue(dataEntity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The body runs only when ClickUtil.isRepeatClick returns true for this view.
        if (ClickUtil.isRepeatClick(v)) {
            int id = v.getId();
            if (id == R.id.next_button) {
                // The dialog is created once and reused for later clicks.
                if (confirmDialog == null) {
                    confirmDialog = new NewConfimDialog(mContext);
                }
                confirmDialog.showWithMessage(AppContext.getStringRes(R.string.alert),
                        AppContext.getStringRes(R.string.dialog_unbind_device),
                        AppContext.getStringRes(R.string.confirm),
                        AppContext.getStringRes(R.string.cancel),
                        isConfirm -> {
                            // Unbinding happens only on confirm; cancel does nothing.
                            if (isConfirm) {
                                viewModel.unbindDevice(deviceId, thirdDeviceId);
                            }
                        });
            }
        }
    }
}
