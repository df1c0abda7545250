/*
 * Standard pager whose touch paging is gated by one flag: with it off, touches are neither
 * intercepted nor consumed, leaving them to children and parent.
 */
package com.quatator.library.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SViewPager extends ViewPager {

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read on every intercept and touch call, so a change applies from the next event.
     */
    public boolean scrollEnabled = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Enables or disables paging by touch; disabled by default.
     */
    public void setCanScroll(boolean scroll) {
        scrollEnabled = scroll;
    }
}
