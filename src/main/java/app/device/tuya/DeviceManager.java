/*
 * Wraps Tuya Home SDK calls for device pairing, renaming, removal, timers, OTA checks and sweeper
 * cloud config in static methods. Each method turns SDK callbacks into a small app-level callback
 * interface, and on errors usually forwards only the message string while dropping the code.
 * startActivator takes a pairing token of the kind getActivatorToken2 delivers. The timer methods
 * use the same "tuya" task name and device timer type, so they all act on one set of timers. No
 * state is shared apart from the log tag.
 */
package app.device.tuya;

import android.util.Log;

import app.util.AppContext;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKit;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {

    public static String TAG = "DeviceManager";

    /**
     * Receives pairing progress: first the activator object once it has started, then the step,
     * error and success events relayed from the SDK listener.
     */
    public interface ActivatorCallback {
        void onActivatorCreated(ITuyaActivator activator);
        void onSuccess(DeviceBean deviceBean);
        void onError(String msg);
        void onStep(String step, Object data);
    }

    public static void startActivator(String token, String ssid, String pwd, ActivatorModelEnum mode, long homeId, ActivatorCallback callback) {
        Log.i(TAG, "token--" + token + "--homeId-" + homeId + "--" + ssid);
        // The builder's context is the current activity from AppContext, and the timeout value 90
        // and the relaying listener are fixed here. Error events pass on only the message and drop
        // the code.
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(AppContext.getCurrentActivity())
                .setPassword(pwd)
                .setActivatorModel(mode)
                .setTimeOut(90)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onStep(String step, Object data) {
                        Log.i(TAG, "onStep" + step + " --> " + data);
                        callback.onStep(step, data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.i(TAG, "onError--" + errorCode + "--" + errorMsg);
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        Log.i(TAG, "Activate success");
                        callback.onSuccess(devResp);
                    }
                });

        ITuyaActivator activator;
        // TY_AP mode gets a single activator, and every other mode gets a multi activator built
        // from the same builder.
        if (mode == ActivatorModelEnum.TY_AP) {
            activator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);
        } else {
            activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
        }

        // The activator is started before it reaches onActivatorCreated, so the caller receives
        // one that is already running and decides whether to keep it.
        activator.start();
        callback.onActivatorCreated(activator);
    }

    public interface RenameCallback {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * Creates a fresh device handle on each call and forwards the rename result, passing only the
     * message on failure.
     */
    public static void renameDevice2(String deviceId, String newName, RenameCallback callback) {
        TuyaHomeSdk.newDeviceInstance(deviceId)
                .renameDevice(newName, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                    @Override
                    public void onError(String c, String msg) {
                        callback.onError(msg);
                    }
                });
    }

    public interface ActivatorTokenCallback {
        void onSuccess(String token);
        void onError(String msg);
    }

    /**
     * Fetches a pairing token for the home for use with startActivator; on failure only the second
     * SDK string, the message, is passed on.
     */
    public static void getActivatorToken2(long homeId, ActivatorTokenCallback callback) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "token--" + s);
                callback.onSuccess(s);
            }
            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "onFailure--" + s + "--" + s1);
                callback.onError(s1);
            }
        });
    }

    public interface TimerListCallback {
        void onSuccess(ArrayList<Timer> timers);
        void onError(String code, String msg);
    }

    /**
     * Lists timers under the task name "tuya", the same name addTimer2 and updateTimer2 use, so
     * timers created through those methods appear here. The raw result is logged as JSON before
     * its list is passed on.
     */
    public static void getTimerList2(String deviceId, TimerListCallback callback) {
        TuyaHomeSdk.getTimerInstance().getTimerList("tuya", deviceId, TimerDeviceTypeEnum.DEVICE, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                Logger.logDebug(TAG, "onSuccess:" + JSON.toJSONString(result));
                ArrayList<Timer> timerList2 = result.getTimerList();
                callback.onSuccess(timerList2);
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public interface RemoveCallback {
        void onSuccess();
        void onError(String msg);
    }
    public static void removeDevice2(String deviceId, RemoveCallback callback) {
        TuyaHomeSdk.newDeviceInstance(deviceId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(msg);
            }
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public interface CloudConfigCallback {
        void onSuccess(String maxMapCount);
        void onError(String msg);
    }

    /**
     * Tries to load the sweeper cloud config for the product key. If that fails, it asks the SDK
     * to update the config with the same key and reports the outcome of that second attempt. The
     * caller therefore sees either a success string or only the update's error.
     */
    public static void initCloudConfig(ITuyaSweeperKit tuyaSweeperKit,
                                       String prodKey, CloudConfigCallback callback) {
        tuyaSweeperKit.initCloudConfig(prodKey, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String s) {
                callback.onSuccess(s);
            }
            @Override
            public void onConfigError(String s, String s1) {
                //初始化失败时更新云端配置
                tuyaSweeperKit.updateCloudConfig(prodKey, new ITuyaCloudConfigCallback() {
                    @Override
                    public void onConfigError(String s, String s1) {
                        callback.onError(s1);
                    }
                    @Override
                    public void onConfigSuccess(String s) {
                        callback.onSuccess(s);
                    }
                });
            }
        });
    }

    /**
     * Returns whatever the SDK data instance holds for the id, synchronously and without a
     * callback.
     */
    public static DeviceBean getDeviceBean2(String deviceId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
    }

    public interface UpgradeCallback {
        void onUpgradeChecked(List<UpgradeInfoBean> upgradedList, boolean isOta,
                              boolean hasUpgrading, boolean forceUpgrade,
                              List<UpgradeInfoBean> waitForExeList);
        void onError(String msg);
    }
    /**
     * Queries OTA info and sums it up in one pass, then calls back with the full list, three flags
     * and the subset of entries with status 1.
     */
    public static void checkUpgrade(String devId, UpgradeCallback callback) {
        TuyaHomeSdk.newOTAInstance(devId)
                .getOtaInfo(new IGetOtaInfoCallback() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoList) {
                        List<UpgradeInfoBean> waitForExeList = new ArrayList<>(); //可以升级的硬件的集合
                        boolean isOta = false;
                        boolean hasUpgreading = false;
                        boolean forceUpgrade = false;

                        // Status 1 entries are collected and set isOta, and among them upgrade
                        // type 2 also sets forceUpgrade. Status 2 sets hasUpgreading, and other
                        // statuses stay only in the full list. For example statuses [1 with type
                        // 2, 2, 0] give one waiting entry and all three flags true.
                        for (int i = 0; i < upgradeInfoList.size(); i++) {
                            UpgradeInfoBean upgradeInfoBean = upgradeInfoList.get(i);
                            int status = upgradeInfoBean.getUpgradeStatus();
                            if (status == 1) {
                                waitForExeList.add(upgradeInfoBean);
                                isOta = true;
                                if (upgradeInfoBean.getUpgradeType() == 2) {
                                    forceUpgrade = true;
                                }
                            } else if (status == 2) {
                                hasUpgreading = true;
                            }
                        }

                        // The callback runs before the log line, so an exception thrown from the
                        // callback skips the log.
                        callback.onUpgradeChecked(upgradeInfoList, isOta, hasUpgreading, forceUpgrade, waitForExeList);
                        Logger.logDebug(TAG, "upgraged:" + JSON.toJSONString(upgradeInfoList));
                    }
                    @Override
                    public void onFailure(String code, String error) {
                        callback.onError(error);
                        Logger.logDebug(TAG, "checkDeviceUpgrade-error:" + error);
                    }
                });
    }

    public interface AddTimerCallback { void onSuccess(); void onError(String msg); }
    /**
     * Creates an enabled timer (status 1) with app push on, under the "tuya" task name; actions
     * and loops are passed on as the given strings.
     */
    public static void addTimer2(String deviceId, String actions, String loops, AddTimerCallback callback) {
        TuyaTimerBuilder tuyaTimerBuilder = new TuyaTimerBuilder.Builder()
                .taskName("tuya").devId(deviceId).deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions).loops(loops).status(1)
                .appPush(true).build();
        TuyaHomeSdk.getTimerInstance().addTimer(tuyaTimerBuilder, new IResultCallback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(msg);
            }
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public interface TimerCallback { void onSuccess(); void onError(String msg); }
    /**
     * Rebuilds the whole timer from the supplied fields, so actions, loops and status are all sent
     * again. timerId must be a decimal long string, or Long.parseLong throws NumberFormatException
     * before any SDK call.
     */
    public static void updateTimer2(String deviceId, String timerId, int status, String actions, String loops, TimerCallback callback) {
        TuyaTimerBuilder tuyaTimerBuilder2 = new TuyaTimerBuilder.Builder()
                .taskName("tuya").devId(deviceId).deviceType(TimerDeviceTypeEnum.DEVICE).actions(actions)
                .loops(loops).timerId(Long.parseLong(timerId)).status(status).appPush(true).build();
        TuyaHomeSdk.getTimerInstance().updateTimer(tuyaTimerBuilder2, new IResultCallback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(msg);
            }
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public static void updateTimerStatus2(String deviceId, int status, List<String> timerIds, TimerCallback callback) {
        // Status 1 opens the timers and any other value closes them, so 0 and 2 both close.
        TimerUpdateEnum timerUpdateEnum2 = status == 1 ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE;
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(deviceId, TimerDeviceTypeEnum.DEVICE,
                timerIds, timerUpdateEnum2, new IResultCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        callback.onError(msg);
                    }
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                });
    }

    public interface DeleteTimerCallback { void onSuccess(); void onError(String msg); }

    /**
     * Deletion goes through updateTimerStatus with DELETE, covering every id in the list in one
     * call, and like the other timer calls it reports only the message on error.
     */
    public static void deleteTimer(String deviceId, List<String> timerIds, DeleteTimerCallback callback) {
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(deviceId, TimerDeviceTypeEnum.DEVICE,
                timerIds, TimerUpdateEnum.DELETE, new IResultCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        callback.onError(msg);
                    }
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                });
    }
}
