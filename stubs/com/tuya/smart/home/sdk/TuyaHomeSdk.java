/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Entry point of the home SDK: each instance below reads and changes the one in-memory cloud
 * (TuyaCloud) and answers through its callback on the main Looper.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud.Account;
import com.tuya.smart.home.sdk.TuyaCloud.Home;
import com.tuya.smart.home.sdk.TuyaCloud.Robot;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TuyaHomeSdk {

    private static final TuyaCloud cloud = TuyaCloud.get();
    private static Application application;
    private static boolean debugMode;

    /**
     * Unlike the real SDK, whose init must run first to set the SDK up for later calls, this stub
     * only keeps the Application, and no call shown here checks that init ran.
     */
    public static void init(Application app) {
        application = app;
    }

    /**
     * The real SDK uses this flag to turn on its logging; this stub only stores it so that
     * isDebugMode can report it.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** Drops this process's listeners and closes its channels. */
    public static void onDestroy() {
        synchronized (cloud) {
            cloud.deviceInstances.clear();
            cloud.transferListeners.clear();
            cloud.transferCallbacks.clear();
            cloud.transferConnected = false;
            cloud.byteChannels.clear();
        }
    }

    public static TuyaUser getUserInstance() {
        return new TuyaUser();
    }

    public static TuyaHomeManager getHomeManagerInstance() {
        return new TuyaHomeManager();
    }

    public static TuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static TuyaMember getMemberInstance() {
        return new TuyaMember();
    }

    public static TuyaActivatorManager getActivatorInstance() {
        return new TuyaActivatorManager();
    }

    public static TuyaTimerManager getTimerInstance() {
        return new TuyaTimerManager();
    }

    public static TuyaDataManager getDataInstance() {
        return new TuyaDataManager();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return cloud.new DeviceImpl(devId);
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return cloud.new OtaImpl(devId);
    }

    public static TuyaPush getPushInstance() {
        return new TuyaPush();
    }

    public static TuyaMessage getMessageInstance() {
        return new TuyaMessage();
    }

    public static TuyaTransfer getTransferInstance() {
        return new TuyaTransfer();
    }

    public static TuyaRequest getRequestInstance() {
        return new TuyaRequest();
    }

    private static final String NOT_LOGIN = "USER_SESSION_LOSS";
    private static final String NOT_LOGIN_MSG = "No user is signed in";

    private static User copy(User u) {
        return JSON.parseObject(JSON.toJSONString(u), User.class);
    }

    private static HomeBean homeBean(Home h) {
        HomeBean b = new HomeBean();
        b.setHomeId(h.id);
        b.setName(h.name);
        List<DeviceBean> devices = new ArrayList<>();
        for (String devId : h.devIds) {
            devices.add(TuyaCloud.copy(cloud.robots.get(devId).bean));
        }
        b.setDeviceList(devices);
        return b;
    }

    /** The first home the user is an accepted member of, 0 when none. */
    private static long firstHomeOf(User u) {
        for (Home h : cloud.homes.values()) {
            for (MemberBean m : h.members) {
                if (u.getUid().equals(m.getUid()) && !h.pending.contains(m.getMemberId())) {
                    return h.id;
                }
            }
        }
        return 0;
    }

    private static Home newHome(Account owner, String name, double lon, double lat, String geoName,
                                   List<String> rooms) {
        Home h = new Home();
        h.id = cloud.newId();
        h.name = name;
        h.lon = lon;
        h.lat = lat;
        h.geoName = geoName;
        h.rooms = rooms == null ? new ArrayList<>() : new ArrayList<>(rooms);
        MemberBean m = new MemberBean();
        m.setMemberId(cloud.newId());
        m.setHomeId(h.id);
        m.setUid(owner.user.getUid());
        m.setAccount(owner.user.getUsername());
        m.setNickName(owner.user.getNickName());
        m.setRole(2);
        h.members.add(m);
        cloud.homes.put(h.id, h);
        return h;
    }

    private static Account newAccount(String countryCode, String username, String password) {
        Account a = new Account();
        a.user = new User();
        a.user.setUid("vu" + cloud.randomHex(8));
        a.user.setUsername(username);
        a.user.setNickName("");
        a.user.setPhoneCode(countryCode);
        a.password = password;
        cloud.accounts.put(username, a);
        return a;
    }

    // ------------------------------------------------------------------ users

    public static final class TuyaUser {

        private Account uidLogin(String countryCode, String uid, String passwd) {
            Account a = cloud.accounts.get(uid);
            if (a == null) {
                a = newAccount(countryCode, uid, passwd);
            } else if (!a.password.equals(passwd)) {
                return null;
            }
            cloud.current = a;
            return a;
        }

        public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
            synchronized (cloud) {
                Account a = uidLogin(countryCode, uid, passwd);
                if (a == null) {
                    cloud.post(() -> callback.onError("USER_PASSWD_WRONG", "The password is wrong"));
                    return;
                }
                User u = copy(a.user);
                cloud.post(() -> callback.onSuccess(u));
            }
        }

        /** With isCreateHome a user without a home gets one; the answer carries the user's home id. */
        public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, boolean isCreateHome,
                                           IUidLoginCallback callback) {
            synchronized (cloud) {
                Account a = uidLogin(countryCode, uid, passwd);
                if (a == null) {
                    cloud.post(() -> callback.onError("USER_PASSWD_WRONG", "The password is wrong"));
                    return;
                }
                long homeId = firstHomeOf(a.user);
                if (homeId == 0 && isCreateHome) {
                    homeId = newHome(a, "Home", 0, 0, "", null).id;
                }
                User u = copy(a.user);
                long answer = homeId;
                cloud.post(() -> callback.onSuccess(u, answer));
            }
        }

        public void updateNickName(String nickName, IReNickNameCallback callback) {
            synchronized (cloud) {
                if (cloud.current == null) {
                    cloud.post(() -> callback.onError(NOT_LOGIN, NOT_LOGIN_MSG));
                    return;
                }
                cloud.current.user.setNickName(nickName);
                for (Home h : cloud.homes.values()) {
                    for (MemberBean m : h.members) {
                        if (cloud.current.user.getUid().equals(m.getUid())) {
                            m.setNickName(nickName);
                        }
                    }
                }
                cloud.post(callback::onSuccess);
            }
        }

        /** type 1 sign-up, 2 login, 3 password reset; the code is kept for the account and type. */
        public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type,
                                               IResultCallback callback) {
            synchronized (cloud) {
                boolean exists = cloud.accounts.containsKey(userName);
                if (type == 1 && exists) {
                    cloud.post(() -> callback.onError("USER_NAME_IS_EXIST", "The account is already registered"));
                    return;
                }
                if (type != 1 && !exists) {
                    cloud.post(() -> callback.onError("NOT_EXISTS", "The account does not exist"));
                    return;
                }
                // Where the real SDK sends the code to the phone or email address, this stub sends
                // nothing: the random six-digit code (100000 to 999999) is only stored under
                // "account|type", where checkCodeWithUserName, register and loginWithPhone look it
                // up. Region and countryCode are ignored.
                cloud.codes.put(userName + "|" + type, String.valueOf(100000 + cloud.random.nextInt(900000)));
                cloud.post(callback::onSuccess);
            }
        }

        public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type,
                                          IResultCallback callback) {
            synchronized (cloud) {
                String sent = cloud.codes.get(userName + "|" + type);
                if (sent == null || !sent.equals(code)) {
                    cloud.post(() -> callback.onError("IllegalVerifyCode", "The verification code is wrong"));
                    return;
                }
                cloud.post(callback::onSuccess);
            }
        }

        private void register(String countryCode, String account, String passwd, String code,
                              IRegisterCallback callback) {
            synchronized (cloud) {
                String sent = cloud.codes.get(account + "|1");
                if (cloud.accounts.containsKey(account)) {
                    cloud.post(() -> callback.onError("USER_NAME_IS_EXIST", "The account is already registered"));
                    return;
                }
                if (sent == null || !sent.equals(code)) {
                    cloud.post(() -> callback.onError("IllegalVerifyCode", "The verification code is wrong"));
                    return;
                }
                cloud.codes.remove(account + "|1");
                Account a = newAccount(countryCode, account, passwd);
                cloud.current = a;
                User u = copy(a.user);
                cloud.post(() -> callback.onSuccess(u));
            }
        }

        public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code,
                                             IRegisterCallback callback) {
            register(countryCode, phone, passwd, code, callback);
        }

        public void registerAccountWithEmail(String countryCode, String email, String passwd, String code,
                                             IRegisterCallback callback) {
            register(countryCode, email, passwd, code, callback);
        }

        /** Login with the code sent for type 2. */
        public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
            synchronized (cloud) {
                Account a = cloud.accounts.get(phone);
                String sent = cloud.codes.get(phone + "|2");
                if (a == null) {
                    cloud.post(() -> callback.onError("NOT_EXISTS", "The account does not exist"));
                    return;
                }
                if (sent == null || !sent.equals(code)) {
                    cloud.post(() -> callback.onError("IllegalVerifyCode", "The verification code is wrong"));
                    return;
                }
                cloud.codes.remove(phone + "|2");
                cloud.current = a;
                User u = copy(a.user);
                cloud.post(() -> callback.onSuccess(u));
            }
        }
    }

    // ------------------------------------------------------------------ homes

    public static final class TuyaHomeManager {
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                               ITuyaHomeResultCallback callback) {
            synchronized (cloud) {
                if (cloud.current == null) {
                    cloud.post(() -> callback.onError(NOT_LOGIN, NOT_LOGIN_MSG));
                    return;
                }
                HomeBean bean = homeBean(newHome(cloud.current, name, lon, lat, geoName, rooms));
                cloud.post(() -> callback.onSuccess(bean));
            }
        }
    }

    public static final class TuyaHome {
        private final long homeId;

        TuyaHome(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            synchronized (cloud) {
                Home h = cloud.homeOf(homeId);
                if (h == null) {
                    cloud.post(() -> callback.onError("HOME_NOT_EXISTS", "The home does not exist"));
                    return;
                }
                HomeBean bean = homeBean(h);
                cloud.post(() -> callback.onSuccess(bean));
            }
        }

        public void dismissHome(IResultCallback callback) {
            synchronized (cloud) {
                Home h = cloud.homeOf(homeId);
                if (h == null) {
                    cloud.post(() -> callback.onError("HOME_NOT_EXISTS", "The home does not exist"));
                    return;
                }
                for (String devId : new ArrayList<>(h.devIds)) {
                    cloud.dropRobot(devId);
                    cloud.notifyDevice(devId, l -> l.onRemoved(devId));
                }
                cloud.homes.remove(homeId);
                cloud.post(callback::onSuccess);
            }
        }

        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            synchronized (cloud) {
                Home h = cloud.homeOf(homeId);
                if (h == null) {
                    cloud.post(() -> callback.onError("HOME_NOT_EXISTS", "The home does not exist"));
                    return;
                }
                h.name = name;
                h.lon = lon;
                h.lat = lat;
                h.geoName = geoName;
                cloud.post(callback::onSuccess);
            }
        }
    }

    // ------------------------------------------------------------------ members

    public static final class TuyaMember {

        private MemberBean find(long memberId) {
            for (Home h : cloud.homes.values()) {
                for (MemberBean m : h.members) {
                    if (m.getMemberId() == memberId) {
                        return m;
                    }
                }
            }
            return null;
        }

        public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
            synchronized (cloud) {
                Home h = cloud.homeOf(homeId);
                if (h == null) {
                    cloud.post(() -> callback.onError("HOME_NOT_EXISTS", "The home does not exist"));
                    return;
                }
                List<MemberBean> list = new ArrayList<>(h.members);
                cloud.post(() -> callback.onSuccess(list));
            }
        }

        /** Invites the account; unless auto-accepted it stays pending until processInvitation. */
        public void addMember(MemberWrapperBean wrapper, ITuyaDataCallback<MemberBean> callback) {
            synchronized (cloud) {
                Home h = cloud.homeOf(wrapper.getHomeId());
                if (h == null) {
                    cloud.post(() -> callback.onError("HOME_NOT_EXISTS", "The home does not exist"));
                    return;
                }
                String account = wrapper.getAccount();
                if (account == null || account.isEmpty()) {
                    cloud.post(() -> callback.onError("ACCOUNT_EMPTY", "No account was given"));
                    return;
                }
                for (MemberBean m : h.members) {
                    if (account.equals(m.getAccount())) {
                        cloud.post(() -> callback.onError("MEMBER_EXISTS", "The account is already a member"));
                        return;
                    }
                }
                Account invited = cloud.accounts.get(account);
                MemberBean m = new MemberBean();
                m.setMemberId(cloud.newId());
                m.setHomeId(h.id);
                m.setAccount(account);
                m.setUid(invited == null ? "" : invited.user.getUid());
                m.setNickName(wrapper.getNickName());
                m.setHeadPic(wrapper.getHeadPic());
                m.setRole(wrapper.getRole());
                h.members.add(m);
                if (!wrapper.isAutoAccept()) {
                    h.pending.add(m.getMemberId());
                    if (invited != null) {
                        String from = cloud.current == null ? "A user" : cloud.current.user.getNickName();
                        if (from == null || from.isEmpty()) {
                            from = cloud.current.user.getUsername(); // a user without a nickname is named by the account
                        }
                        cloud.message(invited, "Home invitation", from + " invites you to join " + h.name);
                    }
                }
                cloud.post(() -> callback.onSuccess(m));
            }
        }

        public void updateMember(MemberWrapperBean wrapper, IResultCallback callback) {
            synchronized (cloud) {
                MemberBean m = find(wrapper.getMemberId());
                if (m == null) {
                    cloud.post(() -> callback.onError("MEMBER_NOT_EXISTS", "The member does not exist"));
                    return;
                }
                m.setRole(wrapper.getRole());
                if (wrapper.getNickName() != null) {
                    m.setNickName(wrapper.getNickName());
                }
                if (wrapper.getHeadPic() != null) {
                    m.setHeadPic(wrapper.getHeadPic());
                }
                cloud.post(callback::onSuccess);
            }
        }

        public void removeMember(long memberId, IResultCallback callback) {
            synchronized (cloud) {
                MemberBean m = find(memberId);
                if (m == null) {
                    cloud.post(() -> callback.onError("MEMBER_NOT_EXISTS", "The member does not exist"));
                    return;
                }
                Home h = cloud.homeOf(m.getHomeId());
                h.members.remove(m);
                h.pending.remove(memberId);
                cloud.post(callback::onSuccess);
            }
        }

        /** The signed-in user accepts or declines a pending invitation to the home. */
        public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
            synchronized (cloud) {
                if (cloud.current == null) {
                    cloud.post(() -> callback.onError(NOT_LOGIN, NOT_LOGIN_MSG));
                    return;
                }
                Home h = cloud.homeOf(homeId);
                MemberBean invitation = null;
                if (h != null) {
                    for (MemberBean m : h.members) {
                        if (h.pending.contains(m.getMemberId())
                                && cloud.current.user.getUsername().equals(m.getAccount())) {
                            invitation = m;
                        }
                    }
                }
                if (invitation == null) {
                    cloud.post(() -> callback.onError("INVITATION_NOT_EXISTS", "There is no invitation to this home"));
                    return;
                }
                h.pending.remove(invitation.getMemberId());
                if (accept) {
                    invitation.setUid(cloud.current.user.getUid());
                } else {
                    h.members.remove(invitation);
                }
                cloud.post(callback::onSuccess);
            }
        }
    }

    // ------------------------------------------------------------------ pairing

    public static final class TuyaActivatorManager {
        /** A token that lets one device join the home. */
        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            synchronized (cloud) {
                if (cloud.homeOf(homeId) == null) {
                    cloud.post(() -> callback.onFailure("HOME_NOT_EXISTS", "The home does not exist"));
                    return;
                }
                String token = cloud.randomHex(12);
                cloud.tokens.put(token, homeId);
                cloud.post(() -> callback.onSuccess(token));
            }
        }

        /** Access-point (hotspot) pairing. */
        public ITuyaActivator newActivator(ActivatorBuilder builder) {
            return cloud.new ActivatorImpl(builder);
        }

        /** EZ (broadcast) pairing. */
        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return cloud.new ActivatorImpl(builder);
        }
    }

    // ------------------------------------------------------------------ timers

    public static final class TuyaTimerManager {

        public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type,
                                 ITuyaDataCallback<TimerTask> callback) {
            synchronized (cloud) {
                // The type argument is ignored here, while the real SDK uses it to tell a device's
                // timers from a group's; devId is always looked up as a device.
                Robot r = cloud.robot(devId);
                if (r == null) {
                    cloud.post(() -> callback.onError("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                ArrayList<Timer> list = new ArrayList<>();
                for (Timer t : r.timers.values()) {
                    if (taskName.equals(r.timerTasks.get(t.getTimerId()))) {
                        list.add(TuyaCloud.copy(t));
                    }
                }
                TimerTask task = new TimerTask();
                task.setTimerList(list);
                cloud.post(() -> callback.onSuccess(task));
            }
        }

        /** Fills the timer from the builder; actions is {"dps":{...},"time":"..."}. */
        private static void fill(Timer t, TuyaTimerBuilder b) {
            JSONObject actions = JSON.parseObject(b.getActions());
            t.setTime(actions.getString("time"));
            JSONObject dps = actions.getJSONObject("dps");
            t.setValue(dps == null ? "{}" : dps.toJSONString());
            t.setLoops(b.getLoops());
            t.setStatus(b.getStatus());
        }

        public void addTimer(TuyaTimerBuilder builder, IResultCallback callback) {
            synchronized (cloud) {
                Robot r = cloud.robot(builder.getDevId());
                if (r == null) {
                    cloud.post(() -> callback.onError("DEVICE_NOT_EXISTS", "The device does not exist"));
                    return;
                }
                Timer t = new Timer();
                t.setTimerId(String.valueOf(cloud.newId()));
                fill(t, builder);
                r.timers.put(t.getTimerId(), t);
                r.timerTasks.put(t.getTimerId(), builder.getTaskName());
                cloud.post(callback::onSuccess);
            }
        }

        public void updateTimer(TuyaTimerBuilder builder, IResultCallback callback) {
            synchronized (cloud) {
                Robot r = cloud.robot(builder.getDevId());
                Timer t = r == null ? null : r.timers.get(String.valueOf(builder.getTimerId()));
                if (t == null) {
                    cloud.post(() -> callback.onError("TIMER_NOT_EXISTS", "The timer does not exist"));
                    return;
                }
                fill(t, builder);
                r.timerTasks.put(t.getTimerId(), builder.getTaskName());
                cloud.post(callback::onSuccess);
            }
        }

        public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds,
                                      TimerUpdateEnum update, IResultCallback callback) {
            synchronized (cloud) {
                // As in getTimerList, the type argument is ignored and devId is always looked up
                // as a device, unlike the real SDK, which uses the type to tell device timers from
                // group timers.
                Robot r = cloud.robot(devId);
                if (r == null || !r.timers.keySet().containsAll(timerIds)) {
                    cloud.post(() -> callback.onError("TIMER_NOT_EXISTS", "The timer does not exist"));
                    return;
                }
                for (String id : timerIds) {
                    if (update == TimerUpdateEnum.DELETE) {
                        r.timers.remove(id);
                        r.timerTasks.remove(id);
                    } else {
                        r.timers.get(id).setStatus(update == TimerUpdateEnum.OPEN ? 1 : 0);
                    }
                }
                cloud.post(callback::onSuccess);
            }
        }
    }

    // ------------------------------------------------------------------ device cache

    public static final class TuyaDataManager {
        /** The stored device, or null when the cloud has none under the id. */
        public DeviceBean getDeviceBean(String devId) {
            synchronized (cloud) {
                Robot r = cloud.robot(devId);
                return r == null ? null : TuyaCloud.copy(r.bean);
            }
        }
    }

    // ------------------------------------------------------------------ push and messages

    public static final class TuyaPush {

        public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
            synchronized (cloud) {
                if (cloud.current == null) {
                    cloud.post(() -> callback.onError(NOT_LOGIN, NOT_LOGIN_MSG));
                    return;
                }
                PushStatusBean bean = new PushStatusBean();
                bean.setIsPushEnable(cloud.current.pushToken != null);
                bean.setDeviceId(cloud.current.pushToken);
                cloud.post(() -> callback.onSuccess(bean));
            }
        }

        public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
            synchronized (cloud) {
                if (cloud.current == null) {
                    cloud.post(() -> callback.onError(NOT_LOGIN, NOT_LOGIN_MSG));
                    return;
                }
                Boolean on = cloud.current.push.getOrDefault(type, true);
                cloud.post(() -> callback.onSuccess(on));
            }
        }

        /** Stores the phone's push token for the signed-in user. */
        public void registerDevice(String token, String provider, IResultCallback callback) {
            synchronized (cloud) {
                if (cloud.current == null) {
                    cloud.post(() -> callback.onError(NOT_LOGIN, NOT_LOGIN_MSG));
                    return;
                }
                cloud.current.pushToken = token;
                cloud.current.pushProvider = provider;
                cloud.post(callback::onSuccess);
            }
        }
    }

    public static final class TuyaMessage {
        /** The signed-in user's messages, newest first. */
        public void getMessageList(int offset, int limit, ITuyaDataCallback<MessageListBean> callback) {
            synchronized (cloud) {
                if (cloud.current == null) {
                    cloud.post(() -> callback.onError(NOT_LOGIN, NOT_LOGIN_MSG));
                    return;
                }
                List<MessageBean> all = cloud.current.messages;
                MessageListBean page = new MessageListBean();
                page.setDatas(new ArrayList<>(
                        all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
                cloud.post(() -> callback.onSuccess(page));
            }
        }
    }

    // ------------------------------------------------------------------ transfer channel

    /** The live channel over which gyroscope robots send their path (13-byte header, then x,y,z triples). */
    public static final class TuyaTransfer {

        public void subscribeDevice(String devId) {
            synchronized (cloud) {
                cloud.subscribed.add(devId);
            }
        }

        public void unSubscribeDevice(String devId) {
            synchronized (cloud) {
                cloud.subscribed.remove(devId);
            }
        }

        public void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
            synchronized (cloud) {
                cloud.transferListeners.add(listener);
            }
        }

        public void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
            synchronized (cloud) {
                cloud.transferListeners.remove(listener);
            }
        }

        public void registerTransferCallback(ITuyaTransferCallback callback) {
            synchronized (cloud) {
                cloud.transferCallbacks.add(callback);
            }
        }

        public void unRegisterTransferCallback(ITuyaTransferCallback callback) {
            synchronized (cloud) {
                cloud.transferCallbacks.remove(callback);
            }
        }

        /** Opens the channel: callbacks hear of it, then each subscribed robot's held path is sent. */
        public void startConnect() {
            synchronized (cloud) {
                cloud.transferConnected = true;
            }
            cloud.post(() -> {
                List<ITuyaTransferCallback> targets;
                synchronized (cloud) {
                    if (!cloud.transferConnected) {
                        return;
                    }
                    targets = new ArrayList<>(cloud.transferCallbacks);
                }
                for (ITuyaTransferCallback c : targets) {
                    c.onConnectSuccess();
                }
            });
        }

        public void stopConnect() {
            synchronized (cloud) {
                cloud.transferConnected = false;
            }
        }
    }

    // ------------------------------------------------------------------ cloud APIs by name

    public static final class TuyaRequest {
        /**
         * "tuya.m.device.media.latest": the robot's held gyroscope path (devId, size = most points);
         * "tuya.m.sweeper.cleaning.history.get": its cleaning records (devId, offset, limit, startTime,
         * endTime in epoch seconds). The answer is parsed into the caller's class.
         */
        public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params,
                                           Class<T> cls, ITuyaDataCallback<T> callback) {
            synchronized (cloud) {
                // Unlike the real SDK, which sends any API name and version to the cloud, this
                // stub ignores version and answers only the two names below. Any other name fails
                // with API_NOT_EXISTS, and any name fails with DEVICE_NOT_EXISTS when devId has no
                // stored robot.
                Robot r = cloud.robot(String.valueOf(params.get("devId")));
                JSONObject answer = new JSONObject();
                if ("tuya.m.device.media.latest".equals(apiName) && r != null) {
                    byte[] path = r.gyroPath.toByteArray();
                    int points = path.length / 3;
                    int size = params.get("size") == null ? points : Integer.parseInt(String.valueOf(params.get("size")));
                    JSONArray dataList = new JSONArray();
                    for (int i = Math.max(0, points - size); i < points; i++) {
                        byte[] p = new byte[3];
                        System.arraycopy(path, i * 3, p, 0, 3);
                        dataList.add(TuyaCloud.hex(p));
                    }
                    answer.put("devId", r.bean.getDevId());
                    answer.put("startTime", r.gyroStart);
                    answer.put("endTime", r.gyroEnd);
                    answer.put("hasNext", false);
                    answer.put("dataList", dataList);
                } else if ("tuya.m.sweeper.cleaning.history.get".equals(apiName) && r != null) {
                    long start = Long.parseLong(String.valueOf(params.get("startTime")));
                    long end = Long.parseLong(String.valueOf(params.get("endTime")));
                    int offset = Integer.parseInt(String.valueOf(params.get("offset")));
                    int limit = Integer.parseInt(String.valueOf(params.get("limit")));
                    List<SweeperHistoryBean> inWindow = new ArrayList<>();
                    for (SweeperHistoryBean rec : r.records) {
                        if (rec.getTime() >= start && rec.getTime() <= end) {
                            inWindow.add(rec);
                        }
                    }
                    JSONArray datas = new JSONArray();
                    for (SweeperHistoryBean rec : inWindow.subList(Math.min(offset, inWindow.size()),
                            Math.min(offset + limit, inWindow.size()))) {
                        String[] f = rec.getExtend().split("_");
                        byte[] file = cloud.files.get(rec.getBucket() + "/" + rec.getFile());
                        int mapLength = Integer.parseInt(f[5]);
                        byte[] path = new byte[file.length - mapLength];
                        System.arraycopy(file, mapLength, path, 0, path.length);
                        JSONObject dp = new JSONObject();
                        dp.put("15", TuyaCloud.hex(path));
                        JSONArray dps = new JSONArray();
                        dps.add(dp);
                        JSONObject item = new JSONObject();
                        item.put("uuid", rec.getId());
                        item.put("devId", r.bean.getDevId());
                        item.put("gmtCreate", rec.getTime());
                        item.put("dps", dps);
                        datas.add(item);
                    }
                    answer.put("totalCount", inWindow.size());
                    answer.put("hasNext", offset + limit < inWindow.size());
                    answer.put("datas", datas);
                } else {
                    String code = r == null ? "DEVICE_NOT_EXISTS" : "API_NOT_EXISTS";
                    String msg = r == null ? "The device does not exist" : "Unknown API " + apiName;
                    cloud.post(() -> callback.onError(code, msg));
                    return;
                }
                T result = JSON.toJavaObject(answer, cls);
                cloud.post(() -> callback.onSuccess(result));
            }
        }
    }
}
