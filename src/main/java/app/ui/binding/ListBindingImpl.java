/*
 * Concrete binding for the list layout. It finds the title view and the RecyclerView by ID, passes
 * them to ListBinding and keeps the root LinearLayout. No data reaches these views, so a binding
 * pass only resets the dirty flag, and setVariable accepts no ID.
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

public class ListBindingImpl extends ListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // Slot 1 holds the title view and slot 2 the RecyclerView. Slot 0 is the root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title_view, 1);
    viewIdMap.put(R.id.bg_recycler_view, 2);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  // dirty flag
  public long dirtyFlags = -1;

  public ListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the title and the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
  }

  public ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.quatator.life.widget.TitleView) bindings[1]
        );

    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Once mapping is done the root's tag is cleared, and setRootTag then links the root view to
    // this binding.
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Sets bit 0x1 so that hasPendingBindings reports true until the first pass runs.
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  public void executeBindings() {

    synchronized(this) {
      // Clearing the flag is the whole pass. Afterwards hasPendingBindings returns false until
      // invalidateAll runs again.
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
