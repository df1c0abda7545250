package com.quatator.life.ui.personal_center.account_manager;

import static com.quatator.life.Await.await;
import static com.quatator.life.ui.login.AccountFlow.next;
import static com.quatator.life.ui.login.AccountFlow.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.quatator.library.selectPic.PictureSelectorActivity;
import com.quatator.life.R;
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

import java.io.File;
import java.io.FileOutputStream;

/** The account page: the signed-in user's info, nickname edit (UpdateTextActivity) and avatar upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AccountManagerActivityTest {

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
        AccountFlow.signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), email);

        AccountManagerActivity page = open();
        await(() -> email.equals(page.binding.tagLabel.getDesc()));
        assertEquals(View.GONE, page.binding.statusLabel.getVisibility()); // no phone on this account

        page.binding.priceLabel.binding.nameText.performClick();
        Intent edit = next(page, UpdateTextActivity.class);
        UpdateTextActivity editor = Robolectric.buildActivity(UpdateTextActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.text_input)).setText("Neo");
        ((TitleView) editor.findViewById(R.id.title_view)).binding.rightIcon.performClick();
        await(editor::isFinishing);
        assertEquals(20001, shadowOf(editor).getResultCode());
        shadowOf(page).receiveResult(edit, 20001, shadowOf(editor).getResultIntent());
        assertEquals("Neo", page.binding.priceLabel.getDesc());

        File picture = new File(page.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        page.binding.contentLayout.performClick();
        Intent pick = next(page, PictureSelectorActivity.class);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("action_select_picture", picture.getPath()));

        // what the server keeps: a page opened afresh loads the new nickname and the uploaded avatar
        await(() -> {
            AccountManagerActivity again = open();
            await(() -> "Neo".equals(again.binding.priceLabel.getDesc()));
            return again.avatar != null && again.avatar.contains("/files/");
        });
    }
}
