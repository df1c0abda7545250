/*
 * Binds the device-bind layout. A static table maps five view ids to slots 1–5 of a 6-slot array,
 * and slot 0 holds the root ConstraintLayout. The constructor hands those views to
 * DeviceBindingBase. The layout has no variables, so the only binding state is one dirty flag:
 * invalidateAll sets it, executeBindings clears it, and no view is ever updated.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public class DeviceBindBinding extends DeviceBindingBase {

  /**
   * null because the layout includes no other layouts.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  // View ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_view, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
    sViewsWithIds.put(R.id.guide_image, 3);
    sViewsWithIds.put(R.id.welcome_confirm_button, 4);
    sViewsWithIds.put(R.id.welcome_back_button, 5);
  }

  public final ConstraintLayout rootLayout;

  /**
   * -1 sets every bit, and the constructor's invalidateAll then replaces it with 1.
   */
  public long dirtyFlags = -1;

  public DeviceBindBinding(DataBindingComponent bindingComponent, View root) {
    // 6 is one more than the highest slot in sViewsWithIds. mapBindings fills the array that the
    // second constructor reads by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public DeviceBindBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are matched to DeviceBindingBase by position. Slot 3 (the image) and slot 1 (the
    // title view) are passed, but the base stores neither.
    super(bindingComponent, root, 0, (MediumButton) bindings[4], (Button) bindings[5], (ImageView) bindings[3], (TitleView) bindings[1], (MediumTextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 1 is the only flag here. hasPendingBindings() reports pending work while it is nonzero, and executeBindings() clears it.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
