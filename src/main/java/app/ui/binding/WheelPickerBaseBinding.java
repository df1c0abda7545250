/*
 * Exposes the wheel picker view as a final field, set in the constructor after ViewDataBinding
 * receives the first three arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;

public abstract class WheelPickerBaseBinding extends ViewDataBinding {
    public final WheelView wheelView;

    public WheelPickerBaseBinding(Object obj, View view, int i, Button button, Button button2, TextView textView, WheelView wheelView) {
        super(obj, view, i);
        this.wheelView = wheelView;
    }
}
