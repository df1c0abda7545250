/*
 * Binds a DeviceRenameViewModel to a one-field input. The model's name LiveData fills mEditText,
 * its nameWatcher is attached to the same field, and clicks on mButton and mIconView go by
 * position to onConfirm and clearName. Bits in mDirtyFlags record why a rebind is due: 0x1 a name
 * change, 0x2 a new model, 0x4 a full rebind. executeBindings applies only the parts those bits
 * reach.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.core.text.FieldTextWatcher;
import app.listener.PositionClickListener;
import app.device.rename.DeviceRenameViewModel;
import com.quatator.life.R;
import com.quatator.life.BR;

public class VerifyInputBinding extends LoginInputBinding implements PositionClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 4 to 6 are found by id only. Slots 1 to 3 are the edit text, icon and button,
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.textMsg, 5);
        sViewsWithIds.put(R.id.nameClear, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;

    public VerifyInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public VerifyInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 leaves one observer slot, used for the name LiveData.
        super(bindingComponent, root, 1
            , (com.quatator.life.widget.MediumButton) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.quatator.life.widget.TitleView) bindings[4]
            , (com.quatator.life.widget.MediumTextView) bindings[5]
            );
        this.mButton.setTag(null);
        this.mEditText.setTag(null);
        this.mIconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        // Position 1 goes to mIconView and position 2 to mButton, as attached in executeBindings;
        // onItemClick dispatches on these positions.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of every mask that executeBindings tests (0x7, 0x6 and 0x4), so
                // a full rebind redoes the text, the watcher and the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceRenameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 rereads the name and swaps the watcher; a LiveData change alone (0x1) does
            // not touch the watcher.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds ViewModel.name as registered in executeBindings, and a change there reaches
        // onChangePhone.
        switch (localFieldId) {
            case 0 :
                return onChangePhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePhone(androidx.lifecycle.MutableLiveData<java.lang.String> Phone, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true; other ids leave the flags unchanged.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change during this pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceRenameViewModel ViewModel = this.mViewModel;
        java.lang.String viewModelPhoneGet = null;
        long nameDirty = dirtyFlags & 0x7L;
        FieldTextWatcher viewModelNameWatcher;

        // Example: a name change alone gives dirtyFlags 0x1. The watcher read yields null, but the
        // swap below is skipped too, so the attached watcher stays in place while the text is
        // rewritten.
        if (nameDirty != 0) {
            // read ViewModel.nameWatcher
            viewModelNameWatcher = (dirtyFlags & 0x6L) != 0 && ViewModel != null ? ViewModel.nameWatcher : null;
            LiveData viewModelName;
            if (ViewModel != null) {
                // read ViewModel.name
                viewModelName = ViewModel.name;
            } else {
                viewModelName = null;
            }
            // Re-registering on each pass keeps slot 0 on the current model's name, or on null
            // when no model is set.
            updateLiveDataRegistration(0, viewModelName);
            if (viewModelName != null) {
                // read ViewModel.name.getValue()
                viewModelPhoneGet = (String) viewModelName.getValue();
            }
        } else {
            viewModelNameWatcher = null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mButton.setOnClickListener(mCallback2);
            this.mIconView.setOnClickListener(mCallback1);
        }
        if (nameDirty != 0) {
            // A null model or a null name value passes null as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mEditText, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The value swap returns is kept as the previous watcher for the next swap.
            mBoundNameWatcher = FieldTextWatcher.swap(this.mEditText, mBoundNameWatcher, viewModelNameWatcher);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Example: tapping mIconView sends position 1 and calls clearName, while mButton sends 2
        // and calls onConfirm. Any other position, or a null model, does nothing.
        if (callbackArg_0 != 1) {
            if (callbackArg_0 == 2) {
                // localize variables for thread safety
                DeviceRenameViewModel ViewModel = this.mViewModel;
                if (ViewModel != null) {
                    ViewModel.onConfirm();
                }
            }
        } else {
            // localize variables for thread safety
            DeviceRenameViewModel ViewModel = this.mViewModel;
            if (ViewModel != null) {
                ViewModel.clearName();
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // watcher currently attached to mEditText
    private FieldTextWatcher mBoundNameWatcher;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceRenameViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
