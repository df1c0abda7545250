/*
 * Robolectric tests drive the timer editor by touch and check the timer it stores for a paired
 * device. setUp signs in and pairs a device; its id goes into the editor's intent and is also used
 * to read stored timers back. saveWindGear must run before an editor is built for saving to work,
 * as the first test shows by trying without it. spin and drag turn the hour and minute wheels with
 * synthetic touch events. pick runs the option screen that a label opens and feeds its answer back
 * to the editor.
 */
package com.quatator.life.ui.device.timing_task;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.device.AppConfigStore;
import app.device.tuya.PatternConstants;
import app.ui.binding.PickerPageBinding;

import com.alibaba.fastjson.JSON;
import com.contrarywind.view.WheelView;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.DeviceFunConfigBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.ui.device.select_option.SelectOptionActivity;
import com.quatator.life.ui.device.timing_task_list.TimingTaskListActivity;
import com.quatator.life.widget.LabelView;
import com.tuya.smart.sdk.bean.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** The timer editor: a new timer from the wheels, repeat days and gear; editing an existing one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheels' row height comes from real font metrics
public class TimerEditorTest {
    /**
     * Id of the device paired in setUp; each test reads that device's timers back through
     * SignedIn.tuyaTimers.
     */
    private String devId;

    @Before
    public void setUp() {
        SignedIn.signInWithHome();
        devId = SignedIn.pairTuyaOnly().getDevId();
    }

    /**
     * Stores a gear config under data point 9 with three choices in the order quiet, normal,
     * strong; the saved timer's "9" entry carries the picked choice's id, while the label shows
     * its description.
     */
    private static void saveWindGear() {
        DeviceFunConfigBean wind = new DeviceFunConfigBean();
        wind.setFunc("wind_power_gear");
        wind.setFunc_dp_id(9);
        wind.setFunc_dp_value_enum_list(Arrays.asList(gear("quiet", "Quiet"), gear("normal", "Normal"), gear("strong", "Strong")));
        AppConfigStore.getInstance().saveWindPowerGear(wind);
    }

    private static DeviceFunConfigBean.FuncDpValueEnumListEntity gear(String id, String desc) {
        DeviceFunConfigBean.FuncDpValueEnumListEntity e = new DeviceFunConfigBean.FuncDpValueEnumListEntity();
        e.setFunc_id_enum(id);
        e.setFunc_id_enum_desc(desc);
        return e;
    }

