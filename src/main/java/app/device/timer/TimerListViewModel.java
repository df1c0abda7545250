package app.device.timer;

import androidx.lifecycle.MutableLiveData;

import android.widget.Toast;

import app.core.base.BaseViewModel;
import app.util.AppContext;
import app.util.Logger;
import app.device.tuya.DeviceManager;
import com.tuya.smart.sdk.bean.Timer;
import com.quatator.life.R;

import java.util.ArrayList;

public class TimerListViewModel extends BaseViewModel {
    public MutableLiveData<ArrayList<Timer>> timers = new MutableLiveData<>();
    // true when the list just delivered to timers is empty
    public MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();

    public void loadTimers(String devId) {
        DeviceManager.getTimerList2(devId, new DeviceManager.TimerListCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error the list from timers.getValue() is set back, or an empty list when that is
                // null, so observers still get an update.
                ArrayList<Timer> aList = timers.getValue();
                if(aList == null) aList = new ArrayList<>();
                timers.setValue(aList);
                loadFinished.setValue(aList.isEmpty());
                Logger.logDebug("test",errorCode + "--" + errorMsg);
                // This error code shows the timer_max message instead of the server text.
                if("AJAX_BROWSE_UUID_REPEAT".equals(errorCode)){
                    Toast.makeText(AppContext.getContext(),R.string.timer_max,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AppContext.getContext(),errorMsg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(ArrayList<Timer> response) {
                timers.setValue(response);
                loadFinished.setValue(response == null || response.isEmpty());
            }
        });
    }
}
