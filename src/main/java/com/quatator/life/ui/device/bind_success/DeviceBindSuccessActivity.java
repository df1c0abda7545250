/*
 * Shows the page reached after a device is bound. start puts the device id, the home device id and
 * a product id into the intent. onCreate binds a DeviceRenameViewModel to the layout, passes it
 * the two ids read back from the intent, and loads a stored picture URL into the layout's image
 * view.
 */
package com.quatator.life.ui.device.bind_success;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.AppPrefs;
import app.util.ImageLoader;
import app.ui.binding.LoginInputBinding;
import app.device.rename.DeviceRenameViewModel;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;

public class DeviceBindSuccessActivity extends BaseActivity {

    /**
     * Layout binding created in onCreate; initHomeInfo reads its image view, so it is only usable
     * after onCreate has assigned it.
     */
    public LoginInputBinding binding;
    public DeviceRenameViewModel viewModel;

    public String deviceId;
    public String homeDeviceId;

    public static void start(Context context, String deviceId, String homeDeviceId, String productId) {
        Intent intent = new Intent(context, DeviceBindSuccessActivity.class);
        intent.putExtra("dev_id", deviceId);
        intent.putExtra("home_device_id", homeDeviceId);
        intent.putExtra("Product_id", productId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_success);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_bind_success);

        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(DeviceRenameViewModel.class);
        // The view model receives the activity as its context before any ids are set.
        viewModel.setContext(this);
        binding.setViewModel(viewModel);

        binding.setLifecycleOwner(this);

        initView();
        // loadIntentData runs after the view model exists, because it forwards the ids to it
        // through setDeviceIds.
        loadIntentData();
        initHomeInfo();
    }

    public final void initView() {
    }

    public final void loadIntentData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("dev_id");
        homeDeviceId = intent.getStringExtra("home_device_id");
        // The ids may be null if the intent was built without start; they are passed on unchecked.
        viewModel.setDeviceIds(deviceId, homeDeviceId);
    }

    public final void initHomeInfo() {
        String picUrl = AppPrefs.getInstance().getBindDevicePic();
        // A null or empty stored URL skips loading, so the image view keeps whatever the layout
        // defines.
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader.load(picUrl, binding.mClearView, false);
        }
    }
}
