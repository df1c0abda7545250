/*
 * Fetches the loading screen picture URL with a GET request, caches it in AppPrefs and publishes
 * it through picUrl.
 */
package app.loading;

import androidx.lifecycle.MutableLiveData;

import android.text.TextUtils;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppPrefs;

import com.quatator.life.bean.LoadingPicBean;

public class LoadingPicPresenter extends BaseViewModel {

    /**
     * Holds the latest non-empty URL received; nothing is posted before the first successful
     * response.
     */
    public MutableLiveData<String> picUrl = new MutableLiveData<>();

    public void refresh() {
        loadPicture();
    }

    public final void loadPicture() {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.LOADING_PIC_URL);
        builder.successCallback(new TypedCallback<LoadingPicBean>() {
            @Override
            public void onSuccess(LoadingPicBean response) {
                LoadingPicBean.DataEntity dataEntity = response.getData();
                String url = dataEntity.getUrl();
                // An empty URL leaves both the cached value and the LiveData value as they were.
                if (!TextUtils.isEmpty(url)) {
                    AppPrefs.getInstance().setLoadingPic(url);
                    picUrl.setValue(url);
                }
            }
        });
        builder.build().get();
    }

}
