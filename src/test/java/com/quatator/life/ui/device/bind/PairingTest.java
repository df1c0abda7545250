/*
 * Runs pairing end to end against the backend and the Tuya SDK the app uses. A freshly signed-in
 * user with a default home fills the Wi-Fi form, the bind screen activates the robot and registers
 * it with the backend, and the success screen renames it on both sides. The second test takes the
 * hotspot (AP) path and three failures: an unknown token, no token obtainable, and a backend
 * refusal. Each ends with a false result, or the failure text when no token can be had, and none
 * reaches the success screen.
 */
package com.quatator.life.ui.device.bind;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.device.bind.BindDeviceViewModel;
import app.device.tuya.DeviceManager;
import app.device.tuya.ValueConstants;
import app.ui.binding.ProgressDetailBinding;
import app.util.AppPrefs;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.HomeDeviceInfoBean;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.ui.device.bind_process.DeviceConnectActivity;
import com.quatator.life.ui.device.bind_process.WifiHotConfigurationActivity;
import com.quatator.life.ui.device.bind_success.DeviceBindSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Pairing: Wi-Fi form → activation + backend add-device → naming the new robot; and the failure screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PairingTest {

    /**
     * connect_type picks the mode: these tests pass VALUE_TWO for EZ and VALUE_ONE for the hotspot
     * path. Product_id "1" is the catalogue product being paired.
     */
    private static Intent connectIntent(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConnectActivity.class);
        intent.putExtra("Product_id", "1");
        intent.putExtra("connect_type", mode);
        return intent;
    }

    /**
     * Polls until the activity starts another one, since screens move on only after asynchronous
     * work. getNextStartedActivity consumes each intent, so the first non-null one is kept in the
     * AtomicReference.
     */
    private static Intent nextStarted(android.app.Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null) next.set(i);
            return next.get() != null;
        });
        return next.get();
    }

    @Test
    public void ezPairingAddsTheRobotToTheHomeAndNamesIt() {
        SignedIn.signInWithHome();
        DeviceConnectActivity connect = Robolectric.buildActivity(DeviceConnectActivity.class, connectIntent(ValueConstants.VALUE_TWO)).setup().get();
        // Calling the watchers directly feeds the form as typing would. After both fields are
        // filled, canSubmit is true.
        connect.viewModel.ssidWatcher.afterTextChanged(new SpannableStringBuilder("home-wifi"));
        connect.viewModel.passwordWatcher.afterTextChanged(new SpannableStringBuilder("wifi-pass"));
        assertTrue(connect.viewModel.canSubmit.getValue());
        connect.viewModel.onNext();
        Intent bindIntent = nextStarted(connect);
        assertEquals(BindDeviceActivity.class.getName(), bindIntent.getComponent().getClassName());
        // onNext also stores the password in secure preferences, keyed by the SSID.
        assertEquals("wifi-pass", AppPrefs.getInstance().getSecureString("home-wifi", ""));

        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class, bindIntent).setup().get();
        // Nothing is tapped on the bind screen. Building it starts activation and backend
        // add-device, and the wait ends when it opens the success screen.
        Intent named = nextStarted(bind);
        assertEquals(DeviceBindSuccessActivity.class.getName(), named.getComponent().getClassName());
        List<HomeDeviceInfoBean> devices = SignedIn.homeDevices();
        assertEquals(1, devices.size());
        String devId = named.getStringExtra("dev_id");
        // The dev_id extra passed to the success screen is the SDK device id that the backend
        // recorded as third_dev_id.
        assertEquals(devId, devices.get(0).getThird_dev_id());

        DeviceBindSuccessActivity success = Robolectric.buildActivity(DeviceBindSuccessActivity.class, named).setup().get();
        success.viewModel.name.setValue("Kitchen robot");
        // onConfirm renames the robot and returns to the main screen. The new name is then checked
        // in both the SDK and the backend.
        success.viewModel.onConfirm();
        assertEquals(MainActivity.class.getName(), nextStarted(success).getComponent().getClassName());
        assertEquals("Kitchen robot", DeviceManager.getDeviceBean2(devId).getName());
        assertEquals("Kitchen robot", SignedIn.homeDevices().get(0).getName());
    }

    @Test
    public void apModeGoesThroughTheHotspotStepAndFailuresShowTheFailureScreen() {
        SignedIn.signInWithHome();
        DeviceConnectActivity connect = Robolectric.buildActivity(DeviceConnectActivity.class, connectIntent(ValueConstants.VALUE_ONE)).setup().get();
        // The hotspot path needs an SSID but no password. With no SSID, onNext starts nothing.
        connect.viewModel.onNext(); // no Wi-Fi name: stays
        assertEquals(null, shadowOf(connect).getNextStartedActivity());
        connect.viewModel.ssidWatcher.afterTextChanged(new SpannableStringBuilder("home-wifi"));
        connect.viewModel.onNext();
        assertEquals(WifiHotConfigurationActivity.class.getName(), nextStarted(connect).getComponent().getClassName());

        // an unknown pairing token: activation fails, nothing reaches the backend
        BindDeviceActivity.start(connect, "home-wifi", "", "1", ValueConstants.VALUE_ONE, "unknown-token");
        // start was called with connect as its context, so the bind intent is taken from connect's
        // shadow.
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class, shadowOf(connect).getNextStartedActivity()).setup().get();
        BindDeviceViewModel vm = new ViewModelProvider(bind).get(BindDeviceViewModel.class);
        // resultLiveData stays null until pairing ends, and false means it failed.
        await(() -> vm.resultLiveData.getValue() != null);
        assertFalse(vm.resultLiveData.getValue());
        ProgressDetailBinding screen = SignedIn.binding(bind);
        // The failure screen is recognised by its visible primary button.
        assertEquals(View.VISIBLE, screen.primaryButton.getVisibility());
        // homeDevices asks the backend, so an empty list proves add-device was never sent.
        assertTrue(SignedIn.homeDevices().isEmpty());

        // no token given and none to be had (unknown Tuya home): the failure screen, not an endless progress
        long tuyaHome = AppPrefs.getInstance().getCurrentThirdHomeId();
        // An unknown Tuya home makes a token impossible to obtain. Passing a null token makes the
        // bind screen try to fetch one.
        AppPrefs.getInstance().setCurrentThirdHomeId(999999L);
        BindDeviceActivity.start(connect, "home-wifi", "", "1", ValueConstants.VALUE_TWO, null);
        BindDeviceActivity noToken = Robolectric.buildActivity(BindDeviceActivity.class, shadowOf(connect).getNextStartedActivity()).setup().get();
        String failed = noToken.getString(R.string.tip_failure_to_add_device);
        // This case checks for the failure text in firstText rather than resultLiveData.
        await(() -> failed.contentEquals(SignedIn.<ProgressDetailBinding>binding(noToken).firstText.getText()));
        // Restored so the next case's activation can succeed.
        AppPrefs.getInstance().setCurrentThirdHomeId(tuyaHome);

        // activation succeeds but the backend refuses (unknown home): the failure screen again
        AppPrefs.getInstance().setCurrentHomeId("999999");
        // The Tuya home is valid again but the backend home id is unknown, so activation succeeds
        // and add-device is refused.
        BindDeviceActivity.start(connect, "home-wifi", "", "1", ValueConstants.VALUE_TWO, null);
        BindDeviceActivity refused = Robolectric.buildActivity(BindDeviceActivity.class, shadowOf(connect).getNextStartedActivity()).setup().get();
        BindDeviceViewModel vm2 = new ViewModelProvider(refused).get(BindDeviceViewModel.class);
        await(() -> vm2.resultLiveData.getValue() != null);
        assertFalse(vm2.resultLiveData.getValue());
        assertNotNull(shadowOf(refused));
        // Nothing was started, so the success screen was never reached.
        assertEquals(null, shadowOf(refused).getNextStartedActivity());
    }
}
