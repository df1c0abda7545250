package app.home.device;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import app.core.MessageEvent;
import app.device.tuya.DeviceManager;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.ui.device.detail.DeviceDetailActivity;
import com.quatator.life.ui.device.product_list.ProductListActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The device tab: the current home's devices, start/charge commands as data points (also after the shown home is picked again), the offline state, removal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class DeviceTabTest {

    private static Object dp(String devId, String id) {
        return DeviceManager.getDeviceBean2(devId).getDps().get(id);
    }

    @Test
    public void emptyHomeOffersAddingADevice() {
        MainActivity main = SignedIn.signInWithHome();
        HomeDeviceFragment tab = SignedIn.deviceTab(main);
        await(() -> tab.viewModel.deviceListLiveData.getValue() != null);
        assertEquals(View.VISIBLE, tab.layoutBinding.layoutRowTwo.getVisibility());
        assertEquals(View.GONE, tab.layoutBinding.layoutHeader.getVisibility());
        Screen.assertSeen(tab.layoutBinding.textFive, tab.layoutBinding.imageIconOne, tab.layoutBinding.layoutRowTwo);
        tab.layoutBinding.layoutRowTwo.performClick();
        assertEquals(ProductListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the home sheet shows on the first tap of the switch icon, listing the home
        assertEquals(View.GONE, tab.layoutBinding.listHome.getVisibility());
        tab.layoutBinding.imageIconOne.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet slides in
        Screen.assertSeen(tab.layoutBinding.listHome.binding.itemList.getChildAt(0));
    }

    @Test
    public void startAndChargeArePublishedAndOfflineBlocksThem() {
        MainActivity main = SignedIn.signInWithHome();
        HomeDeviceFragment tab = SignedIn.deviceTab(main);
        await(() -> tab.viewModel.deviceListLiveData.getValue() != null); // the tab's first (empty) list has come, so it can't land after the new one
        DeviceBean robot = SignedIn.pairTuyaOnly();
        String devId = robot.getDevId();
        SignedIn.addDevice(robot);
        EventBus.getDefault().post(new MessageEvent("ACTION_UPDATE_DEVICE")); // what pairing posts
        await(() -> devId.equals(tab.currentThirdDevId));
        assertEquals(View.VISIBLE, tab.layoutBinding.layoutHeader.getVisibility());
        assertEquals(View.GONE, tab.layoutBinding.layoutRowTwo.getVisibility());
        assertEquals(robot.getName(), tab.layoutBinding.textTwo.getText().toString());
        assertTrue(tab.viewModel.onlineLiveData.getValue());
        Screen.assertSeen(tab.layoutBinding.imageIconTwo, tab.layoutBinding.textTwo, tab.layoutBinding.textSix,
                tab.layoutBinding.imageIconThree, tab.layoutBinding.textEight, tab.layoutBinding.textThree, tab.layoutBinding.textOne);
        tab.layoutBinding.getRoot().findViewById(R.id.button_add).performClick(); // a second robot
        assertEquals(ProductListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.layoutBinding.imageIconTwo.performClick();
        assertEquals(DeviceDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab.layoutBinding.layoutRowOne.performClick(); // start: switch dp "2" on
        await(() -> Boolean.TRUE.equals(dp(devId, "2")));
        TuyaCloud.get().reportDps(devId, "{\"5\":\"smart\"}"); // the robot reports it is cleaning
        await(() -> Boolean.TRUE.equals(tab.viewModel.switchState.getValue()));
        Screen.assertSeen(tab.layoutBinding.textSeven);
        // picking the shown home again in the home sheet keeps the robot's reports coming
        tab.layoutBinding.imageIconOne.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet slides in
        tab.layoutBinding.listHome.binding.itemList.getChildAt(0).performClick();
        tab.layoutBinding.layoutRowThree.performClick(); // return to charger: dp "3" chargego
        await(() -> "chargego".equals(dp(devId, "3")));
        assertTrue(tab.viewModel.chargingLiveData.getValue());

        TuyaCloud.get().setOnline(devId, false);
        await(() -> !tab.viewModel.onlineLiveData.getValue());
        assertEquals(main.getString(R.string.txt_disconnect_desc), tab.layoutBinding.textEight.getText().toString());
        assertEquals(View.GONE, tab.layoutBinding.layoutRowThree.getVisibility());
        ShadowToast.reset();
        tab.viewModel.togglePower();
        assertEquals(main.getString(R.string.online_first), ShadowToast.getTextOfLatestToast());

        // an offline device is removed (backend, then Tuya) and the tab goes back to "add device"
        tab.viewModel.removeDevice(tab.currentDevice.getId(), devId);
        await(() -> tab.layoutBinding.layoutRowTwo.getVisibility() == View.VISIBLE);
        assertTrue(SignedIn.homeDevices().isEmpty());
        assertNull(DeviceManager.getDeviceBean2(devId));
        assertFalse(tab.layoutBinding.layoutHeader.getVisibility() == View.VISIBLE);
    }
}
