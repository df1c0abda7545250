/*
 * Robolectric tests of the timer list screen and of the repeat-day options behind the editor's
 * repeat label. The first test gives the list one timer for a paired device, switches it off,
 * reloads, and deletes it through edit mode and a confirm dialog, checking both the store and the
 * adapter. The second loads the option model directly and checks that each day's param marks its
 * own position in a seven-character string that starts at Sunday.
 */
package com.quatator.life.ui.device.timing_task_list;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.select.SelectOptionViewModel;
import app.device.tuya.PatternConstants;

import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.SelectOptionBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.device.SignedIn;
import com.tuya.smart.sdk.bean.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Timer list: a robot's timers listed, switched off, reloaded and deleted; and the repeat-day choices of the option picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class TimerListTest {

    @Test
    public void timerIsListedSwitchedOffReloadedAndDeleted() {
        SignedIn.signInWithHome();
        String devId = SignedIn.pairTuyaOnly().getDevId();
        // The timer handed to the list has loops "0111110", which is Monday to Friday when read
        // from Sunday.
        TimingTaskListActivity screen = SignedIn.timerListWith(devId, "{\"3\":\"smart\"}");
        Timer timer = screen.viewModel.timers.getValue().get(0);
        assertEquals("0111110", timer.getLoops());

        screen.adapter.updateStatus(0, timer, null, 0); // the row's switch turned off
        // The listed Timer object itself is awaited, so the adapter updates that instance as well
        // as the stored copy checked next.
        await(() -> timer.getStatus() == 0);
        assertEquals(0, SignedIn.tuyaTimers(devId).get(0).getStatus());

        // a reload (pull to refresh) delivers a new list: the rows act on that one
        List<Timer> first = screen.viewModel.timers.getValue();
        screen.viewModel.loadTimers(devId);
        // This is a reference comparison: the wait ends only when loadTimers posts a new list
        // object, not when the old list changes.
        await(() -> screen.viewModel.timers.getValue() != first);

        Screen.assertSeen(screen.binding.titleView.binding.rightIcon);
        screen.binding.titleView.binding.rightIcon.performClick(); // edit mode: each row shows its delete button
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the rows rebind in edit mode, so the delete button can be found on row
        // 0.
        screen.binding.listView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        NewConfimDialog confirm = (NewConfimDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete), confirm.positiveButton.getText().toString());
        confirm.positiveButton.performClick();
        // The stored timers and the adapter are polled separately because deletion completes
        // asynchronously.
        await(() -> SignedIn.tuyaTimers(devId).isEmpty());
        await(() -> screen.adapter.getItemCount() == 0);
    }

    @Test
    public void repeatChoicesAreTheSevenDaysSundayFirst() {
        SelectOptionViewModel picker = new SelectOptionViewModel();
        // Code 3002 with MODE_NORMAL selects the repeat list, as the title check confirms.
        picker.load(3002, PatternConstants.MODE_NORMAL);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.repeat), picker.title.getValue());
        List<SelectOptionBean> days = picker.options.getValue();
        assertEquals(7, days.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.week_on_sunday), days.get(0).getValue());
        assertEquals("1000000", days.get(0).getParam());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.week_on_saturday), days.get(6).getValue());
        assertEquals("0000001", days.get(6).getParam());
        for (int i = 0; i < 7; i++) {
            // Index i of row i's param is '1', so row 1 sets the Monday digit of a loop string and
            // row 5 the Friday digit.
            assertTrue(days.get(i).getParam().charAt(i) == '1');
        }
    }
}
