/*
 * Binds the profile summary layout, which declares no variables: the constructor maps six slots,
 * passes slots 1 to 5 to ProfileSummaryBinding, keeps slot 0 as rootLayout and calls
 * invalidateAll. invalidateAll sets dirtyFlags to 0x1 and requests a rebind, and executeBindings
 * clears it without updating any view.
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

import com.quatator.life.widget.MediumTextView;

public class ProfileSummaryPageBinding extends ProfileSummaryBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * All bits are set at first; the constructor replaces them with 0x1.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public ProfileSummaryPageBinding(DataBindingComponent bindingComponent, View root) {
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



    public ProfileSummaryPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of order. Slot 2, label_avatar_image, becomes avatarImage, and slot
        // 5, icon_image, becomes badgeImage. Slot 3 becomes nameText, slot 1 titleText and slot 4
        // subtitleText, and the static block must keep these indices.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (MediumTextView) bindings[1]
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
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.label_title_text, 1);
        viewsWithIds.put(R.id.label_avatar_image, 2);
        viewsWithIds.put(R.id.name_text, 3);
        viewsWithIds.put(R.id.label_subtitle_text, 4);
        viewsWithIds.put(R.id.icon_image, 5);
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
