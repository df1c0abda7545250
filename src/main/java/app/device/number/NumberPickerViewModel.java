/*
 * Adds no state or behaviour to BaseViewModel for the number picker screen.
 */
package app.device.number;

import app.core.base.BaseViewModel;

public class NumberPickerViewModel extends BaseViewModel {

    public NumberPickerViewModel(){
    }
}
