/*
 * Provides the concrete binding for a panel layout with two lists and pairs of value and unit
 * texts, handing ProfileDetailBinding the views found through mapBindings. The layout has no
 * variables, so the dirty bits only mark a pass as pending, and executeBindings just clears them.
 * After construction, only invalidateAll can set the bits again.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumTextView;

public class ProfileDetailBinding2 extends ProfileDetailBinding {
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
            // Setting 1 makes hasPendingBindings return true until the scheduled pass runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so every field change is declined.
        return false;
    }

    static {
        // The array has thirteen slots: slot 0 is the root, and slots 1 to 12 come from these
        // entries.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.handle_panel_layout, 1);
        sViewsWithIds.put(2131297032, 2);
        sViewsWithIds.put(R.id.primary_text, 3);
        sViewsWithIds.put(R.id.primary_unit_text, 4);
        sViewsWithIds.put(R.id.secondary_text, 5);
        sViewsWithIds.put(R.id.secondary_unit_text, 6);
        sViewsWithIds.put(R.id.handle_label_view, 7);
        sViewsWithIds.put(R.id.handle_divider, 8);
        sViewsWithIds.put(R.id.second_list, 9);
        sViewsWithIds.put(R.id.handle_layout, 10);
        sViewsWithIds.put(R.id.handle_icon_image, 11);
        sViewsWithIds.put(R.id.first_list, 12);
    }

    public ProfileDetailBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    public ProfileDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Arguments follow ProfileDetailBinding's parameter order, not slot order. Slot 10
        // (handle_layout) goes first and slot 1 (handle_panel_layout) second. The two
        // RecyclerViews are passed as slot 12 and then slot 9, and the plain Views in slots 2 and
        // 8 come last.
        super(bindingComponent, view, 0, (ConstraintLayout) objArr[10], (ConstraintLayout) objArr[1], (ImageView) objArr[11], (LabelView) objArr[7], (RecyclerView) objArr[12], (RecyclerView) objArr[9], (MediumTextView) objArr[3], (TextView) objArr[4], (MediumTextView) objArr[5], (TextView) objArr[6], (View) objArr[2], (View) objArr[8]);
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
