/*
 * Renames a paired robot through the settings screen and checks each place the new name must
 * reach. The rename helper builds the text editor from the intent that settings started, types a
 * name and taps save. The editor's result is then handed back to settings by hand so its label can
 * update. Later cases reuse the same request intent to try an empty name and a robot id that Tuya
 * does not know.
 */
package com.quatator.life.ui.device.setting;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import app.device.tuya.DeviceManager;
import app.home.device.HomeDeviceFragment;
import app.ui.binding.SearchBarBaseBinding;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.UpdateTextActivity;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.TitleView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Renaming a robot from its settings: Tuya first, then the backend, then the device tab and the settings label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class DeviceRenameTest {


    /**
     * Builds the editor from the given intent, sets the text and taps save; callers check the
     * outcome themselves.
     */
    private static UpdateTextActivity rename(Intent intent, String text) {
        UpdateTextActivity edit = Robolectric.buildActivity(UpdateTextActivity.class, intent).setup().get();
        SearchBarBaseBinding screen = SignedIn.binding(edit);
        screen.inputField.setText(text);
        screen.titleView.binding.rightIcon.performClick(); // save
        return edit;
    }

    @Test
    public void renameReachesTuyaTheBackendTheTabAndTheLabel() {
        MainActivity main = SignedIn.signInWithHome();
        DeviceBean robot = SignedIn.pairTuyaOnly();
        String homeDeviceId = SignedIn.addDevice(robot);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class)
                        .putExtra("dev_id", homeDeviceId).putExtra("third_device_id", robot.getDevId())).setup().get();
        // Rows are checked only after the device data loads, since their values come from it.
        await(() -> settings.viewModel.deviceData.getValue() != null);
        // the title and each row, with its caption and value, and the unbind button
        Screen.assertSeen(settings.<TitleView>findViewById(R.id.title_view).binding.subtitleText, settings.binding.nextButton);
        for (LabelView row : new LabelView[]{settings.binding.labelThree, settings.binding.labelTwo, settings.binding.labelFour,
                settings.binding.labelSeven, settings.binding.labelFive, settings.binding.labelOne, settings.binding.labelSix}) {
            Screen.assertSeen(row, row.binding.titleText, row.binding.nameText);
        }
        // Tapping the name row's value starts the editor for a result, which this test captures.
        settings.binding.labelThree.binding.nameText.performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();

        UpdateTextActivity edit = rename(request.intent, "Hall robot!"); // signs are dropped
        // The editor finishes only after the rename succeeds.
        await(edit::isFinishing);
        // Tuya and the backend hold the same stripped name.
        assertEquals("Hall robot", DeviceManager.getDeviceBean2(robot.getDevId()).getName());
        assertEquals("Hall robot", SignedIn.homeDevices().get(0).getName());
        HomeDeviceFragment tab = SignedIn.deviceTab(main); // told by the event: reloads and shows the robot under its new name
        await(() -> "Hall robot".equals(tab.layoutBinding.textTwo.getText().toString()));
        // The result is passed back by hand, since nothing here delivers it to settings.
        shadowOf(settings).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Hall robot", settings.binding.labelThree.getDesc());

        // an empty name is refused; a name Tuya refuses (robot gone there) never reaches the backend
        UpdateTextActivity empty = rename(request.intent, "");
        // The empty name is refused before any call: a toast shows and the editor stays open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        // Only the Tuya id is swapped, so the backend is still asked about the same home device if
        // the Tuya step passes.
        Intent gone = new Intent(request.intent).putExtra("third_home_or_dev_id", "vdev-missing");
        UpdateTextActivity refused = rename(gone, "Attic robot");
        // Idles the looper so any reply has been handled before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refused.isFinishing());
        // The backend name is still the earlier one, so the refused rename never reached it.
        assertEquals("Hall robot", SignedIn.homeDevices().get(0).getName());
    }
}
