/*
 * Binds a layout that has no variables or expressions: it only locates the views through
 * mapBindings and hands them to PdfBaseBinding. The dirty flags exist only to drive the
 * framework's pending-bindings check. executeBindings has nothing to apply, so each pass just
 * clears them.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.quatator.library.base.LoadingLayout;
import com.quatator.library.view.WebviewTitleView;

public class PdfBinding extends PdfBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 1; either value counts as pending.
     */
    public long mDirtyFlags = -1;
    public final LinearLayout rootView;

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
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No LiveData or observable fields are registered, so nothing here ever triggers a rebind.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each entry maps a view id to its slot in the six-element array from mapBindings; slot 0
        // holds the root.
        sparseIntArray.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.web_progress_bar, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.web_container, 4);
        sViewsWithIds.put(R.id.pdf_view, 5);
    }

    public PdfBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public PdfBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (LoadingLayout) objArr[3], (ProgressBar) objArr[2], (PDFView) objArr[5], (FrameLayout) objArr[4], (WebviewTitleView) objArr[1]);
        this.rootView = (LinearLayout) objArr[0];
        // Clearing the root's tag removes the marker that mapBindings used. setRootTag then stores
        // this binding on the view so it can be retrieved from it.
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
