/*
 * Binds a LoginPresenter and a click handler to a login layout. The presenter's loginType LiveData
 * is observed in slot 0 and decides which of keypadLayout and codeLayout is visible. The
 * presenter's account and password watchers are attached to the four code inputs. Nine
 * PositionClickListeners route button clicks by position to presenter actions in onItemClick. Flag
 * bits: 0x1 means loginType changed, 0x2 a new presenter, 0x4 a full rebind, and 0x80 a new
 * handler.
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
import app.login.LoginPresenter;
import com.quatator.life.R;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.BR;

public class LoginFormBinding extends OrderBaseBinding implements PositionClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 16 to 28 are views found only by id. Slots 1 to 15 are the bound views passed to
        // the base, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.titleView, 16);
        sViewsWithIds.put(R.id.loginButton, 17);
        sViewsWithIds.put(R.id.linearLayout, 18);
        sViewsWithIds.put(R.id.button_verify, 19);
        sViewsWithIds.put(R.id.textView5, 20);
        sViewsWithIds.put(R.id.getCodeT, 21);
        sViewsWithIds.put(R.id.layoutIH, 22);
        sViewsWithIds.put(R.id.clearImage, 23);
        sViewsWithIds.put(R.id.frameLayout2, 24);
        sViewsWithIds.put(R.id.code0, 25);
        sViewsWithIds.put(R.id.code1, 26);
        sViewsWithIds.put(R.id.code2, 27);
        sViewsWithIds.put(R.id.code3, 28);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback6;

    public LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots cover the root plus indices 1 to 28.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(LoginPresenter viewModel) {
        // The presenter is stored in the base's presenter field, which executeBindings and
        // onItemClick read. Bit 0x2 makes the next pass reread loginType and the watchers.
        this.presenter = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setHandler(View.OnClickListener handler) {
        // The handler is stored on this class, and executeBindings copies it to a local before
        // use.
        this.handler = handler;
        synchronized(this) {
            // Bit 0x80 marks a new handler; the other bits are taken by the login type.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1: the only observed value is the presenter's loginType, in slot 0.
        super(bindingComponent, root, 1
            , (com.quatator.life.widget.MediumButton) bindings[14]
            , (com.quatator.life.widget.CountdownButton) bindings[22]
            , (android.widget.Button) bindings[1]
            , (com.quatator.life.widget.MediumButton) bindings[13]
            , (com.quatator.life.widget.MediumButton) bindings[6]
            , (com.quatator.life.widget.MediumButton) bindings[15]
            , (com.quatator.life.widget.MediumButton) bindings[7]
            , (com.quatator.life.widget.MediumButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.quatator.life.widget.TitleView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (com.quatator.life.widget.MediumTextView) bindings[4]
            , (com.quatator.life.widget.MediumButton) bindings[12]
            , (com.quatator.life.widget.MediumTextView) bindings[17]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[24]
            );
        this.confirmButton.setTag(null);
        this.submitButton.setTag(null);
        this.keyButtonOne.setTag(null);
        this.keyButtonTwo.setTag(null);
        this.keyButtonThree.setTag(null);
        this.keyButtonFour.setTag(null);
        this.keyButtonFive.setTag(null);
        this.keypadLayout.setTag(null);
        this.codeLayout.setTag(null);
        this.codeInputOne.setTag(null);
        this.codeInputTwo.setTag(null);
        this.codeInputThree.setTag(null);
        this.codeInputFour.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amountText.setTag(null);
        this.confirmPayButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        // Each listener carries its position to onItemClick. Which view gets which position is
        // decided in executeBindings; for example, submitButton gets 1 and amountText gets 2.
        mCallback7 = new PositionClickListener(this, 7);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback9 = new PositionClickListener(this, 9);
        mCallback8 = new PositionClickListener(this, 8);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback6 = new PositionClickListener(this, 6);
        // invalidateAll runs after all nine listeners exist, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of every mask that executeBindings tests (0x7, 0x6, 0x4 and
                // 0x84), so this one bit triggers a full pass.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loginType LiveData registered in executeBindings. Its change sets bit 0x1,
        // which rereads the type and updates the visibility of the two layouts but not the
        // watchers.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> status, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so bits set during this pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginPresenter viewModel = this.presenter;
        View.OnClickListener handler = this.handler;
        FieldTextWatcher viewModelAccountWatcher = null;
        // Starts as 0 (View.VISIBLE) and becomes GONE only when the type is not password login.
        int passwordLoginVisibility = 0;
        long loginTypeDirty = dirtyFlags & 0x7L;
        int codeLoginVisibility;
        FieldTextWatcher viewModelPasswordWatcher;

        // Any of 0x1, 0x2 or 0x4 means the login type must be read again.
        if (loginTypeDirty != 0) {
            int typeCodeLogin = LoginActivity.TYPE_CODE_LOGIN;
            int typePasswordLogin = LoginActivity.TYPE_PASSWORD_LOGIN;
            LiveData viewModelLoginType;
            if (viewModel != null) {
                // read viewModel.loginType
                viewModelLoginType = viewModel.loginType;
            } else {
                viewModelLoginType = null;
            }
            // Registering slot 0 here makes later loginType changes arrive at onFieldChange. A
            // null presenter registers null.
            updateLiveDataRegistration(0, viewModelLoginType);
            // read ViewDataBinding.safeUnbox(viewModel.loginType.getValue())
            int loginType = ViewDataBinding.safeUnbox(viewModelLoginType != null ? (Integer) viewModelLoginType.getValue() : null);
            // loginType comes from safeUnbox, which turns a missing LiveData or a null value into
            // 0, so with no presenter both comparisons test the constants against 0.
            boolean isCodeLogin = loginType == typeCodeLogin;
            boolean isPasswordLogin = loginType == typePasswordLogin;
            if (loginTypeDirty != 0) {
                dirtyFlags |= isCodeLogin ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isPasswordLogin ? 0x10L : 0x8L;
            }
            // Example: a type equal to TYPE_PASSWORD_LOGIN leaves keypadLayout VISIBLE, while a
            // type equal to neither constant makes both layouts GONE.
            codeLoginVisibility = isCodeLogin ? android.view.View.VISIBLE : android.view.View.GONE;
            if (!isPasswordLogin) {
                passwordLoginVisibility = android.view.View.GONE;
            }
            // Watchers are read only for a new presenter or a full rebind. When this mask misses,
            // the swap block below is skipped under the same mask. With a null presenter, both
            // watchers are null and are swapped in as null.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.passwordWatcher
                viewModelPasswordWatcher = viewModel.passwordWatcher;
                // read viewModel.accountWatcher
                viewModelAccountWatcher = viewModel.accountWatcher;
            } else {
                viewModelPasswordWatcher = null;
            }
        } else {
            viewModelPasswordWatcher = null;
            // These defaults are never applied, because the visibility block below needs a bit in
            // 0x7, which this branch has ruled out.
            codeLoginVisibility = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached once per full rebind. Positions: confirmButton 8,
            // submitButton 1, keyButtonOne 7, keyButtonTwo 3, keyButtonThree 9, keyButtonFour 4,
            // keyButtonFive 5, amountText 2, confirmPayButton 6.
            this.confirmButton.setOnClickListener(mCallback8);
            this.submitButton.setOnClickListener(mCallback1);
            this.keyButtonOne.setOnClickListener(mCallback7);
            this.keyButtonTwo.setOnClickListener(mCallback3);
            this.keyButtonThree.setOnClickListener(mCallback9);
            this.keyButtonFour.setOnClickListener(mCallback4);
            this.keyButtonFive.setOnClickListener(mCallback5);
            this.amountText.setOnClickListener(mCallback2);
            this.confirmPayButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // keypadLayout follows the password type, and codeLayout follows the code type.
            this.keypadLayout.setVisibility(passwordLoginVisibility);
            this.codeLayout.setVisibility(codeLoginVisibility);
        }
        // 0x84 combines the full-rebind and new-handler bits, so a new presenter or a loginType
        // change alone leaves these listeners untouched.
        if ((dirtyFlags & 0x84L) != 0) {
            // The handler takes the clicks of the password eye and the two agreement links.
            this.avatarImage.setOnClickListener(handler);
            this.hintText.setOnClickListener(handler);
            this.labelText.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All four swaps read the old mBound watchers before those fields are reassigned
            // below. Assigning after the first swap would hand the wrong previous watcher to the
            // other inputs. codeInputOne and codeInputThree share the account watcher;
            // codeInputTwo and codeInputFour share the password watcher.
            FieldTextWatcher.swap(this.codeInputOne, mBoundAccountWatcher, viewModelAccountWatcher);
            FieldTextWatcher.swap(this.codeInputTwo, mBoundPasswordWatcher, viewModelPasswordWatcher);
            FieldTextWatcher.swap(this.codeInputThree, mBoundAccountWatcher, viewModelAccountWatcher);
            FieldTextWatcher.swap(this.codeInputFour, mBoundPasswordWatcher, viewModelPasswordWatcher);
            mBoundAccountWatcher = viewModelAccountWatcher;
            mBoundPasswordWatcher = viewModelPasswordWatcher;
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Example: a tap on keyButtonThree carries position 9 and calls
        // setErrorType(TYPE_CODE_LOGIN). An unknown position does nothing, and so does any click
        // while the presenter is null.
        switch (callbackArg_0) {
            // Positions 1, 3 and 7 all call submit.
            case 1: {
                // localize variables for thread safety
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.submit();
                }
                break;
            }
            case 2: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.toRegister();
                }
                break;
            }
            case 3: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.submit();
                }
                break;
            }
            // Positions 4 and 8 both switch to TYPE_SIGN_UP, 5 to TYPE_PASSWORD_LOGIN and 9 to
            // TYPE_CODE_LOGIN, each through setErrorType.
            case 4: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.setErrorType(LoginActivity.TYPE_SIGN_UP);
                }
                break;
            }
            case 5: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.setErrorType(LoginActivity.TYPE_PASSWORD_LOGIN);
                }
                break;
            }
            case 6: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.toRetrievePassword();
                }
                break;
            }
            case 7: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.submit();
                }
                break;
            }
            case 8: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.setErrorType(LoginActivity.TYPE_SIGN_UP);
                }
                break;
            }
            case 9: {
                LoginPresenter viewModel = this.presenter;
                if (viewModel != null) {
                    viewModel.setErrorType(LoginActivity.TYPE_CODE_LOGIN);
                }
                break;
            }
            default:
                break;
        }
    }
    // variables
    public View.OnClickListener handler;
    /**
     * These are the watchers attached to the code inputs in the last pass, handed to
     * FieldTextWatcher.swap as the previous watchers. They are null before the first swap.
     */
    private FieldTextWatcher mBoundAccountWatcher;
    private FieldTextWatcher mBoundPasswordWatcher;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Accepts BR.viewModel and BR.handler; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginPresenter) variable);
        } else if (BR.handler == variableId) {
            setHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
