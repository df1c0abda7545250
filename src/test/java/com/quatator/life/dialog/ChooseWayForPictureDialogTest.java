/*
 * Checks, on a plain Robolectric activity, that the picture-source sheet shows, reports a tap on
 * the gallery row to choiceListener as which == 1, and is no longer showing once the main looper
 * has run.
 */
package com.quatator.life.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.quatator.life.R;
import com.quatator.life.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The camera-or-gallery sheet: it can be made on a screen, reports the choice and slides away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ChooseWayForPictureDialogTest {

    @Test
    public void galleryIsReportedAsOneAndTheSheetCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An empty anonymous subclass that adds no behaviour, so everything checked is the
        // dialog's own.
        ChooseWayForPictureDialog dialog = new ChooseWayForPictureDialog(activity) {
        };
        List<Integer> choices = new ArrayList<>();
        // Each reported which value is appended in order, so the later equality check would also
        // catch a missing or repeated report.
        dialog.choiceListener = (d, which) -> choices.add(which);
        dialog.show();
        // Idling the main looper for a simulated second lets delayed main-thread work finish
        // before isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.choose_way_picture_gallery_tv).performClick();
        // The same wait after the tap, so a delayed dismissal (the sheet slides away) has finished
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // List.of(1) requires exactly one report, and it must be 1 for the gallery row.
        assertEquals(List.of(1), choices);
        assertFalse(dialog.isShowing());
    }
}
