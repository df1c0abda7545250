package app.notify;

import com.quatator.life.R;
import android.content.Context;
import android.widget.ImageView;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.ImageLoader;
import app.util.Logger;
import app.device.DateFormatter;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.bean.NotifyInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Binds server notifications. Only rows with deal_status 1 and type 2 get agree and reject
 * buttons; every row shows a status label taken from extra.home_status.
 */
public class NotifyAdapter extends DelegateAdapter<NotifyInfoBean> {
    public NotifyAdapter(Context context, int layoutId, List<NotifyInfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, NotifyInfoBean notifyInfoBean, int position) {
        ImageView imgAvatar = (ImageView) holder.getView(R.id.avatar_imageView);
        ImageLoader.load(notifyInfoBean.getAvatar(), imgAvatar, true);

        holder.setText2(R.id.title_textView, notifyInfoBean.getTitle());
        holder.setText2(R.id.content_textView, notifyInfoBean.getContent());
        // getAddtime is in seconds. The 1000L keeps the product a long, so 1700000000 becomes
        // 1700000000000 ms instead of overflowing int.
        holder.setText2(R.id.date_textView, DateFormatter.formatDate(notifyInfoBean.getAddtime() * 1000L, "MM-dd HH:mm:ss"));

        int deal_status = notifyInfoBean.getDeal_status();
        int type = notifyInfoBean.getType();
        // Visibility is set on both paths, so a row bound earlier as an invitation does not keep
        // its buttons.
        if (deal_status == 1 && type == 2) {
            holder.setVisible(R.id.operation_layout, true);
            holder.setOnClickListener2(R.id.agree_textView, view -> {
                handleInvitation(true, notifyInfoBean, position);
            });
            holder.setOnClickListener2(R.id.disagree_textView, view -> {
                handleInvitation(false, notifyInfoBean, position);
            });
        } else {
            holder.setVisible(R.id.operation_layout, false);
        }

        NotifyInfoBean.ExtraEntity extra = notifyInfoBean.getExtra();
        // getExtra is used without a null check, so every notification must carry an extra.
        int home_status = extra.getHome_status();

        // 2 and 3 are the action codes handleInvitation sends for agree and reject. Any other
        // value sets an empty label.
        if (home_status == 2) {
            holder.setText2(R.id.status_textView, AppContext.getStringRes(R.string.agreed));
        } else if (home_status == 3) {
            holder.setText2(R.id.status_textView, AppContext.getStringRes(R.string.rejected));
        } else {
            holder.setText2(R.id.status_textView, "");
        }
    }

    /**
     * Two steps: the SDK invitation is processed first, and the backend confirm is posted only
     * after the SDK succeeds.
     */
    public void handleInvitation(boolean isAgree, NotifyInfoBean info, int position) {
        showLoading();

        NotifyInfoBean.ExtraEntity extra = info.getExtra();
        String homeId = extra.getHome_id();
        // Long.parseLong throws NumberFormatException on a null or non-numeric id, after
        // showLoading has already run.
        long hId = Long.parseLong(extra.getThird_home_id_tuya());
        int messageId = info.getMessage_id();

        TuyaHomeSdk.getMemberInstance().processInvitation(hId, isAgree, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                Logger.logDebug("index", errorCode + "--" + errorMessage);
            }

            @Override
            public void onSuccess() {
                Logger.logDebug("index", "success");
                RestClientBuilder restClient = RestClient.builder();
                restClient.url(ApiUrls.JOIN_INVITATION_CONFIRM_URL);
                restClient.addParam("home_id", homeId);
                // Agree sends 2 and reject sends 3, the same codes that convert reads back from
                // home_status.
                restClient.addParam("action", isAgree ? 2 : 3);
                restClient.addParam("message_id", messageId);
                restClient.successCallback(new TypedCallback<BaseInfoBean>() {
                    @Override
                    public void onSuccess(BaseInfoBean baseInfoBean) {
                        dismissLoadingDialog();
                        //更新首页，消息列表
                        EventBus.getDefault().post(new MessageEvent("action_update_notify"));
                        // action_update_notify makes each NotifyListFragment refresh its list.
                        EventBus.getDefault().post(new MessageEvent("action_update_home"));
                    }
                });
                restClient.build().post();
            }
        });
    }
}
