/*
 * Drives the robot with a rocker while two buttons start or stop work and send it to charge, and
 * their icons follow the state the device reports. onCreate binds the layout and readIntentExtras
 * stores the intent data. setupViews then wires both buttons and the rocker and calls
 * registerDeviceListener to attach a listener. Incoming data points pass through handleDps to
 * handlePowerDp or handleStateDp depending on robotType. Those set isRunning, isGoingToCharge and
 * isCharging and then call refreshButtons. Outgoing commands are JSON objects of data points
 * published on the same device handle.
 */
package com.quatator.life.ui.device.manual_operation;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.device.ChargeModeSender;
import app.device.tuya.PatternConstants;
import app.ui.binding.RockerControlBaseBinding;
import app.util.ClickUtil;
import app.util.Logger;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.widget.RockerView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNewManualOperationActivity extends BaseActivity implements View.OnClickListener {
    public RockerControlBaseBinding binding;

    /**
     * devId, modelName, robotType and laserLastPath are filled by readIntentExtras from the extras
     * that launch writes.
     */
    public String devId;
    public String modelName;
    public int robotType;
    public int[] laserLastPath;
    /**
     * Created in readIntentExtras and replaced in registerDeviceListener. The publish methods use
     * it directly, so it must be set before any button or rocker event.
     */
    public ITuyaDevice device;
    /**
     * These flags start false and change only in the two dp handlers, from what the device
     * reports, never from what this screen sends.
     */
    public boolean isRunning;
    public boolean isGoingToCharge;
    public boolean isCharging;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isRepeatClick(view)) {
            int id = view.getId();
            if (id == R.id.imageFirst) {
                // The first button toggles: it sends stop while the device reports running, and
                // otherwise publishMode starts work.
                if (isRunning) {
                    publishStop();
                } else {
                    publishMode();
                }
            } else if (id == R.id.imageSecond) {
                // The second button sends the charge command whatever the current charging state.
                sendControlCommand();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_manual_operation);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_manual_operation);
        readIntentExtras();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in registerDeviceListener before destroying the handle.
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
    }

    public final void sendControlCommand() {
        // ChargeModeSender builds the charge command from robotType. Both callbacks are empty, so
        // the buttons change only when the device later reports new state.
        ChargeModeSender.sendChargeMode(robotType, device, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Parses a data-point object such as {"1":true,"5":"charging"} and hands each key and value to
     * the handler for robotType. Robot types other than MODE_NORMAL and MODE_ALTERNATE ignore
     * every key. Malformed JSON is printed by printStackTrace and updates nothing.
     */
    public final void handleDps(String dps) {
        try {
            JSONObject jsonObject = new JSONObject(dps);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                Object value = jsonObject.get(key);
                if (robotType == PatternConstants.MODE_NORMAL) {
                    handleStateDp(key, value);
                } else if (robotType == PatternConstants.MODE_ALTERNATE) {
                    handlePowerDp(key, value);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Handler for MODE_ALTERNATE: key "1" carries the running flag and key "5" a status string,
     * and other keys are ignored. A non-Boolean value under "1" throws ClassCastException.
     */
    public final void handlePowerDp(String key, Object value) {
        switch (key) {
            case "1":
                isRunning = (Boolean) value;
                refreshButtons();
                break;
            case "5":
                // "goto_charge" and "charging" each set one flag and clear the other, and any
                // other status clears both, so both flags are never true at once.
                if ("goto_charge".equals(value)) {
                    isGoingToCharge = true;
                    isCharging = false;
                } else if ("charging".equals(value)) {
                    isGoingToCharge = false;
                    isCharging = true;
                } else {
                    isGoingToCharge = false;
                    isCharging = false;
                }
                refreshButtons();
                break;
        }
    }

    /**
     * Handler for MODE_NORMAL: running comes under key "2" and the status under "5" as the strings
     * "4" or "5". For example, {"5":"5"} sets isCharging and clears isGoingToCharge.
     */
    public final void handleStateDp(String key, Object value) {
        switch (key) {
            case "2":
                isRunning = (Boolean) value;
                refreshButtons();
                break;
            case "5":
                if ("4".equals(value)) {
                    isGoingToCharge = true;
                    isCharging = false;
                } else if ("5".equals(value)) {
                    isGoingToCharge = false;
                    isCharging = true;
                } else {
                    isGoingToCharge = false;
                    isCharging = false;
                }
                refreshButtons();
                break;
        }
    }

    /**
     * The direction goes under key "12" for MODE_ALTERNATE and "4" otherwise. For example, a left
     * turn on a MODE_ALTERNATE robot sends {"12":"turn_left"}.
     */
    public final void publishDirection(String direction) {
        com.alibaba.fastjson.JSONObject dp = new com.alibaba.fastjson.JSONObject();
        if (robotType == PatternConstants.MODE_ALTERNATE) {
            dp.put("12", direction);
        } else {
            dp.put("4", direction);
        }
        Logger.logDebug(TAG, "direction--" + direction);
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

    /**
     * Sends the hex frame from computeLaserPose as a string under key "15", whatever the
     * robotType.
     */
    public final void publishLaserPose(String pose) {
        com.alibaba.fastjson.JSONObject dp = new com.alibaba.fastjson.JSONObject();
        dp.put("15", pose);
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


    /**
     * Writes false to the running key, "2" for MODE_NORMAL and "1" for the rest. These are the
     * same keys the two handlers read isRunning from.
     */
    public final void publishStop() {
        com.alibaba.fastjson.JSONObject dp = new com.alibaba.fastjson.JSONObject();
        if (robotType == PatternConstants.MODE_NORMAL) {
            dp.put("2", false);
        } else {
            dp.put("1", false);
        }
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

    /**
     * Encodes the last laser point as a hex frame and hands it to publishLaserPose. publishMode
     * calls it when the intent supplied a point.
     */
    public final void computeLaserPose() {
        // Only a point of exactly two coordinates is encoded. Null or any other length sends nothing.
        if (laserLastPath != null && laserLastPath.length == 2) {
            Logger.logDebug(TAG, "dealLaserPoseData:--x:" + laserLastPath[0] + "--y:" + laserLastPath[1]);
            int x = laserLastPath[0];
            int y = laserLastPath[1];
            // Each coordinate becomes a big-endian 16-bit pair. For example, x = 5 gives 00 05 and
            // x = 300 gives 01 2C.
            byte[] xBuffer = new byte[2];
            byte[] yBuffer = new byte[2];
            // x
            xBuffer[1] = (byte) (x & 0xff);
            xBuffer[0] = (byte) ((x >> 8) & 0xff);
            // y
            yBuffer[1] = (byte) (y & 0xff);
            yBuffer[0] = (byte) ((y >> 8) & 0xff);
            // 计算校验值
            int sum = Integer.parseInt("16", 16) + x + y;
            // The checksum is the low byte of 0x16 + x + y. For example, x = 5 and y = 3 give 0x1E.
            byte[] end = {(byte) (sum & 0xff)};
            // The frame is AA, 0005, 16, x, y and the checksum. With x = 5 and y = 3 it reads
            // AA000516000500031e, and the tail is lowercase because bytesToHex emits lowercase
            // digits. Coordinates above 0xFFFF keep only their low 16 bits in the frame.
            String data = "AA" + "0005" + "16" + bytesToHex(xBuffer) + bytesToHex(yBuffer) + bytesToHex(end);
            Logger.logDebug(TAG, "dealLaserPoseData:" + data);
            publishLaserPose(data);
        }
    }

    public final void publishMode() {
        com.alibaba.fastjson.JSONObject dp = new com.alibaba.fastjson.JSONObject();
        // MODE_NORMAL starts with "spiral" under key "3". Other types with no laser point send
        // "smart" under "4" together with true under "1". With a point, the pose frame goes out
        // through computeLaserPose, and this object gets no entries before it is published.
        if (robotType == PatternConstants.MODE_NORMAL) {
            dp.put("3", "spiral");
        } else {
            if (laserLastPath==null){
                dp.put("4", "smart");
                dp.put("1", true);
            }else {
                computeLaserPose();
            }
        }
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

    /**
     * Masks each byte to 0..255 so negative bytes are not sign-extended, then writes it as two
     * lowercase hex digits. For example, {0x01, 0x2C} gives "012c".
     */
    public String bytesToHex(byte[] bytes) {
        String strHex;
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++) {
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex); // 每个字节由两个字符表示，位数不够，高位补0
        }
        return sb.toString().trim();
    }


    public final void readIntentExtras() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("dev_id");
        modelName = intent.getStringExtra("device_model_name");
        // A missing robot_type falls back to MODE_NORMAL, which selects handleStateDp and the
        // MODE_NORMAL keys.
        robotType = intent.getIntExtra("robot_type", PatternConstants.MODE_NORMAL);
        byte[] laserPath = intent.getByteArrayExtra("laser_path");
        // computeLaserPose uses this only when it holds exactly two coordinates.
        laserLastPath = intent.getIntArrayExtra("laser_last_path");

        if (this.device == null) {
            this.device = TuyaHomeSdk.newDeviceInstance(this.devId);
        }
    }

    public final void registerDeviceListener() {
        // Replaces the handle made in readIntentExtras with a new instance and registers on it.
        // The publish methods and onDestroy use this instance from then on.
        this.device = TuyaHomeSdk.newDeviceInstance(this.devId);
        this.device.registerDevListener(new IDevListener() {
            @Override
            public void onDevInfoUpdate(String s) {
                Logger.logDebug(TAG, "onDevInfoUpdate" + "--" + s);
            }

            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Logger.logDebug(TAG, "onDpUpdate" + "--" + devId + "--" + dpStr);
                // Only data-point updates change the screen, and the other callbacks just log.
                handleDps(dpStr);
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {
                Logger.logDebug(TAG, "onNetworkStatusChanged" + "--" + s + "--" + b);
            }

            @Override
            public void onRemoved(String s) {
                Logger.logDebug(TAG, "onRemoved" + "--" + s);
            }

            @Override
            public void onStatusChanged(String s, boolean b) {
                Logger.logDebug(TAG, "onStatusChanged" + "--" + s + "--" + b);
            }
        });
    }

    public final void setupViews() {
        binding.imageFirst.setOnClickListener(this);
        binding.imageSecond.setOnClickListener(this);
        binding.rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);

        binding.rockerView.setOnDirectionListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnDirectionListener() {
            @Override
            public void onDirection(RockerView.Direction direction) {
                Logger.logDebug("ManualOperat", direction.name());
                String com = "";
                if (direction == RockerView.Direction.DIRECTION_UP) {
                    // Besides MODE_ALTERNATE, a device whose model name is "U180" also gets
                    // "forward", while the rest get "foward".
                    com = robotType == PatternConstants.MODE_ALTERNATE || "U180".equals(modelName) ? "forward" : "foward";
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
                // Releasing the rocker sends "stop" under the same key as the direction commands.
                publishDirection("stop");
            }
        });
        registerDeviceListener();
    }

    /**
     * Rebuilds both buttons from the flags. The first shows stop while running and the start icon
     * otherwise. The second checks isCharging before isGoingToCharge, so charging wins if both
     * were set.
     */
    public final void refreshButtons() {
        if (isRunning) {
            // 运行时
            binding.imageFirst.setImageResource(R.drawable.vt_ic_manual_stop);
            binding.labelFirst.setText(R.string.v2_manual_stop);
        } else {
            // 未运行时
            binding.imageFirst.setImageResource(R.drawable.vt_ic_manual_operation);
            binding.labelFirst.setText(R.string.title_se);
        }

        if (isCharging) {
            // 充电时
            binding.imageSecond.setImageResource(R.drawable.vt_ic_rocker_control_charging);
            binding.labelSecond.setText(R.string.v2_charging);
        } else if (isGoingToCharge) {
            // 回充时
            binding.imageSecond.setImageResource(R.drawable.vt_ic_rocker_control_charging);
            binding.labelSecond.setText(R.string.v2_go_charge);
        } else {
            // 其他
            binding.imageSecond.setImageResource(R.drawable.vt_ic_rocker_control_go_charge);
            binding.labelSecond.setText(R.string.v2_title_soure);
        }
    }

    /**
     * Starts this screen with a shared-element transition from anchor. The extra keys written here
     * must match the ones readIntentExtras reads, and a null lastPoint makes publishMode send the
     * smart-mode start.
     */
    public static void launch(Activity activity, View anchor, String transitionName, String devId, int robotType, byte[] path, int[] lastPoint, String deviceModelName) {
        Intent intent = new Intent(activity, DeviceNewManualOperationActivity.class);
        intent.putExtra("dev_id", devId);
        intent.putExtra("robot_type", robotType);
        intent.putExtra("laser_path", path);
        intent.putExtra("laser_last_path", lastPoint);
        intent.putExtra("device_model_name", deviceModelName);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, anchor, transitionName);
        activity.startActivity(intent, optionsCompat.toBundle());
    }
}
