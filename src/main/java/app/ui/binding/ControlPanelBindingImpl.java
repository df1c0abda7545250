/*
 * Binds a layout that declares no variables, so the work ends once the views are found. The
 * two-argument constructor gets an array of views from mapBindings through the id table. The
 * three-argument constructor casts the entries into the ControlPanelBinding fields, keeps slot 0
 * as rootLayout and marks the binding dirty. executeBindings then only clears that mark.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quatator.life.R;

public class ControlPanelBindingImpl extends ControlPanelBinding  {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Each id's value is the index its view takes in the array from mapBindings. Index 0 is the
     * root, and each index must match a cast in the three-argument constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.motion_container, 1);
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.control, 3);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ControlPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the array size and must stay above the highest index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public ControlPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (com.quatator.life.widget.RobotMapView) bindings[2]
            , (com.quatator.life.widget.RockerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 keeps hasPendingBindings true until executeBindings sets the flags back
                // to 0.
                mDirtyFlags = 0x1L;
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

    /**
     * Returning false tells the caller that no variable with this id was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
