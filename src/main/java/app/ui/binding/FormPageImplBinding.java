/*
 * Concrete binding for the form page: the constructor maps eight slots, passes slots 1 to 7 to
 * FormPageBinding, keeps slot 0 as rootLayout and calls invalidateAll. dirtyFlags holds two bits,
 * 0x1 set by setHandler and 0x2 by invalidateAll, and each of these setters calls requestRebind.
 * executeBindings later takes and clears the bits and attaches the stored handler to confirmButton
 * when either bit was set.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.member.HomeMemberViewModel;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.TitleView;
import com.quatator.life.BR;

public class FormPageImplBinding extends FormPageBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public FormPageImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }


    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setHandler that runs during the
        // rest of this method sets its bit afresh and gets another pass. Example: after setHandler
        // the copy is 0x1, and 0x1 & 0x3 is 1, so the listener is set.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = this.handler;
        // The handler takes the clicks of these views.
        if ((dirtyFlags & (0x1L | 0x2L)) != 0) {
            this.confirmButton.setOnClickListener(handler);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }



    public FormPageImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[4]
            , (LoadingLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (TitleView) bindings[1]
            , (TextView) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(HomeMemberViewModel ViewModel) {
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
        viewsWithIds.put(R.id.member_content_layout, 4);
        viewsWithIds.put(R.id.member_input, 5);
        viewsWithIds.put(R.id.subtitle_text, 6);
        viewsWithIds.put(R.id.confirm_button, 7);
    };

    public View.OnClickListener handler;

    /**
     * handler is written before the bit is set under the lock. executeBindings takes the same lock
     * before it reads handler, so the pass that sees the bit also sees the new value.
     */
    public void setHandler(View.OnClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HomeMemberViewModel) variable);
        } else if (BR.handler == variableId) {
            setHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
