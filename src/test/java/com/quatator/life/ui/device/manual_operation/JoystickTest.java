/*
 * Opens the manual operation screens for a paired robot and checks the Tuya data points they
 * write. Rocker gestures go through swipe, touch and release, taps go through clickLater, and dp
 * reads a point after idling the main looper so that posted writes have landed. Robot reports that
 * the screen reacts to are sent with TuyaCloud.reportDps, and await then waits for the activity's
 * flags to follow them. Every helper that reads data points relies on devId, which each test sets
 * when it pairs its robot.
 */
package com.quatator.life.ui.device.manual_operation;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.device.tuya.DeviceManager;
import app.device.tuya.PatternConstants;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.PointBean;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.widget.RockerView;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The joystick screens: rocker directions, start/stop and charge as data points on the robot, buttons following its reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class JoystickTest {
    /**
     * Set by openRemote or at the start of a test; dp reads this robot's data points.
     */
    private String devId;


    /**
     * Idles the main looper first so that writes the screen posted are applied before the value is
     * read.
     */
    private Object dp(String id) {
        shadowOf(Looper.getMainLooper()).idle();
        return DeviceManager.getDeviceBean2(devId).getDps().get(id);
    }

    /** Pairs a robot and opens the remote control the way the detail screen does (launch). */
    private DeviceNewManualOperationActivity openRemote(int robotType, String model) {
        MainActivity main = SignedIn.signInWithHome();
        devId = SignedIn.pairTuyaOnly().getDevId();
        View anchor = main.findViewById(android.R.id.content);
        // Launching from the main screen only records the intent; the remote is then built from
        // that recorded intent, so it gets the same extras, including the last point (47, 42).
        DeviceNewManualOperationActivity.launch(main, anchor, "remote", devId, robotType, null, new int[]{47, 42}, model);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DeviceNewManualOperationActivity.class, intent).setup().get();
    }

    /** Moves a finger on the rocker: down at the centre, then to each (dx, dy) in fractions of its half size, then up. */
    private static void swipe(RockerView rocker, float[]... moves) {
        // The rocker's centre in its own coordinates, where every gesture starts and ends.
        float cx = rocker.getWidth() / 2f;
        float cy = rocker.getHeight() / 2f;
        touch(rocker, MotionEvent.ACTION_DOWN, cx, cy);
        for (float[] m : moves) {
            // Offsets are fractions of the half size: on a rocker 300 px tall, cy is 150 and dy
            // -0.9 gives y = 150 - 135 = 15, near the top edge. No ACTION_UP is sent, so the
            // finger stays down until release.
            touch(rocker, MotionEvent.ACTION_MOVE, cx + m[0] * cx, cy + m[1] * cy);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, which is enough for a single event; recycle
        // returns it to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void release(RockerView rocker) {
        // Lifting the finger at the centre is what makes the screen send stop.
        touch(rocker, MotionEvent.ACTION_UP, rocker.getWidth() / 2f, rocker.getHeight() / 2f);
    }

    private static void clickLater(View button) {
        // ClickUtil drops a second tap within 500 ms (wall clock): forget the last tap instead of waiting
        button.setTag(com.quatator.library.R.id.tag_timestamp, null);
        button.performClick();
    }

    @Test
    public void rockerStartAndChargeDriveANormalRobot() {
        DeviceNewManualOperationActivity remote = openRemote(PatternConstants.MODE_NORMAL, "U100");
        RockerView rocker = remote.binding.rockerView;
        // Zero width would put every touch at (0, 0), so layout is checked before swiping.
        assertTrue(rocker.getWidth() > 0);
        swipe(rocker, new float[]{0, -0.9f});
        // Each swipe starts with a fresh ACTION_DOWN at the centre, so the four directions are
        // tested one after another without a release.
        assertEquals("foward", dp("4")); // the protocol's spelling for these robots
        swipe(rocker, new float[]{0.9f, 0});
        assertEquals("turn_right", dp("4"));
        swipe(rocker, new float[]{0, 0.9f});
        assertEquals("backward", dp("4"));
        swipe(rocker, new float[]{-0.9f, 0});
        assertEquals("turn_left", dp("4"));
        release(rocker);
        assertEquals("stop", dp("4"));

        clickLater(remote.binding.imageFirst); // start: spiral cleaning
        assertEquals("spiral", dp("3"));
        // isRunning follows the robot's report, not the click, so the label only changes after
        // this report.
        TuyaCloud.get().reportDps(devId, "{\"2\":true}");
        await(() -> remote.isRunning);
        assertEquals(remote.getString(R.string.v2_manual_stop), remote.binding.labelFirst.getText().toString());
        clickLater(remote.binding.imageFirst); // running: the same button stops it
        // While running, the first button writes false to point 2 instead of writing point 3
        // again.
        assertEquals(false, dp("2"));
        await(() -> !remote.isRunning);
        assertEquals(remote.getString(R.string.title_se), remote.binding.labelFirst.getText().toString());

        clickLater(remote.binding.imageSecond);
        assertEquals("chargego", dp("3"));
        // The report "4" sets going-to-charge; "5" then sets charging and clears going-to-charge.
        TuyaCloud.get().reportDps(devId, "{\"5\":\"4\"}");
        await(() -> remote.isGoingToCharge);
        assertEquals(remote.getString(R.string.v2_go_charge), remote.binding.labelSecond.getText().toString());
        TuyaCloud.get().reportDps(devId, "{\"5\":\"5\"}");
        await(() -> remote.isCharging && !remote.isGoingToCharge);
        assertEquals(remote.getString(R.string.v2_charging), remote.binding.labelSecond.getText().toString());

        remote.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alternateRobotTakesItsOwnDataPoints() {
        DeviceNewManualOperationActivity remote = openRemote(PatternConstants.MODE_ALTERNATE, "U200");
        // A small sideways offset of 0.1 still counts as forward.
        swipe(remote.binding.rockerView, new float[]{0.1f, -0.9f});
        assertEquals("forward", dp("12"));
        release(remote.binding.rockerView);
        assertEquals("stop", dp("12"));
        // This kind of robot leaves point 4 untouched, since direction goes to point 12.
        assertEquals(null, dp("4"));

        clickLater(remote.binding.imageFirst); // with the map's last point (47, 42): the pose, 16-bit each, checksum 0x16 + x + y
        // Worked check: 0x16 + 47 + 42 = 22 + 47 + 42 = 111 = 0x6f, and 47, 42 appear as 002f and
        // 002a.
        assertEquals("AA000516002f002a6f", dp("15"));
        assertEquals(null, dp("1"));

        // opened without a last point, start is smart cleaning
        DeviceNewManualOperationActivity noMap = Robolectric.buildActivity(DeviceNewManualOperationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceNewManualOperationActivity.class)
                        .putExtra("dev_id", devId).putExtra("robot_type", PatternConstants.MODE_ALTERNATE)).setup().get();
        clickLater(noMap.binding.imageFirst);
        // Without a last point, start writes smart to point 4 and true to point 1, where the
        // screen above wrote point 15.
        assertEquals("smart", dp("4"));
        assertEquals(true, dp("1"));
        TuyaCloud.get().reportDps(devId, "{\"1\":true,\"5\":\"charging\"}");
        await(() -> noMap.isRunning && noMap.isCharging);
        // After the report of running and charging, the first button writes false to point 1, and
        // the second writes true to point 3.
        clickLater(noMap.binding.imageFirst);
        assertEquals(false, dp("1"));
        clickLater(noMap.binding.imageSecond);
        assertEquals(true, dp("3"));

        // the "U180" model of the normal kind takes the alternate spelling of forward
        DeviceNewManualOperationActivity u180 = Robolectric.buildActivity(DeviceNewManualOperationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceNewManualOperationActivity.class)
                        .putExtra("dev_id", devId).putExtra("robot_type", PatternConstants.MODE_NORMAL)
                        .putExtra("device_model_name", "U180")).setup().get();
        swipe(u180.binding.rockerView, new float[]{0, -0.9f});
        assertEquals("forward", dp("4"));
    }

    @Test
    public void oldLandscapeJoystickShowsThePathAndSteers() {
        SignedIn.signInWithHome();
        devId = SignedIn.pairTuyaOnly().getDevId();
        ArrayList<PointBean> path = new ArrayList<>();
        // Three points with x from 128 to 130 and y fixed at 128, passed as the screen's
        // gyroscope_path extra.
        for (int i = 0; i < 3; i++) {
            PointBean p = new PointBean();
            p.setX(128 + i);
            p.setY(128);
            path.add(p);
        }
        DeviceManualOperationActivity old = Robolectric.buildActivity(DeviceManualOperationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceManualOperationActivity.class)
                        .putExtra("dev_id", devId).putExtra("robot_type", PatternConstants.MODE_NORMAL)
                        .putExtra("gyroscope_path", path)).setup().get();
        // The map takes its path from the intent, so all three points are there without a robot
        // report.
        assertEquals(3, old.binding.robotMap.getPathGyroscopeData().size());
        swipe(old.binding.rocker, new float[]{0, -0.9f});
        assertEquals("foward", dp("4"));
        release(old.binding.rocker);
        assertEquals("stop", dp("4"));

        // The control button here acts as back and finishes the screen.
        old.binding.controlButton.performClick(); // back
        assertTrue(old.isFinishing());
    }
}
