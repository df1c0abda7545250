/*
 * Collects the Wi-Fi name and password for pairing a device, gets an activation token and then
 * opens the next pairing screen. setup stores the product and bind mode and fetches the token
 * quietly in the background. The two text watchers copy typed text into LiveData and recompute
 * canSubmit. onNext saves the password under the SSID, then either uses the cached token or
 * fetches one that opens the next screen on success. loadSavedWifi refills both fields from the
 * current network and the saved passwords.
 */
package app.device.bind2;

import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.base.BaseViewModel;
import app.core.text.FieldTextWatcher;
import app.device.tuya.DeviceManager;
import app.device.tuya.ValueConstants;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.WifiUtil;

import com.quatator.life.R;
import com.quatator.life.ui.device.bind.BindDeviceActivity;
import com.quatator.life.ui.device.bind_process.WifiHotConfigurationActivity;

public class WifiConfigViewModel extends BaseViewModel {

    public String productId;
    /**
     * Chooses the next screen: VALUE_ONE opens WifiHotConfigurationActivity, and any other value
     * opens BindDeviceActivity and is passed along to it.
     */
    public int bindMode;

    public MutableLiveData<String> ssid = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> token = new MutableLiveData<>(); // 激活码
    public MutableLiveData<Boolean> canSubmit = new MutableLiveData<>(); // 是否可以提交数据


    public FieldTextWatcher passwordWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            password.setValue(s.toString());
            updateCanSubmit();
        }
    };

    public FieldTextWatcher ssidWatcher = new FieldTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            ssid.setValue(s.toString());
            updateCanSubmit();
        }
    };

    /**
     * Only the SSID decides the result and the password may be empty, so ssid "Home" with no
     * password still gives true.
     */
    public final void updateCanSubmit() {
        String ssidTxt = ssid.getValue();
        String pwd = password.getValue();
        if (TextUtils.isEmpty(ssidTxt)) {
            canSubmit.setValue(false);
            return;
        }
        canSubmit.setValue(true);
    }

    public void onNext() {
        String ssidText = ssid.getValue();
        if (TextUtils.isEmpty(ssidText)) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.tip_enter_wifi_name), Toast.LENGTH_SHORT).show();
            return;
        }

        // The password is stored under the SSID text as its key, which is the key loadSavedWifi
        // later looks up.
        AppPrefs.getInstance().putSecureString(ssid.getValue(), password.getValue());
        // 要去server服务端获取激活码
        // 后台激活码 后续绑定流程
        if (TextUtils.isEmpty(token.getValue())) {
            // With no token yet, a fetch starts with the next-button flag set, so its success
            // callback opens the next screen.
            fetchToken(true);
        }
        else {
            if (bindMode == ValueConstants.VALUE_ONE) {
                WifiHotConfigurationActivity.start(context, ssid.getValue(), password.getValue(), productId, token.getValue());
            } else {
                BindDeviceActivity.start(context, ssid.getValue(), password.getValue(), productId, bindMode, token.getValue());
            }
        }
    }

    public void loadSavedWifi() {
        String wifiSsid = WifiUtil.getWifiSsid();
        ssid.setValue(wifiSsid);
        // An empty SSID skips the lookup and sets the password to an empty string, so no password
        // from an earlier entry is kept.
        if (!TextUtils.isEmpty(wifiSsid)) {
            String psw = AppPrefs.getInstance().getSecureString(wifiSsid, "");
            password.setValue(psw);
        } else {
            password.setValue("");
        }

    }

    public void setup(String productId, int bindMode) {
        this.productId = productId;
        this.bindMode = bindMode;
        // The background fetch passes false, so a failure shows no toast and a success only caches
        // the token without opening a screen.
        fetchToken(false);
    }

    public final void fetchToken(boolean isClickedNextBtn) {
        DeviceManager.getActivatorToken2(AppPrefs.getInstance().getCurrentThirdHomeId(), new DeviceManager.ActivatorTokenCallback() {
            @Override
            public void onSuccess(String token) {
                // The token is cached even when empty; an empty token opens no screen and leaves
                // onNext to fetch again on the next tap.
                WifiConfigViewModel.this.token.setValue(token);
                // 直接点击下一步，立即跳往配网界面
                if (isClickedNextBtn && !TextUtils.isEmpty(token)) {
                    if (bindMode == ValueConstants.VALUE_ONE) {
                        WifiHotConfigurationActivity.start(context, ssid.getValue(), password.getValue(), productId, token);
                    } else {
                        BindDeviceActivity.start(context, ssid.getValue(), password.getValue(), productId, bindMode, token);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Errors are shown only for a fetch started by the next button; the background
                // fetch from setup fails without a message.
                if (isClickedNextBtn) {
                    Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
