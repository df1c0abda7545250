/*
 * Binds the robot control layout, which has no variables. mapBindings places the root and eleven
 * identified views into a 12-slot array, and the constructor passes them to
 * RobotControlBaseBinding in its parameter order. executeBindings only clears the pending flag set
 * by invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.R;

/**
 * 机器人控制
 */
public class RobotControlBinding extends RobotControlBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers do not follow the base class parameter order; only the constructor
        // below pairs them.
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.nameText, 3);
        sViewsWithIds.put(R.id.valueText, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.plus_view, 6);
        sViewsWithIds.put(R.id.handleView, 7);
        sViewsWithIds.put(R.id.imageText, 8);
        sViewsWithIds.put(R.id.layoutTiming, 9);
        sViewsWithIds.put(R.id.layoutProcess, 10);
        sViewsWithIds.put(R.id.timeValueText, 11);
    }

    public RobotControlBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    public RobotControlBinding(DataBindingComponent bindingComponent, View view,
                                Object[] bindings) {
        // Traced through the base class, the fields do not line up with the id names. linearLayout
        // is layoutProcess (slot 10), infoText is the nameText view (slot 3), nameText is the
        // valueText view (slot 4) and valueText is timeValueText (slot 11). imageView is the
        // imageView view (slot 5). The plus_view id at slot 6 is cast to TextView and lands on
        // workState, which is not stored.
        super(bindingComponent, view, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (com.quatator.life.widget.RobotHandleView) bindings[7]
                , (com.quatator.life.widget.RobotMapView) bindings[2]
                , (com.quatator.life.widget.TitleView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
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
                // Bit 1 is the only flag. hasPendingBindings reports true from construction until
                // the first executeBindings.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
