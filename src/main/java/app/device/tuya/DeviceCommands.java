/*
 * Sends a raw data-point request to a Tuya device and fetches a sweeper's current path. Both are
 * static calls that take the SDK objects from the caller and keep no state.
 */
package app.device.tuya;

import app.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKit;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class DeviceCommands {

    /**
     * Publishes the JSON {"16":"get_both"} as data points; success or failure is only logged, so
     * the caller gets no result signal from this method.
     */
    public static void requestBothDps(ITuyaDevice mTuyaDevice) {
        JSONObject object = new JSONObject();
        object.put("16", "get_both");
        mTuyaDevice.publishDps(object.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Logger.logDebug("TuyaUtils", "onError" + code + "--" + error);
            }

            @Override
            public void onSuccess() {
                Logger.logDebug("TuyaUtils", "request-onsuccess");
            }

        });
    }

    /**
     * Passes straight through to the sweeper kit, so the caller's callback receives the SDK result
     * unchanged.
     */
    public static void getCurrentPath(ITuyaSweeperKit tuyaSweeperKit, String devId, ITuyaResultCallback<SweeperPathBean> callback) {
        tuyaSweeperKit.getSweeperCurrentPath(devId, callback);
    }
}
