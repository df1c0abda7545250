/*
 * Starts PictureSelectorActivity, finds the RxPermissions request fragment by its tag and hands it
 * a denied READ_EXTERNAL_STORAGE result. The picker must then show the Settings toast, hold no
 * images and stay open.
 */
package com.quatator.library.selectPic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.quatator.life.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Picking a picture (avatar, home picture): without the storage permission the picker says so and lists nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PictureSelectorActivityTest {

    @Test
    public void deniedStoragePermissionIsToldAndNothingIsListed() {
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class).setup().get();
        Fragment request = picker.getSupportFragmentManager().findFragmentByTag("RxPermissions.request");
        // The result goes straight to the fragment, so the test does not depend on a system
        // permission dialog appearing.
        request.onRequestPermissionsResult(42, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is off. Allow it in Settings to pick a picture.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, picker.images.size());
        // A denial does not close the picker: it stays open with its empty list.
        assertFalse(picker.isFinishing());
    }
}
