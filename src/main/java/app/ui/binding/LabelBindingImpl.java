/*
 * Binds the row layout to a click listener. setActivity stores the listener, flags bit 0x1 and
 * schedules a rebind, and executeBindings sets it on actionButton and contentLayout when bit 0x1
 * or 0x4 is pending. setVariable routes the itemModel and activity IDs to their setters. The views
 * in slots 1 to 8 are found through viewIdMap.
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

import app.user.info.UserInfoViewModel;
import com.quatator.life.BR;

public class LabelBindingImpl extends LabelBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // Slots 1 to 8 hold the title, the content row, the avatar, the four labels and the button.
    // Slot 0 is the root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title_view, 1);
    viewIdMap.put(R.id.contentLayout, 2);
    viewIdMap.put(R.id.action_image, 3);
    viewIdMap.put(R.id.price_label, 4);
    viewIdMap.put(R.id.status_label, 5);
    viewIdMap.put(R.id.tag_label, 6);
    viewIdMap.put(R.id.name_label, 7);
    viewIdMap.put(R.id.actionButton, 8);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  // variables
  @Nullable
  public View.OnClickListener activity;

  // dirty flag
  public long dirtyFlags = -1;

  public LabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
  }

  public LabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quatator.life.widget.MediumButton) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
        , (com.quatator.life.widget.LabelView) bindings[6]
        , (com.quatator.life.widget.LabelView) bindings[7]
        , (com.quatator.life.widget.LabelView) bindings[5]
        , (com.quatator.life.widget.LabelView) bindings[4]
        , (com.quatator.life.widget.TitleView) bindings[1]
        );

    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then records this binding on the
    // root view.
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Flags 0x4 so that the first pass attaches the listener, even while it is still null.
    invalidateAll();
  }

  /**
   * Sets no flag and requests no rebind, so a new item model never triggers executeBindings.
   */
  @Override
  public void setItemModel(@Nullable UserInfoViewModel itemModel) {
    // nothing in this layout is bound to the item model
  }

  @Override
  public void setActivity(@Nullable View.OnClickListener activity) {
    this.activity = activity;
    synchronized(this) {
      // Bit 0x1 marks a new listener and is added to any bits still pending.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.activity);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Also returns true for itemModel, although its setter keeps nothing. Unknown IDs return
    // false.
    if (BR.itemModel == variableId) {
      setItemModel((UserInfoViewModel) variable);
    } else if (BR.activity == variableId) {
      setActivity((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Taking and clearing the flags under one lock means that a bit set after this point is kept
      // for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener activity = this.activity;
    // The activity takes the clicks of the action button and the content row.
    if ((dirtyFlags & 0x5L) != 0) {
      // Mask 0x5 covers 0x1 from setActivity and 0x4 from invalidateAll. A null activity detaches
      // both listeners.
      this.actionButton.setOnClickListener(activity);
      this.contentLayout.setOnClickListener(activity);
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
      // Bit 0x4 stands for everything: the next executeBindings attaches the activity's clicks.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
