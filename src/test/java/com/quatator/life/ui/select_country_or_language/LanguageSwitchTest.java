/*
 * Checks the side effects of the language picker under Robolectric. Opening it from the main
 * screen drops the cached product list and product message. Picking a row stores the language in
 * both AppPrefs and AppConfigStore, clears the cached version info, starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TASK and finishes the picker. The two exits without a pick are then checked:
 * from the main screen nothing starts, and from the guide TorneRixActivity starts. The open helper
 * goes through the picker's own start() method, so the intent carries whatever start() puts in it.
 */
package com.quatator.life.ui.select_country_or_language;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.AppConfigStore;
import app.util.AppPrefs;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.VersionInfoBean;
import com.quatator.life.ui.foreign_guide.TorneRixActivity;
import com.quatator.life.ui.login.AccountFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The language list (account page or guide): a pick stores the language, drops cached data and restarts the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LanguageSwitchTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
    }

    /**
     * A plain BaseActivity acts as the caller. The intent that start() launched is taken from its
     * shadow and used to build the picker, so TYPE_LANGUAGE and the from value reach it as start()
     * packs them.
     */
    private static SelectCountryOrLanguageActivity open(int from) {
        BaseActivity account = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectCountryOrLanguageActivity.start(account, SelectCountryOrLanguageActivity.TYPE_LANGUAGE, from);
        Intent intent = shadowOf(account).getNextStartedActivity();
        return Robolectric.buildActivity(SelectCountryOrLanguageActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. When the match sits
     * inside a RecyclerView, it returns the list's direct child that contains it, which is the
     * whole row item, rather than the inner text. Elsewhere it returns the match itself. It
     * returns null while nothing matches, for example before rows are laid out.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedLanguageRestartsMainWithCachesCleared() {
        // All three caches are seeded, so the test can tell which ones are cleared on opening and
        // which only on a pick.
        AppConfigStore.getInstance().saveProductList("[{\"id\":\"1\"}]");
        AppConfigStore.getInstance().saveProductNetMsg("{\"ap\":[]}");
        AppConfigStore.getInstance().saveUpdateVersionInfo(new VersionInfoBean());
        SelectCountryOrLanguageActivity select = open(SelectCountryOrLanguageActivity.FROM_MAIN);
        assertNull(AppConfigStore.getInstance().getProductList()); // product texts come in the old language: dropped on open
        assertTrue(AppConfigStore.getInstance().getProductNetMsg().isEmpty());

        RecyclerView list = select.findViewById(R.id.list_view);
        // A one-element array lets the lambda hand the found row out. await retries because the
        // rows may not exist when the picker has just started.
        View[] chinese = new View[1];
        await(() -> (chinese[0] = row(list, "简体中文")) != null);
        chinese[0].performClick();
        assertEquals("zh-CN", AppPrefs.getInstance().getLanguage());
        assertEquals("zh-CN", AppConfigStore.getInstance().getLanguageInfo().getAbbr());
        assertNull(AppConfigStore.getInstance().getUpdateVersionInfo()); // version info (H5 pages) is asked again in the new language
        Intent main = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masks the flags so only CLEAR_TASK is compared, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(select.isFinishing());

        // backing out without a pick restarts nothing; from the guide, the list always goes back to the guide
        SelectCountryOrLanguageActivity again = open(SelectCountryOrLanguageActivity.FROM_MAIN);
        again.finish();
        assertNull(shadowOf(again).getNextStartedActivity());
        // FROM_GUIDE is the only difference from the previous open, so the TorneRixActivity start
        // follows from the from value alone.
        SelectCountryOrLanguageActivity guide = open(SelectCountryOrLanguageActivity.FROM_GUIDE);
        guide.finish();
        assertEquals(TorneRixActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
