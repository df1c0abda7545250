/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * The one in-memory cloud of the process: users and their verification codes, homes and members,
 * pairing tokens, the simulated robots (data points, online flag, timers, firmware, gyroscope path,
 * laser map and route, cleaning records), cloud files, messages and push settings. The API classes
 * (TuyaHomeSdk, TuyaOptimusSdk) change and read this state; every callback is delivered on the main
 * Looper. The public methods below the "robot side" mark let a run or a test act as the robot.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKit;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.push.PushType;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The SDK keeps accounts, homes, devices and files on remote servers. Here all of that lives in
 * this one object per process, so none of it outlasts the process or a call to reset().
 */
public final class TuyaCloud {

    private static TuyaCloud instance;

    public static synchronized TuyaCloud get() {
        if (instance == null) {
            instance = new TuyaCloud();
        }
        return instance;
    }

    // ------------------------------------------------------------------ state

    static final class Account {
        User user;
        String password;
        final List<MessageBean> messages = new ArrayList<>();
        final Map<PushType, Boolean> push = new EnumMap<>(PushType.class);
        String pushToken;
        String pushProvider;
    }

    static final class Home {
        long id;
        String name;
        String geoName;
        double lon;
        double lat;
        List<String> rooms;
        final List<MemberBean> members = new ArrayList<>();
        /** Member ids invited without auto-accept that have not answered yet. */
        final Set<Long> pending = new HashSet<>();
        final List<String> devIds = new ArrayList<>();
    }

    static final class Robot {
        final DeviceBean bean = new DeviceBean();
        long homeId;
        String bucket;
        final LinkedHashMap<String, Timer> timers = new LinkedHashMap<>();
        final Map<String, String> timerTasks = new HashMap<>();
        final List<UpgradeInfoBean> firmware = new ArrayList<>();
        final ByteArrayOutputStream gyroPath = new ByteArrayOutputStream();
        long gyroStart;
        long gyroEnd;
        String mapFile;
        String routeFile;
        final List<SweeperHistoryBean> records = new ArrayList<>();
    }

    final Map<String, Account> accounts = new HashMap<>();
    Account current;
    /** Verification codes by account + "|" + type (1 sign-up, 2 login, 3 password reset). */
    final Map<String, String> codes = new HashMap<>();
    final Map<Long, Home> homes = new LinkedHashMap<>();
    final Map<String, Robot> robots = new LinkedHashMap<>();
    /** Pairing tokens and the home each was issued for. */
    final Map<String, Long> tokens = new HashMap<>();
    /** Cloud files by bucket + "/" + path. */
    final Map<String, byte[]> files = new HashMap<>();
    final List<DeviceImpl> deviceInstances = new ArrayList<>();
    final Set<String> subscribed = new HashSet<>();
    final List<ITuyaDataCallback<TransferDataBean>> transferListeners = new ArrayList<>();
    final List<ITuyaTransferCallback> transferCallbacks = new ArrayList<>();
    boolean transferConnected;
    final List<ITuyaSweeperByteDataListener> byteChannels = new ArrayList<>();
    String pairingProductId = "sim_robot";
    String pairingName = "Robot Vacuum R1";
    long nextId = 1000;
    final SecureRandom random = new SecureRandom();
    private Handler handler;

    // ------------------------------------------------------------------ helpers

