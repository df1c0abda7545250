/*
 * Concrete list page binding: the constructor maps five slots, passes the back button, loading
 * layout, list and title to ListPageBinding2, keeps slot 0 as rootLayout and calls invalidateAll.
 * invalidateAll sets bit 0x1 and setHandler sets bit 0x2, and both request a rebind.
 * executeBindings then takes and clears the bits and attaches the stored handler to backButton
 * when either was set.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.TitleView;
import com.quatator.life.BR;

public class ListPageBinding22 extends ListPageBinding2  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * All bits are set at first; the constructor's invalidateAll replaces that with 0x1.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public ListPageBinding22(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }


    @Override
    public void executeBindings() {
        // Copying and then clearing under the lock means a setHandler that arrives later in this
        // pass sets its bit again and triggers another pass. Example: setHandler alone leaves 0x2,
        // and 0x2 & 0x3 is 2, so the click listener is set. A null handler is passed to
        // setOnClickListener as it is.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = this.handler;
        // The handler takes the clicks of these views.
        if ((dirtyFlags & (0x2L | 0x1L)) != 0) {
            this.backButton.setOnClickListener(handler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Any nonzero flag counts as pending. requestRebind schedules executeBindings, which attaches
     * the handler to the back button.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }



    public ListPageBinding22(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (LoadingLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (TitleView) bindings[1]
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
        viewsWithIds.put(R.id.page_loading_layout, 2);
        viewsWithIds.put(R.id.list_view, 3);
        viewsWithIds.put(R.id.back_button, 4);
    };

    public View.OnClickListener handler;

    /**
     * handler is written before the bit is set under the lock, so the executeBindings that sees
     * the bit also sees the new handler.
     */
    public void setHandler(View.OnClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.handler. A value that is not a View.OnClickListener makes the cast throw
        // ClassCastException, and other ids return false.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
