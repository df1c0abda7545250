/*
 * Binds the settings page layout: the constructor maps twelve slots, passes slots 1 to 11 to
 * DetailBinding, keeps slot 0 as rootLayout and calls invalidateAll. invalidateAll sets dirtyFlags
 * to 0x2 and requests a rebind, and executeBindings clears the flags without updating any view.
 * setVariable routes BR.detailModel to setDetailModel.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.home.manage.HomeManagePresenter;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.RadiuImageView;
import com.quatator.life.widget.TitleView;
import com.quatator.life.BR;

public class SettingsPageBinding extends DetailBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * All bits are set at first; the constructor's invalidateAll replaces them with 0x2, so
     * hasPendingBindings stays true until executeBindings runs.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public SettingsPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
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
    public void setDetailModel(HomeManagePresenter detailModel) {
        
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }



    public SettingsPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // DetailBinding receives the views in the order of this list, not of the slots. Slot 11,
        // left_button, comes first, then middle_button and right_button from slots 10 and 9. The
        // images come from slots 5 and 6, and the labels from slots 8 and 7, detail_label_one
        // before detail_label_two. Reordering the static map means changing these indices.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (Button) bindings[10]
            , (Button) bindings[9]
            , (RadiuImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[3]
            , (LoadingLayout) bindings[2]
            , (LabelView) bindings[8]
            , (LabelView) bindings[7]
            , (TitleView) bindings[1]
            , (TextView) bindings[4]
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
        // Ids fill slots 1 to 11; slot 0, the root, is not listed.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_view, 1);
        viewsWithIds.put(R.id.loading_view, 2);
        viewsWithIds.put(R.id.action_text, 3);
        viewsWithIds.put(R.id.title_label, 4);
        viewsWithIds.put(R.id.detail_avatar_image, 5);
        viewsWithIds.put(R.id.icon_image, 6);
        viewsWithIds.put(R.id.detail_label_two, 7);
        viewsWithIds.put(R.id.detail_label_one, 8);
        viewsWithIds.put(R.id.right_button, 9);
        viewsWithIds.put(R.id.middle_button, 10);
        viewsWithIds.put(R.id.left_button, 11);
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.detailModel. A value that is not a HomeManagePresenter makes
        // the cast throw ClassCastException, null passes, and any other id returns false.
        boolean variableSet = true;
        if (BR.detailModel == variableId) {
            setDetailModel((HomeManagePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
