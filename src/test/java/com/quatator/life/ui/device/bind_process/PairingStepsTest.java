/*
 * Walks the screens before pairing. The product list opens the power step with a connect_type
 * chosen from the tapped product and the entry mode. The power and guide steps move on only once
 * their tick box is checked. The hotspot step sends the user to Wi-Fi settings and opens the bind
 * screen when the phone returns on the robot's network. Posting action_finish_binding on the
 * EventBus closes the guide and hotspot steps but not the power step. One test follows a laser
 * robot through EZ pairing to the backend record and the device tab.
 */
package com.quatator.life.ui.device.bind_process;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.view.View;

import app.core.MessageEvent;
import app.device.tuya.PatternConstants;
import app.home.device.HomeDeviceFragment;
import app.device.tuya.ValueConstants;
import app.product.list.ProductListFragment;
import app.ui.binding.DeviceInfoBindingBase;
import app.ui.binding.ProgressFormBinding;
import app.util.AppPrefs;

import com.quatator.life.MainActivity;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.HomeDeviceInfoBean;
import com.quatator.life.bean.ProductConfigBean;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.ui.device.bind.BindDeviceActivity;
import com.quatator.life.ui.device.bind_success.DeviceBindSuccessActivity;
import com.quatator.life.ui.device.product_list.ProductListActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;


