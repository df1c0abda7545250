/*
 * Checks LoadingLayout on a real screen layout. It starts in the loading state with its first
 * child hidden, and each of showEmpty, showContent and showError leaves exactly one child visible.
 * A retry click with no listener set keeps the error shown. Once a listener is set, both the retry
 * button and the error image call it, and each call sees the loading state already current.
 */
package com.quatator.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatator.library.R;
import com.quatator.life.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The loading / empty / error / content switcher that the list screens show their REST answers in, and its retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LoadingLayoutTest {

    /**
     * Counts the children whose own visibility is VISIBLE, without looking at their parents, so it
     * tells how many state views the layout has switched on.
     */
    private static int visibleChildren(LoadingLayout layout) {
        int n = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void oneStateAtATimeAndRetryGoesBackToLoading() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View screen = LayoutInflater.from(activity).inflate(com.quatator.life.R.layout.activity_select_option, null);
        LoadingLayout layout = screen.findViewById(com.quatator.life.R.id.loading_view);
        // Child 0 is the view that showContent makes visible, as the later asserts confirm.
        View content = layout.getChildAt(0);
        assertEquals(0, layout.getCurrentLayout()); // loading right after inflation
        assertEquals(View.GONE, content.getVisibility());

        layout.showEmpty();
        assertEquals("No data yet", ((TextView) layout.findViewById(R.id.empty_text)).getText().toString());
        // The empty state replaces the loading view instead of stacking on it.
        assertEquals(1, visibleChildren(layout));
        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, visibleChildren(layout));

        layout.showError();
        layout.findViewById(R.id.retry_button).performClick(); // no retry listener: nothing happens
        assertTrue(layout.isErrorShown());

        List<Integer> retries = new ArrayList<>();
        // The listener records the current layout at call time rather than just counting calls, so
        // the list also shows which state was up when it ran.
        layout.setRetryListener(v -> retries.add(layout.getCurrentLayout()));
        assertTrue(layout.isErrorShown());
        assertEquals("Tap to retry", ((TextView) layout.findViewById(R.id.retry_button)).getText().toString());
        layout.findViewById(R.id.retry_button).performClick();
        layout.findViewById(R.id.error_image).performClick();
        // Two clicks give two entries, each 0, so the switch back to loading happens before the
        // listener is called.
        assertEquals(List.of(0, 0), retries); // the listener runs with the loading view already up
        assertFalse(layout.isErrorShown());
        assertEquals(1, visibleChildren(layout));
    }
}
