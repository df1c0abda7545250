package app.data;

import static com.quatator.life.Await.await;
import static com.quatator.life.HomeFixtures.createHome;
import static com.quatator.life.HomeFixtures.newAccount;
import static com.quatator.life.HomeFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.device.product_list.ProductListActivity;
import com.quatator.life.ui.home.home_list.HomeListActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The mine tab: the user's info and a banner of homes, refreshed on resume, and the ways to the home list and to adding a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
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

        // the nickname, the homes and devices entries, then (scrolled down) the banner and the two label rows can be seen
        assertEquals(mine.viewModel.userInfo.getValue().getNickname(), mine.binding.textFourth.getText().toString());
        Screen.assertSeen(mine.binding.textFourth, mine.binding.layoutLeft, mine.binding.layoutRight);
        mine.binding.labelFirst.requestRectangleOnScreen(new Rect(0, 0, mine.binding.labelFirst.getWidth(), mine.binding.labelFirst.getHeight()), true);
        Screen.assertSeen(mine.binding.bannerView, mine.binding.labelSecond.binding.titleText,
                mine.binding.labelFirst.binding.titleText, mine.binding.labelFirst.binding.badgeImage);

        mine.binding.layoutLeft.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeListActivity.class.getName(), next.getComponent().getClassName());
        mine.binding.layoutRight.performClick();
        next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
    }
}
