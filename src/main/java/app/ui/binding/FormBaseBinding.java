/*
 * Declares the widgets and the WifiConfigViewModel slot for a two-input form, and leaves it to a
 * subclass to decide how a model is applied. The constructor stores each passed widget in a final
 * field. FormBinding supplies those widgets from the view array built for its layout, and
 * overrides setViewModel to schedule a rebind.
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

import com.quatator.life.widget.HorizontalProgressBarWithNumber;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public abstract class FormBaseBinding extends ViewDataBinding {
    /**
     * Null until setViewModel runs. FormBinding reads it on each rebind and each click, and treats
     * null as having no model.
     */
    public WifiConfigViewModel viewModel;
    public final MediumButton actionButton;
    public final EditText firstInput;
    public final HorizontalProgressBarWithNumber progressBar;
    public final Button secondaryButton;
    public final EditText secondInput;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TitleView titleView;

    public abstract void setViewModel(WifiConfigViewModel viewModel);

    public FormBaseBinding(Object obj, View view, int i, MediumButton actionButton, Button secondaryButton, ConstraintLayout constraintLayout, EditText firstInput, EditText secondInput, ImageView leftIcon, ImageView rightIcon, TitleView titleView, TextView textView, MediumTextView mediumTextView, HorizontalProgressBarWithNumber horizontalProgressBarWithNumber) {
        // The int is forwarded to ViewDataBinding as the number of observed fields.
        super(obj, view, i);
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.progressBar = horizontalProgressBarWithNumber;
    }
}
