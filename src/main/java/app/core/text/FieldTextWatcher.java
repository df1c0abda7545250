package app.core.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * TextWatcher that does nothing by itself; form fields override only the callbacks they need.
 */
public class FieldTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A TextView keeps every watcher added to it: a binding pass takes off the watcher it attached
     * before and attaches the current one (none while its model is null), which it returns.
     */
    public static FieldTextWatcher swap(TextView view, FieldTextWatcher attached, FieldTextWatcher current) {
        if (attached != null) {
            view.removeTextChangedListener(attached);
        }
        if (current != null) {
            view.addTextChangedListener(current);
        }
        return current;
    }
}
