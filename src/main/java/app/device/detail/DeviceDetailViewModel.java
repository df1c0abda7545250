/*
 * Loads what the device detail screen shows: firmware upgrade state through DeviceManager and the
 * backend's device record through a REST post. loadDevice first updates the work time for the
 * backend device id, then starts both requests. Each request finishes on its own and fills its own
 * LiveData fields, so they can return in either order.
 */
package app.device.detail;

import androidx.lifecycle.MutableLiveData;

import android.widget.Toast;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import app.device.HomeDeviceHelper;
import app.device.tuya.DeviceManager;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.quatator.life.bean.DeviceDetailBean;

import java.util.List;

public class DeviceDetailViewModel extends BaseViewModel {

    public MutableLiveData<List<UpgradeInfoBean>> upgradeList = new MutableLiveData<>();
    public MutableLiveData<Boolean> canUpgrade = new MutableLiveData<>(); // 是否可以升级，开发者预先设定好的
    public MutableLiveData<Boolean> hasNewVersion = new MutableLiveData<>(); // 是否有新版本固件
    public MutableLiveData<Boolean> needsConfirm = new MutableLiveData<>(); // 升级前，是否需要确定

    public MutableLiveData<DeviceDetailBean.DataEntity> deviceDetail = new MutableLiveData<>(); // 设备详情

    /**
     * devId is the id used for the upgrade check; homeDeviceId is the backend id used for the work
     * time and the detail request.
     */
    public void loadDevice(ITuyaDevice mDevice, String devId, String homeDeviceId) {
        HomeDeviceHelper.updateWorkTime(homeDeviceId);
        // 查询是否可以升级
        loadUpgradeInfo(devId);
        // 查询设备详情
        loadDeviceDetail(homeDeviceId);
    }


    public void loadUpgradeInfo(String devId) {
        DeviceManager.checkUpgrade(devId, new DeviceManager.UpgradeCallback() {
            @Override
            public void onUpgradeChecked(List<UpgradeInfoBean> upgradeInfoBeans, boolean hasNewVersion, boolean canUpgrade, boolean needConfirm, List<UpgradeInfoBean> upgradeStatus) {
                Logger.logDebug("rxhttp", "获取成功：" + JSON.toJSONString(upgradeInfoBeans));
                DeviceDetailViewModel.this.upgradeList.setValue(upgradeStatus);
                DeviceDetailViewModel.this.canUpgrade.setValue(canUpgrade);
                DeviceDetailViewModel.this.hasNewVersion.setValue(hasNewVersion);
                DeviceDetailViewModel.this.needsConfirm.setValue(needConfirm);
            }

            @Override
            public void onError(String errorMessage) {
                // A failed check only shows a toast, and the four upgrade fields keep their
                // previous values.
                Toast.makeText(AppContext.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts home_device_id with the current backend home id from AppPrefs, and on success
     * publishes the response's data entity to deviceDetail.
     */
    public final void loadDeviceDetail(String home_device_id) {
        String homeId = AppPrefs.getInstance().getCurrentHomeId();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.DEVICE_DETAIL_URL);
        builder.addParam("home_device_id", home_device_id);
        builder.addParam("home_id", homeId);
        builder.successCallback(new TypedCallback<DeviceDetailBean>() {
            @Override
            public void onSuccess(DeviceDetailBean bean) {
                deviceDetail.setValue(bean.getData());
            }
        });
        builder.build().post();
    }

}