    /**
     * Each call builds and resumes a fresh editor with the same extras, so an editor made before
     * saveWindGear and one made after it read different config.
     */
    private TimingTaskActivity newEditor() {
        return Robolectric.buildActivity(TimingTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimingTaskActivity.class)
                .putExtra("dev_id", "1").putExtra("third_device_id", devId).putExtra("robot_type", PatternConstants.MODE_NORMAL)).setup().get();
    }

    /** Drags the wheel until the value is in the centre row. */
    private static void spin(WheelView wheel, int value) {
        // The target lies (value - current) item heights above the centre, e.g. going from item 0
        // to 9 moves the finger up 9 rows; the assertion confirms the wheel settled on value.
        float y = wheel.getHeight() / 2f;
        float to = y - (value - wheel.getCurrentItem()) * wheel.getItemHeight();
        // Down, move and up together form one complete gesture, and the wheel's item is read only
        // after the up ends it.
        drag(wheel, MotionEvent.ACTION_DOWN, y);
        drag(wheel, MotionEvent.ACTION_MOVE, to);
        drag(wheel, MotionEvent.ACTION_UP, to);
        assertEquals(value, wheel.getCurrentItem());
    }

    private static void drag(WheelView wheel, int action, float y) {
        // Down time and event time are both now, x is the horizontal centre, and the event is
        // recycled once dispatched because obtain takes it from a pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, wheel.getWidth() / 2f, y, 0);
        wheel.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Taps the label, picks the rows on the option screen it opens, and hands its answer back. */
    private static void pick(Activity editor, LabelView label, int... rows) {
        // Tapping the name text is what starts the option screen for a result, which the shadow
        // then captures as the next request.
        label.binding.nameText.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The option screen is built from the exact request intent, so it gets the extras the
        // editor sent.
        SelectOptionActivity options = Robolectric.buildActivity(SelectOptionActivity.class, request.intent).setup().get();
        for (int row : rows) {
            shadowOf(Looper.getMainLooper()).idle(); // a tap redraws the rows
            RecyclerView list = options.binding.recyclerView;
            // Rows are adapter positions; in the repeat list position 0 is Sunday, so rows 1 and 5
            // are Monday and Friday.
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        // Finishing first fixes the result code and data, which receiveResult then delivers to the
        // editor as if it were returning from the picker.
        options.finish();
        shadowOf(editor).receiveResult(request.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    @Test
    public void newTimerIsAddedWithTheChosenTimeDaysAndGear() {
        TimingTaskActivity noGear = newEditor(); // no gear config yet: nothing can be saved
        // The right title icon saves; with no gear config the editor stays open and no timer
        // reaches the store.
        SignedIn.<PickerPageBinding>binding(noGear).titleView.binding.rightIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(noGear.isFinishing());
        assertTrue(SignedIn.tuyaTimers(devId).isEmpty());

        saveWindGear();
        TimingTaskActivity editor = newEditor();
        PickerPageBinding screen = SignedIn.binding(editor);
        Screen.assertSeen(screen.titleView.binding.subtitleText, screen.titleView.binding.rightIcon, screen.firstLabel.binding.titleText,
                screen.secondLabel.binding.titleText, screen.thirdLabel.binding.titleText, screen.fourthLabel.binding.titleText);
        assertEquals("Normal", screen.firstLabel.getDesc()); // the second gear by default
        assertEquals("Once", screen.secondLabel.getDesc());
        // Hour 9 and minute 5 come out zero padded as "09:05" in the saved timer.
        spin(screen.leftWheel, 9);
        spin(screen.rightWheel, 5);
        // Monday and Friday give loops "0100010": one digit per day starting at Sunday, with a 1
        // at positions 1 and 5.
        pick(editor, screen.secondLabel, 1, 5);
        assertEquals("Mon Fri ", screen.secondLabel.getDesc());
        // Row 2 is the third gear choice, Strong.
        pick(editor, screen.firstLabel, 2);
        assertEquals("Strong", screen.firstLabel.getDesc());

        screen.titleView.binding.rightIcon.performClick();
        // Saving is asynchronous, so await polls until the editor finishes, and only then is the
        // stored timer read.
        await(editor::isFinishing);
        Timer timer = SignedIn.tuyaTimers(devId).get(0);
        assertEquals("09:05", timer.getTime());
        assertEquals("0100010", timer.getLoops());
        // The value is the timer's data points as JSON; keys 2 and 3 are written even though the
        // test sets neither on screen, and key 9 matches the gear's dp id.
        Map<?, ?> dps = JSON.parseObject(timer.getValue(), Map.class);
        assertEquals(true, dps.get("2"));
        assertEquals("smart", dps.get("3"));
        assertEquals("strong", dps.get("9"));
    }

    @Test
    public void editingFromTheListKeepsTheSwitchAndAsksBeforeDroppingChanges() {
        saveWindGear();
        // The listed timer carries gear quiet and loops "0111110", which the editor shows as
        // Weekdays.
        TimingTaskListActivity list = SignedIn.timerListWith(devId, "{\"2\":true,\"3\":\"smart\",\"9\":\"quiet\"}");
        Timer listed = list.viewModel.timers.getValue().get(0);
        // The switch is turned off through the adapter, and the test waits until the store has
        // status 0, so it can later check that an edit keeps that status.
        list.adapter.updateStatus(0, listed, null, 0); // switched off
        await(() -> SignedIn.tuyaTimers(devId).get(0).getStatus() == 0);

        list.binding.titleView.binding.rightIcon.performClick(); // edit mode
        shadowOf(Looper.getMainLooper()).idle(); // the rows are laid out again
        list.binding.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The editor is built from the intent the list started, so it opens on the listed timer's
        // time: hour 8, minute 30.
        TimingTaskActivity editor = Robolectric.buildActivity(TimingTaskActivity.class, edit).setup().get();
        PickerPageBinding screen = SignedIn.binding(editor);
        assertEquals(8, screen.leftWheel.getCurrentItem());
        assertEquals(30, screen.rightWheel.getCurrentItem());
        assertEquals("Quiet", screen.firstLabel.getDesc());
        assertEquals("Weekdays", screen.secondLabel.getDesc());

        // Only the hour changes, to 10; the saved timer keeps minute 30, status 0, the weekday
        // loops and gear quiet.
        spin(screen.leftWheel, 10);
        screen.titleView.binding.leftIcon.performClick(); // back with a change: asked first
        assertFalse(editor.isFinishing());
        NewConfimDialog ask = (NewConfimDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.positiveButton.performClick(); // save
        await(editor::isFinishing);
        Timer saved = SignedIn.tuyaTimers(devId).get(0);
        assertEquals("10:30", saved.getTime());
        assertEquals(0, saved.getStatus());
        assertEquals("0111110", saved.getLoops());
        assertEquals("quiet", JSON.parseObject(saved.getValue()).getString("9"));
    }
}
