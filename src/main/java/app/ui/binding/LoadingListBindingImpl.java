/*
 * Concrete binding for the loading list layout. It finds the title, the loading view and the list
 * by ID, passes them to LoadingListBinding and keeps the root LinearLayout. No data is bound, so a
 * pass only resets the dirty flag, and setVariable rejects every ID.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoadingListBindingImpl extends LoadingListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // Slots 1 to 3 hold the title, the loading view and the list. Slot 0 is the root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title_view, 1);
    viewIdMap.put(R.id.loading_view, 2);
    viewIdMap.put(R.id.list_view, 3);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  // dirty flag
  public long dirtyFlags = -1;

  public LoadingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root
  ) {
    // Four slots, numbered 0 through 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }

  public LoadingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quatator.library.base.LoadingLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.quatator.life.widget.TitleView) bindings[1]
        );

    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // With the view mapped, its tag is no longer needed and is cleared. setRootTag then marks the
    // root as belonging to this binding.
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Sets 0x1 so that a first pass is pending once construction ends.
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  public void executeBindings() {

    synchronized(this) {
      // The pass has nothing to bind, so clearing the flag is all it does.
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
