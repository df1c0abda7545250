/*
 * Runs the notification screens and NotifyViewModel against the backend and TuyaCloud, with
 * accounts signing in one after another. An admin account creates homes and invites a second
 * account, either through HomeMemberActivity or by posting straight to the backend. The invitee
 * then signs in and opens NotifyTabsFragment inside a plain BaseActivity. Page 0 lists messages;
 * page 1 lists invitations, whose rows carry Agree and Reject and whose tab shows a badge while
 * any invitation waits. The second test pages the invitation list through the view model alone.
 */
package app.notify;

import static com.quatator.life.Await.await;
import static com.quatator.life.HomeFixtures.createHome;
import static com.quatator.life.HomeFixtures.homes;
import static com.quatator.life.HomeFixtures.newAccount;
import static com.quatator.life.HomeFixtures.row;
import static com.quatator.life.HomeFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.ui.home.home_member.HomeMemberActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Notifications: an invitation arrives (badge), is agreed or rejected from its row, and the list pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class NotifyTest {

    @Before
    public void setUp() {
        // Clears TuyaCloud so that homes and members from earlier tests do not carry over.
        TuyaCloud.get().reset();
    }

    /** The signed-in admin invites the account from the member screen. */
    private static void invite(HomeInfoBean home, String account) {
        // Opens the member screen as an admin of the given home, passing the backend home id and
        // the Tuya home id parsed from its string form.
        HomeMemberActivity screen = Robolectric.buildActivity(HomeMemberActivity.class, new Intent()
                .putExtra("home_id", home.getHome_id())
                .putExtra("third_home_id", Long.parseLong(home.getThird_home_id_tuya()))
                .putExtra("is_admin", true)).setup().get();
        // The adapter appears once the member list has loaded. Submitting the account then adds a
        // row, so a count of two means the owner plus the invitation.
        await("members", () -> screen.adapter != null);
        screen.binding.inputField.setText(account);
        screen.submitInvite();
        await("invited", () -> screen.adapter.getItemCount() == 2);
    }

    private static NotifyTabsFragment openTabs() {
        // A bare BaseActivity hosts the fragment in android.R.id.content. commitNow attaches it at
        // once, so its view and pages exist when the wait starts.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NotifyTabsFragment tabs = new NotifyTabsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        // Waits until the pages exist and the invitation page, index 1, has its adapter from its
        // first load.
        await("notifications", () -> tabs.fragments != null && tabs.fragments.get(1).notifyAdapter != null);
        return tabs;
    }

    private static View badge(NotifyTabsFragment tabs) {
        // The badge lives in the custom view of tab 1.
        return tabs.binding.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.badge_textView);
    }

    /** Shows the tab's page; answers its rows as laid out on the screen, each seen whole. */
    private static View[] seenRows(NotifyTabsFragment tabs, int tab, int count) {
        tabs.binding.viewPager.setCurrentItem(tab, false); // as a swipe to the page (no frames are drawn to end a slide)
        Screen.assertSeen(tabs.fragments.get(tab).binding.recyclerView);
        RecyclerView list = tabs.fragments.get(tab).binding.recyclerView;
        // The adapter count must match exactly. findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, so each index below count needs a laid-out holder for this
        // helper to succeed.
        assertEquals(count, list.getAdapter().getItemCount());
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
            Screen.assertSeen(rows[i]);
        }
        return rows;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.status_textView)).getText().toString();
    }

    @Test
    public void invitationsAreAgreedOrRejectedFromTheirRows() {
        // The invitee signs in first; then a second account signs in and, as admin, creates both
        // homes and invites the invitee to each.
        String invitee = newAccount();
        signIn(invitee);
        signIn(newAccount());
        invite(createHome("Agreed home"), invitee);
        invite(createHome("Rejected home"), invitee);

        // Back as the invitee, who now holds two pending invitations.
        signIn(invitee);
        NotifyTabsFragment tabs = openTabs();
        NotifyListFragment page = tabs.fragments.get(1);
        assertEquals(2, page.notifyAdapter.getItemCount());
        // With invitations waiting, tab 1 shows its badge.
        assertEquals(View.VISIBLE, badge(tabs).getVisibility());

        // both tabs show their two rows (the SDK's messages, the backend's invitations with Agree / Reject)
        await("messages", () -> tabs.fragments.get(0).messageAdapter != null);
        // Page 0 is awaited separately because its adapter comes from its own load, apart from
        // page 1's.
        seenRows(tabs, 0, 2);
        for (View row : seenRows(tabs, 1, 2)) {
            TextView agree = row.findViewById(R.id.agree_textView);
            TextView reject = row.findViewById(R.id.disagree_textView);
            Screen.assertSeen(agree, reject);
            assertEquals(tabs.getString(R.string.notify_agree), agree.getText().toString());
            assertEquals(tabs.getString(R.string.notify_reject), reject.getText().toString());
        }

        // newest first: row 0 invites to "Rejected home"
        View rejected = row(page.binding.recyclerView, 0);
        // A pending row shows its Agree/Reject layout.
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.operation_layout).getVisibility());
        rejected.findViewById(R.id.disagree_textView).performClick();
        // Rejecting changes the row's status text and joins no home, so the invitee still has
        // none.
        await("rejected", () -> tabs.getString(R.string.rejected).equals(status(row(page.binding.recyclerView, 0))));
        assertEquals(0, homes().size());

        View agreed = row(page.binding.recyclerView, 1);
        // Agreeing sets the status, hides the buttons and makes the invitee a member of that home.
        // With no invitation left waiting, the badge goes away.
        agreed.findViewById(R.id.agree_textView).performClick();
        await("agreed", () -> tabs.getString(R.string.agreed).equals(status(row(page.binding.recyclerView, 1))));
        assertEquals(View.GONE, row(page.binding.recyclerView, 1).findViewById(R.id.operation_layout).getVisibility());
        assertEquals("Agreed home", homes().get(0).getName());
        await("badge cleared", () -> badge(tabs).getVisibility() == View.GONE);
    }

    @Test
    public void notificationsPageByTwenty() throws Exception {
        String invitee = newAccount();
        signIn(invitee);
        signIn(newAccount());
        // Creates 21 homes and invitations over HTTP instead of through screens. The Tuya home ids
        // 1 to 21 and user ids from 100 differ for each home.
        for (int i = 0; i < 21; i++) {
            String homeId = JSON.parseObject(post("/v1/home/add", "name=Home" + i + "&third_home_id_tuya=" + (i + 1)))
                    .getJSONObject("data").getString("home_id");
            post("/v1/home/invite-member", "home_id=" + homeId + "&invited_user=" + URLEncoder.encode(invitee, "UTF-8")
                    + "&third_home_user_id_tuya=" + (i + 100));
        }

        signIn(invitee);
        // Loading with true starts from the first page. It gets 20 of the 21 waiting invitations,
        // sets hasMore, and reports all 21 as waiting.
        NotifyViewModel model = new NotifyViewModel();
        model.load(2, true);
        await("first page", () -> model.notifyList.getValue() != null);
        assertEquals(20, model.notifyList.getValue().size());
        assertTrue(model.hasMore.getValue());
        assertEquals(21, (int) model.waitingCount.getValue());

        // Loading with false appends the next page: the list reaches 21, hasMore clears and
        // curPage becomes 2.
        model.load(2, false);
        await("second page", () -> model.notifyList.getValue().size() == 21);
        assertFalse(model.hasMore.getValue());
        assertEquals(2, model.curPage);

        // a refresh starts over at page 1
        model.load(2, true);
        // The refresh replaces the list with the first 20 rows and resets curPage to 1.
        await("refreshed", () -> model.notifyList.getValue().size() == 20);
        assertEquals(1, model.curPage);
    }

    /** A request to the backend stand-in as the signed-in user (setup only). */
    private static String post(String path, String form) throws Exception {
        // Posts a URL-encoded form to the backend with the signed-in user's access token in the
        // access-token header. It asserts the JSON status is 200 and returns the body, from which
        // callers read ids.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInApp.backend().getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("access-token", AppPrefs.getInstance().getAccessToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(body, 200, JSON.parseObject(body).getIntValue("status"));
            return body;
        }
    }
}
