/*
 * Binds the settings-label grid layout. A static table assigns twelve view ids to slots 1–12 of a
 * 13-slot array, with slot 0 holding the root ConstraintLayout. The constructor passes those views
 * to LabelGridBindingBase in that class's parameter order. There are no variables or observed
 * fields, so the only state is one dirty flag: invalidateAll sets it, executeBindings clears it,
 * and no view is updated.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.TitleView;

public class LabelGridBinding extends LabelGridBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  // View ids mapped to their index in the bindings array
  static {
    // Slot numbers follow the layout, not the label names. For example, label one is slot 8 and
    // label three is slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_view, 1);
    sViewsWithIds.put(R.id.page_loading_layout, 2);
    sViewsWithIds.put(R.id.setting_label_three, 3);
    sViewsWithIds.put(R.id.setting_label_two, 4);
    sViewsWithIds.put(R.id.setting_label_four, 5);
    sViewsWithIds.put(R.id.setting_label_seven, 6);
    sViewsWithIds.put(R.id.setting_label_five, 7);
    sViewsWithIds.put(R.id.setting_label_one, 8);
    sViewsWithIds.put(R.id.setting_label_extra_one, 9);
    sViewsWithIds.put(R.id.setting_label_extra_two, 10);
    sViewsWithIds.put(R.id.setting_label_six, 11);
    sViewsWithIds.put(R.id.next_button, 12);
  }

  public final ConstraintLayout rootLayout;

  /**
   * -1 sets every bit until the constructor's invalidateAll sets it to 1.
   */
  public long dirtyFlags = -1;

  public LabelGridBinding(DataBindingComponent bindingComponent, View root) {
    // 13 covers slot 0 for the root plus the twelve ids above, so the second constructor can index
    // up to 12.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  public LabelGridBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are matched by position. The base stores slot 8 as labelOne, 4 as labelTwo, 3 as
    // labelThree, 5 as labelFour, 7 as labelFive, 11 as labelSix and 6 as labelSeven. Slots 9, 10
    // and 1 are passed but not kept.
    super(bindingComponent, root, 0, (MediumButton) bindings[12], (LoadingLayout) bindings[2], (LabelView) bindings[8], (LabelView) bindings[9], (LabelView) bindings[4], (LabelView) bindings[3], (LabelView) bindings[10], (LabelView) bindings[5], (LabelView) bindings[7], (LabelView) bindings[11], (LabelView) bindings[6], (TitleView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Setting the single flag makes hasPendingBindings() report pending work until executeBindings() runs.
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
      // Clearing the flag is the whole rebind, since the layout binds no expressions.
      this.dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
