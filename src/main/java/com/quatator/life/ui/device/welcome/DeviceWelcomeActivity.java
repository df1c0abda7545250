/*
 * Shows a welcome screen whose title includes the device name taken from the intent, with two
 * buttons. onCreate binds the layout, then readIntentData fills the title from the "name" extra,
 * and then both buttons are routed to onClick. onClick dispatches on the view id: the back button
 * opens MainActivity with argument 0, and the confirm button opens AndroidH5Activity with a fixed
 * address and a fixed title.
 */
package com.quatator.life.ui.device.welcome;

import com.quatator.life.R;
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

public class DeviceWelcomeActivity extends BaseActivity implements View.OnClickListener {

    public DeviceBindingBase binding;

    public String deviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_welcome);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_welcome);
        binding.setLifecycleOwner(this);
        readIntentData();
        setClickListeners();
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        intent.getStringExtra("dev_id");
        intent.getStringExtra("home_device_id");
        deviceName = intent.getStringExtra("name");
        // If the name extra is missing or empty, the title keeps the layout's text; otherwise the
        // name is passed as the format argument to device_welcome_title.
        if (!TextUtils.isEmpty(deviceName)) {
            binding.titleText.setText(String.format(AppContext.getStringRes(R.string.device_welcome_title), deviceName));
        }
    }

    public final void setClickListeners() {
        binding.confirmButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handling goes on only when ClickUtil.isRepeatClick returns true for this view.
        if (!ClickUtil.isRepeatClick(v)) return;
        switch (v.getId()) {
            case R.id.welcome_back_button:
                MainActivity.start(this, 0);
                break;

            case R.id.welcome_confirm_button:
                AndroidH5Activity.start(this, "https://www.baidu.com", "百度一下");
                break;
        }
    }
}
