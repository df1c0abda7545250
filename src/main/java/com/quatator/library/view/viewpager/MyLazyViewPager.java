/*
 * On each touch move, decides whether the parent may intercept the gesture, using the current page
 * and the horizontal distance since the finger went down. It then lets the pager process the event
 * as usual, and middle pages always keep the gesture.
 */
package com.quatator.library.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 在首尾页面时，把越界方向的滑动交给父View处理
 */
public class MyLazyViewPager extends LazyViewPager {

    public MyLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw screen X at the last ACTION_DOWN; each move measures from here, so the decision uses the
     * total drag, not the last step.
     */
    public float downRawX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                int disX = (int) (ev.getRawX() - downRawX);
                int currentItem = getCurrentItem();
                // An adapter must be set before moves arrive, since the page count comes from it.
                int count = getAdapter().getCount();
                //如果currentItem = 0是第一个页面
                //currentItem = count - 1最后一个页面
                if (currentItem != 0 && currentItem != (count - 1)) {
                    //如果是中间的页面
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // With a single page, currentItem 0 is also count - 1, and this first-page
                    // branch alone decides.
                    if (currentItem == 0) {
                        //第一个页面
                        if (disX > 0) {
                            //手指向右滑动，允许父View拦截事件
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            //反之，禁止父View拦截，由当前ViewPager进行翻页操作
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (currentItem == count - 1) {
                        //最后一个页面
                        if (disX > 0) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Every path ends here, so the pager still pages or forwards the event whatever the parent
        // flag became.
        return super.dispatchTouchEvent(ev);
    }

}
