/*
 * Binds a phone login layout to a RegisterViewModel and a click listener. The setters store a
 * value, set a dirty bit and request a rebind. executeBindings then reads the bits once. Depending
 * on them, it gives six views the activity listener, gives registerButton the fixed register
 * callback and swaps the view model's four text watchers onto the four inputs. A click on
 * registerButton reaches onItemClick and calls register on the view model current at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quatator.life.R;

import app.listener.PositionClickListener;
import app.register.RegisterViewModel;
import com.quatator.life.BR;

public class PhoneLoginBindingImpl extends PhoneLoginBinding implements PositionClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes start at 6; slots 1 to 4 are the inputs and slot 5 is registerButton, none of
        // them in this table. Slot 0 is the root.
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.type, 7);
        sViewsWithIds.put(R.id.send_code_button, 8);
        sViewsWithIds.put(R.id.eye_icon, 9);
        sViewsWithIds.put(R.id.clear_icon, 10);
        sViewsWithIds.put(R.id.login_button, 11);
        sViewsWithIds.put(R.id.forget_button, 12);
        sViewsWithIds.put(R.id.pwd_layout, 13);
        sViewsWithIds.put(R.id.text_one, 14);
        sViewsWithIds.put(R.id.hint_text, 15);
        sViewsWithIds.put(R.id.title_text, 16);
    }
    public final android.widget.LinearLayout rootLayout;
    public final View.OnClickListener mRegisterCallback;
    /**
     * These four fields keep the watcher that swap returned for each input, so the next pass can
     * remove it.
     */
    private app.core.text.FieldTextWatcher mOldAccountWatcher;
    private app.core.text.FieldTextWatcher mOldCodeWatcher;
    private app.core.text.FieldTextWatcher mOldPasswordWatcher;
    private app.core.text.FieldTextWatcher mOldConfirmWatcher;

    public PhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the slot array, one above the highest index, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    // dirty flag: 0x1 viewModel, 0x2 everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setViewModel(RegisterViewModel ViewModel) {
        // The field is assigned before the bit is set, so the scheduled pass reads the new view
        // model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 passes only the 0x3 mask, so a new view model swaps the watchers and leaves the
            // click listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read once, so all six views get the same one. It is set again for 0x4
        // (setActivity) or 0x2 (invalidateAll); for example, 0x4 & 0x6 = 0x4 while 0x4 & 0x3 = 0.
        View.OnClickListener activity = this.activity;
        // The activity takes the clicks of these views.
        if ((dirtyFlags & 0x6L) != 0) {
            this.loginButton.setOnClickListener(activity);
            this.forgetButton.setOnClickListener(activity);
            this.eyeIcon.setOnClickListener(activity);
            this.clearIcon.setOnClickListener(activity);
            this.hintText.setOnClickListener(activity);
            this.titleText.setOnClickListener(activity);
        }
        app.core.text.FieldTextWatcher viewModelCodeWatcher = null;
        app.core.text.FieldTextWatcher viewModelAccountWatcher = null;
        app.core.text.FieldTextWatcher viewModelConfirmWatcher = null;

        // A null view model leaves all four watcher locals null, and swap then receives null for
        // every input.
        app.register.RegisterViewModel viewModel = mViewModel;
        app.core.text.FieldTextWatcher viewModelPasswordWatcher = null;

        // This block runs for a new view model (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.codeWatcher
                viewModelCodeWatcher = viewModel.codeWatcher;
                // read viewModel.accountWatcher
                viewModelAccountWatcher = viewModel.accountWatcher;
                // read viewModel.confirmWatcher
                viewModelConfirmWatcher = viewModel.confirmWatcher;
                // read viewModel.passwordWatcher
                viewModelPasswordWatcher = viewModel.passwordWatcher;
            }
        }
        // mRegisterCallback never changes after construction, so only a full invalidation (0x2)
        // sets it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.registerButton.setOnClickListener(mRegisterCallback);
        }
        // addTextChangedListener adds to the view's listener list, so watchers attached on an
        // earlier pass are removed before the new ones are added.
        if ((dirtyFlags & 0x3L) != 0) {
            mOldAccountWatcher = app.core.text.FieldTextWatcher.swap(this.phoneInput, mOldAccountWatcher, viewModelAccountWatcher);
            mOldCodeWatcher = app.core.text.FieldTextWatcher.swap(this.codeInput, mOldCodeWatcher, viewModelCodeWatcher);
            mOldPasswordWatcher = app.core.text.FieldTextWatcher.swap(this.passwordInput, mOldPasswordWatcher, viewModelPasswordWatcher);
            mOldConfirmWatcher = app.core.text.FieldTextWatcher.swap(this.confirmInput, mOldConfirmWatcher, viewModelConfirmWatcher);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View v) {
        // localize variables for thread safety
        // viewModel
        app.register.RegisterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The position is not read, because mRegisterCallback is the only PositionClickListener
        // here. Using the local copy makes the check and the call use the same object, and a click
        // with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.register();
        }
    }

    public PhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are matched to PhoneLoginBinding's parameters by position; for example, slot
        // 11 (login_button) becomes loginButton and slot 8 becomes sendCodeButton.
        super(bindingComponent, root, 0
            , (com.quatator.life.widget.MediumButton) bindings[11]
            , (com.quatator.life.widget.CountdownButton) bindings[8]
            , (com.quatator.life.widget.MediumButton) bindings[12]
            , (com.quatator.life.widget.MediumButton) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (com.quatator.life.widget.TitleView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.quatator.life.widget.MediumTextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapBindings used to find slots 1 to 5.
        this.registerButton.setTag(null);
        this.phoneInput.setTag(null);
        this.codeInput.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmInput.setTag(null);
        // This field holds slot 0, the root. It is separate from the rootLayout argument passed to
        // PhoneLoginBinding above, which is slot 13.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mRegisterCallback = new PositionClickListener(this, 1);
        // The callback exists before this call, so the first pass (0x2) attaches a non-null
        // register listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes all three masks, so a full pass redoes the click listeners, the
                // register callback and the watchers.
                mDirtyFlags = 0x2L;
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
        // The local field count is 0 and nothing is registered, so no field change ever asks for a
        // rebind.
        return false;
    }

    public View.OnClickListener activity;

    @Override
    public void setActivity(View.OnClickListener activity) {
        // The field is stored before bit 0x4 is set, so the scheduled pass attaches this listener
        // to the six views.
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the viewModel and activity ids. A value of the wrong type fails
        // its cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else if (BR.activity == variableId) {
            setActivity((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
