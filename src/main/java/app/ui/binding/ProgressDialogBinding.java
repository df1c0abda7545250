/*
 * Supplies ProgressDetailBinding with the views of a layout that holds a title, a progress
 * indicator, an icon, three texts and two buttons, all located by mapBindings. executeBindings
 * only clears the dirty flags and applies nothing to the views, so the flags serve only the
 * pending check.
 */
package app.ui.binding;

import com.quatator.life.R;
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
            // Uses bit 2 as its full-rebind marker; any nonzero value reads as pending.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No field is registered for observation, so this never asks for a rebind.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 8 come from these ids and slot 0 is the root, which gives the nine-element
        // array built below.
        sparseIntArray.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.loadingBar, 2);
        sViewsWithIds.put(R.id.bind_icon_image, 3);
        sViewsWithIds.put(R.id.third_text, 4);
        sViewsWithIds.put(R.id.second_text, 5);
        sViewsWithIds.put(R.id.first_text, 6);
        sViewsWithIds.put(R.id.bind_secondary_button, 7);
        sViewsWithIds.put(R.id.secondary_button, 8);
    }

    public ProgressDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(BindDeviceViewModel vm) {
    }

    public ProgressDialogBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot order is not argument order. The two buttons come from slots 8 and 7, and the three
        // texts are passed as slots 6, 5 and 4, so first_text becomes the first TextView argument.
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
