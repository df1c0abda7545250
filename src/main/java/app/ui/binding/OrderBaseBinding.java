/*
 * Declares typed widget fields for a layout with a five-button keypad, four code inputs and
 * several buttons and texts. It also declares a LoginPresenter slot, and abstract setters for that
 * slot and for a click handler, which a subclass must implement. The constructor only stores the
 * passed widgets and does no binding itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.login.LoginPresenter;

import com.quatator.life.widget.CountdownButton;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public abstract class OrderBaseBinding extends ViewDataBinding {
    /**
     * Starts as null. The abstract setViewModel takes a LoginPresenter, which matches this field's
     * type.
     */
    public LoginPresenter presenter;
    public final MediumButton confirmButton;
    public final CountdownButton countdownButton;
    public final Button submitButton;
    public final MediumButton keyButtonOne;
    public final MediumButton keyButtonTwo;
    public final MediumButton keyButtonThree;
    public final MediumButton keyButtonFour;
    public final MediumButton keyButtonFive;
    public final ConstraintLayout keypadLayout;
    public final ConstraintLayout codeLayout;
    public final EditText codeInputOne;
    public final EditText codeInputTwo;
    public final EditText codeInputThree;
    public final EditText codeInputFour;
    public final ImageView avatarImage;
    public final TitleView titleView;
    public final TextView hintText;
    public final MediumTextView amountText;
    public final MediumButton confirmPayButton;
    public final MediumTextView priceText;
    public final TextView labelText;
    public final TextView statusText;

    public abstract void setViewModel(LoginPresenter loginPresenter);

    /**
     * The subclass decides which views receive this handler.
     */
    public abstract void setHandler(View.OnClickListener handler);

    /**
     * Arguments are assigned by their order within each type. The first MediumButton becomes
     * confirmButton, the next five become keyButtonOne to keyButtonFive, and the seventh becomes
     * confirmPayButton. keypadLayout and codeLayout take the second and third ConstraintLayout.
     * hintText, labelText and statusText take the first, fourth and fifth TextView, and amountText
     * and priceText take the two MediumTextViews. Passing widgets in another order would put them
     * in the wrong fields.
     */
    public OrderBaseBinding(Object obj, View view, int i, MediumButton mediumButton, CountdownButton countdownButton, Button button, MediumButton mediumButton2, MediumButton mediumButton3, MediumButton mediumButton4, MediumButton mediumButton5, MediumButton mediumButton6, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, EditText editText, EditText editText2, EditText editText3, EditText editText4, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, TitleView titleView, TextView textView, TextView textView2, TextView textView3, MediumTextView mediumTextView, MediumButton mediumButton7, MediumTextView mediumTextView2, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.confirmButton = mediumButton;
        this.countdownButton = countdownButton;
        this.submitButton = button;
        this.keyButtonOne = mediumButton2;
        this.keyButtonTwo = mediumButton3;
        this.keyButtonThree = mediumButton4;
        this.keyButtonFour = mediumButton5;
        this.keyButtonFive = mediumButton6;
        this.keypadLayout = constraintLayout2;
        this.codeLayout = constraintLayout3;
        this.codeInputOne = editText;
        this.codeInputTwo = editText2;
        this.codeInputThree = editText3;
        this.codeInputFour = editText4;
        this.avatarImage = imageView;
        this.titleView = titleView;
        this.hintText = textView;
        this.amountText = mediumTextView;
        this.confirmPayButton = mediumButton7;
        this.priceText = mediumTextView2;
        this.labelText = textView4;
        this.statusText = textView5;
    }
}
