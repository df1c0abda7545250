/*
 * Binds a form layout that declares no variables: the constructor maps the root's views into five
 * slots, passes slots 1 to 4 to EditFormBinding2, keeps slot 0 as contentLayout and calls
 * invalidateAll. Nothing is observed, so dirtyFlags only records that a rebind is pending.
 * invalidateAll sets it, requestRebind schedules executeBindings, and executeBindings clears it
 * without touching any view.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EditFormPageBinding extends EditFormBinding2  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x1. After
     * construction only 0x1 and 0 are seen, and hasPendingBindings reads any nonzero value as
     * pending.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout contentLayout;

    /**
     * mapBindings walks the view tree into an array of 5 slots and puts each view whose id is in
     * viewsWithIds at the slot mapped to it.
     */
    public EditFormPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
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



    /**
     * The casts depend on the slot numbers in the static block; slot 0 is read as the root layout
     * and has no entry there.
     */
    public EditFormPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            , (EditText) bindings[3]
            );
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.old_password_input, 1);
        viewsWithIds.put(R.id.new_password_input, 2);
        viewsWithIds.put(R.id.confirm_password_input, 3);
        viewsWithIds.put(R.id.ok_button, 4);
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
