package app.home.member;

import androidx.lifecycle.MutableLiveData;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;

import com.quatator.life.bean.HomeMemberListBean;

import java.util.List;

/**
 * Loads a home's member list from the backend into memberList and reports the request outcome
 * through loadingState.
 */
public class HomeMemberViewModel extends BaseViewModel {
    public MutableLiveData<List<HomeMemberListBean.DataEntity>> memberList = new MutableLiveData<>();

    public void loadMembers(String homeId, long tuyaHomeId) {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.HOME_MEMBER_LIST_URL);
        builder.addParam("home_id", homeId);

        // Success publishes the list and sets loadingState true; the failure and completion
        // callbacks set it false.
        builder.successCallback(new TypedCallback<HomeMemberListBean>() {
            @Override
            public void onSuccess(HomeMemberListBean response) {
                List<HomeMemberListBean.DataEntity> list = response.getData();
                memberList.setValue(list);
                loadingState.setValue(true);
            }
        });

        builder.failureCallback((code, msg) -> loadingState.setValue(false));
        builder.completeCallback(() -> loadingState.setValue(false));

        builder.build().post();
    }

    /**
     * Performs the same request as loadMembers.
     */
    public void refreshMembers(String homeId, long tuyaHomeId) {
        loadMembers(homeId, tuyaHomeId);
    }
}
