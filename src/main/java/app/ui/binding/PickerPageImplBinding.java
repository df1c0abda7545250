/*
 * Concrete picker binding: the constructor maps thirteen slots, passes slots 1 to 12 to
 * PickerPageBinding, keeps slot 0 as rootLayout and calls invalidateAll. setHandler stores a
 * TimingTaskActivity and sets bit 0x2, and invalidateAll sets 0x1. executeBindings only clears the
 * bits and changes no view.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;
import com.quatator.life.BR;
import com.quatator.life.ui.device.timing_task.TimingTaskActivity;

public class PickerPageImplBinding extends PickerPageBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * All bits are set at first; the constructor replaces them with 0x1.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public PickerPageImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }



    /**
     * Slots reach PickerPageBinding out of numeric order, and that order decides which view each
     * field holds. Slot 12, middle_wheel, is the first WheelView argument. Slot 4, left_wheel, is
     * the second and becomes leftWheel, and slot 5 becomes rightWheel. The labels come from slots
     * 10, 11, 8 and 9, first to fourth. dividerTop is slot 7 and dividerBottom is slot 6. Changing
     * the static map means changing these indices.
     */
    public PickerPageImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LoadingLayout) bindings[2]
            , (LabelView) bindings[10]
            , (LabelView) bindings[11]
            , (LabelView) bindings[8]
            , (LabelView) bindings[9]
            , (TitleView) bindings[1]
            , (MediumTextView) bindings[3]
            , (View) bindings[7]
            , (View) bindings[6]
            , (WheelView) bindings[12]
            , (WheelView) bindings[4]
            , (WheelView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_view, 1);
        viewsWithIds.put(R.id.loading_view, 2);
        viewsWithIds.put(R.id.name_text, 3);
        viewsWithIds.put(R.id.left_wheel, 4);
        viewsWithIds.put(R.id.right_wheel, 5);
        viewsWithIds.put(R.id.divider_bottom, 6);
        viewsWithIds.put(R.id.divider_top, 7);
        viewsWithIds.put(R.id.third_label, 8);
        viewsWithIds.put(R.id.fourth_label, 9);
        viewsWithIds.put(R.id.first_label, 10);
        viewsWithIds.put(R.id.second_label, 11);
        viewsWithIds.put(R.id.middle_wheel, 12);
    };

    public TimingTaskActivity handler;

    /**
     * The bit is ORed in, so a pending 0x1 survives; requestRebind schedules the pass that clears
     * both.
     */
    public void setHandler(TimingTaskActivity handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.handler is accepted. A value of another type makes the cast fail, and other ids
        // return false.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((TimingTaskActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
