/*
 * Exercises the download path of AppUpgradeActivity against StandInApp.backend(). A served file of
 * 200,000 bytes must arrive byte for byte, fill the progress bar to 100 and produce an ACTION_VIEW
 * install intent through the app's FileProvider, after which the screen finishes. A URL with no
 * file must finish the screen with no installer intent. The open helper goes through
 * AppUpgradeActivity.launch from a plain BaseActivity, so the screen receives its version data as
 * launch packs it.
 */
package com.quatator.life.ui.upgrade;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.VersionInfoBean;
import com.quatator.life.ui.login.AccountFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.Random;

/** The upgrade screen: downloads the APK from upgrade_url with progress, then asks the installer through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AppUpgradeActivityTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
    }

    private static AppUpgradeActivity open(String url, int force) {
        // Builds the version data the screen reads: the download URL, the force value and a
        // description.
        VersionInfoBean.DataEntity info = new VersionInfoBean.DataEntity();
        info.setUpgrade_url(url);
        info.setIs_force_update(force);
        info.setDescription("New robot modes");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity splash = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AppUpgradeActivity.launch(splash, info);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(AppUpgradeActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsTheApkThenOpensTheInstaller() throws Exception {
        // Random bytes from seed 7 make the payload the same on every run yet without a repeating
        // pattern, so the byte comparison below catches a truncated or altered file.
        byte[] apk = new byte[200_000];
        new Random(7).nextBytes(apk);
        StandInApp.backend().putFile("app-1.0.1.apk", apk, "application/vnd.android.package-archive");
        AppUpgradeActivity screen = open(StandInApp.backend().getUrl() + "/files/app-1.0.1.apk", 1);

        screen.binding.submitButton.performClick();
        assertFalse(screen.allowFinish); // no leaving while it downloads
        Intent[] install = new Intent[1];
        // Once an intent is caught, the first clause keeps later polls from calling
        // getNextStartedActivity again. That call takes the intent off the queue, so a repeat
        // would return null.
        await(() -> install[0] != null || (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.quatator.life.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content URI path is /files/upgrade.apk although the URL names app-1.0.1.apk, so the
        // file is saved under a fixed name.
        assertEquals("/files/upgrade.apk", install[0].getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(screen.apkFile.toPath()));
        assertEquals(100, screen.binding.progressBar.getProgress());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedDownloadOpensNoInstaller() {
        // The missing file makes the download fail, yet the screen still finishes, and no install
        // intent is queued.
        AppUpgradeActivity screen = open(StandInApp.backend().getUrl() + "/files/missing.apk", 2);
        screen.binding.submitButton.performClick();
        await(screen::isFinishing);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
