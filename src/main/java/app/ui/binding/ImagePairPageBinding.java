/*
 * Binds a layout with two images and a SplashActivity handler: the constructor maps three slots,
 * passes slots 1 and 2 to AvatarBinding, keeps slot 0 as rootLayout and calls invalidateAll.
 * setHandler stores the handler and sets bit 0x2, and invalidateAll sets 0x1. executeBindings
 * clears whatever is set without changing any view, so hasPendingBindings turns false after each
 * pass.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.quatator.life.BR;
import com.quatator.life.ui.splash.SplashActivity;

public class ImagePairPageBinding extends AvatarBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * All bits are set at first; the constructor replaces them with 0x1.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public ImagePairPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets a nonzero flag, then requestRebind schedules executeBindings, which zeroes it again;
     * the handler is only kept.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }



    public ImagePairPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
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
        // left_image and right_image fill slots 1 and 2, which the constructor passes to
        // AvatarBinding in that order.
        viewsWithIds.put(R.id.left_image, 1);
        viewsWithIds.put(R.id.right_image, 2);
    };

    public SplashActivity handler;

    /**
     * The bit is ORed in rather than assigned, so a pending 0x1 from invalidateAll stays set;
     * requestRebind then schedules the pass that clears both.
     */
    public void setHandler(SplashActivity handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.handler is accepted. A value that is not a SplashActivity makes the cast throw
        // ClassCastException, and any other id returns false.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((SplashActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
