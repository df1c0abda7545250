/*
 * Lays out a 300 by 300 RockerView, sends it synthetic touch events and records the listener's
 * start, direction and finish notices in events. It uses the four-direction mode rotated by 45
 * degrees. One test uses the move mode, where each move outside the knob is reported, and checks
 * that the knob returns to the centre on release. The other uses the state-change mode, where a
 * direction is reported only when it differs from the last one, and a new touch reports again.
 */
package com.quatator.life.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.quatator.life.StandInApp;
import com.quatator.life.widget.RockerView.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The joystick of the remote-control screen: the direction reported from where the finger is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RockerViewTest {
    /**
     * Holds the "start" and "finish" strings and Direction values in arrival order.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * The view is measured and laid out by hand because it is never attached to a window, so touch
     * coordinates are taken in its own 300 by 300 space.
     */
    private RockerView rocker(RockerView.CallBackMode mode) {
        RockerView view = new RockerView(RuntimeEnvironment.getApplication());
        view.setCallBackMode(mode);
        view.setOnDirectionListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnDirectionListener() {
            public void onStart() { events.add("start"); }
            public void onDirection(Direction direction) { events.add(direction); }
            public void onFinish() { events.add("finish"); }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300); // centre 150,150; area radius 150, knob radius 50
        return view;
    }

    /**
     * Each event uses the same down time and event time. It is recycled after dispatch because
     * MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void directionFollowsTheFingerAroundTheCentre() {
        RockerView view = rocker(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        touch(view, MotionEvent.ACTION_DOWN, 160, 150);   // inside the knob: no direction yet
        // (290,170) is 140 right of and 20 below the centre, about 8 degrees below horizontal,
        // well inside the right sector bounded by the 45-degree diagonals.
        touch(view, MotionEvent.ACTION_MOVE, 290, 170);   // right (slightly below the axis)
        touch(view, MotionEvent.ACTION_MOVE, 140, 290);   // down: y grows downwards
        // (10,120) is 140 left of and 30 above the centre, about 12 degrees off horizontal, so it
        // reads as left.
        touch(view, MotionEvent.ACTION_MOVE, 10, 120);    // left
        // (170,5) is 20 right of and 145 above the centre, about 8 degrees off vertical, so it
        // reads as up.
        touch(view, MotionEvent.ACTION_MOVE, 170, 5);     // up
        touch(view, MotionEvent.ACTION_MOVE, 170, 5);     // every move is reported in this mode
        touch(view, MotionEvent.ACTION_UP, 170, 5);
        assertEquals(List.of("start", Direction.DIRECTION_RIGHT, Direction.DIRECTION_DOWN, Direction.DIRECTION_LEFT,
                Direction.DIRECTION_UP, Direction.DIRECTION_UP, "finish"), events);
        assertEquals(150f, view.knobX, 0.01f); // the knob springs back
    }

    @Test
    public void stateChangeModeReportsOnlyANewDirection() {
        RockerView view = rocker(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // (150,20) is 130 above the centre, beyond the 50-pixel knob, so the down already reports
        // up. The move to (160,10) is still up and adds nothing.
        touch(view, MotionEvent.ACTION_DOWN, 150, 20);
        touch(view, MotionEvent.ACTION_MOVE, 160, 10);
        // (280,150) is 130 right of the centre on the axis, a new direction, so right is reported.
        touch(view, MotionEvent.ACTION_MOVE, 280, 150);
        touch(view, MotionEvent.ACTION_UP, 280, 150);
        touch(view, MotionEvent.ACTION_DOWN, 280, 150);   // a new touch reports its direction again
        assertEquals(List.of("start", Direction.DIRECTION_UP, Direction.DIRECTION_RIGHT, "finish",
                "start", Direction.DIRECTION_RIGHT), events);
    }
}
