/*
 * Reports device work time by posting the current home id and the given home device id; the
 * response is ignored.
 */
package app.device;

import android.text.TextUtils;

import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppPrefs;

import com.quatator.life.bean.BaseInfoBean;

public class HomeDeviceHelper {

    public static void updateWorkTime(String homeDeviceId) {
        String homeId = AppPrefs.getInstance().getCurrentHomeId();
        // Returns without any request when either id is empty, so no call is made before a home id
        // is stored.
        if (TextUtils.isEmpty(homeId)
                || TextUtils.isEmpty(homeDeviceId)) return;
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.UPDATE_DEVICE_WORK_TIME_URL);
        builder.addParam("home_id", homeId);
        builder.addParam("home_device_id", homeDeviceId);
        builder.successCallback(new TypedCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean response) {

            }
        });
        builder.build().post();
    }


}
