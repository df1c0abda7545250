/*
 * Abstract data binding for a stats screen with three buttons, a title bar, two text labels and a
 * HorizontalProgressBarWithNumber, held as final fields. The constructor hands the root to
 * ViewDataBinding and then stores those views. The layout has no variables to set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.HorizontalProgressBarWithNumber;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public abstract class StatsBinding extends ViewDataBinding {
  @NonNull
  public final MediumButton firstButton;

  @NonNull
  public final MediumButton secondButton;

  @NonNull
  public final MediumButton thirdButton;

  @NonNull
  public final TitleView titleBar;

  @NonNull
  public final TextView stepLabel;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final HorizontalProgressBarWithNumber progressBar;

  /**
   * titleView is stored as titleBar and horizontalProgressbar as progressBar. The three buttons
   * and the step and value labels keep their names.
   */
  public StatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MediumButton firstButton, MediumButton secondButton, MediumButton thirdButton,
      ImageView linkImage, ImageView mediumImage, ImageView mediaImage, TitleView titleView,
      MediumTextView editText, TextView stepLabel, TextView valueLabel, TextView extraLabel,
      HorizontalProgressBarWithNumber horizontalProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleBar = titleView;
    this.stepLabel = stepLabel;
    this.valueLabel = valueLabel;
    this.progressBar = horizontalProgressbar;
  }
}
