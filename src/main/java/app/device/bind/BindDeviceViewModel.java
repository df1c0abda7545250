/*
 * Drives device pairing: startBind asks a device manager to activate a device on Wi-Fi with the
 * given token, network name and password, and on success bindDevice registers the device with the
 * backend. Observers see progress and outcome only through two LiveData fields. stepCount goes up
 * by one for each activator step. resultLiveData becomes false if activation or registration fails
 * and true if registration succeeds. The activator handed back through the callback is kept so
 * that release() can destroy it, and while it is held startBind does nothing.
 */
package app.device.bind;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.device.tuya.DeviceManager;
import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;

import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.quatator.life.MainActivity;
import com.quatator.life.bean.AddDeviceBean;
import com.quatator.life.ui.device.bind.BindDeviceActivity;
import com.quatator.life.ui.device.bind_success.DeviceBindSuccessActivity;

import org.greenrobot.eventbus.EventBus;

public class BindDeviceViewModel extends BaseViewModel {
    /**
     * Starts unset. onStep treats null as 0, so the first step publishes 1.
     */
    public MutableLiveData<Integer> stepCount = new MutableLiveData<>();

    public ITuyaActivator activator;

    public MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    private static final String TAG = "BindDeviceViewModel";

    public BindDeviceViewModel() {
    }

    /**
     * Destroys and forgets the held activator so a later startBind can begin again. With nothing
     * held this does nothing.
     */
    public void release() {
        if (activator != null) {
            activator.onDestroy();
            activator = null;
        }
    }

    /**
     * 激活设备
     */
    public void startBind(String token, String deviceModelId, String ssid, String pwd, ActivatorModelEnum modelEnum) {
        // A call made while an activator is held is ignored instead of starting a second
        // activation.
        if (activator != null) return;
        Logger.logDebug(TAG, "bind");
        ((DeviceManager)null).startActivator(token, ssid, pwd, modelEnum, AppPrefs.getInstance().getCurrentThirdHomeId(), new DeviceManager.ActivatorCallback() {
            @Override
            public void onActivatorCreated(ITuyaActivator a) {
                activator = a;
            }

            @Override
            public void onStep(String step, Object data) {
                Integer count = stepCount.getValue();
                if (count == null) {
                    count = 0;
                }
                // Pre-increment publishes the new count. For example, a stored 2 becomes 3.
                // setValue must run on the main thread.
                stepCount.setValue(++count);
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                bindDevice(deviceBean, deviceModelId, ssid, pwd);
                Logger.logDebug(TAG, "uuid:" + deviceBean.getUuid());
            }

            @Override
            public void onError(String code) {
                // The error code is dropped, so observers learn only that pairing failed.
                resultLiveData.setValue(false);
            }
        });
    }

    public final void bindDevice(DeviceBean deviceBean, String deviceModelId, String network_ap_name, String network_ap_pwd) {
        // The backend gets getCurrentHomeId, while the activator in startBind was given
        // getCurrentThirdHomeId.
        String homeId = AppPrefs.getInstance().getCurrentHomeId();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.ADD_DEVICE_URL);
        builder.addParam("name", deviceBean.getName());
        builder.addParam("home_id", homeId);
        builder.addParam("third_dev_id", deviceBean.getDevId());
        builder.addParam("device_model_id", deviceModelId);
        builder.addParam("third_product_id_tuya", deviceBean.getProductId());
        builder.addParam("device_hardware_id", deviceBean.getUuid());
        builder.addParam("network_ap_name", network_ap_name);
        builder.addParam("network_ap_pwd", network_ap_pwd);
        builder.successCallback(new TypedCallback<AddDeviceBean>() {
            @Override
            public void onSuccess(AddDeviceBean response) {
                // Success is published before the response data is checked, so observers see true
                // even when data is null.
                resultLiveData.setValue(true);
                AddDeviceBean.DataEntity data = response.getData();

                EventBus.getDefault().post(new MessageEvent("ACTION_UPDATE_DEVICE"));
                // With data, the success screen opens with the new home-device id and the bind
                // screen closes. Without data, the main screen opens instead.
                if (data != null) {
                    DeviceBindSuccessActivity.start(context, deviceBean.getDevId(), data.getHome_device_id(), deviceModelId);
                    ((BindDeviceActivity) context).finish();
                } else {
                    MainActivity.start(context, 0);
                }

            }
        });
        // A failed request publishes false and shows the server message as a short toast.
        builder.failureCallback((code, msg) -> {
            resultLiveData.setValue(false);
            Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        });
        builder.build().post();
    }
}
