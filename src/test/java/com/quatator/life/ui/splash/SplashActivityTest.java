/*
 * Runs SplashActivity in three situations. In the first, a server picture is kept in AppPrefs and
 * shown on the next start. In the second, version info with force value 2 holds the splash at an
 * upgrade dialog that leads to AppUpgradeActivity. In the third, the agreement dialog is refused
 * twice. The forced-upgrade test replaces the version record of StandInApp.backend(), so tearDown
 * sets it back to code 10000, v1.0.0 and force 0. Looper time is advanced with the run helper,
 * while await polls for asynchronous results.
 */
package com.quatator.life.ui.splash;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.util.AppPrefs;

import com.quatator.life.StandInApp;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.login.AccountFlow;
import com.quatator.life.ui.upgrade.AppUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Splash branches besides the plain start (StartTest): the kept picture, a forced upgrade, and the agreement declined twice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
    }

    @After
    public void tearDown() {
        // Puts back the version record after each test, because the forced-upgrade test replaces
        // it with force value 2 and a download URL.
        StandInApp.backend().setVersionInfo(10000, "v1.0.0", 0, "Version 1.0.0 is the latest version.", "");
    }

    /**
     * Advances the main looper by millis in 100 ms steps. For example, run(4000) takes 40 steps,
     * any millis from 1 to 100 takes one step, and 0 takes none. The 10 ms real sleep before each
     * step gives other threads a chance to post their results before looper time moves on.
     */
    private static void run(int millis) {
        for (int t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theServersPictureShowsOnTheNextStart() {
        // Marks the agreement accepted, so this start goes past the agreement dialog that the
        // third test sees when the flag is unset.
        AppPrefs.getInstance().setAgreementAccredit(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The first start only has to store the picture reference, so the test waits on AppPrefs,
        // not on the screen.
        await("picture kept", () -> !TextUtils.isEmpty(AppPrefs.getInstance().getLoadingPic()));
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a stored picture, the second start hides leftImage. The picture itself is expected
        // in rightImage.
        assertEquals(View.GONE, next.binding.leftImage.getVisibility());
        // decoded and drawn: BackendServer's loading.png is plain 0x1E88E5
        await("picture shown", () -> next.binding.rightImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) next.binding.rightImage.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF1E88E5);
    }

    @Test
    public void forcedUpgradeStopsAtTheUpgradeDialog() {
        AppPrefs.getInstance().setAgreementAccredit(true);
        // Version code 10001 is above the 10000 restored in tearDown and uses force value 2. The
        // download URL points at the same backend. The message text is checked in the dialog
        // below.
        StandInApp.backend().setVersionInfo(10001, "v1.0.1", 2, "Please upgrade", StandInApp.backend().getUrl() + "/files/app.apk");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After four seconds of looper time no activity has started, because the dialog holds the
        // splash.
        run(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The latest dialog is the upgrade prompt, and its message equals the text passed to
        // setVersionInfo.
        NewConfimDialog dialog = (NewConfimDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please upgrade", dialog.messageText.getText().toString());

        // Accepting starts AppUpgradeActivity. That intent builds the screen, so the screen gets
        // the forced flag it carries.
        dialog.positiveButton.performClick();
        Intent upgrade = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        AppUpgradeActivity screen = Robolectric.buildActivity(AppUpgradeActivity.class, upgrade).setup().get();
        screen.onBackPressed();
        assertFalse(screen.isFinishing()); // a forced upgrade can't be left
    }

    @Test
    public void agreementDeclinedTwiceClosesTheApp() {
        // The agreement flag is not set here, so the first dialog is the agreement. Refusing it
        // opens a second, different dialog, and refusing that one finishes the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NewConfimDialog agreement = (NewConfimDialog) ShadowDialog.getLatestDialog();
        agreement.negativeButton.performClick();
        NewConfimDialog notice = (NewConfimDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice != agreement && notice.isShowing());
        notice.negativeButton.performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppPrefs.getInstance().isAgreementAccredit());
        // Three more seconds of looper time show that no delayed start follows the finish.
        run(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
