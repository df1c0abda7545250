package com.quatator.library.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose two-argument page switch is also reachable as setCurrentItem2, so subclasses can
 * reroute setCurrentItem(int) through it without recursion.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem2(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
