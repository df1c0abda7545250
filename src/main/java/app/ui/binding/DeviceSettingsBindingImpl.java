/*
 * Binds a settings layout that declares no variables. The two-argument constructor asks
 * mapBindings for an array of 19 views, found through the id table. The three-argument constructor
 * casts those entries into the DeviceSettingsBinding fields, keeps slot 0 as rootLayout and marks
 * the binding dirty. With nothing to bind, executeBindings only clears that mark, and
 * hasPendingBindings reports whether the mark is still set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quatator.life.R;

public class DeviceSettingsBindingImpl extends DeviceSettingsBinding  {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Each id's value is the index its view takes in the array from mapBindings. Slot 0 is the
     * root, so the indexes here run from 1 to 18, and each must match a cast in the three-argument
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.loading_layout, 2);
        sViewsWithIds.put(R.id.up_layout, 3);
        sViewsWithIds.put(R.id.trig_room_text, 4);
        sViewsWithIds.put(R.id.device_image, 5);
        sViewsWithIds.put(R.id.nickname_text, 6);
        sViewsWithIds.put(R.id.name_text, 7);
        sViewsWithIds.put(R.id.onbinding_text, 8);
        sViewsWithIds.put(R.id.online_text, 9);
        sViewsWithIds.put(R.id.room_layout, 10);
        sViewsWithIds.put(R.id.room_text, 11);
        sViewsWithIds.put(R.id.trigroom_text, 12);
        sViewsWithIds.put(R.id.trig_room_value, 13);
        sViewsWithIds.put(R.id.model_text, 14);
        sViewsWithIds.put(R.id.progress_view, 15);
        sViewsWithIds.put(R.id.model_value, 16);
        sViewsWithIds.put(R.id.model_label, 17);
        sViewsWithIds.put(R.id.back_button, 18);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DeviceSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the array size, one more than the highest index, 18. Adding an id above 18 means
        // raising this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no variables to read, so a pass sets nothing and only resets the flags
            // under the lock.
            mDirtyFlags = 0;
        }
    }

    public DeviceSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field each view lands in depends on its index alone; for example, slot 18
        // (back_button) becomes backButton and slot 1 (title_bar) becomes titleView. If an id
        // moves to another index without the matching cast changing here, construction fails with
        // a ClassCastException or puts a view of the same type in the wrong field.
        super(bindingComponent, root, 0
            , (com.quatator.life.widget.MediumButton) bindings[18]
            , (com.quatator.life.widget.MediumButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.quatator.library.base.LoadingLayout) bindings[2]
            , (com.quatator.life.widget.TitleView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.quatator.life.widget.MediumTextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (com.quatator.life.widget.MediumTextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.quatator.life.widget.MediumTextView) bindings[13]
            , (com.quatator.life.widget.MediumTextView) bindings[11]
            , (com.quatator.life.widget.CircularProgressView) bindings[15]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that let mapBindings find the root.
        this.rootLayout.setTag(null);
        // Links this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets bit 0x1 and requests the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still due; this is true from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
