/*
 * Shows a robot device page. initDevice reads ids and the robot type from the intent built by
 * start, creates a Tuya SDK device instance, subscribes to it, and wires RobotHandleView callbacks
 * that update status text, online state, level and map requests. For MODE_ALTERNATE the map is
 * bound at once and data points are polled every 10 s; other types request the map once, after 1
 * s, through startRequest. Going offline starts a countdown that closes the page unless the device
 * comes back online. View model LiveData and EventBus messages update the title and drive firmware
 * upgrade prompts, and onDestroy tears down the device, map, subscription and posted runnables.
 */
package com.quatator.life.ui.device.detail;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.core.MessageEvent;
import app.util.AppContext;
import app.ui.binding.RobotControlBaseBinding;
import app.device.tuya.DeviceCommands;
import app.device.tuya.PatternConstants;
import app.device.detail.DeviceDetailViewModel;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.device.manual_operation.DeviceNewManualOperationActivity;
import com.quatator.life.ui.device.setting.DeviceUpgradeActivity;
import com.quatator.life.widget.RobotHandleView;
import com.quatator.life.widget.RobotMapView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 设备详情
 */
public class DeviceDetailActivity extends BaseActivity {

    public RobotControlBaseBinding binding;
    /**
     * The 1 is overwritten in initDevice by the intent value, which falls back to -1 when the
     * extra is missing.
     */
    public int robotType = 1;
    public ITuyaDevice device;
    /**
     * Value countdownRunnable counts up to before it closes the page.
     */
    private static final int COUNT_NUM = 20;
    /**
     * -1 means no countdown is running; the online and offline branches in onOnlineChanged test
     * for it.
     */
    public int countdown = -1;
    public String thirdDevId, devId;
    public String deviceModelName;

    /**
     * Only ever set to true, so startRequest binds the map at most once per activity.
     */
    public boolean isRequesting = false;

    public int progress = 0;
    public boolean isOnline;
    /**
     * Follows the last onOnlineChanged value; when false, refreshProgress shows the no-level icon
     * and hides the percentage.
     */
    public boolean showProgress = true;
    public DeviceDetailViewModel viewModel;
    public NewConfimDialog confirmDialog;
    /**
     * 倒计时
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            // Trace: startCountdown sets 1 and posts at once, so runs at 0..18 s raise it to 20,
            // and the run at about 19 s finds 20 and finishes the activity.
            if (countdown < COUNT_NUM) {
                countdown++;
                mUiHandler.postDelayed(countdownRunnable, 1000);
            } else {
                finish();
            }

        }
    };

    /**
     * 开启轮询
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceCommands.requestBothDps(device);
            // Reposts itself every 10 s, so polling runs until onDestroy removes the callback.
            mUiHandler.postDelayed(pollRunnable, 10000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(DeviceDetailViewModel.class);
        binding.setLifecycleOwner(this);

        observeViewModel();

        initDevice();
        keepScreenOn(savedInstanceState);
        useEventBus();
    }

    @Override
    public void onDestroy() {
        // Pending runnables are removed here so that neither the poll nor the countdown fires
        // after the page is gone. The poll would otherwise call requestBothDps with a null device.
        super.onDestroy();
        device.unRegisterDevListener();
        device.onDestroy();
        binding.mapView.release();
        TuyaHomeSdk.getTransferInstance().unSubscribeDevice(thirdDevId);
        device = null;
        if (pollRunnable != null) {
            mUiHandler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }

        if (countdownRunnable != null) {
            mUiHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
        // Posted on the default bus after teardown, so listeners for ACTION_UPDATE_DEVICE learn
        // that this page has closed.
        EventBus.getDefault().post(new MessageEvent("ACTION_UPDATE_DEVICE"));
    }

    @Override
    public void onEventBus(MessageEvent messageEvent) {
        super.onEventBus(messageEvent);
        // Messages are matched by exact string; anything else falls to default and is ignored.
        switch (messageEvent.getMessage()) {
            case "action_device_upgrade_update":
                // Reloads upgrade info for the SDK device id; the results reach the needsConfirm,
                // hasNewVersion and canUpgrade observers.
                viewModel.loadUpgradeInfo(thirdDevId);
                break;
            case "ACTION_UPDATE_DEVICE":
                String deviceName = messageEvent.getTag();
                // A missing or empty tag leaves the current title unchanged.
                if(!TextUtils.isEmpty(deviceName)){
                    binding.titleView.setTitle(deviceName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 开始请求数据标记为正在请求
     */
    public void startRequest(int count){
        // Locking on the activity makes the check and set of isRequesting one step, so two count
        // callbacks cannot both bind the map.
        synchronized (this) {
            if (!isRequesting) {
                isRequesting = true;
                binding.mapView.bind(thirdDevId, device, robotType, mUiHandler, count,null);
            }
        }
    }

