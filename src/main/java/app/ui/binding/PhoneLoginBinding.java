/*
 * Declares twelve views of a phone login form as final fields: four buttons including a
 * CountdownButton, four EditTexts, two ImageViews and two TextViews. It also holds the
 * RegisterViewModel variable and two abstract setters, which a subclass implements to bind the
 * view model and a click listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.CountdownButton;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

import app.register.RegisterViewModel;

public  abstract  class PhoneLoginBinding extends ViewDataBinding {

    public final MediumButton loginButton;
    public final CountdownButton sendCodeButton;
    public final MediumButton forgetButton;
    public final MediumButton registerButton;
    public final EditText phoneInput;
    public final EditText codeInput;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final ImageView eyeIcon;
    public final ImageView clearIcon;
    public final TextView hintText;
    public final TextView titleText;

  /**
   * Arguments are matched by position, so a caller must keep this order exactly. The rootLayout
   * argument is a LinearLayout inside the form, passed separately from _root.
   */
  public PhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
    , MediumButton loginButton
    , CountdownButton sendCodeButton
    , MediumButton forgetButton
    , MediumButton registerButton
    , EditText phoneInput
    , EditText codeInput
    , EditText passwordInput
    , EditText confirmInput
    , ImageView eyeIcon
    , ImageView clearIcon
    , LinearLayout rootLayout
    , TitleView titleBar
    , TextView hintText
    , TextView textSecond
    , MediumTextView text
    , TextView titleText
    ) {
    // _localFieldCount goes unchanged to ViewDataBinding as the number of observable fields the
    // binding can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.sendCodeButton = sendCodeButton;
    this.forgetButton = forgetButton;
    this.registerButton = registerButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.eyeIcon = eyeIcon;
    this.clearIcon = clearIcon;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  /**
   * The subclass reads this during each binding pass and on a register click. Set it through
   * setViewModel so that a rebind follows.
   */
  public RegisterViewModel mViewModel;
  public abstract void setViewModel(RegisterViewModel viewModel);

    /**
     * Takes the listener that the subclass attaches to the form's buttons, icons and two texts.
     */
    public abstract void setActivity(View.OnClickListener activity);
}
