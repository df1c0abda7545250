/*
 * Uploads a new avatar image and loads the current user's profile from the backend, exposing the
 * results through LiveData. A successful upload announces the change with an account-info-update
 * event on EventBus rather than through updateResult. loadUserInfo either publishes the profile
 * entity or sets loadingState to false.
 */
package app.user.info;

import androidx.lifecycle.MutableLiveData;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.melsatia.SuccessListener;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.quatator.life.bean.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;

public class UserInfoViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    public MutableLiveData<UserInfoBean.DataEntity> userInfo = new MutableLiveData<>();

    /**
     * Sends the file at the given path as a JPEG under the part name imageFile. Loading is
     * dismissed in the success, failure and complete callbacks alike.
     */
    public void uploadAvatar(String fileStr) {
        showLoading();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.UPLOAD_AVATAR_URL).file(fileStr, "imageFile").mediaType(MediaType.parse("image/jpeg"))
                .successCallback(new SuccessListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        EventBus.getDefault().post(new MessageEvent("action_account_info_update"));
                    }
                }).failureCallback((code, msg) -> {
            updateResult.setValue(false);
            dismissLoading();
        }).completeCallback(() -> {
            updateResult.setValue(false);
            dismissLoading();
        }).build().upload();
    }


    public void loadUserInfo() {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.USER_INFO_URL).successCallback(new TypedCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean response) {
                UserInfoBean.DataEntity dataEntity = response.getData();
                // A response without a data entity is handled like a failed request: userInfo
                // keeps its previous value and only loadingState is set to false.
                if (dataEntity == null) {
                    loadingState.setValue(false);
                } else {
                    userInfo.setValue(dataEntity);
                }
            }
        }).failureCallback((code, msg) -> loadingState.setValue(false)).build().get();
    }

}
