/*
 * Abstract data binding for a guide panel with a confirm button, two rows and two edit texts, plus
 * a bindable CountryGuidePresenter field. PanelBindingImpl attaches click listeners to the rows
 * and the edit texts and reads the presenter when they are tapped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.tornerix.CountryGuidePresenter;

import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public abstract class PanelBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final RelativeLayout phoneRow;
    @NonNull
    public final RelativeLayout passwordRow;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final EditText nameInput;
    /**
     * setViewModel writes this field. PanelBindingImpl reads it at tap time, and while it is null,
     * taps do nothing.
     */
    @Bindable
    public CountryGuidePresenter viewModel;

    /**
     * Keeps the confirm button, both rows and both edit texts as fields, in the order that
     * PanelBindingImpl casts them from its slots.
     */
    public PanelBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton,
            RelativeLayout phoneRow, RelativeLayout passwordRow, TitleView titleView, EditText codeInput,
            TextView firstLabel, MediumTextView editText, EditText nameInput, TextView secondLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.phoneRow = phoneRow;
        this.passwordRow = passwordRow;
        this.codeInput = codeInput;
        this.nameInput = nameInput;
    }

    public abstract void setViewModel(@Nullable CountryGuidePresenter viewModel);
}