    void post(Runnable r) {
        Handler h;
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            h = handler;
        }
        h.post(r);
    }

    synchronized long newId() {
        return ++nextId;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b).toLowerCase(Locale.ROOT);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    Robot robot(String devId) {
        return devId == null ? null : robots.get(devId);
    }

    Home homeOf(long homeId) {
        return homes.get(homeId);
    }

    Account accountOfUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.user.getUid().equals(uid)) {
                return a;
            }
        }
        return null;
    }

    static DeviceBean copy(DeviceBean b) {
        DeviceBean c = new DeviceBean();
        c.setDevId(b.getDevId());
        c.setName(b.getName());
        c.setProductId(b.getProductId());
        c.setUuid(b.getUuid());
        c.setIsOnline(b.getIsOnline());
        c.setDps(new LinkedHashMap<>(b.getDps()));
        return c;
    }

    static Timer copy(Timer t) {
        Timer c = new Timer();
        c.setTimerId(t.getTimerId());
        c.setTime(t.getTime());
        c.setLoops(t.getLoops());
        c.setValue(t.getValue());
        c.setStatus(t.getStatus());
        return c;
    }

    static UpgradeInfoBean copy(UpgradeInfoBean u) {
        UpgradeInfoBean c = new UpgradeInfoBean();
        c.setType(u.getType());
        c.setUpgradeStatus(u.getUpgradeStatus());
        c.setUpgradeType(u.getUpgradeType());
        c.setCurrentVersion(u.getCurrentVersion());
        c.setVersion(u.getVersion());
        c.setUpgradingDesc(u.getUpgradingDesc());
        return c;
    }

    /** Runs the action on every listener registered for the device, on the main Looper. */
    void notifyDevice(String devId, Consumer<IDevListener> action) {
        post(() -> {
            List<IDevListener> targets = new ArrayList<>();
            synchronized (TuyaCloud.this) {
                for (DeviceImpl d : deviceInstances) {
                    if (d.devId.equals(devId)) {
                        targets.addAll(d.listeners);
                    }
                }
            }
            for (IDevListener l : targets) {
                action.accept(l);
            }
        });
    }

    /** Merges data points into the robot and reports them to its listeners. */
    synchronized void mergeDps(Robot r, JSONObject dps) {
        r.bean.getDps().putAll(dps);
        String devId = r.bean.getDevId();
        String json = dps.toJSONString();
        notifyDevice(devId, l -> l.onDpUpdate(devId, json));
    }

    synchronized Robot addRobot(long homeId) {
        Robot r = new Robot();
        r.bean.setDevId("vdev" + randomHex(8));
        r.bean.setUuid(randomHex(8));
        r.bean.setName(pairingName);
        r.bean.setProductId(pairingProductId);
        r.bean.setIsOnline(true);
        r.bean.setDps(new LinkedHashMap<>());
        r.homeId = homeId;
        r.bucket = "bucket-" + r.bean.getDevId();
        UpgradeInfoBean fw = new UpgradeInfoBean();
        fw.setType(0);
        fw.setCurrentVersion("1.0.0");
        fw.setVersion("1.0.0");
        r.firmware.add(fw);
        robots.put(r.bean.getDevId(), r);
        homes.get(homeId).devIds.add(r.bean.getDevId());
        return r;
    }

    synchronized void dropRobot(String devId) {
        Robot r = robots.remove(devId);
        if (r != null) {
            Home h = homes.get(r.homeId);
            if (h != null) {
                h.devIds.remove(devId);
            }
            subscribed.remove(devId);
        }
    }

    synchronized void message(Account to, String type, String content) {
        MessageBean m = new MessageBean();
        m.setIcon("");
        m.setMsgTypeContent(type);
        m.setMsgContent(content);
        m.setDateTime(now());
        to.messages.add(0, m);
    }

    /** Sends a frame of the gyroscope path to the transfer channel when the robot is subscribed. */
    private void transferFrame(String devId, byte[] points) {
        byte[] frame = new byte[13 + points.length];
        System.arraycopy(points, 0, frame, 13, points.length);
        post(() -> {
            List<ITuyaDataCallback<TransferDataBean>> targets;
            synchronized (TuyaCloud.this) {
                if (!transferConnected || !subscribed.contains(devId)) {
                    return;
                }
                targets = new ArrayList<>(transferListeners);
            }
            TransferDataBean bean = new TransferDataBean();
            bean.setData(frame);
            for (ITuyaDataCallback<TransferDataBean> l : targets) {
                l.onSuccess(bean);
            }
        });
    }

    /** Sends the robot's live laser map (type 0) or route (type 1) to the open byte channels. */
    private void byteFrame(String devId, int type, byte[] data) {
        post(() -> {
            List<ITuyaSweeperByteDataListener> targets;
            synchronized (TuyaCloud.this) {
                targets = new ArrayList<>(byteChannels);
            }
            SweeperByteData frame = new SweeperByteData();
            frame.setDevId(devId);
            frame.setType(type);
            frame.setData(data);
            for (ITuyaSweeperByteDataListener l : targets) {
                l.onSweeperByteData(frame);
            }
        });
    }

    // ------------------------------------------------------------------ robot side (runs, tests)

    /** The last verification code sent to the account for the type (1 sign-up, 2 login, 3 reset). */
    public synchronized String getVerifyCode(String account, int type) {
        return codes.get(account + "|" + type);
    }

    /** Product id and name of the robot that the next pairing finds. */
    public synchronized void setPairingRobot(String productId, String name) {
        pairingProductId = productId;
        pairingName = name;
    }

    /** The robot goes on- or offline; its listeners get onStatusChanged. */
    public synchronized void setOnline(String devId, boolean online) {
        Robot r = robots.get(devId);
        if (r == null) {
            throw new IllegalArgumentException("no device " + devId);
        }
        r.bean.setIsOnline(online);
        notifyDevice(devId, l -> l.onStatusChanged(devId, online));
    }

    /** The robot reports data points (a JSON object); they are merged and sent to its listeners. */
    public synchronized void reportDps(String devId, String dpsJson) {
        Robot r = robots.get(devId);
        if (r == null) {
            throw new IllegalArgumentException("no device " + devId);
        }
        mergeDps(r, JSON.parseObject(dpsJson));
    }

    /**
     * Sets one firmware of the robot (by type): the running version and the newest the cloud offers;
     * an upgrade is offered (upgradeStatus 1) when they differ. upgradeType 2 makes it forced.
     */
    public synchronized void setFirmware(String devId, int type, String currentVersion, String newVersion,
                                         int upgradeType, String upgradingDesc) {
        Robot r = robots.get(devId);
        if (r == null) {
            throw new IllegalArgumentException("no device " + devId);
        }
        UpgradeInfoBean fw = null;
        for (UpgradeInfoBean u : r.firmware) {
            if (u.getType() == type) {
                fw = u;
            }
        }
        if (fw == null) {
            fw = new UpgradeInfoBean();
            fw.setType(type);
            r.firmware.add(fw);
        }
        fw.setCurrentVersion(currentVersion);
        fw.setVersion(newVersion);
        fw.setUpgradeType(upgradeType);
        fw.setUpgradingDesc(upgradingDesc);
        fw.setUpgradeStatus(currentVersion.equals(newVersion) ? 0 : 1);
    }

    /** Laser robots: the current map and route, stored as cloud files and sent to open byte channels. */
    public synchronized void setLaserMap(String devId, byte[] map, byte[] route) {
        Robot r = robots.get(devId);
        if (r == null) {
            throw new IllegalArgumentException("no device " + devId);
        }
        long n = newId();
        r.mapFile = devId + "/map/" + n;
        r.routeFile = devId + "/route/" + n;
        files.put(r.bucket + "/" + r.mapFile, map.clone());
        files.put(r.bucket + "/" + r.routeFile, route.clone());
        byteFrame(devId, 0, map.clone());
        byteFrame(devId, 1, route.clone());
    }

    /** Gyroscope robots: appends path points (x,y,z byte triples) and sends them over the transfer channel. */
    public synchronized void addGyroPoints(String devId, byte[] xyz) {
        Robot r = robots.get(devId);
        if (r == null) {
            throw new IllegalArgumentException("no device " + devId);
        }
        long sec = System.currentTimeMillis() / 1000;
        if (r.gyroPath.size() == 0) {
            r.gyroStart = sec;
        }
        r.gyroEnd = sec;
        r.gyroPath.write(xyz, 0, xyz.length);
        transferFrame(devId, xyz.clone());
    }

    /**
     * A finished cleaning: stores a record (start time in epoch seconds, work time, area) whose cloud
     * file is the map bytes followed by the path bytes; extend is
     * "id_devId_time_workTime_area_mapLength_pathLength".
     */
    public synchronized void addCleanRecord(String devId, long startTimeSec, int workTime, int area,
                                            byte[] map, byte[] path) {
        Robot r = robots.get(devId);
        if (r == null) {
            throw new IllegalArgumentException("no device " + devId);
        }
        String id = String.valueOf(newId());
        byte[] data = new byte[map.length + path.length];
        System.arraycopy(map, 0, data, 0, map.length);
        System.arraycopy(path, 0, data, map.length, path.length);
        SweeperHistoryBean rec = new SweeperHistoryBean();
        rec.setId(id);
        rec.setTime(startTimeSec);
        rec.setBucket(r.bucket);
        rec.setFile(devId + "/record/" + id);
        rec.setExtend(id + "_" + devId + "_" + startTimeSec + "_" + workTime + "_" + area + "_"
                + map.length + "_" + path.length);
        files.put(rec.getBucket() + "/" + rec.getFile(), data);
        r.records.add(rec);
    }

    /** A message to the user with this uid. */
    public synchronized void postMessage(String uid, String type, String content) {
        Account a = accountOfUid(uid);
        if (a == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        message(a, type, content);
    }

    /** Empties the cloud (users, homes, robots, files, listeners). */
    public synchronized void reset() {
        accounts.clear();
        current = null;
        codes.clear();
        homes.clear();
        robots.clear();
        tokens.clear();
        files.clear();
        deviceInstances.clear();
        subscribed.clear();
        transferListeners.clear();
        transferCallbacks.clear();
        transferConnected = false;
        byteChannels.clear();
        pairingProductId = "sim_robot";
        pairingName = "Robot Vacuum R1";
    }

    // ------------------------------------------------------------------ device instance

    final class DeviceImpl implements ITuyaDevice {
        final String devId;
        final List<IDevListener> listeners = new ArrayList<>();

        DeviceImpl(String devId) {
            this.devId = devId;
        }

        /**
         * In the SDK the command travels through the cloud to the physical device, and onDpUpdate
         * arrives only when the device reports back. Here the points are merged at once, so
         * listeners get onDpUpdate, queued just before onSuccess, even though no device acted on
         * the values.
         */
        @Override
        public void publishDps(String dps, IResultCallback callback) {
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null) {
                    post(() -> callback.onError("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                if (!r.bean.getIsOnline()) {
                    post(() -> callback.onError("DEVICE_OFFLINE", "The device is offline"));
                    return;
                }
                JSONObject obj;
                try {
                    obj = JSON.parseObject(dps);
                } catch (RuntimeException e) {
                    post(() -> callback.onError("DPS_INVALID", "The data points are not a JSON object"));
                    return;
                }
                mergeDps(r, obj);
                post(callback::onSuccess);
            }
        }

        @Override
        public void getDpList(List<String> dpIds, IResultCallback callback) {
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null || !r.bean.getIsOnline()) {
                    post(() -> callback.onError(r == null ? "DEVICE_NOT_EXISTS" : "DEVICE_OFFLINE",
                            r == null ? "The device does not exist" : "The device is offline"));
                    return;
                }
                JSONObject answer = new JSONObject(true);
                for (String id : dpIds) {
                    if (r.bean.getDps().containsKey(id)) {
                        answer.put(id, r.bean.getDps().get(id));
                    }
                }
                post(callback::onSuccess);
                if (!answer.isEmpty()) {
                    String json = answer.toJSONString();
                    notifyDevice(devId, l -> l.onDpUpdate(devId, json));
                }
            }
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            synchronized (TuyaCloud.this) {
                listeners.add(listener);
                if (!deviceInstances.contains(this)) {
                    deviceInstances.add(this);
                }
            }
        }

        @Override
        public void unRegisterDevListener() {
            synchronized (TuyaCloud.this) {
                listeners.clear();
                deviceInstances.remove(this);
            }
        }

        @Override
        public void onDestroy() {
            unRegisterDevListener();
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null) {
                    post(() -> callback.onError("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                r.bean.setName(name);
                post(callback::onSuccess);
                notifyDevice(devId, l -> l.onDevInfoUpdate(devId));
            }
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            synchronized (TuyaCloud.this) {
                if (robot(devId) == null) {
                    post(() -> callback.onError("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                dropRobot(devId);
                post(callback::onSuccess);
                notifyDevice(devId, l -> l.onRemoved(devId));
            }
        }
    }

    // ------------------------------------------------------------------ firmware (OTA)

    final class OtaImpl implements ITuyaOta {
        final String devId;
        IOtaListener listener;

        OtaImpl(String devId) {
            this.devId = devId;
        }

        @Override
        public void getOtaInfo(IGetOtaInfoCallback callback) {
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null) {
                    post(() -> callback.onFailure("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                List<UpgradeInfoBean> list = new ArrayList<>();
                for (UpgradeInfoBean u : r.firmware) {
                    list.add(copy(u));
                }
                post(() -> callback.onSuccess(list));
            }
        }

        @Override
        public void setOtaListener(IOtaListener listener) {
            this.listener = listener;
        }

        /** Upgrades every firmware that has an upgrade: status, progress 0..100, then success. */
        @Override
        public void startOta() {
            // A real upgrade lasts as long as the device takes to download and flash the firmware.
            // Here the status, progress (0, 20, 40, 60, 80, 100) and success events for each
            // firmware are all queued at once, so they arrive back to back on the main Looper.
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null || !r.bean.getIsOnline()) {
                    String code = r == null ? "DEVICE_NOT_EXISTS" : "DEVICE_OFFLINE";
                    String msg = r == null ? "The device does not exist" : "The device is offline";
                    post(() -> {
                        if (listener != null) {
                            listener.onFailure(0, code, msg);
                        }
                    });
                    return;
                }
                boolean any = false;
                for (UpgradeInfoBean fw : r.firmware) {
                    if (fw.getUpgradeStatus() != 1) {
                        continue;
                    }
                    any = true;
                    int type = fw.getType();
                    fw.setUpgradeStatus(2);
                    post(() -> {
                        if (listener != null) {
                            listener.onStatusChanged(type, 2);
                        }
                    });
                    for (int p = 0; p <= 100; p += 20) {
                        int progress = p;
                        post(() -> {
                            if (listener != null) {
                                listener.onProgress(type, progress);
                            }
                        });
                    }
                    post(() -> {
                        synchronized (TuyaCloud.this) {
                            fw.setCurrentVersion(fw.getVersion());
                            fw.setUpgradeStatus(0);
                        }
                        if (listener != null) {
                            listener.onSuccess(type);
                        }
                    });
                }
                if (!any) {
                    post(() -> {
                        if (listener != null) {
                            listener.onFailure(0, "NO_UPGRADE", "The firmware is the latest");
                        }
                    });
                }
            }
        }

        @Override
        public void onDestroy() {
            listener = null;
        }
    }

    // ------------------------------------------------------------------ pairing

    final class ActivatorImpl implements ITuyaActivator {
        final ActivatorBuilder builder;
        boolean destroyed;

        ActivatorImpl(ActivatorBuilder builder) {
            this.builder = builder;
        }

        /**
         * Pairing in the SDK sends the Wi-Fi name and password to a device in pairing mode and
         * fails after the builder's timeout. This stub reads neither the password nor a timeout;
         * once the token and Wi-Fi name pass, it posts found, bound and added right away.
         */
        @Override
        public void start() {
            ITuyaSmartActivatorListener l = builder.getListener();
            String token = builder.getToken();
            String ssid = builder.getSsid();
            synchronized (TuyaCloud.this) {
                Long homeId = token == null ? null : tokens.get(token);
                if (homeId == null || homeOf(homeId) == null) {
                    post(() -> l.onError("TOKEN_INVALID", "The pairing token is missing or unknown"));
                    return;
                }
                if (ssid == null || ssid.isEmpty()) {
                    post(() -> l.onError("SSID_EMPTY", "No Wi-Fi name was given"));
                    return;
                }
                post(() -> {
                    if (!destroyed) {
                        l.onStep("device_find", null);
                    }
                });
                post(() -> {
                    if (!destroyed) {
                        l.onStep("device_bind_success", null);
                    }
                });
                post(() -> {
                    DeviceBean added;
                    synchronized (TuyaCloud.this) {
                        if (destroyed || tokens.remove(token) == null || homeOf(homeId) == null) {
                            return;
                        }
                        added = copy(addRobot(homeId).bean);
                    }
                    l.onActiveSuccess(added);
                });
            }
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    // ------------------------------------------------------------------ sweeper kit

    private final ITuyaSweeperKitSdk sweeperKitSdk = () -> new SweeperKitImpl();

    /** The sweeper kit; each getSweeperInstance() opens its own byte channels. */
    public ITuyaSweeperKitSdk sweeperKitSdk() {
        return sweeperKitSdk;
    }

    final class SweeperKitImpl implements ITuyaSweeperKit {
        final List<ITuyaSweeperByteDataListener> mine = new ArrayList<>();

        private void config(String devId, ITuyaCloudConfigCallback callback) {
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null) {
                    post(() -> callback.onConfigError("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                String bucket = r.bucket;
                post(() -> callback.onConfigSuccess(bucket));
            }
        }

        @Override
        public void initCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
            config(devId, callback);
        }

        @Override
        public void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
            config(devId, callback);
        }

        @Override
        public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback) {
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null || r.mapFile == null) {
                    post(() -> callback.onError(r == null ? "DEVICE_NOT_EXISTS" : "NO_MAP",
                            r == null ? "The device does not exist" : "The device has no map yet"));
                    return;
                }
                SweeperPathBean bean = new SweeperPathBean();
                bean.setMapPath(r.mapFile);
                bean.setRoutePath(r.routeFile);
                post(() -> callback.onSuccess(bean));
            }
        }

        @Override
        public String getCloudFileUrl(String bucket, String path) {
            synchronized (TuyaCloud.this) {
                return files.containsKey(bucket + "/" + path) ? "tuyacloud://" + bucket + "/" + path : null;
            }
        }

        @Override
        public void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener) {
            synchronized (TuyaCloud.this) {
                byte[] data = files.get(bucket + "/" + path);
                if (data == null) {
                    post(() -> listener.onFailure(404, "No such file: " + path));
                    return;
                }
                byte[] answer = data.clone();
                post(() -> listener.onSweeperByteData(answer));
            }
        }

        @Override
        public void getSweeperHistoryData(String devId, int limit, int offset, long startTime, long endTime,
                                          ITuyaResultCallback<SweeperHistory> callback) {
            synchronized (TuyaCloud.this) {
                Robot r = robot(devId);
                if (r == null) {
                    post(() -> callback.onError("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                List<SweeperHistoryBean> inWindow = new ArrayList<>();
                for (SweeperHistoryBean rec : r.records) {
                    if (rec.getTime() >= startTime && rec.getTime() <= endTime) {
                        inWindow.add(rec);
                    }
                }
                SweeperHistory page = new SweeperHistory();
                page.setDatas(new ArrayList<>(
                        inWindow.subList(Math.min(offset, inWindow.size()), Math.min(offset + limit, inWindow.size()))));
                post(() -> callback.onSuccess(page));
            }
        }

        @Override
        public void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener) {
            synchronized (TuyaCloud.this) {
                mine.add(listener);
                byteChannels.add(listener);
            }
        }

        @Override
        public void stopConnectSweeperByteDataChannel() {
            synchronized (TuyaCloud.this) {
                byteChannels.removeAll(mine);
                mine.clear();
            }
        }

        @Override
        public void stopConnectSweeperDataChannel() {
            stopConnectSweeperByteDataChannel();
        }
    }
}
