package com.quatator.life;

import static com.quatator.life.Await.await;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.edit.HomeEditPresenter;
import app.home.list.HomeListPresenter;
import app.login.LoginPresenter;
import app.notify.NotifyAdapter;
import app.notify.NotifyViewModel;
import app.util.AppPrefs;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.ui.home.home_member.HomeMemberActivity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.util.List;
import java.util.UUID;

/** Test-side steps for the home tests: sign in through the app's login path, make a home, wait for answers. */
public final class HomeFixtures {
    private HomeFixtures() {
    }

    /** A phone-like account not used before in this run. */
    public static String newAccount() {
        return "139" + String.format("%08d", Math.abs(UUID.randomUUID().getLeastSignificantBits() % 100000000L));
    }

    /** Signs the account in (creating it) as the app's sign-up does: register-and-login type 0, then the Tuya uid login. */
    public static void signIn(String account) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AppPrefs.getInstance().setAccessToken("");
        LoginPresenter login = new LoginPresenter();
        login.setContext(host);
        login.requestLogin("1", account, "", "");
        await("sign-in of " + account, () -> !TextUtils.isEmpty(AppPrefs.getInstance().getAccessToken()));
    }

    /** Creates a home for the signed-in user through the home form's presenter (Tuya home, then backend home/add). */
    public static HomeInfoBean createHome(String name) {
        HomeEditPresenter edit = new HomeEditPresenter();
        edit.checkHomeName(StandInApp.backend().getUrl() + "/files/home_bg_1.png", name);
        await("home created", () -> Boolean.TRUE.equals(edit.createResult.getValue()));
        for (HomeInfoBean home : homes()) {
            if (name.equals(home.getName())) {
                return home;
            }
        }
        throw new AssertionError("created home not listed: " + name);
    }

    /**
     * The member joins a new home of the admin the way users do: the admin invites the member's account on the member
     * screen, the member agrees on the notification. Both accounts are signed in first (the member last).
     */
    public static HomeInfoBean joinHome(String homeName, String admin, String member) {
        signIn(member);
        signIn(admin);
        HomeInfoBean home = createHome(homeName);
        HomeMemberActivity members = Robolectric.buildActivity(HomeMemberActivity.class, new Intent()
                .putExtra("home_id", home.getHome_id())
                .putExtra("third_home_id", Long.parseLong(home.getThird_home_id_tuya()))
                .putExtra("is_admin", true)).setup().get();
        await("members", () -> members.adapter != null);
        members.binding.inputField.setText(member);
        members.submitInvite();
        await("invited", () -> members.viewModel.memberList.getValue().size() == 2);

        signIn(member);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NotifyViewModel notices = new NotifyViewModel();
        notices.load(2, true);
        await("notices", () -> notices.notifyList.getValue() != null);
        new NotifyAdapter(host, R.layout.item_notify, notices.notifyList.getValue())
                .handleInvitation(true, notices.notifyList.getValue().get(0), 0);
        await("joined", () -> homes().size() == 1);
        return homes().get(0);
    }

    /** The signed-in user's homes, as the home list screen loads them. */
    public static List<HomeInfoBean> homes() {
        HomeListPresenter list = new HomeListPresenter();
        list.loadHomeList();
        await("home list", () -> list.homeList.getValue() != null);
        return list.homeList.getValue();
    }

    /** Lays the list out and answers the row view at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The home's name in the Tuya cloud, or null when the cloud has no such home. */
    public static String tuyaHomeName(long thirdHomeId) {
        String[] name = {null};
        boolean[] done = {false};
        TuyaHomeSdk.newHomeInstance(thirdHomeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                name[0] = bean.getName();
                done[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
                done[0] = true;
            }
        });
        await("Tuya home detail", () -> done[0]);
        return name[0];
    }

    /** A private field of a screen (its data binding), read as the screen's own code reads it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
