/*
 * A Robolectric test of the first-run guide's country flow. The guide opens the country picker,
 * whose rows appear once loaded and are found by their text. Tapping a row stores the country code
 * and finishes the picker. Resuming the guide shows the picked name, and confirming opens the main
 * screen after the host URL and SMS platform are set.
 */
package com.quatator.life.ui.foreign_guide;

import static com.quatator.life.Await.await;
import static com.quatator.life.ui.login.AccountFlow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPrefs;

import com.quatator.life.MainActivity;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.login.AccountFlow;
import com.quatator.life.ui.select_country_or_language.SelectCountryOrLanguageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The first-run guide: a country picked from the backend's list points the app at its area_url, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TorneRixActivityTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
    }

    /**
     * Searches a view tree depth first for a TextView whose text equals the given text exactly;
     * contentEquals compares against any CharSequence, so styled text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pickedCountryPointsTheAppAtItsAreaThenMain() {
        // A different host is set first, so the last assertion shows that confirming replaced it
        // with the backend's URL.
        AppPrefs.getInstance().setHostUrl("http://127.0.0.1:9");
        ActivityController<TorneRixActivity> controller = Robolectric.buildActivity(TorneRixActivity.class).setup();
        TorneRixActivity guide = controller.get();

        guide.binding.phoneRow.performClick();
        Intent pick = next(guide, SelectCountryOrLanguageActivity.class);
        SelectCountryOrLanguageActivity select = Robolectric.buildActivity(SelectCountryOrLanguageActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(com.quatator.life.R.id.list_view);
        // A one-slot array is used because the lambda may only capture effectively final locals
        // but must hand the found row out.
        View[] china = new View[1];
        // Rows exist only once the list has loaded and been laid out, so the search is retried
        // until a "China" row appears.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), "China")) {
                    china[0] = list.getChildAt(i);
                }
            }
            return china[0] != null;
        });
        china[0].performClick();
        assertTrue(select.isFinishing());
        assertEquals("86", AppPrefs.getInstance().getCountryCode());

        // Pausing and resuming the guide makes it show the picked country by name in the input.
        controller.pause().resume();
        assertEquals("China", guide.binding.codeInput.getText().toString());
        guide.binding.confirmButton.performClick();
        next(guide, MainActivity.class);
        assertEquals("server", AppPrefs.getInstance().getSmsPlatform());
        assertEquals(StandInApp.backend().getUrl(), AppPrefs.getInstance().getHostUrl());
    }
}
