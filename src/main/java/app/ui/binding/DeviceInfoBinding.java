package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listener.PositionClickListener;
import com.quatator.life.BR;
import app.device.bind2.ToggleViewModel;

import com.quatator.life.widget.HorizontalProgressBarWithNumber;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumRadioButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public class DeviceInfoBinding extends DeviceInfoBindingBase implements PositionClickListener.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  // View ids mapped to their index in the bindings array
  static {
    // Slot 1 has no id in this map. It is the radio button, found through its tag, so the mapped
    // ids start at slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_view, 2);
    sViewsWithIds.put(R.id.guide_image, 3);
    sViewsWithIds.put(R.id.description_text, 4);
    sViewsWithIds.put(R.id.right_container, 5);
    sViewsWithIds.put(R.id.left_container, 6);
    sViewsWithIds.put(R.id.primary_button, 7);
    sViewsWithIds.put(R.id.secondary_button, 8);
    sViewsWithIds.put(R.id.loadingBar, 9);
  }

  public final ConstraintLayout rootLayout;
  public final View.OnClickListener clickListener;

  public long dirtyFlags = -1;

  public DeviceInfoBinding(DataBindingComponent bindingComponent, View root) {
    // 10 slots: the root, the tagged radio button and eight mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public DeviceInfoBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (MediumButton) bindings[7], (MediumButton) bindings[8], (ImageView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[5], (TitleView) bindings[2], (MediumTextView) bindings[4], (MediumRadioButton) bindings[1], (HorizontalProgressBarWithNumber) bindings[9]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the tag the radio button carried so it is not matched again.
    this.radioButton.setTag(null);
    setRootTag(root);
    // This is created before invalidateAll so that executeBindings() finds a listener to attach. The position 1
    // is handed back to onItemClick.
    this.clickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means full rebind and bit 0x1 means the device changed. This replaces any pending
      // 0x1, which is harmless because executeBindings() only tests 0x2.
      dirtyFlags = 2;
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
    return false;
  }

  @Override
  public void setViewModel(ToggleViewModel Device) {
    this.device = Device;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are read and cleared under the lock, so a change arriving during this pass sets
      // fresh flags for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // the click listener is attached only on a full rebind
    if ((dirtyFlags & 0x2L) != 0) {
      this.radioButton.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((ToggleViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onItemClick(int position, View view) {
    boolean deviceJavaLangObjectNull;
    ToggleViewModel Device = this.device;

    // A click before setViewModel, or after a null device is set, does nothing.
    deviceJavaLangObjectNull = (Device) != (null);
    if (deviceJavaLangObjectNull) {
      Device.toggle();
    }
  }
}