/** Pairing entry: the product list, the power and guide steps with their tick-box gate, the hotspot step, the unlinked hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PairingStepsTest {


    /** Opens the product list and taps the first product; answers the screen it opens. */
    private static Intent tapFirstProduct(boolean isEz) {
        return tapProduct(isEz, 0);
    }

    private static Intent tapProduct(boolean isEz, int position) {
        // is_ez is the mode the list is entered in. Together with the product's supported modes,
        // it decides the connect_type of the next screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("is_ez", isEz).putExtra("is_use_directions", false);
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, start).setup().get();
        // The tabs and the first tab's adapter fill in asynchronously, so the wait covers both
        // before a row is tapped.
        await(() -> list.fragments != null && ((ProductListFragment) list.fragments.get(0)).adapter != null);
        assertEquals("Robot vacuums", list.pagerAdapter.getPageTitle(0));
        ProductListFragment tab = (ProductListFragment) list.fragments.get(0);
        // position indexes rows of the first tab: 0 is the R1 and 1 the L1 in the catalogue these
        // tests use.
        tab.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns what the tap started, or null if it started nothing.
        return shadowOf(list).getNextStartedActivity();
    }

    private static Intent next(android.app.Activity activity) {
        // Unlike the polling in PairingTest, this drains the main looper once. It suits clicks
        // whose next screen starts on the main thread, and null means nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void productTapOpensThePowerStepInTheModeTheProductSupports() {
        SignedIn.signInWithHome();
        Intent power = tapFirstProduct(false); // the product pairs by "2,3": hotspot (AP) unless entered for EZ
        assertEquals(OpenPowerActivity.class.getName(), power.getComponent().getClassName());
        // Entered without EZ, a product supporting both modes gets VALUE_ONE, the hotspot mode.
        assertEquals(ValueConstants.VALUE_ONE, power.getIntExtra("connect_type", -1));
        assertEquals("1", power.getStringExtra("Product_id"));
        // The product config travels as a Serializable extra, and its AP list has two entries
        // here.
        assertEquals(2, ((ProductConfigBean) power.getSerializableExtra("config")).getAp().size());
        // The tap also stores the product's name and EZ support in preferences, even when hotspot
        // mode is chosen.
        assertEquals("Robot Vacuum R1", AppPrefs.getInstance().getBindProductName());
        assertTrue(AppPrefs.getInstance().isBindProductSupperEz());

        // The same product entered for EZ gets VALUE_TWO.
        assertEquals(ValueConstants.VALUE_TWO, tapFirstProduct(true).getIntExtra("connect_type", -1));
    }

    @Test
    public void eachStepWaitsForItsTickBoxThenOpensTheNext() {
        SignedIn.signInWithHome();
        Intent powerIntent = tapFirstProduct(false);
        OpenPowerActivity power = Robolectric.buildActivity(OpenPowerActivity.class, powerIntent).setup().get();
        DeviceInfoBindingBase powerScreen = power.binding;
        assertTrue(powerScreen.descriptionText.getText().toString().contains("Reset the robot's Wi-Fi"));
        assertEquals(View.VISIBLE, powerScreen.leftContainer.getVisibility());
        // The progress bar marks the step: 25 here and 50 on the guide.
        assertEquals(25, powerScreen.progressBar.getProgress());
        powerScreen.primaryButton.performClick(); // not ticked yet
        // Without the tick, the button starts nothing.
        assertNull(next(power));
        powerScreen.radioButton.performClick();
        // After the tick, the same click opens the guide.
        powerScreen.primaryButton.performClick();
        Intent guideIntent = next(power);
        assertEquals(DistributionNetworkActivity.class.getName(), guideIntent.getComponent().getClassName());

        DistributionNetworkActivity guide = Robolectric.buildActivity(DistributionNetworkActivity.class, guideIntent).setup().get();
        ProgressFormBinding guideScreen = guide.binding;
        assertTrue(guideScreen.mTextView.getText().toString().contains("Join the robot's hotspot")); // the second step
        assertEquals(50, guideScreen.mProgressBar.getProgress());
        guideScreen.mButtonFirst.performClick();
        assertNull(next(guide));
        guideScreen.mRadioButton.performClick();
        guideScreen.mButtonFirst.performClick();
        Intent connect = next(guide);
        assertEquals(DeviceConnectActivity.class.getName(), connect.getComponent().getClassName());
        // The hotspot mode chosen at the product tap is passed through both steps to the Wi-Fi
        // form.
        assertEquals(ValueConstants.VALUE_ONE, connect.getIntExtra("connect_type", -1));

        // pairing ends: the guide closes, the power step stays
        EventBus.getDefault().post(new MessageEvent("action_finish_binding"));
        // The finish event closes the guide but leaves the power step open.
        assertTrue(guide.isFinishing());
        assertFalse(power.isFinishing());
    }

    @Test
    public void laserProductPairsByEzThroughItsOwnStepsAndAnswersAsItsModel() {
        MainActivity main = SignedIn.signInWithHome();
        HomeDeviceFragment tab = SignedIn.deviceTab(main);
        // Waiting for the tab's first list ensures a later change of textTwo comes from the new
        // robot, not from the initial load.
        await(() -> tab.viewModel.deviceListLiveData.getValue() != null); // the tab's first (empty) list has come
        TuyaCloud.get().setPairingRobot("sim_laser", "Laser Robot L1"); // the robot waiting to be paired is an L1
        Intent powerIntent = tapProduct(false, 1); // the laser robot pairs by "2" only: EZ
        assertEquals(ValueConstants.VALUE_TWO, powerIntent.getIntExtra("connect_type", -1));
        OpenPowerActivity power = Robolectric.buildActivity(OpenPowerActivity.class, powerIntent).setup().get();
        // The laser product's texts swap places: its power step says to switch on, and its guide
        // says to reset the Wi-Fi.
        assertTrue(power.binding.descriptionText.getText().toString().contains("Switch the robot on"));
        power.binding.radioButton.performClick();
        power.binding.primaryButton.performClick();
        DistributionNetworkActivity guide = Robolectric.buildActivity(DistributionNetworkActivity.class, next(power)).setup().get();
        assertTrue(guide.binding.mTextView.getText().toString().contains("Reset the robot's Wi-Fi"));
        guide.binding.mRadioButton.performClick();
        guide.binding.mButtonFirst.performClick();
        DeviceConnectActivity connect = Robolectric.buildActivity(DeviceConnectActivity.class, next(guide)).setup().get();
        connect.viewModel.ssidWatcher.afterTextChanged(new SpannableStringBuilder("home-wifi"));
        connect.viewModel.passwordWatcher.afterTextChanged(new SpannableStringBuilder("wifi-pass"));
        connect.viewModel.onNext();
        Intent bindIntent = next(connect);
        // EZ mode reaches the bind screen with no hotspot step in between.
        assertEquals(ValueConstants.VALUE_TWO, bindIntent.getIntExtra("connect_type", -1));
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class, bindIntent).setup().get();
        // peek waits without consuming, so the intent is still there for the get on the next line.
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(DeviceBindSuccessActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        HomeDeviceInfoBean robot = SignedIn.homeDevices().get(0);
        assertEquals("Laser Robot L1", robot.getDevice_model_name());
        // The backend record reflects the L1 model: its name, MODE_ALTERNATE navigation and the
        // robot_l1 picture.
        assertEquals(PatternConstants.MODE_ALTERNATE, robot.getNavigation_type());
        assertTrue(robot.getPic().endsWith("/files/robot_l1.png"));
        // The device tab's second text line may update after homeDevices returns, hence the wait
        // for the model name.
        await(() -> robot.getDevice_model_name().equals(tab.layoutBinding.textTwo.getText().toString()));
    }

    @Test
    public void hotspotStepOpensPairingOnceTheRobotsWifiIsJoined() {
        // The hotspot step is opened directly with the SSID, password and token it must pass on to
        // the bind screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WifiHotConfigurationActivity.class)
                .putExtra("Product_id", "1").putExtra("ssid", "home-wifi").putExtra("psd", "wifi-pass").putExtra("token", "tok");
        ActivityController<WifiHotConfigurationActivity> controller = Robolectric.buildActivity(WifiHotConfigurationActivity.class, start).setup();
        WifiHotConfigurationActivity hotspot = controller.get();
        // The manual button stays hidden until the user has been to the Wi-Fi settings.
        assertEquals(View.GONE, hotspot.binding.secondButton.getVisibility());
        hotspot.binding.firstButton.performClick();
        // The first button opens the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(hotspot).getAction());

        WifiInfo info = ShadowWifiInfo.newInstance();
        // The phone now reports this SSID as its current network. Resuming with it connected is
        // what makes the step open the bind screen.
        shadowOf(info).setSSID("SmartLife-1A2B");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        controller.pause().resume(); // back from the Wi-Fi settings, on the robot's hotspot
        Intent bind = next(hotspot);
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        // The bind intent carries hotspot mode plus the SSID, password and token given to this
        // step, unchanged.
        assertEquals(ValueConstants.VALUE_ONE, bind.getIntExtra("connect_type", -1));
        assertEquals("home-wifi", bind.getStringExtra("ssid"));
        assertEquals("wifi-pass", bind.getStringExtra("psd"));
        assertEquals("tok", bind.getStringExtra("token"));
        controller.pause().resume(); // only once per visit to the settings
        // A second resume on the same network starts nothing, but the manual button is now shown.
        assertNull(next(hotspot));
        assertEquals(View.VISIBLE, hotspot.binding.secondButton.getVisibility());
        hotspot.binding.secondButton.performClick(); // manual: pair now
        assertEquals(BindDeviceActivity.class.getName(), next(hotspot).getComponent().getClassName());
        EventBus.getDefault().post(new MessageEvent("action_finish_binding"));
        // The finish event closes the hotspot step, as it closes the guide.
        assertTrue(hotspot.isFinishing());
    }
}
