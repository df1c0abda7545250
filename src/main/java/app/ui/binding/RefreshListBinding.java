/*
 * Wires a list screen's title, loading layout, refresh layout, RecyclerView and add icon into
 * RefreshListPageBinding via mapBindings. The layout has no variables, so the binding's only state
 * is the dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quatator.life.R;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.TitleView;

public class RefreshListBinding extends RefreshListPageBinding {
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
            this.mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returns false for every field, since nothing is registered.
        return false;
    }

    static {
        // The array has six slots in total: the root at 0 and these five views at 1 to 5.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.timer_refresh_layout, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.iv_add, 5);
    }

    public RefreshListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public RefreshListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The add icon in slot 5 is passed first, then slots 2, 3, 4 and 1, following the parent's
        // parameter order.
        super(bindingComponent, view, 0, (ImageView) objArr[5], (LoadingLayout) objArr[2], (SmartRefreshLayout) objArr[3], (RecyclerView) objArr[4], (TitleView) objArr[1]);
        this.rootView = (ConstraintLayout) objArr[0];
        // Removing the tag the layout left on the root lets setRootTag attach this binding to the
        // view.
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
