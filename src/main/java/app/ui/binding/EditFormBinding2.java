/*
 * Abstract base for a form binding; its constructor hands the binding component, root view and i
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding2 extends ViewDataBinding {

    public EditFormBinding2(Object obj, View view, int i, Button button, EditText editText, EditText editText2, EditText editText3) {
        super(obj, view, i);
    }
}
