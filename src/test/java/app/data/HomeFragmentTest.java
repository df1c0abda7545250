/*
 * Checks the mine tab, HomeFragment, with the Tuya cloud state cleared before each test. The first
 * test waits for the user info and home banner, adds a home and resumes the tab to see the banner
 * count two. It then checks that the main views are on screen and that the two entries open the
 * home list and product list. The second test syncs two cleaning records and checks the summed
 * area, count and time shown.
 */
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
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.ui.main.InitDataService;
import com.quatator.life.ui.device.product_list.ProductListActivity;
import com.quatator.life.ui.home.home_list.HomeListActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import app.device.detail2.DeviceSettingViewModel;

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
        // Clearing the shared cloud state keeps homes, devices and records from one test out of
        // the next.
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
        // Pausing and resuming drives the on-resume refresh that has to pick up the home made
        // after the first load.
        controller.pause().resume();
        await("banner refreshed", () -> mine.bannerAdapter.getRealCount() == 2);

        // the nickname, the homes and devices entries, then (scrolled down) the banner and the two label rows can be seen
        assertEquals(mine.viewModel.userInfo.getValue().getNickname(), mine.binding.textFourth.getText().toString());
        Screen.assertSeen(mine.binding.textFourth, mine.binding.layoutLeft, mine.binding.layoutRight);
        // Requesting the whole rectangle of labelFirst, immediately, makes its scrolling parents
        // move it onto the screen before the next visibility check.
        mine.binding.labelFirst.requestRectangleOnScreen(new Rect(0, 0, mine.binding.labelFirst.getWidth(), mine.binding.labelFirst.getHeight()), true);
        Screen.assertSeen(mine.binding.bannerView, mine.binding.labelSecond.binding.titleText,
                mine.binding.labelFirst.binding.titleText, mine.binding.labelFirst.binding.badgeImage);

        mine.binding.layoutLeft.performClick();
        // getNextStartedActivity takes the intent off the activity's queue, so the second call
        // sees only the intent from the second click.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeListActivity.class.getName(), next.getComponent().getClassName());
        mine.binding.layoutRight.performClick();
        next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheSumsOfTheCleaningsThatTheSyncReported() {
        SignedIn.signInWithHome();
        DeviceBean robot = SignedIn.pairTuyaOnly();
        String homeDeviceId = SignedIn.addDevice(robot, "2"); // a laser robot: the sync uploads its records
        long now = System.currentTimeMillis() / 1000;
        // The start times are two hours and ten minutes before now, in seconds. The two middle
        // numbers are summed on the tab: 40 + 15 gives 55 min and 25 + 12 gives 37 m².
        TuyaCloud.get().addCleanRecord(robot.getDevId(), now - 7200, 40, 25, new byte[30], new byte[10]);
        TuyaCloud.get().addCleanRecord(robot.getDevId(), now - 600, 15, 12, new byte[30], new byte[10]);
        // Calling onHandleIntent directly runs the sync on this thread rather than through the
        // service's queue.
        Robolectric.buildService(InitDataService.class).create().get().onHandleIntent(new Intent());
        // Each check builds a fresh view model and waits for its device data, so the outer wait
        // ends only when the backend's total work time reaches 55, meaning both records have
        // synced.
        await("both cleanings synced", () -> {
            DeviceSettingViewModel device = new DeviceSettingViewModel();
            device.loadDeviceDetail(null, homeDeviceId);
            await(() -> device.deviceData.getValue() != null);
            return device.deviceData.getValue().getTotal_work_time() == 55;
        });

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        HomeFragment mine = new HomeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Waiting for layoutState 3 as well as the counts ensures the texts are read after the
        // content is shown.
        await("totals", () -> mine.viewModel.accountCount.getValue() != null && mine.binding.loadingLayout.layoutState == 3);
        assertEquals("37 m²", mine.binding.textFirst.getText().toString());
        assertEquals("2 times", mine.binding.textSecond.getText().toString());
        assertEquals("55 min", mine.binding.textThird.getText().toString());
        Screen.assertSeen(mine.binding.textFirst, mine.binding.textSecond, mine.binding.textThird);
    }
}
