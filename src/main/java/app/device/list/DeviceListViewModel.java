/*
 * Fetches the current home's details from the Tuya home SDK, using the third-party home id kept in
 * AppPrefs, and publishes the home's device list to deviceList.
 */
package app.device.list;

import androidx.lifecycle.MutableLiveData;

import android.widget.Toast;

import app.core.base.BaseViewModel;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DeviceListViewModel extends BaseViewModel {

    public MutableLiveData<List<DeviceBean>> deviceList = new MutableLiveData<>();

    public void loadDevices() {
        TuyaHomeSdk.newHomeInstance(AppPrefs.getInstance().getCurrentThirdHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                Logger.logDebug("test", bean.getDeviceList().size() + "");
                List<DeviceBean> deviceBeans = bean.getDeviceList();
                // The whole list from HomeBean is published as it is; on error deviceList keeps
                // its last value and a long toast shows the message.
                deviceList.setValue(deviceBeans);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(AppContext.getContext(), "Activate error-->" + errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
