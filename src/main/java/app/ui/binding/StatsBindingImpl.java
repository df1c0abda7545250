/*
 * Concrete binding for the stats layout. Its views are found by ID into slots 1 to 12 and passed
 * to StatsBinding in a fixed argument order, and the root ConstraintLayout is kept. No data is
 * bound, so executeBindings only resets the dirty flag, and setVariable rejects every ID.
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

public class StatsBindingImpl extends StatsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // Twelve IDs fill slots 1 to 12, which leaves slot 0 for the root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title_view, 1);
    viewIdMap.put(R.id.guide_image, 2);
    viewIdMap.put(R.id.description_text, 3);
    viewIdMap.put(R.id.first_step_image, 4);
    viewIdMap.put(R.id.step_label, 5);
    viewIdMap.put(R.id.second_step_image, 6);
    viewIdMap.put(R.id.value_label, 7);
    viewIdMap.put(R.id.subtitle_text, 8);
    viewIdMap.put(R.id.first_button, 9);
    viewIdMap.put(R.id.primary_button, 10);
    viewIdMap.put(R.id.secondary_button, 11);
    viewIdMap.put(R.id.loadingBar, 12);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  // dirty flag
  public long dirtyFlags = -1;

  public StatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots, numbered 0 through 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdMap));
  }

  public StatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: slot 9, first_button, becomes firstButton. Slots 10 and 11 become secondButton and
    // thirdButton, and slot 12, loadingBar, becomes progressBar.
    super(bindingComponent, root, 0
        , (com.quatator.life.widget.MediumButton) bindings[9]
        , (com.quatator.life.widget.MediumButton) bindings[10]
        , (com.quatator.life.widget.MediumButton) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (com.quatator.life.widget.TitleView) bindings[1]
        , (com.quatator.life.widget.MediumTextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (com.quatator.life.widget.HorizontalProgressBarWithNumber) bindings[12]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared once mapping is done, and setRootTag then ties the root to this
    // binding.
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Sets 0x2, where the other layouts without variables use 0x1. Either nonzero value marks a
    // pass as pending.
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  public void executeBindings() {

    synchronized(this) {
      // Clearing the flag is all the pass does, and hasPendingBindings then returns false.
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
