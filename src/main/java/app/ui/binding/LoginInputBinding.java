/*
 * Abstract base that keeps four views of an input layout and a nullable DeviceRenameViewModel,
 * which subclasses set through setViewModel and read while binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.device.rename.DeviceRenameViewModel;

public abstract class LoginInputBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.quatator.life.widget.MediumButton mButton;
    @NonNull
    public final android.widget.EditText mEditText;
    @NonNull
    public final android.widget.ImageView mIconView;
    @NonNull
    public final android.widget.ImageView mClearView;
    // variables
    @Nullable
    public DeviceRenameViewModel mViewModel;

    public LoginInputBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
        , com.quatator.life.widget.MediumButton button
        , android.widget.EditText editText
        , android.widget.ImageView iconView
        , android.widget.ImageView clearView
        , com.quatator.life.widget.TitleView titleView
        , com.quatator.life.widget.MediumTextView mediumTextView
        ) {
        // localFieldCount tells the base how many observed values the subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.mButton = button;
        this.mEditText = editText;
        this.mIconView = iconView;
        this.mClearView = clearView;
    }

    /**
     * An implementation such as VerifyInputBinding stores the model in mViewModel and marks the
     * binding dirty.
     */
    public abstract void setViewModel(@Nullable DeviceRenameViewModel viewModel);
}
