/*
 * Button whose setTypeface ignores its argument and applies the bundled medium font asset instead,
 * creating a new Typeface from the file on each call.
 */
package com.quatator.life.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MediumButton extends AppCompatButton {
    public MediumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Medium.ttf");
        super.setTypeface(tf);
    }
}
