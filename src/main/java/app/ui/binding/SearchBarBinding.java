/*
 * Fills SearchBarBaseBinding from a five-slot view array built by mapBindings; slot 0 is the root
 * and the other slots come from the ids in the static block. The layout has no variables, so the
 * dirty flag only tells hasPendingBindings whether a scheduled pass is still outstanding.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.TitleView;

public class SearchBarBinding extends SearchBarBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero, and therefore pending, from construction until the first executeBindings runs.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootView;

    @Override
    public void executeBindings() {
        // There is nothing to apply; clearing the flag ends the pending state.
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
        // Declines every change because no fields are observed.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.text_input, 2);
        sViewsWithIds.put(R.id.input_clear_icon, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
    }

    public SearchBarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public SearchBarBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Passes slots 2, 3, 1 and 4 to match the parent's order of input, icon, title and text.
        super(bindingComponent, view, 0, (EditText) objArr[2], (ImageView) objArr[3], (TitleView) objArr[1], (TextView) objArr[4]);
        this.rootView = (ConstraintLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        // Schedules the first pass, after which hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
