/*
 * Concrete binding for the footer layout. It finds its five views by ID, hands them to
 * ProgressFooterBinding and keeps the root ConstraintLayout. No data reaches the views, so a pass
 * only resets the dirty flag, and setVariable rejects every ID.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressFooterBindingImpl extends ProgressFooterBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // Slots 1 to 5 hold the views found by ID. Slot 0 is the root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.action_image, 1);
    viewIdMap.put(R.id.action_text, 2);
    viewIdMap.put(R.id.loadingBar, 3);
    viewIdMap.put(R.id.red_point, 4);
    viewIdMap.put(R.id.action_title, 5);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  // dirty flag
  public long dirtyFlags = -1;

  public ProgressFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, numbered 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
  }

  public ProgressFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order differs from the slot order: the text comes from slot 5, the plain view
    // from slot 4 and the progress bar from slot 3.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[4]
        , (android.widget.ProgressBar) bindings[3]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag left on the root by mapping. setRootTag then links the root to this binding.
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Flags 0x1 so that a first pass is pending.
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  public void executeBindings() {

    synchronized(this) {
      // Resetting the flag is the entire pass, and hasPendingBindings turns false afterwards.
      dirtyFlags = 0;
    }

  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
