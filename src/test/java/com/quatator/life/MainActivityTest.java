package com.quatator.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatator.life.ui.login.AccountFlow;
import com.quatator.life.ui.main.InitDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main screen: start(ctx, tab) opens it on that tab (or brings it back there), restart opens a fresh task; it starts the sync service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
        HomeFixtures.signIn(HomeFixtures.newAccount());
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startShowsTheTabAndStartsTheSyncService() {
        MainActivity.start(RuntimeEnvironment.getApplication(), 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started()).setup();
        MainActivity main = controller.get();
        assertEquals(2, main.binding.mViewPager.getCurrentItem());
        assertEquals(2, main.binding.mNavigationBar.getCurrentSelectedPosition());
        assertTrue(main.tabs.get(2).isSelected() && !main.tabs.get(0).isSelected());
        assertEquals(InitDataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // started again while open (single top): the same screen moves to the asked tab; a tab out of range gives the first
        MainActivity.start(main, 1);
        controller.newIntent(started());
        assertEquals(1, main.binding.mViewPager.getCurrentItem());
        MainActivity.start(main, 7);
        controller.newIntent(started());
        assertEquals(0, main.binding.mViewPager.getCurrentItem());
        assertTrue(main.tabs.get(0).isSelected() && !main.tabs.get(1).isSelected());

        // restart (after a language change) opens a new task on top of nothing else
        MainActivity.restart(main, 0);
        Intent restart = started();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(main.isFinishing());
    }
}
