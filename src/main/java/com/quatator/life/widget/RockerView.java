package com.quatator.life.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quatator.life.R;

/**
 * Joystick: a round area with a knob that follows the finger inside it. The direction of the
 * knob from the centre is reported to an OnDirectionListener: onStart when the finger goes down,
 * onDirection for the direction, onFinish when it is lifted (the knob springs back).
 */
public class RockerView extends View {

    public enum CallBackMode {
        /** onDirection on every move of the knob */
        CALL_BACK_MODE_MOVE,
        /** onDirection only when the direction changes */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        /** up, down, left, right; each covers 90 degrees centred on its axis */
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_UP, DIRECTION_DOWN, DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_CENTER
    }

    public interface OnDirectionListener {
        void onStart();

        void onDirection(Direction direction);

        void onFinish();
    }

    public Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    public DirectionMode directionMode;
    public OnDirectionListener directionListener;
    public Direction lastDirection = Direction.DIRECTION_CENTER;
    public float centerX, centerY, knobX, knobY, areaRadius, knobRadius;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
        areaPaint.setColor(ta.getColor(R.styleable.RockerView_rocker_area_color, Color.parseColor("#33000000")));
        knobPaint.setColor(ta.getColor(R.styleable.RockerView_rocker_knob_color, Color.parseColor("#FF2F6FDE")));
        ta.recycle();
    }

    public void setCallBackMode(CallBackMode mode) {
        this.callBackMode = mode;
    }

    public void setOnDirectionListener(DirectionMode mode, OnDirectionListener listener) {
        this.directionMode = mode;
        this.directionListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        areaRadius = Math.min(w, h) / 2f;
        knobRadius = areaRadius / 3f;
        knobX = centerX;
        knobY = centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, areaRadius, areaPaint);
        canvas.drawCircle(knobX, knobY, knobRadius, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDirection = Direction.DIRECTION_CENTER;
                if (directionListener != null) {
                    directionListener.onStart();
                }
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = centerX;
                knobY = centerY;
                lastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (directionListener != null) {
                    directionListener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the knob to the touch point, kept inside the area, and reports the direction once the
     * knob is out of the centre (beyond one knob radius).
     */
    public final void moveKnob(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float maxDistance = areaRadius - knobRadius;
        if (distance > maxDistance && distance > 0) {
            dx = dx * maxDistance / distance;
            dy = dy * maxDistance / distance;
        }
        knobX = centerX + dx;
        knobY = centerY + dy;
        invalidate();
        if (distance < knobRadius || directionListener == null) {
            return;
        }
        // Screen angle: 0 is right, 90 is down (y grows downwards).
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        Direction direction;
        if (angle >= 45 && angle < 135) {
            direction = Direction.DIRECTION_DOWN;
        } else if (angle >= 135 && angle < 225) {
            direction = Direction.DIRECTION_LEFT;
        } else if (angle >= 225 && angle < 315) {
            direction = Direction.DIRECTION_UP;
        } else {
            direction = Direction.DIRECTION_RIGHT;
        }
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) {
            return;
        }
        lastDirection = direction;
        directionListener.onDirection(direction);
    }
}
