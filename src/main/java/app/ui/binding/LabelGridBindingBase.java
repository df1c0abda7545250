/*
 * Holds the views of the settings-label grid for LabelGridBinding. The numbered LabelView
 * parameters do not map to the fields in order. The second and fifth parameters are accepted but
 * not stored, and neither is the title view.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.TitleView;

public abstract class LabelGridBindingBase extends ViewDataBinding {

  public final MediumButton nextButton;

  public final LoadingLayout loadingLayout;

  public final LabelView labelOne;

  public final LabelView labelTwo;

  public final LabelView labelThree;

  public final LabelView labelFour;

  public final LabelView labelFive;

  public final LabelView labelSix;

  public final LabelView labelSeven;

  public LabelGridBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MediumButton nextButton, LoadingLayout loadingLayout, LabelView labelView,
      LabelView labelView2, LabelView labelView3, LabelView labelView4, LabelView labelView5,
      LabelView labelView6, LabelView labelView7, LabelView labelView8, LabelView labelView9,
      TitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.loadingLayout = loadingLayout;
    // labelView2 is skipped. labelTwo comes from labelView3, which the subclass fills from the
    // setting_label_two slot, and each later field shifts in the same way.
    this.labelOne = labelView;
    this.labelTwo = labelView3;
    this.labelThree = labelView4;
    this.labelFour = labelView6;
    this.labelFive = labelView7;
    this.labelSix = labelView8;
    this.labelSeven = labelView9;
  }
}
