/*
 * Backs a device settings screen by loading one device's detail into deviceData and unbinding a
 * device in two steps. Unbinding first posts the home and device ids to the server, and only when
 * that succeeds does it remove the device through DeviceManager and return to MainActivity. A
 * loading indicator is shown when unbinding starts and dismissed from the failure, completion and
 * removal callbacks.
 */
package app.device.detail2;

import androidx.lifecycle.MutableLiveData;

import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.device.tuya.DeviceManager;
import com.quatator.life.MainActivity;
import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.bean.DeviceDetailBean;

import org.greenrobot.eventbus.EventBus;

public class DeviceSettingViewModel extends BaseViewModel {

    // device info
    public MutableLiveData<DeviceDetailBean.DataEntity> deviceData = new MutableLiveData<>();

    /**
     * id is sent to the server as home_device_id, while removeId is used only after a successful
     * response, for the removal in removeDevice.
     */
    public void unbindDevice(String id, String removeId) {
        showLoading();
        String homeId = AppPrefs.getInstance().getCurrentHomeId();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.REMOVE_DEVICE_URL);
        builder.addParam("home_id", homeId);
        builder.addParam("home_device_id", id);
        builder.successCallback(new TypedCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean response) {
                // The DeviceManager removal runs only after the server accepts the unbind; a
                // failed request never reaches it.
                removeDevice(removeId);
            }
        });
        builder.completeCallback(() -> {
            dismissLoading();
        });
        builder.failureCallback((code, msg) -> {
            dismissLoading();
        });
        builder.build().post();
    }

    public void loadDeviceDetail(String homeId, String deviceId) {
        String currentHomeId = AppPrefs.getInstance().getCurrentHomeId();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.DEVICE_DETAIL_URL);
        builder.addParam("home_device_id", deviceId);
        builder.addParam("home_id", currentHomeId);
        builder.successCallback(new TypedCallback<DeviceDetailBean>() {
            @Override
            public void onSuccess(DeviceDetailBean response) {
                // Only a successful response sets deviceData, so on any other outcome observers
                // keep the previous value.
                deviceData.setValue(response.getData());
            }
        });
        builder.build().post();
    }

    public final void removeDevice(String id) {
        DeviceManager.removeDevice2(id, new DeviceManager.RemoveCallback() {
            @Override
            public void onError(String message) {
                dismissLoading();
                Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
                // Both outcomes navigate to MainActivity with 0, so the screen is left even when
                // removal fails, and the error is only shown as a toast.
                MainActivity.start(context, 0);
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                // ACTION_UPDATE_DEVICE is posted only on success, for any EventBus subscriber
                // waiting on that action.
                EventBus.getDefault().post(new MessageEvent("ACTION_UPDATE_DEVICE"));
                MainActivity.start(context, 0);
            }
        });
    }
}
