/*
 * Draws an on/off switch and flips it on each tap. The view registers itself as its own click
 * listener. onClick inverts the state through setState and then calls the listener, and onDraw
 * picks the track colour and thumb position from that one boolean.
 */
package com.quatator.life.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb, on the right and coloured when on. A tap
 * flips it and tells the SlideListener (open() or close()); setState changes it without telling.
 */
public class SlideSwitch extends View implements View.OnClickListener {

    public interface SlideListener {
        void open();

        void close();
    }

    public boolean isOpen;
    public SlideListener slideListener;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF trackRect = new RectF();

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setColor(Color.WHITE);
        // If setOnClickListener is called again on this view, it replaces this handler and taps
        // stop flipping the switch.
        setOnClickListener(this);
    }

    public void setState(boolean open) {
        this.isOpen = open;
        invalidate();
    }

    public boolean getState() {
        return isOpen;
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so open() and close() see the new value
        // through getState.
        setState(!isOpen);
        if (slideListener != null) {
            if (isOpen) {
                slideListener.open();
            } else {
                slideListener.close();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Using half the height as the corner radius makes both ends of the track semicircles. For
        // example, with w 100 and h 40 the thumb centre sits at 20 when off and at 80 when on.
        float radius = h / 2;
        trackPaint.setColor(isOpen ? Color.parseColor("#FF2F6FDE") : Color.parseColor("#FFBDBDBD"));
        trackRect.set(0, 0, w, h);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        float thumbRadius = radius - 2 * getResources().getDisplayMetrics().density;
        float cx = isOpen ? w - radius : radius;
        canvas.drawCircle(cx, radius, thumbRadius, thumbPaint);
    }
}
