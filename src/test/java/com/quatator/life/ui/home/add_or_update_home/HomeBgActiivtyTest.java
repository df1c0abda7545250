/*
 * A Robolectric test of the home background picker's list and its result. open launches the picker
 * for a result from a bare BaseActivity and builds it from that request, so each call gets a new
 * picker that reads the current cache. The list stays empty until InitDataService's loadHomeConfig
 * fills the cached default backgrounds. A tap on a row then finishes the picker with that
 * picture's URL.
 */
package com.quatator.life.ui.home.add_or_update_home;

import static com.quatator.life.HomeFixtures.row;
import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.device.AppConfigStore;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.widget.TitleView;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.login.AccountFlow;
import com.quatator.life.ui.main.InitDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The built-in home backgrounds (cached by the sync from the backend): a tap returns the picked picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class HomeBgActiivtyTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
    }

    /**
     * The caller exists only so launch can start the picker for a result and the shadow can
     * capture the intent.
     */
    private static HomeBgActiivty open() {
        BaseActivity form = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomeBgActiivty.launch(form, 6000);
        return Robolectric.buildActivity(HomeBgActiivty.class, shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void pickedBackgroundIsReturned() {
        // nothing cached yet: an empty list, nothing to pick
        RecyclerView none = open().findViewById(R.id.bg_recycler_view);
        // With no cached list the adapter is never set, so null rather than an empty adapter shows
        // there is nothing to pick.
        assertNull(none.getAdapter());

        // The service is created but not started; loadHomeConfig is called directly and fills the
        // cache asynchronously, hence the await.
        Robolectric.buildService(InitDataService.class).create().get().loadHomeConfig();
        await(() -> AppConfigStore.getInstance().getDefaultHomeBgList() != null);
        HomeBgActiivty picker = open();
        RecyclerView list = picker.findViewById(R.id.bg_recycler_view);
        // Three backgrounds are listed; row 1 is the second one, home_bg_2.png, the same URL the
        // home form tests hand back as a picker result.
        assertEquals(3, list.getAdapter().getItemCount());
        Screen.assertSeen(((TitleView) picker.findViewById(R.id.title_view)).binding.subtitleText,
                list.getChildAt(0), list.getChildAt(1), list.getChildAt(2));
        assertFalse(picker.isFinishing());
        row(list, 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(StandInApp.backend().getUrl() + "/files/home_bg_2.png",
                shadowOf(picker).getResultIntent().getStringExtra("action_select_system_picture"));
    }
}
