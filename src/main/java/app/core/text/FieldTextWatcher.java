package app.core.text;

import android.text.Editable;
import android.text.TextWatcher;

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
}
