package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.CountdownButton;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

import app.password.reset.ResetPasswordViewModel;

/**
 * Base for the reset password binding. The subclass attaches the watchers and the submit click
 * from mViewModel.
 */
public  abstract  class PasswordBinding extends ViewDataBinding {

    public final MediumButton confirmButton;
    public final MediumButton cancelButton;
    public final CountdownButton countdownButton;
    public final EditText oldPasswordInput;
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;
    public final EditText codeInput;
    public final ImageView showOldIcon;
    public final ImageView showNewIcon;

  /**
   * titleBar and text are taken but not kept. The four EditText arguments share a type, so their
   * order in the subclass call decides which field gets which view.
   */
  public PasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
    , MediumButton confirmButton
    , MediumButton cancelButton
    , CountdownButton countdownButton
    , EditText oldPasswordInput
    , EditText newPasswordInput
    , EditText confirmPasswordInput
    , EditText codeInput
    , ImageView showOldIcon
    , ImageView showNewIcon
    , TitleView titleBar
    , MediumTextView text
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.countdownButton = countdownButton;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.codeInput = codeInput;
    this.showOldIcon = showOldIcon;
    this.showNewIcon = showNewIcon;
  }

  /**
   * Set through setViewModel in the subclass, which raises the dirty flag and requests a rebind.
   */
  public ResetPasswordViewModel mViewModel;
  public abstract void setViewModel(ResetPasswordViewModel viewModel);

    public abstract void setActivity(View.OnClickListener activity);
}
