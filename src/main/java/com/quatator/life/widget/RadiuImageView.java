/*
 * Clips an image view's drawing to a rounded rectangle with its own radius for each corner.
 * initAttrs reads the four corner radii plus a shared corner radius, and any corner left at zero
 * takes the shared value. onLayout records the view size, and onDraw uses it to build a closed
 * path of straight edges and curved corners and clips the canvas before the image draws. The clip
 * is applied only when the view is large enough to hold the radii.
 */
package com.quatator.life.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quatator.life.R;

public class RadiuImageView extends AppCompatImageView {
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    /**
     * Zero until the first layout, so clipping cannot happen before then.
     */
    public float viewWidth;
    public float viewHeight;
    public int cornerRadius;
    public int defaultRadius = 0;

    public RadiuImageView(Context context) {
        this(context, null);
        // The chained constructor has already called initAttrs, so this repeats the same reads
        // with the same result.
        initAttrs(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Below API 18 the view draws in a software layer, since clipPath is not
        // hardware-accelerated there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        cornerRadius = typedArray.getDimensionPixelOffset(2, defaultRadius);
        topLeftRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);
        topRightRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
        bottomRightRadius = typedArray.getDimensionPixelOffset(3, defaultRadius);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(0, defaultRadius);
        // A corner set explicitly to 0 cannot be told apart from an unset one, so it also takes
        // the shared radius; e.g. shared 16 and top-left 8 give 8, 16, 16, 16.
        if (defaultRadius == topLeftRadius) topLeftRadius = cornerRadius;
        if (defaultRadius == topRightRadius) topRightRadius = cornerRadius;
        if (defaultRadius == bottomRightRadius) bottomRightRadius = cornerRadius;
        if (defaultRadius == bottomLeftRadius) bottomLeftRadius = cornerRadius;

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: radii 8, 16, 16, 16 need a width of at least 32; the height of 32 must be
        // strictly exceeded.
        int contentWidth = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int contentHeight = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        if (viewWidth >= contentWidth && viewHeight > contentHeight) {
            Path path = new Path();
            //四角圆弧基于控件尺寸整体的坐标系即可，不需要基于原始的图片坐标系
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            // Each corner is a quadratic curve with the corner point as its control point, not a
            // true circular arc.
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            // 以上为控制点连成的闭合path
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are kept as floats because they are used directly as path coordinates.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
