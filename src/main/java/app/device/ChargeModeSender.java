/*
 * Publishes a charge mode command to a device as data point 3: MODE_ALTERNATE sends boolean true
 * and MODE_NORMAL sends the string chargego.
 */
package app.device;

import android.widget.Toast;

import app.util.AppContext;
import app.device.tuya.PatternConstants;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.quatator.life.R;

/**
 * 工作模式下发
 */
public class ChargeModeSender {

    public static void sendChargeMode(int mode, ITuyaDevice mDevice, IResultCallback mMyIResultCallback) {
        // Without a device a toast is shown and the callback is never invoked.
        if (mDevice == null) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.plea_get_data), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject dps = new JSONObject();
        if (mode == PatternConstants.MODE_ALTERNATE) {
            dps.put("3", true);
        } else if (mode == PatternConstants.MODE_NORMAL) {
            dps.put("3", "chargego");
        }
        // Any other mode publishes an empty JSON object.
        mDevice.publishDps(dps.toJSONString(), mMyIResultCallback);
    }
}
