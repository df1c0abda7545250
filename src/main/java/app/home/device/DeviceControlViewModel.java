/*
 * Holds the state of one controlled device as LiveData and sends its commands. initDevice stores
 * the device id, mode and home device id, and subscribes through the Tuya SDK. It then applies the
 * cached data points and registers a listener whose updates flow through dispatchDps into
 * handleModeDp or handleChargeDp, which set the switch, level and status flags. unregisterListener
 * undoes the subscription. deviceMode picks the data-point keys for both reading and commands, so
 * it must be set before these run. Separate REST calls load the homes and their devices, create a
 * default home when none exist, and remove a device. The timer list is reduced to the nearest
 * upcoming run for display.
 */
package app.home.device;

import com.quatator.life.R;
import androidx.lifecycle.MutableLiveData;

import android.text.TextUtils;
import android.widget.Toast;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import app.device.DateFormatter;
import app.device.HomeDeviceHelper;
import app.device.tuya.DeviceCommands;
import app.device.tuya.DeviceManager;
import app.device.tuya.HomeManager;
import app.device.tuya.PatternConstants;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.bean.HomeDetailBean;
import com.quatator.life.bean.HomeDeviceInfoBean;
import com.quatator.life.bean.HomeDeviceListBean;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.bean.HomeListBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * togglePower and returnCharge need onlineLiveData to be true and tuyaDevice to be set; otherwise
 * they only show a toast.
 */
public class DeviceControlViewModel extends BaseViewModel {

    /**
     * Null until initDevice runs and again after unregisterListener. queryDpList uses it without a
     * check and is only called from initDevice after it is set.
     */
    public ITuyaDevice tuyaDevice;
    public String deviceId;
    public String homeDeviceId;
    /**
     * Compared with PatternConstants.MODE_NORMAL and MODE_ALTERNATE; a value equal to neither
     * makes dispatchDps and applyDps ignore every data point.
     */
    public int deviceMode;

    //设备信息
    public MutableLiveData<List<HomeDeviceInfoBean>> deviceListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<HomeInfoBean>> homeListLiveData = new MutableLiveData<>();
    //清扫程度
    public MutableLiveData<Integer> levelLiveData = new MutableLiveData<>();
    /**
     * Gate for every command, where null counts as offline. Set from the cached DeviceBean in
     * initDevice, then by the listener's status and removal callbacks.
     */
    public MutableLiveData<Boolean> onlineLiveData = new MutableLiveData<>();
    //最近的定时
    public MutableLiveData<String> timingTextLiveData = new MutableLiveData<>();
    //电源状态
    public MutableLiveData<Boolean> powerLiveData = new MutableLiveData<>();
    //开关状态
    public MutableLiveData<Boolean> switchState = new MutableLiveData<>();
    //是否正在回充
    public MutableLiveData<Boolean> chargingLiveData = new MutableLiveData<>();
    //设备是否有升级提示
    public MutableLiveData<Boolean> hasUpgradeLiveData = new MutableLiveData<>();
    //是否需要强制升级
    public MutableLiveData<Boolean> forceUpgradeLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> standbyLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> sleepLiveData = new MutableLiveData<>();
    //可升级的固件
    public MutableLiveData<List<UpgradeInfoBean>> upgradeInfoLiveData = new MutableLiveData<>();

    /**
     * Working state of showNearestTimer: the chosen timer and how far away its next run is, in
     * days, hours and minutes. compareNearestTimer reads and rewrites these and relies on
     * showNearestTimer resetting them first.
     */
    public Timer nearestTimer;
    public int diffDay, diffHour, diffMin;


