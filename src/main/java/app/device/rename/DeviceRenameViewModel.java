/*
 * Lets the user name a device. setDeviceIds stores both ids and loads the default names, and one
 * of them is picked at random as the starting name. The name watcher filters typed text into the
 * name LiveData. onConfirm rejects an empty name, then renames the device through DeviceManager.
 * Only after that succeeds is the name sent to the backend, whose success broadcasts
 * ACTION_UPDATE_DEVICE and opens MainActivity.
 */
package app.device.rename;

import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import app.core.text.FieldTextWatcher;
import app.device.AppConfigStore;
import app.device.tuya.DeviceManager;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ClickUtil;
import app.util.Logger;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.bean.BaseInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

/**
 * 设备命名
 */
public class DeviceRenameViewModel extends BaseViewModel {

    public String deviceId; // 涂鸦设备ID
    public String homeDeviceId; // 后台设备ID

    public MutableLiveData<List<String>> nameList = new MutableLiveData<>();
    public MutableLiveData<String> name = new MutableLiveData<>(); // 设备名称

    public FieldTextWatcher nameWatcher = new FieldTextWatcher() {
        String lastText = "";
        // Any character found in this string is dropped from the name; it lists both ASCII and
        // full-width punctuation.
        String illegalChars = "\"\n\t`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？/\\";
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String text = s.toString();
            // beforeTextChanged has already stored the pre-edit text in lastText, so an edit that
            // leaves the text the same is not filtered again.
            if (text.equals(lastText)) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                // Characters for which isValidXmlChar returns false are skipped, and so are listed
                // punctuation characters. Only the remaining characters are kept.
                boolean isValid = ClickUtil.isValidXmlChar(s.charAt(i));
                if (!isValid) {
                    continue;
                }
                if (illegalChars.indexOf(text.charAt(i)) >= 0) {
                    continue;
                }
                // The length is checked before appending, so up to 21 characters are kept: typing
                // 25 allowed characters keeps the first 21 and drops the rest.
                if (sb.length() > 20) {
                    continue;
                }
                sb.append(text.charAt(i));
            }
            // lastText now holds the filtered result, and that result, not the raw text, goes into
            // name.
            lastText = sb.toString();
            name.setValue(lastText);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

        }
    };


    public final void updateDeviceName(String name) {
        String homeId = AppPrefs.getInstance().getCurrentHomeId();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.UPDATE_DEVICE_URL);
        builder.addParam("home_id", homeId);
        builder.addParam("name", name);
        builder.addParam("home_device_id", homeDeviceId);
        builder.successCallback(new TypedCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean info) {
                // 更新成功，要更新设备列表页面
                EventBus.getDefault().post(new MessageEvent("ACTION_UPDATE_DEVICE"));
                // Opens MainActivity with 0 only after both the device rename and the backend
                // update have succeeded.
                MainActivity.start(context, 0);
            }
        });
        builder.build().post();
    }

    public final void submitName(String name) {
        // The device-side rename runs first; if it fails, its message is shown and the backend
        // record is left unchanged.
        DeviceManager.renameDevice2(deviceId, name, new DeviceManager.RenameCallback() {
            @Override
            public void onError(String errorMessage) {
                Toast.makeText(AppContext.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // 重命名成功后，同步更新后台的设备名称
                updateDeviceName(name);
            }
        });
    }

    public void clearName() {
        name.setValue("");
    }

    public void onConfirm() {
        String n = name.getValue();
        // An empty or null name stops here with a toast, so neither rename request is sent.
        if (TextUtils.isEmpty(n)) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.device_name_cannot_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        submitName(n);
    }

    public final void loadNameList() {
        List<String> defaultNames = AppConfigStore.getInstance().getDefaultDeviceNames();
        // With no stored default names, nameList and name are left as they are.
        if (defaultNames == null) {
            return;
        }
        nameList.setValue(defaultNames);
        pickRandomName(defaultNames);
    }

    public void pickRandomName(List<String> defaultNames) {
        if (defaultNames.size() > 0) {
            // nextInt returns a value from 0 to size minus 1, e.g. 0, 1 or 2 for three names.
            int i = new Random().nextInt(defaultNames.size());
            if (i >= defaultNames.size()) {
                i = defaultNames.size() - 1;
            }
            name.setValue(defaultNames.get(i));
            Logger.logDebug("DeviceBindSuccessViewModel-name", defaultNames.get(i));
        }
    }

    public void setDeviceIds(String deviceId, String homeDeviceId) {
        this.deviceId = deviceId;
        this.homeDeviceId = homeDeviceId;
        loadNameList();
    }
}
