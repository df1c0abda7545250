/*
 * Builds a title bar from the view_title layout and routes its taps. The constructor inflates the
 * layout into this view and listens to four child views. It then applies the title, back,
 * right-icon and right-text attributes and hides the progress icon. The title is shown in
 * subtitleText and the right text in titleText, and onClick maps those views to onTitleClick and
 * onRightTextClick to match. The back icon works with or without a TitleClickListener; every other
 * tap is dropped until one is set.
 */
package com.quatator.life.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.CardBaseBinding;

import com.quatator.life.R;

/**
 * Title bar of the app's screens: back icon on the left, title in the middle, an icon and a text
 * on the right, and a spinning progress icon beside the title (layout view_title).
 * Without a click listener the back icon closes the hosting activity.
 */
public class TitleView extends FrameLayout implements View.OnClickListener {

    /**
     * Bound first in the constructor, so every setter here can be called as soon as the view
     * exists.
     */
    public CardBaseBinding binding;
    public TitleClickListener listener;
    public RotateAnimation progressAnimation;

    public interface TitleClickListener {
        void onLeftClick();

        void onRightClick();

        void onRightTextClick();

        void onTitleClick();
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_title, this, true);
        binding.leftIcon.setOnClickListener(this);
        binding.rightIcon.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        setTitle(ta.getString(R.styleable.TitleView_title_text));
        // The back icon shows unless the attribute turns it off, and a missing right image reads
        // as 0, which hides the right icon.
        setBackVisible(ta.getBoolean(R.styleable.TitleView_title_back_visible, true));
        setRightImg(ta.getResourceId(R.styleable.TitleView_title_right_image, 0));
        String rightText = ta.getString(R.styleable.TitleView_title_right_text);
        ta.recycle();
        binding.titleText.setText(rightText);
        // An absent or empty right text leaves that view gone, so it takes neither space nor taps.
        setRightTextVisible(!TextUtils.isEmpty(rightText));
        setProgressVisible(false);
    }

    public void setTitle(String title) {
        binding.subtitleText.setText(title);
    }

    public void setClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0 hides the right icon.
     */
    public void setRightImg(int resId) {
        if (resId == 0) {
            binding.rightIcon.setVisibility(View.GONE);
        } else {
            binding.rightIcon.setImageResource(resId);
            binding.rightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextVisible(boolean visible) {
        binding.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        binding.leftIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A disabled back icon stays visible but takes no taps.
     */
    public void setBackEnabled(boolean enabled) {
        binding.leftIcon.setEnabled(enabled);
        binding.leftIcon.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            binding.badgeIcon.setVisibility(View.VISIBLE);
            // The animation is built on first show and reused afterwards: one full turn every 1000
            // ms, repeating without end, at an even speed about the icon's centre.
            if (progressAnimation == null) {
                progressAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                progressAnimation.setDuration(1000);
                progressAnimation.setRepeatCount(Animation.INFINITE);
                progressAnimation.setInterpolator(new LinearInterpolator());
            }
            binding.badgeIcon.startAnimation(progressAnimation);
        } else {
            // Clearing stops the running animation, which would otherwise stay attached to the
            // icon.
            binding.badgeIcon.clearAnimation();
            binding.badgeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The left icon is checked before the listener test so that the back icon still closes an
        // activity host when no listener is set; with a non-activity context the tap does nothing.
        if (v == binding.leftIcon) {
            if (listener != null) {
                listener.onLeftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (listener == null) {
            return;
        } else if (v == binding.rightIcon) {
            listener.onRightClick();
        } else if (v == binding.titleText) {
            listener.onRightTextClick();
        } else if (v == binding.subtitleText) {
            listener.onTitleClick();
        }
    }
}
