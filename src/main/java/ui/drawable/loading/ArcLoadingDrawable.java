/*
 * Draws an outer pair of arcs turning one way and an inner pair turning the other, both pulsing in
 * size. Two animators each loop every 1000 ms: one moves scale through 1, 0.6 and back to 1, the
 * other moves rotation from 0 to 360. Their listeners write scale and rotation and invalidate;
 * drawContent reads both fields on each frame.
 */
package ui.drawable.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import ui.drawable.AnimatedDrawable;

public class ArcLoadingDrawable extends AnimatedDrawable {

    public float scale = 1.0f;
    public float rotation;

    private static final float padding = 12f;
    private static final float arcWidth = 3f;
    private static final float arcSweep = 90;

    private static final float[] angles = new float[]{135, -45};

    public ArcLoadingDrawable() {
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(arcWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Integer division: a 101 px wide drawable gives cX 50.
        float cX = getWidth() / 2;
        float cY = getHeight() / 2;

        canvas.save();
        // Drawing is centered on the bounds' middle, so scaling and rotation pivot there.
        canvas.translate(cX, cY);
        canvas.scale(scale, scale);
        canvas.rotate(rotation);
        for (int i = 0; i < 2; i++) {
            // Outer rect is the bounds inset by padding: for 100×100, -38 to 38 on each axis. The
            // arcs start at 135° and -45° and sweep 90°, one on the left and one on the right.
            RectF rect = new RectF(-cX + padding, -cY + padding, cX - padding, cY - padding);
            canvas.drawArc(rect, angles[i], arcSweep, false, paint);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(cX, cY);
        canvas.scale(scale, scale);
        canvas.rotate(-rotation);
        for (int i = 0; i < 2; i++) {
            // Inner rect shrinks the half-size by 1.8 before padding: 50 / 1.8 ≈ 27.8, minus 12
            // gives about ±15.8 for 100 px. The 90° offset places these arcs top and bottom, a
            // quarter turn from the outer pair.
            RectF rect = new RectF(-cX / 1.8f + padding, -cY / 1.8f + padding,
                    cX / 1.8f - padding, cY / 1.8f - padding);
            canvas.drawArc(rect, angles[i] + 90, arcSweep, false, paint);
        }
        canvas.restore();
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        ValueAnimator animator1 = ValueAnimator.ofFloat(1f, 0.6f, 1.0f);
        animator1.setDuration(1000);
        animator1.setRepeatCount(ValueAnimator.INFINITE);

        putUpdateListener(animator1, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Ending at 360, which looks the same as 0, lets each repeat restart without a visible
        // jump.
        ValueAnimator animator2 = ValueAnimator.ofFloat(0, 180, 360);
        animator2.setDuration(1000);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        putUpdateListener(animator2, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animators.add(animator1);
        animators.add(animator2);
        return animators;
    }
}
