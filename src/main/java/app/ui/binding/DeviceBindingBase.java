/*
 * Holds views of the device-bind layout for DeviceBindBinding: the confirm button, the back button
 * and the subtitle text. The image and the title view passed to the constructor are accepted but
 * not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public abstract class DeviceBindingBase extends ViewDataBinding {

  public final MediumButton confirmButton;

  public final Button backButton;

  public final MediumTextView titleText;

  public DeviceBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MediumButton confirmButton, Button backButton, ImageView imageView, TitleView titleView,
      MediumTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.backButton = backButton;
    this.titleText = titleText;
  }
}
