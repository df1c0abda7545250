package com.quatator.life.ui.device.welcome;

import androidx.databinding.DataBindingUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.AppContext;
import app.util.ClickUtil;
import app.ui.binding.DeviceBindingBase;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.h5.AndroidH5Activity;

/**
 * Device welcome screen. The title shows the device name when one is passed.
 */
public class DeviceWelcomeActivity extends BaseActivity implements View.OnClickListener {

    public DeviceBindingBase binding;

    public String deviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492921);
        binding = DataBindingUtil.setContentView(this, 2131492921);
        binding.setLifecycleOwner(this);
        readIntentData();
        setClickListeners();
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        intent.getStringExtra("dev_id");
        intent.getStringExtra("home_device_id");
        deviceName = intent.getStringExtra("name");
        // With no name extra, the title keeps the layout's own text.
        if (!TextUtils.isEmpty(deviceName)) {
            binding.titleText.setText(String.format(AppContext.getStringRes(2131689734), deviceName));
        }
    }

    public final void setClickListeners() {
        binding.confirmButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when ClickUtil.isRepeatClick returns true for this view.
        if (!ClickUtil.isRepeatClick(v)) return;
        switch (v.getId()) {
            case 2131296396:
                // Opens the main screen with argument 0.
                MainActivity.start(this, 0);
                break;

            case 2131296377:
                AndroidH5Activity.start(this, "https://www.baidu.com", "百度一下");
                break;
        }
    }
}
