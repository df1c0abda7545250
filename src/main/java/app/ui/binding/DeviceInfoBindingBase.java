/*
 * Holds the views of the device-info layout and the current ToggleViewModel for DeviceInfoBinding,
 * which supplies the views from its bindings array and implements setViewModel. The constructor
 * stores every view parameter in a final field, so only device changes after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.device.bind2.ToggleViewModel;

import com.quatator.life.widget.HorizontalProgressBarWithNumber;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumRadioButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public abstract class DeviceInfoBindingBase extends ViewDataBinding {

  public final MediumButton primaryButton;

  public final MediumButton secondaryButton;

  public final ImageView iconView;

  public final LinearLayout leftContainer;

  public final LinearLayout rightContainer;

  public final TitleView headerTitle;

  public final MediumTextView descriptionText;

  public final MediumRadioButton radioButton;

  public final HorizontalProgressBarWithNumber progressBar;

  /**
   * Assign this through setViewModel. That also raises the dirty flag and notifies listeners, while a
   * direct write only changes what the next click reads.
   */
  public ToggleViewModel device;

  /**
   * Parameters are matched by position. DeviceInfoBinding passes slot 7 as primaryButton, slot 8
   * as secondaryButton, slot 6 as leftContainer and slot 5 as rightContainer. Reordering
   * same-typed parameters here would swap views without any error.
   */
  public DeviceInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MediumButton primaryButton, MediumButton secondaryButton, ImageView iconView,
      LinearLayout leftContainer, LinearLayout rightContainer, TitleView headerTitle,
      MediumTextView descriptionText, MediumRadioButton radioButton,
      HorizontalProgressBarWithNumber horizontalProgressBarWithNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconView = iconView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.headerTitle = headerTitle;
    this.descriptionText = descriptionText;
    this.radioButton = radioButton;
    this.progressBar = horizontalProgressBarWithNumber;
  }

  /**
   * DeviceInfoBinding's version stores the model, sets dirty bit 0x1, notifies BR.viewModel and
   * requests a rebind.
   */
  public abstract void setViewModel(ToggleViewModel device);
}
