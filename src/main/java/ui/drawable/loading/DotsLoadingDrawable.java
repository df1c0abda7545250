/*
 * Three dots that each shrink to 0.3 and grow back to full size every 750 ms, started 120, 240 and
 * 360 ms apart. Each listener writes its own slot of dotScales and invalidates. drawContent scales
 * each circle by that slot around the circle's own center.
 */
package ui.drawable.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import ui.drawable.AnimatedDrawable;

public class DotsLoadingDrawable extends AnimatedDrawable {
    public float[] dotScales = new float[]{1.0f, 1.0f, 1.0f};

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // A start delay applies before the first run only, so the stagger carries through later
        // repeats as a fixed phase offset.
        int[] delays = new int[]{120, 240, 360};

        for (int i = 0; i < 3; i++) {
            // Captured by the listener so each one writes its own dot's slot.
            final int index = i;
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            putUpdateListener(animator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dotScales[index] = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animators.add(animator);
        }
        return animators;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // For bounds 100×60: radius = (60 - 8) / 6 ≈ 8.67; startX = 50 - (17.33 + 4) ≈ 28.67,
        // giving centers near 28.67, 50 and 71.33.
        float radius = (Math.min(getWidth(), getHeight()) - 8) / 6f;
        float startX = getWidth() / 2 - (2 * radius + 4);
        float startY = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            // Centers sit one diameter plus 4 px apart, which puts the middle dot at the
            // horizontal center.
            canvas.translate(startX + i * radius * 2 + i * 4, startY);
            canvas.scale(dotScales[i], dotScales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
