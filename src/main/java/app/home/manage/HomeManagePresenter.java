/*
 * Loads one home's details and handles deleting or leaving it. Each removal has two steps: a
 * server request first and, only on its success, the matching HomeManager call, dismissHome2 for
 * deletion or removeMemberById for leaving. That call sets quitResult to true however it ends. The
 * static deleteHomeById and leaveHomeById helpers just forward to the instance request methods.
 * Detail loading publishes the HomeInfoBean and a formatted member-count string.
 */
package app.home.manage;

import com.quatator.life.R;
import androidx.lifecycle.MutableLiveData;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.device.tuya.HomeManager;

import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.bean.HomeDetailBean;
import com.quatator.life.bean.HomeInfoBean;

public class HomeManagePresenter extends BaseViewModel {
    /**
     * Written only when the detail response carries non-null data, so a response without data
     * leaves the previous value in place.
     */
    public MutableLiveData<HomeInfoBean> homeDetail = new MutableLiveData<>();
    public MutableLiveData<String> memberCountText = new MutableLiveData<>();
    public MutableLiveData<Boolean> quitResult = new MutableLiveData<>();

    public HomeManagePresenter() {
    }

    public void loadHomeDetail(String id, long thirdHomeId) {
        RestClientBuilder restClientBuilder = RestClient.builder();
        restClientBuilder.url(ApiUrls.HOME_DETAIL_URL)
                .addParam("home_id", id)
                .successCallback(new TypedCallback<HomeDetailBean>() {
                    @Override
                    public void onSuccess(HomeDetailBean object) {
                        HomeInfoBean homeInfo = object.getData();
                        if (homeInfo != null) {
                            homeDetail.setValue(homeInfo);

                            // The count is inserted with String.format into the
                            // home_member_count_format string resource, so that resource needs a
                            // placeholder matching the type of getMember_number().
                            String memberCount = String.format(AppContext.getStringRes(R.string.home_member_count_format), homeInfo.getMember_number());
                            memberCountText.setValue(memberCount);
                        }
                    }
                })
                .completeCallback(() -> loadingState.setValue(true))
                .failureCallback((code, msg) -> loadingState.setValue(true))
                .build().post();
    }

    /**
     * getId() is the server key, while getThird_home_id_tuya() is kept for the HomeManager step;
     * no failure callback is attached, so a failed server call skips the HomeManager step and
     * leaves quitResult unchanged.
     */
    public void deleteHome(HomeInfoBean homeInfo) {
        RestClientBuilder restClientBuilder = RestClient.builder();
        restClientBuilder.url(ApiUrls.DELETE_HOME_URL)
                .addParam("home_id", homeInfo.getId())
                .successCallback(new TypedCallback<BaseInfoBean>() {
                    @Override
                    public void onSuccess(BaseInfoBean object) {
                        deleteHomeById(HomeManagePresenter.this, homeInfo.getThird_home_id_tuya());
                    }
                }).build().post();
    }

    public static void deleteHomeById(HomeManagePresenter model, String thirdHomeId) {
        model.deleteHomeRequest(thirdHomeId);
    }

    public final void deleteHomeRequest(String thirdHomeId) {
        // thirdHomeId must be a decimal long; Long.parseLong throws NumberFormatException
        // otherwise, before HomeManager is called.
        HomeManager.dismissHome2(Long.parseLong(thirdHomeId), new HomeManager.HomeDismissCallback() {
            @Override
            public void onSuccess() {
                quitResult.setValue(true);
            }

            @Override
            public void onError(String bizMsg) {
                // Both outcomes publish true, so observers cannot tell them apart, and bizMsg is
                // not shown.
                quitResult.setValue(true);
            }
        });
    }

    /**
     * Mirrors deleteHome against QUIT_HOME_URL, but hands the member id from
     * getThird_home_user_id_tuya() rather than the home id to the HomeManager step.
     */
    public void leaveHome(HomeInfoBean homeInfo) {
        RestClientBuilder restClientBuilder = RestClient.builder();
        restClientBuilder.url(ApiUrls.QUIT_HOME_URL)
                .addParam("home_id", homeInfo.getId())
                .successCallback(new TypedCallback<BaseInfoBean>() {
                    @Override
                    public void onSuccess(BaseInfoBean object) {
                        leaveHomeById(HomeManagePresenter.this, homeInfo.getThird_home_user_id_tuya());
                    }
                }).build().post();
    }

    public static void leaveHomeById(HomeManagePresenter model, String thirdHomeUserId) {
        model.leaveHomeRequest(thirdHomeUserId);
    }

    public final void leaveHomeRequest(String thirdHomeUserId) {
        // Same parse rule as deleteHomeRequest, applied to the member id.
        HomeManager.removeMemberById(Long.parseLong(thirdHomeUserId), new HomeManager.MemberRemoveCallback() {
            @Override
            public void onSuccess() {
                quitResult.setValue(true);
            }

            @Override
            public void onError(String bizMsg) {
                quitResult.setValue(true);
            }
        });
    }

    /**
     * Plain delegate taking the same arguments as loadHomeDetail.
     */
    public void reloadHomeDetail(String id, long thirdHomeId) {
        loadHomeDetail(id,thirdHomeId);
    }
}
