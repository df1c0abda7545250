/*
 * Abstract data binding for a detail screen that holds three buttons, an avatar, an icon, two
 * labels, a title view, a content row and a loading layout as final fields. The constructor hands
 * the root and field count to ViewDataBinding before it stores the views. Binding a
 * HomeManagePresenter is left to an implementing class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.home.manage.HomeManagePresenter;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.RadiuImageView;
import com.quatator.life.widget.TitleView;

public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button middleButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final RadiuImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingLayout loadingView;

  @NonNull
  public final LabelView labelOne;

  @NonNull
  public final LabelView labelTwo;

  @NonNull
  public final TitleView titleView;

  /**
   * Views are matched to fields by position, not by name: rejectionButton, refusalButton and
   * agreeButton become the left, middle and right buttons, messageLayout becomes contentLayout,
   * and text and servicingLabel become labelOne and labelTwo.
   */
  public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button rejectionButton, Button refusalButton, Button agreeButton, RadiuImageView avatarImage,
      ImageView imageView, LinearLayout messageLayout, LoadingLayout loadingView, LabelView text,
      LabelView servicingLabel, TitleView homeDetailsLabel, TextView emptyLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = rejectionButton;
    this.middleButton = refusalButton;
    this.rightButton = agreeButton;
    this.avatarImage = avatarImage;
    this.iconImage = imageView;
    this.contentLayout = messageLayout;
    this.loadingView = loadingView;
    this.labelOne = text;
    this.labelTwo = servicingLabel;
    this.titleView = homeDetailsLabel;
  }

  /**
   * Marked nullable, so implementations must accept a null presenter.
   */
  public abstract void setDetailModel(@Nullable HomeManagePresenter detailModel);

}
