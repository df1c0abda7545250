/*
 * Abstract data binding for a form with a submit button, a code input, an avatar, an icon and a
 * title label, plus a bindable HomeEditPresenter field. EditFormBindingImpl fills in the views and
 * implements setFormModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.home.edit.HomeEditPresenter;

import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.RadiuImageView;
import com.quatator.life.widget.TitleView;

public abstract class EditFormBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final RadiuImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleLabel;

  /**
   * setFormModel in EditFormBindingImpl writes this field, and executeBindings there reads it to
   * take the presenter's name watcher.
   */
  @Bindable
  public HomeEditPresenter formModel;

  /**
   * Parameters map to fields by position: phoneInput becomes codeInput, changeAvatare and
   * changeAvatarIc become avatarImage and iconImage, and homeNameLabel becomes titleLabel.
   */
  public EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, EditText phoneInput, RadiuImageView changeAvatare,
      ImageView changeAvatarIc, TitleView homeLabel, MediumTextView panel,
      TextView homeNameLabel, MediumTextView homeNameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = confirmButton;
    this.codeInput = phoneInput;
    this.avatarImage = changeAvatare;
    this.iconImage = changeAvatarIc;
    this.titleLabel = homeNameLabel;
  }

  public abstract void setFormModel(@Nullable HomeEditPresenter formModel);

}
