/*
 * Abstract binding for a progress detail layout that keeps two buttons, an icon, a title, three
 * text views and a circular progress view in final fields. It leaves setViewModel, which takes a
 * BindDeviceViewModel, to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.CircularProgressView;
import com.quatator.life.widget.MediumButton;
import com.quatator.life.widget.TitleView;

import app.device.bind.BindDeviceViewModel;

public abstract class ProgressDetailBinding extends ViewDataBinding {

    public final MediumButton primaryButton;
    public final MediumButton secondaryButton;
    public final ImageView iconImage;
    public final TitleView titleView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final CircularProgressView progressView;

    /**
     * Each argument goes to the field for its position: the first MediumButton to primaryButton
     * and the second to secondaryButton. i goes to ViewDataBinding.
     */
    public ProgressDetailBinding(Object obj, View view, int i, MediumButton mediumButton, MediumButton mediumButton2, ImageView imageView, TitleView titleView2, TextView textView, TextView textView2, TextView textView3, CircularProgressView circularProgressView) {
        super(obj, view, i);
        this.primaryButton = mediumButton;
        this.secondaryButton = mediumButton2;
        this.iconImage = imageView;
        this.titleView = titleView2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.progressView = circularProgressView;
    }

    public abstract void setViewModel(BindDeviceViewModel bindDeviceViewModel);
}
