/*
 * Binds the progress page layout, which declares no variables: the constructor maps seven slots,
 * passes slots 1 to 6 to ProgressPageBinding, keeps slot 0 as rootLayout and calls invalidateAll.
 * dirtyFlags records only a pending rebind. invalidateAll sets it to 0x1, and executeBindings
 * clears it and updates no view.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.HorizontalProgressBarWithNumber;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public class ProgressPageImplBinding extends ProgressPageBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * All bits are set at first; the constructor replaces them with 0x1.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public ProgressPageImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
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



    public ProgressPageImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5, upgrade_button, becomes submitButton, slot 1 becomes titleView, and slot 6,
        // loadingBar, becomes progressBar. Slots 3, 4 and 2 go in as the two TextView arguments
        // and the MediumTextView argument.
        super(bindingComponent, root, 0
            , (MediumButton) bindings[5]
            , (TitleView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (MediumTextView) bindings[2]
            , (HorizontalProgressBarWithNumber) bindings[6]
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
        // Ids fill slots 1 to 6; slot 0 is the root and is not listed.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_view, 1);
        viewsWithIds.put(R.id.upgrade_title_text, 2);
        viewsWithIds.put(R.id.upgrade_version_text, 3);
        viewsWithIds.put(R.id.upgrade_desc_text, 4);
        viewsWithIds.put(R.id.upgrade_button, 5);
        viewsWithIds.put(R.id.loadingBar, 6);
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
