/*
 * Exercises the robot's detail, firmware upgrade and settings screens under Robolectric, and each
 * test starts by signing in and pairing one robot through pairedRobot. Pairing also adds the robot
 * to the home, so every screen gets both a home device id and a Tuya device id through its intent.
 * Most results load asynchronously, so each test uses await on a view-model value or view before
 * asserting. Firmware offers and the robot's online state are set through TuyaCloud before the
 * screen that reads them is built, except in the last upgrade case, which changes them under a
 * screen that is already open and clicks its button again.
 */
package com.quatator.life.ui.device.detail;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.tuya.DeviceManager;
import app.device.tuya.PatternConstants;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.ui.device.setting.DeviceSettingActivity;
import com.quatator.life.ui.device.setting.DeviceUpgradeActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Device detail (name, upgrade flags), the firmware upgrade screen, and unbinding from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class DeviceDetailTest {
    /**
     * Set by pairedRobot; every test must call that first, or these fields stay null when
     * detailIntent reads them.
     */
    private DeviceBean robot;
    /**
     * The id the home gives the robot when it is added, sent as dev_id, while the robot's Tuya id
     * goes in third_dev_id.
     */
    private String homeDeviceId;

    private void pairedRobot() {
        SignedIn.signInWithHome();
        robot = SignedIn.pairTuyaOnly();
        homeDeviceId = SignedIn.addDevice(robot);
    }

    /**
     * Every detail screen in these tests is for a MODE_NORMAL robot, shown under the paired
     * robot's own name.
     */
    private Intent detailIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class);
        intent.putExtra("dev_id", homeDeviceId);
        intent.putExtra("third_dev_id", robot.getDevId());
        intent.putExtra("robot_type", PatternConstants.MODE_NORMAL);
        intent.putExtra("name", robot.getName());
        return intent;
    }

    @Test
    public void detailLoadsTheNameAndAForcedUpgradeAsksFirst() {
        pairedRobot();
        DeviceDetailActivity plain = Robolectric.buildActivity(DeviceDetailActivity.class, detailIntent()).setup().get();
        // Both values arrive asynchronously, so the test waits on both; waiting on only one could
        // let assertFalse unbox a null Boolean.
        await(() -> plain.viewModel.deviceDetail.getValue() != null && plain.viewModel.hasNewVersion.getValue() != null);
        assertEquals(robot.getName(), plain.viewModel.deviceDetail.getValue().getName());
        assertFalse(plain.viewModel.hasNewVersion.getValue());
        assertFalse(plain.viewModel.needsConfirm.getValue());
        // the map and all eight actions show without scrolling; the firmware action opens the upgrade page
        RecyclerView actions = plain.binding.handleView.binding.secondList;
        Screen.assertSeen(plain.binding.mapView);
        // getChildCount counts only rows the RecyclerView has laid out, so 8 also shows that every
        // action fits at this 780dp height.
        assertEquals(8, actions.getChildCount());
        for (int i = 0; i < 8; i++) {
            Screen.assertSeen(actions.getChildAt(i));
        }
        // Index 6, the seventh row, is taken as the firmware action, so reordering the actions
        // breaks this click.
        actions.getChildAt(6).performClick();
        assertEquals(DeviceUpgradeActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());

        TuyaCloud.get().setFirmware(robot.getDevId(), 0, "1.0.0", "1.1.0", 2, "Better cleaning");
        DeviceDetailActivity forced = Robolectric.buildActivity(DeviceDetailActivity.class, detailIntent()).setup().get();
        // Boolean.TRUE.equals accepts the null the value holds before loading, where unboxing it
        // would throw.
        await(() -> Boolean.TRUE.equals(forced.viewModel.needsConfirm.getValue()));
        assertTrue(forced.viewModel.hasNewVersion.getValue());
        assertFalse(forced.viewModel.canUpgrade.getValue()); // not upgrading yet: the screen waits for the dialog
        // The one offer set above yields exactly one entry.
        assertEquals(1, forced.viewModel.upgradeList.getValue().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void upgradeRunsFromProgressToSuccessAndCannotBeLeftMeanwhile() {
        pairedRobot();
        // Offers 1.1.0 to a robot on 1.0.0 before the upgrade screen is built, so the first query
        // already finds it.
        TuyaCloud.get().setFirmware(robot.getDevId(), 0, "1.0.0", "1.1.0", 0, "");
        DeviceUpgradeActivity upgrade = Robolectric.buildActivity(DeviceUpgradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceUpgradeActivity.class).putExtra("third_dev_id", robot.getDevId())).setup().get();
        // upgradeInfos is filled once the firmware query returns; the visibility checks below only
        // hold after that.
        await(() -> upgrade.upgradeInfos != null);
        // only the new version's texts and button show
        Screen.assertSeen(upgrade.findViewById(R.id.room_text), upgrade.findViewById(R.id.nickname_text),
                upgrade.findViewById(R.id.name_text), upgrade.binding.saveButton);
        assertFalse(upgrade.binding.nameText.isShown() || upgrade.binding.nameValue.isShown() || upgrade.binding.modelText.isShown());
        upgrade.binding.saveButton.performClick();
        // The save click starts the upgrade at once; while upgrading is true, finish() leaves the
        // screen open, which isFinishing confirms.
        assertTrue(upgrade.upgrading);
        upgrade.finish();
        assertFalse(upgrade.isFinishing());
        // midway (the stand-in's progress waits on the main looper): only the progress shows, laid out on the screen
        for (int i = 0; i < 50 && !"40%".contentEquals(upgrade.binding.nameValue.getText()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (View view : new View[]{upgrade.binding.progressView, upgrade.binding.nameValue, upgrade.findViewById(R.id.trig_room_value)}) {
            Rect shown = new Rect();
            // A visible rect exactly as tall as the view means it is not cut off by the 780dp
            // screen, which isShown alone would not prove.
            assertTrue(view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        }
        assertFalse(upgrade.binding.saveButton.isShown() || upgrade.binding.backButton.isShown());
        // Once upgrading ends, the screen switches to the success text with the progress at 100%.
        await(() -> !upgrade.upgrading);
        assertEquals(upgrade.getString(R.string.upgrade_success), upgrade.binding.modelText.getText().toString());
        assertEquals("100%", upgrade.binding.nameValue.getText().toString());
        Screen.assertSeen(upgrade.binding.deviceImage, upgrade.binding.modelText, upgrade.binding.modelValue, upgrade.binding.backButton);
        assertFalse(upgrade.binding.nameValue.isShown() || upgrade.binding.saveButton.isShown() || upgrade.binding.nameText.isShown());
        upgrade.binding.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());

        // opened again: the firmware is up to date, and only that text shows
        DeviceUpgradeActivity latest = Robolectric.buildActivity(DeviceUpgradeActivity.class, upgrade.getIntent()).setup().get();
        await(() -> latest.upgradeInfos != null);
        Screen.assertSeen(latest.binding.nameText);
        assertFalse(latest.binding.saveButton.isShown() || latest.findViewById(R.id.room_text).isShown() || latest.binding.modelText.isShown());

        // offline robot: the upgrade fails and the screen can be left again
        TuyaCloud.get().setFirmware(robot.getDevId(), 0, "1.1.0", "1.2.0", 0, "");
        TuyaCloud.get().setOnline(robot.getDevId(), false);
        upgrade.binding.saveButton.performClick();
        // Waits on the failure text; upgrading alone would not do, since it is already false
        // before this click.
        await(() -> upgrade.getString(R.string.upgrade_failure).equals(upgrade.binding.modelText.getText().toString()));
        assertFalse(upgrade.upgrading);
        Screen.assertSeen(upgrade.binding.modelText, upgrade.binding.modelValue, upgrade.binding.backButton);
    }

    @Test
    public void unbindRemovesTheDeviceFromBackendAndTuya() {
        pairedRobot();
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class)
                        .putExtra("dev_id", homeDeviceId).putExtra("third_device_id", robot.getDevId())).setup().get();
        await(() -> settings.viewModel.deviceData.getValue() != null);
        assertEquals(robot.getDevId(), settings.viewModel.deviceData.getValue().getThird_dev_id());
        // Called on the view model directly, so no confirmation UI is involved.
        settings.viewModel.unbindDevice(homeDeviceId, robot.getDevId());
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Both sides are checked: the backend's home list is empty, and DeviceManager no longer
        // knows the Tuya id.
        assertTrue(SignedIn.homeDevices().isEmpty());
        assertNull(DeviceManager.getDeviceBean2(robot.getDevId()));
    }
}
