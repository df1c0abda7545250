package app.device.bind2;

import a.n.n;

import app.core.base.BaseViewModel;

public class ToggleViewModel extends BaseViewModel {

    public n<Boolean> enabled = new n<>(); // 是否启用


    public ToggleViewModel() {
        new n<>();
        new n<>();
    }

    /**
     * A null value takes the else branch, so the first toggle passes true.
     */
    public void toggle() {
        Boolean en = enabled.a();
        if (en != null && en) {
            enabled.b(false);
        } else {
            enabled.b(true);
        }
    }

    public void disable() {
        enabled.b(false);
    }

}