    public final void initDevice() {
        // These keys match the extras written by start.
        devId = getIntent().getStringExtra("dev_id");
        thirdDevId = getIntent().getStringExtra("third_dev_id");
        String deviceName = getIntent().getStringExtra("name");
        deviceModelName = getIntent().getStringExtra("device_model_name");
        robotType = getIntent().getIntExtra("robot_type", -1);
        // The device instance must exist before loadDevice and bindDevice, which both receive it.
        device = TuyaHomeSdk.newDeviceInstance(thirdDevId);
        viewModel.loadDevice(device,thirdDevId, devId);
        TuyaHomeSdk.getTransferInstance().subscribeDevice(thirdDevId);
        binding.handleView.bindDevice(devId, thirdDevId, device, robotType
                , new RobotHandleView.PanelListener() {
                    @Override
                    public void onStatusText(String text) {
                        binding.infoText.setText(text);
                        // Online state is inferred by comparing the status text with the localized
                        // online string; any other text counts as offline.
                        if (AppContext.getStringRes(R.string.str_device_status_online).equals(text)) {
                            isOnline = true;
                            binding.imageView.setImageResource(R.drawable.btn_device_on);
                        } else {
                            isOnline = false;
                        }
                    }

                    @Override
                    public void onStopRequested() {
                        // The manual operation page is launched with the map's current laser path
                        // and last path data.
                        byte[] pathLaser = binding.mapView.getPathLaserData();
                        String deviceDetailBean = AppContext.getStringRes(R.string.remote_control_operation);
                        int[] baseMap = binding.mapView.getLaserLastPath();
                        DeviceNewManualOperationActivity.launch(mContext,
                                binding.mapView,
                                deviceDetailBean,
                                thirdDevId,
                                robotType,
                                pathLaser,
                                baseMap,
                                deviceModelName);
                    }
                    @Override
                            public void onOnlineChanged(boolean online) {
                                showProgress = online;
                                binding.valueText.setText(R.string.str_device_info_pop);
                                if (online) {//在线状态
                                    binding.infoText.setTextColor(AppContext.getColorRes(R.color.content_color));
                                    binding.nameText.setTextColor(AppContext.getColorRes(R.color.content_color));
                                    binding.nameText.setVisibility(View.VISIBLE);
                                    binding.linearLayout.setVisibility(View.GONE);
                                    // Only a running countdown is cancelled; resetting to -1 lets
                                    // a later offline event start a fresh one.
                                    if (countdownRunnable != null && countdown != -1) {
                                        mUiHandler.removeCallbacks(countdownRunnable);
                                        countdown = -1;
                                    }
                                    binding.imageView.setImageResource(R.drawable.btn_device_connected);
                                } else {
                                    // 离线状态
                                    binding.infoText.setTextColor(AppContext.getColorRes(R.color.color_disable));
                                    binding.nameText.setVisibility(View.GONE);
                                    binding.imageView.setImageResource(R.drawable.btn_device_off);
                                    // Guards against posting a second countdown when offline is
                                    // reported again while one is running.
                                    if (countdown == -1) {
                                        startCountdown();
                                    }
                                    binding.linearLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onCountChanged(int count) {
                                startRequest(count);
                            }

                            @Override
                            public void onLevelChanged(int level) {
                                progress = level;
                                refreshProgress();
                            }

                            @Override
                            public void onCloseRequested() {
                                openUpgradePage();

                            }

                            @Override
                            public void onOptionSelected(String title, String key) {
                                // With no laser path data the selection is sent as a data point
                                // through the handle view; otherwise the map sends a laser pose
                                // instead.
                                if(binding.mapView.getPathLaserData() == null){
                                    binding.handleView.sendDp(title,key);
                                }else {
                                    binding.mapView.sendLaserPose();
                                }
                            }
                        });

        // MODE_ALTERNATE binds the map at once with count 0 and a loading listener, then starts
        // polling; other types wait for startRequest.
        if (robotType == PatternConstants.MODE_ALTERNATE) {
            binding.mapView.bind(thirdDevId, device, robotType, mUiHandler, 0,new RobotMapView.LoadingListener() {
                @Override
                public void onLoading(boolean loading) {
                    // The visibility change is posted onto mUiHandler instead of touching views
                    // inside the listener callback.
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loading) {
                                binding.linearLayout.setVisibility(View.VISIBLE);
                                binding.valueText.setText(R.string.get_map_loading);
                            } else {
                                binding.linearLayout.setVisibility(View.GONE);

                            }
                        }
                    });

                }
            });
            startPolling();
        } else {
            // Other robot types request the map once after 1 s; the null check skips it if
            // onDestroy has already cleared the device.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                 if (device != null) {
                     startRequest(0);
                 }
                }
            },1000);
        }
    }

    /**
     * 打开固件升级页面
     */
    public final void openUpgradePage() {
        DeviceUpgradeActivity.start(mContext, thirdDevId);
    }

    public final void observeViewModel(){
        // The title is set only for a non-null bean with a non-empty name.
        viewModel.deviceDetail.observe(this, deviceDetailBean -> {
            if(deviceDetailBean != null){
                String deviceName = deviceDetailBean.getName();
                if(!TextUtils.isEmpty(deviceName)) {
                    binding.titleView.setTitle(deviceName);
                }
            }
        });

        viewModel.needsConfirm.observe(this, needsConfirm -> {
            if (needsConfirm) {
                // The dialog reads upgradeList at the moment needsConfirm turns true.
                showUpgradeDialog(viewModel.upgradeList.getValue());
            }
        });

        viewModel.hasNewVersion.observe(this, hasNewVersion -> {
            if (hasNewVersion) {
                // Only true is forwarded; a later false does not clear the flag on the handle
                // view.
                binding.handleView.setHasNewVersion(true);
            }
        });

        viewModel.canUpgrade.observe(this, canUpgrade -> {
            if (canUpgrade) {
                openUpgradePage();
            }
        });
    }


    /**
     * 开始定时
     */
    public final void startPolling() {
        mUiHandler.post(pollRunnable);
    }

    /**
     * 刷新进度
     */
    public final void refreshProgress() {
        // While online, the level appears as text with a fixed icon; offline shows a stepped icon.
        if (showProgress) {
            binding.nameText.setText(progress + "%");
            binding.nameText.setVisibility(View.VISIBLE);
            if (isOnline) {
                binding.imageView.setImageResource(R.drawable.btn_device_on);
            } else {
                // Example: 100 selects ic_drawable_100, 95 selects ic_drawable_9, 11 selects
                // ic_drawable_1, 10 and 1 select ic_drawable_0, and 0 or below selects
                // ic_drawable.
                if (progress == 100) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_100);
                } else if (progress > 90) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_9);
                } else if (progress > 80) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_8);
                } else if (progress > 70) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_7);
                } else if (progress > 60) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_6);
                } else if (progress > 50) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_5);
                } else if (progress > 40) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_4);
                } else if (progress > 30) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_3);
                } else if (progress > 20) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_2);
                } else if (progress > 10) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_1);
                } else if (progress > 0) {
                    binding.imageView.setImageResource(R.drawable.ic_drawable_0);
                } else {
                    binding.imageView.setImageResource(R.drawable.ic_drawable);
                }
            }
        } else {
            binding.imageView.setImageResource(R.drawable.ic_drawable_nobattery);
            binding.nameText.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // Starting at 1 and posting immediately gives the 19-step count traced in
        // countdownRunnable.
        countdown = 1;
        mUiHandler.post(countdownRunnable);
    }

    /**
     * Each argument goes into an extra that initDevice reads back under the same key.
     */
    public static void start(Context context, String devId, String thirdDevId, String name, int robotType, String deviceModelName) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("dev_id", devId);
        intent.putExtra("third_dev_id", thirdDevId);
        intent.putExtra("robot_type", robotType);
        intent.putExtra("device_model_name", deviceModelName);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public final void keepScreenOn(Bundle savedInstanceState) {
        //保持屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    public final void showUpgradeDialog(List<UpgradeInfoBean> deviceUpdateInfos) {
        // The dialog is built once with its negative button hidden and reused for later prompts.
        if (confirmDialog == null) {
            confirmDialog = new NewConfimDialog(mContext);
            confirmDialog.setShowNegative(false);
        }
        // Only the first upgrade entry's description is shown as the message.
        String message = deviceUpdateInfos.get(0).getUpgradingDesc();
        String confirmText = AppContext.getStringRes(R.string.login_bottom_signup_text);
        String cancelText = AppContext.getStringRes(R.string.cancel);
        // Only a confirming answer opens the upgrade page; any other answer just closes the
        // prompt.
        confirmDialog.showDialog(message, confirmText, cancelText, confirm->{
            if(confirm){
                openUpgradePage();
            }
        });
    }
}
