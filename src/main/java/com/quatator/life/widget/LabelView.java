/*
 * Builds a row-shaped labelled item by inflating a data-binding layout into itself: a title text
 * for the label, a name text for the description, a small dot, an icon and an image. The
 * constructor reads styled attributes into fields, and initView then applies them to the bound
 * views. The public setters change the bound views directly. Once setOnCallback has been called,
 * taps on the description, icon or image all go through onClick to the same LabelCallback.
 */
package com.quatator.life.widget;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.ProfileSummaryBinding;
import app.util.AppContext;
import app.util.ClickUtil;

import com.quatator.life.R;

/**
 * 描述：多功能UI组件
 */
public class LabelView extends LinearLayout implements View.OnClickListener {
    public Context context;
    /**
     * Both default colours are looked up through AppContext when the instance is created, before
     * any attributes are read.
     */
    public int defaultLabelColor = AppContext.getColorRes(R.color.label_text_default);
    public int defaultDescColor = AppContext.getColorRes(R.color.label_desc_default);
    public int labelColor, descColor, labelSize, descSize;
    public String label;
    public String desc;
    public int labelResId;
    public int descResId;
    public boolean dotVisible;
    public ProfileSummaryBinding binding;
    public LabelCallback callback;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The LabelViewDefault style supplies values that neither the layout nor a theme attribute
        // sets.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelView, defStyleAttr, R.style.LabelViewDefault);
        labelColor = ta.getColor(5, defaultLabelColor);
        descColor = ta.getColor(0, defaultDescColor);
        // Sizes are read as plain integers and applied later as sp, with 16 and 14 as fallbacks.
        labelSize = ta.getInteger(8, 16);
        descSize = ta.getInteger(4, 14);
        ta.getResourceId(1, R.mipmap.icon_place_holder);
        label = ta.getString(6);
        desc = ta.getString(2);
        // -1 marks a string resource that was not given.
        labelResId = ta.getResourceId(7, -1);
        descResId = ta.getResourceId(3, -1);
        dotVisible = ta.getBoolean(9, false);
        ta.recycle();
        initView();
    }

    public final void initView() {
        // Inflates the layout with this numeric resource id and attaches it to this view; the cast
        // holds only if that layout generates ProfileSummaryBinding.
        binding = (ProfileSummaryBinding) DataBindingUtil.inflate(LayoutInflater.from(context), 2131493079, this, true);
        if (!TextUtils.isEmpty(label)) {
            setLabel(label);
        }
        if (!TextUtils.isEmpty(desc)) {
            setDesc(desc);
        }
        // Resource strings are applied after the literal ones, so a resource id wins when both a
        // literal and an id are given.
        if (labelResId != -1) {
            setLabel(AppContext.getStringRes(labelResId));
        }
        if (descResId != -1) {
            setDesc(AppContext.getStringRes(descResId));
        }
        // A 6 dp red oval set as the subtitle text's background serves as the dot.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setSize(AppContext.dpToPx(6), AppContext.dpToPx(6));
        gd.setColor(Color.RED);
        binding.subtitleText.setBackground(gd);
        // The subtitle view's visibility follows the stored attribute value.
        setDotVisible(dotVisible);
        binding.titleText.setTextColor(labelColor);
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
        binding.nameText.setTextColor(descColor);
        binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, descSize);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public String getDesc() {
        return binding.nameText.getText().toString();
    }

    public void setDesc(String desc) {
        binding.nameText.setText(desc);
    }

    public String getLabel() {
        return binding.titleText.getText().toString();
    }


    /**
     * Click listeners are attached only here, so before this call taps on these views never reach
     * onClick.
     */
    public void setOnCallback(LabelCallback callback) {
        binding.nameText.setOnClickListener(this);
        binding.badgeImage.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        this.callback = callback;
    }

    public void setLabel(String label) {
        binding.titleText.setText(label);
    }

    public void setLabelColor(int labelColor) {
        binding.titleText.setTextColor(labelColor);
    }

    /**
     * Forces a single line, ellipsized at the end, no wider than the given number of ems.
     */
    public void setLabelMaxEmx(int maxEmx) {
        binding.titleText.setSingleLine();
        binding.titleText.setEllipsize(TextUtils.TruncateAt.END);
        binding.titleText.setMaxEms(maxEmx);
    }

    public void setDescMaxEmx(int maxEmx) {
        binding.nameText.setSingleLine();
        binding.nameText.setEllipsize(TextUtils.TruncateAt.END);
        binding.nameText.setMaxEms(maxEmx);
    }

    public void setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
        if (dotVisible) {
            binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            binding.subtitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the icon keeps its space, unlike the dot and description, which
     * use GONE.
     */
    public void setIconVisible(Boolean isVisiable) {
        if (isVisiable) {
            binding.badgeImage.setVisibility(View.VISIBLE);
        } else {
            binding.badgeImage.setVisibility(View.INVISIBLE);
        }
    }

    public void setDescVisible(boolean visible) {
        binding.nameText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An editable label shows its icon and passes taps on to the callback; a read-only one hides
     * the icon and ignores taps.
     */
    public void setEditable(boolean editable) {
        setIconVisible(editable);
        binding.nameText.setEnabled(editable);
        binding.badgeImage.setEnabled(editable);
        binding.avatarImage.setEnabled(editable);
    }

    public void setImageResource(int imageResource) {
        binding.avatarImage.setImageResource(imageResource);
    }

    @Override
    public void onClick(View v) {
        // The callback runs only when ClickUtil.isRepeatClick returns true for this view.
        if (ClickUtil.isRepeatClick(v)) {
            // All three ids lead to the same callback, which receives this LabelView rather than
            // the tapped child.
            switch (v.getId()) {
                case R.id.label_avatar_image:
                case R.id.icon_image:
                case R.id.name_text:
                    if (callback != null) {
                        callback.onCallBack(this);
                    }
            }
        }
    }

    /**
     * Receives the LabelView whose description, icon or image was tapped.
     */
    public interface LabelCallback {
        void onCallBack(View view);
    }
}
