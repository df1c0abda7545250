package com.quatator.life.ui.main;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import app.core.base.ApiUrls;
import app.device.AppConfigStore;
import app.device.detail2.DeviceSettingViewModel;
import app.util.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quatator.life.HomeFixtures;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.AllDeviceListBean;
import com.quatator.life.bean.DeviceDetailBean;
import com.quatator.life.bean.HomeDeviceInfoBean;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.ui.login.AccountFlow;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

import net.melsatia.TypedCallback;
import net.rentarex.RestClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The background sync the main screen starts: Tuya uid bind, pending nickname, home defaults, push token, work records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class InitDataServiceTest {

    @Before
    public void setUp() {
        // Resets the Tuya cloud so records and members from other tests don't change the totals
        // checked here.
        AccountFlow.fresh();
    }

    /** The signed-in user as the backend keeps it (read straight from the server). */
    private static JSONObject serverUser() throws Exception {
        // The request goes around the app's own client and sends the current token in the
        // access-token header, so the assertion sees what the server stored.
        Request request = new Request.Builder().url(StandInApp.backend().getUrl() + ApiUrls.USER_INFO_URL)
                .header("access-token", AppPrefs.getInstance().getAccessToken()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the reply's "data" object is returned, and try-with-resources closes the
            // response.
            return JSON.parseObject(response.body().string()).getJSONObject("data");
        }
    }

    private static DeviceDetailBean.DataEntity detail(String homeDeviceId) {
        DeviceSettingViewModel settings = new DeviceSettingViewModel();
        // Each call builds a new view model, so repeated calls re-read the detail from the server
        // instead of a cached value.
        settings.loadDeviceDetail(null, homeDeviceId);
        // The detail arrives through LiveData, so the helper waits until it is set.
        await(() -> settings.deviceData.getValue() != null);
        return settings.deviceData.getValue();
    }

    private static String tuyaNickname(String uid) {
        AtomicReference<String> name = new AtomicReference<>();
        // The current Tuya home id is read from AppPrefs, where the signed-in home fixture left
        // it.
        TuyaHomeSdk.getMemberInstance().queryMemberList(AppPrefs.getInstance().getCurrentThirdHomeId(), new ITuyaGetMemberListCallback() {
            public void onSuccess(List<MemberBean> members) {
                for (MemberBean m : members) {
                    // Calling equals on uid avoids a NullPointerException for members that have no
                    // uid.
                    if (uid.equals(m.getUid())) {
                        name.set(m.getNickName());
                    }
                }
            }

            // An error leaves the name unset, so the wait below keeps waiting.
            public void onError(String code, String error) {
            }
        });
        await(() -> name.get() != null);
        return name.get();
    }

    @Test
    public void syncBindsUidPushesNicknameLoadsDefaultsAndRegistersPush() throws Exception {
        SignedIn.signInWithHome();
        String uid = JSON.parseObject(AppPrefs.getInstance().getThirdAccountInfo(), User.class).getUid();
        // Before the sync, a new account still needs its Tuya uid bound, which shows as 1.
        assertEquals(1, AppPrefs.getInstance().getNeedBindAccount()); // a new account has no Tuya uid on the server yet
        // A queued nickname that the sync must push to Tuya and then clear.
        AppPrefs.getInstance().setNeedUpdateNickName("Robo Owner");
        // Sets the default home background to an empty string before the sync; the wait below then
        // expects the default background list to be present.
        AppConfigStore.getInstance().saveDefaultHomeBg("");

        InitDataService service = Robolectric.buildService(InitDataService.class).create().get();
        // The sync is run by calling its handler directly with an empty intent.
        service.onHandleIntent(new Intent());

        // The uid bind, the nickname push and the defaults load together mark the sync as
        // finished.
        await(() -> AppPrefs.getInstance().getNeedBindAccount() == 0 && AppPrefs.getInstance().getNeedUpdateNickName().isEmpty()
                && AppConfigStore.getInstance().getDefaultHomeBgList() != null);
        assertEquals(uid, serverUser().getString("third_uuid_tuya"));
        assertEquals("Robo Owner", tuyaNickname(uid));
        assertEquals(3, AppConfigStore.getInstance().getDefaultHomeBgList().size());
        assertTrue(AppConfigStore.getInstance().getDefaultHomeBgList().get(0).endsWith("/files/home_bg_1.png"));
        assertEquals(3, AppConfigStore.getInstance().getDefaultDeviceNames().size());

        String token = FirebaseMessaging.getInstance().getToken().getResult();
        AtomicReference<PushStatusBean> push = new AtomicReference<>();
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            public void onSuccess(PushStatusBean bean) {
                push.set(bean);
            }

            public void onError(String code, String msg) {
            }
        });
        await(() -> push.get() != null);
        // A push status whose device id equals the Firebase token shows the sync registered that
        // token with Tuya.
        assertEquals(token, push.get().getDeviceId());
    }

    /** The device as the sync lists it from device/user-all-device-list-group-by-home. */
    private static AllDeviceListBean.DataEntity homeOfDevices() {
        AtomicReference<AllDeviceListBean> all = new AtomicReference<>();
        // The device list is fetched through the app's own RestClient, as the sync does.
        RestClient.builder().url(ApiUrls.USER_DEVICES_BY_HOME_URL)
                .successCallback(new TypedCallback<AllDeviceListBean>() {
                    @Override
                    public void onSuccess(AllDeviceListBean response) {
                        all.set(response);
                    }
                }).build().post();
        await(() -> all.get() != null);
        // signInWithHome creates one home, so the first entry holds the paired robot.
        return all.get().getData().get(0);
    }

    @Test
    public void laserRobotRecordsAreUploadedOnceFromTheLastSync() {
        SignedIn.signInWithHome();
        DeviceBean robot = SignedIn.pairTuyaOnly();
        // "2" selects the laser model, whose records the sync uploads.
        String homeDeviceId = SignedIn.addDevice(robot, "2"); // the laser model
        // Clean record times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        // A record from 600 s ago with work time 25, area 18, a 300-byte map and a 100-byte trace.
        TuyaCloud.get().addCleanRecord(robot.getDevId(), now - 600, 25, 18, new byte[300], new byte[100]);
        InitDataService service = Robolectric.buildService(InitDataService.class).create().get();

        // the backend lists the robot as a laser robot (navigation_type 2), whose records are uploaded
        AllDeviceListBean.DataEntity home = homeOfDevices();
        HomeDeviceInfoBean device = home.getDevice_list().get(0);
        // Only the work record upload runs here, for this one device.
        service.updateDeviceWorkRecord(home.getHome_id(), home.getThird_home_id_tuya(), device);
        await(() -> detail(homeDeviceId).getTotal_work_time() == 25);
        assertEquals(18, detail(homeDeviceId).getTotal_work_area());
        // The last sync time becomes the start time of the newest record sent, now - 600.
        assertEquals(now - 600, detail(homeDeviceId).getLast_sync_time());
        // the map goes up as the work map, the route as the work trace
        Map<Integer, Object> devices = HomeFixtures.field(StandInApp.backend(), "devices");
        Map<String, Map<String, String>> records = HomeFixtures.field(devices.get(Integer.valueOf(homeDeviceId)), "records");
        Map<String, String> record = records.values().iterator().next();
        // The Base64 fields decode back to the original byte counts, 300 and 100.
        assertEquals(300, Base64.decode(record.get("work_map_data"), Base64.DEFAULT).length);
        assertEquals(100, Base64.decode(record.get("work_trace_data"), Base64.DEFAULT).length);

        // the next sync asks only for records after the last synced one: an older record is not sent
        TuyaCloud.get().addCleanRecord(robot.getDevId(), now - 900, 40, 30, new byte[10], new byte[5]);
        TuyaCloud.get().addCleanRecord(robot.getDevId(), now - 60, 10, 7, new byte[20], new byte[5]);
        // The device is re-read so its last sync time reflects the first upload.
        device = homeOfDevices().getDevice_list().get(0);
        service.updateDeviceWorkRecord(home.getHome_id(), home.getThird_home_id_tuya(), device);
        await(() -> detail(homeDeviceId).getTotal_work_time() == 35);
        assertEquals(25, detail(homeDeviceId).getTotal_work_area());
    }
}
