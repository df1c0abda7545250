/*
 * Draws a horizontal progress bar with a number label riding at the progress point: a reached
 * segment, then the text (the raw progress value plus a percent sign), then an unreached segment
 * up to the right edge. The constructor reads styled attributes into the public fields, then sets
 * up the shared paint with the text size and colour. onMeasure takes the width from the spec and
 * works out the height from the bar heights and the text height. Both onMeasure and onSizeChanged
 * set barWidth, and onDraw needs it set before it can place the three parts.
 */
package com.quatator.life.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.util.AppContext;

import com.quatator.life.R;

/**
 * 描述：两种模式
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private static final int DEFAULT_TEXT_SIZE = 10; // sp
    private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
    private static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFFD3D6DA;
    private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR = 2; // dp
    private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR = 2; // dp
    private static final int DEFAULT_SIZE_TEXT_OFFSET = 10; // dp
    public Paint paint = new Paint();
    public int textColor = DEFAULT_TEXT_COLOR;
    /**
     * These defaults are converted to pixels with the display metrics when the instance is
     * created; initAttrs may then overwrite them.
     */
    public int textSize = sp2px(DEFAULT_TEXT_SIZE);
    public int textMargin = dp2px(DEFAULT_SIZE_TEXT_OFFSET);
    public int reachedHeight = dp2px(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR);
    public int reachedColor = DEFAULT_TEXT_COLOR;
    public int unreachedColor = DEFAULT_COLOR_UNREACHED_COLOR;
    public int unreachedHeight = dp2px(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR);
    public boolean textVisible = true;
    /**
     * Drawable width between left and right padding; it stays zero until the view is measured or
     * resized.
     */
    public int barWidth;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before the paint is configured, so the paint takes the styled
        // size and colour rather than the defaults.
        initAttrs(attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public final void initAttrs(AttributeSet attrs) {
        // Values are read by plain index into the styleable array, so each index must match the
        // position of its attribute in that styleable.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = ta.getColor(2, DEFAULT_TEXT_COLOR);
        textSize = (int) ta.getDimension(4, textSize);
        // With no reached colour given, the reached segment takes the text colour rather than a
        // fixed default.
        reachedColor = ta.getColor(1, textColor);
        unreachedColor = ta.getColor(7, DEFAULT_COLOR_UNREACHED_COLOR);
        reachedHeight = (int) ta.getDimension(0, reachedHeight);
        unreachedHeight = (int) ta.getDimension(6, unreachedHeight);
        textMargin = (int) ta.getDimension(3, textMargin);
        // Any nonzero value hides the text; the default 0 keeps it shown.
        int textVisible = ta.getInt(5, 0);
        if (textVisible != 0) {
            this.textVisible = false;
        }
        ta.recycle();
    }

    /**
     * 描述：获取测量高度
     */
    public final int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            float textHeight = (paint.descent() - paint.ascent());
            // Example: padding 4 and 4, both bar heights 4 px and a text height of 30 px give 38;
            // under AT_MOST with a size of 20 the result becomes 20.
            result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedHeight, unreachedHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST)
                result = Math.min(result, size);
        }
        return result;
    }

    public int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(),getHeight()/2);
        boolean noNeedBg = false;
        // Example: progress 30 of max 100 on a 600 px bar gives a ratio of 0.3 and a text start at
        // x = 180.
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (barWidth * radio);
        String text = getProgress()  + "%";
        float textWidth = 0;
        if (textVisible){
            textWidth = paint.measureText(text);
        }else {
            // This writes the field itself, so the margin stays zero for later draws and the two
            // segments meet with no gap.
            textMargin = 0;
        }
        // Ascent is negative and larger in size than descent, so this is negative; drawing at its
        // negation centres the text on the translated middle line.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        // Example: barWidth 600, text width 40 and position 580 move the text back to 560 so it
        // ends at the right edge, and no unreached segment is drawn.
        if (progressPosX + textWidth > barWidth) {
            progressPosX = barWidth - textWidth;
            noNeedBg = true;
        }

        // The reached segment stops half a margin before the text; when that leaves nothing, the
        // segment is skipped.
        float endX = progressPosX - textMargin / 2;
        if (endX > 0) {
            paint.setColor(reachedColor);
            RectF reachedRectF = new RectF(0,0,endX,reachedHeight);
            canvas.drawRoundRect(reachedRectF, AppContext.dpToPx(4),AppContext.dpToPx(4),paint);
        }
        if (textVisible){
            paint.setColor(textColor);
            canvas.drawText(text, progressPosX, -textHeight, paint);
        }
        if (!noNeedBg) {
            // The unreached segment starts half a margin after the end of the text.
            float start = progressPosX + textMargin / 2 + textWidth;
            paint.setColor(unreachedColor);
            RectF unreachedRectF = new RectF(start,0,barWidth,unreachedHeight);
            canvas.drawRoundRect(unreachedRectF,AppContext.dpToPx(4),AppContext.dpToPx(4),paint);
        }
        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        barWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barWidth = w - getPaddingRight() - getPaddingLeft();
    }
}
