/*
 * Holds one enabled flag as LiveData; toggle flips it and disable forces it off, so observers see
 * every change.
 */
package app.device.bind2;

import androidx.lifecycle.MutableLiveData;

import app.core.base.BaseViewModel;

public class ToggleViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> enabled = new MutableLiveData<>(); // 是否启用


    public ToggleViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    public void toggle() {
        // An unset (null) value counts as off, so the first toggle sets it to true.
        Boolean en = enabled.getValue();
        if (en != null && en) {
            enabled.setValue(false);
        } else {
            enabled.setValue(true);
        }
    }

    public void disable() {
        enabled.setValue(false);
    }

}
