/*
 * A Robolectric test of the account page in native graphics mode, so real PNG files can be
 * encoded, decoded and read pixel by pixel. It signs a new e-mail account in, then edits the
 * nickname through UpdateTextActivity and picks an avatar through PictureSelectorActivity. Each
 * result is passed back to the page with receiveResult. MediaStoreProvider feeds the picker from
 * the static pictures array, so the files must be written before the picker queries. A freshly
 * opened page must finally show the saved nickname and the uploaded avatar.
 */
package com.quatator.life.ui.personal_center.account_manager;

import static com.quatator.life.Await.await;
import static com.quatator.life.ui.login.AccountFlow.next;
import static com.quatator.life.ui.login.AccountFlow.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quatator.library.selectPic.PictureSelectorActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.UpdateTextActivity;
import com.quatator.life.ui.login.AccountFlow;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.widget.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The account page: the signed-in user's info, nickname edit (UpdateTextActivity) and avatar upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountManagerActivityTest {
    /**
     * Two opaque colours, one per picture, which shown() is also compared against.
     */
    private static final int[] COLOURS = {0xFFE53935, 0xFF43A047};
    /**
     * Filled by the test before the picker opens and read by MediaStoreProvider.
     */
    private static final File[] pictures = new File[COLOURS.length];

    /** The device's media store, as the picker's loader asks it: the pictures above, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values go into each row by position, so they must line up with the projection the
            // picker's loader passes.
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 0; i < pictures.length; i++) {
                // The id is pictures.length - i, giving 2 for picture0 and 1 for picture1, so the
                // first picture has the highest id.
                rows.addRow(new Object[]{pictures.length - i, pictures[i].getPath(), pictures[i].getName(),
                        pictures[i].lastModified() / 1000, 64, 64, "image/png", pictures[i].length()});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The picker only queries this provider, so the remaining operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The colour in the middle of what an image view shows (0 while it shows no decoded picture). */
    private static int shown(ImageView view) {
        Drawable d = view.getDrawable();
        // A placeholder or empty view yields 0, which never equals the opaque colours.
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Reads the centre pixel, (32, 32) for these 64 x 64 pictures.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Before
    public void setUp() {
        AccountFlow.fresh();
    }

    private static AccountManagerActivity open() {
        return Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
    }

    @Test
    public void showsTheUserAndSavesNicknameAndAvatar() throws Exception {
        String email = unique("acct") + "@example.com";
        // The login presenter needs a host context, so a login screen is built just for it.
        AccountFlow.signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), email);

        AccountManagerActivity page = open();
        // The e-mail appears once the user info has loaded, which is the sign the page is ready.
        await(() -> email.equals(page.binding.tagLabel.getDesc()));
        assertEquals(View.GONE, page.binding.statusLabel.getVisibility()); // no phone on this account
        // the title, each row with its caption and value, the avatar row and log-out
        Screen.assertSeen(((TitleView) page.findViewById(R.id.title_view)).binding.subtitleText, page.binding.contentLayout, page.binding.avatarImage,
                page.binding.priceLabel.binding.titleText, page.binding.priceLabel.binding.nameText,
                page.binding.tagLabel.binding.titleText, page.binding.tagLabel.binding.nameText,
                page.binding.nameLabel.binding.titleText, page.binding.nameLabel.binding.nameText, page.binding.actionButton);

        // Tapping the nickname value starts the text editor for a result.
        page.binding.priceLabel.binding.nameText.performClick();
        Intent edit = next(page, UpdateTextActivity.class);
        UpdateTextActivity editor = Robolectric.buildActivity(UpdateTextActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.text_input)).setText("Neo");
        ((TitleView) editor.findViewById(R.id.title_view)).binding.rightIcon.performClick();
        await(editor::isFinishing);
        // The editor's result code and intent are replayed into the page as they came, since
        // Robolectric doesn't deliver results between built activities.
        assertEquals(20001, shadowOf(editor).getResultCode());
        shadowOf(page).receiveResult(edit, 20001, shadowOf(editor).getResultIntent());
        assertEquals("Neo", page.binding.priceLabel.getDesc());

        for (int i = 0; i < pictures.length; i++) {
            // Each picture is a 64 x 64 PNG in the cache directory, filled with its colour.
            pictures[i] = new File(page.getCacheDir(), "picture" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            try (FileOutputStream out = new FileOutputStream(pictures[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registered under MediaStore's authority, so the picker's media queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The permission is granted so the picker goes on to load images.
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The content layout is the avatar row, and tapping it opens the picker.
        page.binding.contentLayout.performClick();
        Intent pick = next(page, PictureSelectorActivity.class);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // Waits until both thumbnails are laid out and decoded in the provider's order, with the
        // first and second colours.
        await("thumbnails", () -> picker.mRecyclerView.getChildCount() == 2
                && shown(picker.mRecyclerView.getChildAt(0).findViewById(com.quatator.library.R.id.iv_pic)) == COLOURS[0]
                && shown(picker.mRecyclerView.getChildAt(1).findViewById(com.quatator.library.R.id.iv_pic)) == COLOURS[1]);
        // Picks the second picture, so the avatar must become COLOURS[1].
        picker.mRecyclerView.getChildAt(1).findViewById(com.quatator.library.R.id.iv_pic).performClick();
        await(picker::isFinishing);
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("picked avatar shown", () -> shown(page.binding.avatarImage) == COLOURS[1]);

        // what the server keeps: a page opened afresh loads the new nickname and shows the uploaded avatar
        AccountManagerActivity[] again = new AccountManagerActivity[1];
        // Each try opens a new page and waits for the saved nickname. A try succeeds once the
        // avatar URL from the server contains "/files/".
        await(() -> {
            again[0] = open();
            await(() -> "Neo".equals(again[0].binding.priceLabel.getDesc()));
            return again[0].avatar != null && again[0].avatar.contains("/files/");
        });
        // The fresh page decodes the uploaded picture itself, so a match shows the server kept it.
        await("uploaded avatar shown", () -> shown(again[0].binding.avatarImage) == COLOURS[1]);
    }
}
