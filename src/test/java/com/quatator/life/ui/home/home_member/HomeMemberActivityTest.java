package com.quatator.life.ui.home.home_member;

import static com.quatator.life.Await.await;
import static com.quatator.life.HomeFixtures.createHome;
import static com.quatator.life.HomeFixtures.homes;
import static com.quatator.life.HomeFixtures.joinHome;
import static com.quatator.life.HomeFixtures.newAccount;
import static com.quatator.life.HomeFixtures.row;
import static com.quatator.life.HomeFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.bean.HomeMemberListBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Members: the admin invites by account, removes a member and hands the admin role over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class HomeMemberActivityTest {

    @Before
    public void setUp() {
        // Clearing the Tuya cloud keeps homes and members left by earlier tests out of the exact
        // counts asserted below, such as a single member in tuyaMembers.
        TuyaCloud.get().reset();
    }

    private static HomeMemberActivity open(HomeInfoBean home, boolean admin) {
        // HomeInfoBean keeps the Tuya home id as a string, but the screen receives it as a long
        // extra. A non-numeric value would throw NumberFormatException here.
        HomeMemberActivity screen = Robolectric.buildActivity(HomeMemberActivity.class, new Intent()
                .putExtra("home_id", home.getHome_id())
                .putExtra("third_home_id", Long.parseLong(home.getThird_home_id_tuya()))
                .putExtra("is_admin", admin)).setup().get();
        // setup() can return before the member list has loaded. Waiting for the adapter lets
        // callers read getItemCount straight away.
        await("members", () -> screen.adapter != null);
        return screen;
    }

    private static List<MemberBean> tuyaMembers(HomeInfoBean home) {
        List<MemberBean> out = new ArrayList<>();
        // A one-element array lets the anonymous callback flip the flag, because a captured local
        // boolean can't be assigned.
        boolean[] done = {false};
        TuyaHomeSdk.getMemberInstance().queryMemberList(Long.parseLong(home.getThird_home_id_tuya()), new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> list) {
                out.addAll(list);
                done[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
                // An error also ends the wait, so a failed query returns an empty list and the
                // caller's size check fails instead of waiting on.
                done[0] = true;
            }
        });
        await("Tuya members", () -> done[0]);
        return out;
    }

    /** Position of the member that isn't the admin (role 2). */
    private static int memberRow(HomeMemberActivity screen) {
        // Takes the first entry whose role isn't 1. With the admin plus one other member, that is
        // the other member's position, and callers reuse it to find the row view.
        List<HomeMemberListBean.DataEntity> list = screen.viewModel.memberList.getValue();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRole() != 1) {
                return i;
            }
        }
        // A missing member shows up as a clear assertion rather than a bad index further on.
        throw new AssertionError("no member row");
    }

    @Test
    public void adminInvitesByAccount() {
        // The invitee signs in first so its account exists. The second, new account then becomes
        // the current user, and it creates the home as its admin.
        String invitee = newAccount();
        signIn(invitee);
        signIn(newAccount());
        HomeInfoBean home = createHome("Invite home");
        HomeMemberActivity screen = open(home, true);
        Screen.assertSeen(screen.binding.titleView.binding.subtitleText, screen.binding.titleView.binding.rightIcon,
                screen.binding.subtitleText, screen.binding.contentLayout, screen.binding.inputField, screen.binding.confirmButton);
        // Only the creator is listed before any invite.
        assertEquals(1, screen.adapter.getItemCount());

        // The input is still empty, so the refusal toast appears without a network round trip and
        // is checked directly.
        screen.submitInvite();
        assertEquals(screen.getString(2131689982), ShadowToast.getTextOfLatestToast());
        // The toast count is recorded so the wait below can spot the one extra toast for the
        // unknown account without depending on its text.
        int toasts = ShadowToast.shownToastCount();
        screen.binding.inputField.setText("no-such-account@example.com");
        screen.submitInvite();
        await("unknown account refused", () -> ShadowToast.shownToastCount() == toasts + 1);
        // The refused invite left Tuya's member list holding only the creator.
        assertEquals(1, tuyaMembers(home).size());

        // lookup, Tuya member (pending), backend invitation; the list shows the invitee as pending
        screen.binding.inputField.setText(invitee);
        screen.submitInvite();
        // Two rows means the creator plus the invitee, who is pending.
        await("invited", () -> screen.adapter.getItemCount() == 2);
        assertEquals(screen.getString(2131689983), ShadowToast.getTextOfLatestToast());
        // The index from memberRow selects the invitee's row, whose status text must read pending.
        View row = row(screen.binding.listView, memberRow(screen));
        assertEquals(screen.getString(R.string.txt_pending), ((TextView) row.findViewById(R.id.text_eleven)).getText().toString());
        // Tuya also counts the pending invitee as a member.
        assertEquals(2, tuyaMembers(home).size());
    }

    @Test
    public void adminRemovesMember() {
        String admin = newAccount();
        // joinHome returns a home whose members are the admin and a second new account.
        HomeInfoBean home = joinHome("Remove home", admin, newAccount());
        // The admin signs in last, so the screen opens as that user.
        signIn(admin);
        HomeMemberActivity screen = open(home, true);
        assertEquals(2, screen.adapter.getItemCount());
        // The title's right icon switches the adapter to edit mode, and editCtl is the adapter's
        // flag for it.
        screen.binding.titleView.binding.rightIcon.performClick(); // edit mode
        assertTrue(screen.adapter.editCtl);

        View row = row(screen.binding.listView, memberRow(screen));
        // In edit mode the member row shows the icon that starts removal behind a confirm dialog.
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_icon_zero).getVisibility());
        row.findViewById(R.id.image_icon_zero).performClick();
        ((NewConfimDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Both conditions must hold at once: the screen's list drops to the admin alone, and
        // Tuya's list does too.
        await("removed", () -> screen.adapter.getItemCount() == 1 && tuyaMembers(home).size() == 1);
        assertEquals(screen.getString(R.string.txt_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminTransfersTheAdminRole() {
        String admin = newAccount();
        HomeInfoBean home = joinHome("Transfer home", admin, newAccount());
        signIn(admin);
        HomeMemberActivity screen = open(home, true);
        screen.binding.titleView.binding.rightIcon.performClick();
        View row = row(screen.binding.listView, memberRow(screen));
        // On the member row, button_one starts the admin hand-over, which asks for confirmation
        // first.
        row.findViewById(R.id.button_one).performClick();
        ((NewConfimDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();

        // the Tuya member is made owner, then the backend swaps the roles; this screen drops its admin controls
        await("transferred", () -> !screen.isAdmin && screen.binding.contentLayout.getVisibility() == View.GONE);
        // isShown is false when a view is hidden itself or sits inside the gone content layout, so
        // either case passes.
        assertFalse(screen.binding.inputField.isShown() || screen.binding.confirmButton.isShown());
        assertFalse(screen.adapter.actionsEnabled);
        // The backend's part is awaited separately from the screen change. The first home listed
        // for the signed-in account must now carry role "2".
        await("roles swapped", () -> "2".equals(homes().get(0).getRole()));
    }
}
