package com.quatator.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import app.loading.LoadingPicPresenter;
import app.util.AppPrefs;

import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.foreign_guide.TorneRixActivity;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/** The app starts from its launcher: the agreement on a first run, then the guide, or the main screen once the guide was done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class StartTest {

    @Test
    public void firstRunShowsTheAgreementThenTheGuide() throws Exception {
        Activity splash = StartApp.run(Duration.ofSeconds(3));
        assertEquals(SplashActivity.class, splash.getClass());
        NewConfimDialog agreement = (NewConfimDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // the server's splash picture is kept for the next start and shown now
        String picture = new ViewModelProvider((SplashActivity) splash).get(LoadingPicPresenter.class).picUrl.getValue();
        assertTrue(picture, picture.endsWith("/files/loading.png"));
        assertEquals(picture, AppPrefs.getInstance().getLoadingPic());

        agreement.positiveButton.performClick();
        assertTrue(AppPrefs.getInstance().isAgreementAccredit());
        assertEquals(TorneRixActivity.class, StartApp.follow(splash, Duration.ofSeconds(4)).getClass());
    }

    @Test
    public void laterRunGoesToTheMainScreen() throws Exception {
        AppPrefs.getInstance().setAgreementAccredit(true);
        AppPrefs.getInstance().setCountrySelected(true);
        StartApp.run(Duration.ofSeconds(4));
        // signed out, the main screen's first request answers 4001 and the app goes on to log in
        assertEquals(Arrays.asList(SplashActivity.class, MainActivity.class, LoginActivity.class),
                new ArrayList<>(new LinkedHashSet<>(StartApp.visited)));
    }
}
