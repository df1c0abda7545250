/*
 * Abstract base for a layout with two buttons, an image, two linear layouts, a title, a text, a
 * radio button, a numbered horizontal progress bar and a nullable ToggleViewModel. A concrete
 * binding passes the views in and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.device.bind2.ToggleViewModel;

public abstract class ProgressFormBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.quatator.life.widget.MediumButton mButtonFirst;
    @NonNull
    public final com.quatator.life.widget.MediumButton mButtonSecond;
    @NonNull
    public final android.widget.ImageView mImageView;
    @NonNull
    public final android.widget.LinearLayout mLayoutTop;
    @NonNull
    public final android.widget.LinearLayout mLayoutBottom;
    @NonNull
    public final com.quatator.life.widget.TitleView mTitleView;
    @NonNull
    public final com.quatator.life.widget.MediumRadioButton mRadioButton;
    @NonNull
    public final com.quatator.life.widget.HorizontalProgressBarWithNumber mProgressBar;
    @NonNull
    public final com.quatator.life.widget.MediumTextView mTextView;
    // variables
    @Nullable
    public ToggleViewModel mViewModel;

    /**
     * The parameter order differs from the field order: mediumTextView comes before radioButton
     * and is stored in mTextView.
     */
    public ProgressFormBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
        , com.quatator.life.widget.MediumButton buttonFirst
        , com.quatator.life.widget.MediumButton buttonSecond
        , android.widget.ImageView imageView
        , android.widget.LinearLayout layoutTop
        , android.widget.LinearLayout layoutBottom
        , com.quatator.life.widget.TitleView titleView
        , com.quatator.life.widget.MediumTextView mediumTextView
        , com.quatator.life.widget.MediumRadioButton radioButton
        , com.quatator.life.widget.HorizontalProgressBarWithNumber progressBar
        ) {
        // localFieldCount tells the base how many observed values the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.mButtonFirst = buttonFirst;
        this.mButtonSecond = buttonSecond;
        this.mImageView = imageView;
        this.mLayoutTop = layoutTop;
        this.mLayoutBottom = layoutBottom;
        this.mTitleView = titleView;
        this.mTextView = mediumTextView;
        this.mRadioButton = radioButton;
        this.mProgressBar = progressBar;
    }

    /**
     * Left abstract, so each concrete binding decides how a new view model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable ToggleViewModel viewModel);
}
