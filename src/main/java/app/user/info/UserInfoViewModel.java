package app.user.info;

import a.n.n;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.melsatia.SuccessListener;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.quatator.life.bean.UserInfoBean;

import i.b.a.EventBus;

import okhttp3.MediaType;

public class UserInfoViewModel extends BaseViewModel {

    public n<Boolean> updateResult = new n<>();
    public n<UserInfoBean.DataEntity> userInfo = new n<>();

    public void uploadAvatar(String fileStr) {
        showLoading();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.UPLOAD_AVATAR_URL).file(fileStr, "imageFile").mediaType(MediaType.parse("image/jpeg"))
                .successCallback(new SuccessListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        EventBus.d().b(new MessageEvent("action_account_info_update"));
                    }
                }).failureCallback((code, msg) -> {
            updateResult.b(false);
            dismissLoading();
        }).completeCallback(() -> {
            updateResult.b(false);
            dismissLoading();
        }).build().upload();
    }


    public void loadUserInfo() {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.USER_INFO_URL).successCallback(new TypedCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean response) {
                UserInfoBean.DataEntity dataEntity = response.getData();
                if (dataEntity == null) {
                    loadingState.b(false);
                } else {
                    userInfo.b(dataEntity);
                }
            }
        }).failureCallback((code, msg) -> loadingState.b(false)).build().get();
    }

}
