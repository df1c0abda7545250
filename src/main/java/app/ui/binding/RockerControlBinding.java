/*
 * Binds the rocker control layout, which has no variables. The root and nine identified views fill
 * a 10-slot array, and the constructor hands them to RockerControlBaseBinding by position.
 * executeBindings only clears the flag that invalidateAll sets.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.R;

public class RockerControlBinding extends RockerControlBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.rockerView, 2);
        sViewsWithIds.put(R.id.labelFirst, 3);
        sViewsWithIds.put(R.id.layoutErgodic, 4);
        sViewsWithIds.put(R.id.imageFirst, 5);
        sViewsWithIds.put(R.id.layoutReverse, 6);
        sViewsWithIds.put(R.id.layoutMode, 7);
        sViewsWithIds.put(R.id.imageSecond, 8);
        sViewsWithIds.put(R.id.labelSecond, 9);
    }

    public RockerControlBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    public RockerControlBinding(DataBindingComponent bindingComponent, View view,
                                 Object[] bindings) {
        // The first three arguments are slots 6, 4 and 7, so the parameter named layoutMode gets
        // the layoutReverse view and layoutReverse gets layoutMode. None of the three is stored,
        // so the kept fields are unaffected. Those fields do match their ids: imageFirst is slot
        // 5, imageSecond slot 8, labelFirst slot 3 and labelSecond slot 9.
        super(bindingComponent, view, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (com.quatator.life.widget.RockerView) bindings[2]
                , (com.quatator.life.widget.TitleView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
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
                // Bit 1 is the only flag. hasPendingBindings stays true from construction until
                // the first executeBindings.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor got a field count of 0, so there are no observed fields and this
        // returns false for every call.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
