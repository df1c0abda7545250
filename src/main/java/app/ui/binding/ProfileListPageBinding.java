/*
 * Binds the profile list layout, which declares no variables: the constructor maps six slots,
 * passes all of them, slot 0 included, to ProfileListBinding and calls invalidateAll. dirtyFlags
 * only records a pending rebind. invalidateAll sets 0x1 and requests a rebind, and executeBindings
 * clears it without updating views.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ProfileListPageBinding extends ProfileListBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * All bits are set at first; the constructor's invalidateAll replaces them with 0x1.
     */
    public long dirtyFlags = -1L;

    public ProfileListPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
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



    public ProfileListPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapped ids go to slots 1 to 5, and slot 0, the root, reaches the base as rootLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[4]
            );
        // This uses the inherited rootLayout, so it must come after the super call that assigns
        // it.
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
        viewsWithIds.put(R.id.list_content_layout, 1);
        viewsWithIds.put(R.id.footer_layout, 2);
        viewsWithIds.put(R.id.list_avatar_image, 3);
        viewsWithIds.put(R.id.list_view, 4);
        viewsWithIds.put(R.id.submit_button, 5);
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
