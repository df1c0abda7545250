/*
 * Locates the two buttons, the title text and the WheelView of a picker layout through
 * mapBindings, and passes them to WheelPickerBaseBinding. No variables are declared, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a single flag.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;

public class WheelPickerBinding extends WheelPickerBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, becomes 1 after the constructor's invalidateAll, and is reset to 0 by
     * executeBindings.
     */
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields exist, so this always returns false and nothing is rebuilt.
        return false;
    }

    static {
        // cancel_button, wheel_title_text, ok_button and wheel_view take slots 1 to 4. mapBindings
        // is given 5 so that slot 0 can hold the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cancel_button, 1);
        sViewsWithIds.put(R.id.wheel_title_text, 2);
        sViewsWithIds.put(R.id.ok_button, 3);
        sViewsWithIds.put(R.id.wheel_view, 4);
    }

    public WheelPickerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public WheelPickerBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The buttons are passed as slot 1 and then slot 3, ahead of the title text in slot 2.
        super(bindingComponent, view, 0, (Button) objArr[1], (Button) objArr[3], (TextView) objArr[2], (WheelView) objArr[4]);
        this.rootView = (ConstraintLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
