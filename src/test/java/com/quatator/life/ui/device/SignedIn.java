package com.quatator.life.ui.device;

import static com.quatator.life.Await.await;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.device.tuya.DeviceManager;
import app.device.tuya.PatternConstants;
import app.login.LoginPresenter;
import app.util.AppPrefs;

import com.quatator.life.MainActivity;
import com.quatator.life.ui.device.timing_task_list.TimingTaskListActivity;
import com.quatator.life.ui.device.welcome.DeviceWelcomeActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.sdk.api.ITuyaActivator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test fixture of the device tests: a fresh user signed in the app's own way (LoginPresenter: backend register-and-login,
 * then the Tuya uid login), whose main screen's device tab made the default home and stored it as the current home.
 */
public final class SignedIn {
    private static final AtomicInteger count = new AtomicInteger();

    private SignedIn() {
    }

    /** Signs a new user in and opens the main screen, whose device tab makes and selects the default home. */
    public static MainActivity signInWithHome() {
        TuyaCloud.get().reset();
        AppPrefs.getInstance().setAccessToken("");
        Activity host = Robolectric.buildActivity(DeviceWelcomeActivity.class).setup().get();
        LoginPresenter login = new LoginPresenter();
        login.setContext(host);
        login.requestLogin("1", "device-user-" + System.nanoTime() + "-" + count.incrementAndGet() + "@example.com", "", "");
        AtomicReference<Intent> main = new AtomicReference<>();
        await(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null) {
                main.set(next);
            }
            return main.get() != null;
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main.get()).setup().get();
        await(() -> !AppPrefs.getInstance().getCurrentHomeId().isEmpty() && AppPrefs.getInstance().getCurrentThirdHomeId() > 0);
        return activity;
    }

    /** The main screen's device tab. */
    public static app.home.device.HomeDeviceFragment deviceTab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.home.device.HomeDeviceFragment) return (app.home.device.HomeDeviceFragment) f;
        }
        throw new AssertionError("no device tab");
    }

    /** The data binding of an activity's content view. */
    @SuppressWarnings("unchecked")
    public static <T extends androidx.databinding.ViewDataBinding> T binding(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) androidx.databinding.DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** The backend's devices of the current home, read as the device tab reads them. */
    public static java.util.List<com.quatator.life.bean.HomeDeviceInfoBean> homeDevices() {
        app.home.device.DeviceControlViewModel tab = new app.home.device.DeviceControlViewModel();
        tab.loadHomeDevices();
        await(() -> tab.deviceListLiveData.getValue() != null);
        return tab.deviceListLiveData.getValue();
    }

    /** Pairs the simulated robot into the current Tuya home (the SDK side only); answers it. */
    public static DeviceBean pairTuyaOnly() {
        long home = AppPrefs.getInstance().getCurrentThirdHomeId();
        AtomicReference<String> token = new AtomicReference<>();
        DeviceManager.getActivatorToken2(home, new DeviceManager.ActivatorTokenCallback() {
            public void onSuccess(String t) { token.set(t); }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        await(() -> token.get() != null);
        AtomicReference<DeviceBean> device = new AtomicReference<>();
        DeviceManager.startActivator(token.get(), "home-wifi", "wifi-pass", ActivatorModelEnum.TY_EZ, home,
                new DeviceManager.ActivatorCallback() {
                    public void onActivatorCreated(ITuyaActivator activator) { }
                    public void onSuccess(DeviceBean bean) { device.set(bean); }
                    public void onError(String msg) { throw new AssertionError(msg); }
                    public void onStep(String step, Object data) { }
                });
        await(() -> device.get() != null);
        return device.get();
    }

    /** A paired robot as the app records it after activation: backend add-device (as BindDeviceViewModel sends it); answers the backend's home_device_id. */
    public static String addDevice(DeviceBean device) {
        return addDevice(device, "1");
    }

    /** The same for a robot of the catalogue's model (1 gyroscope R1, 2 laser L1). */
    public static String addDevice(DeviceBean device, String modelId) {
        AtomicReference<String> id = new AtomicReference<>();
        net.rentarex.RestClientBuilder builder = net.rentarex.RestClient.builder();
        builder.url(app.core.base.ApiUrls.ADD_DEVICE_URL);
        builder.addParam("name", device.getName());
        builder.addParam("home_id", AppPrefs.getInstance().getCurrentHomeId());
        builder.addParam("third_dev_id", device.getDevId());
        builder.addParam("device_model_id", modelId);
        builder.addParam("third_product_id_tuya", device.getProductId());
        builder.addParam("device_hardware_id", device.getUuid());
        builder.addParam("network_ap_name", "home-wifi");
        builder.addParam("network_ap_pwd", "wifi-pass");
        builder.successCallback(new net.melsatia.TypedCallback<com.quatator.life.bean.AddDeviceBean>() {
            @Override
            public void onSuccess(com.quatator.life.bean.AddDeviceBean response) {
                id.set(response.getData().getHome_device_id());
            }
        });
        builder.build().post();
        await(() -> id.get() != null);
        return id.get();
    }

    /** The robot's timers as the SDK keeps them. */
    public static ArrayList<Timer> tuyaTimers(String devId) {
        AtomicReference<ArrayList<Timer>> list = new AtomicReference<>();
        DeviceManager.getTimerList2(devId, new DeviceManager.TimerListCallback() {
            public void onSuccess(ArrayList<Timer> timers) { list.set(timers); }
            public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        await(() -> list.get() != null);
        return list.get();
    }

    /** Adds a weekday timer at 08:30 with the given data points, then opens the timer list showing it. */
    public static TimingTaskListActivity timerListWith(String devId, String dps) {
        AtomicReference<String> added = new AtomicReference<>();
        DeviceManager.addTimer2(devId, "{\"time\":\"08:30\",\"dps\":" + dps + "}", "0111110", new DeviceManager.AddTimerCallback() {
            public void onSuccess() { added.set("ok"); }
            public void onError(String msg) { added.set(msg); }
        });
        await(() -> added.get() != null);
        TimingTaskListActivity list = Robolectric.buildActivity(TimingTaskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimingTaskListActivity.class)
                        .putExtra("dev_id", "1").putExtra("third_device_id", devId).putExtra("robot_type", PatternConstants.MODE_NORMAL))
                .setup().get();
        await(() -> list.adapter != null && list.adapter.getItemCount() == 1);
        return list;
    }
}
