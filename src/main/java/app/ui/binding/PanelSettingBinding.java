/*
 * Binds the panel setting layout, whose only variable is a ToggleViewModel, to the views held by
 * ProgressFormBinding, and wires one click. The radio button's clicks go through a
 * PositionClickListener to onItemClick, which toggles the current view model. invalidateAll sets
 * bit 0x2, which makes executeBindings attach that listener. setViewModel sets 0x1, which
 * executeBindings does not test, because the click reads mViewModel at the moment it happens.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.device.bind2.ToggleViewModel;
import app.listener.PositionClickListener;

import com.quatator.life.R;
import com.quatator.life.BR;

public class PanelSettingBinding extends ProgressFormBinding implements PositionClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View.OnClickListener mClickListener;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 has no entry in this table, yet the constructor reads bindings[1] as the radio
        // button. Slot 0 is the root.
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.one_hour_view, 3);
        sViewsWithIds.put(R.id.progress_view, 4);
        sViewsWithIds.put(R.id.subtract_view, 5);
        sViewsWithIds.put(R.id.plus_view, 6);
        sViewsWithIds.put(R.id.maximum_view, 7);
        sViewsWithIds.put(R.id.minimum_view, 8);
        sViewsWithIds.put(R.id.number_progress_view, 9);
    }

    public PanelSettingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    public PanelSettingBinding(DataBindingComponent bindingComponent, View view,
                                Object[] bindings) {
        // Arguments go by position into ProgressFormBinding's constructor. plus_view (slot 6) is
        // passed before subtract_view (slot 5), and the two MediumButtons come from maximum_view
        // and then minimum_view.
        super(bindingComponent, view, 0
                , (com.quatator.life.widget.MediumButton) bindings[7]
                , (com.quatator.life.widget.MediumButton) bindings[8]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (com.quatator.life.widget.TitleView) bindings[2]
                , (com.quatator.life.widget.MediumTextView) bindings[4]
                , (com.quatator.life.widget.MediumRadioButton) bindings[1]
                , (com.quatator.life.widget.HorizontalProgressBarWithNumber) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mRadioButton.setTag(null);
        setRootTag(view);
        // listeners
        mClickListener = new app.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ToggleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on the invalidateAll bit. mClickListener is final, so every pass attaches
            // the same listener object.
            this.mRadioButton.setOnClickListener(mClickListener);
        }
    }

    @Override
    public final void onItemClick(int triggerChangePosition, View view) {
        // Read once into a local, so the null check and the call use the same object. With no view
        // model set, a click does nothing.
        ToggleViewModel ViewModel = mViewModel;
        boolean hasViewModel = ViewModel != null;
        if (hasViewModel) {
            ViewModel.toggle();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ToggleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
