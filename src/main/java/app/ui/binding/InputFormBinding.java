/*
 * Connects a WifiConfigViewModel to a two-field form through one dirty-flag word. Setting the view
 * model, a change in either observed LiveData, or a call to invalidateAll each sets a bit and
 * requests a rebind. executeBindings later takes a snapshot of the bits and updates only the views
 * those bits touch. Bit 0x1 means the ssid value changed, 0x2 the password value, 0x4 a new view
 * model, and 0x8 a full rebind.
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
import app.device.bind2.WifiConfigViewModel;
import com.quatator.life.R;
import com.quatator.life.BR;

/**
 * Binds the SSID and password fields of a WifiConfigViewModel. It observes both LiveData values,
 * writes them into accountInput and passwordInput, attaches the watchers, and sends loginButton
 * clicks to onNext.
 */
public class InputFormBinding extends LoginBaseBinding implements PositionClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 to 3 are not listed here; they hold the root and the three views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.nameClear, 4);
        sViewsWithIds.put(R.id.frameLayout, 5);
        sViewsWithIds.put(R.id.textView11, 6);
        sViewsWithIds.put(R.id.clearImage, 7);
        sViewsWithIds.put(R.id.button_cancel, 8);
        sViewsWithIds.put(R.id.layoutEdit, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback1;
    /**
     * These are the watchers last given to FieldTextWatcher.swap for each input. Each swap
     * receives the stored watcher as the previous one, and the value swap returns replaces it.
     */
    private FieldTextWatcher mOldSsidWatcher;
    private FieldTextWatcher mOldPasswordWatcher;

    public InputFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, three bound views at 1 to 3, and the six ids above at 4 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public InputFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves observer slot 0 for viewModel.ssid and slot 1 for
        // viewModel.password, which match the ids used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.quatator.life.widget.MediumButton) bindings[3]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.quatator.life.widget.MediumTextView) bindings[6]
            );
        this.loginButton.setTag(null);
        this.accountInput.setTag(null);
        this.passwordInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidateAll runs last, after mCallback1 exists, so the first executeBindings can
        // attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them. Bit 0x8 is part of every
                // mask that executeBindings tests, so one pass rebinds the texts, the watchers and
                // the click listener.
                mDirtyFlags = 0x8L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration: 0 for ssid, 1 for
        // password.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSecondText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFirstText(androidx.lifecycle.MutableLiveData<java.lang.String> firstText, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other id leaves the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeSecondText(androidx.lifecycle.MutableLiveData<java.lang.String> secondText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WifiConfigViewModel viewModel = this.viewModel;
        java.lang.String firstTextGet;
        FieldTextWatcher viewModelSsidWatcher;
        FieldTextWatcher viewModelPasswordWatcher;
        java.lang.String secondTextGet;

        // 0xf is the union of all four bits. When none is set, every value stays null and every
        // guarded write below is skipped as well.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers a full rebind, a new view model or an ssid change. Example: a password
            // change alone sets only 0x2, so this test fails, ssid is not reread and accountInput
            // keeps its text.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelSsid;
                if (viewModel != null) {
                    // read viewModel.ssid
                    viewModelSsid = viewModel.ssid;
                } else {
                    viewModelSsid = null;
                }
                // Re-registering slot 0 on the current ssid LiveData, or on null when there is no
                // view model, keeps onChangeFirstText tied to the view model that is now bound.
                updateLiveDataRegistration(0, viewModelSsid);
                if (viewModelSsid != null) {
                    // read viewModel.ssid.getValue()
                    firstTextGet = (String) viewModelSsid.getValue();
                } else {
                    firstTextGet = null;
                }
            } else {
                firstTextGet = null;
            }
            // Watchers change only with the view model, so an ssid or password edit alone (0x1 or
            // 0x2) never reaches this read.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel.ssidWatcher
                viewModelSsidWatcher = viewModel.ssidWatcher;
                // read viewModel.passwordWatcher
                viewModelPasswordWatcher = viewModel.passwordWatcher;
            } else {
                viewModelSsidWatcher = null;
                viewModelPasswordWatcher = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelPassword;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                } else {
                    viewModelPassword = null;
                }
                // Slot 1 follows the same rule as slot 0, here for the password LiveData.
                updateLiveDataRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    secondTextGet = (String) viewModelPassword.getValue();
                } else {
                    secondTextGet = null;
                }
            } else {
                secondTextGet = null;
            }
        } else {
            firstTextGet = null;
            viewModelSsidWatcher = null;
            secondTextGet = null;
            viewModelPasswordWatcher = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // mCallback1 is built once in the constructor and attached only on a full rebind (bit
            // 0x8).
            this.loginButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountInput, firstTextGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // This runs only for a new view model or a full rebind. With a null view model, null
            // is passed as the new watcher for both inputs.
            mOldSsidWatcher = FieldTextWatcher.swap(this.accountInput, mOldSsidWatcher, viewModelSsidWatcher);
            mOldPasswordWatcher = FieldTextWatcher.swap(this.passwordInput, mOldPasswordWatcher, viewModelPasswordWatcher);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, secondTextGet);
        }
    }

    /**
     * The position is not checked, since mCallback1 is the only listener built. A click while the
     * view model is null does nothing.
     */
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        WifiConfigViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onNext();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public void setViewModel(WifiConfigViewModel viewModel) {
        // Only the 0x4 bit is added, so any pending LiveData bits are kept and handled in the same
        // pass.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 rereads both texts and both watchers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Returns true only for BR.viewModel; any other id is reported as not set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WifiConfigViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
