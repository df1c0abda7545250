package com.quatator.life.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quatator.life.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog of some fourteen screens (delete, leave, unbind, upgrade...): which answer reaches the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NewConfimDialogTest {

    @Test
    public void buttonsAnswerTrueOrFalseAndOutsideTapOrBackAnswerNothing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewConfimDialog dialog = new NewConfimDialog(activity);
        List<Boolean> answers = new ArrayList<>();

        dialog.showWithMessage("Unbind?", "The robot is removed from this home.", "Unbind", "Keep", answers::add);
        assertEquals("The robot is removed from this home.", dialog.messageText.getText().toString());
        assertEquals("Unbind", dialog.positiveButton.getText().toString());
        dialog.positiveButton.performClick();
        dialog.positiveButton.performClick(); // a second tap within half a second is dropped
        assertFalse(dialog.isShowing());

        dialog.showDialog("Leave?", null, null, answers::add);
        dialog.negativeButton.performClick();
        dialog.showWithTitle("Leave?", answers::add);
        dialog.rootLayout.performClick(); // tap outside the content: closed, no answer
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true, false), answers);

        // a forced choice: no cancel button, and back does not close it
        NewConfimDialog forced = new NewConfimDialog(activity);
        forced.setShowNegative(false);
        forced.setAllowCancel(false);
        forced.showWithTitle("Upgrade now", answers::add);
        assertEquals(View.GONE, forced.negativeButton.getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.positiveButton.performClick();
        assertEquals(List.of(true, false, true), answers);
    }
}
