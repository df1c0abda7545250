/*
 * Draws a round progress indicator sized to the smaller side of the view. setProgress clamps the
 * value and requests a redraw. onDraw fits a square, strokes the full ring, sweeps the progress
 * arc and centres the percentage. The paints and the rectangle are made once and reused on every
 * draw.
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
 * Round progress indicator: a grey ring, a coloured arc for the progress (0-100, clockwise from
 * the top) and the percentage in the middle.
 */
public class CircularProgressView extends View {

    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF arcRect = new RectF();
    public int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.parseColor("#FFE0E0E0"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF2F6FDE"));
        textPaint.setColor(Color.parseColor("#FF212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        // Clamping keeps the sweep between 0 and 360 degrees: -5 draws as 0 and 150 draws as 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so the square is inset by half its width to keep
        // the ring unclipped. For example, a 200x100 view with a 12 px stroke gives size 100 and a
        // rect from 56 to 144 across and 6 to 94 down.
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        arcRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(arcRect, ringPaint);
        // Start angle -90 is the top, so progress 25 sweeps 90 degrees and ends at the right.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, arcPaint);
        // Ascent is negative, so subtracting the mean of descent and ascent puts the middle of the
        // text on the middle of the view.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, textY, textPaint);
    }
}
