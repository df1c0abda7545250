package app.home.list;

import a.n.n;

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
    public n<List<HomeInfoBean>> homeList = new n<>();

    public HomeListPresenter() {
    }

    /**
     * Posts with no parameters and publishes the list exactly as returned. A null data list makes
     * size() throw before loadingState is set to true.
     */
    public void loadHomeList() {
        RestClientBuilder restClientBuilder = RestClient.builder();
        restClientBuilder.httpService(ApiUrls.HOME_LIST_URL)
                .successCallback(new TypedCallback<HomeListBean>() {

                    @Override
                    public void onSuccess(HomeListBean body) {
                        List<HomeInfoBean> homeListData = body.getData();
                        homeList.b(homeListData);
                        Logger.logDebug("test","homeBeans:"+homeListData.size());

                        loadingState.b(true);
                    }

                })
                .failureCallback((code, msg) -> loadingState.b(false))
                .completeCallback(() -> loadingState.b(false))
                .build().post();
    }

}
