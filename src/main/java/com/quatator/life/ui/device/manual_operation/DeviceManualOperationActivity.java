/*
 * Lets the user drive a robot by hand with an on-screen rocker while its map or travelled path is
 * drawn in landscape. onCreate binds the layout, then readIntentExtras feeds the map view from the
 * launching intent. setupRocker then makes the bars transparent, turns the screen to landscape and
 * wires the rocker. Each rocker direction, and a "stop" when the rocker is released, goes through
 * publishDirection, which creates the device handle on first use and sends the command as a data
 * point. onDestroy releases that handle and the map view.
 */
package com.quatator.life.ui.device.manual_operation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import app.device.tuya.PatternConstants;
import app.ui.binding.ControlPanelBinding;
import app.util.ClickUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.PointBean;
import com.quatator.life.widget.RobotMapView;
import com.quatator.life.widget.RockerView;

import java.util.List;

public class DeviceManualOperationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before readIntentExtras and setupRocker, and both of them reach into
     * its views.
     */
    public ControlPanelBinding binding;

    public String devId;
    public int robotType;
    public List<PointBean> gyroscopePath;
    /**
     * Raw map and path bytes taken from the intent and handed unchanged to the map view.
     */
    public byte[] laserMap, laserPath;
    /**
     * Created on the first publishDirection call, so it stays null if the rocker is never moved.
     */
    public ITuyaDevice device;

    @Override
    public void finish() {
        super.finish();
        // Puts the orientation back to portrait on leaving, undoing the landscape set in
        // setupRocker.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("dev_id");
        robotType = intent.getIntExtra("robot_type", PatternConstants.MODE_NORMAL);
        // The gyroscope path arrives as a Serializable, and the unchecked cast assumes the sender
        // put in a List of PointBean.
        gyroscopePath = (List<PointBean>) intent.getSerializableExtra("gyroscope_path");
        laserPath = intent.getByteArrayExtra("laser_path");
        laserMap = intent.getByteArrayExtra("laser_map");
        // The gyroscope path is drawn only for MODE_NORMAL with a path present. A MODE_NORMAL
        // robot without one falls through to the laser branch, where the map and the path are each
        // drawn only if supplied.
        if (robotType == PatternConstants.MODE_NORMAL && gyroscopePath != null) {
            binding.robotMap.setPathPoints(gyroscopePath);
        } else {
            if (laserMap != null) {
                binding.robotMap.onMapData(laserMap);
            }
            if (laserPath != null) {
                binding.robotMap.onPathData(laserPath);
            }
        }
    }

    public final void setupRocker() {
        ImmersionBar statusBarHelper = ImmersionBar.with(mContext);
        statusBarHelper.transparentBar();
        statusBarHelper.init();

        binding.controlButton.setOnClickListener(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        binding.rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);

        binding.rocker.setOnDirectionListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnDirectionListener() {
            @Override
            public void onDirection(RockerView.Direction direction) {
                Logger.logDebug("ManualOperat", direction.name());
                // Stays empty for any direction outside the four handled ones, and the isEmpty
                // check below then sends nothing.
                String com = "";
                if (direction == RockerView.Direction.DIRECTION_UP) {
                    // MODE_ALTERNATE robots take "forward" (as on the new rocker screen), others "foward".
                    com = robotType == PatternConstants.MODE_ALTERNATE ? "forward" : "foward";
                } else if (direction == RockerView.Direction.DIRECTION_DOWN) {
                    com = "backward";
                } else if (direction == RockerView.Direction.DIRECTION_LEFT) {
                    com = "turn_left";
                } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {
                    com = "turn_right";
                }
                if (!TextUtils.isEmpty(com))
                    publishDirection(com);
            }

            @Override
            public void onStart() {
                Logger.logDebug("ManualOperat", "onStart");
            }

            @Override
            public void onFinish() {
                Logger.logDebug("ManualOperat", "onFinish");
                // Releasing the rocker sends "stop", so the robot halts after whatever direction
                // was last sent.
                publishDirection("stop");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only clicks for which ClickUtil.isRepeatClick returns true go on, and any other click
        // returns at once.
        if (!ClickUtil.isRepeatClick(v)) {
            return;
        }
        if (v.getId() == R.id.control) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manual_operation);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_manual_operation);
        readIntentExtras();
        setupRocker();
    }

    public final void publishDirection(String direction) {
        if (device == null) {
            // Built from the devId stored by readIntentExtras, which onCreate runs before any
            // rocker event can arrive.
            device = TuyaHomeSdk.newDeviceInstance(devId);
        }
        JSONObject dp = new JSONObject();
        // MODE_ALTERNATE robots take the command under key "12" and every other type under "4".
        // For example, moving down on a MODE_NORMAL robot sends {"4":"backward"}.
        if (robotType == PatternConstants.MODE_ALTERNATE) {
            dp.put("12", direction);
        } else {
            dp.put("4", direction);
        }
        Logger.logDebug(TAG, "direction--" + direction);
        // Both callbacks only log, so a failed command is neither retried nor shown to the user.
        device.publishDps(dp.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Logger.logDebug(TAG, "onError" + code + "--" + error);
            }

            @Override
            public void onSuccess() {
                Logger.logDebug(TAG, "onSuccess");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // device is still null if no direction was ever sent, so it is released only when it was
        // created.
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
        RobotMapView robotMap = binding.robotMap;
        if (robotMap != null) {
            robotMap.release();
        }
    }
}
