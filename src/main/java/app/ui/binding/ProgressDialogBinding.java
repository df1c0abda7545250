package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.device.bind.BindDeviceViewModel;

import com.quatator.life.widget.CircularProgressView;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.TitleView;
import com.quatator.life.BR;

public class ProgressDialogBinding extends ProgressDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootView;

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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

    public void invalidateAll() {
        synchronized (this) {
            // Here the full-rebind value is 2 rather than 1. executeBindings clears whatever value
            // is set without reading it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296901, 1);
        sViewsWithIds.put(2131297036, 2);
        sViewsWithIds.put(2131296587, 3);
        sViewsWithIds.put(2131296991, 4);
        sViewsWithIds.put(2131296935, 5);
        sViewsWithIds.put(2131296934, 6);
        sViewsWithIds.put(2131296388, 7);
        sViewsWithIds.put(2131296386, 8);
    }

    public ProgressDialogBinding(DataBindingComponent bindingComponent, View view) {
        // Nine array slots: the root plus the eight ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    /**
     * This method keeps no reference to the view model and requests no rebind, so nothing in the
     * layout follows it.
     */
    @Override
    public void setViewModel(BindDeviceViewModel vm) {
    }

    public ProgressDialogBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The parent's parameter order does not follow slot order. Slot 8 is passed before slot 7,
        // and slot 3 before slot 1.
        super(bindingComponent, view, 0, (MediumButton) objArr[8], (MediumButton) objArr[7], (ImageView) objArr[3], (TitleView) objArr[1], (TextView) objArr[6], (TextView) objArr[5], (TextView) objArr[4], (CircularProgressView) objArr[2]);
        this.rootView = (ConstraintLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BindDeviceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
