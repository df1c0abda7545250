/*
 * Holds fourteen views of one settings layout as final fields: two MediumButtons, four
 * ConstraintLayouts, an image, a LoadingLayout, a TitleView, name and model label and value views,
 * and a CircularProgressView. A subclass fills them once by passing its looked-up views to the
 * constructor, and code then reaches the views directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.CircularProgressView;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public  abstract  class DeviceSettingsBinding extends ViewDataBinding {

    public final MediumButton backButton;
    public final MediumButton saveButton;
    public final ConstraintLayout basicInfoLayout;
    public final ConstraintLayout deviceInfoLayout;
    public final ConstraintLayout alarmLayout;
    public final ConstraintLayout resetLayout;
    public final ImageView deviceImage;
    public final LoadingLayout loadingLayout;
    public final TitleView titleView;
    public final TextView nameText;
    public final MediumTextView nameValue;
    public final TextView modelText;
    public final MediumTextView modelValue;
    public final CircularProgressView progressView;

  /**
   * Arguments are matched only by position, so a caller must follow this exact order, in which
   * nameValue comes before nameText and modelValue before modelText. Swapping two views of the
   * same type still compiles, but each view then lands in the other's field.
   */
  public DeviceSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
    , MediumButton backButton
    , MediumButton saveButton
    , ConstraintLayout basicInfoLayout
    , ConstraintLayout deviceInfoLayout
    , ConstraintLayout alarmLayout
    , ConstraintLayout resetLayout
    , ImageView deviceImage
    , LoadingLayout loadingLayout
    , TitleView titleView
    , TextView textOne
    , TextView textTwo
    , MediumTextView nameValue
    , TextView nameText
    , MediumTextView modelValue
    , TextView modelText
    , MediumTextView textThird
    , MediumTextView textFiveth
    , CircularProgressView progressView
    ) {
    // _localFieldCount goes unchanged to ViewDataBinding, where it sets how many observable fields
    // this binding can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.basicInfoLayout = basicInfoLayout;
    this.deviceInfoLayout = deviceInfoLayout;
    this.alarmLayout = alarmLayout;
    this.resetLayout = resetLayout;
    this.deviceImage = deviceImage;
    this.loadingLayout = loadingLayout;
    this.titleView = titleView;
    this.nameText = nameText;
    this.nameValue = nameValue;
    this.modelText = modelText;
    this.modelValue = modelValue;
    this.progressView = progressView;
  }

}
