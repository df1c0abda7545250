/*
 * Gives typed access to a layout's button and two text inputs, along with a public
 * WifiConfigViewModel field that starts as null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.device.bind2.WifiConfigViewModel;

import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;

public abstract class LoginBaseBinding extends ViewDataBinding {
    public WifiConfigViewModel viewModel;
    public final MediumButton loginButton;
    public final EditText accountInput;
    public final EditText passwordInput;

    public LoginBaseBinding(Object obj, View view, int i, MediumButton mediumButton, Button button, ConstraintLayout constraintLayout, EditText editText, EditText editText2, ImageView imageView, ImageView imageView2, TextView textView, MediumTextView mediumTextView) {
        // The int goes to ViewDataBinding as the count of observed fields; the button and the two
        // EditText arguments are stored below.
        super(obj, view, i);
        this.loginButton = mediumButton;
        this.accountInput = editText;
        this.passwordInput = editText2;
    }
}