    /**
     * 创建默认家
     */
    public final void createDefaultHome() {
        // The home is created through HomeManager first, and only then registered on the server
        // through createHome with the two returned ids. On error nothing is posted, so
        // homeListLiveData keeps its previous value.
        HomeManager.createHome2(AppContext.getStringRes(R.string.home_1), 0, 0, "", new ArrayList<>(), new HomeManager.HomeCreateCallback() {
            @Override
            public void onSuccess(long three_id_home, long three_id_user) {
                createHome(three_id_home, three_id_user);
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    public void togglePower() {
        Boolean isOnline = onlineLiveData.getValue();
        if (isOnline == null || !isOnline) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.online_first), Toast.LENGTH_SHORT).show();
            return;
        }

        if (tuyaDevice == null) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.add_device), Toast.LENGTH_SHORT).show();
            return;
        }

        // The current switch state is only read here. switchState changes when the device reports
        // its DP back through dispatchDps, so the UI follows the device rather than this call.
        Boolean power = switchState.getValue();
        if (power == null) {
            power = false;
        }

        Boolean isCharging = chargingLiveData.getValue();
        // While returning to charge, the switch is treated as off and the charging flag is
        // cleared, so the command turns the device on. For example, charging with switch true in
        // MODE_NORMAL publishes {"2":true}.
        if (isCharging != null && isCharging) {
            chargingLiveData.setValue(false);
            power = false;
        }

        com.alibaba.fastjson.JSONObject order = new com.alibaba.fastjson.JSONObject();
        // The power DP key matches the one the handlers read: "1" in MODE_ALTERNATE
        // (handleChargeDp), and "2" in other modes, which handleModeDp reads for MODE_NORMAL.
        if (deviceMode == PatternConstants.MODE_ALTERNATE) {
            order.put("1", !power);
            // Only when switching on in MODE_ALTERNATE does DeviceCommands.requestBothDps run, and it
            // runs before the DP is published.
            if (!power) DeviceCommands.requestBothDps(tuyaDevice);
        } else {
            order.put("2", !power);
        }
        Logger.logDebug("IndexViewModel", "power--" + power);
        // Failures are only logged. On success, HomeDeviceHelper records the work time for
        // homeDeviceId.
        tuyaDevice.publishDps(order.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Logger.logDebug("IndexViewModel", "onError" + code + "--" + error);
            }

            @Override
            public void onSuccess() {
                Logger.logDebug("IndexViewModel", "onSuccess");
                HomeDeviceHelper.updateWorkTime(homeDeviceId);
            }
        });
    }

    /**
     * 查询设备状态
     */
    public final void queryDpList() {
        // Requests DP "5", the status key in both handlers. Both callback methods here are empty,
        // so any reported value reaches the LiveData only through the listener's onDpUpdate.
        List<String> list = new ArrayList<>();
        if (deviceMode == PatternConstants.MODE_ALTERNATE) {
            list.add("5");
        } else {
            list.add("5");
        }
        tuyaDevice.getDpList(list, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * 注销dp监听
     */
    public void unregisterListener() {
        // Undoes initDevice by dropping the transfer subscription and the listener. It then nulls
        // tuyaDevice so that later commands show the add-device toast instead of publishing.
        // deviceId itself is kept.
        Logger.logDebug("IndexViewModel", "initDeviceListener:unRegisterListener" + deviceId);
        if (deviceId != null) {
            TuyaHomeSdk.getTransferInstance().unSubscribeDevice(deviceId);
        }

        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
            tuyaDevice = null;
        }
    }

    /**
     * 获取关联的设备列表
     */
    public void loadHomeDevices() {
        String homeId = AppPrefs.getInstance().getCurrentHomeId();

        // With no current home, the device list becomes null and no request is sent.
        if (TextUtils.isEmpty(homeId)) {
            deviceListLiveData.setValue(null);
            return;
        }

        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.DEVICE_LIST_URL);
        builder.addParam("home_id", homeId);
        builder.successCallback(new TypedCallback<HomeDeviceListBean>() {
            @Override
            public void onSuccess(HomeDeviceListBean response) {
                List<HomeDeviceInfoBean> devices = response.getData();
                deviceListLiveData.setValue(devices);
            }
        });
        // A failed request only clears loadingState; deviceListLiveData keeps its last value.
        builder.failureCallback((code, msg) -> loadingState.setValue(false));
        builder.build().post();
    }

    /**
     * 设备返回充电桩充电，
     * 用户可主动取消回充
     */
    public void returnCharge() {
        Boolean isOnline = onlineLiveData.getValue();
        if (isOnline == null || !isOnline) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.online_first), Toast.LENGTH_SHORT).show();
            return;
        }

        if (tuyaDevice == null) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.add_device), Toast.LENGTH_SHORT).show();
            return;
        }

        // The return-to-charge DP is "3" in both modes, but its value type differs: a boolean in
        // MODE_ALTERNATE and the string "chargego" in MODE_NORMAL.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if (deviceMode == PatternConstants.MODE_ALTERNATE) {
            jsonObject.put("3", true);
        } else if (deviceMode == PatternConstants.MODE_NORMAL) {
            jsonObject.put("3", "chargego");
        }

        tuyaDevice.publishDps(jsonObject.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Logger.logDebug("IndexViewModel", "returnCharge--onError" + code + "--" + error);
            }

            @Override
            public void onSuccess() {
                Logger.logDebug("IndexViewModel", "returnCharge--onSuccess");
                // chargingLiveData is set as soon as the publish succeeds, before any status DP
                // arrives. A later status report through applyStatus or applyStatusFromString
                // overwrites it.
                chargingLiveData.setValue(true);
                HomeDeviceHelper.updateWorkTime(homeDeviceId);
            }
        });

    }

    /**
     * 初始化数据
     */
    public void resetState() {
        // Sets the per-device display flags to their offline defaults. sleepLiveData, the device
        // and home lists, the upgrade list and the nearest-timer fields keep their values.
        levelLiveData.setValue(0);
        onlineLiveData.setValue(false);
        timingTextLiveData.setValue("");
        powerLiveData.setValue(false);
        switchState.setValue(false);
        chargingLiveData.setValue(false);
        hasUpgradeLiveData.setValue(false);
        forceUpgradeLiveData.setValue(false);
        standbyLiveData.setValue(false);
    }

    /**
     * 获取家列表
     *
     * @param isRefresh 是否刷新
     */
    public void loadHomes(boolean isRefresh) {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.HOME_LIST_URL);
        builder.successCallback(new TypedCallback<HomeListBean>() {
            @Override
            public void onSuccess(HomeListBean response) {
                List<HomeInfoBean> homes = response.getData();
                // An empty home list clears the stored current home ids, using -1 as the
                // third-party id, and starts createDefaultHome, whose chain ends in createHome
                // publishing the new home. homeListLiveData is not set in this branch.
                if (homes.size() == 0) {
                    AppPrefs.getInstance().setCurrentHomeId("");
                    AppPrefs.getInstance().setCurrentThirdHomeId(-1L);
                    createDefaultHome();//创建默认的家--从涂鸦云
                } else {
                    homeListLiveData.setValue(homes);
                }
            }
        });
        builder.failureCallback((code, msg) -> loadingState.setValue(false));
        builder.build().post();
    }

    /**
     * 检测是否有新版本
     *
     * @param deviceId 设备id
     */
    public void loadUpgradeInfo(String deviceId) {

        // isBoot is ignored, and hasFirm drives the upgrade hint. Errors are shown as a toast and
        // leave the three upgrade LiveData values unchanged.
        DeviceManager.checkUpgrade(deviceId, new DeviceManager.UpgradeCallback() {
            @Override
            public void onUpgradeChecked(List<UpgradeInfoBean> upgradeList, boolean isBoot, boolean hasFirm, boolean forceUpgrade, List<UpgradeInfoBean> upgradeInfos) {
                Logger.logDebug("rxhttp", "获取成功：" + JSON.toJSONString(upgradeList));
                // Only upgradeInfos is passed on for display; upgradeList is only logged. It is set
                // before forceUpgrade, whose observer reads it.
                hasUpgradeLiveData.setValue(hasFirm);
                upgradeInfoLiveData.setValue(upgradeInfos);
                forceUpgradeLiveData.setValue(forceUpgrade);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取设备定时
     *
     * @param devId 设备id
     */
    public void loadTimers(String devId) {
        DeviceManager.getTimerList2(devId, new DeviceManager.TimerListCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                Logger.logDebug("IndexViewModel", "TimingTask:onError:" + errorMsg);
            }

            @Override
            public void onSuccess(ArrayList<Timer> timers) {
                // A null or empty list shows the "nothing" text directly. Failures are only
                // logged, so the last timing text stays.
                if (null != timers && timers.size() > 0) {
                    showNearestTimer(timers);
                } else {
                    timingTextLiveData.setValue(AppContext.getStringRes(R.string.nothing));
                    Logger.logDebug("IndexViewModel", "TimingTask:onSuccess:null");
                }
            }
        });
    }


    /**
     * 处理dp点
     *
     * @param dps 从Topo获取到的dp点
     */
    public final void dispatchDps(String dps) {
        // Parses the DP report as a JSON object and routes each key to the handler for deviceMode.
        // A string that does not parse is printed and changes nothing.
        try {
            JSONObject jsonObject = new JSONObject(dps);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                Object value = jsonObject.get(key);
                if (deviceMode == PatternConstants.MODE_NORMAL) {
                    handleModeDp(key, value);
                } else if (deviceMode == PatternConstants.MODE_ALTERNATE) {
                    handleChargeDp(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理Mode_1的模式下的dp
     *
     * @param key   dp key
     * @param value dp值
     */
    public final void handleModeDp(String key, Object value) {
        // MODE_NORMAL layout: "2" is the switch, "5" the status text and "6" the level; other keys
        // are logged and ignored. The casts expect a Boolean and an Integer, so a value of another
        // type throws ClassCastException.
        Logger.logDebug("dealGyroscope", "key:" + key + "--value:" + value);
        switch (key) {
            case "2"://电源开关
                switchState.setValue((boolean) value);
                break;
            case "5"://状态
                applyStatus(value);
                break;
            case "6"://清扫程度
                levelLiveData.setValue((Integer) value);
                break;
        }
    }

    /**
     * 处理Mode_2的模式下的dp
     *
     * @param key   dp key
     * @param value dp值
     */
    public final void handleChargeDp(String key, Object value) {
        // MODE_ALTERNATE layout, with the same roles on different keys: "1" switch, "5" status,
        // "8" level. Unlike handleModeDp, nothing is logged here.
        switch (key) {
            case "1"://电源开关
                switchState.setValue((boolean) value);
                break;
            case "5"://状态
                applyStatusFromString(value);
                break;
            case "8"://清扫程度
                levelLiveData.setValue((Integer) value);
                break;
        }
    }

    /**
     * 处理状态
     *
     * @param value Topo获取到的状态
     */
    public final void applyStatus(Object value) {
        // Maps the status, given as a word or a digit code, to three flags that are always set
        // together. "0"/"standby" clear all three; "4"/"goto_charge" set sleep and charging;
        // "5"/"charging" set standby only; any other text sets sleep only. The value must be a
        // String.
        String status = (String) value;
        boolean isStandby = false;
        boolean isSleep = false;
        boolean isCharging = true;
        switch (status) {
            case "0":
            case "standby":
                isCharging = false;
                break;
            case "4":
            case "goto_charge":
                isSleep = true;
                //充电返回中
                break;
            case "5":
            case "charging":
                isStandby = true;
                isCharging = false;
                //正在充电
                break;
            default:
                isSleep = true;
                isCharging = false;
                break;
        }
        standbyLiveData.setValue(isStandby);
        sleepLiveData.setValue(isSleep);
        chargingLiveData.setValue(isCharging);
    }

    /**
     * Same mapping as applyStatus for the word forms only, with "sleep" handled like "standby"
     * (all flags false). Digit codes such as "0" fall to the default and set sleep only.
     */
    public final void applyStatusFromString(Object value) {
        String status = (String) value;
        boolean isStandby = false;
        boolean isSleep = false;
        boolean isCharging = true;
        switch (status) {
            case "standby":
            case "sleep":
                isCharging = false;
                break;
            case "goto_charge":
                isSleep = true;
                //充电返回中
                break;
            case "charging":
                isStandby = true;
                isCharging = false;
                //正在充电
                break;
            default:
                isSleep = true;
                isCharging = false;
                break;
        }
        standbyLiveData.setValue(isStandby);
        sleepLiveData.setValue(isSleep);
        chargingLiveData.setValue(isCharging);
    }


    /**
     * 初始化设备
     *
     * @param deviceId    设备id
     * @param deviceMode  设备模式
     * @param productName 设备名称
     */
    public void initDevice(String deviceId, int deviceMode, String homeDeviceId) {

        // Order matters. The fields are stored before anything reads deviceMode, and tuyaDevice is
        // created before queryDpList uses it. The cached DPs are applied before the listener is
        // registered, so live updates land on top of the cached state. The upgrade check only
        // touches the upgrade LiveData.
        loadUpgradeInfo(deviceId);//检测是否有固件需要升级

        Logger.logDebug("IndexViewModel", "initDeviceListener:" + deviceId);
        this.deviceId = deviceId;
        this.homeDeviceId = homeDeviceId;
        this.deviceMode = deviceMode;

        tuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceId);//订阅设备dp变化
        TuyaHomeSdk.getTransferInstance().subscribeDevice(deviceId);

        DeviceBean deviceBean = DeviceManager.getDeviceBean2(deviceId);
        queryDpList();
        // Cached DPs are applied only when the SDK's cached bean reports online. Offline or
        // unknown devices keep their previous flags, and only the online flag is set to false.
        if (null != deviceBean && deviceBean.getIsOnline()) {
            Map<String, Object> dps = deviceBean.getDps();
            applyDps(dps);
            onlineLiveData.setValue(true);
        } else {
            onlineLiveData.setValue(false);
        }

        //涂鸦官方的设备操作类
        tuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDevInfoUpdate(String s) {
                Logger.logDebug("IndexViewModel", "onDevInfoUpdate:" + s);
            }

            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Logger.logDebug("IndexViewModel", "onDpUpdate:" + dpStr);
                dispatchDps(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
                Logger.logDebug("IndexViewModel", "onRemoved:" + devId);
                onlineLiveData.setValue(false);
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Logger.logDebug("IndexViewModel", "onStatusChanged:" + devId + "--online:" + online);
                onlineLiveData.setValue(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Logger.logDebug("IndexViewModel", "onNetworkStatusChanged:" + devId + "--status:" + status);
            }

        });
    }

    /**
     * 处理Map形式的Dp数据
     *
     * @param dps 从Topo获取到的dp点
     */
    public final void applyDps(Map<String, Object> dps) {
        // Map counterpart of dispatchDps for the cached DPs of the DeviceBean. A null map does
        // nothing; keys are routed by deviceMode the same way.
        if (dps == null) return;

        Set<Map.Entry<String, Object>> sections = dps.entrySet();
        for (Map.Entry<String, Object> entry : sections) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (deviceMode == PatternConstants.MODE_NORMAL) {
                handleModeDp(key, value);
            } else if (deviceMode == PatternConstants.MODE_ALTERNATE) {
                handleChargeDp(key, value);
            }
        }
    }

    /**
     * 展示最近的定时
     *
     * @param timers 定时列表
     */
    public final void showNearestTimer(ArrayList<Timer> timers) {
        // The reset is required: compareNearestTimer treats a null nearestTimer as the first
        // candidate and relies on diffDay starting at zero for one-off timers.
        diffDay = 0;
        diffHour = 0;
        diffMin = 0;
        nearestTimer = null;

        Calendar calendar = Calendar.getInstance();
        // Calendar counts Sunday as 1, so week runs from 0 for Sunday to 6 for Saturday. It is
        // compared with character positions in each timer's loops string.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMin = calendar.get(Calendar.MINUTE);

        for (int index = 0; index < timers.size(); index++) {//计算最近的定时
            Timer timer = timers.get(index);
            // Timers with status 0 are skipped. The time must split into exactly two
            // colon-separated parts, each numeric for Integer.parseInt, or the timer is skipped.
            if (timer.getStatus() == 0) continue;

            String time = timer.getTime();
            String[] times = time.split(":");
            if (times.length != 2) continue;

            int hour = Integer.parseInt(times[0]);
            int min = Integer.parseInt(times[1]);

            String loops = timer.getLoops();
            // A loops string without any "1" is treated as a one-off timer and passed as loop -1.
            // Otherwise each position j holding "1" is a weekday candidate, so a timer repeating
            // on three days is compared three times.
            int loop = loops.indexOf("1");
            if (loop == -1) {
                Logger.logDebug("timing", "loop == -1" + "--index:" + index + "--week:" + week + "--currentHour:" + currentHour);
                compareNearestTimer(timer, week, currentHour, currentMin, loop, hour, min);
            } else {
                for (int j = 0; j < loops.length(); j++) {
                    if ("1".equals(loops.substring(j, j + 1))) {
                        compareNearestTimer(timer, week, currentHour, currentMin, j, hour, min);
                    }
                }
            }

        }

        if (nearestTimer == null) {
            timingTextLiveData.setValue(AppContext.getStringRes(R.string.nothing));
        } else {
            Logger.logDebug("timing", "diffDay:" + diffDay + "--diffHour:" + diffHour + "--diffMin" + diffMin);
            // One day is 86,400,000 ms, which fits in an int. The text is the date diffDay days
            // from now as "MM-dd " followed by the timer's own time text; for example, diffDay 2
            // shows the date two days ahead.
            long one_day_mills = 24 * 60 * 60 * 1000;
            String date = DateFormatter.formatDate(System.currentTimeMillis() + one_day_mills * diffDay, "MM-dd ");
            timingTextLiveData.setValue(date + nearestTimer.getTime());
        }

    }

    /**
     * 比较两个定时的先后
     *
     * @param timer       定时
     * @param week        星期几
     * @param currentHour 当前时
     * @param currentMin  当前分
     * @param loop        循环的星期
     * @param timerHour   定时时
     * @param timerMin    定时分
     */
    public final void compareNearestTimer(Timer timer, int week, int currentHour, int currentMin, int loop, int timerHour, int timerMin) {
        // The first candidate sets the differences from scratch. Example: Wednesday (week 3) at
        // 14:30 and a Friday (loop 5) timer at 09:15 give diffDay 2, diffMin -15+60=45, diffHour
        // -5-1=-6 and then 18. Because loop differs from week, the day count stays 2.
        if (nearestTimer == null) {
            if (loop != -1) {
                diffDay = loop - week;
                if (diffDay < 0) {
                    diffDay += 7;
                }
            }

            diffHour = timerHour - currentHour;
            diffMin = timerMin - currentMin;
            if (diffMin < 0) {
                diffMin += 60;
                diffHour--;
            }

            if (diffHour < 0) {//把天补上--比当前时间短，只能是下一天了
                diffHour += 24;
                // A passed one-off timer runs tomorrow; a passed weekly timer of today runs next
                // week. Another weekday keeps its day.
                if (loop == -1) {
                    diffDay++;
                } else if (loop == week) {
                    diffDay += 7;
                }
            }

            nearestTimer = timer;
        } else {

            // For later candidates on another weekday, the day gap is loop - week when that
            // weekday is still ahead this week, or that gap plus 7 otherwise. The hour and minute
            // gaps wrap as in the first branch but never change the day.
            if (loop != -1 && loop != week) {//最近的一次定时
                if (loop > week) {//本周内
                    int tempDiffDay = loop - week;
                    int tempDiffHour = timerHour - currentHour;
                    int tempDiffMin = timerMin - currentMin;
                    if (tempDiffMin < 0) {
                        tempDiffMin += 60;
                        tempDiffHour--;
                    }
                    if (tempDiffHour < 0) {
                        tempDiffHour += 24;
                    }
                    // The three clauses form an ordered comparison of (day, hour, minute). The
                    // candidate wins when its day gap is smaller, or equal with a smaller or equal
                    // hour gap, or both equal with a smaller or equal minute gap. On an exact tie,
                    // the later timer in the list replaces the earlier one.
                    if (tempDiffDay <= diffDay && (tempDiffDay != diffDay || tempDiffHour <= diffHour) && (tempDiffDay != diffDay || tempDiffHour != diffHour || tempDiffMin <= diffMin)) {
                        nearestTimer = timer;

                        diffDay = tempDiffDay;
                        diffHour = tempDiffHour;
                        diffMin = tempDiffMin;
                    }
                } else {//下一周
                    int tempDiffDay = loop - week + 7;
                    int tempDiffHour = timerHour - currentHour;
                    int tempDiffMin = timerMin - currentMin;
                    if (tempDiffMin < 0) {
                        tempDiffMin += 60;
                        tempDiffHour--;
                    }
                    if (tempDiffHour < 0) {
                        tempDiffHour += 24;
                    }
                    if (tempDiffDay <= diffDay && (tempDiffDay != diffDay || tempDiffHour <= diffHour) && (tempDiffDay != diffDay || tempDiffHour != diffHour || tempDiffMin <= diffMin)) {
                        nearestTimer = timer;

                        diffDay = tempDiffDay;
                        diffHour = tempDiffHour;
                        diffMin = tempDiffMin;
                    }
                }
            } else {
                // Covers one-off timers and those repeating on today. If the time has already
                // passed today, a weekly timer moves to the same weekday next week (7 days) and a
                // one-off to tomorrow (1 day); otherwise the gap is 0 days.
                int tempDiffDay;
                //如果比当前的时间早，不在当日；否则在当日
                if (timerHour < currentHour || (timerHour == currentHour && timerMin < currentMin)) {
                    //如果是当天，那么一定在次周
                    if (loop == week) {
                        tempDiffDay = 7;
                    } else {
                        tempDiffDay = 1;
                    }
                } else {
                    tempDiffDay = 0;
                }

                int tempDiffHour = timerHour - currentHour;
                int tempDiffMin = timerMin - currentMin;
                if (tempDiffMin < 0) {
                    tempDiffMin += 60;
                    tempDiffHour--;
                }
                if (tempDiffHour < 0) {
                    tempDiffHour += 24;
                }

                if (tempDiffDay <= diffDay && (tempDiffDay != diffDay || tempDiffHour <= diffHour) && (tempDiffDay != diffDay || tempDiffHour != diffHour || tempDiffMin <= diffMin)) {
                    nearestTimer = timer;

                    diffDay = tempDiffDay;
                    diffHour = tempDiffHour;
                    diffMin = tempDiffMin;
                }
            }
        }
    }

    /**
     * The server removal comes first, and only its success triggers deleteTimer with the second
     * id. Loading is dismissed on complete and on failure here, and again in deleteTimer's
     * callbacks.
     */
    public void removeDevice(String deviceId, String timerId) {
        showLoading();
        String homeId = AppPrefs.getInstance().getCurrentHomeId();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.REMOVE_DEVICE_URL);
        builder.addParam("home_id", homeId);
        builder.addParam("home_device_id", deviceId);
        builder.successCallback(new TypedCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean response) {
                deleteTimer(timerId);
            }
        });
        builder.completeCallback(() -> {
            dismissLoading();
        });
        builder.failureCallback((code, msg) -> {
            dismissLoading();
        });
        builder.build().post();
    }

    /**
     * Both outcomes dismiss loading and reload the device list, so the list refreshes even when
     * this removal fails.
     */
    public final void deleteTimer(String timerId) {
        DeviceManager.removeDevice2(timerId, new DeviceManager.RemoveCallback() {
            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                loadHomeDevices();
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                loadHomeDevices();
            }
        });
    }

    /**
     * 数据库创建Home
     *
     * @param angHomeId  three_id_home
     * @param angUserId  three_id_user
     */
    public final void createHome(long angHomeId, long angUserId) {

        // Registers the default home on the server with the two ids returned by HomeManager. Only
        // a reply carrying a home with a non-empty id updates homeListLiveData, as a one-element
        // list whose home_id is copied from id. Any other reply leaves it unchanged.
        WeakHashMap<String, Object> parameters = new WeakHashMap<>();
        parameters.put("is_default", 1);
        parameters.put("third_home_id_tuya", angHomeId);
        parameters.put("creator_third_home_user_id_tuya", angUserId);
        parameters.put("name", AppContext.getStringRes(R.string.home_1));

        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.ADD_HOME_URL);
        builder.addParams(parameters);
        builder.successCallback(new TypedCallback<HomeDetailBean>() {
            @Override
            public void onSuccess(HomeDetailBean response) {
                HomeInfoBean homeInfoBean = response.getData();
                if (homeInfoBean != null && !TextUtils.isEmpty(homeInfoBean.getId())) {
                    List<HomeInfoBean> homes = new ArrayList<>();
                    homeInfoBean.setHome_id(homeInfoBean.getId());
                    homes.add(homeInfoBean);
                    homeListLiveData.setValue(homes);
                }
            }
        });
        builder.build().post();
    }


}
