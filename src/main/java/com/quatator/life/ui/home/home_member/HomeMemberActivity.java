/*
 * Lists the members of one home and lets an admin invite new members by account. The home id,
 * third-party home id and admin flag come from the launching intent. readIntentExtras loads the
 * members and registers for event-bus messages. The memberList observer either shows the empty
 * state or fills the adapter and sets up the admin views. An invite runs as a chain: submitInvite
 * looks up the account over REST, inviteByAccount adds the user through HomeManager.addMember2,
 * and addMemberToHome records the member on the server, refreshes the list and posts
 * "action_update_home_member". isAdmin and isModeOn are shared by refreshAdminUi, toggleMode and
 * the event handler.
 */
package com.quatator.life.ui.home.home_member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ClickUtil;
import app.util.Logger;
import app.ui.binding.FormPageBinding;
import app.device.tuya.HomeManager;
import app.home.member.HomeMemberAdapter;
import app.home.member.HomeMemberViewModel;

import org.greenrobot.eventbus.EventBus;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.bean.HomeMemberListBean;
import com.quatator.life.bean.LoginBean;
import com.quatator.life.widget.TitleView;

import java.util.List;

/**
 * 家庭成员页：展示成员列表，管理员可进入编辑模式并按账号邀请成员。
 */
public class HomeMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Event tag that, on "action_update_home_member", marks an admin transfer and removes this
     * page's admin rights.
     */
    public static String TRANSFER_ACTION = "transfer";

    public FormPageBinding binding;
    public HomeMemberViewModel viewModel;
    public HomeMemberAdapter adapter;

    public String homeId;
    /**
     * Holds -1 when the intent carries no "third_home_id".
     */
    public long thirdHomeId;
    /**
     * Read from the intent (false by default) and cleared after a transfer event; it controls
     * whether the invite area and edit icon appear.
     */
    public boolean isAdmin;
    /**
     * Edit mode starts off, and only toggleMode flips it.
     */
    public boolean isModeOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_member);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_member);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomeMemberViewModel.class);
        viewModel.setContext(this);
        binding.setViewModel(viewModel);
        binding.setHandler(this);
        observeData();
        // Extras are read after the observers are attached, and the same method also serves as the
        // retry action.
        readIntentExtras();
        bindListeners();
    }

    /**
     * 从跳转参数读取家庭信息，并加载成员列表。
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        homeId = intent.getStringExtra("home_id");
        thirdHomeId = intent.getLongExtra("third_home_id", -1);
        isAdmin = intent.getBooleanExtra("is_admin", false);
        // homeId is what addMemberToHome sends to the server, and thirdHomeId is what
        // inviteByAccount passes to HomeManager.
        viewModel.loadMembers(homeId, thirdHomeId);
        useEventBus();
    }

    /**
     * 观察加载状态与成员列表，列表为空时展示空态。
     */
    public final void observeData() {
        viewModel.loadingState.observe(this, loadingState -> {
            // A false loading state installs a retry that re-reads the extras and reloads the
            // members.
            if (!loadingState) {
                binding.loadingLayout.setRetryListener(v -> readIntentExtras());
            }
        });
        viewModel.memberList.observe(this, new Observer<List<HomeMemberListBean.DataEntity>>() {
            @Override
            public void onChanged(List<HomeMemberListBean.DataEntity> list) {
                // A null or empty list shows the empty state and leaves both the adapter and the
                // admin views untouched.
                if (list == null || list.size() == 0) {
                    binding.loadingLayout.showEmpty();
                } else {
                    // The adapter is built once, from the first non-empty list, using homeId,
                    // thirdHomeId and isAdmin as they are at that moment; later lists go through
                    // setData.
                    if (adapter == null) {
                        setupMemberList(list);
                    } else {
                        adapter.setData(list);
                    }
                    // Admin views are refreshed on each non-empty list so the edit icon keeps
                    // matching isModeOn.
                    refreshAdminUi();
                    binding.loadingLayout.showContent();
                }
            }
        });
    }

    /**
     * 绑定邀请按钮与标题栏点击。
     */
    public final void bindListeners() {
        binding.confirmButton.setOnClickListener(this);
        binding.titleView.setClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The right title button toggles edit mode; refreshAdminUi removes its icon for
                // non-admins.
                toggleMode();
            }

            @Override
            public void onRightTextClick() {
            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // submitInvite runs only for the confirm button, and only when ClickUtil.isRepeatClick
        // returns true for it.
        if (ClickUtil.isRepeatClick(v)) {
            switch (v.getId()) {
                case R.id.confirm_button:
                    submitInvite();
                    break;
            }
        }
    }

    /**
     * 处理成员更新事件；转让管理员后先切换编辑态，再刷新成员列表。
     *
     * @param msg 事件消息
     */
    @Override
    public void onEventBus(MessageEvent msg) {
        super.onEventBus(msg);
        switch (msg.getMessage()) {
            case "action_update_home_member":
                // A transfer tag removes admin rights and flips edit mode before the reload. For
                // example, an admin in edit mode ends with isAdmin false, isModeOn false and the
                // adapter out of edit mode. The refreshed non-empty list then hides the invite
                // area through refreshAdminUi.
                if (TRANSFER_ACTION.equals(msg.getTag())) {
                    isAdmin = false;
                    toggleMode();
                }
                // Any "action_update_home_member" message reloads the members; addMemberToHome
                // posts this same message after an invite.
                viewModel.refreshMembers(homeId, thirdHomeId);
                break;
        }
    }

    /**
     * 只有管理员可见邀请区域和编辑入口。
     */
    public void refreshAdminUi() {
        if (isAdmin) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            // The icon mirrors isModeOn so that a list refresh keeps it in step with toggleMode.
            if (isModeOn) {
                binding.titleView.setRightImg(R.mipmap.icon_edit_on);
            } else {
                binding.titleView.setRightImg(R.mipmap.icon_edit_off);
            }
        } else {
            binding.contentLayout.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            // Non-admins get resource id 0 for the right image instead of an edit icon.
            binding.titleView.setRightImg(0);
        }
    }

    /**
     * 切换编辑模式，并同步标题栏图标与列表。
     */
    public final void toggleMode() {
        isModeOn = !isModeOn;
        if (isModeOn) {
            binding.titleView.setRightImg(R.mipmap.icon_edit_on);
        } else {
            binding.titleView.setRightImg(R.mipmap.icon_edit_off);
        }
        // adapter must already exist here, which happens once the first non-empty member list has
        // arrived.
        adapter.setEditMode(isModeOn);
    }

    /**
     * 按输入的账号查询用户信息，再发起邀请。
     */
    public final void submitInvite() {
        Editable account = binding.inputField.getText();
        // A null or empty account shows a toast and sends no request.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.toast_member_account_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        RestClientBuilder restClientBuilder = RestClient.builder();
        restClientBuilder.url(ApiUrls.USER_INFO_BY_ACCOUNT_URL);
        restClientBuilder.addParam("account", account.toString());
        // Only a success callback is registered here, and the invite continues from inside it.
        restClientBuilder.successCallback(new TypedCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean response) {
                LoginBean.DataEntity dataEntity = response.getData();
                // The display name falls back from nickname to mobile to email, and stays "" if
                // all three are empty. For example, an empty nickname with a non-empty mobile
                // gives the mobile.
                String name = "";
                if (!TextUtils.isEmpty(dataEntity.getNickname())) {
                    name = dataEntity.getNickname();
                } else if (!TextUtils.isEmpty(dataEntity.getMobile())) {
                    name = dataEntity.getMobile();
                } else if (!TextUtils.isEmpty(dataEntity.getEmail())) {
                    name = dataEntity.getEmail();
                }
                // The looked-up user's third_reg_uuid and the typed account continue into
                // inviteByAccount through forwardInvite.
                forwardInvite(HomeMemberActivity.this, dataEntity.getThird_reg_uuid(), account.toString(), name);
            }
        });
        restClientBuilder.build().post();
    }

    /**
     * 先把用户添加为涂鸦家庭成员，成功后再提交到服务端。
     *
     * @param thirdUuid 第三方用户编号
     * @param account 账户名称
     * @param userName 显示用户名
     */
    public final void inviteByAccount(String thirdUuid, String account, String userName) {
        Logger.logDebug("mThirdHomeId", "" + thirdHomeId);
        String countryCode = AppPrefs.getInstance().getCountryCode();
        // Adds the user to the third-party home using the stored country code. The server is told
        // only on success; a failed add just shows the error message as a toast.
        HomeManager.addMember2(thirdHomeId, userName, thirdUuid, countryCode, "", new HomeManager.MemberAddCallback() {
            @Override
            public void onError(String errorMsg) {
                Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MemberBean memberBean) {
                // The member id returned by HomeManager is sent to the server as the tuya user id.
                forwardAddMember(HomeMemberActivity.this, account, memberBean.getMemberId());
            }
        });
    }

    /**
     * Static pass-throughs that let the anonymous callbacks reach the instance methods.
     */
    public static void forwardInvite(HomeMemberActivity activity, String thirdUuid, String account, String userName) {
        activity.inviteByAccount(thirdUuid, account, userName);
    }

    public static void forwardAddMember(HomeMemberActivity activity, String account, long tuyaUserId) {
        activity.addMemberToHome(account, tuyaUserId);
    }

    /**
     * 向服务端提交邀请，成功后刷新成员列表并通知其他页面。
     */
    public final void addMemberToHome(String account, long tuyaUserId) {
        RestClientBuilder restClientBuilder = RestClient.builder();
        restClientBuilder.url(ApiUrls.INVITE_MEMBER_URL);
        restClientBuilder.addParam("home_id", homeId);
        restClientBuilder.addParam("invited_user", account);
        // The request pairs the home's id with the invited account and the member id obtained from
        // addMember2.
        restClientBuilder.addParam("third_home_user_id_tuya", tuyaUserId);
        restClientBuilder.successCallback(new TypedCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean infoBean) {
                // Reloads the list with the same ids, broadcasts the update message to any page
                // listening on the event bus, and shows a confirmation toast.
                viewModel.refreshMembers(getHomeId(HomeMemberActivity.this), getThirdHomeId(HomeMemberActivity.this));
                EventBus.getDefault().post(new MessageEvent("action_update_home_member"));
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.toast_member_invited), Toast.LENGTH_SHORT).show();
            }
        });
        restClientBuilder.build().post();
    }

    /**
     * Static getters that return the field values current at the moment the invite callback fires.
     */
    public static String getHomeId(HomeMemberActivity activity) {
        return activity.homeId;
    }

    public static long getThirdHomeId(HomeMemberActivity activity) {
        return activity.thirdHomeId;
    }

    /**
     * 初始化成员列表。
     *
     * @param list 成员数据列表
     */
    public final void setupMemberList(List<HomeMemberListBean.DataEntity> list) {
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeMemberAdapter(this, R.layout.item_home_member, list, homeId, thirdHomeId, isAdmin);
        binding.listView.setAdapter(adapter);
    }

    /**
     * 打开成员管理页。
     *
     * @param context 上下文对象
     * @param homeId 家庭编号
     * @param thirdHomeId 第三方家庭唯一编号
     * @param isAdmin 是否是管理员
     */
    public static void start(Context context, String homeId, long thirdHomeId, boolean isAdmin) {
        // These extra keys match the ones read in readIntentExtras.
        Intent starter = new Intent(context, HomeMemberActivity.class);
        starter.putExtra("home_id", homeId);
        starter.putExtra("third_home_id", thirdHomeId);
        starter.putExtra("is_admin", isAdmin);
        context.startActivity(starter);
    }
}
