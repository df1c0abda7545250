/*
 * Pager whose pages change only through code: it neither intercepts nor consumes touches, and
 * setCurrentItem jumps without animation.
 */
package com.quatator.library.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends LazyViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem2(int item, boolean smoothScroll) {
        super.setCurrentItem2(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Routed to setCurrentItem2 with smoothScroll false, so a page change is an instant jump.
        super.setCurrentItem2(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views receive touches; onTouchEvent returning false leaves
        // unhandled ones to the parent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public void setCanScroll(boolean scroll) {
    }
}
