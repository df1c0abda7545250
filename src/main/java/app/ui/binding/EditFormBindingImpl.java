/*
 * Binds the form layout to a HomeEditPresenter by moving the presenter's text watcher onto
 * codeInput. setFormModel stores the presenter, flags bit 0x1 and schedules a rebind, and
 * invalidateAll flags bit 0x2. When either bit is pending, executeBindings reads nameWatcher and
 * hands it to FieldTextWatcher.swap together with the watcher it attached last time. The setters
 * and executeBindings change the flags under this object's lock.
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

import app.home.edit.HomeEditPresenter;
import app.core.text.FieldTextWatcher;
import com.quatator.life.BR;

public class EditFormBindingImpl extends EditFormBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // Maps layout IDs to slots of the array that mapBindings fills. Slot 0 is the root, and slot
    // 1, codeInput, is not listed here.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title_view, 2);
    viewIdMap.put(R.id.add_home_caption, 3);
    viewIdMap.put(R.id.add_home_hint, 4);
    viewIdMap.put(R.id.title_label, 5);
    viewIdMap.put(R.id.avatar_image, 6);
    viewIdMap.put(R.id.icon_image, 7);
    viewIdMap.put(R.id.submit_button, 8);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  // dirty flag bits: 0x1 form model, 0x2 invalidate all
  public long dirtyFlags = -1;

  // watcher currently attached to codeInput by this binding
  private FieldTextWatcher boundNameWatcher;

  public EditFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
  }

  public EditFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[8]
        , (android.widget.EditText) bindings[1]
        , (com.quatator.life.widget.RadiuImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.quatator.life.widget.TitleView) bindings[2]
        , (com.quatator.life.widget.MediumTextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (com.quatator.life.widget.MediumTextView) bindings[4]
        );

    // codeInput is located through its tag rather than through viewIdMap, and the tag is cleared
    // once the view has been mapped.
    this.codeInput.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Flags 0x2 so that a first pass runs even if no form model is ever set. With a null model,
    // swap receives a null watcher.
    invalidateAll();
  }
  @Override
  public void setFormModel(@Nullable HomeEditPresenter formModel) {
    this.formModel = formModel;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.formModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.formModel == variableId) {
      setFormModel((HomeEditPresenter) variable);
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
    long dirtyFlags = 0;
    // Reading and clearing the flags under one lock means that a setter running after this point
    // leaves its bit for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FieldTextWatcher nameWatcher = null;
    HomeEditPresenter formModel = this.formModel;

    // Mask 0x3 reacts to a new model or to invalidateAll. A null model leaves nameWatcher null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (formModel != null) {
        nameWatcher = formModel.nameWatcher;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // swap receives the watcher this binding attached before and the new one. Its result becomes
      // the previous watcher for the next pass.
      boundNameWatcher = FieldTextWatcher.swap(this.codeInput, boundNameWatcher, nameWatcher);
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
      // Replaces the pending bits instead of ORing them, because 0x2 alone already makes the next
      // pass redo the watcher.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
