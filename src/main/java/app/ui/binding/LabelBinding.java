/*
 * Abstract data binding for a row with an action button, a content row, an avatar and four labels,
 * all held as final fields. Setters for a UserInfoViewModel and a click listener are left to
 * LabelBindingImpl, which is where the listener gets attached to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.user.info.UserInfoViewModel;

import com.google.android.material.imageview.ShapeableImageView;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.TitleView;

public abstract class LabelBinding extends ViewDataBinding {
  @NonNull
  public final MediumButton actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LabelView tagLabel;

  @NonNull
  public final LabelView nameLabel;

  @NonNull
  public final LabelView statusLabel;

  @NonNull
  public final LabelView priceLabel;

  public LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MediumButton actionButton, LinearLayout contentLayout, ShapeableImageView avatarImage,
      LabelView tagLabel, LabelView nameLabel, LabelView statusLabel, LabelView priceLabel,
      TitleView titleView) {
    // Takes the views in the order that LabelBindingImpl casts them from its slot array.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.tagLabel = tagLabel;
    this.nameLabel = nameLabel;
    this.statusLabel = statusLabel;
    this.priceLabel = priceLabel;
  }

  /**
   * Marked nullable. LabelBindingImpl accepts the model but stores nothing.
   */
  public abstract void setItemModel(@Nullable UserInfoViewModel itemModel);

  /**
   * The screen that takes the clicks of the action button and the content row.
   */
  public abstract void setActivity(@Nullable View.OnClickListener activity);

}
