/*
 * Lists a home's members with their role or invite status and, for an admin, lets them remove a
 * member or hand the admin role to a joined member. Removal calls the app backend first, then
 * removes the member from the Tuya home. Handing over the role updates the member's Tuya role
 * first, then tells the backend. Each successful backend call posts a MessageEvent so the member
 * screen can refresh.
 */
package app.home.member;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.base.ApiUrls;
import app.core.MessageEvent;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.SuccessListener;
import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import app.device.tuya.HomeManager;

import com.quatator.life.R;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.quatator.life.bean.HomeMemberListBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.home.home_member.HomeMemberActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HomeMemberAdapter extends DelegateAdapter<HomeMemberListBean.DataEntity> {

    public String homeId;
    /**
     * Edit mode, set through setEditMode; it decides whether the remove icon and transfer button
     * can appear.
     */
    public boolean editCtl;
    public long tuyaHomeId;
    public NewConfimDialog confirmDialog;
    /**
     * Starts as the isAdmin flag and is cleared after a successful admin transfer.
     */
    public boolean actionsEnabled;


    public HomeMemberAdapter(Context context, int layoutResId, List<HomeMemberListBean.DataEntity> data, String homeId, long tuyaHomeId, boolean isAdmin) {
        super(context, layoutResId, data);
        this.homeId = homeId;
        this.tuyaHomeId = tuyaHomeId;
        actionsEnabled = isAdmin;

    }

    @Override
    public void convert(ViewHolder helper, HomeMemberListBean.DataEntity item, int position) {
        int role = item.getRole();
        int homeStatus = item.getHome_status();
        ImageView imageView = helper.getView(R.id.image_icon_zero);
        // In edit mode, the admin (role 1) and pending invites (status 1) show status text instead
        // of controls. INVISIBLE keeps the icon's space. Outside edit mode the icon is GONE and
        // only the text shows.
        if (editCtl) {
            if (role == 1 || homeStatus == 1) {
                imageView.setVisibility(View.INVISIBLE);
                helper.setVisible(R.id.button_one, false);
                helper.setVisible(R.id.text_eleven,true);
            } else {
                imageView.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.button_one, true);
                helper.setVisible(R.id.text_eleven,false);
            }

        }else {
            imageView.setVisibility(View.GONE);
            helper.setVisible(R.id.button_one, false);
            helper.setVisible(R.id.text_eleven,true);
        }


        helper.setText2(R.id.text_two, item.getNickname());
        if(role==1){
            helper.setVisible(R.id.text_one,true);
            helper.setText2(R.id.text_eleven, AppContext.getStringRes(R.string.txt_home_admin));
        }else{
            helper.setVisible(R.id.text_one,false);
            // Status 1 shows pending and 3 shows rejected. Status 2 and any other value leave the
            // text empty.
            String status="";

            if(homeStatus==1){
                status=AppContext.getStringRes(R.string.txt_pending);

            }else if(homeStatus==2){

            }else if(homeStatus==3){
                status=AppContext.getStringRes(R.string.txt_rejected);
            }
            helper.setText2(R.id.text_eleven,status);
        }


        // Remove and transfer are wired only for an admin viewing a joined (status 2) member who
        // is not the admin. Both share one lazily created dialog.
        if (actionsEnabled  && homeStatus==2 && item.getRole() != 1) {
            helper.setOnClickListener2(R.id.image_icon_zero, v -> {
                if(confirmDialog==null){
                    confirmDialog=new NewConfimDialog(context);
                }
                confirmDialog.showWithTitleRes(R.string.txt_remove_member, delete -> {
                    if(delete){
                        removeMember(item);
                    }

                });

            });
            helper.setOnClickListener2(R.id.button_one, v -> {
                if(confirmDialog==null){
                    confirmDialog=new NewConfimDialog(context);
                }
                confirmDialog.showWithTitleRes(R.string.txt_transfer_admin_content, transfer -> {
                    if(transfer){
                        assignMemberRole(item);
                    }

                });

            });

        }
    }

    public void setEditMode(boolean isEdit) {
        this.editCtl = isEdit;
        notifyDataSetChanged();

    }

    /**
     * The member's Tuya role is set to 2 first, and the backend transfer runs only if that
     * succeeds; an error is only logged. third_home_user_id_tuya must parse as a long.
     */
    public final void assignMemberRole(HomeMemberListBean.DataEntity dataEntity) {
        AppPrefs.getInstance().getCountryCode();
        MemberWrapperBean memberBean = new MemberWrapperBean.Builder()
                .setMemberId(Long.parseLong(dataEntity.getThird_home_user_id_tuya()))
                .setHomeId(tuyaHomeId).setRole(2).build();
        HomeManager.updateMember2(memberBean, new HomeManager.MemberUpdateCallback() {
            @Override
            public void onError(String errorMsg) {
                Logger.logDebug("transfer", errorMsg);
            }

            @Override
            public void onSuccess() {
                transferAdmin(dataEntity);
            }
        });
    }

    public final void transferAdmin(HomeMemberListBean.DataEntity dataEntity) {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.TRANSFER_ADMIN_URL);
        builder.addParam("home_id", homeId);
        builder.addParam("next_admin_user_id", dataEntity.getUser_id());
        builder.successCallback(o -> {
            // Once the role has been handed over, this adapter stops offering member actions. The
            // event carries TRANSFER_ACTION so the listener can tell a transfer apart from other
            // refreshes.
            actionsEnabled =false;
            EventBus.getDefault().post(new MessageEvent("action_update_home_member", HomeMemberActivity.TRANSFER_ACTION));
        });
        builder.build().post();
    }


    public final void removeMember(HomeMemberListBean.DataEntity item) {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.REMOVE_MEMBER_URL);
        builder.addParam("home_id", homeId);
        builder.addParam("home_user_id", item.getHome_user_id());
        builder.successCallback(new SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                // The Tuya removal starts only after the backend accepts. The refresh event is
                // posted at once, without waiting for Tuya; the toast appears only on Tuya
                // success, and failures are just logged.
                removeMemberByTuyaId(Long.parseLong(item.getThird_home_user_id_tuya()));
                EventBus.getDefault().post(new MessageEvent("action_update_home_member"));
            }
        });
        builder.build().post();

    }

    public final void removeMemberByTuyaId(long userId) {
        HomeManager.removeMember2(userId, new HomeManager.HomeDismissCallback() {
            @Override
            public void onError(String error) {
                Logger.logDebug("homemember", error);
            }

            @Override
            public void onSuccess() {
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.txt_removed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
