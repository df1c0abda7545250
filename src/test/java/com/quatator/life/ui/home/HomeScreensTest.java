/*
 * Robolectric tests of the home screens: the list, the create form, the background picker result,
 * the detail, rename, delete and leave. Each test starts with TuyaCloud reset and then signs
 * accounts in through HomeFixtures. fillForm brings the create form to a submittable state by
 * passing the background dialog and picker result and typing a name. The checks pair each screen
 * change with the backend home list from homes() and the Tuya home tied to it through its third
 * id.
 */
package com.quatator.life.ui.home;

import static com.quatator.life.Await.await;
import static com.quatator.life.HomeFixtures.createHome;
import static com.quatator.life.HomeFixtures.field;
import static com.quatator.life.HomeFixtures.homes;
import static com.quatator.life.HomeFixtures.newAccount;
import static com.quatator.life.HomeFixtures.row;
import static com.quatator.life.HomeFixtures.signIn;
import static com.quatator.life.HomeFixtures.tuyaHomeName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.home.edit.HomeEditPresenter;
import app.ui.binding.DetailBinding;
import app.ui.binding.EditFormBinding;

import com.quatator.life.HomeFixtures;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.UpdateTextActivity;
import com.quatator.life.ui.home.add_or_update_home.AddOrUpdateHomeActivity;
import com.quatator.life.ui.home.add_or_update_home.HomeBgActiivty;
import com.quatator.life.ui.home.home_detail.HomeDetailActivity;
import com.quatator.life.ui.home.home_list.HomeListActivity;
import com.quatator.life.ui.home.home_member.HomeMemberActivity;
import com.quatator.life.widget.TitleView;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Homes: create from the list screen, the form's refusals, detail, rename, delete, leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class HomeScreensTest {

    @Before
    public void setUp() {
        // Each test starts from the same reset TuyaCloud state.
        TuyaCloud.get().reset();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the intent's target before building fails clearly when a screen started the
        // wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Form with a background picked from the built-in list (request 6000) and a name typed. */
    private static AddOrUpdateHomeActivity fillForm(Intent intent, String name) {
        AddOrUpdateHomeActivity form = open(AddOrUpdateHomeActivity.class, intent);
        // The binding is read reflectively by field name, so renaming that field in the form
        // breaks these tests.
        EditFormBinding binding = field(form, "binding");
        Screen.assertSeen(((TitleView) form.findViewById(R.id.title_view)).binding.subtitleText, binding.codeInput,
                binding.titleLabel, binding.iconImage, binding.submitButton);
        assertFalse(binding.avatarImage.isShown()); // no background yet
        // Tapping the title label shows a confirm dialog, and its positive button is what starts
        // the background picker for a result.
        binding.titleLabel.performClick();
        ((NewConfimDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(HomeBgActiivty.class.getName(), picker.getComponent().getClassName());
        // Hands back what HomeBgActiivty returns for its second row, the home_bg_2.png URL,
        // without running the picker.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("action_select_system_picture", StandInApp.backend().getUrl() + "/files/home_bg_2.png"));
        Screen.assertSeen(binding.avatarImage);
        binding.codeInput.setText(name);
        return form;
    }

    @Test
    public void createHomeFromTheListScreen() {
        signIn(newAccount());
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class).setup().get();
        // The adapter exists only after the list loads, so the test waits for it before reading
        // the count.
        await("empty list", () -> list.adapter != null);
        assertEquals(0, list.adapter.getItemCount());

        // On this screen backButton starts the create form, whose intent fillForm then opens.
        list.binding.backButton.performClick();
        AddOrUpdateHomeActivity form = fillForm(shadowOf(list).getNextStartedActivity(), "Beach house");
        EditFormBinding binding = field(form, "binding");
        binding.submitButton.performClick();
        await("home added", () -> list.adapter.getItemCount() == 1);
        // Advancing the main looper clock by 400 ms runs the form's delayed finish before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(form.isFinishing());

        // the list reloaded on "action_update_home"; the backend home is tied to the Tuya home the form made
        HomeInfoBean home = list.adapter.data2.get(0);
        assertEquals("Beach house", home.getName());
        assertEquals("1", home.getRole());
        assertTrue(home.getHead_pic().endsWith("home_bg_2.png"));
        // third_home_id_tuya is a string; parsed to a long, it looks up the Tuya home, whose name
        // must match the backend's.
        assertEquals("Beach house", tuyaHomeName(Long.parseLong(home.getThird_home_id_tuya())));
    }

    @Test
    public void homeFormRefusesWithoutBackgroundNameOrTuyaHome() {
        signIn(newAccount());
        // One explicit intent with type 1 is reused for all three attempts, and each attempt
        // builds a fresh form from it.
        Intent intent = new Intent().setClassName("com.quatator.life", AddOrUpdateHomeActivity.class.getName()).putExtra("type", 1);
        AddOrUpdateHomeActivity form = open(AddOrUpdateHomeActivity.class, intent);
        EditFormBinding binding = field(form, "binding");
        binding.codeInput.setText("Flat");
        // The name is set but no background is chosen, so the background check is the one that
        // fires.
        binding.submitButton.performClick();
        assertEquals(form.getString(R.string.tip_set_home_bg), ShadowToast.getTextOfLatestToast());

        // The background is set and the name is empty, so the name check fires next.
        form = fillForm(intent, "");
        binding = field(form, "binding");
        binding.submitButton.performClick();
        assertEquals(form.getString(R.string.tip_need_home_name), ShadowToast.getTextOfLatestToast());

        // the Tuya home is made first: a refused one sends nothing to the backend and the form stays open
        form = fillForm(intent, "Flat");
        binding = field(form, "binding");
        // The reset comes after sign-in and form filling; submitting then yields a FALSE
        // createResult and no backend home.
        TuyaCloud.get().reset();
        binding.submitButton.performClick();
        HomeEditPresenter model = field(form, "viewModel");
        // createResult is read from the view model; FALSE rather than null shows that creation ran
        // and was refused.
        await("refused", () -> Boolean.FALSE.equals(model.createResult.getValue()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(form.isFinishing());
        assertEquals(0, homes().size());
    }

    @Test
    public void ownerRenamesAndDeletesHomeFromItsDetail() {
        signIn(newAccount());
        createHome("Old name");
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class).setup().get();
        await("list", () -> list.adapter != null && list.adapter.getItemCount() == 1);
        // Tapping the row's name text starts the detail screen for that home.
        row(list.binding.listView, 0).findViewById(R.id.name_text).performClick();
        HomeDetailActivity detail = open(HomeDetailActivity.class, shadowOf(list).getNextStartedActivity());
        DetailBinding binding = field(detail, "binding");
        await("detail", () -> "Old name".equals(binding.labelTwo.getDesc()));
        assertEquals(View.VISIBLE, binding.rightButton.getVisibility());
        assertEquals(View.GONE, binding.middleButton.getVisibility()); // a single member: no member button

        // rename (type 10003): Tuya home first, then the backend; the detail reloads on the event
        binding.labelTwo.findViewById(R.id.name_text).performClick();
        // The rename screen is built from the for-result request, so its result code goes back to
        // the detail.
        UpdateTextActivity rename = open(UpdateTextActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ((EditText) rename.findViewById(R.id.text_input)).setText("New name");
        ((TitleView) rename.findViewById(R.id.title_view)).binding.rightIcon.performClick();
        await("renamed", () -> rename.isFinishing());
        assertEquals(20001, shadowOf(rename).getResultCode());
        // The detail label changes only after the reload, so it is awaited; the Tuya name is then
        // checked through the third id stored on the backend home.
        await("detail reloaded", () -> "New name".equals(binding.labelTwo.getDesc()));
        long thirdId = Long.parseLong(homes().get(0).getThird_home_id_tuya());
        assertEquals("New name", tuyaHomeName(thirdId));

        // delete: backend then Tuya, then the screen closes and the list empties
        binding.rightButton.performClick();
        ((NewConfimDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Both the detail closing and the still-open list emptying are awaited; afterwards the
        // Tuya name lookup for the third id returns null.
        await("deleted", detail::isFinishing);
        await("list emptied", () -> list.adapter.getItemCount() == 0);
        assertNull(tuyaHomeName(thirdId));
    }

    @Test
    public void adminIsSentToMembersButMemberLeaves() {
        String admin = newAccount();
        String member = newAccount();
        // The first half runs as the member, and signIn(admin) switches accounts for the second
        // half.
        HomeInfoBean home = HomeFixtures.joinHome("Shared", admin, member);

        // the member: no delete button; the left button leaves (backend quit, then the Tuya member removed)
        HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, detailIntent(home)).setup().get();
        DetailBinding binding = field(detail, "binding");
        await("member detail", () -> "Shared".equals(binding.labelTwo.getDesc()));
        // With no delete button the member's action is leaving, and homes() counting 0 afterwards
        // means the member no longer sees the home.
        assertEquals(View.GONE, binding.rightButton.getVisibility());
        binding.leftButton.performClick();
        ((NewConfimDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await("left", detail::isFinishing);
        assertEquals(0, homes().size());

        // the admin can't leave: the same button offers member management instead, and the home stays
        signIn(admin);
        HomeDetailActivity own = Robolectric.buildActivity(HomeDetailActivity.class, detailIntent(home)).setup().get();
        DetailBinding ownBinding = field(own, "binding");
        await("admin detail", () -> "Shared".equals(ownBinding.labelTwo.getDesc()));
        ownBinding.leftButton.performClick();
        ((NewConfimDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // For the admin, the same button and confirm start HomeMemberActivity with is_admin set to
        // true instead of leaving.
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(HomeMemberActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_admin", false));
        assertFalse(own.isFinishing());
        assertEquals(1, homes().size());
    }

    /**
     * Builds the detail's explicit intent from a backend home; third_home_id goes in as a long
     * parsed from the string field.
     */
    private static Intent detailIntent(HomeInfoBean home) {
        return new Intent().setClassName("com.quatator.life", HomeDetailActivity.class.getName())
                .putExtra("home_id", home.getHome_id())
                .putExtra("third_home_id", Long.parseLong(home.getThird_home_id_tuya()))
                .putExtra("home_name", home.getName());
    }
}
