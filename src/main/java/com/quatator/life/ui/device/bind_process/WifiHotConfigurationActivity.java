/*
 * Guides the user to join the device hotspot through the system Wi-Fi settings, then moves on to
 * device binding. The ssid, password, product id and token from the intent are only held to be
 * forwarded to BindDeviceActivity with connect type ValueConstants.VALUE_ONE. Two flags carry
 * state across the trip to settings. isFirstStep chooses which labels onResume shows.
 * waitingWifiSettings lets onResume start binding automatically, once, when the current SSID
 * contains "Smart".
 */
package com.quatator.life.ui.device.bind_process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.core.MessageEvent;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.WifiUtil;
import app.ui.binding.StatsBinding;
import app.device.H5Launcher;
import app.device.tuya.ValueConstants;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.ui.device.bind.BindDeviceActivity;

/**
 * 开启设备热点
 * 接收ssid、password、productId、token参数
 */
public class WifiHotConfigurationActivity extends BaseActivity {
    public StatsBinding binding;
    //是否是第一步(连接wifi)
    public boolean isFirstStep = true;
    //是否从WiFi设置页返回
    public boolean waitingWifiSettings = false;
    /**
     * These four values are passed unchanged to BindDeviceActivity; none is checked here, and each
     * is null if its extra is absent.
     */
    public String productId;
    public String ssid;
    public String password;
    public String token;

    /**
     * 启动WiFi热点配网页面
     */
    public static void start(Context context, String ssid, String password, String productId, String token) {
        Intent starter = new Intent(context, WifiHotConfigurationActivity.class);
        starter.putExtra("Product_id", productId);
        starter.putExtra("ssid", ssid);
        starter.putExtra("psd", password);
        starter.putExtra("token", token);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wifi_hot_configuration);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_wifi_hot_configuration);
        binding.setLifecycleOwner(this);
        readIntentExtras();
        initViews();
        useEventBus();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("Product_id");
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("psd");
        token = intent.getStringExtra("token");
    }

    /**
     * 初始化页面
     */
    public final void initViews() {
        String bindProductName = AppPrefs.getInstance().getBindProductName();
        if (!TextUtils.isEmpty(bindProductName)) {
            String title = AppContext.getFormattedString(R.string.title_format, bindProductName);
            binding.titleBar.setTitle(title);
        }
        //进入WiFi设置连接设备热点
        binding.firstButton.setOnClickListener(v -> {
            // The first tap moves the page into its retry state for good, since isFirstStep is
            // never set back to true.
            if(isFirstStep)
                isFirstStep = false;
            waitingWifiSettings = true;
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });
        //手动配网环节跳转
        binding.secondButton.setOnClickListener(v -> {
            // Manual path: starts binding with the same arguments as the automatic path in
            // onResume, without checking the connected SSID.
            BindDeviceActivity.start(mContext, ssid, password, productId, ValueConstants.VALUE_ONE, token);
        });

        binding.thirdButton.setOnClickListener(v -> {
            H5Launcher.launchPage(mContext, 10007);
        });

        binding.progressBar.setProgress(100);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(binding != null) {
            // Before the first tap, the page shows the connect label and hides the manual button;
            // after it, it shows the retry label, the fourth step text and the manual button.
            if (isFirstStep) {
                binding.firstButton.setText(R.string.btn_connect_wifi);
                binding.secondButton.setVisibility(View.GONE);
                binding.stepLabel.setText(R.string.step_3);
                binding.valueLabel.setText(R.string.step_3_value);
            } else {
                binding.firstButton.setText(R.string.btn_connect_wifi_retry);
                binding.secondButton.setVisibility(View.VISIBLE);
                binding.stepLabel.setText(R.string.step_4);
                binding.valueLabel.setText(R.string.step_4_value);
                String connectedSsid = WifiUtil.getWifiSsid();
                // The automatic start needs a non-empty current SSID containing "Smart" and a
                // pending return from settings. The flag is cleared after starting, so a later
                // resume, such as coming back from the binding page, does not start binding again
                // until the Wi-Fi button is tapped once more.
                if (!TextUtils.isEmpty(connectedSsid) && connectedSsid.contains("Smart") && waitingWifiSettings) {
                    //已连接到设备热点，自动进入绑定页面
                    BindDeviceActivity.start(mContext, ssid, password, productId, ValueConstants.VALUE_ONE, token);
                    waitingWifiSettings = false;
                }
            }
        }
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        switch (event.getMessage()) {
            // Ends this page when the binding flow reports that it is finished.
            case "action_finish_binding":
                // 绑定流程结束，关闭当前页面
                finish();
                break;
            default:
                break;
        }
    }
}
