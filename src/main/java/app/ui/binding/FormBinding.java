/*
 * Binds a two-input form layout to a WifiConfigViewModel. The model's ssid and password LiveData
 * fill the two inputs, its two watchers are attached to them, and the action button calls onNext.
 * Changes are recorded as bits in mDirtyFlags, set by setViewModel, by invalidateAll, or by the
 * LiveData observers through onFieldChange. Each requestRebind later runs executeBindings, which
 * takes the bits, clears them and updates only the views those bits touch. The constructor calls
 * invalidateAll last, so the first pass also attaches the click listener.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.core.text.FieldTextWatcher;
import app.device.bind2.WifiConfigViewModel;
import app.listener.PositionClickListener;

import com.quatator.life.widget.HorizontalProgressBarWithNumber;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;
import com.quatator.life.BR;

public class FormBinding extends FormBaseBinding implements PositionClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slot in the array returned by
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener callback;
    /**
     * Starts at -1, so hasPendingBindings reports pending even before invalidateAll resets the
     * flags to 8.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootView;
    /**
     * Holds the watcher last attached to firstInput and is handed back to FieldTextWatcher.swap as
     * the old watcher on the next pass that has bit 4 or 8 set; boundSecondWatcher does the same
     * for secondInput.
     */
    private FieldTextWatcher boundFirstWatcher;
    private FieldTextWatcher boundSecondWatcher;

    /**
     * Reached through onFieldChange for local field 1, the password LiveData. Only field id 0, a
     * change of the LiveData value itself, marks secondInput dirty, and the true result asks the
     * framework for a rebind.
     */
    public final boolean onChangeSecondText(androidx.lifecycle.MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Works like onChangeSecondText for local field 0, the ssid LiveData, and sets bit 1 so that
     * only the text of firstInput is read again.
     */
    public final boolean onChangeFirstText(androidx.lifecycle.MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    // Dirty bits: 1 = first text, 2 = second text, 4 = view model, 8 = everything.
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so bits set by another thread during
        // this pass survive for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WifiConfigViewModel wifiConfigViewModel = this.viewModel;
        String str;
        FieldTextWatcher fieldTextWatcher;
        FieldTextWatcher fieldTextWatcher2;
        String str2;
        // Mask 15 covers all four bits. Example: after setViewModel the flags are 4, so masks 13,
        // 12 and 14 all match and both texts and both watchers are refreshed. After only a
        // password change the flags are 2, so only the mask-14 branch runs.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                LiveData liveData;
                if (wifiConfigViewModel != null) {
                    liveData = wifiConfigViewModel.ssid;
                } else {
                    liveData = null;
                }
                // Slot 0 matches the first case in onFieldChange. Passing null, as happens when
                // there is no model, drops the previous observer.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    str = (String) liveData.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // The watchers are swapped only when the model changes or on a full rebind; a change
            // to either text leaves them alone.
            if ((dirtyFlags & 12) != 0 && wifiConfigViewModel != null) {
                fieldTextWatcher = wifiConfigViewModel.ssidWatcher;
                fieldTextWatcher2 = wifiConfigViewModel.passwordWatcher;
            } else {
                fieldTextWatcher = null;
                fieldTextWatcher2 = null;
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData liveData2;
                if (wifiConfigViewModel != null) {
                    liveData2 = wifiConfigViewModel.password;
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                if (liveData2 != null) {
                    str2 = (String) liveData2.getValue();
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
        } else {
            str = null;
            fieldTextWatcher = null;
            str2 = null;
            fieldTextWatcher2 = null;
        }
        // The listener needs attaching only once, so it is applied only on the full-rebind bit
        // that invalidateAll sets.
        if ((dirtyFlags & 8) != 0) {
            this.actionButton.setOnClickListener(this.callback);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, str);
        }
        if ((12 & dirtyFlags) != 0) {
            this.boundFirstWatcher = FieldTextWatcher.swap(this.firstInput, this.boundFirstWatcher, fieldTextWatcher);
            this.boundSecondWatcher = FieldTextWatcher.swap(this.secondInput, this.boundSecondWatcher, fieldTextWatcher2);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, str2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces any pending bits with 8 alone. Masks 13, 12 and 14 all include 8, so one full pass
     * still refreshes every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the ssid LiveData and field 1 is the password LiveData, as registered
        // in executeBindings. Any other id returns false and causes no rebind.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeSecondText((androidx.lifecycle.MutableLiveData) obj, i2);
        }
        return onChangeFirstText((androidx.lifecycle.MutableLiveData) obj, i2);
    }

    @Override
    public void setViewModel(WifiConfigViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Observers of the viewModel property are told about the change, and requestRebind then
        // schedules a pass that will see bit 4.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.guide_image, 5);
        sViewsWithIds.put(R.id.form_layout, 6);
        sViewsWithIds.put(R.id.description_text, 7);
        sViewsWithIds.put(R.id.rightIcon, 8);
        sViewsWithIds.put(R.id.connect_hint_text, 9);
        sViewsWithIds.put(R.id.secondary_button, 10);
        sViewsWithIds.put(R.id.loadingBar, 11);
    }

    public FormBinding(DataBindingComponent bindingComponent, View view) {
        // The array has 12 slots: slot 0 is the root, slots 1 to 3 are the two inputs and the
        // button, found by their binding tags, and slots 4 to 11 come from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    public FormBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 2, (MediumButton) objArr[3], (Button) objArr[10], (ConstraintLayout) objArr[6], (EditText) objArr[1], (EditText) objArr[2], (ImageView) objArr[5], (ImageView) objArr[8], (TitleView) objArr[4], (TextView) objArr[9], (MediumTextView) objArr[7], (HorizontalProgressBarWithNumber) objArr[11]);
        this.actionButton.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.rootView = (ConstraintLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        // onItemClick ignores the id 1 passed here, and a click made before any model is set does
        // nothing.
        this.callback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int i, View view) {
        WifiConfigViewModel wifiConfigViewModel = this.viewModel;
        boolean hasViewModel = wifiConfigViewModel != null;
        if (hasViewModel) {
            wifiConfigViewModel.onNext();
        }
    }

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
