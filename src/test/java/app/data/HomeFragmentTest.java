package app.data;

import static com.quatator.life.Await.await;
import static com.quatator.life.HomeFixtures.createHome;
import static com.quatator.life.HomeFixtures.newAccount;
import static com.quatator.life.HomeFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.home.home_list.HomeListActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The mine tab: the user's info and a banner of homes, refreshed on resume, and the way to the home list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        TuyaCloud.get().reset();
    }

    @Test
    public void mineTabShowsUserAndHomes() {
        signIn(newAccount());
        createHome("Cottage");
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        HomeFragment mine = new HomeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        await("user and homes", () -> mine.viewModel.userInfo.getValue() != null && mine.bannerAdapter != null);
        assertEquals(3, mine.binding.loadingLayout.layoutState); // content
        assertNotNull(mine.viewModel.userInfo.getValue().getMobile());
        assertEquals(1, mine.bannerAdapter.getRealCount());

        // a home made elsewhere shows once the tab is resumed
        createHome("Chalet");
        controller.pause().resume();
        await("banner refreshed", () -> mine.bannerAdapter.getRealCount() == 2);

        mine.binding.layoutLeft.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeListActivity.class.getName(), next.getComponent().getClassName());
    }
}
