package ui.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Abstract Drawable that runs a list of ValueAnimators built once by the subclass and redraws on
 * each update. A subclass implements createAnimators, registering a listener for each animator
 * through putUpdateListener. It also implements drawContent, which reads the fields those
 * listeners write. start builds the list on first use, attaches the stored listeners and starts
 * every animator unless the first is already started. stop strips the listeners and ends the
 * animators, and a later start attaches them again from the map.
 */
public abstract class AnimatedDrawable extends Drawable implements Animatable {
    /**
     * Shared empty rect, so getWidth and getHeight give 0 before the first bounds change; it is
     * replaced, never mutated, because setDrawBounds assigns a new Rect.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();
    public ArrayList<ValueAnimator> animators;
    public boolean initialized;
    /**
     * Listeners are kept here, not only on the animators, because stopAnimators removes all of
     * them; startAnimators adds them back from this map on each start.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>
            updateListeners = new HashMap<>();
    public int alpha = 255;
    public Paint paint;
    public Rect bounds;

    public AnimatedDrawable() {
        bounds = EMPTY_BOUNDS;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setPaintColor(int color) {
        this.paint.setColor(color);
    }

    public abstract ArrayList<ValueAnimator> createAnimators();

    public abstract void drawContent(Canvas canvas, Paint paint);

    public void draw(Canvas canvas) {
        drawContent(canvas, paint);
    }

    public void invalidate() {
        this.invalidateSelf();
    }

    public int getWidth() {
        return this.bounds.width();
    }

    public int getHeight() {
        return this.bounds.height();
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColorFilter(ColorFilter filter) {

    }

    public int getAlpha() {
        return alpha;
    }

    public boolean isRunning() {
        // Reports the state of the first animator only. Returns false while no animator list has
        // been produced, which happens on the first start call.
        if (animators == null) {
            return false;
        }
        Iterator<ValueAnimator> iterator = animators.iterator();
        if (iterator.hasNext()) {
            ValueAnimator animator = iterator.next();
            return animator.isRunning();
        }
        return false;
    }

    public void start() {
        // Builds the list at most once; if createAnimators returned null, start does nothing from
        // then on.
        this.ensureAnimators();
        if (this.animators == null) {
            return;
        }
        // Only the first animator is checked, which keeps listeners from being added a second time
        // while running.
        if (isAnimatorStarted()) {
            return;
        }
        this.startAnimators();
        this.invalidateSelf();
    }

    public final void ensureAnimators() {
        // The flag is set even when createAnimators returns null, so a null result is never
        // retried.
        if (!this.initialized) {
            this.animators = this.createAnimators();
            this.initialized = true;
        }
    }

    public final boolean isAnimatorStarted() {
        // Expects a non-null list, which start checks first; an empty list counts as not started.
        Iterator<ValueAnimator> iterator = animators.iterator();
        if (iterator.hasNext()) {
            ValueAnimator animator = iterator.next();
            return animator.isStarted();
        }
        return false;
    }

    public void stop() {
        this.stopAnimators();
    }

    public final void startAnimators() {
        // Each animator gets its stored listener, if any, then starts; animators without an entry
        // run but drive no field.
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    public final void stopAnimators() {
        if (this.animators != null) {
            for (ValueAnimator animator : this.animators) {
                // Listeners are removed before end(), so the jump to the final value never reaches
                // them and the drawn state keeps the last value seen.
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public void putUpdateListener(ValueAnimator animator,
                                  ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    public void updateBounds(Rect rect) {
        setDrawBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        this.bounds = new Rect(left, top, right, bottom);
    }
}
