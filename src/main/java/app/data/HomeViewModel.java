/*
 * Fetches the home tab's data over REST and publishes it through three LiveData fields, which
 * HomeFragment observes. Each load builds a fresh RestClient with a URL and a typed success
 * callback, then sends the request, and results arrive later in the callbacks. loadAll starts the
 * user-info, totals and home-list requests back to back, without waiting for any of them to
 * finish.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;

import com.quatator.life.bean.AccountCountBean;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.bean.HomeListBean;
import com.quatator.life.bean.UserInfoBean;

import java.util.List;

/**
 * Holds the user info, account totals and home list for the home tab. loadUserInfo loads the
 * totals too; only the user info changes loadingState.
 */
public class HomeViewModel extends BaseViewModel {

    public MutableLiveData<UserInfoBean.DataEntity> userInfo = new MutableLiveData<>();
    public MutableLiveData<AccountCountBean.DataEntity> accountCount = new MutableLiveData<>();
    public MutableLiveData<List<HomeInfoBean>> homeList = new MutableLiveData<>();

    public void loadHomeList() {
        RestClientBuilder clientBuilder = RestClient.builder();
        clientBuilder.url(ApiUrls.HOME_LIST_URL);
        clientBuilder.successCallback(new TypedCallback<HomeListBean>() {
                            @Override
                            public void onSuccess(HomeListBean bean) {
                                // The home list is a POST request. Its failure callback does
                                // nothing, so on error homeList keeps whatever value it had.
                                List<HomeInfoBean> list = bean.getData();
                                homeList.setValue(list);
                            }
                        });
        clientBuilder.failureCallback((code, msg) -> {

                        });
              clientBuilder.build().post();
    }

    public void loadUserInfo() {
        RestClientBuilder clientBuilder = RestClient.builder();
        clientBuilder.url(ApiUrls.USER_INFO_URL);
        clientBuilder.successCallback(new TypedCallback<UserInfoBean>() {
                            @Override
                            public void onSuccess(UserInfoBean bean) {
                                UserInfoBean.DataEntity entity = bean.getData();
                                // A response without data counts as a failure, just like a network
                                // failure, and either one makes the fragment offer a retry.
                                // Otherwise the entity is published.
                                if(entity == null) {
                                    loadingState.setValue(false);
                                }else {
                                    userInfo.setValue(entity);
                                }
                            }
                        });
        clientBuilder.failureCallback((code, msg) -> {
                            loadingState.setValue(false);
                        });
        clientBuilder.build().get();

        // The totals request is sent right after the user-info request and does not depend on its
        // result. It has no failure callback, and null data leaves accountCount unchanged.
        RestClientBuilder countBuilder = RestClient.builder();
        countBuilder.url(ApiUrls.WORK_RECORD_ACCOUNT_URL);
        countBuilder.successCallback(new TypedCallback<AccountCountBean>() {
                            @Override
                            public void onSuccess(AccountCountBean bean) {
                                if (bean.getData() != null) {
                                    accountCount.setValue(bean.getData());
                                }
                            }
                        });
        countBuilder.build().get();
    }

    public void loadAll() {
        loadUserInfo();
        loadHomeList();
    }
}
