/*
 * Abstract binding for a progress page that keeps its submit button, title and numbered progress
 * bar in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.HorizontalProgressBarWithNumber;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;

public abstract class ProgressPageBinding extends ViewDataBinding {

    public final MediumButton submitButton;
    public final TitleView titleView;
    public final HorizontalProgressBarWithNumber progressBar;

    /**
     * The MediumButton becomes submitButton, the TitleView becomes titleView and the
     * HorizontalProgressBarWithNumber becomes progressBar; i goes to ViewDataBinding.
     */
    public ProgressPageBinding(Object obj, View view, int i, MediumButton mediumButton, TitleView titleView2, TextView textView, TextView textView2, MediumTextView mediumTextView, HorizontalProgressBarWithNumber horizontalProgressBarWithNumber) {
        super(obj, view, i);
        this.submitButton = mediumButton;
        this.titleView = titleView2;
        this.progressBar = horizontalProgressBarWithNumber;
    }
}
