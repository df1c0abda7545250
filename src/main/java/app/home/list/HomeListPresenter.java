/*
 * Fetches the home list from HOME_LIST_URL with a POST carrying no parameters and publishes it
 * through homeList, using loadingState inherited from BaseViewModel to signal the outcome.
 */
package app.home.list;

import androidx.lifecycle.MutableLiveData;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.Logger;

import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.bean.HomeListBean;

import java.util.List;

public class HomeListPresenter extends BaseViewModel {
    public MutableLiveData<List<HomeInfoBean>> homeList = new MutableLiveData<>();

    public HomeListPresenter() {
    }

    public void loadHomeList() {
        RestClientBuilder restClientBuilder = RestClient.builder();
        restClientBuilder.url(ApiUrls.HOME_LIST_URL)
                .successCallback(new TypedCallback<HomeListBean>() {

                    @Override
                    public void onSuccess(HomeListBean body) {
                        // getData() must be non-null, because its size is logged right after the
                        // list is published.
                        List<HomeInfoBean> homeListData = body.getData();
                        homeList.setValue(homeListData);
                        Logger.logDebug("test","homeBeans:"+homeListData.size());

                        // true marks a successful load; the failure and complete callbacks set
                        // false.
                        loadingState.setValue(true);
                    }

                })
                .failureCallback((code, msg) -> loadingState.setValue(false))
                .completeCallback(() -> loadingState.setValue(false))
                .build().post();
    }

}
