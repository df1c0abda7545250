/*
 * Declares nine views of a password form as final fields: two MediumButtons, a CountdownButton,
 * four EditTexts and two ImageViews. It also holds the ResetPasswordViewModel variable and two
 * abstract setters, which a subclass implements to bind the view model and a click listener.
 */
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

public  abstract  class PasswordBinding extends ViewDataBinding {

    public final MediumButton switchButton;
    public final MediumButton submitButton;
    public final CountdownButton countdownButton;
    public final EditText accountInput;
    public final EditText codeInput;
    public final EditText passwordInput;
    public final EditText confirmPasswordInput;
    public final ImageView showPasswordIcon;
    public final ImageView showConfirmIcon;

  /**
   * Views are matched by position, so the caller's argument order must follow this list exactly.
   */
  public PasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
    , MediumButton switchButton
    , MediumButton submitButton
    , CountdownButton countdownButton
    , EditText accountInput
    , EditText codeInput
    , EditText passwordInput
    , EditText confirmPasswordInput
    , ImageView showPasswordIcon
    , ImageView showConfirmIcon
    , TitleView titleBar
    , MediumTextView text
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchButton = switchButton;
    this.submitButton = submitButton;
    this.countdownButton = countdownButton;
    this.accountInput = accountInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.showPasswordIcon = showPasswordIcon;
    this.showConfirmIcon = showConfirmIcon;
  }

  /**
   * The subclass reads this during each binding pass and on a submit click. Set it through
   * setViewModel so that a rebind is scheduled.
   */
  public ResetPasswordViewModel mViewModel;
  public abstract void setViewModel(ResetPasswordViewModel viewModel);

    /**
     * Takes the listener that the subclass attaches to several of the views.
     */
    public abstract void setActivity(View.OnClickListener activity);
}
